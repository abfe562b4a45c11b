/*
 * Connects the phone registration screen to its layout. The constructor finds six views by id and
 * stores them in the activity's fields. Four of them get debounced click listeners that all call
 * the same target.onClick. unbind undoes this by nulling the fields, detaching the listeners and
 * dropping the target, so it may run only once.
 */
package com.norrolio.zhuimeng.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.zhuimeng.R;

/**
 * Binds the phone verification screen's views and routes four clicks to target.onClick.
 */
public class Register1Activity_ViewBinding<T extends Register1Activity> implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    protected T target;

    /**
     * Clickable views are kept separately so unbind can still remove their listeners after the
     * activity fields are cleared.
     */
    private View ivRegisterDeleteTelView;
    private View tvRegisterGetCodeView;
    private View btnRegisterStep1View;
    private View tvRegisterPactView;

    @UiThread
    public Register1Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws with the given field description if the id is missing from the layout, so every
        // id used here must exist there.
        target.etRegisterTel = Utils.findRequiredViewAsType(source, R.id.et_register_tel, "field 'etRegisterTel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_register_delete_tel, "field 'ivRegisterDeleteTel' and method 'onClick'");
        // castView checks that the found view is an ImageView; the same view object keeps the
        // listener below.
        target.ivRegisterDeleteTel = Utils.castView(view, R.id.iv_register_delete_tel, "field 'ivRegisterDeleteTel'", ImageView.class);
        ivRegisterDeleteTelView = view;
        // The debouncing listener ignores a tap that arrives while an earlier debounced tap is
        // still pending; all four forward to one target.onClick, which has to tell the views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_get_code, "field 'tvRegisterGetCode' and method 'onClick'");
        target.tvRegisterGetCode = Utils.castView(view, R.id.tv_register_get_code, "field 'tvRegisterGetCode'", TextView.class);
        tvRegisterGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two input fields are bound without listeners.
        target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_step1, "field 'btnRegisterStep1' and method 'onClick'");
        target.btnRegisterStep1 = Utils.castView(view, R.id.btn_register_step1, "field 'btnRegisterStep1'", Button.class);
        btnRegisterStep1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_pact, "field 'tvRegisterPact' and method 'onClick'");
        target.tvRegisterPact = Utils.castView(view, R.id.tv_register_pact, "field 'tvRegisterPact'", TextView.class);
        tvRegisterPactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etRegisterTel = null;
        target.ivRegisterDeleteTel = null;
        target.tvRegisterGetCode = null;
        target.etRegisterCode = null;
        target.btnRegisterStep1 = null;
        target.tvRegisterPact = null;

        // Listeners are removed so the views no longer reach the activity through target.
        ivRegisterDeleteTelView.setOnClickListener(null);
        ivRegisterDeleteTelView = null;
        tvRegisterGetCodeView.setOnClickListener(null);
        tvRegisterGetCodeView = null;
        btnRegisterStep1View.setOnClickListener(null);
        btnRegisterStep1View = null;
        tvRegisterPactView.setOnClickListener(null);
        tvRegisterPactView = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
