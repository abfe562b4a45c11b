/*
 * One discount: title, amount and etime, all kept as strings.
 */
package com.norrolio.zhuimeng.model.bean;

public class UserDiscount {

    private String title;
    private String amount;
    private String etime;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getEtime() {
        return etime;
    }
}
