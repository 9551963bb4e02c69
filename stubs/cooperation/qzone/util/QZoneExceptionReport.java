// Stand-in for the feed plug-in's exception report (cooperation.qzone.util.QZoneExceptionReport): an exception caught by the caller goes to the log, not to a server.
package cooperation.qzone.util;

import android.util.Log;

public class QZoneExceptionReport {
    public static void report(Throwable e, String message) {
        Log.w("QZoneExceptionReport", message, e);
    }
}
