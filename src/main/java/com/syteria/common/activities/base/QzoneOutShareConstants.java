/*
 * Static helpers that prepare a feed for sharing outside: one picks a picture url from a map keyed
 * by size, the other fills in missing defaults of a red-packet feed's share data in place.
 */
package com.syteria.common.activities.base;

import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.DetailDataOutShare;
import com.syteria.proxy.feedcomponent.model.PictureUrl;

import java.util.Map;
import java.util.TreeMap;

/** Helpers for sharing a feed outside the space. */
public class QzoneOutShareConstants {

    /** The url of the share picture with the smallest size key that has one, or "" when none has. */
    public static String fetchSharePhotoUrl(Map<Integer, PictureUrl> photoUrls) {
        if (photoUrls != null) {
            // Copied into a TreeMap so the values come in ascending key order whatever the input
            // map's order; keys {3:"c", 1:null, 2:"b"} yield "b".
            for (PictureUrl picture : new TreeMap<Integer, PictureUrl>(photoUrls).values()) {
                if (picture != null && !TextUtils.isEmpty(picture.url)) {
                    return picture.url;
                }
            }
        }
        return "";
    }

    /** A red-packet feed shared outside says it is one: the share gets a title, and the packet's words as summary, where it has none. */
    public static void checkRedpocketShareData(BusinessFeedData data) {
        // Only feeds with a lucky-money cell and operation info are touched; all others keep their
        // share data as it is.
        if (data == null || data.getCellLuckyMoney() == null || data.getOperationInfo() == null) {
            return;
        }
        DetailDataOutShare share = data.getOperationInfo().shareData;
        if (share == null) {
            // A missing share object is created and stored on the feed, so the defaults set below
            // stay on the feed itself.
            share = new DetailDataOutShare();
            data.getOperationInfo().shareData = share;
        }
        // Only empty fields are filled, so a title or summary the server gave is kept.
        if (TextUtils.isEmpty(share.sTitle)) {
            share.sTitle = "空间红包";
        }
        if (TextUtils.isEmpty(share.sSummary)) {
            share.sSummary = data.getCellLuckyMoney().displayStr;
        }
    }
}
