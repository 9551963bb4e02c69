/*
 * Flagged result: getAbort lazily makes one shared instance with flag 1 (FLAG_ABORT), while
 * createWithVideo makes a new flag-2 (FLAG_RESULT) instance holding a video.
 */
package com.tencent.mobileqq.qzoneplayer.video;

public class IdleResult {
    public static IdleResult sInstance;
    BaseVideo video;
    int flag = 0;

    public  static final int FLAG_NORMAL = 0;
    public static final int FLAG_ABORT = 1;
    public static final int FLAG_RESULT = 2;

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static IdleResult getAbort() {
        if (sInstance == null) {
            sInstance = new IdleResult();
            sInstance.flag = 1;
        }
        return sInstance;
    }

    public static IdleResult createWithVideo(BaseVideo video) {
        IdleResult res = new IdleResult();
        res.flag = 2;
        res.video = video;
        return res;
    }

    public boolean isAbort() {
        return flag == FLAG_ABORT;
    }
}
