/*
 * Shows the signed-in user's balance and deposit, and lets the user recharge, ask for the deposit
 * back or open money details. onCreate only binds views through ButterKnife. onResume redraws from
 * whatever user object AppHolder holds at that moment. Tapping the refund text opens a
 * confirmation dialog, and only its positive button calls httpRefund. That method shows a progress
 * indicator until the request completes or fails and reports the outcome in a toast.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.User;
import com.norrolio.zhuimeng.util.AppHolder;

import rx.Subscriber;

public class UserWalletActivity extends ToolBarActivity {

    @BindView(R.id.tv_user_wallet_km)
    TextView tvUserWalletKm;
    @BindView(R.id.btn_user_wallet)
    Button btnUserWallet;
    @BindView(R.id.tv_user_wallet_money)
    TextView tvUserWalletMoney;
    @BindView(R.id.tv_user_wallet_recharge)
    TextView tvUserWalletRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume, not only in onCreate, means returning from the recharge or
        // details screens redraws from the current AppHolder user.
        updateData();
    }

    private void updateData() {
        User user = AppHolder.getInstance().user;
        // AppHolder's user is read without a null check, so a missing user throws
        // NullPointerException on every resume.
        tvUserWalletKm.setText(user.getMoney());//余额
        // Concatenation builds text such as 押金99元 for a deposit of 99.
        tvUserWalletMoney.setText("押金" + user.getDeposit() + "元");//保证金
    }

    /**
     * Builds a confirm/cancel dialog. Cancel only closes it; confirm closes it and then starts the
     * refund request.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定申请退还押金吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                httpRefund();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 保证金 退款
     */
    private void httpRefund() {
        // Progress is shown before subscribing and hidden in both onCompleted and onError, the two
        // terminal callbacks, so it clears whichever way the call ends.
        showProgress();
        // applyRefund is called with null. The result passes through RxHelper.handleResult, and
        // any failure surfaces in onError, whose message is toasted as is.
        APIFactory.getApiInstance().applyRefund(null)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                        MessageUtils.showShortToast(UserWalletActivity.this, "退款申请已发送");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(UserWalletActivity.this, e.getMessage());
                    }

                    // The response body is ignored; success is judged only by reaching
                    // onCompleted.
                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    @OnClick({R.id.btn_user_wallet, R.id.tv_user_wallet_recharge})
    public void onClick(View view) {
        // Both bound views arrive here. The button opens the recharge screen, and the "退押金"
        // text opens the deposit refund dialog.
        switch (view.getId()) {
            case R.id.btn_user_wallet://充值
                startActivity(WalletRechargeActivity.class);
                break;
            case R.id.tv_user_wallet_recharge://退押金
                dialog();
                break;
            // Any other id is ignored; only the two ids listed in @OnClick are routed here.
            default:
                break;
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "我的钱包";
    }

    /**
     * The left toolbar button gets the back icon and calls onBackPressed, the same path as the
     * system back key.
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

    /**
     * The right toolbar button gets the mingxi icon and opens MoneyDetailsActivity.
     */
    @Override
    public boolean setupToolBarRightButton(View rightButton) {
        ((ImageView) rightButton).setImageResource(R.drawable.mingxi);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MoneyDetailsActivity.class);
            }
        });
        return true;
    }
}
