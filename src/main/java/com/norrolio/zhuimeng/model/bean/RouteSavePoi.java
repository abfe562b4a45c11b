/*
 * A latitude and longitude point; the no-argument constructor lets reflective builders create it.
 */
package com.norrolio.zhuimeng.model.bean;

public class RouteSavePoi {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public RouteSavePoi() {
    }

    public RouteSavePoi(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
