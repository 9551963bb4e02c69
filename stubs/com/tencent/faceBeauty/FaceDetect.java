// Stand-in for the host's face detection SDK (com.tencent.faceBeauty.FaceDetect): finds faces on a
// bitmap; set the options, detect, then ask whether any face was found.
package com.tencent.faceBeauty;

import android.graphics.Bitmap;

public abstract class FaceDetect {
    protected boolean mFindFirstOnly;

    protected int mFaceCount;

    /** Stops at the first face found. */
    public void hA(boolean findFirstOnly) {
        mFindFirstOnly = findFirstOnly;
    }

    /** Detects the faces on the bitmap. */
    public abstract void aa(Bitmap bitmap);

    /** Whether the last detection found a face. */
    public boolean bcy() {
        return mFaceCount > 0;
    }
}
