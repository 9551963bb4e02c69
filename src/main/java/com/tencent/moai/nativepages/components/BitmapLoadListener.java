/*
 * Decodes each loaded image file and passes the bitmap to its ImageItem's showBitmap; load start
 * and end are ignored.
 */
package com.tencent.moai.nativepages.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.moai.nativepages.loader.ImageLoadCallback;

// 图片加载回调
final class BitmapLoadListener implements ImageLoadCallback {
    final ImageItem item;     // ImageItem类实例

    BitmapLoadListener(final ImageItem item) {   // ImageItem参数的构造函数
        this.item = item;
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadEnd() {

    }

    @Override
    public final void onFileLoaded(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);   //解析图片文件
        // A file that can't be decoded gives null and leaves the item unchanged.
        if (bitmap != null) {
            item.showBitmap(bitmap);
        }
    }
}
