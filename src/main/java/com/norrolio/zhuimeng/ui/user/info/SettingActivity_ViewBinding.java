/*
 * Connects SettingActivity's log-out button to its no-argument onClick() when constructed, and
 * detaches that link in unbind(). The constructor needs a source view that already contains the
 * button, and unbind() may run only once.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Routes the log-out button of SettingActivity to target.onClick().
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind() can remove the listener; the activity gets no field for this
     * button.
     */
    private View btnSettingLogoutView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_setting_logout, "method 'onClick'");
        btnSettingLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        btnSettingLogoutView.setOnClickListener(null);
        btnSettingLogoutView = null;

        this.target = null;
    }
}
