/*
 * Draws one small badge image in a feed row, taken either from a UserMedal (a text medal drawable
 * from FeedEnv, or a picture medal loaded by URL) or from a bare icon URL. The two setData
 * overloads fill medal, medalDrawable, mCurrentUrl and mShow. measure sizes the area from those
 * fields, and draw paints the drawable only when it exists and mShow is set. Picture loads report
 * back through PicListener, which keeps a drawable only if its URL is still mCurrentUrl, then
 * sends message 1 with this area to AreaManager.mainHanlder.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedConst;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.tencent.component.media.image.ImageLoader;

public class StandaloneIconArea extends SubArea {
    /**
     * Placeholder sizes are three quarters of the FeedConst icon size, truncated to int; they are
     * used while a medal picture is pending or whenever a medal drawable exists.
     */
    public static final int ICON_DEFAULT_WIDTH_SIZE = (int) (FeedConst.UI.ICON_DEFAULT_WIDTH_SIZE * 0.75);
    public static final int ICON_DEFAULT_HEIGHT_SIZE = (int) (FeedConst.UI.ICON_DEFAULT_HEIGHT_SIZE * 0.75);
    public static final int DEFAULT_SPACE = (int) (6 * FeedGlobalEnv.g().getDensity());
    public static final int DEFAULT_HEIGHT = (int) (15 * FeedGlobalEnv.g().getDensity());
    /**
     * Results of the last measure call; the final else branch of measure sets only mHeight, so
     * mWidth keeps its earlier value there.
     */
    int mWidth = 0;
    int mHeight = 0;
    private int mMarginTop = (int) (3 * FeedGlobalEnv.g().getDensity());
    private UserMedal medal;
    private Drawable medalDrawable;
    private String mCurrentUrl;
    private boolean mShow;
    private final PicListener picListener = new PicListener();

    public StandaloneIconArea() {
        mType = 39;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void measure(int widthMeasuredSpec, int heightMeasuredSpec) {
        // With a drawable and no medal (the icon-URL path), the height is fixed and the width
        // follows the image ratio: at density 2 the height is 30, and a 20x40 intrinsic image
        // gives 30 / 20 * 40 = 60 wide.
        if (medalDrawable != null) {
            if (medal == null) {
                mHeight = DEFAULT_HEIGHT;
                // 根据原图的高宽比例计算宽
                mWidth = (int) ((mHeight * 1.0f / medalDrawable.getIntrinsicHeight()) * medalDrawable.getIntrinsicWidth());
            } else {
                // 直接采用占位图的宽高
                mHeight = ICON_DEFAULT_HEIGHT_SIZE;
                mWidth = ICON_DEFAULT_WIDTH_SIZE;
            }
        } else if (medal != null && !TextUtils.isEmpty(medal.picUrl)) {
            // 为已经触发了下载异步任务，但下载尚未完毕的场景, 直接采用占位图的宽高
            mHeight = ICON_DEFAULT_HEIGHT_SIZE;
            mWidth = ICON_DEFAULT_WIDTH_SIZE;
        } else {
            mHeight = DEFAULT_HEIGHT;
        }
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        // Both branches below set the same bounds, DEFAULT_HEIGHT tall with the ratio-scaled
        // width, whatever size measure reserved; the closing translate(0, 1) cancels the shift so
        // the canvas offset is unchanged for later drawing.
        if (medalDrawable != null && mShow) {
            // 向上平移一个像素点
            canvas.translate(0, -1);
            if (medal == null) {
                medalDrawable.setBounds(0, 0, (int) ((DEFAULT_HEIGHT * 1.0f / medalDrawable.getIntrinsicHeight()) * medalDrawable.getIntrinsicWidth()),
                        DEFAULT_HEIGHT);
            } else {

                Drawable iconDrawable = medalDrawable;
                iconDrawable.setBounds(0, 0, (int) ((DEFAULT_HEIGHT * 1.0f / medalDrawable.getIntrinsicHeight()) * medalDrawable.getIntrinsicWidth()),
                        DEFAULT_HEIGHT);
            }
            medalDrawable.draw(canvas);
            // 从平移的位置回归到原始位置
            canvas.translate(0, 1);
        }
        return true;
    }

    public UserMedal getMedal() {
        return medal;
    }

    public void setData(UserMedal medal, BusinessFeedData feed) {
        // mShow is cleared first, so a null medal or an ad-container feed hides the badge, while
        // medal, medalDrawable and mCurrentUrl keep their old values; feed must be non-null once
        // medal is non-null.
        mShow = false;
        if (medal == null) {
            return;
        }

        // 多条广告合并的广告feed不显示角标
        if (feed.isSingleAdvContainerFeed() || feed.isSubOfMultiAdvContainerFeed()) {
            return;
        }

        this.medal = medal;
        // Clearing the URL makes PicListener drop any load still pending from an earlier call; a
        // text medal leaves it null.
        mCurrentUrl = null;
        mShow = true;
        // 文字徽章
        if (medal.medalType == 0) {
            // A medalType other than 0 or 1 leaves medalDrawable as set by the previous call.
            medalDrawable = FeedEnv.g().getMedalDrawable(medal);
        } else if (medal.medalType == 1) {
            // 图片徽章
            String picUrl = medal.picUrl;
            mCurrentUrl = picUrl;
            // The return value becomes medalDrawable at once; a later onImageLoaded for this same
            // URL replaces it.
            medalDrawable = ImageLoader.getInstance().loadImage(picUrl, picListener);
        }
    }

    /**
     * Icon-URL path: an empty URL leaves the earlier state untouched; otherwise the icon is shown.
     */
    public void setData(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // Clearing medal sends measure and draw down their ratio-scaled branches for this icon.
        this.medal = null;
        mCurrentUrl = iconUrl;
        mShow = true;
        medalDrawable = ImageLoader.getInstance().loadImage(iconUrl, picListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell container, boolean handled) {
        // Only ACTION_UP produces a click, passing this area with a null extra; every event is
        // reported as consumed by returning true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (container != null) {
                    container.onAreaClicked(this, null);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
        }
        return true;
    }

    /**
     * Inner class, so the callbacks read and write the enclosing area's fields directly.
     */
    public class PicListener implements ImageLoader.ImageLoadListener {

        @Override
        public void onImageProgress(String imageUrl, float progress, com.tencent.component.media.image.ImageLoader.Options options) {
        }

        @Override
        public void onImageLoaded(String imageUrl, Drawable drawable, com.tencent.component.media.image.ImageLoader.Options options) {
            // The callback may come after setData was called again, so only the current URL's
            // image is taken.
            if (!TextUtils.equals(imageUrl, mCurrentUrl)) {
                return;
            }
            // Only the field and a message are touched here: what 1 with this area goes to the
            // main handler, and nothing is measured or drawn in this method.
            medalDrawable = drawable;
            AreaManager.mainHanlder.obtainMessage(1, StandaloneIconArea.this).sendToTarget();
        }

        /**
         * Cancel and failure change nothing, so any earlier drawable stays in place.
         */
        @Override
        public void onImageCanceled(String imageUrl, com.tencent.component.media.image.ImageLoader.Options options) {
        }

        @Override
        public void onImageFailed(String imageUrl, com.tencent.component.media.image.ImageLoader.Options options) {
        }

    }

    @Override
    public int getMarginTop() {
        return mMarginTop;
    }

    @Override
    public void clearTouchingEvent() {
    }

}
