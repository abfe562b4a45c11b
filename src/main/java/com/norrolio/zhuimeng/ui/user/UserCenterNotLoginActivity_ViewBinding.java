/*
 * Binds the not-logged-in user centre's list, toolbar background, toolbar icon and WebView onto
 * UserCenterNotLoginActivity. Taps on the icon go through a debouncing listener to the activity's
 * no-argument onClick, which calls onBackPressed. unbind() nulls the four fields, removes the
 * icon's listener through the kept view and then releases the target, throwing if called twice.
 */
package com.norrolio.zhuimeng.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class UserCenterNotLoginActivity_ViewBinding<T extends UserCenterNotLoginActivity> implements Unbinder {
    protected T target;
    private View diyToolbarIvView;

    @UiThread
    public UserCenterNotLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rvUserCenter = Utils.findRequiredViewAsType(source, R.id.rv_user_center, "field 'rvUserCenter'", RecyclerView.class);
        target.diyToolbarBg = Utils.findRequiredView(source, R.id.diy_toolbar_bg, "field 'diyToolbarBg'");
        view = Utils.findRequiredView(source, R.id.diy_toolbar_iv, "field 'diyToolbarIv' and method 'onClick'");
        target.diyToolbarIv = Utils.castView(view, R.id.diy_toolbar_iv, "field 'diyToolbarIv'", ImageView.class);
        diyToolbarIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's handler takes no View, so the clicked view is ignored here.
                target.onClick();
            }
        });
        target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvUserCenter = null;
        target.diyToolbarBg = null;
        target.diyToolbarIv = null;
        target.wb = null;
        diyToolbarIvView.setOnClickListener(null);
        diyToolbarIvView = null;

        this.target = null;
    }
}
