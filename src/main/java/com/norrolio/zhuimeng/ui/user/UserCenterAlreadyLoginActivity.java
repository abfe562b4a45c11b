/*
 * Shows the signed-in user's profile page. For a logged-in user, onCreate requests the server
 * config, whose deposit amount decides whether the deposit label and the step-2 badge show. It
 * also fills the avatar, name, registration badges, ride totals and balance from the cached user
 * in AppHolder. Scrolling fades the custom toolbar background in over the first 400 px. The
 * registration step chooses which badge pulses and where the register row leads, and the other
 * rows open their own screens. A ChangeUserInfoEvent refreshes the views from the cache, a
 * SignOutEvent closes the screen, and onDestroy unregisters from the bus and stops the config
 * request and the pulse.
 */
package com.norrolio.zhuimeng.ui.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.support.glide.transformations.CropCircleTransformation;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.ConfigInfo;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.ui.user.info.MoneyRechargeActivity;
import com.norrolio.zhuimeng.ui.user.info.ZhiMaActivity;
import com.norrolio.zhuimeng.ui.user.credit.UserCreditActivity;
import com.norrolio.zhuimeng.ui.user.info.InviteFriendsActivity;
import com.norrolio.zhuimeng.ui.user.info.SettingActivity;
import com.norrolio.zhuimeng.ui.user.info.UserDiscountActivity;
import com.norrolio.zhuimeng.ui.user.info.UserGuideActivity;
import com.norrolio.zhuimeng.ui.user.info.UserInfoActivity;
import com.norrolio.zhuimeng.ui.user.info.UserMessageActivity;
import com.norrolio.zhuimeng.ui.user.info.UserTravelActivity;
import com.norrolio.zhuimeng.ui.user.info.UserWalletActivity;
import com.norrolio.zhuimeng.util.AppHolder;
import com.norrolio.zhuimeng.util.LoginUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class UserCenterAlreadyLoginActivity extends ToolBarActivity {
    @BindView(R.id.diy_toolbar_bg)
    View diyToolbarBg;
    @BindView(R.id.diy_toolbar_iv)
    ImageView diyToolbarIv;
    @BindView(R.id.iv_user_center_head)
    ImageView ivUserCenterHead;
    @BindView(R.id.tv_user_center_nick_name)
    TextView tvUserCenterNickName;
    @BindView(R.id.iv_register_step2)
    ImageView ivRegisterStep2;
    @BindView(R.id.ll_user_center_register_not)
    LinearLayout llUserCenterRegisterNot;
    @BindView(R.id.iv_register_step3)
    ImageView ivRegisterStep3;
    @BindView(R.id.ll_user_center_register)
    LinearLayout llUserCenterRegister;
    @BindView(R.id.tv_yajin)
    TextView tv_yajin;
    @BindView(R.id.tv_user_center_credit_num)
    TextView tvUserCenterCreditNum;
    @BindView(R.id.rl_user_center_credit)
    RelativeLayout rlUserCenterCredit;
    @BindView(R.id.tv_user_center_number_km)
    TextView tvUserCenterNumberKm;
    @BindView(R.id.tv_user_center_number_kg)
    TextView tvUserCenterNumberKg;
    @BindView(R.id.tv_user_center_number_kcal)
    TextView tvUserCenterNumberKcal;
    @BindView(R.id.rl_user_center_travel)
    RelativeLayout rlUserCenterTravel;
    @BindView(R.id.rl_user_center_discount)
    RelativeLayout rlUserCenterDiscount;

    @BindView(R.id.rl_user_center_wallet)
    RelativeLayout rlUserCenterWallet;
    @BindView(R.id.rl_user_center_message)
    RelativeLayout rlUserCenterMessage;
    @BindView(R.id.rl_user_center_invite)
    RelativeLayout rlUserCenterInvite;
    @BindView(R.id.rl_user_center_guide)
    RelativeLayout rlUserCenterGuide;
    @BindView(R.id.rl_user_center_setting)
    RelativeLayout rlUserCenterSetting;
    @BindView(R.id.sv_user_center)
    NestedScrollView svUserCenter;
    @BindView(R.id.tv_user_money)
    TextView user_money;

    /**
     * Deposit parsed from the config response's text; a value above zero shows the deposit label
     * and the step-2 badge, while zero or less hides both.
     */
    private float mdeposit_amount;
    /**
     * Kept so that onDestroy can cancel a config request still in flight.
     */
    private Subscription mConfigSubscription;
    /** The register badge's pulse; one at a time, ended at destroy. */
    private AnimatorSet mPointAnim;


    //Toolbar背景随Sv滑动而透明
    private float end = 400;
    private NestedScrollView.OnScrollChangeListener svListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Example: scrollY 100 gives alpha 100 / 400 = 0.25; from 400 on, the background stays
            // fully opaque, and negative values change nothing.
            if (scrollY >= 0 && scrollY < end) {
                float alpha = scrollY / end;
                diyToolbarBg.setAlpha(alpha);
            } else if (scrollY >= end) {
                diyToolbarBg.setAlpha(1);
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_already_login);
        ButterKnife.bind(this);
        disableSlideBack();
        // Registered so that sign-out and profile-change events reach this screen.
        Arad.bus.register(this);
        svUserCenter.setOnScrollChangeListener(svListener);

        // The config request and the view fill both run only for a logged-in user; otherwise the
        // layout keeps its default state.
        if (LoginUtil.isLogin()) {
            httpData();
            updateData(AppHolder.getInstance().user);
        }
    }


    //收取押金板块
    private void httpData() {
        // The response arrives after updateData, which runs right after this call returns, so the
        // deposit check decides the step-2 badge's final visibility whatever the register step.
        mConfigSubscription = APIFactory.getApiInstance().configInfo()
                .compose(RxHelper.<ConfigInfo>handleResult())
                .subscribe(new Subscriber<ConfigInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.d("aa", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("aa", "onError2222: " + e.getMessage());
                        MessageUtils.showLongToast(UserCenterAlreadyLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ConfigInfo o) {
                        String deposit_amount = o.getDeposit_amount();
                        mdeposit_amount = Float.parseFloat(deposit_amount);
                        Log.d("aa", "onNext deposit_amount=" + mdeposit_amount);
                        // runOnUiThread keeps the view changes on the UI thread, whichever thread
                        // delivers onNext; when called on the UI thread it runs at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mdeposit_amount > 0) {
                                    Log.d("aa", "updateData: mdeposit_amount > 0");
                                    tv_yajin.setVisibility(View.VISIBLE);
                                    ivRegisterStep2.setVisibility(View.VISIBLE);
                                } else {
                                    Log.d("aa", "updateData:else");
                                    tv_yajin.setVisibility(View.GONE);
                                    ivRegisterStep2.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LoginUtil.isLogin()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
        if (mConfigSubscription != null) {
            mConfigSubscription.unsubscribe();
        }
        // Stops the long-repeating pulse so it does not keep animating a view of a closed screen.
        if (mPointAnim != null) {
            mPointAnim.cancel();
        }
    }

    /**
     * Fills the views from a User: avatar, name, register badges, ride totals and balance. It runs
     * at create and again on each ChangeUserInfoEvent. Disk and memory caching are turned off, so
     * each call loads the avatar again, showing icon_mine meanwhile, and then crops it to a
     * circle.
     */
    private void updateData(User user) {

        // Glide 图片加载
        Glide.with(this)
                .load(user.getAvatar())
                .placeholder(R.drawable.icon_mine)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(ivUserCenterHead);

        // With no nickname, the mobile number is masked to its first three characters and
        // characters 7 to 10: 12345678901 becomes 123****8901.
        if (TextUtils.isEmpty(user.getUnickname())) {
            // 名称为空时
            tvUserCenterNickName.setText(user.getMobile().substring(0, 3) + "****" + user.getMobile().substring(7, 11));
        } else {
            tvUserCenterNickName.setText(user.getUnickname());
        }

        // Step 1 pulses the step-2 badge. Step 2 marks step 2 done and step 3 underway, then
        // pulses that badge. Step 3 swaps the not-registered row for the registered one and shows
        // ride totals. Other values leave the layout as it is.
        switch (user.getRegister_step()) {
            case 1:
                setAnimation(ivRegisterStep2);
                break;
            case 2:
                ivRegisterStep2.setImageResource(R.drawable.attestation_succeed);
                ivRegisterStep3.setImageResource(R.drawable.attestation_underway);
                setAnimation(ivRegisterStep3);
                break;
            case 3:
                llUserCenterRegisterNot.setVisibility(View.GONE);
                llUserCenterRegister.setVisibility(View.VISIBLE);

                // Totals are shown only when both the distance and the carbon text are present.
                if (!TextUtils.isEmpty(user.getTotal_juli()) && !TextUtils.isEmpty(user.getTotal_paitan())) {
                    // Values are truncated to whole numbers before dividing by 1000, then shown
                    // with two decimals in the default locale: '2500.9' becomes 2500 and then
                    // '2.50'.
                    int km = (int) Double.parseDouble(user.getTotal_juli());// 总骑行里程
                    int kg = (int) Double.parseDouble(user.getTotal_paitan());// 总减碳
                    tvUserCenterNumberKm.setText(String.format("%.2f", km * 1.0 / 1000));
                    tvUserCenterNumberKg.setText(String.format("%.2f", kg * 1.0 / 1000));
                    // Energy is shown as a truncated whole number; for example, '85.7' shows 85.
                    tvUserCenterNumberKcal.setText(((int) Double.parseDouble(user.getTotal_haoneng())) + "");
                }

                break;
        }

        //余额
        user_money.setText(user.getMoney()+" 元");


    }

    /**
     * 设置验证按钮的动画效果
     *
     * @param imageView 控件
     */
    private void setAnimation(ImageView imageView) {
        ObjectAnimator pointScaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator pointScaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.5f, 1f);
        // Each run scales 1 → 1.5 → 1 over 2000 ms. With 1000 repeats there are 1001 runs, about
        // 2002 s in total. A pulse already running is ended first, back at scale 1.
        if (mPointAnim != null) {
            mPointAnim.end();
        }
        pointScaleX.setRepeatCount(1000);
        pointScaleY.setRepeatCount(1000);

        // Playing X and Y together makes the pulse scale evenly in both directions.
        AnimatorSet point = new AnimatorSet();
        point.play(pointScaleX).with(pointScaleY);
        // The set's duration overrides each child's own, so both scale animations take 2000 ms per
        // run.
        point.setDuration(2000);
        point.start();
        // Stored so that the next call or onDestroy can stop it.
        mPointAnim = point;
    }

    /**
     * 设置监听事件
     */
    @OnClick({
            R.id.iv_user_center_head, R.id.rl_user_center_credit, R.id.diy_toolbar_iv,
            R.id.ll_user_center_register_not, R.id.rl_user_center_wallet,
            R.id.rl_user_center_travel, R.id.rl_user_center_discount,
            R.id.rl_user_center_message, R.id.rl_user_center_invite,
            R.id.rl_user_center_guide, R.id.rl_user_center_setting
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_center_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.rl_user_center_credit:
                startActivity(UserCreditActivity.class);
                break;
            // The custom toolbar's icon acts as a back button.
            case R.id.diy_toolbar_iv:
                onBackPressed();
                break;
            case R.id.ll_user_center_register_not:
                // Reads the cached user at click time. Step 1 opens MoneyRechargeActivity, step 2
                // opens ZhiMaActivity, and other steps do nothing.
                switch (AppHolder.getInstance().user.getRegister_step()) {
                    case 1:
                        startActivity(MoneyRechargeActivity.class);
                        break;
                    case 2:
                        startActivity(ZhiMaActivity.class);
                        break;
                }
                break;
            case R.id.rl_user_center_wallet: // 我的钱包
                startActivity(UserWalletActivity.class);
                break;
            case R.id.rl_user_center_travel: // 我的行程
                startActivity(UserTravelActivity.class);
                break;
            case R.id.rl_user_center_discount: // 我的优惠券
                startActivity(UserDiscountActivity.class);
                break;
            case R.id.rl_user_center_message: // 我的消息
                startActivity(UserMessageActivity.class);
                break;
            case R.id.rl_user_center_invite: // 赚钱
                startActivity(InviteFriendsActivity.class);
                break;
            case R.id.rl_user_center_guide: // 新手指引
                startActivity(UserGuideActivity.class);
                break;
            case R.id.rl_user_center_setting: // 设置
                startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.SignOutEvent event) {
        // Delivered on the main thread; closes this screen when the user signs out.
        finish();
    }

    /**
     * 更改资料
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.ChangeUserInfoEvent event) {
        // Re-reads the cached user; this also restarts the pulse, ending the old one, but does not
        // repeat the config request.
        updateData(AppHolder.getInstance().user);
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        // The base toolbar's back button calls onBackPressed, like the custom toolbar icon.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
