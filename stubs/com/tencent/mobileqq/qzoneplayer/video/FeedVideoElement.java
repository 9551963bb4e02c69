// Stand-in for the host video player's click targets (com.tencent.mobileqq.qzoneplayer.video.FeedVideoElement): which part of a feed video was clicked.
package com.tencent.mobileqq.qzoneplayer.video;

public enum FeedVideoElement {
    AUTO_VIDEO, ADV_MICRO
}
