/*
 * Connects UserCreditActivity to its layout by looking up the score TextView into the target's
 * field and clearing it again in unbind(), which throws if called twice.
 */
package com.norrolio.zhuimeng.ui.user.credit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Binds the score text of UserCreditActivity.
 */
public class UserCreditActivity_ViewBinding<T extends UserCreditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserCreditActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup: the layout must contain this id with a TextView, or binding fails.
        target.tvUserCreditNum = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_num, "field 'tvUserCreditNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvUserCreditNum = null;

        this.target = null;
    }
}
