/*
 * Loads a media item's thumbnail in the background for ThumbnailManager and applies it to an
 * ImageView only if the view still shows that item.
 */
package com.tencent.qqmail.activity.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.qqmail.utilities.image.ThumbnailCallback;
import com.tencent.qqmail.utilities.image.ThumbnailJob;

/**
 * 为了解决加载缩略图的时候，出现ImageView与图片不对的情况
 */
final class ThumbnailLoadCallback implements ThumbnailCallback {
    final ImageView imageView;
    final MediaItemInfo mediaItem;

    ThumbnailLoadCallback(MediaItemInfo item, ImageView view) {
        this.mediaItem = item;
        this.imageView = view;
    }

    @Override
    public final void loadInBackground(ThumbnailJob job) {
        Bitmap bmp = null;
        try {
            // The load uses the full-file fallback. Out of memory is flagged on the job; other
            // exceptions leave the bitmap null.
            bmp = this.mediaItem.loadThumbnail(true);
        } catch (OutOfMemoryError e) {
            job.outOfMemory = true;
        } catch (Exception e) {

        }
        job.bitmap = bmp;
    }

    @Override
    public final void onLoaded(ThumbnailJob job) {
        if (job.bitmap != null
                && imageView.getId() == mediaItem.getId()) {
            imageView.setImageBitmap(job.bitmap);
        }
    }
}
