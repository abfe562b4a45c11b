/*
 * Lists the user's money movements: onCreate binds the list view to an initially empty
 * ArrayAdapter and fires one moneyDetail request. Each returned entry becomes one text row added
 * to the adapter; a failure only shows a toast.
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
import com.norrolio.zhuimeng.model.PageModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.MoneyDetails;

import rx.Subscriber;

/**
 * 明细: the user's money movements from moneyDetail.
 */
public class MoneyDetailsActivity extends ToolBarActivity {
    @BindView(R.id.ll_money_details)
    LinearLayoutForListView llMoneyDetails;

    /**
     * Created without a backing list; rows are appended as the answer arrives.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_details);
        ButterKnife.bind(this);
        // Without a TextView id, ArrayAdapter needs item_user_list's root view to be a TextView.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_user_list);
        llMoneyDetails.setAdapter(mAdapter);
        httpData();
    }

    private void httpData() {
        // The arguments "1" and "20" are fixed, so only this one response is shown and nothing
        // more is requested.
        APIFactory.getApiInstance().moneyDetail("1", "20")
                .compose(RxHelper.<PageModel<MoneyDetails>>handleResult())
                .subscribe(new Subscriber<PageModel<MoneyDetails>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(MoneyDetailsActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(PageModel<MoneyDetails> data) {
                        for (MoneyDetails item : data.getList()) {
                            // A row reads title, two spaces, amount with 元, then the time on a
                            // second line; a title of 充值 with amount 10 starts as "充值  10元".
                            mAdapter.add(item.getTitle() + "  " + item.getAmount() + "元\n" + item.getCtime());
                        }
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "明细";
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
