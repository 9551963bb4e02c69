// Stand-in for the host video player's default native-library loader
// (com.tencent.mobileqq.qzoneplayer.proxy.DefaultNativeLibLoader): the system loader.
package com.tencent.mobileqq.qzoneplayer.proxy;

import com.tencent.mobileqq.qzoneplayer.NativeLibLoader;

public class DefaultNativeLibLoader implements NativeLibLoader {
    @Override
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }

    @Override
    public State isLibReadyToLoad(String libName) {
        return State.TRUE;
    }
}
