/*
 * These are stateless helpers of the feed screens. Toasts go straight to ToastUtil.
 * getFeedViewByView climbs the view parents to the enclosing card, and getSubDataIfNeed picks the
 * sub-feed a container feed currently shows. The remaining methods read one value from a feed, a
 * thumb or a view tag, and fall back to a default, "" or null when the input is missing.
 */
package com.syteria.common.logic.utils;

import android.view.View;
import android.view.ViewParent;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLeftThumb;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.util.ToastUtil;

import java.util.ArrayList;

/**
 * Small helpers of the feed screens: toasts, the card a view sits in, the sub-feed a container
 * card shows, and values read from a feed's cells.
 */
public class FeedsUtils {
    private FeedsUtils() {
    }

    public static void toast(String text) {
        ToastUtil.showToast(text);
    }

    public static void toast(String text, int duration) {
        ToastUtil.showToast(text, duration);
    }

    /** {@code value} when it holds text, else {@code defValue}. */
    public static String parseString(String value, String defValue) {
        // Only a null or zero-length value counts as empty: parseString(null, "x") and
        // parseString("", "x") both give "x", while a single space is kept.
        return value == null || value.length() == 0 ? defValue : value;
    }

    /** The picture of a music or link thumb, its big size first; null without one. */
    public static String getCoverUrl(CellLeftThumb leftThumb) {
        PictureItem picture = leftThumb == null ? null : leftThumb.getPictureItem();
        if (picture == null) {
            return null;
        }
        // The big url wins only when it is non-empty; otherwise the current url is returned, even
        // if it is itself null or empty.
        if (picture.bigUrl != null && picture.bigUrl.url != null && picture.bigUrl.url.length() > 0) {
            return picture.bigUrl.url;
        }
        return picture.currentUrl == null ? null : picture.currentUrl.url;
    }

    /** The card ({@link AbsFeedView}) {@code view} sits in, or null. */
    public static AbsFeedView getFeedViewByView(View view) {
        View current = view;
        // Climbs getParent() until a card is found, and a view that is itself a card is returned
        // at once. A parent that is not a View, or no parent at all, ends the walk with null.
        while (current != null) {
            if (current instanceof AbsFeedView) {
                return (AbsFeedView) current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * A container card (several feeds in one card) acts on the sub-feed it shows; a whole-card
     * element and any other feed act on the feed itself.
     */
    public static BusinessFeedData getSubDataIfNeed(BusinessFeedData feedData, FeedElement element) {
        // The feedback and drop-down elements act on the whole card, so they skip the sub-feed
        // lookup.
        if (feedData == null || element == FeedElement.FEEDBACK || element == FeedElement.DROPDOWN_BUTTON) {
            return feedData;
        }
        ArrayList<BusinessFeedData> subFeeds = feedData.getRecBusinessFeedDatas();
        if (subFeeds == null || subFeeds.isEmpty()) {
            return feedData;
        }
        // currShowIndex must fall within the sub-feed list. With 3 sub-feeds, index 1 returns the
        // second one, while -1, 3 or a null entry fall back to the container feed itself.
        int index = feedData.currShowIndex;
        if (index < 0 || index >= subFeeds.size() || subFeeds.get(index) == null) {
            return feedData;
        }
        return subFeeds.get(index);
    }

    /** The ad view's anti-spam tag (set on the view by the ad card), or "" without one. */
    public static String getGDTAntisPam(View view) {
        Object tag = view == null ? null : view.getTag();
        // Any tag that is not a String, including a null tag, gives "".
        return tag instanceof String ? (String) tag : "";
    }

    /** Where a follow comes from: the list (feed type) the feed is shown in. */
    public static int getFeedsFollowSource(BusinessFeedData feedData) {
        // A null feed gives 0.
        return feedData == null ? 0 : feedData.feedType;
    }
}
