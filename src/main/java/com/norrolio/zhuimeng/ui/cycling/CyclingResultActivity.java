/*
 * Shows the result of a ride: the charged amount from the intent, the ride time in minutes and the
 * current balance. It also reports the ride's figures to the server. initData starts three
 * requests: one for share content, one for user info to show the balance, and userConsume with the
 * trip id and derived values. The derived values come from the tolDistance preference and the
 * total_time extra. The same strings are passed to CyclingDetailsActivity when the details row is
 * tapped. The share dialog calls back onItemClicked, which hands the text fetched by httpShare to
 * ShareUtil; until that text arrives, those fields are null.
 */
package com.norrolio.zhuimeng.ui.cycling;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l2_shareutil.ShareUtil;
import com.norrolio.l2_shareutil.share.ShareListener;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.Share;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.support.dialog.ShareDialogFragment;
import com.norrolio.zhuimeng.ui.user.info.MoneyDetailsActivity;
import com.norrolio.zhuimeng.util.AppHolder;

import rx.Subscriber;

public class CyclingResultActivity extends ToolBarActivity implements ShareDialogFragment.Listener {
    @BindView(R.id.tv_cycling_result_money)
    TextView tvCyclingResultMoney;
    @BindView(R.id.ll_cycling_result_money)
    LinearLayout llCyclingResultMoney;
    @BindView(R.id.tv_cycling_result_time)
    TextView tvCyclingResultTime;
    @BindView(R.id.tv_cycling_result_over)
    TextView tvCyclingResultOver;
    @BindView(R.id.ll_cycling_result_details)
    LinearLayout llCyclingResultDetails;
    @BindView(R.id.ll_cycling_result_share)
    LinearLayout llCyclingResultShare;
    private String mTripId;
    private String mDistance;
    private String mTime;
    private String mPaitan;
    private String mHaoneng;
    private String mAmount;
    private String mTitle;
    private String mContent;
    private String mPic;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycling_result);
        ButterKnife.bind(this);
        disableSlideBack();
        initData();
    }


    private void initData() {
        // Fills mTitle, mContent, mPic and mUrl asynchronously; they stay null if the request
        // fails.
        httpShare();
        mTripId = getIntent().getStringExtra("id");
        mAmount = getIntent().getStringExtra("amount");
        mTime = getIntent().getStringExtra("total_time");
        tvCyclingResultMoney.setText(mAmount);
        // For example, a total_time of "390" is shown as "6分钟", because the integer division drops
        // the remaining seconds.
        tvCyclingResultTime.setText((Integer.parseInt(mTime) / 60) + "分钟");
        httpUser(Arad.preferences.getString("userToken"), Arad.preferences.getString("userSecret"));
        int time = Integer.parseInt(mTime);
        if (!TextUtils.isEmpty(Arad.preferences.getString("tolDistance"))) {
            mDistance = Arad.preferences.getString("tolDistance");
            int distance = Integer.parseInt(mDistance);
            // For example, tolDistance "1000" and total_time "600" give paitan (int)2160.0 =
            // "2160" and haoneng 600*1000*0.0004 = "240.00". time*distance is multiplied as int
            // before the double factor, so a product above Integer.MAX_VALUE wraps.
            mPaitan = (int) (distance * 2.16) + "";
            mHaoneng = String.format("%.2f", time * distance * 0.0004);
        } else {
            mDistance = "0";
            mPaitan = "0";
            mHaoneng = "0";
        }
        // The trip id is the intent's "id" extra; the body of a successful response is ignored.
        httpPostData(mTripId, mDistance, mPaitan, mHaoneng);

    }

    private void httpUser(String mToken, String mSecret) {
        APIFactory.getApiInstance()
                .userInfo(mToken, mSecret)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(CyclingResultActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // The user is stored in AppHolder, and the balance is shown with a "余额"
                        // prefix and a "元" suffix.
                        AppHolder.getInstance().user = user;
                        tvCyclingResultOver.setText("余额" + user.getMoney() + "元");
                    }
                });
    }

    private void httpPostData(String mTripId, String mDistance, String mPaitan, String mHaoneng) {
        // The progress indicator stays visible until the request completes or fails.
        showProgress();
        APIFactory.getApiInstance()
                .userConsume(mTripId, mDistance, mPaitan, mHaoneng)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(CyclingResultActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    private void httpShare() {
        APIFactory.getApiInstance().share()
                .compose(RxHelper.<Share>handleResult())
                .subscribe(new Subscriber<Share>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(CyclingResultActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Share share) {
                        mTitle = share.getTitle();
                        mContent = share.getDesc();
                        mPic = share.getPic();
                        mUrl = share.getLinkurl();
                    }

                });
    }


    @Override
    public String setupToolBarTitle() {
        return "骑行结果";
    }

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

    /**
     * Wired through the generated binding class. The details case passes the four strings under
     * exactly the keys that CyclingDetailsActivity reads. time stays in seconds there, and that
     * screen divides it by 60 itself.
     */
    @OnClick({R.id.ll_cycling_result_money, R.id.ll_cycling_result_details, R.id.ll_cycling_result_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cycling_result_money:
                startActivity(MoneyDetailsActivity.class);
                break;
            case R.id.ll_cycling_result_details:
                Bundle bundle = new Bundle();
                bundle.putString("paitan", mPaitan);
                bundle.putString("haoneng", mHaoneng);
                bundle.putString("distance", mDistance);
                bundle.putString("time", mTime);
                startActivity(CyclingDetailsActivity.class, bundle);
                break;
            case R.id.ll_cycling_result_share:
                ShareDialogFragment.show(getSupportFragmentManager());
                break;
        }
    }


    @Override
    public void onItemClicked(int position) {
        switch (position) {
            case 0:
                showProgress();
                ShareUtil.shareMedia(this, 3, mTitle, mContent, mUrl, mPic, shareListener);
                break;
            case 1:
                showProgress();
                ShareUtil.shareMedia(this, 1, mTitle, mContent, mUrl, mPic, shareListener);
                break;
            case 2:
                showProgress();
                ShareUtil.shareMedia(this, 4, mTitle, mContent, mUrl, mPic, shareListener);
                break;
            case 3:
                showProgress();
                ShareUtil.shareMedia(this, 2, mTitle, mContent, mUrl, mPic, shareListener);
                break;
        }
    }

    /**
     * Every outcome hides the progress indicator; success and failure also show a short toast, and
     * cancel shows nothing.
     */
    ShareListener shareListener = new ShareListener() {
        @Override
        public void shareSuccess() {
            hideProgress();
            Toast.makeText(CyclingResultActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareFailure(Exception e) {
            hideProgress();
            Toast.makeText(CyclingResultActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void shareCancel() {
            hideProgress();
        }
    };
}
