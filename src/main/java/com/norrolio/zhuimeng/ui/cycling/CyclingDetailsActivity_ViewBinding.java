/*
 * Fills the annotated view fields of CyclingDetailsActivity by looking up each id in the source
 * view, and sets them back to null on unbind. Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong type, with the quoted field name in the error message.
 */
package com.norrolio.zhuimeng.ui.cycling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.norrolio.zhuimeng.R;

public class CyclingDetailsActivity_ViewBinding<T extends CyclingDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. target keeps the activity so that unbind can later clear the same
   * fields.
   */
  @UiThread
  public CyclingDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCyclingDetailsDistance = Utils.findRequiredViewAsType(source, R.id.tv_cycling_details_distance, "field 'tvCyclingDetailsDistance'", TextView.class);
    target.tvCyclingDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_cycling_details_time, "field 'tvCyclingDetailsTime'", TextView.class);
    target.tvCyclingDetailsG = Utils.findRequiredViewAsType(source, R.id.tv_cycling_details_g, "field 'tvCyclingDetailsG'", TextView.class);
    target.tvCyclingDetailsKCal = Utils.findRequiredViewAsType(source, R.id.tv_cycling_details_kCal, "field 'tvCyclingDetailsKCal'", TextView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: it sets target to null at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCyclingDetailsDistance = null;
    target.tvCyclingDetailsTime = null;
    target.tvCyclingDetailsG = null;
    target.tvCyclingDetailsKCal = null;
    target.mapContainer = null;

    this.target = null;
  }
}
