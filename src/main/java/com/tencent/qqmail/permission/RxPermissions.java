/*
 * Checks runtime permissions and answers with one Boolean, which the returned observable emits at
 * once.
 */
package com.tencent.qqmail.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import rx.Observable;

/**
 * Runtime permissions as an observable: request emits whether all the permissions are granted;
 * those still missing are asked of the user for the next time.
 */
public class RxPermissions {
    private final Activity activity;

    private RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new wrapper on every call; nothing is cached.
     */
    public static RxPermissions getInstance(Activity activity) {
        return new RxPermissions(activity);
    }

    public Observable<Boolean> request(String... permissions) {
        // Starts true and is ANDed with each check, so one missing permission makes it false; an
        // empty list stays true and asks for nothing.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            // The whole list goes out with request code 0, granted ones included; the user's
            // answer does not change the value already emitted.
            activity.requestPermissions(permissions, 0);
        }
        return Observable.just(granted);
    }
}
