/*
 * Binds nine views of the school-verification layout into RealSchoolActivity's fields and sends
 * clicks on five of them to its single onClick, which switches on the view id. Each clickable view
 * is looked up once, cast into its field and also kept privately, so that unbind can remove its
 * listener later. unbind nulls every field, then every listener, then target; a second call
 * throws.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.zhuimeng.R;

public class RealSchoolActivity_ViewBinding<T extends RealSchoolActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    protected T target;

    /**
     * These five views received click listeners and are kept only so unbind can detach them.
     */
    private View view2131624192;
    private View view2131624195;
    private View view2131624203;
    private View view2131624201;
    private View view2131624202;

    /**
     * Must run on the UI thread after the layout is in source; a required view that is missing
     * makes the lookup throw, with the field name in the message.
     */
    @UiThread
    public RealSchoolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etSchoolId = Utils.findRequiredViewAsType(source, R.id.et_school_id, "field 'etSchoolId'", EditText.class);
        // Found as a plain View first so the same instance is both cast into the field and given
        // the listener.
        View view = Utils.findRequiredView(source, R.id.iv_school_delete_id, "field 'ivSchoolDeleteId' and method 'onClick'");
        target.ivSchoolDeleteId = Utils.castView(view, R.id.iv_school_delete_id, "field 'ivSchoolDeleteId'", ImageView.class);
        view2131624192 = view;
        // The debouncing listener ignores a rapid repeat tap, so one quick double tap reaches
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name field also gets a click listener, so a tap on it opens or closes the school
        // list in the activity.
        view = Utils.findRequiredView(source, R.id.et_school_name, "field 'etSchoolName' and method 'onClick'");
        target.etSchoolName = Utils.castView(view, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
        view2131624195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSchoolName = Utils.findRequiredViewAsType(source, R.id.iv_school_name, "field 'ivSchoolName'", ImageView.class);
        target.llSchoolList = Utils.findRequiredViewAsType(source, R.id.ll_school_list, "field 'llSchoolList'", LinearLayoutForListView.class);
        view = Utils.findRequiredView(source, R.id.btn_real_school, "field 'btnRealSchool' and method 'onClick'");
        target.btnRealSchool = Utils.castView(view, R.id.btn_real_school, "field 'btnRealSchool'", Button.class);
        view2131624203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.svSchoolList = Utils.findRequiredViewAsType(source, R.id.sv_school_list, "field 'svSchoolList'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_sc, "field 'iv_sc' and method 'onClick'");
        target.iv_sc = Utils.castView(view, R.id.iv_sc, "field 'iv_sc'", ImageView.class);
        view2131624201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_xxz, "field 'iv_xxz' and method 'onClick'");
        target.iv_xxz = Utils.castView(view, R.id.iv_xxz, "field 'iv_xxz'", ImageView.class);
        view2131624202 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSchoolId = null;
        target.ivSchoolDeleteId = null;
        target.etSchoolName = null;
        target.ivSchoolName = null;
        target.llSchoolList = null;
        target.btnRealSchool = null;
        target.svSchoolList = null;
        target.iv_sc = null;
        target.iv_xxz = null;

        // Each listener captures target, so it is removed before the reference is dropped to keep
        // the views from holding the activity.
        view2131624192.setOnClickListener(null);
        view2131624192 = null;
        view2131624195.setOnClickListener(null);
        view2131624195 = null;
        view2131624203.setOnClickListener(null);
        view2131624203 = null;
        view2131624201.setOnClickListener(null);
        view2131624201 = null;
        view2131624202.setOnClickListener(null);
        view2131624202 = null;

        this.target = null;
    }
}
