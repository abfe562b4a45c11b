// Stands in for: com.yancy.imageselector.ImageLoader (image selector library).
// Kind: library not served, small working replacement. How a picked image is shown.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
