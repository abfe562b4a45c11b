/*
 * Connects InviteFriendsActivity to its layout: the constructor fills the title and content text
 * fields and sends share button taps to target.onClick() through a debouncing listener. The button
 * is kept so unbind() can remove that listener; unbind() then clears the fields and throws if
 * called a second time.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Binds the share texts of InviteFriendsActivity and routes the share button to target.onClick().
 */
public class InviteFriendsActivity_ViewBinding<T extends InviteFriendsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can detach its listener.
     */
    private View btnInviteShareView;

    @UiThread
    public InviteFriendsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
        target.tvInviteContent = Utils.findRequiredViewAsType(source, R.id.tv_invite_content, "field 'tvInviteContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_invite_share, "method 'onClick'");
        btnInviteShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The target's handler takes no view, so the clicked view is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvInviteTitle = null;
        target.tvInviteContent = null;

        // The listener is removed before the reference is dropped so the button no longer reaches
        // the target.
        btnInviteShareView.setOnClickListener(null);
        btnInviteShareView = null;

        this.target = null;
    }
}
