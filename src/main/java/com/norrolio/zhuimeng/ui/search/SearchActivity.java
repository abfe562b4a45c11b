/*
 * Shows a place search screen with the user's two common addresses, a persisted keyword history
 * and a list of map POI results. Typing a keyword or tapping a history row runs search(), which
 * records the keyword and starts an asynchronous POI query whose answer fills mPois for
 * mPoiAdapter. Tapping a result or a common address goes through usePlace(), which either returns
 * the coordinates to the caller or saves the place as a common address through the server,
 * depending on the "key" extra. mHistory is shared between the preferences value, the history
 * adapter and the click handlers.
 */
package com.norrolio.zhuimeng.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.poisearch.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UsuallyAddress;
import com.norrolio.zhuimeng.util.LoginUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

/**
 * 搜索地点。key 0：首页搜索，选中后返回坐标（resultCode 2）；key 1：设置常用地址（id1/id2 为要更新的地址）
 */
public class SearchActivity extends ToolBarActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.search_head)
    LinearLayout searchHead;
    @BindView(R.id.tv_search_my_position)
    TextView tvSearchMyPosition;
    @BindView(R.id.iv_usually_address_star1)
    ImageView ivUsuallyAddressStar1;
    @BindView(R.id.tv_usually_address_title1)
    TextView tvUsuallyAddressTitle1;
    @BindView(R.id.tv_usually_address_content1)
    TextView tvUsuallyAddressContent1;
    @BindView(R.id.iv_usually_address_star2)
    ImageView ivUsuallyAddressStar2;
    @BindView(R.id.tv_usually_address_title2)
    TextView tvUsuallyAddressTitle2;
    @BindView(R.id.tv_usually_address_content2)
    TextView tvUsuallyAddressContent2;
    @BindView(R.id.rl_usually_address1)
    RelativeLayout rlUsuallyAddress1;
    @BindView(R.id.rl_usually_address2)
    RelativeLayout rlUsuallyAddress2;
    @BindView(R.id.ll_search_history)
    LinearLayoutForListView llSearchHistory;
    @BindView(R.id.tv_search_history_clear)
    TextView tvSearchHistoryClear;

    /**
     * Read once in onCreate from the "key" extra, defaulting to 0; 0 makes usePlace return
     * coordinates, any other value makes it update a common address.
     */
    private int mKey;
    /**
     * Backing list of mPoiAdapter; it is cleared and refilled on every search answer, so the
     * adapter must be notified after each change.
     */
    private List<PoiItem> mPois = new ArrayList<>();
    /**
     * Kept newest first with no repeats by search(); the same list instance backs mHistoryAdapter,
     * so it is changed in place and never reassigned.
     */
    private List<String> mHistory = new ArrayList<>();  /** 搜索历史，存于 searchHistory，换行分隔 */
    private ArrayAdapter<String> mHistoryAdapter;
    /**
     * Slots stay null until httpGetAddress fills them, and useAddress ignores a null slot, so
     * tapping an empty row does nothing.
     */
    private UsuallyAddress[] mAddresses = new UsuallyAddress[2];  /** 两个常用地址 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mKey = getIntent().getIntExtra("key", 0);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        // mPoiAdapter is a field initializer, so it already exists when onCreate runs.
        rvSearch.setAdapter(mPoiAdapter);
        // The empty check matters because "".split("\n") yields one empty entry; for a stored
        // "b\na" the history becomes [b, a].
        if (!TextUtils.isEmpty(Arad.preferences.getString("searchHistory"))) {
            mHistory.addAll(Arrays.asList(Arad.preferences.getString("searchHistory").split("\n")));
        }
        mHistoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mHistory);
        // The clicked row's id is used as the index into mHistory, and the keyword is both shown
        // in the search bar and searched again.
        llSearchHistory.setOnItemClickLinstener(v -> {
            etSearchBar.setText(mHistory.get(v.getId()));
            search(mHistory.get(v.getId()));
        });
        llSearchHistory.setAdapter(mHistoryAdapter);
        // Common addresses are fetched only for a logged-in user; otherwise both slots stay null.
        if (LoginUtil.isLogin()) {
            httpGetAddress();
        }
    }

    /** 常用地址 */
    private void httpGetAddress() {
        // Errors are ignored here, so on failure the address rows keep their layout defaults and
        // stay unusable.
        APIFactory.getApiInstance().usuallyAddress(null)
                .compose(RxHelper.<List<UsuallyAddress>>handleResult())
                .subscribe(new Subscriber<List<UsuallyAddress>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<UsuallyAddress> list) {
                        ImageView[] stars = {ivUsuallyAddressStar1, ivUsuallyAddressStar2};
                        TextView[] titles = {tvUsuallyAddressTitle1, tvUsuallyAddressTitle2};
                        TextView[] contents = {tvUsuallyAddressContent1, tvUsuallyAddressContent2};
                        // At most two entries are used: a list of three fills both slots and drops
                        // the third, while a list of one leaves the second slot null.
                        for (int i = 0; i < list.size() && i < 2; i++) {
                            mAddresses[i] = list.get(i);
                            stars[i].setImageResource(R.drawable.icon_star);
                            titles[i].setText(list.get(i).getAddress());
                            contents[i].setText(list.get(i).getAddress_ext());
                        }
                    }
                });
    }

    /** 搜索并记入历史 */
    private void search(String keyword) {
        // Removing before inserting moves a repeated keyword to the front instead of duplicating
        // it: with [b, a], searching "a" gives [a, b].
        mHistory.remove(keyword);
        mHistory.add(0, keyword);
        // The whole list is stored as one newline-joined string, which onCreate splits back on the
        // next start.
        Arad.preferences.putString("searchHistory", TextUtils.join("\n", mHistory)).flush();
        mHistoryAdapter.notifyDataSetChanged();
        // The query has only the keyword, with empty second and third arguments; searchPOIAsyn
        // returns at once and the answer arrives in onPoiSearched.
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyword, "", ""));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Clearing first means any rCode other than 1000 leaves the result list empty rather than
        // showing the previous search.
        mPois.clear();
        if (rCode == 1000) {
            mPois.addAll(result.getPois());
        }
        mPoiAdapter.notifyDataSetChanged();
    }

    /** 使用选中的地点 */
    private void usePlace(double lat, double lng, String address, String addressExt) {
        // Coordinates go back under "lat" and "lon"; the address texts are used only in the update
        // branch.
        if (mKey == 0) {
            Intent data = new Intent();
            data.putExtra("lat", lat);
            data.putExtra("lon", lng);
            setResult(2, data);
            finish();
        } else {
            httpUpdateAddress(String.valueOf(lat), String.valueOf(lng), address, addressExt);
        }
    }

    private void httpUpdateAddress(String lat, String lng, String address, String addressExt) {
        // id1 wins when both extras are present; with neither, id is null and is passed on as is.
        String id = getIntent().getStringExtra("id1") != null ? getIntent().getStringExtra("id1") : getIntent().getStringExtra("id2");
        showProgress();
        APIFactory.getApiInstance().updateAddress(id, lat, lng, address, addressExt, "1")
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(SearchActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The event is posted before finish() so listeners can refresh user data
                        // once the address has changed.
                        Arad.bus.post(new EventModel.ChangeUserInfoEvent());
                        finish();
                    }
                });
    }

    private void useAddress(UsuallyAddress address) {
        // Stored lat and lng are strings, parsed to doubles here so both paths share usePlace.
        if (address != null) {
            usePlace(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLng()),
                    address.getAddress(), address.getAddress_ext());
        }
    }

    /** 搜索栏按钮：有输入时搜索，否则关闭 */
    @OnClick({R.id.tv_search_bar, R.id.rl_usually_address1, R.id.rl_usually_address2, R.id.tv_search_history_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_bar:
                // Trimming makes a bar holding only spaces count as empty, which closes the screen
                // instead of searching.
                String keyword = etSearchBar.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    finish();
                } else {
                    search(keyword);
                }
                break;
            case R.id.rl_usually_address1:
                useAddress(mAddresses[0]);
                break;
            case R.id.rl_usually_address2:
                useAddress(mAddresses[1]);
                break;
            case R.id.tv_search_history_clear:
                mHistory.clear();
                // Writing an empty string makes onCreate's isEmpty check skip loading on the next
                // start.
                Arad.preferences.putString("searchHistory", "").flush();
                mHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /** 搜索结果 */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mPoiAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // inflated two-line row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PoiItem item = mPois.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.getSnippet());
            // The listener is rebound on every bind so it always captures the item now at this
            // position; the title becomes the address and the snippet its extra text.
            holder.itemView.setOnClickListener(v -> usePlace(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude(), item.getTitle(), item.getSnippet()));
        }

        @Override
        public int getItemCount() {
            return mPois.size();
        }
    };
}
