package com.syteria.common.activities.base;

import android.text.TextUtils;

import com.syteria.proxy.feedcomponent.model.PictureUrl;

import java.util.Map;
import java.util.TreeMap;

/** Helpers for sharing a feed outside the space. */
public class QzoneOutShareConstants {

    /** The url of the share picture with the smallest size key that has one, or "" when none has. */
    public static String fetchSharePhotoUrl(Map<Integer, PictureUrl> photoUrls) {
        if (photoUrls != null) {
            for (PictureUrl picture : new TreeMap<Integer, PictureUrl>(photoUrls).values()) {
                if (picture != null && !TextUtils.isEmpty(picture.url)) {
                    return picture.url;
                }
            }
        }
        return "";
    }
}
