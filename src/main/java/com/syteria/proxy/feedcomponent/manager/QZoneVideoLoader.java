/*
 * Keeps the server's verdict on each video, by video id, in one instance that is built eagerly.
 * Building that instance points the host player at the app's native-library loader and resources.
 * Callers ask isNeedCheckIllegal which ids still need a verdict, then store the answers with
 * addVideoIllegalMap; both methods lock the instance around the shared map. The cache queries
 * answer as if nothing is cached, and every caller gets the one HttpRetryLogic.
 */
package com.syteria.proxy.feedcomponent.manager;

import com.syteria.proxy.feedcomponent.adapter.FeedVideoResourcesImpl;
import com.syteria.proxy.feedcomponent.model.VideoIllegalInfo;
import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.proxy.HttpRetryLogic;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoEnv;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The videos' loading facts: which videos the server has judged, and its verdict on each. Made
 * once, it sets up the host player's settings for the app: its native-library loader and resources.
 */
public class QZoneVideoLoader {
    /**
     * Built when the class initialises, so the player setup in the constructor runs once per
     * process, on first use of the class.
     */
    private static final QZoneVideoLoader sInstance = new QZoneVideoLoader();

    /**
     * Maps video id to verdict; it is only read and written inside the two synchronized methods.
     */
    private final Map<String, VideoIllegalInfo> mIllegalInfos = new HashMap<String, VideoIllegalInfo>();
    private final HttpRetryLogic mStrategyDownload = new HttpRetryLogic();

    private QZoneVideoLoader() {
        PlayerConfig.init(BaseApplication.getContext());
        // The native decoder's libraries come from the app's own loader (downloaded, feed process
        // only); the player's resource keys map to the app's resources.
        PlayerConfig.getInstance().setNativeLibLoader(new VideoAsyncNativeLibLoader());
        FeedVideoEnv.playerResources = new FeedVideoResourcesImpl();
    }

    public static QZoneVideoLoader getInstance() {
        return sInstance;
    }

    /** The ids of {@code videoIds} not judged yet; empty ids are left out. */
    public synchronized ArrayList<String> isNeedCheckIllegal(ArrayList<String> videoIds) {
        ArrayList<String> unchecked = new ArrayList<String>();
        if (videoIds != null) {
            for (String id : videoIds) {
                // Skips null and empty ids, ids already judged and repeats: [a, "", b, a, null]
                // with b judged gives [a]. A null list gives an empty list, never null.
                if (id != null && id.length() > 0 && !mIllegalInfos.containsKey(id) && !unchecked.contains(id)) {
                    unchecked.add(id);
                }
            }
        }
        return unchecked;
    }

    public synchronized void addVideoIllegalMap(ArrayList<VideoIllegalInfo> infos) {
        // A later verdict for the same videoId replaces the earlier one; a null list or a null
        // element throws NullPointerException.
        for (VideoIllegalInfo info : infos) {
            mIllegalInfos.put(info.videoId, info);
        }
    }

    /**
     * The share (0 to 1) of the video at {@code url} kept in the player's cache. The host player's
     * cache is not here: no video is kept ahead, so this is 0.
     */
    public double getCachedSizeRate(String url) {
        return 0;
    }

    /** Whether the whole video at {@code url} is in the player's cache (none is kept here). */
    public boolean isCached(String url) {
        // The rate is always 0, so this is always false.
        return getCachedSizeRate(url) >= 1;
    }

    /** Drops what the cache holds of the video at {@code url}. */
    public void clearCacheByUrl(String url) {
    }

    /** The url the player reads the video from: the video's own, as nothing is cached. */
    public String getUrl(String url) {
        return url;
    }

    /** The download rule the player views are given. */
    public HttpRetryLogic getStrategyDownload() {
        // The same HttpRetryLogic object on every call, shared by all callers.
        return mStrategyDownload;
    }
}
