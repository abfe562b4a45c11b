/*
 * Binds the recharge screen's views into the fields of a MoneyRechargeActivity and sends clicks on
 * three of them to its single onClick method, then undoes both on unbind. The constructor looks up
 * each view by id in the given source view, casts it to the declared widget type and stores it in
 * the target. The three clickable views are also kept in private fields so that unbind can detach
 * their listeners later. unbind nulls every target field and listener and then target itself, so
 * it can run only once; a second call throws.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class MoneyRechargeActivity_ViewBinding<T extends MoneyRechargeActivity> implements Unbinder {
    /**
     * The activity whose fields get filled; unbind sets it to null, which is also how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * These three fields hold the views that were given click listeners, kept only so unbind can
     * remove them; this first one is the recharge button.
     */
    private View view2131624188;
    private View view2131624178;
    private View view2131624183;

    /**
     * Must run on the UI thread once source holds every listed id; a required lookup that finds no
     * view throws, and its description string names the field in the error.
     */
    @UiThread
    public MoneyRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivRegisterAlipayChoose = Utils.findRequiredViewAsType(source, R.id.iv_register_alipay_choose, "field 'ivRegisterAlipayChoose'", ImageView.class);
        target.ivRegisterWechatChoose = Utils.findRequiredViewAsType(source, R.id.iv_register_wechat_choose, "field 'ivRegisterWechatChoose'", ImageView.class);
        // The button is looked up once as a plain View so the same instance serves as the cast
        // field and as the click source.
        View view = Utils.findRequiredView(source, R.id.btn_money_recharge, "field 'btnMoneyRecharge' and method 'onClick'");
        target.btnMoneyRecharge = Utils.castView(view, R.id.btn_money_recharge, "field 'btnMoneyRecharge'", Button.class);
        view2131624188 = view;
        // The debouncing listener drops a rapid repeat tap before it reaches doClick, so a double
        // tap calls target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivRegisterAlipay = Utils.findRequiredViewAsType(source, R.id.iv_register_alipay, "field 'ivRegisterAlipay'", ImageView.class);
        target.tvRegisterAlipay = Utils.findRequiredViewAsType(source, R.id.tv_register_alipay, "field 'tvRegisterAlipay'", TextView.class);
        target.tvRegisterAlipayDesc = Utils.findRequiredViewAsType(source, R.id.tv_register_alipay_desc, "field 'tvRegisterAlipayDesc'", TextView.class);
        target.ivRegisterWechat = Utils.findRequiredViewAsType(source, R.id.iv_register_wechat, "field 'ivRegisterWechat'", ImageView.class);
        target.tvRegisterWechat = Utils.findRequiredViewAsType(source, R.id.tv_register_wechat, "field 'tvRegisterWechat'", TextView.class);
        target.tvRegisterWechatDesc = Utils.findRequiredViewAsType(source, R.id.tv_register_wechat_desc, "field 'tvRegisterWechatDesc'", TextView.class);
        target.tvRegisterDeposit = Utils.findRequiredViewAsType(source, R.id.tv_register_deposit, "field 'tvRegisterDeposit'", TextView.class);
        target.tvRegisterDepositDesc = Utils.findRequiredViewAsType(source, R.id.tv_register_deposit_desc, "field 'tvRegisterDepositDesc'", TextView.class);
        // The two row containers have no field in the activity and are bound only for clicks; all
        // three listeners share target.onClick, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_register_alipay_choose, "method 'onClick'");
        view2131624178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_register_wechat_choose, "method 'onClick'");
        view2131624183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivRegisterAlipayChoose = null;
        target.ivRegisterWechatChoose = null;
        target.btnMoneyRecharge = null;
        target.ivRegisterAlipay = null;
        target.tvRegisterAlipay = null;
        target.tvRegisterAlipayDesc = null;
        target.ivRegisterWechat = null;
        target.tvRegisterWechat = null;
        target.tvRegisterWechatDesc = null;
        target.tvRegisterDeposit = null;
        target.tvRegisterDepositDesc = null;

        // Each anonymous listener captures target, so removing it stops the view from keeping the
        // activity reachable.
        view2131624188.setOnClickListener(null);
        view2131624188 = null;
        view2131624178.setOnClickListener(null);
        view2131624178 = null;
        view2131624183.setOnClickListener(null);
        view2131624183 = null;

        this.target = null;
    }
}
