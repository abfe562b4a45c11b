/*
 * Runs the bike-unlock wait screen around a countdown and a ride check. onCreate starts the BLE
 * module manager's service, checks Bluetooth and starts a scan whose listener only logs and shows
 * toasts. It then registers on the event bus, reads the 'type' and 'imei' extras and sends the
 * unlock request. A 15 s progress countdown follows; when it ends, progressOk is set and the
 * server is asked for the current ride. A non-empty ride id or a SuccessUnlock event leads to
 * goToMain, which shows success, saves the IMEI and closes the screen after 2 s. Errors, an empty
 * ride id or a NotUnlock event close the screen with a toast, and progressOk tells onDestroy
 * whether to report an escape.
 */
package com.norrolio.zhuimeng.ui.unlock;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.BikeLoke;
import com.norrolio.zhuimeng.model.bean.UserUse;
import com.melrelix.minewmodule.MinewModule;
import com.melrelix.minewmodule.MinewModuleManager;
import com.melrelix.minewmodule.MinewModuleManagerListener;
import com.melrelix.minewmodule.enums.BluetoothState;
import com.melrelix.minewmodule.enums.DeviceLinkStatus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * Screen shown while a bike lock opens. Type 111 (scanned) and 112 (typed) ask the server to unlock
 * by IMEI and start the countdown only if that succeeds. When the countdown ends, the server is
 * asked whether a ride exists.
 */
public class UnlockingActivity extends ToolBarActivity {
    @Override
    public String setupToolBarTitle() {
        return "开锁中";
    }

    /**
     * Request code sent with the system's enable-Bluetooth prompt in showBLEDialog.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Shared module manager from MinewModuleManager.getInstance; the Bluetooth and scan calls in
     * this class all go through it.
     */
    private MinewModuleManager mMinewModuleManager;

    @BindView(R.id.pro_unlocking_hor)
    ProgressBar proUnlockingHor;
    @BindView(R.id.pro_unlocking_img)
    ProgressBar proUnlockingImg;
    @BindView(R.id.iv_unlocking)
    ImageView ivUnlocking;
    @BindView(R.id.tv_unlocking)
    TextView tvUnlocking;

