/*
 * Puts two recorder implementations behind one set of calls. It uses VoiceRecorder when
 * useNewRecorder is true (API above GINGERBREAD and forceLegacy false) and QQRecorder otherwise.
 * Only the chosen recorder is created, in the constructor, and every method checks again. This
 * works because forceLegacy is false and never reassigned, so the answer never changes.
 */
package com.belbebex.activity;

import android.content.Context;
import android.os.Build;

import com.belbebex.util.Util;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.RecordParams;

import unnamed.VoiceRecorder;

/**
 * Chooses between the newer recorder and QQRecorder by API level.
 */
public class QQRecorderWrapper {
    private static final String TAG = "belbebex.QQRecorderWrapper";
    private QQRecorder legacyRecorder;
    private VoiceRecorder newRecorder;
    public static int STOP_REASON_USER = 0;
    public static int STOP_REASON_MAX_DURATION = 1;
    private boolean forceLegacy = false;

    public QQRecorderWrapper(Context context) {
        Util.logInfo(TAG, "QQRecorderWrapper|api level="
                + android.os.Build.VERSION.SDK_INT + ", amr=" + forceLegacy);
        if (useNewRecorder()) {
            newRecorder = new VoiceRecorder(context);
        } else {
            QQRecorder.RecorderParam param = new QQRecorder.RecorderParam(
                    RecordParams.DEFAULT_SAMPLE_RATE, 0, 0);
            legacyRecorder = new QQRecorder(context);
            legacyRecorder.setRecorderParam(param);
        }
    }

    /**
     * Only the new recorder is released; nothing here releases the legacy one.
     */
    public void release() {
        if (useNewRecorder()) {
            newRecorder.release();
        }
    }

    /**
     * On the new recorder, STOP_REASON_MAX_DURATION is only logged and the recorder is not
     * stopped; any other reason stops it. The legacy recorder stops for any reason.
     */
    public void stop(int reason) {
        if (useNewRecorder()) {
            if (reason == STOP_REASON_MAX_DURATION) {
                Util.logAlways(TAG, "stop|max duration reach stop");
            } else {
                newRecorder.stop();
            }
        } else {
            legacyRecorder.stop();
        }
    }

    public void setRecorderListener(QQRecorder.OnQQRecorderListener listener) {
        if (useNewRecorder()) {
            newRecorder.setRecorderListener(listener);
        } else {
            legacyRecorder.setRecorderListener(listener);
        }

    }

    public int getMaxAmplitude() {
        return useNewRecorder() ? newRecorder.getMaxAmplitude() : legacyRecorder.getMaxAmplitude();
    }

    public void start(String recordPath) {
        if (useNewRecorder()) {
            newRecorder.start(recordPath);
        } else {
            legacyRecorder.start(recordPath);
        }
    }

    public boolean isRecording() {
        return useNewRecorder() ? newRecorder.isRecording() : legacyRecorder.isRecording();
    }

    public boolean isStop() {
        return useNewRecorder() ? newRecorder.isStop() : legacyRecorder.isStop();
    }


    public boolean useNewRecorder() {
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD && !forceLegacy;
    }

    /**
     * For the new recorder, the value is divided by 1000, rounded half up and capped at 60: 1499
     * gives 1, 1500 gives 2, and 75000 gives 60. The legacy path returns QQRecorder's file
     * duration unchanged.
     */
    public int getDuration(String recordPath) {
        if (useNewRecorder()) {
            int second = (int) (newRecorder.getDuration(recordPath) / 1000.0 + 0.5);
            if (second > 60) {
                second = 60;
            }
            Util.logDebug(TAG, "getDuration|second=" + second);
            return second;
        } else {
            return QQRecorder.getFileDuration(recordPath);
        }
    }
}
