/*
 * Relays image-load events to a PureImageComponent: start and end toggle its progress bar, and a
 * downloaded file is decoded and shown.
 */
package com.tencent.moai.nativepages.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.moai.nativepages.loader.ImageLoadCallback;

//图片加载接口实现类

final class PureImageLoadListener implements ImageLoadCallback{
    final PureImageComponent pureImage;

    PureImageLoadListener(final PureImageComponent pureImage) {
        this.pureImage = pureImage;
    }

    @Override
    public final void onLoadStart() {
        pureImage.startLoading();
    }

    @Override
    public final void onLoadEnd() {
        pureImage.stopLoading();
    }

    @Override
    public final void onFileLoaded(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile yields null for a file it can't decode, and the image is then left unchanged.
        if (bitmap != null) {
            pureImage.showBitmap(bitmap);
        }
    }
}
