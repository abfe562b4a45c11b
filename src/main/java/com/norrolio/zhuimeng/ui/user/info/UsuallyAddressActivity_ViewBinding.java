/*
 * Attaches UsuallyAddressActivity's eight views by resource id and routes clicks on both address
 * rows to the activity's onClick. Star icons and text views are plain field assignments. The two
 * rows go through findRequiredView and castView so the raw view can also receive a debouncing
 * click listener and be kept here. unbind nulls every target field, detaches both row listeners
 * through the kept references, then drops the target so a repeated call throws
 * IllegalStateException.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class UsuallyAddressActivity_ViewBinding<T extends UsuallyAddressActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept here because unbind clears the target's fields before it removes the
   * listeners.
   */
  private View rlUsuallyAddress1View;
  private View rlUsuallyAddress2View;

  @UiThread
  public UsuallyAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivUsuallyAddressStar1 = Utils.findRequiredViewAsType(source, R.id.iv_usually_address_star1, "field 'ivUsuallyAddressStar1'", ImageView.class);
    View view;
    // The description names both the field and the method, so a missing row id reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.rl_usually_address1, "field 'rlUsuallyAddress1' and method 'onClick'");
    target.rlUsuallyAddress1 = Utils.castView(view, R.id.rl_usually_address1, "field 'rlUsuallyAddress1'", RelativeLayout.class);
    rlUsuallyAddress1View = view;
    // Both rows share target.onClick, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivUsuallyAddressStar2 = Utils.findRequiredViewAsType(source, R.id.iv_usually_address_star2, "field 'ivUsuallyAddressStar2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_usually_address2, "field 'rlUsuallyAddress2' and method 'onClick'");
    target.rlUsuallyAddress2 = Utils.castView(view, R.id.rl_usually_address2, "field 'rlUsuallyAddress2'", RelativeLayout.class);
    rlUsuallyAddress2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These four text views take no clicks, so they need no stored reference and no cleanup beyond
    // nulling.
    target.tvUsuallyAddressTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_title1, "field 'tvUsuallyAddressTitle1'", TextView.class);
    target.tvUsuallyAddressContent1 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_content1, "field 'tvUsuallyAddressContent1'", TextView.class);
    target.tvUsuallyAddressTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_title2, "field 'tvUsuallyAddressTitle2'", TextView.class);
    target.tvUsuallyAddressContent2 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_content2, "field 'tvUsuallyAddressContent2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUsuallyAddressStar1 = null;
    target.rlUsuallyAddress1 = null;
    target.ivUsuallyAddressStar2 = null;
    target.rlUsuallyAddress2 = null;
    target.tvUsuallyAddressTitle1 = null;
    target.tvUsuallyAddressContent1 = null;
    target.tvUsuallyAddressTitle2 = null;
    target.tvUsuallyAddressContent2 = null;

    // If the listeners were not removed, the row views would keep them, and through them the
    // activity, after unbind.
    rlUsuallyAddress1View.setOnClickListener(null);
    rlUsuallyAddress1View = null;
    rlUsuallyAddress2View.setOnClickListener(null);
    rlUsuallyAddress2View = null;

    this.target = null;
  }
}
