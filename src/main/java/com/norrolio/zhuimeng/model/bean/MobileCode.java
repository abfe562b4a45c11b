/*
 * Reply holding a guid and a code, both strings.
 */
package com.norrolio.zhuimeng.model.bean;

public class MobileCode {

    private String guid;
    private String code;

    public String getGuid() {
        return guid;
    }

    public String getCode() {
        return code;
    }
}
