/*
 * Sets the platform's slide-in-left and slide-out-right animations; call it right after
 * startActivity or finish.
 */
package com.norrolio.arad.utils;

import android.app.Activity;

public class AnimUtil {

    public static void intentSlidIn(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
