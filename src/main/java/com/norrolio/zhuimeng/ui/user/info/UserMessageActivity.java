/*
 * Shows the user's messages as text rows. onCreate binds the list, attaches an empty ArrayAdapter
 * and sends one userMessage request. On success, each message becomes one row string in the order
 * returned; on failure, a short toast shows the error's message.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UserMessageList;

import rx.Subscriber;

/**
 * 我的消息: the user's messages from userMessage.
 */
public class UserMessageActivity extends ToolBarActivity {
    @BindView(R.id.ll_user_message)
    LinearLayoutForListView llUserMessage;

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        ButterKnife.bind(this);
        // This constructor needs item_user_list to have a TextView as its root, since ArrayAdapter
        // sets each string on the row's root view.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_user_list);
        llUserMessage.setAdapter(mAdapter);
        httpData();
    }

    private void httpData() {
        // Sent once, with the string arguments "1" and "20"; only the list in that one response is
        // shown.
        APIFactory.getApiInstance().userMessage("1", "20")
                .compose(RxHelper.<UserMessageList>handleResult())
                .subscribe(new Subscriber<UserMessageList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UserMessageActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(UserMessageList data) {
                        for (UserMessageList.Message item : data.getList()) {
                            // For title T, time C and content X, a row reads "T  C" with X on the
                            // next line; getCtime is concatenated as returned, without formatting.
                            mAdapter.add(item.getTitle() + "  " + item.getCtime() + "\n" + item.getContent());
                        }
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "我的消息";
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
