// Stand-in for the host's face loader (com.tencent.mobileqq.util.FaceDecoder): faces from the
// runtime's face cache.
package com.tencent.mobileqq.util;

import android.graphics.Bitmap;

import com.tencent.mobileqq.app.QQAppInterface;

public class FaceDecoder {
    private final QQAppInterface app;

    public FaceDecoder(QQAppInterface app) {
        this.app = app;
    }

    public Bitmap getBitmapFromCache(int type, String uin) {
        return app.getFaceBitmap(type, uin, (byte) 2, false, 0);
    }
}
