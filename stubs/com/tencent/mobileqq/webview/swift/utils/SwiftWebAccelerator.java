// Stand-in for the host's web start-up accelerator (com.tencent.mobileqq.webview.swift.utils.SwiftWebAccelerator):
// the web core's one-time start, and the lock of the engine made ahead.
package com.tencent.mobileqq.webview.swift.utils;

public class SwiftWebAccelerator {
    public static final Object engineLock = new Object();

    public static class TbsAccelerator {
        private static volatile boolean initialized;

        public static boolean isInitialized() {
            return initialized;
        }

        /** The system web view needs no core to load: started at once. */
        public static synchronized void init() {
            initialized = true;
        }
    }
}
