package com.norrolio.zhuimeng.model.bean;

public class UsuallyAddress {

    /**
     * Read-only holder of a saved address: an id, latitude and longitude kept as strings, the
     * address text and an extra address_ext string, each exposed only through a getter.
     */
    private String id;
    private String lat;
    private String lng;
    private String address;
    private String address_ext;

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_ext() {
        return address_ext;
    }
}
