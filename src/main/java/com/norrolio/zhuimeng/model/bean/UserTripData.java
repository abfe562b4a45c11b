/*
 * Detail of one trip, returned by getTripData for a trip id. It holds route_info, log_id,
 * total_time and user_id, the carbon and calorie figures, the bike imei, the unlock and lock
 * coordinates, and juli. juli, paitan and haoneng share their names with the fields that
 * userConsume sends, and all three are strings here.
 */
package com.norrolio.zhuimeng.model.bean;

public class UserTripData {

    /**
     * route_info is kept as one raw String, so any structure inside it must be parsed by the
     * reader.
     */
    private String route_info;
    /**
     * log_id and user_id are int here, while UserTrip holds id and user_id as strings, so
     * comparing records across the two needs a conversion.
     */
    private int log_id;
    private int total_time;
    private int user_id;
    private String paitan;//排碳量
    private String haoneng;//消耗热量
    private String imei;
    private String unlock_lat;
    private String unlock_lng;
    private String locked_lat;
    private String locked_lng;
    /**
     * juli has no label of its own and is a String, like paitan and haoneng.
     */
    private String juli;

    public String getRoute_info() {
        return route_info;
    }

    public void setRoute_info(String route_info) {
        this.route_info = route_info;
    }

    public int getLog_id() {
        return log_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPaitan() {
        return paitan;
    }

    public void setPaitan(String paitan) {
        this.paitan = paitan;
    }

    public String getHaoneng() {
        return haoneng;
    }

    public void setHaoneng(String haoneng) {
        this.haoneng = haoneng;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUnlock_lat() {
        return unlock_lat;
    }

    public void setUnlock_lat(String unlock_lat) {
        this.unlock_lat = unlock_lat;
    }

    public String getUnlock_lng() {
        return unlock_lng;
    }

    public void setUnlock_lng(String unlock_lng) {
        this.unlock_lng = unlock_lng;
    }

    public String getLocked_lat() {
        return locked_lat;
    }

    public void setLocked_lat(String locked_lat) {
        this.locked_lat = locked_lat;
    }

    public String getLocked_lng() {
        return locked_lng;
    }

    public void setLocked_lng(String locked_lng) {
        this.locked_lng = locked_lng;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }
}
