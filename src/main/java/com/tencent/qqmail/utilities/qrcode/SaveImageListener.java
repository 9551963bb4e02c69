/*
 * Handles the "save image" button of a QR result dialog by copying the image file into the system
 * gallery. If filePath is null, or MediaStore reports FileNotFoundException, it shows a failure
 * toast and logs a warning. Otherwise it inserts the image, asks the media scanner to index the
 * returned URI and shows a success toast. In every case the dialog is dismissed afterwards.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.qmui.dialog.DialogClickListener;
import com.tencent.qqmail.qmui.dialog.QMDialog;
import com.tencent.qqmail.utilities.log.QMLog;

import java.io.FileNotFoundException;

final class SaveImageListener implements DialogClickListener {
    final String filePath;
    final Activity activity;

    SaveImageListener(String filePath, Activity activity) {
        this.filePath = filePath;
        this.activity = activity;
    }

    @Override
    public final void onClick(QMDialog dialog, int which) {
        if (this.filePath == null) {
            QMLog.log(Log.WARN, QrCodeResolver.TAG, "handleWeixin saveImg filePath is null!");
            Toast.makeText(this.activity, QMApplicationContext.sharedInstance().getString(R.string.qrcode_save_fail), Toast.LENGTH_SHORT).show();
        } else {
            try {
                Context context = this.activity;
                String path = this.filePath;
                // The title is the current epoch milliseconds plus ".jpg", for example
                // "1700000000000.jpg".
                String title = System.currentTimeMillis() + ".jpg";
                String storedUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, title, "QQmail qrcode");
                Log.d("ImageUtil", "saveToGallery filePath: " + path + ", storedUrl:" + storedUrl);
                // insertImage may return null. In that case the scan broadcast is skipped, but the
                // success toast below is still shown.
                if (storedUrl != null) {
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(storedUrl)));
                }
                Toast.makeText(this.activity, QMApplicationContext.sharedInstance().getString(R.string.qrcode_save_success), Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                Toast.makeText(this.activity, QMApplicationContext.sharedInstance().getString(R.string.qrcode_save_fail), Toast.LENGTH_SHORT).show();
                QMLog.log(Log.WARN, QrCodeResolver.TAG, "handleWeixin save error: " + e.toString());
            }
        }
        // Dismissal sits outside both branches, so the dialog closes after success and after
        // failure alike.
        dialog.dismiss();
    }
}
