/*
 * Binds six views of CyclingResultActivity and sends clicks on its three LinearLayouts to
 * target.onClick through DebouncingOnClickListener, which collapses rapid repeated clicks. The
 * clickable views are kept in fields so that unbind can remove their listeners. unbind clears the
 * fields, detaches the listeners and then sets target to null, so a second call throws.
 */
package com.norrolio.zhuimeng.ui.cycling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class CyclingResultActivity_ViewBinding<T extends CyclingResultActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the money row so unbind can remove its click listener.
   */
  private View view2131624085;

  /**
   * Holds the details row so unbind can remove its click listener.
   */
  private View view2131624089;

  /**
   * Holds the share row so unbind can remove its click listener.
   */
  private View view2131624090;

  @UiThread
  public CyclingResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCyclingResultMoney = Utils.findRequiredViewAsType(source, R.id.tv_cycling_result_money, "field 'tvCyclingResultMoney'", TextView.class);
    View view;
    // findRequiredView followed by castView checks that the view exists and is a LinearLayout. The
    // description names both the field and the onClick method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_cycling_result_money, "field 'llCyclingResultMoney' and method 'onClick'");
    target.llCyclingResultMoney = Utils.castView(view, R.id.ll_cycling_result_money, "field 'llCyclingResultMoney'", LinearLayout.class);
    view2131624085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCyclingResultTime = Utils.findRequiredViewAsType(source, R.id.tv_cycling_result_time, "field 'tvCyclingResultTime'", TextView.class);
    target.tvCyclingResultOver = Utils.findRequiredViewAsType(source, R.id.tv_cycling_result_over, "field 'tvCyclingResultOver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cycling_result_details, "field 'llCyclingResultDetails' and method 'onClick'");
    target.llCyclingResultDetails = Utils.castView(view, R.id.ll_cycling_result_details, "field 'llCyclingResultDetails'", LinearLayout.class);
    view2131624089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cycling_result_share, "field 'llCyclingResultShare' and method 'onClick'");
    target.llCyclingResultShare = Utils.castView(view, R.id.ll_cycling_result_share, "field 'llCyclingResultShare'", LinearLayout.class);
    view2131624090 = view;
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

    target.tvCyclingResultMoney = null;
    target.llCyclingResultMoney = null;
    target.tvCyclingResultTime = null;
    target.tvCyclingResultOver = null;
    target.llCyclingResultDetails = null;
    target.llCyclingResultShare = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view2131624085.setOnClickListener(null);
    view2131624085 = null;
    view2131624089.setOnClickListener(null);
    view2131624089 = null;
    view2131624090.setOnClickListener(null);
    view2131624090 = null;

    this.target = null;
  }
}
