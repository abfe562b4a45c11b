/*
 * Connects MoneyDetailsActivity to its layout by looking up the details list into the target's
 * field and clearing it in unbind(), which throws if called twice.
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
 * Binds the money detail list of MoneyDetailsActivity.
 */
public class MoneyDetailsActivity_ViewBinding<T extends MoneyDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MoneyDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup: the layout must hold this id with a LinearLayoutForListView.
        target.llMoneyDetails = Utils.findRequiredViewAsType(source, R.id.ll_money_details, "field 'llMoneyDetails'", LinearLayoutForListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llMoneyDetails = null;

        this.target = null;
    }
}
