/*
 * Lets the user pick a school from a server-provided list, type an ID and attach two cropped
 * photos, then submits them for school verification. onCreate binds the views and calls initData,
 * which wires a text watcher and the list adapter and fetches the school list into mDatas, the
 * list the adapter shows. Tapping the school-name field flips isPull and animates the list open or
 * closed; choosing a row stores mSchoolName and mSchoolId. The two photo views open an image
 * picker with request codes 113 and 114, and onActivityResult keeps the chosen paths in scPath and
 * xxzPath. Submitting needs both paths; on success it sets vschool to 1 on the user held by
 * AppHolder, posts a change event and closes the screen.
 */
package com.norrolio.zhuimeng.ui.user.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.l2_imageselector.GlideLoader;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.adapter.SchoolListAdapter;
import com.norrolio.zhuimeng.base.RxHelper;
import com.norrolio.zhuimeng.model.EventModel;
import com.norrolio.zhuimeng.model.api.APIFactory;
import com.norrolio.zhuimeng.model.bean.School;
import com.norrolio.zhuimeng.util.AppHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RealSchoolActivity extends ToolBarActivity {


    @BindView(R.id.et_school_id)
    EditText etSchoolId;
    @BindView(R.id.iv_school_delete_id)
    ImageView ivSchoolDeleteId;
    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.iv_school_name)
    ImageView ivSchoolName;
    @BindView(R.id.ll_school_list)
    LinearLayoutForListView llSchoolList;
    @BindView(R.id.btn_real_school)
    Button btnRealSchool;
    @BindView(R.id.sv_school_list)
    ScrollView svSchoolList;
    @BindView(R.id.iv_sc)
    ImageView iv_sc;
    @BindView(R.id.iv_xxz)
    ImageView iv_xxz;

    private SchoolListAdapter mAdapter;
    /**
     * Whether the school list should be open; each tap on the name field and each row choice flips
     * it.
     */
    private boolean isPull;
    /**
     * Set only when a row is chosen, so it stays null until then and is sent as it stands on
     * submit.
     */
    private String mSchoolId;
    private String mSchoolName;

    /**
     * The adapter is given this same instance, so the list is refilled in place rather than
     * replaced; a new list object would leave the adapter showing the old one.
     */
    private List<School> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_school);
        ButterKnife.bind(this);


        initData();

    }

    /**
     * The submit button starts disabled; only etWatcher enables it, once both text fields have
     * content.
     */
    private void initData() {
        // One watcher serves both fields, and each change re-checks both of them.
        etSchoolId.addTextChangedListener(etWatcher);
        etSchoolName.addTextChangedListener(etWatcher);
        btnRealSchool.setEnabled(false);
        llSchoolList.setOnItemClickLinstener(listener);
        mAdapter = new SchoolListAdapter(this, mDatas);
        llSchoolList.setAdapter(mAdapter);

        // The school list is requested once per screen creation.
        httpGetSchoolList();
    }

    /**
     * Grows the list from scale 0 to 1 over 500 ms while turning the arrow from 0 to -180 degrees;
     * the caller must make the list VISIBLE first, because this method never changes visibility.
     */
    private void setDownAnimation() {
        ObjectAnimator listScaleY = ObjectAnimator.ofFloat(svSchoolList, "scaleY", 0.0f, 1.0f);
        ObjectAnimator arrowRotation = ObjectAnimator.ofFloat(ivSchoolName, "rotation", 0.0f, -180f);
        //将view的锚点修改到顶部
        svSchoolList.setPivotY(0f);

        svSchoolList.invalidate();
        AnimatorSet setdown = new AnimatorSet();
        setdown.play(listScaleY).with(arrowRotation);
        setdown.setDuration(500);
        setdown.start();
    }

    /**
     * Reverses setDownAnimation over the same 500 ms; the list becomes GONE only when the
     * animation ends, so it stays on screen while it shrinks.
     */
    private void setUpAnimation() {
        ObjectAnimator listScaleY = ObjectAnimator.ofFloat(svSchoolList, "scaleY", 1.0f, 0.0f);
        ObjectAnimator arrowRotation = ObjectAnimator.ofFloat(ivSchoolName, "rotation", -180f, 0.0f);

        AnimatorSet setup = new AnimatorSet();
        setup.play(listScaleY).with(arrowRotation);
        setup.setDuration(500);
        setup.start();
        // Although added after start(), this listener still receives onAnimationEnd, since the 500
        // ms run ends later on the same thread.
        setup.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                svSchoolList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Progress is hidden on both completion and error; an error leaves the current list unchanged
     * and shows no message.
     */
    private void httpGetSchoolList() {
        showProgress();
        APIFactory.getApiInstance()
                .schoolList()
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<List<School>>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(List<School> data) {
                        // Clear first so a repeated fetch replaces the rows instead of appending
                        // duplicates.
                        mDatas.clear();
                        mDatas.addAll(data);

                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * onNext runs before onCompleted, so the user is updated, the event posted and finish() called
     * before the success toast appears; on error the server message is shown and the screen stays
     * open.
     */
    private void httpPostSchool(String schoolId, String stuId, String sc, String xxz) {
        showProgress();
        APIFactory.getApiInstance()
                .realSchool(schoolId, stuId, sc, xxz)
                .compose(RxHelper.handleResult())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                        MessageUtils.showShortToast(RealSchoolActivity.this, "认证成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        MessageUtils.showShortToast(RealSchoolActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object data) {
                        AppHolder.getInstance().user.setVschool(1);
                        Arad.bus.post(new EventModel.ChangeUserInfoEvent());
                        RealSchoolActivity.this.finish();
                    }
                });
    }

    /**
     * Handles a tap on a school row: it flips isPull back to false and collapses the list. The
     * tapped view's id serves as the position in mDatas, so a view with id 2 selects
     * mDatas.get(2).
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isPull = !isPull;
            setUpAnimation();
            mSchoolName = mDatas.get(v.getId()).getSchool();
            mSchoolId = String.valueOf(mDatas.get(v.getId()).getId());
            // Setting the name fires etWatcher, which can enable the submit button.
            etSchoolName.setText(mSchoolName);
        }
    };

    private TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Reads both fields rather than s, so the same logic serves either field. A non-empty ID
        // shows the clear icon, and the button is enabled only if the name has text too; an empty
        // ID hides the icon and disables the button. With an ID but no name, the button is left as
        // it was.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(etSchoolId.getText())) {
                ivSchoolDeleteId.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(etSchoolName.getText())) {
                    btnRealSchool.setEnabled(true);
                    btnRealSchool.setBackgroundResource(R.drawable.orange_btn_shape_on);
                    btnRealSchool.setTextColor(ContextCompat.getColor(RealSchoolActivity.this, R.color.white));
                }
            } else {
                ivSchoolDeleteId.setVisibility(View.GONE);
                btnRealSchool.setEnabled(false);
                btnRealSchool.setBackgroundResource(R.drawable.orange_btn_shape_off);
                btnRealSchool.setTextColor(ContextCompat.getColor(RealSchoolActivity.this, R.color.black));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Receives clicks on the five views listed here through the listeners set up in
     * RealSchoolActivity_ViewBinding and dispatches on the view id.
     */
    @OnClick({R.id.iv_school_delete_id, R.id.et_school_name, R.id.iv_sc, R.id.iv_xxz, R.id.btn_real_school})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_school_delete_id:
                // Clearing the ID fires etWatcher, which hides this icon and disables submit.
                etSchoolId.setText("");
                break;

            case R.id.et_school_name:
                // The first tap opens the list (false to true), and the next tap closes it.
                isPull = !isPull;
                if (isPull) {
                    svSchoolList.setVisibility(View.VISIBLE);
                    setDownAnimation();
                } else {
                    setUpAnimation();
                }
                break;

            case R.id.iv_sc:
                clickSc();
                break;

            case R.id.iv_xxz:
                clickXxz();
                break;

            case R.id.btn_real_school:
                // An enabled button only means both text fields have content; submission also
                // waits until both photos are chosen.
                if (scPath != null && xxzPath != null) {

                    httpPostSchool(mSchoolId, etSchoolId.getText().toString().trim(), scPath, xxzPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker for one cropped image, with camera capture offered, under request code 114,
     * which onActivityResult maps to xxzPath and iv_xxz; clickSc differs only in using 113.
     */
    private void clickXxz() {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .crop()
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .requestCode(114)
                .build();

        ImageSelector.open(this, imageConfig);
    }

    private void clickSc() {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .crop()
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .requestCode(113)
                .build();

        ImageSelector.open(this, imageConfig);
    }

    /**
     * Each holds the first path the picker returned; each is null until a photo is chosen and is
     * overwritten by every later pick.
     */
    private String scPath;
    private String xxzPath;

    /**
     * Matches picker results by request code: 113 fills scPath and iv_sc, and 114 fills xxzPath
     * and iv_xxz. Canceled results and null data are ignored, and only the first entry of
     * select_result is used, which matches singleSelect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 113 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList.size() > 0) {
                scPath = pathList.get(0);
                if (!TextUtils.isEmpty(scPath)) {
                    // Both the disk and memory caches are skipped, so the file is read again even
                    // if the same path was shown before.
                    Glide.with(this).load(scPath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(iv_sc);
                }

            }
        }

        if (requestCode == 114 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList.size() > 0) {
                xxzPath = pathList.get(0);
                if (!TextUtils.isEmpty(xxzPath)) {
                    Glide.with(this).load(xxzPath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(iv_xxz);
                }
            }
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "校园认证";
    }

    /**
     * Sets the back icon and makes a tap behave like the system back key; returning true keeps the
     * button in the toolbar.
     */
    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
