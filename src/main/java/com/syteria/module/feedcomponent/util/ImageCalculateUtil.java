/*
 * Collects the parts a feed's detail page shows and works out the size each picture is drawn at.
 * getCellDetailContent returns the text, pictures, video and music as one list of mixed objects.
 * getPictureUrlByModeAndConfig picks which address of a picture to load, using the big one only on
 * Wi-Fi. calculateImageWidthHeight fits a picture's size into the width left between the margins.
 */
package com.syteria.module.feedcomponent.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.TextInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the pieces of a feed's detail page and the size its pictures show at.
 */
public class ImageCalculateUtil {

    /**
     * The feed's rich content in reading order: its words, its pictures, then its video and
     * music; null for no feed.
     */
    public static List<Object> getCellDetailContent(BusinessFeedData feedData) {
        if (feedData == null) {
            return null;
        }
        // A feed with none of these parts gives an empty list, not null.
        List<Object> content = new ArrayList<Object>();
        if (feedData.getCellSummaryV2() != null && !TextUtils.isEmpty(feedData.getCellSummaryV2().summary)) {
            TextInfo text = new TextInfo();
            text.text = feedData.getCellSummaryV2().summary;
            content.add(text);
        }
        if (feedData.getPictureInfo() != null && feedData.getPictureInfo().pics != null) {
            content.addAll(feedData.getPictureInfo().pics);
        }
        if (feedData.getVideoInfo() != null) {
            content.add(feedData.getVideoInfo());
        }
        if (feedData.getMusicInfo() != null) {
            content.add(feedData.getMusicInfo());
        }
        return content;
    }

    /** Whether pictures show in their big size: on Wi-Fi. */
    public static boolean isShowBigPicturlMode(Context context) {
        return FeedEnv.g().isWifiConnected();
    }

    /** The address a picture shows from: the big one in big mode when there is one, else its own. */
    public static PictureUrl getPictureUrlByModeAndConfig(Context context, PictureItem picture) {
        if (picture == null) {
            return null;
        }
        // The context is not used; the choice depends on Wi-Fi and on the big address being
        // present and non-empty.
        if (isShowBigPicturlMode(context) && picture.bigUrl != null && !TextUtils.isEmpty(picture.bigUrl.url)) {
            return picture.bigUrl;
        }
        return picture.currentUrl;
    }

    public static Pair<Integer, Integer> calculateImageWidthHeight(int maxWidth, PictureUrl url, boolean widen,
            int marginLeft, int marginRight) {
        // A null address gives 0, 0, just as an unknown size does.
        return url == null ? new Pair<Integer, Integer>(0, 0)
                : calculateImageWidthHeight(maxWidth, url.width, url.height, widen, marginLeft, marginRight);
    }

    /**
     * The size a picture shows at: its own size, shrunk to the width left between the margins
     * (keeping its shape); a widened picture always fills that width. An unknown size gives 0, 0.
     */
    public static Pair<Integer, Integer> calculateImageWidthHeight(int maxWidth, int width, int height, boolean widen,
            int marginLeft, int marginRight) {
        // A missing size or a width that leaves no room after the margins both give 0, 0, which
        // callers get in place of a size.
        if (width <= 0 || height <= 0) {
            return new Pair<Integer, Integer>(0, 0);
        }
        int room = maxWidth - marginLeft - marginRight;
        if (room <= 0) {
            return new Pair<Integer, Integer>(0, 0);
        }
        if (width > room || widen) {
            // Scales the height by room over width, computed in long so that height times room
            // cannot overflow an int: a 2000 by 1500 picture with room 1000 becomes 1000 by 750,
            // and a widened 500 by 300 becomes 1000 by 600.
            height = (int) ((long) height * room / width);
            width = room;
        }
        // Very flat pictures keep at least one pixel of height: 5000 by 2 into room 1000 would
        // give 0, and is shown 1 high.
        return new Pair<Integer, Integer>(width, Math.max(1, height));
    }
}
