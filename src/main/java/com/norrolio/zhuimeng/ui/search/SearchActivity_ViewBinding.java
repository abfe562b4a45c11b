/*
 * Wires SearchActivity's view fields to views found under a source view, and sends clicks on four
 * of them to the activity's one onClick method; unbind undoes all of it. The constructor looks
 * each view up by id, checks its type, and stores it in the target's field. For each clickable
 * view it also keeps the view in a private field, so that unbind can later remove the listener.
 * The binder holds the target from construction until unbind, and unbind works only once.
 */
package com.norrolio.zhuimeng.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.zhuimeng.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in. It stays non-null from the constructor until
     * unbind, and unbind uses that null as its "already cleared" marker.
     */
    protected T target;

    /**
     * Each of these four fields holds a view that got a click listener, so unbind can detach that
     * listener. Views bound only as fields need no entry here.
     */
    private View view2131624463;
    private View view2131624327;
    private View view2131624331;
    private View view2131624228;

    /**
     * Must run on the main thread. A missing id, or a view of the wrong class, makes the lookup
     * fail with an exception carrying the given description, so a layout that lacks any of these
     * ids cannot be bound.
     */
    @UiThread
    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is fetched untyped first because it serves two purposes: it is cast for the
        // field and it is also kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_search_bar, "field 'tvSearchBar' and method 'onClick'");
        target.tvSearchBar = Utils.castView(view, R.id.tv_search_bar, "field 'tvSearchBar'", TextView.class);
        view2131624463 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views call this same onClick, and the view passed in is the
                // only thing that tells them apart.
                target.onClick(p0);
            }
        });
        // Plain field bindings: each is looked up and cast in one call, and no reference is kept
        // beyond the target's field.
        target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'etSearchBar'", EditText.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.searchHead = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'searchHead'", LinearLayout.class);
        target.tvSearchMyPosition = Utils.findRequiredViewAsType(source, R.id.tv_search_my_position, "field 'tvSearchMyPosition'", TextView.class);
        target.ivUsuallyAddressStar1 = Utils.findRequiredViewAsType(source, R.id.iv_usually_address_star1, "field 'ivUsuallyAddressStar1'", ImageView.class);
        target.tvUsuallyAddressTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_title1, "field 'tvUsuallyAddressTitle1'", TextView.class);
        target.tvUsuallyAddressContent1 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_content1, "field 'tvUsuallyAddressContent1'", TextView.class);
        target.ivUsuallyAddressStar2 = Utils.findRequiredViewAsType(source, R.id.iv_usually_address_star2, "field 'ivUsuallyAddressStar2'", ImageView.class);
        target.tvUsuallyAddressTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_title2, "field 'tvUsuallyAddressTitle2'", TextView.class);
        target.tvUsuallyAddressContent2 = Utils.findRequiredViewAsType(source, R.id.tv_usually_address_content2, "field 'tvUsuallyAddressContent2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_usually_address1, "field 'rlUsuallyAddress1' and method 'onClick'");
        target.rlUsuallyAddress1 = Utils.castView(view, R.id.rl_usually_address1, "field 'rlUsuallyAddress1'", RelativeLayout.class);
        view2131624327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_usually_address2, "field 'rlUsuallyAddress2' and method 'onClick'");
        target.rlUsuallyAddress2 = Utils.castView(view, R.id.rl_usually_address2, "field 'rlUsuallyAddress2'", RelativeLayout.class);
        view2131624331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The history list is bound as the library's LinearLayoutForListView type, so the layout
        // must declare that exact class under this id.
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayoutForListView.class);
        view = Utils.findRequiredView(source, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear' and method 'onClick'");
        target.tvSearchHistoryClear = Utils.castView(view, R.id.tv_search_history_clear, "field 'tvSearchHistoryClear'", TextView.class);
        view2131624228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call, or one made after the constructor failed to set the target, stops
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field is nulled so the activity no longer reaches its views after unbind; code
        // touching them afterwards gets a NullPointerException.
        target.tvSearchBar = null;
        target.etSearchBar = null;
        target.rvSearch = null;
        target.searchHead = null;
        target.tvSearchMyPosition = null;
        target.ivUsuallyAddressStar1 = null;
        target.tvUsuallyAddressTitle1 = null;
        target.tvUsuallyAddressContent1 = null;
        target.ivUsuallyAddressStar2 = null;
        target.tvUsuallyAddressTitle2 = null;
        target.tvUsuallyAddressContent2 = null;
        target.rlUsuallyAddress1 = null;
        target.rlUsuallyAddress2 = null;
        target.llSearchHistory = null;
        target.tvSearchHistoryClear = null;

        // The anonymous listeners capture target, so each view's listener is removed; otherwise
        // the views would keep the activity reachable.
        view2131624463.setOnClickListener(null);
        view2131624463 = null;
        view2131624327.setOnClickListener(null);
        view2131624327 = null;
        view2131624331.setOnClickListener(null);
        view2131624331 = null;
        view2131624228.setOnClickListener(null);
        view2131624228 = null;

        // Cleared last, so a repeated call hits the check above rather than clearing the fields
        // again.
        this.target = null;
    }
}
