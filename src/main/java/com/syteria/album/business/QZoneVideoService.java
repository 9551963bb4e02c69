/*
 * Sends video-list and batch-delete requests through the business looper and routes each response
 * back by task type: 50 for a refresh, 51 for loading more, 52 for a delete. It also keeps a
 * per-account local database cache of videos. Write-operation events drive that cache: a publish
 * inserts a placeholder entry at the head of the cached list, and a deleted queue task or a
 * successful publish reloads the list, with observers notified under code 1. Two cache holders,
 * one for videos and one for albums, reopen their database manager when the logged-in account
 * changes or the manager has closed. clear detaches from events and closes both caches.
 */
package com.syteria.album.business;

import NS_MOBILE_VIDEO.batch_del_videos_req;
import NS_MOBILE_VIDEO.get_video_list_req;

import android.os.Bundle;
import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.VideoCacheData;
import com.syteria.album.business.protocol.QZoneGetVideoListRequest;
import com.syteria.album.business.protocol.QzoneBatchDeleteVideoRequest;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observable;
import com.syteria.common.event.Observer;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;
import com.syteria.proxy.albumcomponent.manager.IAlbumManager;
import com.syteria.proxy.feedcomponent.adapter.FeedRepsponseWrapper;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.publish.business.UploadTaskBatchUtil;
import com.syteria.publish.task.QZoneQueueTask;
import com.syteria.util.QZLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QZoneVideoService extends Observable implements IQZoneServiceListener, Observer, IAlbumManager.IEnvironment {

    private static final String TAG = QZoneVideoService.class.getName();

    private static final String TABLE_ALBUMLIST = "TABLE_ALBUMLIST";

    private static final String TABLE_VIDEO_LIST = "TABLE_VIDEO_LIST";

    private long curUin = 0;
    /**
     * Last account passed to initVideomCache; a repeat call with the same account skips
     * reinitialising, and because it starts at 0 a first call with account 0 also does nothing.
     */
    private long videoCurUin = 0;
    private static final String OWNER_UIN = "owner_uin";
    private static final String VIDS = "delete_vids";
    private static final String ALBUM_ID = "album_id";

    /**
     * Listener from the most recent sendRequest call, shared by all later responses, so a newer
     * request replaces the listener that earlier pending tasks report to.
     */
    private IFeedManager.RequestCallbackListener requestCallback;

    /**
     * Each holder opens its database manager lazily on first use, not at construction.
     */
    private final CacheHolder mVideoCache = new CacheHolder(TABLE_VIDEO_LIST, VideoCacheData.class);
    private final CacheHolder mAlbumCache = new CacheHolder(TABLE_ALBUMLIST, AlbumCacheData.class);

    public QZoneVideoService() {
        super("QzoneVideo");
    }

    public void addInterestedThing() {
        // Subscribes to WriteOperation events 1, 2 and 13, which onEventAsyncThread dispatches to
        // publish, publish-success and queue-delete handling.
        EventCenter.getInstance().addObserver(this, "WriteOperation", new int[]{1, 2, 13});
    }

    /**
     * Exposes this observable's event source in the adapter layer's wrapper type.
     */
    public EventCenterWrapper.EventSourceWrapper getEventSourceWrapper() {
        return EventCenterWrapper.EventSourceWrapper.wrap(getEventSource());
    }

    public void clear() {
        EventCenter.getInstance().removeObserver(this);
        // Closing fires each holder's close listener, which resets the holder so the next cache
        // access reopens a manager.
        if (mAlbumCache != null && mAlbumCache.cache != null && !mAlbumCache.cache.isClosed()) {
            mAlbumCache.cache.close();
        }
        if (mVideoCache != null && mVideoCache.cache != null && !mVideoCache.cache.isClosed()) {
            mVideoCache.cache.close();
        }
    }

    @Override
    public void sendRequest(String cmd, JceStruct request, Map<Object, Object> params, String pageInstanceID,
                            ServiceCallbackWrapper callback, IFeedManager.RequestCallbackListener outerCallback) {

        requestCallback = outerCallback;

        QZoneTask task = null;

        // Maps the command to a task type; an unknown command leaves task null and returns without
        // running anything.
        if (cmd.equals("getVideoList_getmore")) {
            get_video_list_req getVideoListReq = (get_video_list_req) request;
            QZoneGetVideoListRequest getVideoListRequest = new QZoneGetVideoListRequest(getVideoListReq);
            task = new QZoneTask(getVideoListRequest, callback.getRealCallback(), this, 51);
        } else if (cmd.equals("getVideoList")) {
            get_video_list_req getVideoListReq = (get_video_list_req) request;
            QZoneGetVideoListRequest getVideoListRequest = new QZoneGetVideoListRequest(getVideoListReq);
            task = new QZoneTask(getVideoListRequest, callback.getRealCallback(), this, 50);
        } else if (cmd.equals("batchDelVideo")) {
            batch_del_videos_req batchDelVideoReq = (batch_del_videos_req) request;
            QzoneBatchDeleteVideoRequest qzoneBatchDeleteVideoRequest = new QzoneBatchDeleteVideoRequest(batchDelVideoReq);
            task = new QZoneTask(qzoneBatchDeleteVideoRequest, callback.getRealCallback(), this, 52);
        }


        if (null == task) {
            return;
        }

        // Every caller-supplied parameter is copied onto the task so the response handler can read
        // it back.
        if (params != null) {
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                task.addParameter(entry.getKey(), entry.getValue());
            }
        }

        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void sendImplicitRequest(int qzone_service_cmd_prefetch_recommend_comment, ServiceCallbackWrapper callback,
                                    IFeedManager.RequestCallbackListener outerCallback, Bundle args) {

    }

    // ===================================================================================================
    // ================ For local cache service
    // ===================================================================================================

    static final class CacheHolder {
        /**
         * Account the open cache belongs to; compared with the logged-in account on each access.
         */
        long uin;
        DbCacheManager cache;
        String table;
        Class<? extends DbCacheData> clazz;
        /**
         * On close, the holder forgets its manager and account, so ensureCacheHolder sees a null
         * cache and opens a fresh one.
         */
        IDBManagerWrapper.OnCloseListener mCacheCloseListener = new IDBManagerWrapper.OnCloseListener() {
            @Override
            public void onClosed(IDBManagerWrapper manager) {
                if (QZLog.isDevelopLevel()) {
                    QZLog.d("CacheManager", 4, "DbCacheManager onClosed QZoneAlbumService table:" + table);
                }
                uin = 0;
                cache = null;
            }
        };

        public CacheHolder(String table, Class<? extends DbCacheData> clazz) {
            this.table = table;
            this.clazz = clazz;
        }
    }

    /**
     * Reopens the holder's manager when the logged-in account differs from the holder's, or the
     * manager is null or closed; otherwise it keeps the existing one.
     */
    private void ensureCacheHolder(CacheHolder cacheHolder) {
        if (cacheHolder == null) {
            return;
        }
        final long uin = LoginData.getInstance().getUin();
        if (uin != cacheHolder.uin || cacheHolder.cache == null || cacheHolder.cache.isClosed()) {
            cacheHolder.uin = uin;
            cacheHolder.cache = DbCacheService.getInstance().getCacheManager(cacheHolder.clazz, uin, cacheHolder.table);
            // The close listener is registered on every newly opened manager so an external close
            // also resets this holder.
            cacheHolder.cache.addCloseListener(cacheHolder.mCacheCloseListener);
        }

    }

    /**
     * Unlike the video variant, this always reopens if needed and resets the sort order, even for
     * the same account.
     */
    public void initAlbumCache(long uin) {
        synchronized (mAlbumCache) {
            this.curUin = uin;
            DbCacheManager cacheManager = getAlbumDbCacheManager();
            cacheManager.setSortOrder("sortorder");

        }
    }


    public void initVideomCache(long uin) {
        synchronized (mVideoCache) {
            // Only a change of account reinitialises the video cache and its sort order.
            if (this.videoCurUin != uin) {
                this.videoCurUin = uin;
                this.curUin = uin;
                DbCacheManager cacheManager = getVideoCacheManager();
                // Orders video rows newest first by timestamp.
                cacheManager.setSortOrder("timestamp" + " desc");
            }
        }
    }

    private DbCacheManager getAlbumDbCacheManager() {
        return getDbCacheManager(mAlbumCache);
    }

    private DbCacheManager getVideoCacheManager() {
        return getDbCacheManager(mVideoCache);
    }


    /**
     * Always goes through ensureCacheHolder, so callers get a manager for the currently logged-in
     * account.
     */
    private DbCacheManager getDbCacheManager(final CacheHolder cacheHolder) {
        ensureCacheHolder(cacheHolder);
        return cacheHolder.cache;
    }

    @Override
    public void onTaskResponse(QZoneTask feedTask) {

        if (QZLog.isColorLevel()) {
            QZLog.d("QZLog", 2, TAG + "\t onTaskResponse() task.mType:" + feedTask.mType);
        }

        // Task types other than 50, 51 and 52 are ignored.
        switch (feedTask.mType) {

            case 50:
            case 51:
                onRefreshVideoListResponse(feedTask);
                break;
            case 52:
                onBatchDeleteVideo(feedTask);
                break;
        }

    }

    /**
     * 发送批量删除视频请求到服务器
     */
    public void batchDeleteVideo(final String albumId, final long uin, final ArrayList<String> vids, final Handler callback) {
        // The delete response comes back through onTaskResponse as type 52; the owner, vid list
        // and album id ride along as task parameters for the handler side.
        QzoneBatchDeleteVideoRequest batchDelvideoRequest = new QzoneBatchDeleteVideoRequest(uin, vids);

        QZoneTask task = new QZoneTask(batchDelvideoRequest,
                callback,
                this,
                52
        );

        task.addParameter(OWNER_UIN, uin);
        task.addParameter(VIDS, vids);
        task.addParameter(ALBUM_ID, albumId);

        QZoneBusinessLooper.getInstance().runTask(task);
    }


    private void onBatchDeleteVideo(QZoneTask feedTask) {

        // Delete results are read under code 1000082.
        QZoneResult result = feedTask.getResult(1000082);

        // The screen that asked (the single-video detail) hears the result on its handler;
        // requestCallback is only set by sendRequest, so a delete started before any sendRequest
        // has no listener to report to.
        feedTask.sendResultMsg(result);
        if (requestCallback != null) {
            requestCallback.onSucceed(TaskWrapper.obtain(feedTask), ResultWrapper.obtain(result), FeedRepsponseWrapper.obtain(feedTask), feedTask.mType);
        }

    }

    private void onRefreshVideoListResponse(QZoneTask feedTask) {

        // A type 50 refresh reads its result under 1000080 and a type 51 get-more under 1000081.
        QZoneResult result = feedTask.getResult(feedTask.mType == 50 ? 1000080 : 1000081);

        // Reports to the listener stored by the latest sendRequest, the only path that issues
        // types 50 and 51 here.
        requestCallback.onSucceed(TaskWrapper.obtain(feedTask), ResultWrapper.obtain(result), FeedRepsponseWrapper.obtain(feedTask), feedTask.mType);

    }

    // 保存视频列表
    public void saveVideoList(int type, long uin, List<VideoCacheData> list) {
        DbCacheManager cacheManager = getVideoCacheManager();
        if (cacheManager != null) {
            // Scopes the save to rows of this account.
            cacheManager.setFilter("uin=?");
            cacheManager.setwhereArgs(new String[]{uin + ""});
            // Type 50, the first page, saves with mode 2 and any other type with mode 1;
            // onPublishVideo passes 50 along with the full list.
            if (type == 50) {
                cacheManager.saveData(list, 2);
            } else {
                cacheManager.saveData(list, 1);
            }
        }
    }

    public void refreshVideoLocalCache(long uin, boolean needRefreshText) {
        // Reloads this account's videos from the database and notifies observers with the list,
        // the text-refresh flag and the album whose id is the account number as a string.
        onVideoListDataChanged(getAllVideos(uin), needRefreshText, AlbumManager.getInstance().getAlbumById(uin, uin + ""));
    }

    /**
     * Same as the two-argument form but also passes an extra-info tag to observers.
     */
    public void refreshVideoLocalCache(long uin, boolean needRefreshText, String videoExtraInfo) {
        onVideoListDataChanged(getAllVideos(uin), needRefreshText, AlbumManager.getInstance().getAlbumById(uin, uin + ""), videoExtraInfo);
    }

    /**
     * 从本地DB取视频列表
     */
    public ArrayList<VideoCacheData> getAllVideos(long uin) {
        // Stays null, and null is returned, when no cache manager is available.
        List<VideoCacheData> photoList = null;
        DbCacheManager cacheManager = getVideoCacheManager();
        if (cacheManager != null) {
            cacheManager.setFilter("uin=?");
            cacheManager.setwhereArgs(new String[]{uin + ""});
            photoList = cacheManager.queryData();
        }
        // 清除无效的本地缓存
        if (photoList != null) {
            long nowTimeStamp = System.currentTimeMillis();
            for (Iterator<VideoCacheData> it = photoList.iterator(); it.hasNext(); ) {
                VideoCacheData photo = it.next();
                // 对于已超时一小时还未上传的本地缓存，进行清理
                boolean isLocalPhotoTimeout = photo.isFake() && nowTimeStamp / 1000 - photo.timestamp >= 60 * 60;
                if (isLocalPhotoTimeout) {
                    removeFakeVideoData(photo.client_key);
                    it.remove();
                }
            }
        }

        return (ArrayList<VideoCacheData>) photoList;
    }

    /**
     * Passes all arguments to observers under notification code 1.
     */
    private void onVideoListDataChanged(Object... args) {
        notify(1, args);
    }

    @Override
    public void onEventAsyncThread(Event event) {
        // Only WriteOperation events are handled; the params array layout depends on the event
        // code.
        if ("WriteOperation".equals(event.source.getName())) {
            Object[] params = (Object[]) event.params;
            switch (event.what) {
                case 1:
                    // Code 1 carries seven values in order: callback id, vid, remote URLs, video
                    // info, location, input source and extra event map.
                    onPublishVideo((String) params[0], (String) params[1], (List<String>) params[2], (VideoInfo) params[3], (String) params[4], (Integer) params[5], (Map<String, String>) params[6]);
                    break;
                case 2:
                    onPublishVideoSuccess((String) params[0], (BusinessFeedData) params[1]);
                    break;
                case 13:
                    onDeleteQueue((QZoneQueueTask) params[0]);
                    break;
            }
        }
    }

    @Override
    public void onEventUIThread(Event event) {

    }

    private void onDeleteQueue(QZoneQueueTask task) {
        if (null == task) {
            return;
        }

        // Upload tasks of exact type 1, 15 or 16 that still belong to a registered batch with a
        // positive max count are left alone; any other deleted task has its placeholder removed
        // and the cache reloaded.
        boolean needReturn = (task.getExactType() == 1
                || task.getExactType() == 15
                || task.getExactType() == 16)
                && UploadTaskBatchUtil.containBatch(task.getBatchId())
                && UploadTaskBatchUtil.getUploadInfo(task.getBatchId()).maxCount > 0;
        if (needReturn) {
            return;
        }

        removeFakeVideoData(task.clientKey);
        // The extra-info tag lets observers tell a queue-delete refresh from other refreshes.
        refreshVideoLocalCache(LoginData.getInstance().getUin(), false, "DeleteQueneRefreshVideoExtraInfo");
    }

    //发布视频的时候
    public void onPublishVideo(String callbackId, String vid, List<String> remoteUrls, VideoInfo videoInfo, String vidOn, Integer inputfrom, Map<String, String> extraEvMap) {
        // The placeholder goes at index 0, matching the newest-first order of the cache.
        VideoCacheData voideoCacheData = convertToVideoCacheData(callbackId, vid, videoInfo, vidOn);
        ArrayList<VideoCacheData> videoCacheDataList = getAllVideos(LoginData.getInstance().getUin());
        if (videoCacheDataList != null) {
            videoCacheDataList.add(0, voideoCacheData);
        } else {
            videoCacheDataList = new ArrayList<VideoCacheData>();
            videoCacheDataList.add(voideoCacheData);
        }
        // Saved as a type 50 refresh, so it uses save mode 2 for the account's rows.
        saveVideoList(50, LoginData.getInstance().getUin(), videoCacheDataList);
        // Observers get the in-memory list directly instead of a fresh database read.
        onVideoListDataChanged(videoCacheDataList, false, AlbumManager.getInstance().getAlbumById(LoginData.getInstance().getUin(), LoginData.getInstance().getUin() + ""));
    }

    public void onPublishVideoSuccess(String clientKey, BusinessFeedData feedData) {
        // A null feed means nothing to refresh; otherwise the cache is reloaded with the
        // text-refresh flag set.
        if (feedData == null) return;
        refreshVideoLocalCache(LoginData.getInstance().getUin(), true);
    }

    public void removeFakeVideoData(String clientKey) {
        DbCacheManager cacheManager = getVideoCacheManager();
        if (cacheManager != null) {
            // Removes every row whose client_key matches, which is how placeholders are tied to
            // their upload task.
            cacheManager.deleteData("client_key=?", new String[]{clientKey});
        }
    }

    /**
     * Builds a local placeholder: the callback id serves as both client key and vid, the vid
     * argument becomes the description and the location argument becomes the POI address. Play
     * time goes from milliseconds to seconds, for example 65000 becomes 65, and the timestamp is
     * in seconds to match the timeout check in getAllVideos. A null info returns null.
     */
    public VideoCacheData convertToVideoCacheData(String callbackId, String callbackData, VideoInfo info, String where) {
        if (info == null) {
            return null;
        }
        VideoCacheData voideoCacheData = new VideoCacheData();
        voideoCacheData.client_key = callbackId;
        voideoCacheData.poiAddress = where;
        voideoCacheData.desc = callbackData;
        voideoCacheData.vid = callbackId;
        voideoCacheData.play_time = info.videoTime / 1000;
        voideoCacheData.timestamp = System.currentTimeMillis() / 1000;
        voideoCacheData.uin = LoginData.getInstance().getUin();
        if (info.videoUrl != null) {
            // Without a cover URL, the video URL also serves as the cover.
            voideoCacheData.setCoverUrl(info.coverUrl == null ? info.videoUrl.url : info.coverUrl.url, info.coverUrl == null ? info.videoUrl.url : info.coverUrl.url);
            voideoCacheData.setVideoUrl(info.videoUrl.url, info.videoUrl.url);
        }
        return voideoCacheData;
    }

}
