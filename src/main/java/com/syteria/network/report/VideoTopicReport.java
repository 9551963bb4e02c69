/*
 * Builds the click reports of video ad feeds. clickReport sends action "video_adv_click" with the
 * click kind as sub-action and the feed key plus position as reserves. The four conversion methods
 * send action "video_adv_conversion" with a fixed kind string and the feed key.
 * getAdvClickAttachInfo separately packs area, position and state into a JSON string for callers.
 */
package com.syteria.network.report;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video feeds' ad reports: clicks on a video ad (where on the card, what kind of click) and the
 * conversions a browse or click of a video layer, a detail page or a passive feed leads to; each is
 * sent as the plug-in's click report.
 */
public class VideoTopicReport {
    public static final String ACTION_CLICK = "video_adv_click";
    public static final String ACTION_CONVERSION = "video_adv_conversion";

    /** The attach info of an ad click: the card's cell count (or area) and the clicked position. */
    public static String getAdvClickAttachInfo(int area, int position) {
        // The state defaults to 0.
        return getAdvClickAttachInfo(area, position, 0);
    }

    /** ... with the clicked ad's state (its attribute, its app's install state). */
    public static String getAdvClickAttachInfo(int area, int position, int state) {
        // For area 3, position 1 and state 0 the result is {"area":3,"pos":1,"state":0}.
        JSONObject attach = new JSONObject();
        try {
            attach.put("area", area);
            attach.put("pos", position);
            attach.put("state", state);
        } catch (JSONException e) {
            return null;
        }
        return attach.toString();
    }

    /** A click on a video ad feed: the click kind (0 the feed, 1 the video layer) and position. */
    public static void clickReport(BusinessFeedData feed, int kind, int position) {
        clickReport(feed, kind, position, false);
    }

    public static void clickReport(BusinessFeedData feed, int kind, int position, boolean isImmediately) {
        if (feed == null) {
            return;
        }
        // The reserves join key and position with a colon, so feed key "k1" clicked at position 2
        // gives "k1:2"; no extras are attached.
        ClickReport.report(ACTION_CLICK, String.valueOf(kind), feedKey(feed) + ":" + position, isImmediately);
    }

    public static void videoLayerClickConversionReport(BusinessFeedData feed) {
        conversion(feed, "video_layer_click");
    }

    public static void videoLayerBrowseConversionReport(BusinessFeedData feed) {
        conversion(feed, "video_layer_browse");
    }

    public static void passiveClickConversionReport(BusinessFeedData feed) {
        conversion(feed, "passive_click");
    }

    public static void detailBrowseConversionReport(BusinessFeedData feed) {
        conversion(feed, "detail_browse");
    }

    /**
     * A null feed is skipped; the kind string becomes the sub-action and the bare feed key the
     * reserves.
     */
    private static void conversion(BusinessFeedData feed, String kind) {
        if (feed == null) {
            return;
        }
        ClickReport.report(ACTION_CONVERSION, kind, feedKey(feed));
    }

    private static String feedKey(BusinessFeedData feed) {
        // A feed with no common info gives an empty key rather than null.
        return feed.getFeedCommInfo() == null ? "" : feed.getFeedCommInfo().feedskey;
    }
}
