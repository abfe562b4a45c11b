/*
 * Lists the help entries returned by notUserMainHelp in a vertical RecyclerView. mDatas starts
 * empty and is handed to the adapter before the single request in onCreate. On success, onNext
 * appends the entries to that same list and notifies the adapter; on failure, a toast shows the
 * error message.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.adapter.UserCenterNotLoginAdapter;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UserNotLoginHelp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 新手指引: the common questions from notUserMainHelp.
 */
public class UserGuideActivity extends ToolBarActivity {
    @BindView(R.id.rv_user_guide)
    RecyclerView rvUserGuide;

    /**
     * Handed to mAdapter and appended to only by the request's onNext, so a second request would
     * add its entries after the first ones.
     */
    private List<UserNotLoginHelp> mDatas = new ArrayList<>();
    private UserCenterNotLoginAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        ButterKnife.bind(this);
        // A RecyclerView lays out no rows without a layout manager, so one is set before any data
        // arrives.
        rvUserGuide.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UserCenterNotLoginAdapter(this, mDatas);
        rvUserGuide.setAdapter(mAdapter);
        httpGuide();
    }

    private void httpGuide() {
        APIFactory.getApiInstance().notUserMainHelp()
                .compose(RxHelper.<List<UserNotLoginHelp>>handleResult())
                .subscribe(new Subscriber<List<UserNotLoginHelp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UserGuideActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<UserNotLoginHelp> helps) {
                        mDatas.addAll(helps);
                        // A whole-list notify is used because the rows were appended in bulk;
                        // without it, the new entries would not appear.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "新手指引";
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
