/*
 * Keeps static state for looper performance monitoring: a start timestamp and the time of the last
 * upload. The timestamp is cached in memory and persisted under the "LooperMonitor" key of a
 * multi-process config. It is read lazily, written through on every non-empty set, and clear drops
 * the cached copy so the next read reloads it from the config. isNeedMonitor makes sure
 * PerformanceMonitorEnv is initialized before it answers.
 */
package com.syteria.app;

import android.text.TextUtils;

import com.syteria.util.NumberUtil;
import com.syteria.util.QZLog;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.performancemonitor.PerformanceMonitorEnv;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;

public class LooperMonitorConfig {
    private static final String TAG = "LooperMonitorConfig";
    public static boolean needMonitor = false;
    private static String TIME_STAMP = null;
    private static final long MILLIS_IN_5_MIN = 5 * 60 * 1000;
    public static long LAST_UPLOAD = 0;

    static {
        boolean version = true;
		QZLog.i(TAG, 1, "--isNeedMonitor needMonitor:" + needMonitor + ",version:" + version);
    }

    public static boolean isNeedMonitor() {
        try {
            // Probes the environment; if this call throws a RuntimeException, the environment is
            // initialized here with the application context.
            PerformanceMonitorEnv.g();
        } catch (RuntimeException e) {
            QZLog.i(TAG, 1, "PerformanceMonitorEnv init");
            PerformanceMonitorEnv.init(BaseApplicationImpl.getContext(), new PerformanceMonitorEnvImpl());
        }
        // Monitoring is always enabled in this build
        return true;
    }

    public static void setNeedMonitor(boolean isNeedMonitor) {
        if(isNeedMonitor){
            // Enabling records the current time as the start of the monitoring window; disabling
            // stores the -1 sentinel that isInInterval treats as unset.
            setTimeStamp("" + System.currentTimeMillis());
        }else{
            setTimeStamp("-1");
        }
    }


    public static String getTimeStamp() {
        // An empty cache is filled from the multi-process config, with "-1" as the default when
        // nothing is stored.
        if (TextUtils.isEmpty(TIME_STAMP)) {
            TIME_STAMP = LocalMultiProcConfig.getString("LooperMonitor", "-1");
        }
        return TIME_STAMP;
    }

    public static void setTimeStamp(String mTimeStamp) {
        // Empty values are ignored, so neither the cache nor the stored value changes.
        if (TextUtils.isEmpty(mTimeStamp)) {
            return ;
        }

        TIME_STAMP = mTimeStamp;
        LocalMultiProcConfig.putString("LooperMonitor",mTimeStamp);
    }

    private static boolean isInDuringTime(String timeStamp){
        if(TextUtils.isEmpty(timeStamp)){
            return false;
        }
        long longValueOf = NumberUtil.LongValueOf(timeStamp, -1L);
        long duration = QzoneConfig.getInstance().getConfig("PerformanceMonitor", "Duration", 48);
        // Durations below one hour are raised to one; the default of 48 hours gives 48*3600*1000 =
        // 172,800,000 ms.
        duration = duration < 1 ? 1 : duration;
        boolean isDuring = isInInterval(longValueOf,duration*3600*1000L);
        if (QZLog.isColorLevel()) {
            QZLog.i(TAG, 2, "--isNeedMonitor isInDuringTime:" + isDuring);
        }
        return isDuring;

    }

    private static boolean isInInterval(long time,long interval) {
        if(time == -1){
            return false;
        }
        // A timestamp later than now yields a negative difference and so counts as within the
        // interval.
        return System.currentTimeMillis() - time <= interval;
    }

    private static boolean isIn5Min(long time) {
        return isInInterval(time,MILLIS_IN_5_MIN);
    }

    public static void clear() {
        TIME_STAMP = null;
    }

    public static void setLastUploadTime(long currentTimeMillis) {
        LAST_UPLOAD = currentTimeMillis;
    }

    public static long getLastUploadTime() {
        return LAST_UPLOAD;
    }

    public static boolean isUploadWithin5min() {
        // LAST_UPLOAD starts at 0, so this stays false until an upload time has been set.
        return isIn5Min(getLastUploadTime());
    }
}
