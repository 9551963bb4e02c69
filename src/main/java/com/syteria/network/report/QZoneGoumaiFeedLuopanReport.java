/*
 * Turns four events on a purchase feed into click reports under action "goumai_feed", with
 * sub-actions "1" to "4" for shown, avatar, pictures and button. Each public method goes through
 * report, which filters out non-purchase feeds and attaches the QBoss trace as the reserves.
 */
package com.syteria.network.report;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * The reports of the purchase feeds (QBoss goods feeds): shown, and taps on the avatar, the
 * pictures and the buy button, each a click report with the feed's QBoss trace; other feeds are
 * not reported.
 */
public class QZoneGoumaiFeedLuopanReport {
    public static final String ACTION = "goumai_feed";
    static final String SUB_EXPOSE = "1";
    static final String SUB_AVATAR = "2";
    static final String SUB_PICTURE = "3";
    static final String SUB_BUTTON = "4";

    public static void reportExpose(BusinessFeedData feed) {
        report(feed, SUB_EXPOSE);
    }

    public static void reportAvatarClick(BusinessFeedData feed) {
        report(feed, SUB_AVATAR);
    }

    public static void reportPicClick(BusinessFeedData feed) {
        report(feed, SUB_PICTURE);
    }

    public static void reportBtClick(BusinessFeedData feed) {
        report(feed, SUB_BUTTON);
    }

    private static void report(BusinessFeedData feed, String subAction) {
        // A null feed, a feed without common info, or one whose info does not flag it as a QBoss
        // purchase feed is dropped before anything is reported.
        if (feed == null || feed.getFeedCommInfo() == null || !feed.getFeedCommInfo().isQbossPurchaseFeeds()) {
            return;
        }
        // Missing operation info still yields a report, with null reserves.
        String trace = feed.getOperationInfo() == null ? null : feed.getOperationInfo().qbossTrace;
        ClickReport.report(ACTION, subAction, trace);
    }
}
