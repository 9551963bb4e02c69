// Stand-in for the host video player's settings (com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv): the app's resource lookup and whether hardware acceleration is off.
package com.tencent.mobileqq.qzoneplayer.video;

public class FeedVideoEnv {
    public static boolean CLOSE_HARDWARE_ACCELERATED = false;
    public static FeedResources playerResources;
}
