// Stands in for: com.amap.api.maps.model.PolylineOptions (AMap map SDK).
// Kind: map renderer, plain stand-in.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Width and color start at 0 in this stub, unlike the AMap SDK, which defaults to width 10 and
 * black.
 */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    float width;
    int color;

    public PolylineOptions add(LatLng... latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
