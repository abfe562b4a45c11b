/*
 * Runs the main map screen of a bike-rental app. It hosts a MapFragment and fetches the ad config,
 * the latest version and the user's pending reservation or running ride over Rx calls. The screen
 * switches between three panels: the clicked-bike details, a reservation countdown, and in-ride
 * stats. Reservation and ride state lives in the isReserve and isUseBike flags and in flags on the
 * map fragment, and changes both from HTTP results and from EventBus events (login, logout,
 * unlock, lock). The bus is registered in onCreate and unregistered in onDestroy. A CountDownTimer
 * runs a reservation until its server end time and then cancels it, while a java.util.Timer drives
 * the ride clock once a second.
 */
package com.norrolio.zhuimeng.ui.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.arad.utils.UIUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Bike;
import com.norrolio.zhuimeng.model.bean.ConfigInfo;
import com.norrolio.zhuimeng.model.bean.ReserveBike;
import com.norrolio.zhuimeng.model.bean.RouteSavePoi;
import com.norrolio.zhuimeng.model.bean.UserReserve;
import com.norrolio.zhuimeng.model.bean.UserUse;
import com.norrolio.zhuimeng.model.bean.Version;
import com.norrolio.zhuimeng.mvp.contract.MainContract;
import com.norrolio.zhuimeng.mvp.model.MainModelImpl;
import com.norrolio.zhuimeng.mvp.presenter.MainPresenterImpl;
import com.norrolio.zhuimeng.support.dialog.ClaimDialog;
import com.norrolio.zhuimeng.support.dialog.GuanActivity;
import com.norrolio.zhuimeng.support.dialog.HelpDialog;
import com.norrolio.zhuimeng.support.dialog.HelpViewPagerDialog;
import com.norrolio.zhuimeng.ui.register.Register1Activity;
import com.norrolio.zhuimeng.ui.user.info.MoneyRechargeActivity;
import com.norrolio.zhuimeng.ui.user.info.ZhiMaActivity;
import com.norrolio.zhuimeng.ui.search.SearchActivity;
import com.norrolio.zhuimeng.ui.unlock.ScanUnlockActivity;
import com.norrolio.zhuimeng.ui.user.UserCenterAlreadyLoginActivity;
import com.norrolio.zhuimeng.ui.user.UserCenterNotLoginActivity;
import com.norrolio.zhuimeng.ui.user.info.UserMessageActivity;
import com.norrolio.zhuimeng.util.AppHolder;
import com.norrolio.zhuimeng.util.FormatUtil;
import com.norrolio.zhuimeng.util.LoginUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.litesuits.orm.LiteOrm;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Implements MainContract.View so the presenter can push nearby bikes, the starting price and
 * login-prompt changes. It also implements the MapFragment listener, whose one callback is left
 * empty here.
 */
