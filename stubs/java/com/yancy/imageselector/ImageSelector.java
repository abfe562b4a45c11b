// Stands in for: com.yancy.imageselector.ImageSelector (image selector library).
// Kind: library not served, small working replacement. Opens ImageSelectorActivity, which lets the
// system picker choose one image and answers the config's request code.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }
}
