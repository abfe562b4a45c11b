/*
 * Sets UserMessageActivity's llUserMessage from the layout at construction and clears it in
 * unbind(), which throws IllegalStateException if the bindings were already cleared.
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
 * Binds the message list of UserMessageActivity.
 */
public class UserMessageActivity_ViewBinding<T extends UserMessageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserMessageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, with the field name in its message, when ll_user_message is missing or is not a
        // LinearLayoutForListView.
        target.llUserMessage = Utils.findRequiredViewAsType(source, R.id.ll_user_message, "field 'llUserMessage'", LinearLayoutForListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llUserMessage = null;

        this.target = null;
    }
}
