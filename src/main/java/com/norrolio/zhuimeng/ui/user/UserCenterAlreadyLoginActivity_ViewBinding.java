/*
 * Connects the views of the logged-in user centre layout to fields of a
 * UserCenterAlreadyLoginActivity and wires up click handling, following the Butter Knife Unbinder
 * contract. The constructor finds each view by resource id in the given source view, casts it to
 * the field's type and stores it on the target. Eleven clickable views also get a
 * DebouncingOnClickListener that forwards to the target's single onClick(View). unbind() reverses
 * this: it nulls every bound field, detaches the listeners through the view references kept here,
 * and then drops the target, so it can succeed only once per binding.
 */
package com.norrolio.zhuimeng.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * The type parameter lets one binding serve subclasses of the activity, since every access goes
 * through target's fields and its onClick method.
 */
public class UserCenterAlreadyLoginActivity_ViewBinding<T extends UserCenterAlreadyLoginActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind(); a null value is how unbind()
     * detects that it has already run.
     */
    protected T target;
    /**
     * Each clickable view is also kept here, apart from the typed target fields, so unbind() can
     * still remove its listener after those fields are nulled.
     */
    private View ivUserCenterHeadView;
    private View rlUserCenterCreditView;
    private View rlUserCenterWalletView;
    private View rlUserCenterTravelView;
    private View rlUserCenterDiscountView;
    private View rlUserCenterMessageView;
    private View rlUserCenterInviteView;
    private View rlUserCenterGuideView;
    private View rlUserCenterSettingView;
    private View diyToolbarIvView;
    private View llUserCenterRegisterNotView;

    /**
     * Must run on the UI thread with a source that already holds the inflated layout. Each
     * required lookup throws if its id is missing, and castView throws if the view found is not of
     * the expected class, so a layout lacking any of these ids cannot be bound.
     */
    @UiThread
    public UserCenterAlreadyLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so the error for a missing
        // view points to both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_user_center_head, "field 'ivUserCenterHead' and method 'onClick'");
        target.ivUserCenterHead = Utils.castView(view, R.id.iv_user_center_head, "field 'ivUserCenterHead'", ImageView.class);
        ivUserCenterHeadView = view;
        // The listener passes the clicked view on, so the activity's onClick must tell its eleven
        // sources apart by the View it receives; the debouncing drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are found and cast in one step and get no listener, so they need no
        // kept View field.
        target.tvUserCenterNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_center_nick_name, "field 'tvUserCenterNickName'", TextView.class);
        target.tvUserCenterCreditNum = Utils.findRequiredViewAsType(source, R.id.tv_user_center_credit_num, "field 'tvUserCenterCreditNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_center_credit, "field 'rlUserCenterCredit' and method 'onClick'");
        target.rlUserCenterCredit = Utils.castView(view, R.id.rl_user_center_credit, "field 'rlUserCenterCredit'", RelativeLayout.class);
        rlUserCenterCreditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvUserCenterNumberKm = Utils.findRequiredViewAsType(source, R.id.tv_user_center_number_km, "field 'tvUserCenterNumberKm'", TextView.class);
        target.tvUserCenterNumberKg = Utils.findRequiredViewAsType(source, R.id.tv_user_center_number_kg, "field 'tvUserCenterNumberKg'", TextView.class);
        target.tvUserCenterNumberKcal = Utils.findRequiredViewAsType(source, R.id.tv_user_center_number_kcal, "field 'tvUserCenterNumberKcal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_center_wallet, "field 'rlUserCenterWallet' and method 'onClick'");
        target.rlUserCenterWallet = Utils.castView(view, R.id.rl_user_center_wallet, "field 'rlUserCenterWallet'", RelativeLayout.class);
        rlUserCenterWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_center_travel, "field 'rlUserCenterTravel' and method 'onClick'");
        target.rlUserCenterTravel = Utils.castView(view, R.id.rl_user_center_travel, "field 'rlUserCenterTravel'", RelativeLayout.class);
        rlUserCenterTravelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_center_discount, "field 'rlUserCenterDiscount' and method 'onClick'");
        target.rlUserCenterDiscount = Utils.castView(view, R.id.rl_user_center_discount, "field 'rlUserCenterDiscount'", RelativeLayout.class);
        rlUserCenterDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_center_message, "field 'rlUserCenterMessage' and method 'onClick'");
        target.rlUserCenterMessage = Utils.castView(view, R.id.rl_user_center_message, "field 'rlUserCenterMessage'", RelativeLayout.class);
        rlUserCenterMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_center_invite, "field 'rlUserCenterInvite' and method 'onClick'");
        target.rlUserCenterInvite = Utils.castView(view, R.id.rl_user_center_invite, "field 'rlUserCenterInvite'", RelativeLayout.class);
        rlUserCenterInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_center_guide, "field 'rlUserCenterGuide' and method 'onClick'");
        target.rlUserCenterGuide = Utils.castView(view, R.id.rl_user_center_guide, "field 'rlUserCenterGuide'", RelativeLayout.class);
        rlUserCenterGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_center_setting, "field 'rlUserCenterSetting' and method 'onClick'");
        target.rlUserCenterSetting = Utils.castView(view, R.id.rl_user_center_setting, "field 'rlUserCenterSetting'", RelativeLayout.class);
        rlUserCenterSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scroll container and the toolbar background are bound without listeners;
        // diyToolbarBg stays a plain View, so the layout may use any view type for it.
        target.svUserCenter = Utils.findRequiredViewAsType(source, R.id.sv_user_center, "field 'svUserCenter'", NestedScrollView.class);
        target.diyToolbarBg = Utils.findRequiredView(source, R.id.diy_toolbar_bg, "field 'diyToolbarBg'");
        // The toolbar icon shares the same onClick(View) as the menu rows, so that handler must
        // recognise this view as well.
        view = Utils.findRequiredView(source, R.id.diy_toolbar_iv, "field 'diyToolbarIv' and method 'onClick'");
        target.diyToolbarIv = Utils.castView(view, R.id.diy_toolbar_iv, "field 'diyToolbarIv'", ImageView.class);
        diyToolbarIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llUserCenterRegister = Utils.findRequiredViewAsType(source, R.id.ll_user_center_register, "field 'llUserCenterRegister'", LinearLayout.class);
        target.ivRegisterStep2 = Utils.findRequiredViewAsType(source, R.id.iv_register_step2, "field 'ivRegisterStep2'", ImageView.class);
        target.ivRegisterStep3 = Utils.findRequiredViewAsType(source, R.id.iv_register_step3, "field 'ivRegisterStep3'", ImageView.class);
        // llUserCenterRegisterNot is clickable, while llUserCenterRegister and the two step images
        // bound just above are display-only.
        view = Utils.findRequiredView(source, R.id.ll_user_center_register_not, "field 'llUserCenterRegisterNot' and method 'onClick'");
        target.llUserCenterRegisterNot = Utils.castView(view, R.id.ll_user_center_register_not, "field 'llUserCenterRegisterNot'", LinearLayout.class);
        llUserCenterRegisterNotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Here the field name and the id differ: user_money is bound from tv_user_money, so
        // renaming one does not rename the other.
        target.user_money = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'user_money'", TextView.class);
        target.tv_yajin = Utils.findRequiredViewAsType(source, R.id.tv_yajin, "field 'tv_yajin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails here instead of touching views that
        // have been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls all twenty-three target fields so the activity no longer holds any views after
        // unbinding; activity code that reads them later will see null.
        target.ivUserCenterHead = null;
        target.tvUserCenterNickName = null;
        target.tvUserCenterCreditNum = null;
        target.rlUserCenterCredit = null;
        target.tvUserCenterNumberKm = null;
        target.tvUserCenterNumberKg = null;
        target.tvUserCenterNumberKcal = null;
        target.rlUserCenterWallet = null;
        target.rlUserCenterTravel = null;
        target.rlUserCenterDiscount = null;
        target.rlUserCenterMessage = null;
        target.rlUserCenterInvite = null;
        target.rlUserCenterGuide = null;
        target.rlUserCenterSetting = null;
        target.svUserCenter = null;
        target.diyToolbarBg = null;
        target.diyToolbarIv = null;
        target.llUserCenterRegister = null;
        target.ivRegisterStep2 = null;
        target.ivRegisterStep3 = null;
        target.llUserCenterRegisterNot = null;
        target.user_money = null;
        target.tv_yajin = null;
        // Listeners are cleared through the kept views rather than the target fields, which are
        // already null by now; this releases the anonymous listeners that reference target.
        ivUserCenterHeadView.setOnClickListener(null);
        ivUserCenterHeadView = null;
        rlUserCenterCreditView.setOnClickListener(null);
        rlUserCenterCreditView = null;
        rlUserCenterWalletView.setOnClickListener(null);
        rlUserCenterWalletView = null;
        rlUserCenterTravelView.setOnClickListener(null);
        rlUserCenterTravelView = null;
        rlUserCenterDiscountView.setOnClickListener(null);
        rlUserCenterDiscountView = null;
        rlUserCenterMessageView.setOnClickListener(null);
        rlUserCenterMessageView = null;
        rlUserCenterInviteView.setOnClickListener(null);
        rlUserCenterInviteView = null;
        rlUserCenterGuideView.setOnClickListener(null);
        rlUserCenterGuideView = null;
        rlUserCenterSettingView.setOnClickListener(null);
        rlUserCenterSettingView = null;
        diyToolbarIvView.setOnClickListener(null);
        diyToolbarIvView = null;
        llUserCenterRegisterNotView.setOnClickListener(null);
        llUserCenterRegisterNotView = null;

        // Cleared last so the guard above fires on any later call.
        this.target = null;
    }
}
