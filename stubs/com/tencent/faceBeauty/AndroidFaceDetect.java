// Stand-in for the host's face detection SDK (com.tencent.faceBeauty.AndroidFaceDetect): hands on to
// android.media.FaceDetector.
package com.tencent.faceBeauty;

import android.graphics.Bitmap;
import android.media.FaceDetector;

public class AndroidFaceDetect extends FaceDetect {
    private static final int MAX_FACES = 8;

    @Override
    public void aa(Bitmap bitmap) {
        // FaceDetector takes an RGB_565 bitmap of even width.
        Bitmap even = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() & ~1, bitmap.getHeight());
        Bitmap rgb565 = even.copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[mFindFirstOnly ? 1 : MAX_FACES];
        mFaceCount = new FaceDetector(rgb565.getWidth(), rgb565.getHeight(), faces.length).findFaces(rgb565, faces);
    }
}
