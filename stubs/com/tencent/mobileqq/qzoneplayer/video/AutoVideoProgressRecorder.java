// Stand-in for the host video player's progress store (com.tencent.mobileqq.qzoneplayer.video.AutoVideoProgressRecorder): the last progress of each video by id, so a video resumes where it was left.
package com.tencent.mobileqq.qzoneplayer.video;

import java.util.HashMap;
import java.util.Map;

public class AutoVideoProgressRecorder {
    private static final AutoVideoProgressRecorder sInstance = new AutoVideoProgressRecorder();
    private final Map<String, VideoPlayInfoHolder> mProgress = new HashMap<String, VideoPlayInfoHolder>();

    public static AutoVideoProgressRecorder eab() {
        return sInstance;
    }

    // Keeps the progress of a video.
    public synchronized void a(String videoId, VideoPlayInfoHolder holder) {
        if (videoId != null && holder != null) {
            mProgress.put(videoId, holder);
        }
    }

    // The progress kept for a video, or null.
    public synchronized VideoPlayInfoHolder amM(String videoId) {
        return videoId == null ? null : mProgress.get(videoId);
    }

    // Forgets one video's progress.
    public synchronized void amO(String videoId) {
        mProgress.remove(videoId);
    }

    // Forgets every video's progress.
    public synchronized void ead() {
        mProgress.clear();
    }
}
