/*
 * Pages through help entries, one per screen. A PagerAdapter over mDatas inflates a title and
 * content page for each position. onCreateView attaches that adapter to the ViewPager before the
 * notUserMainHelp request fills mDatas and calls notifyDataSetChanged. Until the response arrives,
 * getCount returns 0 and the pager shows nothing.
 */
package com.norrolio.zhuimeng.support.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.UserNotLoginHelp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 未登录时的帮助：常见问题，每页一个
 */
public class HelpViewPagerDialog extends DialogFragment {
    /**
     * Shared by the adapter and the request callback; it grows only by appending.
     */
    private List<UserNotLoginHelp> mDatas = new ArrayList<>();

    /**
     * Kept as a field so the same adapter instance is both attached to the pager and notified from
     * the request callback.
     */
    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand, because the pager expects
            // the adapter to add each page to the container itself.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_user_center_not_login, container, false);
            ((TextView) page.findViewById(R.id.tv_item_help_title)).setText(mDatas.get(position).getTitle());
            ((TextView) page.findViewById(R.id.tv_item_help_content)).setText(mDatas.get(position).getContent());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added, keeping the container in step
            // with the pager.
            container.removeView((View) object);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_help_pager, container, false);
        ((ViewPager) view.findViewById(R.id.vp_help)).setAdapter(mAdapter);
        APIFactory.getApiInstance().notUserMainHelp()
                .compose(RxHelper.<List<UserNotLoginHelp>>handleResult())
                .subscribe(new Subscriber<List<UserNotLoginHelp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request leaves mDatas empty, and the pager stays blank.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<UserNotLoginHelp> helps) {
                        mDatas.addAll(helps);
                        // Without a getItemPosition override, pages that already exist are not
                        // rebuilt; only the new count is picked up.
                        mAdapter.notifyDataSetChanged();
                    }
                });
        return view;
    }
}
