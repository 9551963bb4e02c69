/*
 * Worker thread that draws the ad web view to a bitmap on the main thread and waits for the
 * result. It then inserts the bitmap into the media store off the main thread and posts a toast
 * with the outcome.
 */
package com.gardatec.android.qqplugin.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.Toast;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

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
        // Drawing a view belongs on the UI thread, so it is wrapped in a FutureTask that this
        // worker can block on with get().
        FutureTask<Bitmap> drawTask = new FutureTask<Bitmap>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // A missing view or a zero width returns null, since createBitmap rejects a zero
                // size. The thread then ends without a toast.
                if (activity.adWebView == null || activity.adWebView.getWidth() == 0) {
                    return null;
                }
                Bitmap bitmap = Bitmap.createBitmap(activity.adWebView.getWidth(), activity.adWebView.getHeight(), Bitmap.Config.ARGB_8888);
                activity.adWebView.draw(new Canvas(bitmap));
                return bitmap;
            }
        });
        activity.runOnUiThread(drawTask);
        Bitmap bitmap;
        try {
            bitmap = drawTask.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interrupted state is not lost on the early
            // return.
            Thread.currentThread().interrupt();
            return;
        } catch (ExecutionException e) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        // insertImage returns null on failure, and the toast below maps null to the failure text.
        final String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "pay_success", null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, uri == null ? "保存失败" : "已保存到相册", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
