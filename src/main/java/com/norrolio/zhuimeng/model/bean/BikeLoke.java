/*
 * Reply holding a single info text.
 */
package com.norrolio.zhuimeng.model.bean;

public class BikeLoke {

    private String info;

    public String getInfo() {
        return info;
    }
}
