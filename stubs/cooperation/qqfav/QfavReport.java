// Stand-in for the host's favourites reports (cooperation.qqfav.QfavReport): reports and traffic
// are counted, not sent.
package cooperation.qqfav;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import mqq.app.AppRuntime;

public class QfavReport {
    private static final Map<String, AtomicLong> COUNTS = new ConcurrentHashMap<>();

    public static long count(String key) {
        AtomicLong c = COUNTS.get(key);
        return c == null ? 0 : c.get();
    }

    private static void add(String key, long n) {
        COUNTS.computeIfAbsent(key, k -> new AtomicLong()).addAndGet(n);
    }

    public static void report(AppRuntime app, String key, int fromType, int result, long detail) {
        add(key, 1);
    }

    public static void report(AppRuntime app, String key, int fromType, int result, int detail, int count,
            String r1, String r2) {
        add(key, 1);
    }

    /** Bytes sent (up) or received. */
    public static void reportTraffic(AppRuntime app, boolean up, long bytes) {
        add(up ? "Traffic_Up" : "Traffic_Down", bytes);
    }

    public static void reportOperation(AppRuntime app, int operation) {
        add("Operation_" + operation, 1);
    }

    public static void reportAdd(AppRuntime app, int type) {
        add("Add_" + type, 1);
    }

    public static void reportFavSource(AppRuntime app, int source) {
        add("Source_" + source, 1);
    }
}
