/*
 * Drives the first registration step: the user types a phone number, requests an SMS code, types
 * the code, then registers and logs in. One TextWatcher on both inputs toggles the delete icon and
 * the two buttons. After a successful send, a 60-second RxJava countdown locks the get-code
 * button, and canListen keeps the watcher from turning it back on meanwhile. The SMS response
 * supplies mGuid, and the register call sends the mobile saved at get-code time, that guid and the
 * typed code. On success the user and tokens are stored, a login event is posted and the user
 * center replaces this screen.
 */
package com.norrolio.zhuimeng.ui.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.arad.utils.StringUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.MobileCode;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.user.UserCenterAlreadyLoginActivity;
import com.norrolio.zhuimeng.ui.web.WebActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Register1Activity extends ToolBarActivity {
    @BindView(R.id.et_register_tel)
    EditText etRegisterTel;
    @BindView(R.id.iv_register_delete_tel)
    ImageView ivRegisterDeleteTel;
    @BindView(R.id.tv_register_get_code)
    TextView tvRegisterGetCode;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.btn_register_step1)
    Button btnRegisterStep1;
    @BindView(R.id.tv_register_pact)
    TextView tvRegisterPact;

    /**
     * False while the countdown runs. The watcher checks it so that typing cannot re-enable the
     * get-code button before the countdown ends.
     */
    private boolean canListen = true;

    /**
     * Holds the countdown so onDestroy can stop it; only the most recent startTimer call is
     * tracked.
     */
    private Subscription mSubscription;
    /**
     * Seconds left on the countdown. It is also read as the repeat count when startTimer
     * subscribes, and it is reset to 60 when the countdown ends.
     */
    private int mCurrTime = 60;

    /**
     * The number captured at the last get-code tap, not the live field text. The register call
     * uses this value, so editing the field afterwards does not change what is sent.
     */
    private String mMobile;
    /**
     * Filled from the SMS response in httpSendSMSCode, as is mCode; both stay null until a send
     * succeeds.
     */
    private String mGuid;
    private String mCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick touches the views after the activity is destroyed.
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    private void initData() {
        //给更改电话框设置监听
        etRegisterTel.addTextChangedListener(etWatcher);
        // One watcher serves both fields, so every change to either text re-evaluates the button
        // states from both texts.
        etRegisterCode.addTextChangedListener(etWatcher);
        // Both buttons start disabled; only the watcher turns them on.
        tvRegisterGetCode.setEnabled(false);
        btnRegisterStep1.setEnabled(false);
    }

    //开启计时器,每秒刷新一次 TV
    private void startTimer() {
        // timer emits once after one second and then completes, and repeat(mCurrTime) resubscribes
        // it, which gives 60 ticks one second apart when mCurrTime is 60. Ticks arrive on the main
        // thread, so the callback can change views directly.
        mSubscription = Observable
                .timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(mCurrTime)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Example with a fresh 60: the first tick shows 59 and tick 59 shows 1.
                        // Tick 60 brings the count to 0, takes the else branch, re-enables the
                        // button and restores 60 and canListen for the next send.
                        mCurrTime--;
                        if (mCurrTime > 0) {
                            canListen = false;
                            tvRegisterGetCode.setText(mCurrTime + "秒");
                            tvRegisterGetCode.setBackgroundResource(R.drawable.orange_btn_shape_off);
                            tvRegisterGetCode.setEnabled(false);
                        } else {
                            tvRegisterGetCode.setText("获取验证码");
                            tvRegisterGetCode.setBackgroundResource(R.drawable.orange_btn_shape_on);
                            tvRegisterGetCode.setEnabled(true);
                            mCurrTime = 60;
                            canListen = true;
                        }
                    }
                });
    }

    //发送验证码
    private void httpSendSMSCode(String mobile) {
        showProgress();
        APIFactory.getApiInstance()
                .sendSMSCode(mobile)
                .compose(RxHelper.<MobileCode>handleResult())
                .subscribe(new Subscriber<MobileCode>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        e.printStackTrace();
                        MessageUtils.showShortToast(Register1Activity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(MobileCode mobileCode) {
                        // The countdown starts only after a successful send, so a failed request
                        // leaves the button as it was.
                        startTimer();
                        mGuid = mobileCode.getGuid();
                        mCode = mobileCode.getCode();
                        Log.d("aa", "onNext: mGuid=" + mGuid);
                    }
                });
    }

    /**
     * Sends mobile, guid and code as a form POST with its own OkHttpClient. The call runs on
     * OkHttp's thread, the failure callback does nothing, and the response body is only logged.
     */
    private void ok() {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("mobile", mMobile)
                .add("guid", mGuid)
                .add("code", mCode)
                .build();
        Request request = new Request.Builder()
                .url("http://server.example:96/Mpis/YOUR_API_KEY/user/login")
                .post(body)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("aa", "onResponse: " + result);
            }
        });
    }

    //注册
    private void httpRegisterNLogin(String mobile, String code) {
        // Sends the mobile saved at get-code time, the guid from the last successful SMS send and
        // the code typed now.
        showProgress();
        APIFactory
                .getApiInstance()
                .registerNLogin(mobile, mGuid, code)
                .compose(RxHelper.<User>handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext, so this toast appears after finish() has
                        // already been called.
                        hideProgress();
                        MessageUtils.showShortToast(Register1Activity.this, "已登录");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(Register1Activity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // The user and both tokens are saved and flushed before the login event
                        // goes out and the next screen opens. A null user skips all of it, and
                        // only the completion toast follows.
                        if (user != null) {
                            AppHolder.getInstance().setUser(user);
                            Arad.preferences.putString("userToken", user.getAccessToken());
                            Arad.preferences.putString("userSecret", user.getAccessSecret());
                            Arad.preferences.flush();
                            // Push is resumed only when it had been stopped.
                            if (JPushInterface.isPushStopped(getApplicationContext())) {
                                JPushInterface.resumePush(getApplicationContext());
                            }
                            Arad.bus.post(new EventModel.LoginEvent(user));
                            startActivity(UserCenterAlreadyLoginActivity.class);
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_register_delete_tel, R.id.tv_register_get_code, R.id.btn_register_step1, R.id.tv_register_pact})
    public void onClick(View view) {
        // One handler covers the four ids listed in @OnClick; any other id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_register_delete_tel://删除注册手机号
                etRegisterTel.setText("");
                break;
            case R.id.tv_register_get_code://获取验证码
                // The number is remembered in mMobile before validation, so mMobile holds the last
                // tapped text even when the format check fails.
                mMobile = etRegisterTel.getText().toString();
                if (StringUtils.isPhoneFormat(mMobile)) {
                    httpSendSMSCode(mMobile);
                } else {
                    MessageUtils.showShortToast(Register1Activity.this, "请输入有效的手机号");
                }
                break;
            case R.id.btn_register_step1://进入下一步
                String code = etRegisterCode.getText().toString();
                // The server checks the typed code against the one it sent.
                if (!TextUtils.isEmpty(code)) {
                    httpRegisterNLogin(mMobile, code);
                } else {
                    MessageUtils.showShortToast(Register1Activity.this, "验证码输入错误");
                }
                break;
            case R.id.tv_register_pact://进入用户协议页面
                Bundle b = new Bundle();
                // WebActivity receives 4 under the key "web"; what it shows for that value is
                // decided there.
                b.putInt("web", 4);
                startActivity(WebActivity.class, b);
                break;
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "手机验证";
    }

    /**
     * Puts the back icon on the left toolbar button and makes a tap on it act like the system back
     * key.
     */
    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    private TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The phone field decides first: while it is empty, the delete icon hides and both
            // buttons are off, whatever the code field holds.
            if (!TextUtils.isEmpty(etRegisterTel.getText())) {
                ivRegisterDeleteTel.setVisibility(View.VISIBLE);
                // Get-code turns on only when the number is exactly 11 characters and no countdown
                // is running.
                if (canListen && etRegisterTel.length() == 11) {
                    tvRegisterGetCode.setEnabled(true);
                    tvRegisterGetCode.setBackgroundResource(R.drawable.orange_btn_shape_on);
                }
                // Next-step turns on once both fields have text.
                if (!TextUtils.isEmpty(etRegisterCode.getText())) {
                    btnRegisterStep1.setEnabled(true);
                    btnRegisterStep1.setBackgroundResource(R.drawable.orange_btn_shape_on);
                }
            } else {
                ivRegisterDeleteTel.setVisibility(View.GONE);
                tvRegisterGetCode.setEnabled(false);
                btnRegisterStep1.setEnabled(false);
                tvRegisterGetCode.setBackgroundResource(R.drawable.orange_btn_shape_off);
                btnRegisterStep1.setBackgroundResource(R.drawable.orange_btn_shape_off);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
