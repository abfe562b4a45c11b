/*
 * Binds the four views that UnlockingActivity marks with @BindView, and clears them again. The
 * constructor looks up each id in the source view and requires it to be present and of the stated
 * type. unbind nulls those fields and drops the target.
 */
package com.norrolio.zhuimeng.ui.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class UnlockingActivity_ViewBinding<T extends UnlockingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnlockingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.proUnlockingHor = Utils.findRequiredViewAsType(source, R.id.pro_unlocking_hor, "field 'proUnlockingHor'", ProgressBar.class);
    target.proUnlockingImg = Utils.findRequiredViewAsType(source, R.id.pro_unlocking_img, "field 'proUnlockingImg'", ProgressBar.class);
    target.ivUnlocking = Utils.findRequiredViewAsType(source, R.id.iv_unlocking, "field 'ivUnlocking'", ImageView.class);
    target.tvUnlocking = Utils.findRequiredViewAsType(source, R.id.tv_unlocking, "field 'tvUnlocking'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.proUnlockingHor = null;
    target.proUnlockingImg = null;
    target.ivUnlocking = null;
    target.tvUnlocking = null;

    this.target = null;
  }
}
