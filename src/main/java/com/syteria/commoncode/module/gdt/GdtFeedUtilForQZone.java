/*
 * Reads the ad facts of a feed for the ad reports. isGoNewProtol gates every cookie read:
 * cookieInt reads an integer from the operation info's cookie map only when that map is non-empty.
 * The getters otherwise fall back to the feed's action type or to 0. getAdSlotId maps a clicked
 * element to a slot id, which isShouldReportInElement passes on to the feed reporter.
 */
package com.syteria.commoncode.module.gdt;

import android.text.TextUtils;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;

import java.util.ArrayList;

/** What the ad reports read from an ad feed and its clicked view. */
public class GdtFeedUtilForQZone {

    /** The link of the first text cell that holds one. */
    public static String getUrlFromCells(ArrayList<TextCell> cells) {
        if (cells == null) {
            return null;
        }
        // Null cells and cells with an empty url are skipped. For cells whose urls are null, ""
        // and "a", the result is "a".
        for (TextCell cell : cells) {
            if (cell != null && !TextUtils.isEmpty(cell.getUrl())) {
                return cell.getUrl();
            }
        }
        return null;
    }

    /** An ad feed goes through the ad SDK's reports when the server gave it an ad cookie. */
    public static boolean isGoNewProtol(BusinessFeedData data) {
        // A null or empty cookie map means the feed does not take the cookie path, and every
        // cookieInt read then returns its default.
        return data != null && data.getOperationInfo() != null && data.getOperationInfo().cookie != null
                && !data.getOperationInfo().cookie.isEmpty();
    }

    /** The anti-spam facts of a click: where the clicked view stands on the screen and its size. */
    public static String getGDTAntisPam(View view) {
        if (view == null) {
            return null;
        }
        // getLocationOnScreen writes x at index 0 and y at index 1. A 100 by 40 view at (10, 200)
        // gives {"x":10,"y":200,"w":100,"h":40}; width and height are 0 before layout.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return "{\"x\":" + location[0] + ",\"y\":" + location[1] + ",\"w\":" + view.getWidth() + ",\"h\":" + view.getHeight() + "}";
    }

    /** The action a click on the slot takes: the feed's action (2 opens the ad's page). */
    public static int getActionTypeFinally(BusinessFeedData data, int slotId) {
        // Without a feed or operation info the action is 0.
        if (data == null || data.getOperationInfo() == null) {
            return 0;
        }
        return data.getOperationInfo().actionType;
    }

    /** A page url can carry the report (its query takes the report's parameters). */
    public static boolean canCgiReport(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")) && url.contains("?");
    }

    /** The ad cookie's keys: the ad's product kind, its own action, its page action. */
    public static final int COOKIE_KEY_AD_PRODUCT = 6;
    public static final int COOKIE_KEY_ACTION = 7;
    public static final int COOKIE_KEY_OPERATION_ACTION = 8;

    /**
     * Returns the default when the feed is not on the cookie path, when the key is missing or
     * empty, or when the trimmed value is not an int. For example, " 12 " gives 12, while "12a"
     * gives the default.
     */
    private static int cookieInt(BusinessFeedData data, int key, int defaultValue) {
        if (!isGoNewProtol(data)) {
            return defaultValue;
        }
        String value = data.getOperationInfo().cookie.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The ad's product kind the ad cookie names (0 when it names none). */
    public static int getAdProduct(BusinessFeedData data) {
        return cookieInt(data, COOKIE_KEY_AD_PRODUCT, 0);
    }

    /** The ad's click action: the cookie's own, else the feed's. */
    public static int getBasicActionType(BusinessFeedData data, int adCellsCount) {
        // A cookie entry "3" under key 7 gives 3; without that entry the feed's action type is
        // used, or 0 when there is no operation info.
        return cookieInt(data, COOKIE_KEY_ACTION, getActionTypeFinally(data, 0));
    }

    /** The action of an ad whose click action is 20 (its page names the action). */
    public static int getOperationActionType(BusinessFeedData data) {
        // Falls back to the feed's action type, or to 0 when there is no feed or operation info.
        return cookieInt(data, COOKIE_KEY_OPERATION_ACTION, data == null || data.getOperationInfo() == null ? 0 : data.getOperationInfo().actionType);
    }

    /**
     * The ad slot of a clicked feed element ({@link GdtSlotIdForQZone}); on one's own feeds (mode 2)
     * the passive card's elements have their own slots.
     */
    public static int getAdSlotId(FeedElement element, BusinessFeedData data, int mode) {
        if (element == null) {
            return GdtSlotIdForQZone.UNKNOWN;
        }
        // Mode 2 moves nicknames, text, pictures and the title to the passive slots, while the
        // avatar, video, buttons and blank slots are the same in every mode. For example, PHOTO
        // gives PASSIVE_LEFT_PIC in mode 2 and PICTURE in mode 0.
        boolean passive = mode == 2;
        switch (element) {
            case USER_AVATAR:
                return GdtSlotIdForQZone.ADVERTISER_ICON;
            case USER_NICKNAME:
            case FRIEND_NICKNAME:
                return passive ? GdtSlotIdForQZone.PASSIVE_RIGHT_NICKNAME : GdtSlotIdForQZone.ADVERTISER_NICKNAME;
            case SUMMARY:
            case CONTENT:
                return passive ? GdtSlotIdForQZone.PASSIVE_TEXT : GdtSlotIdForQZone.TEXT_SUMMARY;
            case PHOTO:
            case LEFT_THUMB_PIC:
                return passive ? GdtSlotIdForQZone.PASSIVE_LEFT_PIC : GdtSlotIdForQZone.PICTURE;
            case VIDEO:
            case AUTO_VIDEO:
            case AUTO_VIDEO_CLICK:
                return GdtSlotIdForQZone.VIDEO;
            case AUTO_VIDEO_REPLAY:
                return GdtSlotIdForQZone.REPLAY;
            case ACTION_BUTTON:
            case DOWNLOAD_APP:
                return GdtSlotIdForQZone.BUTTON;
            case RECOMMAD_ACTION_STAR:
                return GdtSlotIdForQZone.STAR_APP;
            case TITLE:
                return passive ? GdtSlotIdForQZone.PASSIVE_ENGAGEMANT_LEFT_TEXT : GdtSlotIdForQZone.TEXT_BOTTOM_LEFT;
            case NOTHING:
                return GdtSlotIdForQZone.BLANK;
            default:
                return GdtSlotIdForQZone.UNKNOWN;
        }
    }

    /** A click is reported when the feed reports through the new protocol and its slot takes reports. */
    public static boolean isShouldReportInElement(BusinessFeedData data, FeedElement element, Object extra) {
        // The slot is always looked up with mode 0, so the reporter only sees the non-passive slot
        // ids. A feed without a cookie short-circuits, and the reporter is not asked at all.
        return isGoNewProtol(data) && GdtReporterForQzoneFeed.isShouldAdvReport(data, getAdSlotId(element, data, 0));
    }
}
