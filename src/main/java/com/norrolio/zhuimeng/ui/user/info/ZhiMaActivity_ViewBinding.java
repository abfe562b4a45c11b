/*
 * Wires ZhiMaActivity's two text fields and its submit button from a root view, and undoes that
 * wiring in unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Binds the name and ID fields of ZhiMaActivity and routes the submit button to target.onClick().
 */
public class ZhiMaActivity_ViewBinding<T extends ZhiMaActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared last in unbind; a null here is what marks the bindings as
     * already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View btnRegisterSubmitView;

    @UiThread
    public ZhiMaActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted description names the member in the error raised when the layout lacks this
        // id.
        target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
        target.etRegisterId = Utils.findRequiredViewAsType(source, R.id.et_register_id, "field 'etRegisterId'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_submit, "method 'onClick'");
        btnRegisterSubmitView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so a rapid
        // double tap submits once.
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
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etRegisterName = null;
        target.etRegisterId = null;

        // Detaching the listener drops the anonymous class's reference to target.
        btnRegisterSubmitView.setOnClickListener(null);
        btnRegisterSubmitView = null;

        this.target = null;
    }
}
