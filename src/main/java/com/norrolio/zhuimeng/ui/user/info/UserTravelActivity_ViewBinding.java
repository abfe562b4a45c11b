/*
 * Sets UserTravelActivity's llUserTravel from the layout when constructed and clears it in
 * unbind(); a second unbind() throws IllegalStateException.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.zhuimeng.R;

/**
 * Binds the trip list of UserTravelActivity.
 */
public class UserTravelActivity_ViewBinding<T extends UserTravelActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserTravelActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming 'llUserTravel', when ll_user_travel is missing or is not a
        // LinearLayoutForListView; onCreate uses the field right after binding.
        target.llUserTravel = Utils.findRequiredViewAsType(source, R.id.ll_user_travel, "field 'llUserTravel'", LinearLayoutForListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llUserTravel = null;

        this.target = null;
    }
}