    /**
     * Ticks left in the unlock countdown, starting at 200. startTimer runs 200 × 75 ms = 15 000
     * ms, and each tick lowers this by one, so the progress shown is 200 minus this value; nothing
     * resets it.
     */
    private int mCurrTime = 200;//当前时间
    private CountDownTimer mCountDownTimer;
    private CountDownTimer mCountDownTimer2;//延时几秒跳主页
    /**
     * The 'type' intent extra, or 0 when it is absent; only 111 and 112 send the unlock request,
     * and any other value starts neither the request nor the countdown.
     */
    private int type;
    /**
     * Becomes true when the countdown finishes or goToMain runs; onDestroy saves the IMEI and
     * posts UserUnlockEsc only while it is still false.
     */
    private boolean progressOk = false;
    /**
     * The 'imei' intent extra, sent to the server and saved under the 'useImei' key.
     */
    private String mImei;
    /**
     * Kept so that onDestroy can cancel an unlock request still in flight.
     */
    private Subscription mScanSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlocking);
        ButterKnife.bind(this);
        // The manager must be fetched before the service, Bluetooth and scan calls below use it.
        initManager();

        //开启服务
        mMinewModuleManager.startService();
        //检查蓝牙是否打开
        checkBluetooth();
        //开始扫描
        mMinewModuleManager.startScan();

        initListener();
        // Registered before the request starts, so SuccessUnlock or NotUnlock events that arrive
        // while the countdown runs are delivered.
        Arad.bus.register(this);
        type = getIntent().getIntExtra("type", 0);
        mImei = getIntent().getStringExtra("imei");

        // 扫码
        if (type == 111) {
            httpScan(mImei);
        } else if (type == 112) {// 手动输入
            httpScan(mImei);
        }
    }

    //init Listener
    private void initListener() {
        // These callbacks only log or show toasts; none of them moves the unlock flow forward or
        // ends it.
        mMinewModuleManager.setMinewModuleManagerListener(new MinewModuleManagerListener() {
            //蓝牙状态板块监听
            @Override
            public void onDeviceChangeStatus(MinewModule device, DeviceLinkStatus deviceLinkStatus) {

                switch (deviceLinkStatus) {
                    case DeviceLinkStatus_Connected: // 已连接
                        Log.d("aa", "onDeviceChangeStatus: ===DeviceLinkStatus_Connected=== " + device);
                        break;
                    case DeviceLinkStatus_Disconnect://连接断开
                    case DeviceLinkStatus_ConnectFailed://连接失败
                        Log.d("aa", "onDeviceChangeStatus: ==DeviceLinkStatus_Disconnect===连接断开");
                        break;
                }

            }

            //模块版块
            @Override
            public void onUpdateBluetoothState(BluetoothState powerState) {
                switch (powerState) {
                    case BluetoothStatePowerOff:
                        Toast.makeText(getApplicationContext(), "BluetoothStatePowerOff", Toast.LENGTH_SHORT).show();
                        break;
                    case BluetoothStatePowerOn:
                        Toast.makeText(getApplicationContext(), "BluetoothStatePowerOn", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            //range的板块, 当模块范围改变时候，此方法监听
            @Override
            public void onRangeDevices(List<MinewModule> modules) {
                Log.d("aa", "onRangeDevices: " + modules.size());
            }

            @Override
            public void onAppearDevices(List<MinewModule> minewModules) {

            }

            @Override
            public void onDisappearDevices(List<MinewModule> minewModules) {

            }


        });
    }

    // 检查蓝牙是否开启
    private void checkBluetooth() {
        // Power off opens the system prompt; missing BLE support shows a toast and closes the
        // screen; any other state needs no action.
        BluetoothState blueToothState = mMinewModuleManager.checkBluetoothState();

        switch (blueToothState) {
            case BluetoothStatePowerOff:
                showBLEDialog();
                break;
            case BluetoothStateNotSupported:
                Toast.makeText(this, "Not Support BLE", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    // 对话框显示
    private void showBLEDialog() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    private void initManager() {
        mMinewModuleManager = MinewModuleManager.getInstance(this);
    }


    //Destroy， 请释放该资源
    @Override
    protected void onDestroy() {
        // Both timers and a pending unlock request are cancelled so that none of them runs
        // after the screen is gone; the manager stops scanning and drops this screen's listener.
        super.onDestroy();
        Arad.bus.unregister(this);
        if (mScanSubscription != null) {
            mScanSubscription.unsubscribe();
        }
        mMinewModuleManager.stopScan();
        mMinewModuleManager.setMinewModuleManagerListener(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimer2 != null) {
            mCountDownTimer2.cancel();
        }
        //开锁失败
        if (progressOk == false) {
            // The lock may still open after the rider leaves: the ride panel then shows this bike.
            Arad.preferences.putString("useImei", mImei).flush();
            Arad.bus.post(new EventModel.UserUnlockEsc());
        }
    }

    //开锁解锁倒计时
    private void startTimer() {
        // The total is 200 × 75 = 15 000 ms, with a tick every 75 ms.
        mCountDownTimer = new CountDownTimer(mCurrTime * 75, 75) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCurrTime--;
                // For example, after 40 ticks mCurrTime is 160 and both bars show 40.
                proUnlockingHor.setProgress(200 - mCurrTime);
                proUnlockingImg.setProgress(200 - mCurrTime);

            }

            @Override
            public void onFinish() {
                // Set before the query, so that when its failure paths close the screen, onDestroy
                // does not post UserUnlockEsc.
                progressOk = true;
                httpInquiryLock();
            }
        };
        mCountDownTimer.start();
    }

    //开锁，解锁,
    private void httpLock() {
        // Sends the IMEI with the stored user token and secret to the lock endpoint; either
        // outcome shows a toast and closes the screen.
        String token = Arad.preferences.getString("userToken");
        String secret = Arad.preferences.getString("userSecret");
        APIFactory.getApiInstance().lock(
                mImei, token, secret)
                .compose(RxHelper.<BikeLoke>handleResult())
                .subscribe(new Subscriber<BikeLoke>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UnlockingActivity.this, "开锁失败，请重新开锁" + e.getMessage());
                        Log.d("aa", "Throwable: "+e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(BikeLoke bikeLoke) {
                        MessageUtils.showShortToast(UnlockingActivity.this, bikeLoke.getInfo());
                        finish();
                    }
                });
    }

    //延时2s跳主页
    private void startTimerSuc() {
        // Waits 2000 ms; the 1000 ms ticks do nothing, and only onFinish matters.
        mCountDownTimer2 = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Posts Unlock and closes; progressOk is already true, so onDestroy does not post
                // UserUnlockEsc.
                Arad.bus.post(new EventModel.Unlock());
                finish();
            }
        };
        mCountDownTimer2.start();
    }

    // 扫码开锁
    private void httpScan(String imei) {
        // The loading indicator is hidden both when the request completes and when it fails.
        showProgress();
        mScanSubscription = APIFactory.getApiInstance().scanUnlock(imei)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(UnlockingActivity.this, e.getMessage());
                        // progressOk is still false here, so closing makes onDestroy save the IMEI
                        // and post UserUnlockEsc.
                        finish();
                    }

                    @Override
                    public void onNext(Object o) {
                        startTimer();
                    }
                });
    }

    //查询开锁是否成功
    private void httpInquiryLock() {
        // Asks the server for the user's current ride, passing null as the only argument; a
        // non-empty ride id counts as a successful unlock.
        APIFactory.getApiInstance().userUse(null)
                .compose(RxHelper.<UserUse>handleResult())
                .subscribe(new Subscriber<UserUse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UnlockingActivity.this, "开锁失败，请重新开锁" + e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(UserUse userUse) {
                        if (!TextUtils.isEmpty(userUse.getId())) {
                            goToMain();
                        } else {
                            MessageUtils.showShortToast(UnlockingActivity.this, "开锁失败，请重新开锁22222222222222222222222");
                            finish();
                        }
                    }
                });

    }

    //跳转至主页
    private void goToMain() {
        // A SuccessUnlock event can arrive while the countdown still runs; cancelling it stops
        // onFinish from starting a second ride query.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Marks success so that onDestroy skips the escape event.
        progressOk = true;
        tvUnlocking.setText("请尽情享受骑行之旅！");
        proUnlockingImg.setVisibility(View.GONE);
        ivUnlocking.setVisibility(View.VISIBLE);
        // Sets the bar to 200, the value the countdown would reach at its end, even when it was
        // cut short.
        proUnlockingHor.setProgress(200);
        getmTitle().setText("开锁成功");
        // Saved under the same 'useImei' key that onDestroy writes when the unlock fails.
        Arad.preferences.putString("useImei", mImei);
        Arad.preferences.flush();
        startTimerSuc();
    }

    /**
     * 开锁成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.SuccessUnlock event) {
        // May arrive while the countdown runs; it takes the same success path as a non-empty ride
        // id.
        goToMain();

    }

    /**
     * 开锁失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.NotUnlock event) {
        // Unless goToMain already ran, progressOk is still false, so closing makes onDestroy save
        // the IMEI and post UserUnlockEsc.
        MessageUtils.showShortToast(UnlockingActivity.this, "开锁失败，请重新开锁33333333333333333333333333333333333333333");
        finish();
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        // The toolbar back button goes through onBackPressed, the same path as the system back
        // key, so onDestroy's escape handling applies.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
