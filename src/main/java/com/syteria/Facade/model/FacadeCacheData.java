/*
 * Converts a server s_facade into one cache object holding a single FacadeViewData. That view
 * holds the facade's own picture when it has a url, plus one ConfigArea per server area.
 * QzoneFacadeService stores the result per uin. getImageWithoutAvatarUrls lists the pictures to
 * download before the decoration can show.
 */
package com.syteria.Facade.model;

import NS_MOBILE_MAIN_PAGE.s_facade;
import NS_MOBILE_MAIN_PAGE.s_facade_area;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The decoration of one space as the server gave it: its style (1 light, 2 dark buttons) and its
 * views, each a picture with its areas.
 */
public class FacadeCacheData {
    public long uin;
    public int mFacadeStyle;
    public ArrayList<FacadeViewData> mFacadeViewDatas;

    /** One view of the decoration: its areas and its own picture. */
    public static class FacadeViewData {
        /**
         * Final and never null; an empty list means the view has no areas.
         */
        private final List<ConfigArea> configRect = new ArrayList<ConfigArea>();
        /**
         * Stays null when the facade has no file url, so readers must check it.
         */
        private DownloadableInfo customFileInfo;

        public List<ConfigArea> getConfigRect() {
            return configRect;
        }

        public DownloadableInfo getCustomFileInfo() {
            return customFileInfo;
        }
    }

    public static FacadeCacheData createFrom(s_facade facade) {
        // Null input yields null, which QzoneFacadeService treats as no decoration and removes the
        // cached entry.
        if (facade == null) {
            return null;
        }
        FacadeCacheData data = new FacadeCacheData();
        data.uin = facade.uin;
        data.mFacadeStyle = facade.style;
        // There is always exactly one view, even when the facade has neither a picture nor areas.
        FacadeViewData view = new FacadeViewData();
        if (!TextUtils.isEmpty(facade.file_url)) {
            view.customFileInfo = new DownloadableInfo();
            view.customFileInfo.fileUrl = facade.file_url;
            view.customFileInfo.imageWidth = facade.image_width;
            view.customFileInfo.imageHeight = facade.image_height;
        }
        // A null area list leaves configRect empty instead of failing.
        if (facade.areas != null) {
            for (s_facade_area area : facade.areas) {
                view.configRect.add(ConfigArea.createFrom(area));
            }
        }
        data.mFacadeViewDatas = new ArrayList<FacadeViewData>();
        data.mFacadeViewDatas.add(view);
        return data;
    }

    /**
     * The pictures to have on the device before the decoration shows: the decoration's own and its
     * picture areas' (the owner's photo area shows the avatar, loaded as avatars are).
     */
    public List<String> getImageWithoutAvatarUrls() {
        ArrayList<String> urls = new ArrayList<String>();
        // Never returns null, so callers can iterate the result directly.
        if (mFacadeViewDatas == null) {
            return urls;
        }
        for (FacadeViewData view : mFacadeViewDatas) {
            if (view == null) {
                continue;
            }
            if (view.customFileInfo != null && !TextUtils.isEmpty(view.customFileInfo.fileUrl)) {
                urls.add(view.customFileInfo.fileUrl);
            }
            for (ConfigArea area : view.configRect) {
                // Only kinds 2 and 11 carry a picture to fetch; text (1) and own-photo (3) areas
                // are skipped. Example: areas of types 1, 2 and 3, each with a url, yield only the
                // type 2 url, plus the view's own file url if set.
                if ((area.type == 2 || area.type == 11) && !TextUtils.isEmpty(area.imageUrl)) {
                    urls.add(area.imageUrl);
                }
            }
        }
        return urls;
    }
}
