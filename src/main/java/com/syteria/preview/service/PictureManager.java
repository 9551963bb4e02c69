/*
 * Gives the viewer one Sender that works on the device's files, the media store and the shared
 * local photo store. delLocalPhoto removes the file first and stops if that fails. Only then does
 * it drop the media-store row and the store's four per-path maps, save the store and message the
 * handler. delLocalPhotoMarker overwrites the label bits kept for a path and saves.
 */
package com.syteria.preview.service;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;

import com.syteria.album.business.model.LocalPhotoExifInfoCacheData;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.QZLog;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

/**
 * The picture viewer's requests on local photos: deleting one from the device and correcting the
 * labels kept for it in the local photo store.
 */
public class PictureManager {
    private static final String TAG = "PictureManager";

    /** Sent to the viewer's handler when a local photo is deleted. */
    public static final int MSG_DEL_LOCAL_PHOTO_FINISH = 999976;

    private static final PictureManager sInstance = new PictureManager();

    private final Sender mSender = new Sender();

    public static PictureManager getInstance() {
        return sInstance;
    }

    public Sender getSender() {
        return mSender;
    }

    public static class Sender {
        /**
         * Deletes the photo file and its media-store row, and forgets what the local photo store
         * kept of it; the handler hears {@link #MSG_DEL_LOCAL_PHOTO_FINISH} when the file is gone.
         */
        public void delLocalPhoto(Handler handler, String path) {
            if (path == null || path.length() == 0) {
                // With no path there is no work and no message to the handler.
                return;
            }
            File file = new File(path);
            // A file that is already gone counts as deleted, so a repeated request still cleans
            // the store and reports.
            boolean deleted = !file.exists() || file.delete();
            if (!deleted) {
                QZLog.e(TAG, "cannot delete " + path);
                // The handler is not told of a failure, so a waiting viewer gets no message.
                return;
            }
            Context context = BaseApplication.getContext();
            if (context != null) {
                try {
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?", new String[]{path});
                } catch (SecurityException e) {
                    // No media store to hear of it: its next scan drops the row.
                    QZLog.w(TAG, "media store not told of " + path);
                }
            }
            LocalPhotoExifInfoCacheData store = LocalPhotoRecommendUtil.getPhotoExtraData();
            // Each map is checked for null before its entry is removed; save then writes all the
            // changes back at once.
            if (store.mPhotoTimeMap != null) store.mPhotoTimeMap.remove(path);
            if (store.mPhotoQulatity != null) store.mPhotoQulatity.remove(path);
            if (store.mPhotoHasValue != null) store.mPhotoHasValue.remove(path);
            if (store.mPicMarkerResult != null) store.mPicMarkerResult.remove(path);
            store.save();
            if (handler != null) {
                handler.sendEmptyMessage(MSG_DEL_LOCAL_PHOTO_FINISH);
            }
        }

        /**
         * Keeps the photo's labels as the user left them: one flag a label (1: it applies), stored
         * as the bit set the local photo store reads (bit i for label i).
         */
        public void delLocalPhotoMarker(Handler handler, String path, int[] flags) {
            if (path == null || flags == null) {
                return;
            }
            // E.g. flags {1, 0, 1} give 5. Any value other than 1 leaves its bit clear, and
            // because 1 << i uses only the low five bits of i, flag 32 would land on bit 0 again.
            int bits = 0;
            for (int i = 0; i < flags.length; i++) {
                if (flags[i] == 1) {
                    bits |= 1 << i;
                }
            }
            LocalPhotoExifInfoCacheData store = LocalPhotoRecommendUtil.getPhotoExtraData();
            if (store.mPicMarkerResult == null) {
                store.mPicMarkerResult = new java.util.HashMap<String, Integer>();
            }
            // The new bits replace whatever was kept for the path, so labels absent now are
            // cleared, not merged.
            store.mPicMarkerResult.put(path, bits);
            store.save();
        }
    }
}
