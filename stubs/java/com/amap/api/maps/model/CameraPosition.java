// Stands in for: com.amap.api.maps.model.CameraPosition (AMap map SDK).
// Kind: map renderer, plain stand-in.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
