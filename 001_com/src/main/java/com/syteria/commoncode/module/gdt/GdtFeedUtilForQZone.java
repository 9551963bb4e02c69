package com.syteria.commoncode.module.gdt;

import android.text.TextUtils;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.text.TextCell;

import java.util.ArrayList;

/** What the ad reports read from an ad feed and its clicked view. */
public class GdtFeedUtilForQZone {

    /** The link of the first text cell that holds one. */
    public static String getUrlFromCells(ArrayList<TextCell> cells) {
        if (cells == null) {
            return null;
        }
        for (TextCell cell : cells) {
            if (cell != null && !TextUtils.isEmpty(cell.getUrl())) {
                return cell.getUrl();
            }
        }
        return null;
    }

    /** An ad feed goes through the ad SDK's reports when the server gave it an ad cookie. */
    public static boolean isGoNewProtol(BusinessFeedData data) {
        return data != null && data.getOperationInfo() != null && data.getOperationInfo().cookie != null
                && !data.getOperationInfo().cookie.isEmpty();
    }

    /** The anti-spam facts of a click: where the clicked view stands on the screen and its size. */
    public static String getGDTAntisPam(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return "{\"x\":" + location[0] + ",\"y\":" + location[1] + ",\"w\":" + view.getWidth() + ",\"h\":" + view.getHeight() + "}";
    }

    /** The action a click on the slot takes: the feed's action (2 opens the ad's page). */
    public static int getActionTypeFinally(BusinessFeedData data, int slotId) {
        if (data == null || data.getOperationInfo() == null) {
            return 0;
        }
        return data.getOperationInfo().actionType;
    }

    /** A page url can carry the report (its query takes the report's parameters). */
    public static boolean canCgiReport(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")) && url.contains("?");
    }
}
