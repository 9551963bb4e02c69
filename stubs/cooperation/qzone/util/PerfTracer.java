// Stand-in for the feed plug-in's timing trace (cooperation.qzone.util.PerfTracer): named spans
// from start to end, logged with their length (nothing is reported).
package cooperation.qzone.util;

import android.os.SystemClock;

import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PerfTracer {
    private static final String TAG = "PerfTracer";
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void traceStart(String name) {
        STARTS.put(name, SystemClock.uptimeMillis());
    }

    public static void traceEnd(String name) {
        Long start = STARTS.remove(name);
        if (start != null) QLog.d(TAG, QLog.DEV, name + " cost " + (SystemClock.uptimeMillis() - start) + "ms");
    }

    /** Ends one span and starts the next. */
    public static void trace(String endName, String startName) {
        traceEnd(endName);
        traceStart(startName);
    }

    /** A screen is shown: the click that opened it is complete. */
    public static void traceClick2Completed(Object screen) {
        QLog.d(TAG, QLog.DEV, "click to completed: " + (screen == null ? null : screen.getClass().getSimpleName()));
    }
}
