/*
 * Binds UserWalletActivity's four views and routes clicks on the button and the recharge text to
 * the activity's onClick. The constructor keeps its own references to those two clickable views.
 * unbind first nulls the target's fields, then uses the kept references to detach the listeners,
 * and finally clears the target. A second unbind call therefore throws IllegalStateException.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class UserWalletActivity_ViewBinding<T extends UserWalletActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept apart from the target's fields because unbind nulls those first and still needs
   * the views to remove their listeners.
   */
  private View btnUserWalletView;
  private View tvUserWalletRechargeView;

  @UiThread
  public UserWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvUserWalletKm = Utils.findRequiredViewAsType(source, R.id.tv_user_wallet_km, "field 'tvUserWalletKm'", TextView.class);
    View view;
    // findRequiredView plus castView is used here, instead of findRequiredViewAsType, because the
    // raw View is also needed for the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.btn_user_wallet, "field 'btnUserWallet' and method 'onClick'");
    target.btnUserWallet = Utils.castView(view, R.id.btn_user_wallet, "field 'btnUserWallet'", Button.class);
    btnUserWalletView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one's
    // reset is posted, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvUserWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_wallet_money, "field 'tvUserWalletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_wallet_recharge, "field 'tvUserWalletRecharge' and method 'onClick'");
    target.tvUserWalletRecharge = Utils.castView(view, R.id.tv_user_wallet_recharge, "field 'tvUserWalletRecharge'", TextView.class);
    tvUserWalletRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserWalletKm = null;
    target.btnUserWallet = null;
    target.tvUserWalletMoney = null;
    target.tvUserWalletRecharge = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // reaches the activity.
    btnUserWalletView.setOnClickListener(null);
    btnUserWalletView = null;
    tvUserWalletRechargeView.setOnClickListener(null);
    tvUserWalletRechargeView = null;

    this.target = null;
  }
}
