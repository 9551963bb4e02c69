// Stand-in for the host video player's screen resource lookup (com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources): the same lookup as the feed video's (the app maps the player's keys to its resources).
package com.tencent.mobileqq.qzoneplayer.ui.common;

import com.tencent.mobileqq.qzoneplayer.video.FeedResources;

public interface PlayerResources extends FeedResources {
}
