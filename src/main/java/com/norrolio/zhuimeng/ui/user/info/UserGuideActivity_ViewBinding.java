/*
 * Assigns UserGuideActivity's rvUserGuide from the layout when constructed and clears it in
 * unbind(); a second unbind() throws IllegalStateException.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Binds the help list of UserGuideActivity.
 */
public class UserGuideActivity_ViewBinding<T extends UserGuideActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserGuideActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with an exception naming 'rvUserGuide' if rv_user_guide is absent or is not a
        // RecyclerView.
        target.rvUserGuide = Utils.findRequiredViewAsType(source, R.id.rv_user_guide, "field 'rvUserGuide'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the null check, so the check and the clearing below use one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvUserGuide = null;

        this.target = null;
    }
}
