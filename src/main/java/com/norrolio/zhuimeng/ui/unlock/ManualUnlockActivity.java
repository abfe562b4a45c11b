/*
 * Screen for typing a six-digit code into a single edit field, with each digit mirrored into its
 * own text view. Once exactly six characters are present, the "key" extra decides what happens.
 * With key 3, the code goes back to the caller with result 34 and the screen closes. With any
 * other key, the code plus a fixed prefix is sent to UnlockingActivity as type 112. A flashlight
 * button toggles the camera torch and tracks its state in isOpen, and the screen closes itself
 * when an Unlock event arrives on the Arad bus.
 */
package com.norrolio.zhuimeng.ui.unlock;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.arad.Arad;
import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.model.EventModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualUnlockActivity extends ToolBarActivity {
    @BindView(R.id.iv_manual_unlock_flashlight)
    ImageView ivManualUnlockFlashlight;
    @BindView(R.id.tv_manual_unlock_1)
    TextView tvManualUnlock1;
    @BindView(R.id.tv_manual_unlock_2)
    TextView tvManualUnlock2;
    @BindView(R.id.tv_manual_unlock_3)
    TextView tvManualUnlock3;
    @BindView(R.id.tv_manual_unlock_4)
    TextView tvManualUnlock4;
    @BindView(R.id.tv_manual_unlock_5)
    TextView tvManualUnlock5;
    @BindView(R.id.tv_manual_unlock_6)
    TextView tvManualUnlock6;
    @BindView(R.id.et_manual_unlock)
    EditText etManualUnlock;
    /**
     * Read once from the launching intent in initData. The value 3 means the typed code is
     * returned to the caller instead of starting an unlock.
     */
    private Integer key;
    /**
     * Opened only while isOpen is true; both the toggle and onStop release it and reset isOpen.
     */
    private Camera camera;
    private boolean isOpen=false;
    /**
     * Rebuilt on every text change, one one-character string per typed digit.
     */
    private String[] nums;
    private TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A fresh array each time leaves the slots past the current length null, so shorter
            // input blanks the trailing boxes. For example, "123" gives
            // {"1","2","3",null,null,null}, and boxes 4 to 6 show nothing.
            nums = new String[6];
            for (int i = 0; i < s.length(); i++) {
                nums[i] = s.toString().substring(i, i+1);
            }
            tvManualUnlock1.setText(nums[0]);
            tvManualUnlock2.setText(nums[1]);
            tvManualUnlock3.setText(nums[2]);
            tvManualUnlock4.setText(nums[3]);
            tvManualUnlock5.setText(nums[4]);
            tvManualUnlock6.setText(nums[5]);
            // Acts only at exactly six characters, so editing back down to six fires it again.
            if (s.length()==6) {
                if (key==3) {
                    Intent intent=new Intent();
                    intent.putExtra("code",s.toString());
                    // Result code 34 is the one ScanUnlockActivity checks for request 3 before it
                    // relays the code onward as result 33.
                    setResult(34, intent);
                    finish();
                }else{
                    // 6位手动解锁
                    Bundle bundle = new Bundle();
                    // The nine-character prefix plus six digits makes a 15-character value. Its
                    // characters 9 to 14 are the same six that the scan screen extracts from a
                    // scanned code.
                    bundle.putString("imei", "110201611" + s.toString());
                    bundle.putInt("type", 112);
                    // This screen is not finished here; it closes when the Unlock event reaches
                    // onEvent.
                    startActivity(UnlockingActivity.class, bundle);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_unlock);
        // Binding must come before initData, which attaches the watcher to etManualUnlock.
        ButterKnife.bind(this);
        disableSlideBack();
        // Registered here and unregistered in onDestroy, so Unlock events close the screen for as
        // long as it exists.
        Arad.bus.register(this);
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released when the screen is no longer visible, and isOpen is reset so that
        // the next tap opens the camera again.
        if (isOpen) {
            camera.stopPreview();
            camera.release();
            isOpen = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    private void initData() {
        // getInt yields 0 when the bundle has no "key" entry, which takes the unlock path.
        key = getIntent().getExtras().getInt("key");
        // The phone input type brings up a numeric keypad for entering the digits.
        etManualUnlock.setInputType(InputType.TYPE_CLASS_PHONE);
        etManualUnlock.addTextChangedListener(etWatcher);
    }

    @OnClick(R.id.iv_manual_unlock_flashlight)
    public void onClick(View v) {
        // Turning the torch on takes four steps in order: open the camera, set torch mode, apply
        // the parameters, and start the preview. Turning it off stops the preview and releases the
        // camera.
        if(!isOpen){
            // 打开闪光灯
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
            ivManualUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_on);
            isOpen=true;
        }else{
            // 关闭闪光灯
            camera.stopPreview();
            camera.release();
            ivManualUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_off);
            isOpen=false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.Unlock model) {
        finish();
    }

    @Override
    public String setupToolBarTitle() {
        return "手动开锁";
    }

    @Override
    public boolean setupToolBarLeftButton(View v) {
        ((ImageView) v).setImageResource(R.drawable.icon_back);
        // The toolbar's left button behaves like the system back button.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
