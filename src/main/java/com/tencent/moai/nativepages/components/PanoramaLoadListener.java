/*
 * Forwards image-load events to a PanoramaComponent: start and end toggle its progress bar, and a
 * finished file is decoded and passed to showBitmap.
 */
package com.tencent.moai.nativepages.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.moai.nativepages.loader.ImageLoadCallback;

final class PanoramaLoadListener implements ImageLoadCallback {
    final PanoramaComponent panorama;

    PanoramaLoadListener(final PanoramaComponent panorama) {
        this.panorama = panorama;
    }

    @Override
    public final void onLoadStart() {
        panorama.startLoading();
    }

    @Override
    public final void onLoadEnd() {
        panorama.stopLoading();
    }


    @Override
    public final void onFileLoaded(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that fails to decode yields null and is skipped.
        if (bitmap != null) {
            panorama.showBitmap(bitmap);
        }
    }

}
