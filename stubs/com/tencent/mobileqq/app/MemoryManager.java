// Stand-in for the host's memory facts (com.tencent.mobileqq.app.MemoryManager): the heap this
// process may use, in bytes, which the runtimes size their image caches from.
package com.tencent.mobileqq.app;

public class MemoryManager {
    public static long getAvailableMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long getMemorySize() {
        return Runtime.getRuntime().maxMemory();
    }
}
