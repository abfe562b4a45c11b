// Stands in for: com.tbruyelle.rxpermissions.RxPermissions (RxPermissions library, RxJava 1).
// Kind: library not served, small working replacement. Reports each permission as it stands now;
// it shows no system request.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(name, granted, ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        return Observable.from(list);
    }
}
