// Stand-in for the host video player's screen-mode query (com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullFunc): the screen tells a feed video whether it is full screen and landscape.
package com.tencent.mobileqq.qzoneplayer.video;

public interface FeedAutoVideoFullFunc {
    boolean getIsFullScreen();

    boolean getIsLandscapeMode();
}
