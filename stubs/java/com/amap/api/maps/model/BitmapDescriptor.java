// Stands in for: com.amap.api.maps.model.BitmapDescriptor (AMap map SDK's marker icon).
// Kind: map renderer, plain stand-in. Holds the bitmap or the drawable id.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
