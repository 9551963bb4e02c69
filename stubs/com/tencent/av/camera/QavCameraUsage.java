// Stand-in for the host's video-call camera check (com.tencent.av.camera.QavCameraUsage): no
// video call runs here, so the camera is never held by one.
package com.tencent.av.camera;

import android.content.Context;

public class QavCameraUsage {
    public static boolean checkAVCameraUsed(Context context) {
        return false;
    }
}
