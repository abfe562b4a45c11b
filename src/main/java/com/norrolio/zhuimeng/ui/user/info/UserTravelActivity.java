/*
 * Lists the user's trips from one userTrip request and opens a trip's details on tap. Each trip in
 * the response page is appended to mDatas and, in the same order, rendered as one adapter string,
 * so a row's position matches its trip's index in mDatas. The click listener reads the tapped
 * trip's id from mDatas and starts UserTripDetail with it under the key "id".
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
import com.norrolio.zhuimeng.model.bean.UserTrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * 我的行程: the user's trips from userTrip. A row opens UserTripDetail with that trip's id.
 */
public class UserTravelActivity extends ToolBarActivity {
    @BindView(R.id.ll_user_travel)
    LinearLayoutForListView llUserTravel;

    /**
     * Holds the trips in row order; it is filled in onNext before the row strings are added, and
     * read by the click listener.
     */
    private List<UserTrip> mDatas = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_travel);
        ButterKnife.bind(this);
        mAdapter = new ArrayAdapter<>(this, R.layout.item_user_list);
        llUserTravel.setOnItemClickLinstener(listener);
        llUserTravel.setAdapter(mAdapter);
        httpTrip();
    }

    private void httpTrip() {
        APIFactory.getApiInstance().userTrip("1", "20")
                .compose(RxHelper.<PageModel<UserTrip>>handleResult())
                .subscribe(new Subscriber<PageModel<UserTrip>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(UserTravelActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(PageModel<UserTrip> page) {
                        mDatas.addAll(page.getList());
                        // Formats with the device's default time zone and locale, giving
                        // year-month-day followed by 24-hour hours and minutes.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        for (UserTrip trip : page.getList()) {
                            // unlock_time is taken as seconds and scaled to the milliseconds that
                            // Date expects, e.g. 90 becomes 90000 ms; the long literal keeps the
                            // product in long arithmetic. A row reads the time and the total in 元,
                            // then unlock address → lock address on the next line.
                            mAdapter.add(format.format(new Date(trip.getUnlock_time() * 1000L)) + "  " + trip.getTotal() + "元\n"
                                    + trip.getUnlock_addre() + " → " + trip.getLocked_addre());
                        }
                    }
                });
    }

    /**
     * A row's view id is its index in mDatas.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // "id" is the key UserTripDetail reads. get throws IndexOutOfBoundsException for a
            // view id that is not a valid index.
            bundle.putString("id", mDatas.get(v.getId()).getId());
            startActivity(UserTripDetail.class, bundle);
        }
    };

    @Override
    public String setupToolBarTitle() {
        return "我的行程";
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
