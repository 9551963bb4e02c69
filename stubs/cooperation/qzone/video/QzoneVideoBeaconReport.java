// Stand-in for the feed plug-in's event beacon (cooperation.qzone.video.QzoneVideoBeaconReport):
// events are counted by name, with their parameters, not sent.
package cooperation.qzone.video;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class QzoneVideoBeaconReport {
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    public static void report(String uin, String event) {
        reportWithParams(uin, event, null, null);
    }

    public static void reportEvent(String uin, String event) {
        report(uin, event);
    }

    public static void reportBeaconEvent(String uin, String event) {
        report(uin, event);
    }

    public static void reportWithParams(String uin, String event, String value, Map<String, String> params) {
        String key = value == null ? event : event + "_" + value;
        COUNTS.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
    }
}
