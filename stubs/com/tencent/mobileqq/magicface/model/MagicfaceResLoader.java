// Stand-in for the host's magic-face resources (com.tencent.mobileqq.magicface.model.MagicfaceResLoader): the name of the video size folder a resource url takes for this screen.
package com.tencent.mobileqq.magicface.model;

public class MagicfaceResLoader {
    // The big size: this device shows the full-screen resources.
    public static String getVideoPath() {
        return "sbig";
    }
}
