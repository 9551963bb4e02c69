/*
 * Each public method turns one feed event into a single ClickReport.report call of three strings:
 * an action group, a sub-action and a detail string. The detail is usually the feed key from
 * keyOf, sometimes followed by ":" and the card index, or else the guide type from guideType. Null
 * inputs become empty strings instead of stopping the call, so every method always sends a report.
 * No state is kept, and the methods may be called in any order.
 */
package com.syteria.common.logic.report;

import android.view.View;

import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellGuiding;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

/**
 * The feed screens' small reports (exposures and clicks of hot, recommended, live, guide and
 * operation feeds), each a click report of its own action type (see {@link ClickReport}).
 */
public class MiscReportUtils {
    /**
     * These are the action groups passed as the first report argument. Several methods share one
     * group and differ only in the sub-action; for example ACTION_RECOMMEND takes "8" for a famous
     * comment and "9" for a famous reply.
     */
    static final String ACTION_HOT_FEED = "302";
    static final String ACTION_RECOMMEND = "580";
    static final String ACTION_GUIDE = "613";
    static final String ACTION_LIVE = "8";
    static final String ACTION_INTERACTIVE = "621";

    private MiscReportUtils() {
    }

    /**
     * Returns "" when the feed or its common info is null, so callers can append ":" and an index
     * without null checks. A feed with key "abc" at index 3 gives "abc:3", and a null feed gives
     * ":3".
     */
    private static String keyOf(BusinessFeedData data) {
        return data == null || data.getFeedCommInfo() == null ? "" : data.getFeedCommInfo().feedskey;
    }

    /**
     * The numeric guide type is turned into text, so type 4 becomes "4"; a null guide gives "".
     */
    private static String guideType(CellGuiding guiding) {
        return guiding == null ? "" : String.valueOf(guiding.guiding_type);
    }

    /** The attach info of an ad click: where (position), what was clicked (type) and the extra. */
    public static String getAdvClickAttachInfo(int position, int type, int extra) {
        // For example, position 2, type 1 and extra 0 give "pos=2&type=1&extra=0". Since all three
        // values are ints, nothing needs escaping.
        return "pos=" + position + "&type=" + type + "&extra=" + extra;
    }

    public static void hotFeedReport(BusinessFeedData data, int subType) {
        ClickReport.report(ACTION_HOT_FEED, String.valueOf(subType), keyOf(data));
    }

    public static void reportInteractive(BusinessFeedData data, boolean isLike) {
        // A like sends sub-action "1"; anything else sends "2".
        ClickReport.report(ACTION_INTERACTIVE, isLike ? "1" : "2", keyOf(data));
    }

    public static void reportFamousComment(BusinessFeedData data) {
        ClickReport.report(ACTION_RECOMMEND, "8", keyOf(data));
    }

    public static void reportFamousReply(BusinessFeedData data) {
        ClickReport.report(ACTION_RECOMMEND, "9", keyOf(data));
    }

    public static void bizRecomFeedReport(View view, BusinessFeedData data, int index, FeedElement element) {
        // The element's enum constant name is the sub-action, so FeedElement.PHOTO sends "PHOTO";
        // a null element sends "".
        ClickReport.report(ACTION_RECOMMEND, element == null ? "" : element.name(), keyOf(data) + ":" + index);
    }

    public static void advTopReportFeedExposure(BusinessFeedData data) {
        ClickReport.report(ACTION_GUIDE, "1", keyOf(data));
    }

    public static void advTopReportFunctionGuideFeedExposure(CellGuiding guiding) {
        ClickReport.report(ACTION_GUIDE, "2", guideType(guiding));
    }

    public static void advTopReportFunctionGuideFeedClick(CellGuiding guiding) {
        ClickReport.report(ACTION_GUIDE, "3", guideType(guiding));
    }

    /** {@code what} names the guide card's event ("report_exposure", "report_click_button", ...). */
    public static void reportFunctionGuideFeedClick(CellGuiding guiding, String what) {
        ClickReport.report(ACTION_GUIDE, what, guideType(guiding));
    }

    public static void likeFriendContainerTTTExposure(BusinessFeedData data, int index) {
        ClickReport.report(ACTION_RECOMMEND, "like_friend_exposure", keyOf(data) + ":" + index);
    }

    public static void recommendLiveShowContainerTTTExposure(BusinessFeedData data, int index) {
        ClickReport.report(ACTION_LIVE, "live_show_exposure", keyOf(data) + ":" + index);
    }

    public static void liveFeedReport(View view, BusinessFeedData data, int index, FeedElement element) {
        // This has the same shape as bizRecomFeedReport, but it reports in the live group.
        ClickReport.report(ACTION_LIVE, element == null ? "" : element.name(), keyOf(data) + ":" + index);
    }

    public static void liveFeedClickReport(View view, BusinessFeedData data, VideoPlayInfo playInfo) {
        ClickReport.report(ACTION_LIVE, "live_click", keyOf(data));
    }

    public static void reportOperationFeedUrlClicked(String traceInfo) {
        // A null trace info is sent as "".
        ClickReport.report(ACTION_HOT_FEED, "operation_url", traceInfo == null ? "" : traceInfo);
    }

    public static void reportSpecialCareInContainerClose() {
        ClickReport.report(ACTION_RECOMMEND, "special_care_close", "");
    }
}
