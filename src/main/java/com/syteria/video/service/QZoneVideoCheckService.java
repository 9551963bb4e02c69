/*
 * Collects video-float and red-packet report batches into one in-memory list owned by the single
 * eager instance. Adds and reads both lock on that list, so batches from different threads land
 * whole and in arrival order. Readers get a snapshot instead of the live list.
 */
package com.syteria.video.service;

import android.os.Handler;

import com.syteria.util.QZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video reports: each batch of the video float's exposure and action reports (one map of fields
 * a report) is kept in memory for the report service; no report server is reached here.
 */
public class QZoneVideoCheckService {
    private static final String TAG = "QZoneVideoCheckService";
    private static final QZoneVideoCheckService sInstance = new QZoneVideoCheckService();

    /**
     * Guarded by its own monitor; video and red-packet reports share it, interleaved by arrival.
     */
    private final List<Map<String, String>> mVisibilityReports = new ArrayList<Map<String, String>>();

    public static QZoneVideoCheckService get() {
        return sInstance;
    }

    /** The red packets' timing reports (one map a report), kept like the video reports. */
    public void sendRedPocketReport(ArrayList<Map<String, String>> reports, Handler handler) {
        sendVideoVisibilityReport(reports, handler);
    }

    /** Keeps a copy of each report of the batch; the caller may clear its list afterwards. */
    public void sendVideoVisibilityReport(ArrayList<Map<String, String>> reports, Handler handler) {
        if (reports == null) {
            return;
        }
        synchronized (mVisibilityReports) {
            for (Map<String, String> report : reports) {
                // Each map is copied, so later changes to the caller's maps do not alter the kept
                // report.
                mVisibilityReports.add(new HashMap<String, String>(report));
            }
        }
        QZLog.d(TAG, 4, "video visibility reports: " + reports.size());
    }

    /** The reports kept so far, oldest first. */
    public List<Map<String, String>> getVisibilityReports() {
        synchronized (mVisibilityReports) {
            // A fresh list is returned, so callers can iterate while new batches are added.
            return new ArrayList<Map<String, String>>(mVisibilityReports);
        }
    }
}
