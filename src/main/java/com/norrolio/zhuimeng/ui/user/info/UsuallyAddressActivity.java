/*
 * Shows up to two saved addresses and opens the search screen to set either one. onCreate
 * registers on the Arad event bus and fetches the list. Each ChangeUserInfoEvent fetches it again,
 * and onDestroy unregisters and cancels the stored request. A fetched list fills each slot's star,
 * title and detail text and records the entry's id. onClick later passes that id on to
 * SearchActivity.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UsuallyAddress;
import com.norrolio.zhuimeng.ui.search.SearchActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class UsuallyAddressActivity extends ToolBarActivity {

    @BindView(R.id.iv_usually_address_star1)
    ImageView ivUsuallyAddressStar1;
    @BindView(R.id.rl_usually_address1)
    RelativeLayout rlUsuallyAddress1;
    @BindView(R.id.iv_usually_address_star2)
    ImageView ivUsuallyAddressStar2;
    @BindView(R.id.rl_usually_address2)
    RelativeLayout rlUsuallyAddress2;
    @BindView(R.id.tv_usually_address_title1)
    TextView tvUsuallyAddressTitle1;
    @BindView(R.id.tv_usually_address_content1)
    TextView tvUsuallyAddressContent1;
    @BindView(R.id.tv_usually_address_title2)
    TextView tvUsuallyAddressTitle2;
    @BindView(R.id.tv_usually_address_content2)
    TextView tvUsuallyAddressContent2;

    /**
     * These hold the ids of the addresses in slots one and two. Each stays null until a fetch
     * returns that many entries, and a later shorter list never clears it.
     */
    private String mId1;
    private String mId2;
    /**
     * Holds the list request so onDestroy can cancel it; each httpGetList call overwrites it.
     */
    private Subscription mListSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usually_address);
        ButterKnife.bind(this);
        // Registration happens before the first fetch, so an event posted while that request is in
        // flight also triggers a reload.
        Arad.bus.register(this);
        httpGetList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops onEvent from firing on a destroyed activity. Unsubscribing keeps the
        // stored request's onNext from writing into its views.
        Arad.bus.unregister(this);
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
    }


    /**
     * 网络请求 获得地址列表
     */
    private void httpGetList() {
        mListSubscription = APIFactory.getApiInstance().usuallyAddress(null)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<List<UsuallyAddress>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch leaves the slots and ids as they were and shows the error
                        // message in a long toast.
                        MessageUtils.showLongToast(UsuallyAddressActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<UsuallyAddress> usuallyAddresses) {
                        // Only sizes 1 and 2 are handled. An empty list, or one with three or more
                        // entries, changes nothing. A list of 1 that follows a list of 2 leaves
                        // slot two showing the old entry and old mId2.
                        if (usuallyAddresses.size() == 1) {
                            ivUsuallyAddressStar1.setImageResource(R.drawable.icon_star);
                            tvUsuallyAddressTitle1.setText(usuallyAddresses.get(0).getAddress());
                            tvUsuallyAddressContent1.setText(usuallyAddresses.get(0).getAddress_ext());
                            mId1 = usuallyAddresses.get(0).getId();
                        }
                        // With two entries, index 0 fills slot one and index 1 fills slot two. The
                        // star image is set only on a slot that received data.
                        if (usuallyAddresses.size() == 2) {
                            ivUsuallyAddressStar1.setImageResource(R.drawable.icon_star);
                            tvUsuallyAddressTitle1.setText(usuallyAddresses.get(0).getAddress());
                            tvUsuallyAddressContent1.setText(usuallyAddresses.get(0).getAddress_ext());
                            mId1 = usuallyAddresses.get(0).getId();
                            ivUsuallyAddressStar2.setImageResource(R.drawable.icon_star);
                            tvUsuallyAddressTitle2.setText(usuallyAddresses.get(1).getAddress());
                            tvUsuallyAddressContent2.setText(usuallyAddresses.get(1).getAddress_ext());
                            mId2 = usuallyAddresses.get(1).getId();
                        }
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "常用地址";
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

    @OnClick({R.id.rl_usually_address1, R.id.rl_usually_address2})
    public void onClick(View view) {
        // A fresh Bundle is built per click. Slot one sends its id under id1 and slot two under
        // id2, and both send key=1.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_usually_address1:
                // Without a loaded id the extra is omitted. For example, tapping slot two before
                // any second address exists sends only key=1.
                if (!TextUtils.isEmpty(mId1)) {
                    bundle.putString("id1", mId1);
                }
                bundle.putInt("key", 1);
                startActivity(SearchActivity.class, bundle);
                break;
            case R.id.rl_usually_address2:
                if (!TextUtils.isEmpty(mId2)) {
                    bundle.putString("id2", mId2);
                }
                bundle.putInt("key", 1);
                startActivity(SearchActivity.class, bundle);
                break;
        }
    }

    /**
     * Delivered on the main thread; every ChangeUserInfoEvent reloads the whole list and replaces
     * mListSubscription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.ChangeUserInfoEvent event) {
        httpGetList();
    }
}
