/*
 * Crops an image file to the aspect ratio of a target size by decoding only a window of it through
 * BitmapRegionDecoder, with integer subsampling. The public methods open the decoder from a path
 * on the caller's thread, and an IOException from that open propagates to the caller. cropAsync
 * then decodes on an AsyncTask and brackets the work with listener callbacks. cropScaleHeight
 * repeats the calculation with an adjustable vertical offset.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.syteria.proxy.feedcomponent.FLog;

import java.io.IOException;

public class ImageCenterCropHelper {

    private ImageCenterCropHelper(){}

    public static void cropAsync(String path, int desWidth, int desHeight, OnCropProcessListener cropListener) throws IOException {
        cropAsync(BitmapRegionDecoder.newInstance(path, true), desWidth, desHeight, cropListener);
    }

    public static Bitmap crop(String path, int desWidth, int desHeight) throws IOException {
        return crop(BitmapRegionDecoder.newInstance(path, true), desWidth, desHeight);
    }

    private static void cropAsync(final BitmapRegionDecoder decoder, final int desWidth, final int desHeight,
                                  final OnCropProcessListener cropListener) {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
                if (cropListener != null) {
                    cropListener.onCropStart();
                }
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                // Only the region decode runs in the background. onPreExecute and onPostExecute
                // run on the main thread, so the listener sees start and finish there, with a null
                // result if decoding ran out of memory.
                return crop(decoder, desWidth, desHeight);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (cropListener != null) {
                    cropListener.onCropFinish(result);
                }
            }
        };
        task.execute();
    }

    private static Bitmap crop(BitmapRegionDecoder decoder, final int desWidth, final int desHeight){

        int orgWidth = decoder.getWidth();
        int orgHeight = decoder.getHeight();

        // For example, a 4000x3000 source cropped to 300x300 has ratios 1.33 > 1. That gives
        // destWidth 3000, left 500 and the window (500,0,3500,3000). A 3000x4000 source cropped to
        // 300x200 gives destHeight 2000 and top 1000.
        float originRatio = orgWidth * 1.0f / orgHeight;
        float desRatio = desWidth * 1.0f / desHeight;

        Rect orgRect;
        if (originRatio < desRatio) // 原始图片比较长,上下就会裁剪
        {
            int destHeight = (int) (orgWidth / desRatio);
            int top = (orgHeight - destHeight) / 2;
            int bottom = top + destHeight;
            orgRect = new Rect(0, top, orgWidth, bottom);
        }
        else if (originRatio > desRatio)// 原始图片比较宽,左右就会裁剪
        {
            int destWidth = (int) (orgHeight * desRatio);
            int left = (orgWidth - destWidth) / 2;
            int right = left + destWidth;
            orgRect = new Rect(left, 0, right, orgHeight);
        }
        else if(originRatio == desRatio)
        {
            orgRect = new Rect(0, 0, orgWidth, orgHeight);
        } else {
            orgRect = new Rect(0, 0, 0, 0);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division of the window width by the target width, e.g. 3000/300 = 10. A window
        // narrower than the target gives 0, which BitmapFactory treats like 1, so the output can
        // be larger than the target.
        options.inSampleSize = orgRect.width() / desWidth;

        Bitmap croppedBitmap = null;
        try {
            croppedBitmap = decoder.decodeRegion(orgRect, options);
            FLog.d("ImageCenterCropHelper", String.format("org=%s*%s, cropped=%s*%s, sampleSize=%s", orgWidth, orgHeight, croppedBitmap.getWidth(), croppedBitmap.getHeight(),options.inSampleSize));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return croppedBitmap;
    }
    /**
     * 与crop方法相同，只是上下裁剪时顶部偏移为 (原始高度 - 目标高度) / proportion
     */
    public static Bitmap cropScaleHeight(String path, int desWidth, int desHeight, int proportion) throws IOException {
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, true);
        int orgWidth = decoder.getWidth();
        int orgHeight = decoder.getHeight();

        float originRatio = orgWidth * 1.0f / orgHeight;
        float desRatio = desWidth * 1.0f / desHeight;

        Rect orgRect;
        if (originRatio < desRatio) // 原始图片比较长,上下就会裁剪
        {
            int destHeight = (int) (orgWidth / desRatio);
            // With proportion 2 this matches crop. Larger values move the window toward the top:
            // orgHeight 4000, destHeight 2000 and proportion 4 give top 500. A proportion of 0
            // throws ArithmeticException in this branch only.
            int top = (orgHeight - destHeight) / proportion;
            int bottom = top + destHeight;
            orgRect = new Rect(0, top, orgWidth, bottom);
        }
        else if (originRatio > desRatio)// 原始图片比较宽,左右就会裁剪
        {
            int destWidth = (int) (orgHeight * desRatio);
            int left = (orgWidth - destWidth) / 2;
            int right = left + destWidth;
            orgRect = new Rect(left, 0, right, orgHeight);
        }
        else if(originRatio == desRatio)
        {
            orgRect = new Rect(0, 0, orgWidth, orgHeight);
        } else {
            orgRect = new Rect(0, 0, 0, 0);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = orgRect.width() / desWidth;

        Bitmap croppedBitmap = null;
        try {
            croppedBitmap = decoder.decodeRegion(orgRect, options);
            FLog.d("ImageCenterCropHelper", String.format("org=%s*%s, cropped=%s*%s, sampleSize=%s", orgWidth, orgHeight, croppedBitmap.getWidth(), croppedBitmap.getHeight(),options.inSampleSize));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return croppedBitmap;
    }

    public interface OnCropProcessListener {
        void onCropStart();
        void onCropFinish(Bitmap croppedBitmap);
    }
}
