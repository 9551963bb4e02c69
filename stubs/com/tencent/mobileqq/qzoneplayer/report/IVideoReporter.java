// Stand-in for the host video player's report type (com.tencent.mobileqq.qzoneplayer.report.IVideoReporter): what a video report hears (a play, its buffering, seeks, errors, size); the host sets none here (PlayerConfig.getVideoReporter() stays null).
package com.tencent.mobileqq.qzoneplayer.report;

import com.tencent.mobileqq.qzoneplayer.video.VideoPlaybackReportInfo;

import java.util.Map;

public interface IVideoReporter {
    void initReport(String feedKey, String videoUrl, long videoTime, long startTime, boolean autoPlay, String videoId,
            int videoSource, boolean isOriginal, boolean isAd);

    void setReportInfo(VideoPlaybackReportInfo info);

    void addReportParams(Map<String, String> params);

    void startReport(String uuid);

    void stopReport(String uuid);

    void reportPlayStart(String uuid, long duration, long position);

    void reportBufferingStart(String uuid, boolean first);

    void reportBufferingEnd(String uuid, boolean first);

    void reportSeekStart(String videoId, long position, boolean playing);

    void reportSeekEnd(String videoId, long position);

    void reportError(String uuid, int what, long extra, int bufferPercent, String message);

    void reportVideoSize(String uuid, int width, int height);
}
