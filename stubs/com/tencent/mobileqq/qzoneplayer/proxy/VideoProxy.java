// Stand-in for the host video player's local proxy (com.tencent.mobileqq.qzoneplayer.proxy.VideoProxy):
// only its connection listener type is named here.
package com.tencent.mobileqq.qzoneplayer.proxy;

public class VideoProxy {
    public interface OnConnectionChangeListener {
        void onConnectionChanged(String url, boolean connected);
    }
}
