/*
 * Current trip returned by userUse for an imei, with the same sixteen fields as PostTrip. They
 * cover the user_id and imei, the unlock and lock time, address and coordinates, status,
 * total_time, amount and two push fields. The one type difference is unlock_time, an int here,
 * while locked_time and everything else stay strings.
 */
package com.norrolio.zhuimeng.model.bean;

public class UserUse {

    private String id;
    private String user_id;
    private String imei;
    /**
     * As an int it defaults to 0 when never set, so a 0 here can't be told from a real zero time;
     * PostTrip holds the same field as a String.
     */
    private int unlock_time;
    private String unlock_addre;
    private String unlock_lat;
    private String unlock_lng;
    /**
     * locked_time stays a String even though unlock_time is an int, so comparing the two needs a
     * parse of this one first.
     */
    private String locked_time;
    private String locked_addre;
    private String locked_lat;
    private String locked_lng;
    /**
     * status is a raw String and this bean defines no values for it, so any check on it compares
     * text.
     */
    private String status;
    private String total_time;
    /**
     * amount, like total_time, is a String, so absence reads as null rather than 0.
     */
    private String amount;
    private String push_sendno;
    private String push_ecode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(int unlock_time) {
        this.unlock_time = unlock_time;
    }

    public String getUnlock_addre() {
        return unlock_addre;
    }

    public void setUnlock_addre(String unlock_addre) {
        this.unlock_addre = unlock_addre;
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

    public String getLocked_time() {
        return locked_time;
    }

    public void setLocked_time(String locked_time) {
        this.locked_time = locked_time;
    }

    public String getLocked_addre() {
        return locked_addre;
    }

    public void setLocked_addre(String locked_addre) {
        this.locked_addre = locked_addre;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPush_sendno() {
        return push_sendno;
    }

    public void setPush_sendno(String push_sendno) {
        this.push_sendno = push_sendno;
    }

    public String getPush_ecode() {
        return push_ecode;
    }

    public void setPush_ecode(String push_ecode) {
        this.push_ecode = push_ecode;
    }
}
