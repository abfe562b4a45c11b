// Stands in for: com.norrolio.l2_zxing.SimpleCaptureActivity (the maker's QR scanner module).
// Kind: camera scanner, plain stand-in. No camera: whoever plays the camera (tests) calls
// handleResult with the decoded text.
package com.norrolio.l2_zxing;

import android.support.v7.app.AppCompatActivity;

public abstract class SimpleCaptureActivity extends AppCompatActivity {
    public abstract void handleResult(String result);
}
