/*
 * Connects WalletRechargeActivity to its layout when constructed. Fifteen views become fields of
 * the target, and eight views get debounced click listeners that all call target.onClick(View)
 * with the tapped view, so the activity tells the taps apart by id. Views that need both a field
 * and a listener are found once with findRequiredView and typed with castView; the two
 * payment-method rows get a listener only. unbind() reverses this: it nulls the fifteen fields,
 * detaches and drops the eight listener views, and clears the target, throwing
 * IllegalStateException if run twice.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Binds the wallet recharge views and routes the method rows, amount buttons, terms link and pay
 * button to target.onClick.
 */
public class WalletRechargeActivity_ViewBinding<T extends WalletRechargeActivity> implements Unbinder {
    protected T target;

    /**
     * These eight hold the views that carry listeners, so that unbind() can remove them. The
     * activity's fields cannot serve that purpose, because they are nulled first and the two rows
     * have no field at all.
     */
    private View btnWalletRecharge10View;
    private View btnWalletRecharge20View;
    private View btnWalletRecharge50View;
    private View btnWalletRecharge100View;
    private View btnWalletRechargeView;
    private View tvRechargePactView;
    private View rlRegisterAlipayChooseView;
    private View rlRegisterWechatChooseView;

    @UiThread
    public WalletRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each view that gets a listener; each lookup overwrites it.
        View view;
        // A missing id or a view of another type throws at once, so the lookups stop at the first
        // bad view, and the fields assigned before it stay set.
        target.tvRegisterWechat = Utils.findRequiredViewAsType(source, R.id.tv_register_wechat, "field 'tvRegisterWechat'", TextView.class);
        target.tvRegisterWechatDesc = Utils.findRequiredViewAsType(source, R.id.tv_register_wechat_desc, "field 'tvRegisterWechatDesc'", TextView.class);
        target.ivRegisterWechatChoose = Utils.findRequiredViewAsType(source, R.id.iv_register_wechat_choose, "field 'ivRegisterWechatChoose'", ImageView.class);
        target.tvRegisterAlipay = Utils.findRequiredViewAsType(source, R.id.tv_register_alipay, "field 'tvRegisterAlipay'", TextView.class);
        target.tvRegisterAlipayDesc = Utils.findRequiredViewAsType(source, R.id.tv_register_alipay_desc, "field 'tvRegisterAlipayDesc'", TextView.class);
        target.ivRegisterAlipayChoose = Utils.findRequiredViewAsType(source, R.id.iv_register_alipay_choose, "field 'ivRegisterAlipayChoose'", ImageView.class);
        // The quoted text names both the field and the method, so an error message points at
        // whichever binding is missing.
        view = Utils.findRequiredView(source, R.id.btn_wallet_recharge_10, "field 'btnWalletRecharge10' and method 'onClick'");
        // castView checks the already-found view against Button and throws, naming the field, if
        // it is some other type.
        target.btnWalletRecharge10 = Utils.castView(view, R.id.btn_wallet_recharge_10, "field 'btnWalletRecharge10'", Button.class);
        btnWalletRecharge10View = view;
        // DebouncingOnClickListener shares one enabled flag among all such listeners. After any
        // debounced click, further clicks on any of these views are dropped until a reset posted
        // to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the tapped view, so the 10, 20, 50 and 100 buttons, the
                // pay button, the terms text and both method rows all reach the same onClick.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wallet_recharge_20, "field 'btnWalletRecharge20' and method 'onClick'");
        target.btnWalletRecharge20 = Utils.castView(view, R.id.btn_wallet_recharge_20, "field 'btnWalletRecharge20'", Button.class);
        btnWalletRecharge20View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wallet_recharge_50, "field 'btnWalletRecharge50' and method 'onClick'");
        target.btnWalletRecharge50 = Utils.castView(view, R.id.btn_wallet_recharge_50, "field 'btnWalletRecharge50'", Button.class);
        btnWalletRecharge50View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wallet_recharge_100, "field 'btnWalletRecharge100' and method 'onClick'");
        target.btnWalletRecharge100 = Utils.castView(view, R.id.btn_wallet_recharge_100, "field 'btnWalletRecharge100'", Button.class);
        btnWalletRecharge100View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The amount field gets no listener here; it is only assigned to the target.
        target.etWalletRecharge = Utils.findRequiredViewAsType(source, R.id.et_wallet_recharge, "field 'etWalletRecharge'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_wallet_recharge, "field 'btnWalletRecharge' and method 'onClick'");
        target.btnWalletRecharge = Utils.castView(view, R.id.btn_wallet_recharge, "field 'btnWalletRecharge'", Button.class);
        btnWalletRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivRegisterWechat = Utils.findRequiredViewAsType(source, R.id.iv_register_wechat, "field 'ivRegisterWechat'", ImageView.class);
        target.ivRegisterAlipay = Utils.findRequiredViewAsType(source, R.id.iv_register_alipay, "field 'ivRegisterAlipay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_recharge_pact, "field 'tvRechargePact' and method 'onClick'");
        target.tvRechargePact = Utils.castView(view, R.id.tv_recharge_pact, "field 'tvRechargePact'", TextView.class);
        tvRechargePactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The Alipay and WeChat rows are listener-only: no target field is assigned, only the
        // local field that unbind() uses.
        view = Utils.findRequiredView(source, R.id.rl_register_alipay_choose, "method 'onClick'");
        rlRegisterAlipayChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_register_wechat_choose, "method 'onClick'");
        rlRegisterWechatChooseView = view;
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
        // The local copy lets the null check and the clearing below use one reference; a second
        // call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the activity's references to the fifteen views bound in the constructor.
        target.tvRegisterWechat = null;
        target.tvRegisterWechatDesc = null;
        target.ivRegisterWechatChoose = null;
        target.tvRegisterAlipay = null;
        target.tvRegisterAlipayDesc = null;
        target.ivRegisterAlipayChoose = null;
        target.btnWalletRecharge10 = null;
        target.btnWalletRecharge20 = null;
        target.btnWalletRecharge50 = null;
        target.btnWalletRecharge100 = null;
        target.etWalletRecharge = null;
        target.btnWalletRecharge = null;
        target.ivRegisterWechat = null;
        target.ivRegisterAlipay = null;
        target.tvRechargePact = null;

        // Each listener holds the final target, so removing the listener here ends its reference
        // to the activity. This must happen before the view fields are nulled, or the call would
        // hit null.
        btnWalletRecharge10View.setOnClickListener(null);
        btnWalletRecharge10View = null;
        btnWalletRecharge20View.setOnClickListener(null);
        btnWalletRecharge20View = null;
        btnWalletRecharge50View.setOnClickListener(null);
        btnWalletRecharge50View = null;
        btnWalletRecharge100View.setOnClickListener(null);
        btnWalletRecharge100View = null;
        btnWalletRechargeView.setOnClickListener(null);
        btnWalletRechargeView = null;
        tvRechargePactView.setOnClickListener(null);
        tvRechargePactView = null;
        rlRegisterAlipayChooseView.setOnClickListener(null);
        rlRegisterAlipayChooseView = null;
        rlRegisterWechatChooseView.setOnClickListener(null);
        rlRegisterWechatChooseView = null;

        this.target = null;
    }
}
