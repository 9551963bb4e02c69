// Stand-in for the host video player's progress record (com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder): where a video stands, handed to the play listeners and kept per video id.
package com.tencent.mobileqq.qzoneplayer.video;

public class VideoPlayInfoHolder {
    // played position: milliseconds, seconds
    public long zUW;
    public long zUY;
    // duration: milliseconds, seconds
    public long zUZ;
    public long zVa;
    // position the play was left at, and the time still to play (milliseconds)
    public long zVc;
    public long zVd;
    // left paused by the user
    public boolean zVe;
    public VideoPlayInfo videoPlayInfo;
}
