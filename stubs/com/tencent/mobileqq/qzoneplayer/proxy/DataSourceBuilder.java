// Stand-in for the host video player's data-source type (com.tencent.mobileqq.qzoneplayer.proxy.DataSourceBuilder):
// the address the player reads a video from.
package com.tencent.mobileqq.qzoneplayer.proxy;

public interface DataSourceBuilder {
    String build(String url);
}
