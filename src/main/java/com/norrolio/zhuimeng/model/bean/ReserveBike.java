/*
 * Reservation reply holding its id and etime as a number.
 */
package com.norrolio.zhuimeng.model.bean;

public class ReserveBike {

    private String id;
    private long etime;

    public String getId() {
        return id;
    }

    public long getEtime() {
        return etime;
    }
}