public class MainActivity extends ToolBarActivity<MainPresenterImpl, MainModelImpl>
        implements MapFragment.OnFragmentInteractionListener, MainContract.View {

    @BindView(R.id.btn_location) ImageView btnLocation;  /** 左侧图标 */
    @BindView(R.id.btn_help) ImageView btnHelp;  /** 右侧图标*/
    @BindView(R.id.rl_main_scan) RelativeLayout btnScan; /** 扫描 */
    @BindView(R.id.rl_main_help) RelativeLayout tvMainHelp;
    @BindView(R.id.btn_main_bike_reserve) Button btnMainBikeReserve; /** 预约用车 */
    @BindView(R.id.top_guangao) RelativeLayout top_guangao;  //顶部广告

    /**
     * Last config returned by httpGuanGao; it stays null until that call succeeds, and the
     * top-banner click reads it.
     */
    private ConfigInfo mconfig;

    /**
     * Window in milliseconds for the double-back exit in onKeyDown. touchTime is the time of the
     * last back press that showed the hint; it starts at 0, so the first press always shows the
     * hint.
     */
    private long waitTime = 2000;
    private long touchTime = 0;
    MapFragment mapFragment;
    /**
     * Created by timerForUse, cancelled and set to null on Lock, and cancelled again in onDestroy.
     */
    private Timer mTimer;  //useUse 定时器
    /**
     * Recomputed on every tick of task as whole elapsed minutes plus useRestartTime, and reset to
     * 0 on Lock.
     */
    private int usedTime = 0; // 记录用户用车时长 单位 （分钟）
    /**
     * Minutes a ride had already run when httpUserUse restored it. Task adds this to the live
     * minute count so a restored ride continues from its earlier duration; 0 means a fresh ride.
     */
    private int useRestartTime = 0;
    @BindView(R.id.tv_main_use_distance) TextView tvMainUseDistance; /** 用车中，距离 */
    @BindView(R.id.tv_main_use_time) TextView tvMainUseTime;  /** 用车中，时长 */
    @BindView(R.id.tv_main_use_fire) TextView tvMainUseFire; /** 用车中，卡路里 */
    @BindView(R.id.tv_main_use_imei) TextView tvMainUseImei;  /** 用车中，车辆编号 */
    @BindView(R.id.tv_main_reserve_cancle) TextView tvMainReserveCancle;  /** 订单中, 取消 */
    @BindView(R.id.tv_main_reserve_poi) TextView tvMainReservePoi; /** 订单中, 停车点编号 */
    @BindView(R.id.tv_main_reserve_imei) TextView tvMainReserveImei; /**订单中,   车辆编号 */
    @BindView(R.id.btn_location_use) ImageView btnLocationUse; /**用车中，左侧icon */
    @BindView(R.id.btn_help_use) ImageView btnHelpUse; /**用车中，右侧icon */
    @BindView(R.id.tv_main_reserve_time) TextView tvMainReserveTime; /** 订单中 */
    @BindView(R.id.ll_main_use) LinearLayout llMainUse; /** 用车中容器 */
    @BindView(R.id.ll_main_reserve) LinearLayout llMainReserve;  /** 预约中容器 */
    @BindView(R.id.ll_bicycle_info) LinearLayout mLlBicycleInfo; /** 车辆详情 */
    @BindView(R.id.tv_main_bike_distance) TextView tvMainBikeDistance; /** 点击车辆，距离 */
    @BindView(R.id.tv_main_bike_money) TextView tvMainBikeMoney;  /** 点击车辆，最低收费 */
    @BindView(R.id.tv_main_bike_time) TextView tvMainBikeTime;  /** 点击车辆，上次上报时间 */
    @BindView(R.id.txt_bicycle_address) TextView txtBicycleAddress; /** 点击车辆，车辆地址 */
    /**
     * Wall-clock start of the ride clock in ms. A value of 0 makes the next tick of task record
     * the start instead of updating the texts. Reset to 0 on Lock.
     */
    private long firstTime = 0;

    private boolean islogin;  /** 是否登陆 */


    ReserveBike mReserveBike;  /** 预约返回实体类 */
    UserReserve mUserReserve; /** 一键恢复实体类 */
    private List<LatLng> latLngList;
    /**
     * Unlock coordinates read back from preferences when the bike is locked, before they are
     * converted to the map's coordinate system.
     */
    private double unlock_lat;
    private double unlock_lng;

    /** 开锁后，路径规划 定时器 任务 */

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            if (firstTime == 0){
            firstTime = System.currentTimeMillis();
        }else {
            long currTime = System.currentTimeMillis();
            // Integer division keeps whole minutes: 125 s elapsed gives 2, and with a restored
            // useRestartTime of 10 the shown time becomes 12.
            usedTime = (int) ((currTime - firstTime) / 1000) / 60 ;

            if (useRestartTime != 0) {
                usedTime = useRestartTime + usedTime;
            }
            // The distance is read from the map fragment on each tick and cut to an int; Unlock
            // resets it to 0.
            int tolDistance = (int) mapFragment.mDistance;
            tvMainUseDistance.setText("" +tolDistance);
            tvMainUseTime.setText(""+ usedTime);
            // The calorie figure is minutes × distance × 0.4, truncated: 12 minutes and a distance
            // of 300 give 1440.
            tvMainUseFire.setText("" + (int)(usedTime*tolDistance*0.4));
        }
        }
    } ;





    /**
     * Set when a reservation is made or restored, and cleared when it is cancelled or the bike is
     * unlocked.
     */
    boolean isReserve = false;  /** 是否在预约中 */
    boolean isUseBike = false; /** 是否在用车中 */
    /**
     * Set by UserUnlockEsc and consumed by the next SuccessUnlock.
     */
    boolean isEsc = false;
    /**
     * Seconds left in the reservation. It is computed from the server end time just before
     * reserveTimer reads it.
     */
    private int reserveCurrTime;
    private CountDownTimer mCountDownTimer;
    /**
     * Server end time of the reservation in seconds; it is multiplied by 1000 before comparison
     * with System.currentTimeMillis.
     */
    private long endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // 判断用户是否登陆
        if (LoginUtil.isLogin()){
            // For a logged-in user the pending reservation or ride is restored, the login prompt
            // is hidden, and the reserve button text shows whether registration step 3 has been
            // reached.
            httpUserReserve();
            topHelpButtonAnim(true);
            if (AppHolder.getInstance().user.getRegister_step() == 3) {
                btnMainBikeReserve.setText("预约用车");
            } else {
                btnMainBikeReserve.setText("完成注册可预约用车");
            }
        }
        // 获取广告
        httpGuanGao();

        // Must exist before any scan click, because setCamera requests the camera permission
        // through it.
        mRxPermissions = new RxPermissions(this);

        // May show a dialog that opens the location settings with request code 10, which
        // onActivityResult handles.
        openGPS();

        httpCheckVersion();

        // Added under the tag "map" into map_container. Every map-related step below reaches the
        // map only through this field.
        mapFragment = MapFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.map_container, mapFragment, "map")
                .commit();

        // Registering enables the @Subscribe handlers below until onDestroy unregisters.
        Arad.bus.register(this);
    }

    /**
     * Loads the app config and keeps it in mconfig. It then decides whether to show the top banner
     * and the popup ad dialog.
     */
    private void httpGuanGao() {

        APIFactory.getApiInstance().configInfo()
                .compose(RxHelper.<ConfigInfo>handleResult())
                .subscribe(new Subscriber<ConfigInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(MainActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ConfigInfo o) {
                        mconfig = o;

                        // Both the popup and the top banner are handled only when the popup status
                        // is "1". Any other status shows no popup and leaves the banner as the
                        // layout set it.
                        if (mconfig.getPop().getStatus().equals("1")) {
                            final String pic = mconfig.getPop().getPic();
                            final String url = mconfig.getPop().getLinkurl();
                            final String title = mconfig.getPop().getTitle();

                            if (mconfig.getTop().getStatus().equals("0")) {
                                top_guangao.setVisibility(View.GONE);
                            } else {
                                top_guangao.setVisibility(View.VISIBLE);
                                final String topPic = mconfig.getTop().getPic();
                                // Glide decodes the banner image as a bitmap, and that bitmap
                                // becomes the banner's background.
                                Glide.with(MainActivity.this).load(topPic).asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource,
                                                                        GlideAnimation<? super Bitmap> glideAnimation) {
                                                Drawable drawable = new BitmapDrawable(resource);
                                                // setBackground needs API 16, so older devices keep
                                                // the layout's background.
                                                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    top_guangao.setBackground(drawable);
                                                }
                                            }

                                        });

                            }

                            // Any earlier "claimDialog" is removed in its own committed
                            // transaction. A new ClaimDialog is then shown with pic, url and title
                            // as arguments.
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    FragmentManager fm = getSupportFragmentManager();
                                    // Create and show the dialog.
                                    FragmentTransaction ft = fm.beginTransaction();
                                    Fragment prev = fm.findFragmentByTag("claimDialog");
                                    if (prev != null) {
                                        ft.remove(prev);
                                    }
                                    ft.addToBackStack(null);
                                    ft.commit();
                                    ClaimDialog dialog = new ClaimDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pic", pic);
                                    bundle.putString("url", url);
                                    bundle.putString("title", title);
                                    dialog.setArguments(bundle);
                                    dialog.show(fm, "claimDialog");
                                }
                            });

                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
        //退出时取消预约定时器

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The java.util.Timer runs its own thread and would keep posting task to this activity if
        // it were not cancelled.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }



    RxPermissions mRxPermissions;
    /**  请求权限 */
    private void setCamera() {

        // requestEach emits one Permission for each requested name, here only CAMERA. Only a grant
        // opens the scanner with key 0; both denial branches show the same hint to enable the
        // permission in settings.
        mRxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    // `permission.name` is granted !
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", 0);
                    startActivity(ScanUnlockActivity.class, bundle);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    MessageUtils.showShortToast(MainActivity.this, "获取相机权限失败，请到设置-应用-权限管理中，开启相机权限");
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    MessageUtils.showShortToast(MainActivity.this, "获取相机权限失败，请到设置-应用-权限管理中，开启相机权限");
                }
            }
        });
    }




    /** 显示车辆信息 */
    protected void showBicycleInfo() {
        // Fades in while sliding down from one panel height above its place over 300 ms. getHeight
        // is 0 before the first layout, so that first show only fades.
        mLlBicycleInfo.setVisibility(View.VISIBLE);
        int height = mLlBicycleInfo.getHeight();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlBicycleInfo, View.ALPHA, 0, 1);
        ObjectAnimator transY = ObjectAnimator.ofFloat(mLlBicycleInfo, View.TRANSLATION_Y, -height, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, transY);
        animatorSet.setDuration(300).start();
    }
    /**  隐藏车辆信息  */
    protected void hideBicycleInfo() {
        // Animates only while the panel's top is at or below its parent's top. A hidden panel
        // stays VISIBLE but transparent, shifted up by its height, so a repeat hide is skipped
        // once that shift makes Y negative.
        if (mLlBicycleInfo.getY() >= 0) {
            int height = mLlBicycleInfo.getHeight();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlBicycleInfo, View.ALPHA, 1, 0);
            ObjectAnimator transY = ObjectAnimator.ofFloat(mLlBicycleInfo, View.TRANSLATION_Y, 0, -height);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, transY);
            animatorSet.setDuration(300).start();
        }
    }


    /**  显示预约车辆信息 */
    protected void showBicycleReserve() {
        // Same slide-down fade-in as showBicycleInfo, applied to the reservation panel.
        llMainReserve.setVisibility(View.VISIBLE);
        int height = llMainReserve.getHeight();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(llMainReserve, View.ALPHA, 0, 1);
        ObjectAnimator transY = ObjectAnimator.ofFloat(llMainReserve, View.TRANSLATION_Y, -height, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, transY);
        animatorSet.setDuration(300).start();
    }

    /**  隐藏预约车辆信息 */
    protected void hideBicycleReserve() {
        // Same guard and reverse motion as hideBicycleInfo, applied to the reservation panel.
        if (llMainReserve.getY() >= 0) {
            int height = llMainReserve.getHeight();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(llMainReserve, View.ALPHA, 1, 0);
            ObjectAnimator transY = ObjectAnimator.ofFloat(llMainReserve, View.TRANSLATION_Y, 0, -height);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, transY);
            animatorSet.setDuration(300).start();
        }
    }


    /** 显示用车信息(开锁后) */
    protected void showBicycleUse() {
        // Unlike the other two panels, this one rises from below (positive translation), and the
        // bottom icons are swapped for their in-ride variants.
        llMainUse.setVisibility(View.VISIBLE);

        /** 切换左右下飘窗的图标信息 */
        btnLocation.setVisibility(View.GONE);
        btnHelp.setVisibility(View.GONE);
        btnLocationUse.setVisibility(View.VISIBLE);
        btnHelpUse.setVisibility(View.VISIBLE);

        int height = llMainUse.getHeight();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(llMainUse, View.ALPHA, 0, 1);
        ObjectAnimator transY = ObjectAnimator.ofFloat(llMainUse, View.TRANSLATION_Y, height, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, transY);
        animatorSet.setDuration(300).start();
    }


    /** 隐藏用车信息 */
    protected void hideBicycleUse() {
        // Restores the normal bottom icons and slides the ride panel down by its height while it
        // fades out.
        if (llMainUse.getY() >= 0) {

            /** 切换左右下飘窗的图标信息 */
            btnLocation.setVisibility(View.VISIBLE);
            btnHelp.setVisibility(View.VISIBLE);
            btnLocationUse.setVisibility(View.GONE);
            btnHelpUse.setVisibility(View.GONE);

            int height = llMainUse.getHeight();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(llMainUse, View.ALPHA, 1, 0);
            ObjectAnimator transY = ObjectAnimator.ofFloat(llMainUse, View.TRANSLATION_Y, 0, height);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, transY);
            animatorSet.setDuration(300).start();
        }
    }

    /**  已登陆时，右侧点击事件 */
    private void showHelpDialog(FragmentManager fm) {
        // Drops any fragment tagged "dialog" in a separate committed transaction, then shows a new
        // HelpDialog under the same tag.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        // Create and show the dialog.
        HelpDialog newFragment = new HelpDialog();
        newFragment.show(fm, "dialog");
    }
    /**  未登陆时，右侧点击事件 */
    private void showHelpPageDialog(FragmentManager fm) {
        // Same remove-then-show pattern as showHelpDialog, using the "pageDialog" tag and the
        // paged help dialog shown to logged-out users.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("pageDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        HelpViewPagerDialog newFragment = new HelpViewPagerDialog();
        newFragment.show(fm, "pageDialog");
    }


    /** 开锁后的 定时器 */
    private void timerForUse() {
        // Ticks every 1000 ms starting immediately. TimerTask runs on a background thread, so the
        // UI update is posted to the main thread. A running clock is ended first.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(task);
            }
        }, 0, 1000);
    }

    /** 预约用车 定时器 */
    private void reserveTimer() {
        // Counts down reserveCurrTime seconds in one-second ticks. A running countdown is ended
        // first.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A zero or negative reserveCurrTime, meaning the end time has already passed, makes the
        // countdown finish at once and cancel the reservation.
        mCountDownTimer = new CountDownTimer(reserveCurrTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is cut to whole seconds before formatting, so 599,400 ms is
                // passed as 599.
                tvMainReserveTime.setText(FormatUtil.formatDate2MS((int) (millisUntilFinished / 1000)));
            }
            @Override
            public void onFinish() {
                // On expiry the map may take a first click again, and the reservation is cancelled
                // on the server. A fresh reservation's id is used before a restored one; if
                // neither exists, no request is sent.
                mapFragment.isFirstClick = true;
                tvMainReserveTime.setText("");
                if (mReserveBike != null) {
                    httpCancleReserve(mReserveBike.getId());
                } else if (mUserReserve != null) {
                    httpCancleReserve(mUserReserve.getId());
                }
                MessageUtils.showLongToast(MainActivity.this, "您的预约超时，请重新预约");
            }
        };
        mCountDownTimer.start();
    }


    /** 显示周围车辆 */
    @Override
    public void showAroundBike(List<Bike> list) {

        List<LatLng> latLngList = new ArrayList<>();
        List<Bike> bikes = new ArrayList<>();
        // The two lists are filled in the same order, so the map can pair each marker position
        // with its bike.
        for (Bike bike : list) {
            latLngList.add(new LatLng(bike.getLatitude(), bike.getLongitude()));
            bikes.add(bike);
        }
        // 先清除图面所有标记，然后在添加
        mapFragment.clearAllBikes();
        mapFragment.addMarkers(latLngList, bikes);

        // 更新定位图标icon
        if (mapFragment.mCenterLocMarker !=null ) {
            // After the markers are replaced, the info window on the center location marker is
            // hidden; showCen shows it again.
            mapFragment.mCenterLocMarker.hideInfoWindow();
        }
    }

    /** 显示中心图标 */
    @Override
    public void showCen() {
        if (mapFragment.mCenterLocMarker != null ) {
            mapFragment.mCenterLocMarker.showInfoWindow();
        }
    }

    /** 清除所有 车辆标记 */
    @Override
    public void clearAroundBike() {
        mapFragment.clearAllBikes();
    }

    /** 设置 起步价格 */
    @Override
    public void setConfig(ConfigInfo config) {
        // Fills in the starting price shown in the clicked-bike panel.
        tvMainBikeMoney.setText(config.getCar_amount());
    }

    /** 顶端帮助栏目 显示或隐藏 */
    @Override
    public void topHelpButtonAnim(boolean hide) {
        // hide=true hides the login prompt bar and refreshes the reserve button text from the
        // user's registration step, read from AppHolder's user. hide=false only shows the bar.
        if (hide) {
            tvMainHelp.setVisibility(View.GONE);
            if (AppHolder.getInstance().user.getRegister_step() == 3) {
                btnMainBikeReserve.setText("预约用车");
            } else {
                btnMainBikeReserve.setText("完成注册可预约用车");
            }
        } else {
            tvMainHelp.setVisibility(View.VISIBLE);
        }
    }


    /** 调转搜索界面 后，结果处理 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from the search screen. Result code 2 carries the chosen point's lat and
        // lon, and the camera flies there at zoom 18 with the map fragment as callback.
        if (requestCode == 0) {
            if (resultCode == 2) {
                double lat = data.getExtras().getDouble("lat");
                double lon = data.getExtras().getDouble("lon");
                LatLng latLng = new LatLng(lat, lon);
                // 根据经纬度 动画移动到某一位置
                mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18), mapFragment);
            }
        } else if (requestCode == 10) {
            // Request 10 is the return from the location settings opened by openGPS; it clears the
            // map fragment's mFirstFix flag.
            mapFragment.mFirstFix = false;
        }
    }


    @OnClick({R.id.iv_main_toolbar_left, R.id.iv_main_toolbar_message, R.id.iv_main_toolbar_right, R.id.rl_main_help,
            R.id.top_guangao, R.id.iv_main_info_cancle, R.id.btn_main_bike_reserve, R.id.tv_main_reserve_cancle,
            R.id.rl_main_scan, R.id.btn_location, R.id.btn_help, R.id.btn_location_use, R.id.btn_help_use})
    public void onClick(View view) {
        switch (view.getId()) {

            /** 导航栏左侧 */
            case R.id.iv_main_toolbar_left:
                if (LoginUtil.isLogin()) {
                    startActivity(UserCenterAlreadyLoginActivity.class);
                } else {
                    startActivity(UserCenterNotLoginActivity.class);
                }
                break;
            /** 导航栏右侧 -- 系统 消息 */
            case R.id.iv_main_toolbar_message:
                if (LoginUtil.isLogin()) {
                    startActivity(UserMessageActivity.class);
                } else {
                    startActivity(UserCenterNotLoginActivity.class);
                }
                break;
            // The login prompt bar leads to the not-logged-in user center.
            case R.id.rl_main_help:
                startActivity(UserCenterNotLoginActivity.class);
                break;
            case R.id.btn_help:
            // 判断是否登录
                if (LoginUtil.isLogin()) {
                    showHelpDialog(getSupportFragmentManager());
                }else {
                    showHelpPageDialog(getSupportFragmentManager());
                }
                break;

            /** 搜索栏  进入搜索界面*/
            case R.id.iv_main_toolbar_right:
                // Request code 0 pairs with onActivityResult, which moves the map to the chosen
                // point.
                Bundle bundle = new Bundle();
                bundle.putInt("key", 0);
                startActivityForResult(SearchActivity.class, bundle, 0);
                break;

            case R.id.top_guangao:
                Log.d("aa", "onClick: top_guangao");
                Intent intent = new Intent(this, GuanActivity.class);

                // Without a loaded config the click does nothing. The title is passed under the
                // extra key "tiitle".
                if (mconfig != null ) {
                    String linkurl = mconfig.getTop().getLinkurl();
                    intent.putExtra("url", linkurl);
                    intent.putExtra("tiitle", mconfig.getTop().getTitle());
                    startActivity(intent);
                }
                break;

            /** 点击车辆信息右侧 X */
            case R.id.iv_main_info_cancle:
                // Closing the info panel reuses the map fragment's onMapClick with the current
                // location.
                mapFragment.onMapClick(mapFragment.mCurrentLocation);
                break;

            /** 点击预约用车 */
            case R.id.btn_main_bike_reserve:
                if (LoginUtil.isLogin()) {

                    if (AppHolder.getInstance().user.getRegister_step() == 3) {
                        // Reserves the bike last clicked on the map. Steps 1 and 2 send the user
                        // to the recharge or ZhiMa screen, and any other step value does nothing.
                        httpReserve(mapFragment.mClickBike.getImei());

                    } else if (AppHolder.getInstance().user.getRegister_step() == 1) {
                        MessageUtils.showShortToast(this, "请先完成注册");
                        startActivity(MoneyRechargeActivity.class);
                    } else if (AppHolder.getInstance().user.getRegister_step() == 2) {
                        MessageUtils.showShortToast(this, "请先完成注册");
                        startActivity(ZhiMaActivity.class);
                    }
                } else {
                    MessageUtils.showShortToast(this, "请先登录");
                    startActivity(Register1Activity.class);
                }
                break;

            /** 预约界面取消 */
            case R.id.tv_main_reserve_cancle:
                // Cancelling first resets the map's first-click flag and clears the countdown
                // text. A fresh reservation's id is used before a restored one, and with neither
                // set no request is sent.
                mapFragment.isFirstClick = true;
                tvMainReserveTime.setText("");
                if (mReserveBike != null ) {
                    httpCancleReserve(mReserveBike.getId());

                } else if (mUserReserve != null ) {
                    httpCancleReserve(mUserReserve.getId());

                }
                break;

            /** 扫码 */
            case R.id.rl_main_scan:
                // Uses the same step routing as reserving, but step 3 leads to the camera
                // permission request and then the scanner.
                if (LoginUtil.isLogin()) {
                    if (AppHolder.getInstance().user.getRegister_step() == 1) {
                        MessageUtils.showShortToast(this, "请先完成注册");
                        startActivity(MoneyRechargeActivity.class);
                    } else if (AppHolder.getInstance().user.getRegister_step() == 2) {
                        MessageUtils.showShortToast(this, "请先完成注册");
                        startActivity(ZhiMaActivity.class);
                    } else if (AppHolder.getInstance().user.getRegister_step() == 3) {

                        setCamera();
                    }
                } else {
                    MessageUtils.showShortToast(this, "请先登录");
                    startActivity(Register1Activity.class);
                }
                break;
            // Both location buttons re-center through startLocation and hide the clicked-bike
            // panel.
            case R.id.btn_location:
                mapFragment.startLocation();
                hideBicycleInfo();
                break;
            case R.id.btn_location_use:
                mapFragment.startLocation();
                hideBicycleInfo();
                break;
            case R.id.btn_help_use:
                if (LoginUtil.isLogin()) {
                    showHelpDialog(getSupportFragmentManager());
                }else {
                    showHelpPageDialog(getSupportFragmentManager());
                }
                break;
        }
    }


    /** 接口回调，数据更新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LoginEvent event) {
        // After login the prompt is hidden, the presenter is told, and any pending reservation or
        // ride is restored from the server.
        topHelpButtonAnim(true);  // 隐藏登陆提示飘窗
        mPresenter.loginSuccess();
        httpUserReserve();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.SignOutEvent event) {
        // Logout only goes to the presenter; the panels and timers here are left as they are.
        mPresenter.loginOut();
    }


    /** 开锁用户成功 回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.UserUnlockEsc event) {
        isEsc = true;
    }

    /** 开锁成功 回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.SuccessUnlock event) {
        // Acts only if a UserUnlockEsc event set isEsc first. The flag is used up here. An unlock
        // waited out on the unlocking screen after a failed attempt is still posted twice, so
        // timerForUse keeps a single ride clock.
        if (isEsc)
        {
            isEsc = false;
            MessageUtils.showShortToast(this, "开锁成功");
            // The Unlock event is posted back on the bus, and onEvent(Unlock) below handles it and
            // starts the ride state.
            Arad.bus.post(new EventModel.Unlock());
        }
    }



    /** 开锁 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.Unlock event) {

        // An unlock replaces the reservation, so its flag and countdown end here.
        isUseBike = true;
        isReserve = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // 设置开锁 车辆编号
        if(!TextUtils.isEmpty(Arad.preferences.getString("useImei"))) {
            // The bike number comes from the preference "useImei"; when that is empty, the earlier
            // text stays.
            tvMainUseImei.setText(Arad.preferences.getString("useImei"));
        }
        // Distance restarts at 0 before the ride clock starts, so the ticks count this ride only.
        mapFragment.mDistance = 0;
        // 开始规划路径
        timerForUse();
        showBicycleUse();
        btnScan.setVisibility(View.GONE);
        hideBicycleInfo();
        hideBicycleReserve();

        // 当有上次的 路径规划 id记录时，清除之前记录
        if (Arad.db.findAll(RouteSavePoi.class).size() != 0) {
            // Saved route points from an earlier ride are deleted so the new route starts empty.
            LiteOrm orm = Arad.db.getLiteOrm();
            orm.deleteAll(RouteSavePoi.class);
        }
        // tolDistance is written as "0" only when it differs.
        if (!TextUtils.equals(Arad.preferences.getString("tolDistance"), "0") ) {
            Arad.preferences.putString("tolDistance", "0").flush();
        }

        mapFragment.clearRoute();

        mapFragment.clearClickBike();
        mapFragment.unlockDrawLine();


    }


    /** 上锁 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.Lock event) {
        // Reverses Unlock: the ride panel is hidden, the scan button returns, the counters are
        // zeroed, and the timer is cancelled and set to null.
        isUseBike = false;
        mapFragment.reserveIsClick = true;
        hideBicycleUse();
        btnScan.setVisibility(View.VISIBLE);
        tvMainUseDistance.setText("0");
        tvMainUseTime.setText("0");
        tvMainUseFire.setText("0");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Clearing useRestartTime and firstTime makes the next ride clock start fresh, recording
        // its start on the first tick.
        useRestartTime = 0;

        usedTime = 0;
        firstTime = 0;
        mapFragment.isStart = true;
        mapFragment.clearLine();
        // The ride distance is saved as tolDistance and the bike number is cleared, both in a
        // single flush.
        int tolDistance = (int) mapFragment.mDistance;
        Arad.preferences.putString("tolDistance", String.valueOf(tolDistance));
        Arad.preferences.putString("useImei", ""); //清空车辆编号
        Arad.preferences.flush();

        // When a trip id is stored, the saved unlock point is converted from GPS to AMAP
        // coordinates and looked up with "1". Double.parseDouble throws if either stored value is
        // not a number.
        if (!TextUtils.isEmpty(Arad.preferences.getString("trip_id"))) {
            unlock_lat = Double.parseDouble(Arad.preferences.getString("unlock_lat"));
            unlock_lng = Double.parseDouble(Arad.preferences.getString("unlock_lng"));
            LatLng latLng = new LatLng(unlock_lat, unlock_lng);
            LatLonPoint latLonPoint = new LatLonPoint(mapFragment.changeGPS2AMAP(this, latLng).latitude,
                    mapFragment.changeGPS2AMAP(this, latLng).longitude);
            mapFragment.queryAds(latLonPoint, "1");
        }
    }





    /** 点击两次 退出程序 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key down is consumed. A press at least waitTime after the last hint shows
        // the hint again; a second press within 2000 ms logs out through the presenter, finishes
        // and ends the process. Presses at 10.0 s and 11.5 s exit, while presses at 10.0 s and
        // 12.5 s only show the hint twice.
        boolean onKeyDown = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                mPresenter.loginOut();
                finish();
                System.exit(0);
            }
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }


    /**
     * Shows progress until the call completes or fails, and on failure shows the error message as
     * a toast.
     */
    public void httpReserve(String imei) {
        showProgress();

        APIFactory.getApiInstance().reserveBike(imei)
                .compose(RxHelper.<ReserveBike>handleResult())
                .subscribe(new Subscriber<ReserveBike>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(MainActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ReserveBike reserveBike) {
                        // On success the map stops taking reservation clicks, the bike markers
                        // give way to the reserved bike, and the info panel is replaced by the
                        // reservation panel.
                        isReserve = true;
                        mapFragment.reserveIsClick = false;
                        mReserveBike = reserveBike;  // 记录预约 返回 信息
                        /** 清除之前markers 并添加当前预约车辆 */
                        mapFragment.clearAllBikes();
                        mapFragment.addClickBike();  // 更新中心点覆盖物

                        hideBicycleInfo();
                        showBicycleReserve();
                        endTime = reserveBike.getEtime();
                        long startTime = System.currentTimeMillis();
                        // etime is in seconds and now is in ms. With etime 1,000,600 and now
                        // 1,000,000,000 ms, the countdown gets (1,000,600,000 − 1,000,000,000) /
                        // 1000 = 600 seconds.
                        reserveCurrTime = (int) ((endTime * 1000 - startTime) / 1000);
                        reserveTimer(); // 预约定时器

                    }
                });
    }


    /**
     * The success toast comes from onCompleted, which runs after onNext has reset the state.
     */
    public void httpCancleReserve(String id) {
        showProgress();

        APIFactory.getApiInstance().reserveCancle(id)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                        MessageUtils.showShortToast(MainActivity.this, "取消成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // A failed cancel is shown and logged; the reservation panel and countdown
                        // stay as they were.
                        MessageUtils.showShortToast(MainActivity.this, e.getMessage());
                        Log.d("############", "错了错了" +  e.getMessage());
                    }
                    @Override
                    public void onNext(Object o) {
                        // Reservation flag off, the map may reserve again, the countdown stops,
                        // both panels hide, and the clicked bike and route are removed before the
                        // center marker is restored.
                        isReserve = false;
                        mapFragment.reserveIsClick = true; // 标记 可以重新预约
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }

                        hideBicycleInfo();
                        hideBicycleReserve();
                        mapFragment.clearClickBike();

                        mapFragment.clearRoute();

                        mapFragment.addCenter();
                    }
                });
    }


    /**
     * Asks the server for the current reservation, passing null. A result restores the reservation
     * panel and countdown; only an error leads on to httpUserUse.
     */
    public void httpUserReserve() {
        APIFactory.getApiInstance().userReserve(null)
                .compose(RxHelper.<UserReserve>handleResult())
                .subscribe(new Subscriber<UserReserve>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        /**
                         * 未获取到订单，那么继续查询用户用车信息
                         */
                        httpUserUse();
                    }

                    @Override
                    public void onNext(UserReserve userReserve) {
                        isReserve = true;
                        mUserReserve = userReserve;
                        // HaveReverse is posted so other subscribers learn that a reservation
                        // exists.
                        Arad.bus.post(new EventModel.HaveReverse());
                        showBicycleReserve();
                        // Shows characters 9 to 14 of the IMEI; an IMEI shorter than 15 makes
                        // substring throw.
                        tvMainReserveImei.setText(userReserve.getImei().substring(9, 15));

                        // The reservation coordinates arrive as strings. They are parsed and
                        // converted from GPS to AMAP before the address lookup, which gets "" as
                        // its second argument.
                        LatLng latLng = new LatLng(Double.parseDouble(userReserve.getLat()), Double.parseDouble(userReserve.getLng()));

                        LatLonPoint latLonPoint = new LatLonPoint(mapFragment.changeGPS2AMAP(MainActivity.this, latLng).latitude,
                                mapFragment.changeGPS2AMAP(MainActivity.this, latLng).longitude);
                        mapFragment.queryAds(latLonPoint, "");

                        // Here etime arrives as a string and is parsed as an int, then treated as
                        // seconds exactly as in httpReserve.
                        endTime = Integer.parseInt(userReserve.getEtime());
                        long startTime = System.currentTimeMillis();
                        reserveCurrTime = (int) ((endTime * 1000 - startTime) / 1000);
                        reserveTimer();
                    }
                });
    }


    /**
     * Errors are dropped, so the scan button keeps its layout state.
     */
    public void httpUserUse() {
        APIFactory.getApiInstance().userUse(null)
                .compose(RxHelper.<UserUse>handleResult())
                .subscribe(new Subscriber<UserUse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserUse userUse) {

                        // A non-empty id means a ride is running; otherwise the scan button is
                        // shown.
                        if (!TextUtils.isEmpty(userUse.getId())) {
                            isUseBike = true;
                            long startTime = userUse.getUnlock_time();
                            long endTime = System.currentTimeMillis();
                            // unlock_time is in seconds. Unlocked at 1,000 s with now at 1,600,000
                            // ms gives (1,600,000 − 1,000,000) / 1000 = 600 s, which is 10
                            // minutes.
                            useRestartTime = (int) ((endTime - startTime * 1000) / 1000) / 60;
                            tvMainUseImei.setText("" + userUse.getImei().substring(9, 15) );
                            tvMainUseTime.setText("" + useRestartTime);
                            // Until task's second tick replaces it, the calorie text is 0.4 ×
                            // minutes with no distance factor.
                            tvMainUseFire.setText("" + (int)(0.4 * useRestartTime));
                            btnScan.setVisibility(View.GONE);
                            showBicycleUse();
                            // The restored minutes stay in useRestartTime, which task adds to the
                            // new clock on every tick.
                            timerForUse();

                            mapFragment.unlockDrawLine();
                        } else {
                            btnScan.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 检查更新的版本
     */
    private void httpCheckVersion(){
        // Errors are ignored. A newer server version opens the upgrade dialog.
        APIFactory.getApiInstance().checkVersion()
                .compose(RxHelper.<Version>handleResult())
                .subscribe(new Subscriber<Version>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Version version) {
                        // The server version string must parse as an int. It is compared with the
                        // installed version code, so 12 against 11 shows the dialog.
                        if(version!=null && !TextUtils.isEmpty(version.getAndroid().getVersion())){
                            int oldVersion = Arad.app.deviceInfo.getVersionCode();
                            int apkVersion = Integer.parseInt(version.getAndroid().getVersion());
                            // Backslash-n pairs in the description, stored as two characters,
                            // become real line breaks.
                            final String content = version.getAndroid().getDesc().replace("\\n", "\n");
                            final String url = version.getAndroid().getLinkurl();
                            if(apkVersion > oldVersion){
                                //版本升级
                                showVersionDialog(url, content);
                            }
                        }
                    }
                });
    }

    /**
     * 显示版本升级alertDialog
     * @param url
     * @param content
     */
    public void showVersionDialog(final String url, String content){
        // Upgrade opens the link with ACTION_VIEW; Cancel only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本升级");
        builder.setMessage(content);
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url=Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 开启GPS
     * 手动开启的话，监听不到开启了GPS
     */
    public void openGPS() {
        // Only the GPS provider is checked. When it is off, a dialog offers the location settings,
        // opened with request code 10.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isOpen){
            UIUtils.showAlertDialog(getSupportFragmentManager(), "提示", "您的GPS定位还未开启，是否开启？", "开启", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 10);
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
