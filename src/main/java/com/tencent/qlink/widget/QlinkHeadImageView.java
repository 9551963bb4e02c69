/*
 * Avatar view that loads a head image by url at 128x128 through QlinkBitmaps and ignores late
 * results when the view is reused for another url. setAsyncImage records the requested url and
 * shows any bitmap returned at once. The callback applies a bitmap only when its url still matches
 * the latest request and its size is exactly 128x128.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qlink.data.QlinkBitmaps;

public class QlinkHeadImageView extends ImageView {
    /**
     * The latest url requested; it is volatile so a write from setAsyncImage is visible to a
     * callback running on another thread.
     */
    private volatile String mCurrentUrl;

    public QlinkHeadImageView(Context context) {
        super(context);
    }

    public QlinkHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QlinkHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImage(int resId) {
        this.setImageResource(resId);
    }

    public void setAsyncImage(final String url) {
        // An empty url returns before anything changes, so the current image and mCurrentUrl stay
        // as they were.
        if(TextUtils.isEmpty(url)) return;
        mCurrentUrl = url;
        Bitmap bmp;
        bmp = QlinkBitmaps.getInstance().loadHeadBitmap(url, 128, 128, new QlinkBitmaps.getHeadBitmapResultCallback() {
            @Override
            public void onBitmapLoaded(String uin, int width, int height, Bitmap bmp) {
                if(!TextUtils.isEmpty(url)) {
                    // 只有当加载完毕之后的tag和之前的tag相同时，才进行头像的赋值(防止listview的view的复用)
                    if (url.equalsIgnoreCase(uin) && url.equals(mCurrentUrl)) {
                        // 当获取到的是我们想要的大小尺寸的时候，才赋予到view上
                        if (128 == width && 128 == height) {
                            QlinkHeadImageView.this.setImageBitmap(bmp);
                        }
                    }
                }
            }
        });
        // A non-null result is shown at once, without waiting for the callback.
        if (null != bmp) {
            this.setImageBitmap(bmp);
        }
    }
}
