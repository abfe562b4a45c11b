// Stands in for: com.tbruyelle.rxpermissions.RxPermissions (RxPermissions library, RxJava 1).
// Kind: library not served, small working replacement. Asks the system, through a headless
// fragment of the activity, for each permission not yet granted, and reports each with its answer.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Permissions already granted are emitted at once, and only the rest are requested. The request
 * goes through a support-library fragment, so the activity must be a FragmentActivity, whereas the
 * library uses a platform fragment and accepts any Activity.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(Subscriber<? super Permission> subscriber) {
                List<String> ask = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        subscriber.onNext(new Permission(name, true, false));
                    } else {
                        ask.add(name);
                    }
                }
                if (ask.isEmpty()) {
                    subscriber.onCompleted();
                    return;
                }
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    fm.beginTransaction().add(fragment, TAG).commitNow();
                }
                fragment.subscriber = subscriber;
                fragment.requestPermissions(ask.toArray(new String[0]), 1);
            }
        });
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        Subscriber<? super Permission> subscriber;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                subscriber.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            subscriber.onCompleted();
        }
    }
}
