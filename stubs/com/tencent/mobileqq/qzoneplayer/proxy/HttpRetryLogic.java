// Stand-in for the host video player's download retry rule (com.tencent.mobileqq.qzoneplayer.proxy.HttpRetryLogic): the feed environment hands one to the player.
package com.tencent.mobileqq.qzoneplayer.proxy;

public class HttpRetryLogic {
}
