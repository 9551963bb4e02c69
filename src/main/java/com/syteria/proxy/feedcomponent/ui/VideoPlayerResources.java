package com.syteria.proxy.feedcomponent.ui;

import com.syteria.proxy.feedcomponent.adapter.FeedVideoResourcesImpl;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;

/**
 * The video player screen's resources: the same mapping of the player's keys as the feed videos'.
 */
public class VideoPlayerResources extends FeedVideoResourcesImpl implements PlayerResources {
}
