// Stands in for: com.amap.api.maps.model.Polyline (AMap map SDK's line on the map).
// Kind: map renderer, plain stand-in. Lives in its map's line list until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;

    public Polyline(List<Polyline> owner, List<LatLng> points) {
        this.owner = owner;
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
