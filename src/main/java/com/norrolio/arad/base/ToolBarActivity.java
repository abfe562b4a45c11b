/*
 * Base activity that can put the page under a title bar and builds its presenter and model by
 * reflection. onCreate reads the subclass's generic superclass. setContentView calls
 * setupToolBarTitle and the two button hooks, which subclasses override. It also offers a progress
 * dialog created on first use and shortcuts for starting activities by class.
 */
package com.norrolio.arad.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolio.zhuimeng.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带标题栏的基类：setupToolBarTitle() 返回标题时，布局放在标题栏下面；泛型参数给出时建立 MVP 的 presenter 和 model
 */
public class ToolBarActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {

    public P mPresenter;
    public M mModel;
    private TextView mTitle;
    private ProgressDialog mProgress;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a subclass declared with both type arguments gives a ParameterizedType. A raw
        // subclass skips this, leaving mPresenter and mModel null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            try {
                // Both classes need a public no-argument constructor; any reflection failure ends
                // onCreate with a RuntimeException.
                mPresenter = ((Class<P>) args[0]).newInstance();
                mModel = ((Class<M>) args[1]).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The presenter's onStart runs here, inside super.onCreate, so a subclass that calls
            // setContentView afterwards has no views yet when onStart runs.
            mPresenter.setVM(this, mModel);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        String title = setupToolBarTitle();
        if (title == null) {
            super.setContentView(layoutResID);
            return;
        }
        // The toolbar layout becomes the root, and the page is inflated into it with attachToRoot
        // true, so it is added as a child.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.arad_toolbar, null);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        // These ids must exist in arad_toolbar, since the results are used without a null check.
        mTitle = findViewById(R.id.arad_toolbar_title);
        mTitle.setText(title);
        View left = findViewById(R.id.arad_toolbar_left);
        // INVISIBLE keeps the hidden button's space in the layout.
        left.setVisibility(setupToolBarLeftButton(left) ? View.VISIBLE : View.INVISIBLE);
        View right = findViewById(R.id.arad_toolbar_right);
        right.setVisibility(setupToolBarRightButton(right) ? View.VISIBLE : View.INVISIBLE);
        // The right-side word always takes the right button's visibility.
        findViewById(R.id.arad_toolbar_right_word).setVisibility(right.getVisibility());
    }

    /** 标题，null 时不显示标题栏 */
    public String setupToolBarTitle() {
        return null;
    }

    /** 返回 false 时隐藏左侧按钮 */
    public boolean setupToolBarLeftButton(View leftButton) {
        return false;
    }

    /** 返回 false 时隐藏右侧按钮 */
    public boolean setupToolBarRightButton(View rightButton) {
        return false;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void showProgress() {
        // Created once and then reused; the message is set only at creation.
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setMessage("加载中...");
        }
        mProgress.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is not showing.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /** 本基类没有滑动返回手势，无需关闭 */
    public void disableSlideBack() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // putExtras copies the bundle's extras into the new intent.
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }
}
