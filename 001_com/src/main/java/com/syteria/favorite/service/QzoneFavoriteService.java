package com.syteria.favorite.service;

import android.text.TextUtils;

import com.syteria.config.LocalConfig;

/**
 * The user's favourite feeds, kept per account in the plug-in's settings under the feed's UGC key.
 */
public class QzoneFavoriteService {
    private static final String KEY_PREFIX = "feed_favorite_";
    private static QzoneFavoriteService sInstance;

    public static synchronized QzoneFavoriteService getInstance() {
        if (sInstance == null) {
            sInstance = new QzoneFavoriteService();
        }
        return sInstance;
    }

    /** Hears whether a feed is among the favourites. */
    public interface IsFavoriteListener {
        void isFavorite(String ugcKey, boolean isFavorite);
    }

    /** Tells the listener whether the feed with UGC key {@code ugcKey} is among the favourites. */
    public void isFavorite(IsFavoriteListener listener, String ugcKey) {
        if (listener != null) {
            listener.isFavorite(ugcKey, isFavorite(ugcKey));
        }
    }

    /** Whether the feed with UGC key {@code ugcKey} is among the favourites. */
    public boolean isFavorite(String ugcKey) {
        return !TextUtils.isEmpty(ugcKey) && LocalConfig.getBool(KEY_PREFIX + ugcKey, false);
    }

    /** Adds the feed with UGC key {@code ugcKey} to the favourites, or takes it out. */
    public void setFavorite(String ugcKey, boolean favorite) {
        if (!TextUtils.isEmpty(ugcKey)) {
            LocalConfig.putBool(KEY_PREFIX + ugcKey, favorite);
        }
    }
}
