/*
 * Builds DeviceInfo with the package's versionCode, then fills the Arad statics. Doing this in
 * onCreate makes Arad ready before any activity starts.
 */
package com.norrolio.arad;

import android.app.Application;
import android.content.pm.PackageManager;

public class AradApplication extends Application {

    public DeviceInfo deviceInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        deviceInfo = new DeviceInfo();
        try {
            // If the package lookup fails, versionCode stays at 0.
            deviceInfo.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Arad.init(this);
    }

    public static class DeviceInfo {
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }
    }
}
