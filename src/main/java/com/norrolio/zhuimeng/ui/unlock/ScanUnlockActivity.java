/*
 * Scan screen built on SimpleCaptureActivity that receives decoded text in handleResult and, like
 * the manual screen, acts on the "key" extra. With key 3, six characters of the scan go back to
 * the caller as result 33. With key 0, the whole scan goes to UnlockingActivity as type 111. Any
 * other key ignores the scan. The manual button either replaces this screen (key 0) or opens
 * ManualUnlockActivity for a result, and that screen's result 34 is relayed as 33 so the caller
 * gets one result code from both paths.
 */
package com.norrolio.zhuimeng.ui.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.l2_zxing.SimpleCaptureActivity;
import com.norrolio.l2_zxing.ZxingUtil;
import com.norrolio.zhuimeng.R;
import com.norrolio.zhuimeng.ui.web.WebActivity;

/**
 * 解锁页面
 */
public class ScanUnlockActivity extends SimpleCaptureActivity {

    /**
     * Read in onCreate; 0 and 3 are the only values the handlers act on.
     */
    private Integer key;

    /**
     * Starts false and changes only when the flashlight control is tapped.
     */
    private boolean isOpen;
    @BindView(R.id.iv_scan_unlock_flashlight)
    ImageView ivScanUnlockFlashlight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_code_scan);
        ButterKnife.bind(this);
        key = getIntent().getExtras().getInt("key");
    }

    @Override
    public void handleResult(String result) {
        if (key==3) {
            // A result shorter than 15 characters is no bike code and is ignored. Characters 9 to
            // 14 are kept, which are the same six the manual screen appends to its prefix.
            if (result.length() < 15)
                return;
            // For a 15-character result these are exactly its last six characters.
            String imei = result.substring(9, 15);
            // putExtra returns the launching intent itself, so the code is added to it and that
            // intent is returned as the result data.
            setResult(33, getIntent().putExtra("code", imei));
            finish();
        }else{
            // Only key 0 unlocks directly; for any other key the scan is ignored.
            if (key == 0) {
                Intent intent = new Intent(ScanUnlockActivity.this, UnlockingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imei", result);
                bundle.putInt("type",111);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the manual screen's code with the same result code 33 a scan would give. Other
        // request or result pairs fall through unhandled.
        if (requestCode==3&&resultCode==34){
            setResult(33, getIntent().putExtra("code", data.getStringExtra("code")));
            finish();
        }
    }

    @OnClick({R.id.diy_toolbar_iv_back, R.id.diy_toolbar_iv_help, R.id.ll_scan_unlock_flashlight, R.id.ll_scan_unlock_manual})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diy_toolbar_iv_back:
                finish();
                break;
            case R.id.diy_toolbar_iv_help: {
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("web", 5);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.ll_scan_unlock_manual:
                //跳转到手动解锁页面
                if (key == 0) {
                    Intent intent = new Intent(this, ManualUnlockActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, ManualUnlockActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", 3);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.ll_scan_unlock_flashlight:
                // Each tap flips the state, and both the icon and ZxingUtil follow the new value.
                isOpen =!isOpen;
                if (isOpen) {
                    ivScanUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_on);
                }else{
                    ivScanUnlockFlashlight.setImageResource(R.drawable.icon_flashlight_off);
                }
                ZxingUtil.isLightEnable(isOpen);
                break;
        }

    }

}
