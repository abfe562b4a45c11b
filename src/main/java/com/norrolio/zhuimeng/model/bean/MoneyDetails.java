/*
 * One money record: title, amount and ctime, all kept as the server's text.
 */
package com.norrolio.zhuimeng.model.bean;

public class MoneyDetails {

    private String title;
    private String amount;
    private String ctime;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCtime() {
        return ctime;
    }
}
