// Stand-in for the host video player's report type (com.tencent.mobileqq.qzoneplayer.report.IVideoReporter): what a video report hears of a seek; the host sets none here (PlayerConfig.getVideoReporter() stays null).
package com.tencent.mobileqq.qzoneplayer.report;

public interface IVideoReporter {
    void reportSeekStart(String videoId, long position, boolean playing);

    void reportSeekEnd(String videoId, long position);
}
