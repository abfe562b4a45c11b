/*
 * Binds ManualUnlockActivity's flashlight image, six digit text views and code edit field from a
 * source view, and sends debounced clicks on the flashlight to the activity's onClick. Only the
 * flashlight gets a listener, so it alone is kept in view2131624173 for unbind to detach. unbind
 * nulls every field, removes that listener and clears the target, so a second call throws.
 */
package com.norrolio.zhuimeng.ui.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

public class ManualUnlockActivity_ViewBinding<T extends ManualUnlockActivity> implements Unbinder {
    protected T target;

    private View view2131624173;

    @UiThread
    public ManualUnlockActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fetched untyped so the same view can be both cast into the field and kept for its
        // listener. A missing id or wrong class raises an exception naming the field.
        view = Utils.findRequiredView(source, R.id.iv_manual_unlock_flashlight, "field 'ivManualUnlockFlashlight' and method 'onClick'");
        target.ivManualUnlockFlashlight = Utils.castView(view, R.id.iv_manual_unlock_flashlight, "field 'ivManualUnlockFlashlight'", ImageView.class);
        view2131624173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The six digit boxes and the edit field need no listener here; the activity attaches its
        // TextWatcher to the edit field itself.
        target.tvManualUnlock1 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_1, "field 'tvManualUnlock1'", TextView.class);
        target.tvManualUnlock2 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_2, "field 'tvManualUnlock2'", TextView.class);
        target.tvManualUnlock3 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_3, "field 'tvManualUnlock3'", TextView.class);
        target.tvManualUnlock4 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_4, "field 'tvManualUnlock4'", TextView.class);
        target.tvManualUnlock5 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_5, "field 'tvManualUnlock5'", TextView.class);
        target.tvManualUnlock6 = Utils.findRequiredViewAsType(source, R.id.tv_manual_unlock_6, "field 'tvManualUnlock6'", TextView.class);
        target.etManualUnlock = Utils.findRequiredViewAsType(source, R.id.et_manual_unlock, "field 'etManualUnlock'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because the target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivManualUnlockFlashlight = null;
        target.tvManualUnlock1 = null;
        target.tvManualUnlock2 = null;
        target.tvManualUnlock3 = null;
        target.tvManualUnlock4 = null;
        target.tvManualUnlock5 = null;
        target.tvManualUnlock6 = null;
        target.etManualUnlock = null;

        // The listener captures target, so it is removed to stop the view from keeping the
        // activity reachable.
        view2131624173.setOnClickListener(null);
        view2131624173 = null;

        this.target = null;
    }
}
