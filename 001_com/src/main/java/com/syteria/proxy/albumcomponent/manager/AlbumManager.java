package com.syteria.proxy.albumcomponent.manager;

import NS_MOBILE_FEEDS.mobile_applist_req;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnvPhotoListSection;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The album lists of the album pages, per owner: a refresh asks the album environment for the first
 * page ("refreshAlbumList"), a get-more for the next ("refreshAlbumList_getmore"); the albums an
 * answer carries (its result's data) replace or extend the owner's list, and the page's handler
 * gets the result.
 */
public class AlbumManager implements IAlbumManager, IFeedManager.RequestCallbackListener {
    private static final String KEY_OWNER_UIN = "owner_uin";
    private static final String KEY_STAR_PHOTO_IDS = "star_photo_ids";
    private static final String KEY_COUNT = "count";
    private static AlbumManager sInstance;

    private final Map<Long, ArrayList<AlbumCacheData>> albums = new HashMap<Long, ArrayList<AlbumCacheData>>();

    public static synchronized AlbumManager getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumManager();
        }
        return sInstance;
    }

    /** The owner's albums known so far (a copy), empty before the first answer. */
    public ArrayList<AlbumCacheData> getAlbumList(long uin) {
        synchronized (albums) {
            ArrayList<AlbumCacheData> list = albums.get(uin);
            return list == null ? new ArrayList<AlbumCacheData>() : new ArrayList<AlbumCacheData>(list);
        }
    }

    /** One of the owner's albums by its id, or null. */
    public AlbumCacheData getAlbumById(long uin, String albumId) {
        if (TextUtils.isEmpty(albumId)) {
            return null;
        }
        for (AlbumCacheData album : getAlbumList(uin)) {
            if (albumId.equals(album.albumid)) {
                return album;
            }
        }
        return null;
    }

    public void refreshAlbumList(long uin, Handler handler, String starPhotoIds, int limit) {
        sendAlbumListRequest("refreshAlbumList", uin, handler, starPhotoIds, limit);
    }

    public void getMoreAlbumList(long uin, Handler handler, int limit) {
        sendAlbumListRequest("refreshAlbumList_getmore", uin, handler, null, limit);
    }

    /** The album page's VIP banner (the album environment's implicit request 1). */
    public void getQbossForAlbumVipBanner(Handler handler) {
        IEnvironment environment = AlbumEnvPhotoListSection.g().getEnv(AlbumEnvPhotoListSection.TYPE_ENV_VIP, 0);
        if (environment != null) {
            environment.sendImplicitRequest(1, ServiceCallbackWrapper.obtain(handler), this, null);
        }
    }

    private void sendAlbumListRequest(String action, long uin, Handler handler, String starPhotoIds, int limit) {
        IEnvironment environment = AlbumEnvPhotoListSection.g().getEnv(AlbumEnvPhotoListSection.TYPE_ENV_ALBUM, uin);
        if (environment == null) {
            return;
        }
        mobile_applist_req req = new mobile_applist_req();
        req.mapEx = new HashMap<String, String>();
        req.mapEx.put(KEY_OWNER_UIN, String.valueOf(uin));
        req.mapEx.put(KEY_COUNT, String.valueOf(limit));
        if (starPhotoIds != null) {
            req.mapEx.put(KEY_STAR_PHOTO_IDS, starPhotoIds);
        }
        Map<Object, Object> extendInfo = new HashMap<Object, Object>();
        extendInfo.put(KEY_OWNER_UIN, uin);
        environment.sendRequest(action, req, extendInfo, null, ServiceCallbackWrapper.obtain(handler), this);
    }

    @SuppressWarnings("unchecked")
    public void onSucceed(TaskWrapper task, ResultWrapper result, BaseResponseWrapper response, int type) {
        Object owner = task != null ? task.getParameter(KEY_OWNER_UIN) : null;
        if (owner instanceof Long && result != null && result.getData() instanceof ArrayList) {
            long uin = (Long) owner;
            synchronized (albums) {
                ArrayList<AlbumCacheData> list = albums.get(uin);
                if (list == null || type == 0) {
                    list = new ArrayList<AlbumCacheData>();
                    albums.put(uin, list);
                }
                for (Object album : (ArrayList<Object>) result.getData()) {
                    if (album instanceof AlbumCacheData) {
                        list.add((AlbumCacheData) album);
                    }
                }
            }
        }
        sendResult(task, result);
    }

    public void onFailed(TaskWrapper task, ResultWrapper result) {
        sendResult(task, result);
    }

    private static void sendResult(TaskWrapper task, ResultWrapper result) {
        if (task != null && result != null) {
            task.sendResult(result);
        }
    }
}
