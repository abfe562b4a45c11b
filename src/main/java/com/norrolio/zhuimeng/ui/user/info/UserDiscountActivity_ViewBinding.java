/*
 * Fills UserDiscountActivity's llUserDiscount from the layout at construction and sets it back to
 * null in unbind(), which throws IllegalStateException on a second call.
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
 * Binds the discount list of UserDiscountActivity.
 */
public class UserDiscountActivity_ViewBinding<T extends UserDiscountActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserDiscountActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no ll_user_discount view or if that view is not a
        // LinearLayoutForListView; the quoted text names the field in that error.
        target.llUserDiscount = Utils.findRequiredViewAsType(source, R.id.ll_user_discount, "field 'llUserDiscount'", LinearLayoutForListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llUserDiscount = null;

        this.target = null;
    }
}
