// Stands in for: com.amap.api.maps.CameraUpdate (AMap map SDK's camera move).
// Kind: map renderer, plain stand-in. The target and zoom (negative: keep the zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
