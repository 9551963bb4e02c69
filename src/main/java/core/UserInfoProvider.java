/*
 * Reads device facts on demand from the wrapped context: the OS release and model, the ANDROID_ID
 * secure setting and the kind of active network. Nothing is cached.
 */
package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * The device facts the pay SDK reports with its calls.
 */
public class UserInfoProvider {
    public final Context context;

    private UserInfoProvider(Context context) {
        this.context = context;
    }

    public static UserInfoProvider from(Context context) {
        return new UserInfoProvider(context);
    }

    public String getSystemInfo() {
        // Release "10" and model "X1" give "Android 10 X1".
        return "Android " + Build.VERSION.RELEASE + " " + Build.MODEL;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** "wifi", "mobile" or "none". */
    public String getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as ethernet, counts as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
