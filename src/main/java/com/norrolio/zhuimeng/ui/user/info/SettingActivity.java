/*
 * Shows the settings screen whose logout button calls the logout API with progress shown. Both the
 * success and the error path end in the same onNext, which clears the session through RxHelper,
 * posts a SignOutEvent and closes the screen.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;

import rx.Subscriber;

/**
 * 设置: log-out. After the server's answer, whatever it is, the session is cleared as a forced
 * log-out does.
 */
public class SettingActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_setting_logout)
    public void onClick() {
        showProgress();
        APIFactory.getApiInstance().logout(null)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress is hidden here, before onNext closes the screen.
                        hideProgress();
                        MessageUtils.showShortToast(SettingActivity.this, e.getMessage());
                        // A chosen log-out ends here whatever the server answers.
                        onNext(null);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The argument is never read, which is why onError can pass null; the
                        // session is cleared before the event so listeners see the user as logged
                        // out.
                        RxHelper.onUserLogout();
                        Arad.bus.post(new EventModel.SignOutEvent());
                        finish();
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "设置";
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
