/*
 * Location report for a bike: its imei, latitude and longitude, and report_time as text from the
 * server.
 */
package com.norrolio.zhuimeng.model.bean;

public class Bike {

    private String imei;
    private double latitude;
    private double longitude;
    private String report_time;

    public String getImei() {
        return imei;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getReport_time() {
        return report_time;
    }
}
