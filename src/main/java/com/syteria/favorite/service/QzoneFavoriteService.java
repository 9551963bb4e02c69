/*
 * Keeps favourite state in LocalConfig as one boolean setting per feed, named "feed_favorite_"
 * plus the feed's UGC key. The query and the setter both ignore an empty key, so such a feed is
 * never a favourite and cannot become one. delFavor clears the flag locally, then tells the lists
 * through EventCenter and the screen through a result, and it reports success in every case.
 */
package com.syteria.favorite.service;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.EventCenter;
import com.syteria.config.LocalConfig;

/**
 * The user's favourite feeds, kept per account in the plug-in's settings under the feed's UGC key.
 */
public class QzoneFavoriteService {
    /** Told whether a feed is a favourite: the favourite's id (its UGC key) and the answer. */
    public interface IsFavoriteListener {
        void isFavorite(String id, boolean isFavorite);
    }

    private static final String KEY_PREFIX = "feed_favorite_";
    private static QzoneFavoriteService sInstance;

    /**
     * Created on first use; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized QzoneFavoriteService getInstance() {
        if (sInstance == null) {
            sInstance = new QzoneFavoriteService();
        }
        return sInstance;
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

    /** Tells the listener whether the feed with UGC key {@code ugcKey} is a favourite. */
    public void isFavorite(IsFavoriteListener listener, String ugcKey) {
        if (listener != null) {
            // Answers at once on the calling thread; a null listener gets nothing.
            listener.isFavorite(ugcKey, isFavorite(ugcKey));
        }
    }

    /**
     * Takes the favourite out: the lists hear "Favor" 2 (ugc key, done, message), the screen's
     * handler 1000029.
     */
    public void delFavor(long uin, String favId, String ugcKey, long appid, long typeid, Handler handler) {
        // The flag is cleared before the event goes out, so a list that calls isFavorite on
        // hearing the event already gets false.
        setFavorite(ugcKey, false);
        EventCenter.getInstance().post("Favor", 2, ugcKey, Boolean.TRUE, null);
        QZoneResult result = new QZoneResult(1000029);
        result.setSucceed(true);
        result.sendToHandler(handler);
    }
}
