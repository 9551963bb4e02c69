// Stand-in for the host's voice recording settings (com.tencent.mobileqq.utils.RecordParams).
package com.tencent.mobileqq.utils;

public class RecordParams {
    public static final int DEFAULT_SAMPLE_RATE = 8000;
    /** AMR narrow band. */
    public static final int RECORD_FORMAT_AMR = 0;

    public static int getSampleRate() {
        return DEFAULT_SAMPLE_RATE;
    }

    public static int getRecordFormat() {
        return RECORD_FORMAT_AMR;
    }
}
