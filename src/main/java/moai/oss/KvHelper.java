/*
 * Counts key events in a process-wide map from key to count. Each log method bumps its own fixed
 * key, and getCount reads a count back. Both go through the class lock, so counts from several
 * threads are not lost. Nothing is kept across restarts.
 */
package moai.oss;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's reported key events (one method a key).
 */
public final class KvHelper {
    private static final Map<String, Integer> counts = new HashMap<>();

    private KvHelper() {
    }

    private static synchronized void count(String key) {
        Integer count = counts.get(key);
        // A key's first event stores 1 and each later one adds 1, so three logUploadFail calls
        // make getCount("upload_fail") return 3.
        counts.put(key, count == null ? 1 : count + 1);
    }

    public static synchronized int getCount(String key) {
        Integer count = counts.get(key);
        // A key that was never counted reads as 0.
        return count == null ? 0 : count;
    }

    /** A scanned batch over its size limit. */
    public static void logScanOverSize() {
        count("upload_scan_over_size");
    }

    /** An upload that succeeded. */
    public static void logUploadSuccess() {
        count("upload_success");
    }

    /** An upload that failed. */
    public static void logUploadFail() {
        count("upload_fail");
    }

    /** The camera permission was granted. */
    public static void logCameraPermissionGranted() {
        count("camera_permission_granted");
    }

    /** The camera permission was refused. */
    public static void logCameraPermissionRefused() {
        count("camera_permission_refused");
    }

    /** The microphone permission was granted. */
    public static void logRecordPermissionGranted() {
        count("record_permission_granted");
    }

    /** The microphone permission was refused. */
    public static void logRecordPermissionRefused() {
        count("record_permission_refused");
    }
}
