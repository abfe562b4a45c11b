// Stands in for: com.amap.api.maps.CoordinateConverter (AMap map SDK's GPS-to-map converter).
// Kind: map renderer, plain stand-in. Returns the point unchanged.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {GPS}

    private LatLng point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        point = latLng;
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
