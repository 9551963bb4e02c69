// Stand-in for the host video player's cache-key type (com.tencent.mobileqq.qzoneplayer.proxy.VideoKeyGenerator):
// the cache key of a video address.
package com.tencent.mobileqq.qzoneplayer.proxy;

public interface VideoKeyGenerator {
    String generate(String url);
}
