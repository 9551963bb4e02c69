/*
 * Keeps, per owner uin, the album list and the recent-photo list, each with the attach info that
 * marks where its next page starts. Requests go through the environment the installed album
 * section picks and carry the uin in extendInfo. onSucceed reads the uin back from the task,
 * replaces the list on a refresh type or appends to it otherwise, and saves the new attach info.
 * It then sets the result's more-left flag and count and hands the result to the page's handler.
 * The albums map's lock guards all four maps, and the readers hand out copies.
 */
package com.syteria.proxy.albumcomponent.manager;

import NS_MOBILE_FEEDS.mobile_applist_req;
import NS_MOBILE_FEEDS.mobile_applist_rsp;
import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.get_all_feedsphoto_ex_req;
import NS_MOBILE_PHOTO.get_all_feedsphoto_ex_rsp;
import NS_MOBILE_VIDEO.get_video_list_rsp;

import android.os.Handler;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.BaseResponseWrapper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.proxy.albumcomponent.env.photopage.AlbumEnvPhotoListSection;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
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
    /**
     * Put into extendInfo as a boxed Long and read back from the task in onSucceed, which ignores
     * any answer whose owner is not a Long; in the album request's mapEx the same key carries the
     * uin as text.
     */
    private static final String KEY_OWNER_UIN = "owner_uin";
    private static final String KEY_STAR_PHOTO_IDS = "star_photo_ids";
    private static final String KEY_COUNT = "count";
    private static final String KEY_ATTACH_INFO = "attach_info";
    private static AlbumManager sInstance;

    /**
     * Compared with the type onSucceed receives: 0 makes an album answer replace the owner's list,
     * 10 does the same for recent photos, and any other value appends.
     */
    private static final int TYPE_REFRESH_ALBUM_LIST = 0;
    private static final int TYPE_REFRESH_RECENT_LIST = 10;
    private static final int APPID_PHOTO = 4;

    /**
     * Besides holding the albums, this map is the lock for all four maps, so readers and onSucceed
     * never see a list that is half filled.
     */
    private final Map<Long, ArrayList<AlbumCacheData>> albums = new HashMap<Long, ArrayList<AlbumCacheData>>();
    /** Where each owner's next album page starts. */
    private final Map<Long, String> attachInfos = new HashMap<Long, String>();
    private final Map<Long, ArrayList<CachePhotoInfo>> recentPhotos = new HashMap<Long, ArrayList<CachePhotoInfo>>();
    private final Map<Long, String> recentAttachInfos = new HashMap<Long, String>();

    public static synchronized AlbumManager getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumManager();
        }
        return sInstance;
    }

    /** The owner's albums known so far (a copy), empty before the first answer. */
    public ArrayList<AlbumCacheData> getAlbumList(long uin) {
        // Returns a copy made under the lock, so a caller may iterate it while an answer appends
        // to the stored list.
        synchronized (albums) {
            ArrayList<AlbumCacheData> list = albums.get(uin);
            return list == null ? new ArrayList<AlbumCacheData>() : new ArrayList<AlbumCacheData>(list);
        }
    }

    /** One of the owner's albums by its id, or null. */
    public AlbumCacheData getAlbumById(long uin, String albumId) {
        // A null or empty id returns null at once; otherwise the first album with an equal id
        // wins, searched in a fresh copy of the list.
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
        // Before any answer has stored attach info for this owner, the request goes out without
        // it, like a refresh without star photo ids.
        sendAlbumListRequest("refreshAlbumList_getmore", uin, handler, null, limit);
    }

    /** The owner's recent photos known so far (a copy), newest first. */
    public ArrayList<CachePhotoInfo> getRecentPhotos(long uin) {
        synchronized (albums) {
            ArrayList<CachePhotoInfo> list = recentPhotos.get(uin);
            return list == null ? new ArrayList<CachePhotoInfo>() : new ArrayList<CachePhotoInfo>(list);
        }
    }

    /** The first page of the owner's recent photos ("refreshRecentList"), or the next ("getMoreRecentList"). */
    public void refreshRecentList(long uin, Handler handler) {
        sendRecentRequest("refreshRecentList", uin, handler, "");
    }

    public void getMoreRecentList(long uin, Handler handler) {
        String attachInfo;
        // Read under the shared lock. It is null until a recent-photo answer for this owner has
        // arrived, and it is passed on as it is.
        synchronized (albums) {
            attachInfo = recentAttachInfos.get(uin);
        }
        sendRecentRequest("getMoreRecentList", uin, handler, attachInfo);
    }

    private void sendRecentRequest(String action, long uin, Handler handler, String attachInfo) {
        IEnvironment environment = AlbumEnvPhotoListSection.g().getEnv(AlbumEnvPhotoListSection.TYPE_ENV_ALBUM, uin);
        // Without an environment nothing is sent, and the handler never hears back because no
        // result is produced.
        if (environment == null) {
            return;
        }
        Map<Object, Object> extendInfo = new HashMap<Object, Object>();
        extendInfo.put(KEY_OWNER_UIN, uin);
        environment.sendRequest(action, new get_all_feedsphoto_ex_req(uin, attachInfo), extendInfo, null,
                ServiceCallbackWrapper.obtain(handler), this);
    }

    /** The album page's VIP banner (the album environment's implicit request 1). */
    public void getQbossForAlbumVipBanner(Handler handler) {
        // Goes out with uin 0 and the VIP type, which AlbumEnv serves with the album service. If
        // the answer is not one of the three list types onSucceed knows, the result is only passed
        // on.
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
        synchronized (albums) {
            String attachInfo = attachInfos.get(uin);
            // Attach info is added only for actions ending in _getmore, so renaming that action
            // would turn every get-more into a first-page request.
            if (action.endsWith("_getmore") && attachInfo != null) {
                req.mapEx.put(KEY_ATTACH_INFO, attachInfo);
            }
        }
        Map<Object, Object> extendInfo = new HashMap<Object, Object>();
        extendInfo.put(KEY_OWNER_UIN, uin);
        environment.sendRequest(action, req, extendInfo, null, ServiceCallbackWrapper.obtain(handler), this);
    }

    /**
     * An answer of the album environment: an album list or recent photos page (replacing the owner's list
     * on a refresh, extending it on a get-more) or a video list page; the page hears whether more are left and
     * how many came.
     */
    public void onSucceed(TaskWrapper task, ResultWrapper result, BaseResponseWrapper response, int type) {
        JceStruct rsp = response == null ? null : response.getBusiRsp();
        Object owner = task != null ? task.getParameter(KEY_OWNER_UIN) : null;
        if (rsp instanceof mobile_applist_rsp && owner instanceof Long && result != null) {
            mobile_applist_rsp albumList = (mobile_applist_rsp) rsp;
            long uin = (Long) owner;
            int count = albumList.albums == null ? 0 : albumList.albums.size();
            synchronized (albums) {
                ArrayList<AlbumCacheData> list = albums.get(uin);
                // A refresh answer, or the first answer for an owner, starts a new list, and any
                // other answer appends. With 20 albums stored, a get-more answer of 10 gives 30,
                // and a refresh answer of 12 then leaves 12.
                if (list == null || type == TYPE_REFRESH_ALBUM_LIST) {
                    list = new ArrayList<AlbumCacheData>();
                    albums.put(uin, list);
                }
                for (int i = 0; i < count; i++) {
                    list.add(toCacheData(albumList.albums.get(i)));
                }
                // Stored even when the answer carried no albums, replacing the previous mark; if
                // it is null, the next get-more goes out without attach info.
                attachInfos.put(uin, albumList.attach_info);
            }
            // Any non-zero hasmore counts as more left, and the new count is this page's size, not
            // the list's total.
            result.setHasMore(albumList.hasmore != 0);
            result.setNewCnt(count);
        } else if (rsp instanceof get_all_feedsphoto_ex_rsp && owner instanceof Long && result != null) {
            get_all_feedsphoto_ex_rsp recent = (get_all_feedsphoto_ex_rsp) rsp;
            long uin = (Long) owner;
            int count = recent.photos == null ? 0 : recent.photos.size();
            synchronized (albums) {
                ArrayList<CachePhotoInfo> list = recentPhotos.get(uin);
                if (list == null || type == TYPE_REFRESH_RECENT_LIST) {
                    list = new ArrayList<CachePhotoInfo>();
                    recentPhotos.put(uin, list);
                }
                for (int i = 0; i < count; i++) {
                    list.add(CachePhotoInfo.createFrom(null, recent.photos.get(i), APPID_PHOTO, null, null, null, null, null, null));
                }
                recentAttachInfos.put(uin, recent.attach_info);
            }
            result.setHasMore(recent.hasmore != 0);
            result.setNewCnt(count);
        } else if (rsp instanceof get_video_list_rsp && result != null) {
            get_video_list_rsp videoList = (get_video_list_rsp) rsp;
            result.setHasMore(videoList.hasmore != 0);
            result.setNewCnt(videoList.videos == null ? 0 : videoList.videos.size());
        }
        // Reached for every answer, matched or not, so the page's handler always hears back once a
        // task and a result exist.
        sendResult(task, result);
    }

    /** An album as the album pages show it: its count, rights and cover. */
    static AlbumCacheData toCacheData(Album album) {
        // Starts from the converter's fields and then overwrites some: total fills both albumnum
        // and photoNum, and the cover becomes both lloc and a picture url with width and height 0.
        AlbumCacheData data = AlbumCacheData.createFromResponse(album);
        data.albumnum = album.total;
        data.photoNum = album.total;
        data.albumrights = album.priv;
        data.anonymity = QZoneAlbumUtil.getAlbumAnonymityByType(album.type);
        data.lloc = album.cover;
        data.coverUrl = new PictureUrl(album.cover, 0, 0);
        return data;
    }

    public void onFailed(TaskWrapper task, ResultWrapper result) {
        // A failure only forwards the result; the stored lists and attach info stay as they were,
        // so a later get-more resumes from the last good page.
        sendResult(task, result);
    }

    private static void sendResult(TaskWrapper task, ResultWrapper result) {
        if (task != null && result != null) {
            task.sendResult(result);
        }
    }
}
