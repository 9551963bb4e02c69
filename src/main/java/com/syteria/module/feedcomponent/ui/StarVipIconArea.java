/*
 * Shows a star VIP badge for a feed user. setUser decides whether the badge applies, asks FeedEnv
 * for the icon with a listener, and reports a show when an icon comes back at once. The listener
 * stores a later-loaded drawable and remeasures. measure picks the box size from the annual flag,
 * and draw stretches the drawable to that box; a touch release reports a click to the container.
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

public class StarVipIconArea extends SubArea {
    /**
     * Both sizes are dp values scaled by density and then passed through getFeedRealSize.
     */
    public static final int ICON_DEFAULT_SIZE = FeedEnv.g().getFeedRealSize((int) (24 * FeedGlobalEnv.g().getDensity()));
    static final int ANNUALVIP_ICON_WIDTH = FeedEnv.g().getFeedRealSize((int) (22 * FeedGlobalEnv.g().getDensity()));
    public static final int DEFAULT_SPACE = (int) (6 * FeedGlobalEnv.g().getDensity());
    public static final int MAR_TOP_BASE = 0;
    int mWidth;
    int mHeight;
    Drawable mStarVipIcon;
    boolean mShowStarAnnualVipIcon; // is annual vip or not
    User mUser;
    /**
     * MAR_TOP_BASE is 0, so the top margin is minus one dp in pixels, which lifts the icon
     * slightly.
     */
    int mMarginTop = (int) (-1 * FeedGlobalEnv.g().getDensity()) + MAR_TOP_BASE;

    public StarVipIconArea() {
        mType = 44;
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
        // With no icon, both sizes keep their earlier values. Example: ICON_DEFAULT_SIZE 48 and
        // ANNUALVIP_ICON_WIDTH 44 give an annual width of 24 + 44 = 68, otherwise 48, and a height
        // of 48.
        if (mStarVipIcon != null) {
            if (mShowStarAnnualVipIcon) {
                mWidth = ICON_DEFAULT_SIZE / 2 + ANNUALVIP_ICON_WIDTH;
            } else {
                mWidth = ICON_DEFAULT_SIZE;
            }
            mHeight = ICON_DEFAULT_SIZE;
        }
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        if (mStarVipIcon != null) {
            // The bounds come from the last measure, so the icon must be measured after it is set,
            // which onLoaded does.
            mStarVipIcon.setBounds(0, 0, mWidth, mHeight);
            mStarVipIcon.draw(canvas);
        }
        return true;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user, BusinessFeedData feed) {
        mUser = user;
        mStarVipIcon = null;
        mShowStarAnnualVipIcon = false;
        // mUser is set before the checks, so getUser returns the new user even when no icon is
        // shown, and any old icon is cleared.
        if (mUser == null || !user.isCanShowStarVip()) {
            return;
        }

        // 多条广告合并的广告feed不展示图标
        if (feed.isSingleAdvContainerFeed() || feed.isSubOfMultiAdvContainerFeed()) {
            return;
        }
        // Feeds whose comm info reports isBizRecomFeeds also get no icon; a null comm info does
        // not block it.
        if (feed.getFeedCommInfo() != null && feed.getFeedCommInfo().isBizRecomFeeds()) {
            return;
        }

        mShowStarAnnualVipIcon = (mUser.isStarAnnualVip != 0); // 年费图标显示
        // The returned drawable is used right away; if the listener fires later, onLoaded
        // overwrites it.
        mStarVipIcon = FeedEnv.g().getStarVipIcon(mUser, new FeedVipResourceListener() {

            @Override
            public void onLoaded(Drawable drawable) {
                mStarVipIcon = drawable;
                // -2: wrap content
                measure(-2, 0);
                postInvalidate();
            }

            @Override
            public void onFailed() {
            }
        });
        // 上报图标展现
        if (mStarVipIcon != null) {
            FeedEnv.g().reportStarVipShow();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event, SubAreaShell container, boolean handled) {
        // Only ACTION_UP produces a click, passing this area with a null extra; every event is
        // reported as consumed.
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

    @Override
    public int getMarginTop() {
        return mMarginTop;
    }

    @Override
    public void clearTouchingEvent() {
    }

}
