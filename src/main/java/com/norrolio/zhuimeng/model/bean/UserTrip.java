/*
 * One entry of the paged trip history that userTrip returns inside PageModel. It holds the bike
 * imei, the unlock and lock time, address and coordinates, the billing status and the total. Times
 * are int, while coordinates and total stay strings.
 */
package com.norrolio.zhuimeng.model.bean;

public class UserTrip {

    private String id;//行程ID
    private String user_id;//用户ID
    private String imei;//单车编号
    /**
     * An int, so if it is never set it stays 0, which looks the same as a real zero time.
     */
    private int unlock_time;//开锁时间
    private String unlock_addre;//开锁地址
    /**
     * Together with unlock_lng below, which has no label of its own, this forms the unlock point;
     * both are strings and need parsing before numeric use.
     */
    private String unlock_lat;//开锁坐标
    private String unlock_lng;
    /**
     * Also an int defaulting to 0 when never set, unlike the String locked_time of PostTrip and
     * UserUse.
     */
    private int locked_time;//关锁时间
    private String locked_addre;//关锁地址
    private String locked_lat;//关锁坐标
    private String locked_lng;
    private String status;//计费状态
    /**
     * total is a String, so an absent amount reads as null, not zero.
     */
    private String total;//总金额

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

    public int getLocked_time() {
        return locked_time;
    }

    public void setLocked_time(int locked_time) {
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
