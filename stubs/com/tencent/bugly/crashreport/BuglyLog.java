// Stand-in for the crash-report SDK's log (com.tencent.bugly.crashreport.BuglyLog): hands each line on to android.util.Log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void i(String tag, String msg) {
        // This stub only writes the line to logcat, whereas the Bugly SDK's BuglyLog also keeps it
        // in Bugly's own log so that it is sent with crash reports.
        Log.i(tag, msg);
    }
}
