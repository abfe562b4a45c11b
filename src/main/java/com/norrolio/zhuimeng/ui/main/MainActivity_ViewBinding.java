/*
 * Connects MainActivity's layout to the activity. The constructor finds each required view by id
 * in source and casts it to the declared widget type. It stores the view in the matching field of
 * target, and for tappable views it also sets a debouncing listener that forwards to
 * target.onClick. Views that carry a listener are also kept in private fields here so that unbind
 * can detach them later. unbind reverses all of this and clears target, so it has to come after
 * construction and can run only once; a second call throws IllegalStateException.
 */
package com.norrolio.zhuimeng.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * The type parameter lets one binding serve MainActivity or any subclass, because every member it
 * touches is reached through T.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each private View field holds one view that got a click listener and is kept only so unbind
   * can remove that listener. Four of them, the iv ones, back views that have no field on target
   * at all.
   */
  private View rlMainHelpView;

  private View btnMainBikeReserveView;

  private View tvMainReserveCancleView;

  private View rlMainScanView;

  private View btnLocationView;

  private View btnHelpView;

  private View btnLocationUseView;

  private View btnHelpUseView;

  private View topGuangaoView;

  private View ivMainInfoCancleView;

  private View ivMainToolbarLeftView;

  private View ivMainToolbarRightView;

  private View ivMainToolbarMessageView;

  /**
   * Must run on the main thread because it calls setOnClickListener on live views. A missing id or
   * a wrong widget type fails here, and the quoted description strings only serve to name the
   * field or method in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Views bound only as fields use findRequiredViewAsType, which does the lookup and the cast in
    // one call.
    target.mLlBicycleInfo = Utils.findRequiredViewAsType(source, R.id.ll_bicycle_info, "field 'mLlBicycleInfo'", LinearLayout.class);
    // Reused for every clickable view, so that the untyped View can be cast into the target field
    // and also remembered for unbinding.
    View view;
    // For views that are both a field and a click target, the lookup and the cast are split, so
    // the same View reference can be stored in the private field a few lines below.
    view = Utils.findRequiredView(source, R.id.rl_main_help, "field 'tvMainHelp' and method 'onClick'");
    target.tvMainHelp = Utils.castView(view, R.id.rl_main_help, "field 'tvMainHelp'", RelativeLayout.class);
    rlMainHelpView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // its re-enable step, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick, so that method
        // has to tell the sources apart from the View it receives.
        target.onClick(p0);
      }
    });
    target.tvMainUseTime = Utils.findRequiredViewAsType(source, R.id.tv_main_use_time, "field 'tvMainUseTime'", TextView.class);
    target.tvMainUseDistance = Utils.findRequiredViewAsType(source, R.id.tv_main_use_distance, "field 'tvMainUseDistance'", TextView.class);
    target.tvMainUseFire = Utils.findRequiredViewAsType(source, R.id.tv_main_use_fire, "field 'tvMainUseFire'", TextView.class);
    target.tvMainUseImei = Utils.findRequiredViewAsType(source, R.id.tv_main_use_imei, "field 'tvMainUseImei'", TextView.class);
    target.llMainUse = Utils.findRequiredViewAsType(source, R.id.ll_main_use, "field 'llMainUse'", LinearLayout.class);
    target.txtBicycleAddress = Utils.findRequiredViewAsType(source, R.id.txt_bicycle_address, "field 'txtBicycleAddress'", TextView.class);
    target.tvMainBikeMoney = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_money, "field 'tvMainBikeMoney'", TextView.class);
    target.tvMainBikeDistance = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_distance, "field 'tvMainBikeDistance'", TextView.class);
    target.tvMainBikeTime = Utils.findRequiredViewAsType(source, R.id.tv_main_bike_time, "field 'tvMainBikeTime'", TextView.class);
    target.tvMainReservePoi = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_poi, "field 'tvMainReservePoi'", TextView.class);
    target.llMainReserve = Utils.findRequiredViewAsType(source, R.id.ll_main_reserve, "field 'llMainReserve'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_main_bike_reserve, "field 'btnMainBikeReserve' and method 'onClick'");
    target.btnMainBikeReserve = Utils.castView(view, R.id.btn_main_bike_reserve, "field 'btnMainBikeReserve'", Button.class);
    btnMainBikeReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMainReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_time, "field 'tvMainReserveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_reserve_cancle, "field 'tvMainReserveCancle' and method 'onClick'");
    target.tvMainReserveCancle = Utils.castView(view, R.id.tv_main_reserve_cancle, "field 'tvMainReserveCancle'", TextView.class);
    tvMainReserveCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMainReserveImei = Utils.findRequiredViewAsType(source, R.id.tv_main_reserve_imei, "field 'tvMainReserveImei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_scan, "field 'btnScan' and method 'onClick'");
    target.btnScan = Utils.castView(view, R.id.rl_main_scan, "field 'btnScan'", RelativeLayout.class);
    rlMainScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onClick'");
    target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", ImageView.class);
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location_use, "field 'btnLocationUse' and method 'onClick'");
    target.btnLocationUse = Utils.castView(view, R.id.btn_location_use, "field 'btnLocationUse'", ImageView.class);
    btnLocationUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help_use, "field 'btnHelpUse' and method 'onClick'");
    target.btnHelpUse = Utils.castView(view, R.id.btn_help_use, "field 'btnHelpUse'", ImageView.class);
    btnHelpUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_guangao, "field 'top_guangao' and method 'onClick'");
    target.top_guangao = Utils.castView(view, R.id.top_guangao, "field 'top_guangao'", RelativeLayout.class);
    topGuangaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views have only a click binding. Nothing is written into target, and the
    // private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_main_info_cancle, "method 'onClick'");
    ivMainInfoCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_toolbar_left, "method 'onClick'");
    ivMainToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_toolbar_right, "method 'onClick'");
    ivMainToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_toolbar_message, "method 'onClick'");
    ivMainToolbarMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target fields first, then detaches each stored listener, then drops target. The
   * listeners capture target, so removing them drops the views' references to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so that the null check and the field clearing below work on one
    // snapshot.
    T target = this.target;
    // Guards against a second call. After the first call target is null, and going on would hit
    // the already nulled private View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all 23 view fields set in the constructor, including the clickable ones; views bound
    // only for clicks have no field here.
    target.mLlBicycleInfo = null;
    target.tvMainHelp = null;
    target.tvMainUseTime = null;
    target.tvMainUseDistance = null;
    target.tvMainUseFire = null;
    target.tvMainUseImei = null;
    target.llMainUse = null;
    target.txtBicycleAddress = null;
    target.tvMainBikeMoney = null;
    target.tvMainBikeDistance = null;
    target.tvMainBikeTime = null;
    target.tvMainReservePoi = null;
    target.llMainReserve = null;
    target.btnMainBikeReserve = null;
    target.tvMainReserveTime = null;
    target.tvMainReserveCancle = null;
    target.tvMainReserveImei = null;
    target.btnScan = null;
    target.btnLocation = null;
    target.btnHelp = null;
    target.btnLocationUse = null;
    target.btnHelpUse = null;
    target.top_guangao = null;

    // Each stored view has its listener removed before its reference is dropped. In the reverse
    // order, the only handle to the view would already be gone.
    rlMainHelpView.setOnClickListener(null);
    rlMainHelpView = null;
    btnMainBikeReserveView.setOnClickListener(null);
    btnMainBikeReserveView = null;
    tvMainReserveCancleView.setOnClickListener(null);
    tvMainReserveCancleView = null;
    rlMainScanView.setOnClickListener(null);
    rlMainScanView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
    btnLocationUseView.setOnClickListener(null);
    btnLocationUseView = null;
    btnHelpUseView.setOnClickListener(null);
    btnHelpUseView = null;
    topGuangaoView.setOnClickListener(null);
    topGuangaoView = null;
    ivMainInfoCancleView.setOnClickListener(null);
    ivMainInfoCancleView = null;
    ivMainToolbarLeftView.setOnClickListener(null);
    ivMainToolbarLeftView = null;
    ivMainToolbarRightView.setOnClickListener(null);
    ivMainToolbarRightView = null;
    ivMainToolbarMessageView.setOnClickListener(null);
    ivMainToolbarMessageView = null;

    // Last step; this null is what makes a later unbind throw.
    this.target = null;
  }
}
