/*
 * Connects ScanUnlockActivity to its layout: the constructor looks up the flashlight image into
 * the target's field and wires four views (back, help, flashlight row, manual row) to
 * target.onClick through debouncing listeners. Each wired view is kept in a field so unbind() can
 * detach its listener and drop the references, leaving target with no bound views.
 */
package com.norrolio.zhuimeng.ui.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class ScanUnlockActivity_ViewBinding<T extends ScanUnlockActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one clicked view only so unbind() can reach it again.
   */
  private View view2131624160;

  private View view2131624161;

  private View view2131624163;

  private View view2131624165;

  @UiThread
  public ScanUnlockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivScanUnlockFlashlight = Utils.findRequiredViewAsType(source, R.id.iv_scan_unlock_flashlight, "field 'ivScanUnlockFlashlight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.diy_toolbar_iv_back, "method 'onClick'");
    view2131624160 = view;
    // All four listeners forward to the same target.onClick(View), which has to tell the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_toolbar_iv_help, "method 'onClick'");
    view2131624161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_unlock_flashlight, "method 'onClick'");
    view2131624163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_unlock_manual, "method 'onClick'");
    view2131624165 = view;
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
    // unbind() may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScanUnlockFlashlight = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // target after unbinding.
    view2131624160.setOnClickListener(null);
    view2131624160 = null;
    view2131624161.setOnClickListener(null);
    view2131624161 = null;
    view2131624163.setOnClickListener(null);
    view2131624163 = null;
    view2131624165.setOnClickListener(null);
    view2131624165 = null;

    this.target = null;
  }
}
