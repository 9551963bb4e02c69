package com.dorvito.com.tencent.av.smallscreen;

/** The room's small-screen (floating window) helpers. */
public class SmallScreenUtils {
    /** GL errors seen by the renderer since start. */
    static int glErrorCount;

    /** Counts a GL error the renderer met. */
    public static void Nk() {
        glErrorCount++;
    }
}
