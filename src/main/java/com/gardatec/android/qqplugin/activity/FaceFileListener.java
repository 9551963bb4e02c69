/*
 * Shows a head picture file that the host saved as the red packet sender's picture. It decodes the
 * file on the calling thread and posts only the view update to the main thread.
 */
package com.gardatec.android.qqplugin.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardatec.android.qqplugin.util.QQFaceFileUtil;
import com.gardatec.android.qqplugin.util.Utils;

/**
 * Shows a head picture file the host saved as the red packet's sender picture.
 */
public class FaceFileListener implements QQFaceFileUtil.Listener {
    private final NfcHbActivity activity;

    public FaceFileListener(NfcHbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaceFile(String uin, String path) {
        // A null bitmap, from a missing or undecodable file, ends the call with nothing shown.
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // The view may only be touched on the main thread. The page can finish before the post
        // runs, so it is checked again inside.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.avatarView.setImageBitmap(Utils.toRoundBitmap(bitmap));
                }
            }
        });
    }
}
