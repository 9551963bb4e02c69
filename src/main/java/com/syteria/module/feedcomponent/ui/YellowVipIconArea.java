/*
 * A SubArea that draws one VIP icon drawable and reports a click to its parent shell when the
 * finger lifts. setUser decides whether the icon applies to the user and feed, then fetches the
 * drawable from FeedEnv. When the drawable arrives later, the area re-measures and invalidates. A
 * show event is reported when the drawable is returned at once. measure sizes the area from the
 * drawable, and draw paints it at the origin of the canvas set up by the parent.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.adapter.FeedVipResourceListener;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.User;

/**
 * 黄钻图标区域的显示与点击处理
 *
 */
public class YellowVipIconArea extends SubArea {

    Drawable mYellowVipIcon;

    public final static int SPECIAL_VIP = 2;


    /**
     * 22dp converted to pixels and passed through getFeedRealSize, computed once at class load.
     */
    static final int ANNUALVIP_ICON_WIDTH  = FeedEnv.g().getFeedRealSize((int) (22 * FeedGlobalEnv.g().getDensity()));
    int mWidth;
    int mHeight;


    /**
     * Icon height: 24dp scaled by density, so 48px at density 2.0, before getFeedRealSize adjusts
     * it.
     */
    public final static int ICON_DEFAULT_SIZE = FeedEnv.g().getFeedRealSize((int) (24 * FeedGlobalEnv.g().getDensity()));

    User mUser;

    public YellowVipIconArea() {
        // Type tag returned by getType; click listeners branch on it, as VisitView's does with 30.
        this.mType = 43;
    }

    @Override
    public int getMarginTop() {
        return mMarginTop;
    }

    /**
     * Rounded negative offset: at density 2.0, 0.5 + 2.0 = 2.5 truncates to 2, giving -2px.
     */
    public static final int MAR_TOP_BASE            = 0 - (int) (0.5 + 1 * FeedGlobalEnv.g().getDensity());
    /**
     * 基于MAR_TOP_BASE的自定义偏移量
     */
    int                     mMarginTop         =MAR_TOP_BASE;
    /**
     * Truncates toward zero, so density 1.5 yields -1px.
     */
    public static final int NORMAL_VIP_ICON_MARGIN_TOP           = (int) (-1 * FeedGlobalEnv.g().getDensity());
    public static final int DEFAULT_SPACE      = (int) (6 * FeedGlobalEnv.g().getDensity());

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void measure(int width, int height) {
        // The width follows the drawable and the height is fixed; the arguments are ignored, and
        // with no drawable the previous size remains (0 at first).
        if(mYellowVipIcon != null){
            mWidth = mYellowVipIcon.getIntrinsicWidth();
            mHeight = ICON_DEFAULT_SIZE;
        }
    }

    @Override
    public void clearTouchingEvent() {
        // do nothing
    }

    boolean mShowAnnualVipIcon;

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        if (mYellowVipIcon != null) {
            // Bounds start at 0,0 because the parent shell positions the canvas before calling
            // draw.
            mYellowVipIcon.setBounds(0,
                0,
                mWidth, mHeight);
            mYellowVipIcon.draw(canvas);
        }
        // Returns true whether or not an icon was drawn.
        return true;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user, BusinessFeedData feed) {
        this.mUser = user;
        // The feed is dereferenced unconditionally here, while its common info may be null.
        // The icon is shown only for non-ad, non-recommendation feeds where the user
        // allows icon 1.
        if (mUser != null && mUser.isEnableShowIcon(1L)
            && (feed.getFeedCommInfo() == null || !feed.getFeedCommInfo().isBizRecomFeeds())
            && !feed.isSingleAdvContainerFeed() && !feed.isSubOfMultiAdvContainerFeed()) {
            // Any nonzero isAnnualVip counts as annual.
            if (mUser.isAnnualVip != 0) {
                mShowAnnualVipIcon = true;
            } else {
                mShowAnnualVipIcon = false;
            }
            // The icon may be returned at once or delivered later; onLoaded swaps it in,
            // re-measures and posts a redraw, while onFailed leaves the current state unchanged.
            mYellowVipIcon =  FeedEnv.g().getVipIcon(mUser, new FeedVipResourceListener() {
                @Override public void onLoaded(Drawable drawable) {
                    mYellowVipIcon = drawable;
                    // -2: WRAP_CONTENT
                    measure(-2, 0);
                    postInvalidate();
                }

                @Override public void onFailed() {
                }
            });
            // Defaults to 0 when the feed has no common info.
            int feedsType = 0;
            if(feed.getFeedCommInfo() != null) feedsType = feed.getFeedCommInfo().feedsType;

            // A show is reported only when the icon came back at once, flagged by whether the user
            // has a personalized icon URL.
            if (mYellowVipIcon != null) {

                if (mUser.personalizedYellowVipUrl != null) {
                    FeedEnv.g().reportYellowDiamondShow(feedsType, true);
                }
                else {
                    FeedEnv.g().reportYellowDiamondShow(feedsType, false);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell parent, boolean inside) {
        // Only ACTION_UP acts, and the inside flag is not checked; every action returns true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (parent != null) {
                parent.onAreaClicked(this, null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
        }
        return true;
    }
}
