package com.gardatec.android.qqplugin.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Saves the advert of the payment-success page as a picture in the gallery.
 */
public class PicSaveTask extends Thread {
    private final PaySuccessActivity activity;

    public PicSaveTask(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adWebView == null || activity.adWebView.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(activity.adWebView.getWidth(), activity.adWebView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.adWebView.draw(new Canvas(bitmap));
        final String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "pay_success", null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, uri == null ? "保存失败" : "已保存到相册", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
