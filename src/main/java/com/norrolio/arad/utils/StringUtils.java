/*
 * A null phone returns false instead of throwing.
 */
package com.norrolio.arad.utils;

public class StringUtils {

    /** 11 位数字，以 1 开头 */
    public static boolean isPhoneFormat(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
