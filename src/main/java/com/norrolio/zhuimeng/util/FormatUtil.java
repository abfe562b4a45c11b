/*
 * Renders a non-null count of seconds as minutes and seconds, with minutes uncapped: 3700 gives
 * "61:40".
 */
package com.norrolio.zhuimeng.util;

public class FormatUtil {

    /** 秒数转 "mm:ss"，如 900 为 "15:00" */
    public static String formatDate2MS(Integer seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
