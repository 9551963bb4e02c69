/*
 * Lays out and paints a line of text followed by at most one small icon just to its right. measure
 * shrinks the width offered to the text by the icon and gap, then stores the measured text width
 * that draw later uses to place the icon. The video icon is drawn instead of the photo icon when
 * both flags are set, so the setters must be called before draw to take effect.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.adapter.feedcomponent.AdapterConst;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;

public class TimeLbsArea extends FeedTextArea {

    /**
     * Shared by every instance; each draw resets the bounds before painting, so the last caller's
     * position is the one used.
     */
    static Drawable PHOTO_DRAWABLE;
    static Drawable VIDEO_DRAWABLE;
    final static int DEFAULT_SPACE;
    final static int ICON_HEIGHT;
    final static int ICON_WIDTH;
    final static float TEXT_SIZE;

    static {
        // If loading fails, the drawables stay null and draw skips the icon.
        try {
            PHOTO_DRAWABLE = FeedResources.getDrawable(FeedResources.DrawableID.ICON_HAS_PHOTO);
            VIDEO_DRAWABLE = FeedResources.getDrawable(FeedResources.DrawableID.ICON_BLOG_HAS_VIDEO);
        } catch (Exception e) {
            FLog.e("TimeLbsArea", "", e);
        }
        // Pixel sizes from density; at density 2 the gap is 10, icon 20 wide and 16 high.
        DEFAULT_SPACE = (int) (5 * FeedGlobalEnv.g().getDensity()); // 5dp
        ICON_HEIGHT = (int) (8 * FeedGlobalEnv.g().getDensity()); // 8dp
        ICON_WIDTH = (int) (10 * FeedGlobalEnv.g().getDensity()); // 10dp
        TEXT_SIZE = FeedResources.getDimension(FeedResources.DimensionID.FEED_ITEM_USERNAME_TEXT_SIZE);
    }

    boolean mHasPhoto, mHasVideo;
    int mTextWidth;

    public TimeLbsArea() {
        super(13);
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Holds a measure spec here, not a width; an AT_MOST or zero-size UNSPECIFIED spec passes
        // through unchanged.
        mTextWidth = widthMeasureSpec;
        if (widthMode == View.MeasureSpec.EXACTLY || (widthMode == View.MeasureSpec.UNSPECIFIED && parentWidth > 0)) {
            // For example, EXACTLY 300 at density 2 becomes AT_MOST 270.
            mTextWidth = View.MeasureSpec.makeMeasureSpec(parentWidth - DEFAULT_SPACE - ICON_WIDTH, View.MeasureSpec.AT_MOST);
        }
        super.measure(mTextWidth, heightMeasureSpec);
        // The measured text width becomes the icon's left anchor.
        mTextWidth = mWidth;
        mHeight = Math.max(mHeight, AdapterConst.UI.VIP_ICON_SIZE);
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);

        if (mHasVideo && VIDEO_DRAWABLE != null) {
            // With text width 120 at density 2, the bounds are left 130, top 0, right 150, bottom
            // 16.
            VIDEO_DRAWABLE.setBounds(mTextWidth + DEFAULT_SPACE, 0, mTextWidth + DEFAULT_SPACE + ICON_WIDTH, ICON_HEIGHT);
            VIDEO_DRAWABLE.draw(canvas);
            return true;
        }

        if (mHasPhoto && PHOTO_DRAWABLE != null) {
            PHOTO_DRAWABLE.setBounds(mTextWidth + DEFAULT_SPACE, 0, mTextWidth + DEFAULT_SPACE + ICON_WIDTH, ICON_HEIGHT);
            PHOTO_DRAWABLE.draw(canvas);
        }
        return true;
    }

    public void setHasPhoto(boolean hasPhoto) {
        mHasPhoto = hasPhoto;
    }

    public void setHasVideo(boolean hasVideo) {
        mHasVideo = hasVideo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell subAreaShell, boolean invalidate) {
        // the text starts at the left edge, so the event is passed on unshifted
        return super.onTouchEvent(event, subAreaShell, invalidate);
    }
}
