// Stand-in for the host video player's native-library loader type (com.tencent.mobileqq.qzoneplayer.NativeLibLoader).
package com.tencent.mobileqq.qzoneplayer;

public interface NativeLibLoader {
    enum State { TRUE, FALSE, WAIT }

    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;

    State isLibReadyToLoad(String libName);
}
