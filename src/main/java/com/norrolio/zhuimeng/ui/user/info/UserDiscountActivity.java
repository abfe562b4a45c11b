/*
 * Shows the signed-in user's discounts as one text row each. onCreate sets the layout, binds the
 * views, attaches an empty ArrayAdapter and then sends the request. On success, onNext appends one
 * formatted string per discount; on failure, a short toast shows the error's message.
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
import com.norrolio.zhuimeng.model.bean.UserDiscount;

import java.util.List;

import rx.Subscriber;

/**
 * 我的优惠: the user's discounts from userDiscount.
 */
public class UserDiscountActivity extends ToolBarActivity {
    @BindView(R.id.ll_user_discount)
    LinearLayoutForListView llUserDiscount;

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_discount);
        ButterKnife.bind(this);
        // An ArrayAdapter built with only a layout id puts each string into the row's root view,
        // so item_user_list must have a TextView as its root.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_user_list);
        llUserDiscount.setAdapter(mAdapter);
        httpData();
    }

    private void httpData() {
        // Sent once from onCreate, with null as its only argument; after handleResult, the stream
        // delivers a List<UserDiscount> to onNext.
        APIFactory.getApiInstance().userDiscount(null)
                .compose(RxHelper.<List<UserDiscount>>handleResult())
                .subscribe(new Subscriber<List<UserDiscount>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UserDiscountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<UserDiscount> data) {
                        for (UserDiscount item : data) {
                            // Each add refreshes the list by default. For title T, amount 5 and
                            // end time E, the row reads "T  5元" with "有效期至 E" on the next line.
                            mAdapter.add(item.getTitle() + "  " + item.getAmount() + "元\n有效期至 " + item.getEtime());
                        }
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "我的优惠";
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
