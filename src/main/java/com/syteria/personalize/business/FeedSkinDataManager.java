/*
 * Keeps a process-wide map from account to that account's latest feed skin. Putting a skin for an
 * account already held replaces the older one, and both calls lock the instance so threads can
 * share it.
 */
package com.syteria.personalize.business;

import java.util.HashMap;
import java.util.Map;

/** The feed skins of the spaces whose feeds were shown, by account (the feed environment puts them). */
public class FeedSkinDataManager {
    private static final FeedSkinDataManager sInstance = new FeedSkinDataManager();

    private final Map<Long, FeedSkinData> skins = new HashMap<Long, FeedSkinData>();

    public static FeedSkinDataManager getInstance() {
        return sInstance;
    }

    public synchronized void putFeedSkinData(FeedSkinData data) {
        skins.put(data.lUin, data);
    }

    /** The space's skin, or null. */
    public synchronized FeedSkinData getFeddSkinDataByUin(long uin) {
        return skins.get(uin);
    }
}
