/*
 * Shows the user's credit score: onCreate binds the views and fires one userCredit request, whose
 * answer is written into tvUserCreditNum, while a failure only shows a toast.
 */
package com.norrolio.zhuimeng.ui.user.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UserCredit;

import rx.Subscriber;

/**
 * 信用积分: the user's score from userCredit.
 */
public class UserCreditActivity extends ToolBarActivity {
    @BindView(R.id.tv_user_credit_num)
    TextView tvUserCreditNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit);
        ButterKnife.bind(this);
        httpCredit();
    }

    private void httpCredit() {
        // No progress indicator is shown; until the answer arrives the score view keeps its layout
        // text.
        APIFactory.getApiInstance().userCredit(null)
                .compose(RxHelper.<UserCredit>handleResult())
                .subscribe(new Subscriber<UserCredit>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UserCreditActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(UserCredit userCredit) {
                        // Called at most once for this request, so the text is set once.
                        tvUserCreditNum.setText(userCredit.getScore());
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "信用积分";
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
}
