/*
 * Wraps the Android release info under a single android field; the nested Android class carries a
 * version string, a desc text and a linkurl, each behind a getter.
 */
package com.norrolio.zhuimeng.model.bean;

public class Version {

    private Android android;

    public Android getAndroid() {
        return android;
    }

    public static class Android {
        private String version;
        private String desc;
        private String linkurl;

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
