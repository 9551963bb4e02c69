// Stand-in for the host video player's check-result listener (com.tencent.mobileqq.qzoneplayer.video.onVideoIllegalCallback): what the feed hands to a video check.
package com.tencent.mobileqq.qzoneplayer.video;

public interface onVideoIllegalCallback {
}
