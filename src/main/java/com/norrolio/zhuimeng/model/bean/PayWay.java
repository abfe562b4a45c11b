/*
 * One payment option: its payment key, name, description and icon, all strings.
 */
package com.norrolio.zhuimeng.model.bean;

public class PayWay {

    private String payment;
    private String name;
    private String desc;
    private String icon;

    public String getPayment() {
        return payment;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }
}
