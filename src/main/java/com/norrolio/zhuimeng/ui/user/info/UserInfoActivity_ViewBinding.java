/*
 * Wires UserInfoActivity to its layout. The avatar ImageView and name TextView become fields of
 * the target, while the school and address rows get only debounced click listeners that pass the
 * tapped view to target.onClick(View). unbind() nulls the two fields, detaches both listeners and
 * drops the target; calling it twice throws.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Binds the avatar and name of UserInfoActivity and routes the two rows to target.onClick.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    /**
     * The two rows are held here, not on the activity, only so that unbind() can remove their
     * listeners.
     */
    private View rlUserInfoSchoolView;
    private View rlUserInfoAddressView;

    @UiThread
    public UserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivUserInfoHead = Utils.findRequiredViewAsType(source, R.id.iv_user_info_head, "field 'ivUserInfoHead'", ImageView.class);
        target.tvUserInfoName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'tvUserInfoName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_info_school, "method 'onClick'");
        rlUserInfoSchoolView = view;
        // DebouncingOnClickListener ignores a click from any debounced view until the main thread
        // has run a posted reset, so a fast double tap opens the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter, so the listener keeps that reference
                // to the activity until unbind() removes the listener.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_info_address, "method 'onClick'");
        rlUserInfoAddressView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUserInfoHead = null;
        target.tvUserInfoName = null;

        rlUserInfoSchoolView.setOnClickListener(null);
        rlUserInfoSchoolView = null;
        rlUserInfoAddressView.setOnClickListener(null);
        rlUserInfoAddressView = null;

        this.target = null;
    }
}
