// Stands in for: com.amap.api.services.geocoder.RegeocodeQuery (AMap reverse-geocoding request).
// Kind: map web service, plain stand-in.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
