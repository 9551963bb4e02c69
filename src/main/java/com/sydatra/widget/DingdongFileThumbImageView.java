/*
 * Shows a file thumbnail at a requested width and height, with a placeholder resource until the
 * bitmap manager can supply one. setThumbInfo records the path, size and placeholder, then asks
 * manager 12 of the plugin runtime for a cached thumbnail. A hit is shown at once; a miss shows
 * the placeholder and registers bitmapObserver. The observer reads the same path and size fields,
 * so it applies a later bitmap only when the bitmap's key carries all three values, and
 * onDetachedFromWindow unregisters it.
 */
package com.sydatra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongObserver;
import com.sydatra.manager.DingdongBitmapManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.ImageUtil;

public class DingdongFileThumbImageView extends ImageView {

    private String path;
    private int thumbHeight;
    private int mThumbWidth;
    private int defaultResId;

    private DingdongObserver bitmapObserver = new DingdongObserver() {
        @Override
        public void update(Object param) {
            Bitmap bitmap = (Bitmap)param;
            if (bitmap != null) {
                // A non-null bitmap is passed through ImageUtil.c with the same arguments that
                // setThumbInfo uses, while a null one clears the image.
                Bitmap roundBitmap = ImageUtil.c(bitmap, DeviceInfoUtil.eJO() * 5, mThumbWidth, thumbHeight);
                setImageBitmap(roundBitmap);
            }
            else {
                setImageBitmap(bitmap);
            }
        }

        @Override
        public boolean matches(Object param) {
            // Nothing matches before setThumbInfo has supplied a path.
            if (path == null)
                return false;
            if (param instanceof DingdongBitmapManager.FileThumbBitmapKeyObject) {
                DingdongBitmapManager.FileThumbBitmapKeyObject data = (DingdongBitmapManager.FileThumbBitmapKeyObject) param;
                // All three values must agree, so a bitmap for the same file at another size is
                // ignored.
                if (data.height == thumbHeight && data.width == mThumbWidth && path.equals(data.path)) {
                    return true;
                }
            }
            return false;
        }
    };

    public DingdongFileThumbImageView(Context context) {

        super(context);
    }

    public DingdongFileThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DingdongFileThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops later bitmaps from reaching this view through the manager.
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        DingdongBitmapManager bitmapMgr = (DingdongBitmapManager) app.getDingdongManager(12);
        bitmapMgr.removeObserver(bitmapObserver);
    }

    public void setThumbInfo(String newPath, int width, int height, int defaultDrawableId){

        boolean same = false;
        // Returns early when nothing changed: width, height and placeholder are equal, and either
        // both paths are null or the stored path equals newPath. A stored null path with a
        // non-null newPath, or a stored path with a null newPath, counts as a change.
        if (mThumbWidth == width && thumbHeight == height && defaultResId == defaultDrawableId) {
            if (path != null || newPath == null) {
                same = true;
                if (path != null && !path.equals(newPath))
                    same = false;
            }
        }
        if (same) {
            return;
        }
        // The fields are set before the lookup because bitmapObserver.matches compares incoming
        // keys against them.
        path = newPath;
        thumbHeight = height;
        mThumbWidth = width;
        defaultResId = defaultDrawableId;

        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        DingdongBitmapManager bitmapMgr = (DingdongBitmapManager) app.getDingdongManager(12);

        Bitmap bm = bitmapMgr.getFileThumb(path, mThumbWidth, thumbHeight);
        if (bm == null) {
            Bitmap defaultBm = null;
            try{
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;//设置解码选项,只解码图片的范围,并不加载图片像素
                Bitmap tmp = BitmapFactory.decodeResource(getResources(), defaultResId, options);
                if (tmp != null) {
                    defaultBm = ImageUtil.c(tmp, DeviceInfoUtil.eJO() * 5, mThumbWidth, thumbHeight);
                }
            }
            catch (OutOfMemoryError e){
                e.printStackTrace();
            }

            // When no bitmap came out of the decode step, including after an OutOfMemoryError, the
            // placeholder resource is set directly.
            if (defaultBm != null){
                setImageBitmap(defaultBm);
            }
            else{
                setImageResource(defaultResId);
            }
            bitmapMgr.addObserver(bitmapObserver);
        }
        else {
            Bitmap roundBitmap = ImageUtil.c(bm, DeviceInfoUtil.eJO() * 5, mThumbWidth, thumbHeight);
            // A null result from ImageUtil.c falls back to showing the cached bitmap as it is.
            if (roundBitmap != null)
                setImageBitmap(roundBitmap);
            else
                setImageBitmap(bm);
        }
    }
}
