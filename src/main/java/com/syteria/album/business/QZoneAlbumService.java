/*
 * Routes album requests from callers to a background task looper and back, and keeps per-account
 * database caches of albums, photos, recent uploads, social info and material categories. Each
 * request is wrapped in a QZoneTask tagged with a numeric type, run on QZoneBusinessLooper, and
 * returned through onTaskResponse, which switches on that type. Most handlers forward the result
 * to the shared requestCallback listener; the rest send a result message to the caller's Handler,
 * and some also update the cache first. Upload events from the event center add rows to the fake
 * photo and recent tables and remove them by client key, after which observers are told through
 * notify codes. requestCallback is overwritten by sendRequest, sendImplicitRequest and
 * queryAlbumInfo, so every forwarding handler reports to whichever listener was set last.
 */
package com.syteria.album.business;

import NS_MOBILE_AD_BANNER.QueryADBannerRsp;
import NS_MOBILE_AD_BANNER.QueryADBannerUnit;

import NS_MOBILE_FEEDS.mobile_applist_req;

import NS_MOBILE_MATERIAL.material_cate_get_req;

import NS_MOBILE_OPERATION.operation_addcomment_req;
import NS_MOBILE_OPERATION.operation_forward_req;

import NS_MOBILE_PHOTO.CategoryOpReq;
import NS_MOBILE_PHOTO.GetCategoryDetailReq;
import NS_MOBILE_PHOTO.ListAllCategoryReq;
import NS_MOBILE_PHOTO.create_album_rsp;
import NS_MOBILE_PHOTO.del_batch_photo_req;
import NS_MOBILE_PHOTO.edit_album_req;
import NS_MOBILE_PHOTO.edit_batch_photo_req;
import NS_MOBILE_PHOTO.get_album_req;
import NS_MOBILE_PHOTO.get_album_rsp;
import NS_MOBILE_PHOTO.get_all_feedsphoto_ex_req;
import NS_MOBILE_PHOTO.get_parenting_photo_list_req;
import NS_MOBILE_PHOTO.get_photo_list_2_req;
import NS_MOBILE_PHOTO.get_photo_list_2_rsp;
import NS_MOBILE_PHOTO.get_photo_list_bytimeline_req;
import NS_MOBILE_PHOTO.get_photo_list_ex_rsp;
import NS_MOBILE_PHOTO.get_travel_photo_list_req;
import NS_MOBILE_PHOTO.modify_travel_photo_scence_req;
import NS_MOBILE_PHOTO.move_batch_photo_req;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.qq.taf.jce.JceStruct;
import com.syteria.adapter.feedcomponent.EventCenterWrapper;
import com.syteria.adapter.feedcomponent.FakeDataHelper2;
import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.AlbumSocialInfoCacheData;
import com.syteria.album.business.model.BusinessAlbumInfo;
import com.syteria.album.business.model.MaterialCateCacheData;
import com.syteria.album.business.model.PhotoCacheData;
import com.syteria.album.business.model.RecentPhotoCacheData;
import com.syteria.album.business.protocol.QZoneAlbumListRequest;
import com.syteria.album.business.protocol.QZoneAlbumSortPhotoRequest;
import com.syteria.album.business.protocol.QZoneCategoryOpReq;
import com.syteria.album.business.protocol.QZoneDelBatchPhotosRequest;
import com.syteria.album.business.protocol.QZoneGetCategoryDetailReq;
import com.syteria.album.business.protocol.QZoneGetPhotoListByTimeLineRequest;
import com.syteria.album.business.protocol.QZoneListAllCategoryReq;
import com.syteria.album.business.protocol.QZoneMoveBatchPhotosRequest;
import com.syteria.album.business.protocol.QZoneOperateTravelPhotoSceneRequest;
import com.syteria.album.business.protocol.QZoneOptAlbumRequest;
import com.syteria.album.business.protocol.QZoneParentingPhotoListRequest;
import com.syteria.album.business.protocol.QZonePhotoListRequest;
import com.syteria.album.business.protocol.QZoneQueryAlbumRequest;
import com.syteria.album.business.protocol.QZoneTravelPhotoListRequest;
import com.syteria.album.business.protocol.QZoneViewPhotoRequest;
import com.syteria.album.business.protocol.QzoneAlbumRecentAllPhotoRequest;
import com.syteria.album.business.protocol.QzoneGetMaterialCateRequest;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.model.BusinessContentCacheDataHelper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observable;
import com.syteria.common.event.Observer;
import com.syteria.common.protocol.request.QZoneAddCommentRequest;
import com.syteria.common.protocol.request.QZoneForwardRequest;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.network.qboss.protocol.QzoneQBossAdvRequest;
import com.syteria.proxy.albumcomponent.AlbumComponentProxy;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;
import com.syteria.proxy.albumcomponent.manager.IAlbumManager;
import com.syteria.proxy.albumcomponent.ui.QZoneAlbumUtil;
import com.syteria.proxy.feedcomponent.adapter.FeedRepsponseWrapper;
import com.syteria.proxy.feedcomponent.adapter.TaskWrapper;
import com.syteria.proxy.feedcomponent.manager.IFeedManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.publish.business.UploadTaskBatchUtil;
import com.syteria.publish.task.QZoneQueueTask;
import com.syteria.publish.task.QZoneUploadAlbumVideoTask;
import com.syteria.publish.task.QZoneUploadPicTask;
import com.syteria.publish.ui.model.MediaWrapper;
import com.syteria.util.LocalPhotoUploadRecordManager;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.image.ImageUtil;
import com.tencent.component.app.common.ParcelableWrapper;

import cooperation.qzone.util.NetworkState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * As an Observable it tells UI observers about cache changes with integer codes through notify. As
 * an Observer it receives the "WriteOperation" events registered in the constructor. As an
 * IQZoneServiceListener it gets every task back in onTaskResponse, because each task is built with
 * this as its listener. Requests from the album component arrive through the overridden
 * sendRequest and sendImplicitRequest.
 */
public class QZoneAlbumService extends Observable implements IQZoneServiceListener, Observer,
        IAlbumManager.IEnvironment {
    static final String TAG = QZoneAlbumService.class.getName();
    /**
     * Table names given to the CacheHolder fields below; ensureCacheHolder opens each one per
     * logged-in uin, so two accounts never share rows.
     */
    private static final String TABLE_ALBUMLIST = "TABLE_ALBUMLIST";
    private static final String TABLE_PHOTO = "TABLE_PHOTO";
    private static final String TABLE_RECENTLIST = "TABLE_RECENTLIST";
    private static final String TABLE_ALBUM_SOCIAL_INFO = "TABLE_ALBUM_SOCIAL_INFO";
    private static final String KEY_PHOTOLIST_PAGE = "KEY_PHOTOLIST_PAGE";
    /**
     * Task parameter keys that queryAlbumInfo attaches so response consumers can read back the
     * album that was asked for.
     */
    private static final String KEY_ALBUM_ID = "albumId";
    private static final String KEY_ALBUM_NAME = "albumName";
    /**
     * Command names passed to QZoneOptAlbumRequest; editAlbum and the "editPhotoBigEvent" action
     * use the edit one, createAlbum the create one.
     */
    private static final String FIELD_CMD_EDIT = "editAlbum";
    private static final String FIELD_CMD_CREATE = "createAlbum";
    private static final String TABLE_FAKE_PHOTO = "TABLE_FAKE_PHOTO";
    private static final String TABLE_FAKE_RECENTLIST = "TABLE_FAKE_RECENTLIST";
    private static final String TABLE_MATERIAL_CATE = "TABLE_MATERIAL_CATE";
    public static final String QZ_ALBUM_THEME = "QZ_ALBUM_THEME";
    /**
     * Key in task.extraData that queryAlbumValidation sets to true; onQueryAlbumSvrTime sends its
     * result only when this entry is missing or true.
     */
    public static final String REQUEST_VALID_BIT = "RequestValidBit";
    public static final int SHARE_ALBUM_ANONYMITY_TYPE_VALUE = 21;
    /**
     * initPhotoCache and initAlbumCache both write this one field, so initPhotoCache applies its
     * sort order only when the uin differs from the last value either method stored.
     */
    private long curUin = 0L;
    /**
     * One holder per table, each opened lazily by ensureCacheHolder. The two fake holders reuse
     * the photo and recent row classes but point at their own tables, so fake rows never mix with
     * server rows until the getters join the lists.
     */
    private final CacheHolder mAlbumCache = new CacheHolder(TABLE_ALBUMLIST, AlbumCacheData.class);
    private final CacheHolder mAlbumSocialInfoCache = new CacheHolder(TABLE_ALBUM_SOCIAL_INFO, AlbumSocialInfoCacheData.class);
    private final CacheHolder mPhotoCache = new CacheHolder(TABLE_PHOTO, PhotoCacheData.class);
    private final CacheHolder mRecentCache = new CacheHolder(TABLE_RECENTLIST, RecentPhotoCacheData.class);
    private final CacheHolder mMaterialCache = new CacheHolder(TABLE_MATERIAL_CATE, MaterialCateCacheData.class);
    private final CacheHolder mFakePhotoCache = new CacheHolder(TABLE_FAKE_PHOTO, PhotoCacheData.class);
    private final CacheHolder mFakeRecentCache = new CacheHolder(TABLE_FAKE_RECENTLIST, RecentPhotoCacheData.class);

    /**
     * The feed listener that most response handlers call onSucceed on. It is replaced on each
     * sendRequest and sendImplicitRequest call and by queryAlbumInfo, and onTaskResponse relies on
     * it having been set before the response arrives.
     */
    private IFeedManager.RequestCallbackListener requestCallback;
    /**
     * Lazily builds the single service instance on the first getInstance call; the private
     * constructor leaves this as the only way to create one.
     */
    private static final Singleton<QZoneAlbumService, Void> sSingleton = new Singleton<QZoneAlbumService, Void>() {
        @Override
        protected QZoneAlbumService create(Void paras) {
            return new QZoneAlbumService();
        }
    };
    private Object AlbumLock;
    private final Object PhotoLock = new Object();

    /**
     * The name passed to super identifies this observable's event source. The registration
     * subscribes to nine "WriteOperation" codes, and each of them has a case in
     * onEventAsyncThread.
     */
    private QZoneAlbumService() {
        super("QzoneAlbum");
        this.AlbumLock = new Object();
        EventCenter.getInstance().addObserver(this, "WriteOperation",
                new int[]{17, 10, 44, 49, 11, 45,
                        50, 13, 34});
    }

    public static QZoneAlbumService getInstance() {
        return ((QZoneAlbumService) sSingleton.get(null));
    }

    /**
     * Exposes this Observable's event source in the wrapper type that the feed component adapter
     * expects.
     */
    public EventCenterWrapper.EventSourceWrapper getEventSourceWrapper() {
        return EventCenterWrapper.EventSourceWrapper.wrap(getEventSource());
    }

    /**
     * 初始化DB cache data.
     *
     * @param cache      DB cache data
     */
    private void ensureCacheHolder(CacheHolder cache) {

        // A null holder is ignored; every getDbCacheManager call comes through here before
        // returning the holder's manager.
        if (cache == null) return;

        // Reading the login uin on each access is what moves every cache to the new account after
        // a switch, without any explicit reset call.
        long uin = LoginData.getInstance().getUin();

        // Reopens when the account changed, nothing is open yet, or the manager was closed. For
        // example, after a switch from uin 100 to 200 the next access opens this table for 200,
        // and later accesses reuse it.
        if (uin != cache.uin || null == cache.cache || cache.cache.isClosed()) {

            cache.uin = uin;

            cache.cache = DbCacheService.getInstance().getCacheManager(cache.clazz, uin, cache.table);

            // The close listener sets the holder's uin to 0 and its cache to null, so the access
            // after a close always goes through the reopen branch above.
            cache.cache.addCloseListener(cache.mCacheCloseListener);

        }

    }

    /**
     * Picks the column and direction for the photo cache from sortType: 8 gives "shoottime desc",
     * 9 gives "shoottime asc", and any other value gives "uploadtime desc".
     */
    public void initPhotoCache(long uin, int sortType) {
        String filter;
        if ((sortType == 8) || (sortType == 9)) {
            filter = "shoottime";
        } else {
            filter = "uploadtime";
        }

        String order = (sortType == 9) ? " asc" : " desc";

        // Locking the photo holder keeps two callers from interleaving the uin check and the
        // sort-order update.
        synchronized (this.mPhotoCache) {
            // The order is set only on a uin change, so a second call for the same uin with a
            // different sortType leaves the earlier order in place.
            if (this.curUin != uin) {
                this.curUin = uin;

                DbCacheManager cache = getPhotoDbCacheManager();
                cache.setSortOrder(filter + order);
            }
        }
    }

    /**
     * Unlike initPhotoCache this always stores the uin and sets the order, which is ascending on
     * the "sortorder" column because no direction is given.
     */
    public void initAlbumCache(long uin) {
        synchronized (this.mAlbumCache) {
            this.curUin = uin;
            DbCacheManager cache = getAlbumDbCacheManager();
            cache.setSortOrder("sortorder");
        }
    }

    private DbCacheManager getAlbumDbCacheManager() {
        return getDbCacheManager(mAlbumCache);
    }

    private DbCacheManager getAlbumSocialInfoDbCacheManager() {
        return getDbCacheManager(mAlbumSocialInfoCache);
    }

    private DbCacheManager getPhotoDbCacheManager() {
        return getDbCacheManager(mPhotoCache);
    }

    private DbCacheManager getRecentDbCacheManager() {
        return getDbCacheManager(mRecentCache);
    }

    private DbCacheManager getMaterialCateDbCacheManager() {
        return getDbCacheManager(mMaterialCache);
    }

    /**
     * The shared path for all typed getters: it makes sure the holder's manager belongs to the
     * current login, then returns it.
     */
    private DbCacheManager getDbCacheManager(CacheHolder cacheHolder) {

        this.ensureCacheHolder(cacheHolder);

        return cacheHolder.cache;

    }

    /**
     * A null row is ignored. The owner is set from the argument before saving, because
     * getAlbumList filters on ownerUin.
     */
    public void addAlbumToCache(AlbumCacheData cacheData, long uin) {
        if (cacheData == null) {
            return;
        }
        DbCacheManager manager = getAlbumDbCacheManager();
        if (null == manager)
            return;

        cacheData.ownerUin = uin;
        // Integer.MIN_VALUE puts the new album before every other row under the ascending
        // "sortorder" order that initAlbumCache sets.
        cacheData.sortorder = Integer.MIN_VALUE;

        manager.saveData(cacheData, 2);
    }

    /**
     * Converts a server album into a cache row and stores it as owned by the logged-in uin;
     * onEditAlbum uses it to write edits into the cache.
     */
    public void updateAlbumCache(NS_MOBILE_PHOTO.Album album) {
        if (album == null) {
            return;
        }

        addAlbumToCache(AlbumCacheData.createFromResponse(album), LoginData.getInstance().getUin());
    }

    /**
     * A null row returns at once. This matters because onEditAlbum passes the looked-up row here
     * even when the lookup found nothing.
     */
    public void updateAlbumSocialInfoCache(AlbumSocialInfoCacheData cacheData) {
        if (cacheData == null) {
            return;
        }
        DbCacheManager mgr = getAlbumSocialInfoDbCacheManager();
        if (null == mgr)
            return;
        mgr.saveData(cacheData, 1);
    }

    /**
     * Deletes every album row with this id from the current login's table; together with
     * delAlbumPhotos this is what event code 34 does.
     */
    public void delAlbumByAlbumid(String albumid) {
        DbCacheManager dbcache = getAlbumDbCacheManager();

        if (dbcache != null) {
            String clause = "albumid=?";
            String[] args = new String[1];
            args[0] = albumid;
            dbcache.deleteData(clause, args);
        }
    }

    /**
     * A null or empty id does nothing; otherwise every cached photo row of the album is removed.
     */
    public void delAlbumPhotos(String albumid) {
        if (TextUtils.isEmpty(albumid)) {
            return;
        }

        DbCacheManager dbcache = getPhotoDbCacheManager();

        if (dbcache != null) {
            String clause = "albumid=?";
            String[] args = new String[1];
            args[0] = albumid;
            dbcache.deleteData(clause, args);
        }
    }

    /**
     * Returns null when no manager is available; otherwise the albums whose ownerUin equals the
     * given uin, in the manager's sort order. The uin is passed as a decimal string.
     */
    public ArrayList<AlbumCacheData> getAlbumList(long uin) {
        ArrayList result = null;
        DbCacheManager mgr = getAlbumDbCacheManager();

        if (mgr != null) {
            String whereClause = "ownerUin=?";
            mgr.setFilter(whereClause);
            String[] whereArgs = {uin + ""};
            mgr.setwhereArgs(whereArgs);
            result = (ArrayList) mgr.queryData();
        }

        return result;
    }

    /**
     * Matches on albumid alone; the table is already chosen per logged-in uin by
     * ensureCacheHolder. Returns null when the album is not cached, which getFakePhotoCacheData
     * relies on.
     */
    public AlbumCacheData getAlbumById(long uin, String albumid) {
        AlbumCacheData albumInfo = null;
        DbCacheManager mgr = getAlbumDbCacheManager();

        if (mgr != null) {
            String whereClause = "albumid=?";
            String[] whereArgs = {albumid};
            albumInfo = (AlbumCacheData) mgr.queryFirstData(whereClause, whereArgs);
        }

        return albumInfo;
    }

    /**
     * Returns null when no manager is available or the table is empty; otherwise the first stored
     * material row.
     */
    public MaterialCateCacheData getMaterialCate() {
        MaterialCateCacheData materialInfo = null;
        DbCacheManager mgr = getMaterialCateDbCacheManager();

        if (mgr != null) {
            ArrayList result = (ArrayList) mgr.queryData();
            if (result == null || result.size() == 0)
                return materialInfo;
            materialInfo = (MaterialCateCacheData) mgr.queryData().get(0);
        }

        return materialInfo;

    }

    /**
     * Returns the first social-info row for the album, or null when none is cached.
     */
    public AlbumSocialInfoCacheData getAlbumSocialInfoById(String albumId) {
        AlbumSocialInfoCacheData albumInfo = null;
        DbCacheManager mgr = getAlbumSocialInfoDbCacheManager();
        if (mgr != null) {
            albumInfo = (AlbumSocialInfoCacheData) mgr.queryFirstData("albumid=?", new String[]{albumId});
        }
        return albumInfo;
    }

    /**
     * Removes one photo row by its lloc and then lowers the cached photo count of its album by
     * one, for example albumnum 12 becomes 11.
     */
    public void delPhotoByPhotoId(String lloc, String albumId) {
        DbCacheManager dbcache = getPhotoDbCacheManager();

        if (dbcache != null) {
            String clause = "lloc=?";
            String[] args = new String[1];
            args[0] = lloc;
            dbcache.deleteData(clause, args);
        }
        dbcache = getAlbumDbCacheManager();
        // The photo row is deleted even when the album id is empty; only the count update is
        // skipped in that case.
        if (dbcache == null || TextUtils.isEmpty(albumId)) {
            return;
        }
        String clause = "albumid=?";
        String[] args = new String[1];
        args[0] = albumId;
        AlbumCacheData albumCacheData = (AlbumCacheData) dbcache.queryFirstData(clause, args);
        // When the album is not cached, its count is left alone rather than a row being created.
        if (albumCacheData == null) {
            return;
        }
        albumCacheData.albumnum = albumCacheData.albumnum - 1;
        dbcache.updateData(albumCacheData, clause);
    }

    /**
     * Includes the fake rows of uploads not yet confirmed by the server.
     */
    public ArrayList<PhotoCacheData> getAllPhotos(String albumid) {
        return getAllPhotos(albumid, true);
    }

    /**
     * Fake rows come first, then server rows. Results: with no manager, the fake list (null when
     * the album is not cached); with no fake list, the server list alone; otherwise one list with
     * the fakes in front.
     */
    public ArrayList<PhotoCacheData> getAllPhotos(String albumid, boolean isNeedFakeData) {
        DbCacheManager mgr = this.getPhotoDbCacheManager();
        ArrayList fakePhotoList = null;
        if (isNeedFakeData) {
            fakePhotoList = getFakePhotoCacheData(albumid);
        }
        ArrayList photoList = null;
        if (mgr != null) {
            String whereClause = "albumid=?";
            mgr.setFilter(whereClause);
            String[] whereArgs = {String.valueOf(albumid)};
            mgr.setwhereArgs(whereArgs);
            photoList = (ArrayList) mgr.queryData();
            if (fakePhotoList == null) {
                return photoList;
            }
            // Appending to the fake list keeps pending uploads at the top of what observers
            // display.
            fakePhotoList.addAll(photoList);
        }
        return fakePhotoList;
    }

    /**
     * Fake recent rows are put in front of the cached server rows, in the same way getAllPhotos
     * orders photos.
     */
    public ArrayList<RecentPhotoCacheData> getRecentList(long uin) {
        ArrayList photoCacheData = null;
        DbCacheManager mgr = getRecentDbCacheManager();

        if (mgr != null) {
            String whereClause = "ownerUin=?";
            mgr.setFilter(whereClause);
            String[] whereArgs = {uin + ""};
            mgr.setwhereArgs(whereArgs);
            photoCacheData = (ArrayList) mgr.queryData();
        }

        // getFakeRecentCacheData also deletes entries older than an hour as a side effect, so
        // reading this list also trims the fake table.
        ArrayList fakePhotoCacheData = this.getFakeRecentCacheData();
        if (fakePhotoCacheData != null) {
            fakePhotoCacheData.addAll(photoCacheData);
            photoCacheData = fakePhotoCacheData;
        }
        return photoCacheData;
    }

    /*
     * to get/refresh a ablumn
     */
    public void queryAlbum(Handler handler, String albumId, String albumName) {
        // An empty or null album id selects query type 1, any other id selects type 0;
        // queryAlbumValidation derives its type the same way.
        int type = 0;
        if (TextUtils.isEmpty(albumId)) {
            type = 1;
        }
        this.queryAlbumInfo(handler, albumId, albumName, type);
    }

    /**
     * Without network support the handler gets the same message code at once and no task is
     * started.
     */
    public void queryAlbumInfo(Handler handler, String albumId, String albumName, int type) {
        if (NetworkState.isNetSupport()) {
            QZoneTask task = null;
            // Responses of type 8 reach onQueryAlbum, which forwards to this listener, so this
            // call sets the album manager as the listener for them.
            requestCallback = AlbumManager.getInstance();
            // This delayed message is posted before the task starts, and nothing in this class
            // removes it, so the handler receives it after 5000 ms whether or not the response
            // came first.
            handler.sendEmptyMessageDelayed(999969, 5000);
            // A null album id is sent as an empty string, both in the request and in the parameter
            // stored on the task.
            QZoneQueryAlbumRequest albumRequest = new QZoneQueryAlbumRequest(albumId == null ? "" : albumId, type);
            task = new QZoneTask(albumRequest, handler, this, 8);
            task.addParameter(KEY_ALBUM_ID, albumId == null ? "" : albumId);
            task.addParameter(KEY_ALBUM_NAME, albumName);
            QZoneBusinessLooper.getInstance().runTask(task);
        } else {
            handler.sendEmptyMessage(999969);
        }
    }

    /**
     * Handles type 21, which only the "queryAlbum" action of sendRequest creates.
     */
    private void onQueryAlbumSocialInfo(QZoneTask task) {
        QZoneResult result = task.getResult(999976);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * The only forwarding handler that checks for a missing task or listener; it logs which one is
     * missing and drops the response.
     */
    private void onQueryAlbum(QZoneTask task) {
        if (task == null || requestCallback == null) {
            QZLog.e(TAG, "onQueryAlbum " + (task == null ? "task == null" : "requestCallback == null"));
            return;
        }
        QZoneResult result = task.getResult(999969);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Type 9 routes the response to onQueryAlbumSvrTime instead of the listener path used for type
     * 8.
     */
    public void queryAlbumValidation(String albumId, Handler handler) {
        if (NetworkState.isNetSupport()) {
            QZoneTask task = null;
            QZoneQueryAlbumRequest albumRequest = new QZoneQueryAlbumRequest(albumId,
                    TextUtils.isEmpty(albumId) ? 1 : 0);
            task = new QZoneTask(albumRequest, handler, this, 9);
            // Setting the flag to true makes onQueryAlbumSvrTime send its result message for this
            // task.
            task.extraData.put(REQUEST_VALID_BIT, true);
            // The delayed message carries the task itself in obj, so the handler can tell which
            // validation request the late message belongs to.
            Message msg = Message.obtain();
            msg.what = 999971;
            msg.obj = task;
            handler.sendMessageDelayed(msg, 5000);
            QZoneBusinessLooper.getInstance().runTask(task);
        } else {
            handler.sendEmptyMessage(999971);
        }
    }

    /**
     * When the server replied, the album's svrtime becomes the result data and the result is
     * marked successful; without a reply the result keeps whatever the task produced.
     */
    private void onQueryAlbumSvrTime(QZoneTask task) {
        QZoneResult result = task.getResult(999971);
        QZoneQueryAlbumRequest request = (QZoneQueryAlbumRequest) task.mRequest;
        get_album_rsp albumRsp = request.getResponse();
        if (albumRsp != null) {
            result.setData(albumRsp.album.svrtime);
            result.setSucceed(true);
        }
        // A missing flag counts as true, so tasks built elsewhere with type 9 would still send
        // their result.
        Boolean clear = (Boolean) task.extraData.get(REQUEST_VALID_BIT);
        if (clear == null || clear) {
            task.sendResultMsg(result);
        }
    }

    /**
     * Both list calls hand off to the album component's service interface; this class does not
     * build those tasks itself.
     */
    public void refreshAlbumList(long lUin, Handler handler, int from) {
        AlbumComponentProxy.instance.getServiceInterface().refreshAlbumList(lUin, handler, null, from);
    }

    public void getMoreAlbumList(long lUin, Handler handler, int from) {
        AlbumComponentProxy.instance.getServiceInterface().getMoreAlbumList(lUin, handler, from);
    }

    /**
     * Type 0 (refresh) reads result code 999914 and type 1 (get more) reads 999916;
     * onRefreshRecentListResponse uses the same pair for types 10 and 11.
     */
    private void onAlbumListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(task.mType == 0 ? 999914 : 999916);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Applies the owner filter before saving. A type of 0 saves with mode 2 and any other type
     * with mode 1; onCreateAlbum calls it with 1 to add a single row.
     */
    private void saveAlbumList(int type, long currentUin, ArrayList<AlbumCacheData> list) {
        DbCacheManager mgr = getAlbumDbCacheManager();
        if (mgr != null) {
            String whereClause = "ownerUin=?";
            mgr.setFilter(whereClause);
            String[] whereArgs = {currentUin + ""};
            mgr.setwhereArgs(whereArgs);

            if (type == 0) {
                mgr.saveData(list, 2);
            } else {
                mgr.saveData(list, 1);
            }
        }
    }

    /**
     * Each refresh handler (plain, parenting, travel) reads code 999960, and each matching
     * get-more handler reads 999961.
     */
    private void onRefreshPhotoListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(999960);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onMorePhotoListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(999961);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onMoreParentingPhotoListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(999961);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onRefreshParentingPhotoListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(999960);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onRefreshTravellingPhotoListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(999960);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onMoreTravellingPhotoListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(999961);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * The three view-photo methods differ only in the two flags given to the request, (1,1), (1,0)
     * and (0,1), and in task types 4, 5 and 6; all three types reach onPhotoListExResponse.
     */
    public void getViewPhotoList(Handler handler, long uin, String albumId,
                                 String albumName, String lloc, int seq, int is_left, int direct,
                                 int pagesize, int extraFlag, String cmtOrder, Map<Integer, String> extendHashMap, int filter, String content, long loadForwardTimestamp) {
        QZoneTask task = null;
        QZoneViewPhotoRequest viewPhotoRequest = new QZoneViewPhotoRequest(uin, albumId, albumName, 1, 1,
                lloc, seq, is_left, direct, pagesize, extraFlag, cmtOrder, extendHashMap, filter, content, loadForwardTimestamp);
        task = new QZoneTask(viewPhotoRequest, handler, this, 4);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    public void getViewPhotoLeftList(Handler handler, long uin, String albumId,
                                     String albumName, String lloc, int seq, int is_left, int direct,
                                     int pagesize, int extraFlag, String cmtOrder, Map<Integer, String> extendHashMap, int filter, String content, long loadForwardTimestamp) {
        QZoneTask task = null;
        QZoneViewPhotoRequest viewPhotoRequest = new QZoneViewPhotoRequest(uin, albumId, albumName, 1, 0,
                lloc, seq, is_left, direct, pagesize, extraFlag, cmtOrder, extendHashMap, filter, content, loadForwardTimestamp);
        task = new QZoneTask(viewPhotoRequest, handler, this, 5);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    public void getViewPhotoRightList(Handler handler, long uin, String albumId,
                                      String albumName, String lloc, int seq, int is_left, int direct,
                                      int pagesize, int extraFlag, String cmtOrder, Map<Integer, String> extendHashMap, int filter, String content, long loadForwardTimestamp) {
        QZoneTask task = null;
        QZoneViewPhotoRequest viewPhotoRequest = new QZoneViewPhotoRequest(uin, albumId, albumName, 0, 1,
                lloc, seq, is_left, direct, pagesize, extraFlag, cmtOrder, extendHashMap, filter, content, loadForwardTimestamp);
        task = new QZoneTask(viewPhotoRequest, handler, this, 6);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Puts the task type into the result bundle so one handler can tell the whole, left and right
     * requests apart, and puts the raw response in as well. When the response is null, the result
     * is sent without these entries.
     */
    private void onPhotoListExResponse(QZoneTask task) {
        QZoneResult result = task.getResult(999962);
        get_photo_list_ex_rsp response = (get_photo_list_ex_rsp) task.mRequest.rsp;
        if (response != null) {
            Bundle bundle = result.getBundle();
            bundle.putInt("type", task.mType);
            bundle.putSerializable("response", response);
        }
        task.sendResultMsg(result);
    }

    /**
     * Reuses the photo-list request with the password argument and task type 7, so the answer goes
     * to onVerifyPassword rather than the listener.
     */
    public void verifyPassword(long uin, String albumId, String pswd,
                               Map<Integer, String> extendHashMap, Handler handler) {
        QZoneTask task = null;
        QZonePhotoListRequest request = new QZonePhotoListRequest(uin, albumId, 0, 1, pswd, null, 0,
                extendHashMap);
        task = new QZoneTask(request, handler, this, 7);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * A missing response forces failure even when the task itself reported success; otherwise the
     * task's own outcome is sent to the handler.
     */
    private void onVerifyPassword(QZoneTask task) {
        QZoneResult result = task.getResult(999964);
        get_photo_list_2_rsp response = (get_photo_list_2_rsp) task.mRequest.rsp;
        if (response == null) {
            result.setSucceed(false);
        }
        task.sendResultMsg(result);
    }

    /**
     * Type 10 is the refresh from "refreshRecentList" and type 11 the get-more from
     * "getMoreRecentList".
     */
    private void onRefreshRecentListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(task.mType == 10 ? 999914 : 999916);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);

    }

    /**
     * Type 12 routes the response to onCreateAlbum. The album is stored on the task so the new
     * server id can be written into it later; a refer is set only when secKey is not empty.
     */
    public void createAlbum(Handler handler, NS_MOBILE_PHOTO.Album album,
                            String secKey, String desc, int priv) {
        QZoneOptAlbumRequest request = new QZoneOptAlbumRequest(album, 12, FIELD_CMD_CREATE, "", desc, 1, priv);
        if (!TextUtils.isEmpty(secKey)) {
            request.setRefer(secKey);
        }
        QZoneTask task = new QZoneTask(request, handler, this, 12);
        task.addParameter("album", album);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * On success the result data is a Bundle holding "albumid". A missing response or an empty id
     * is reported as failure.
     */
    private void onCreateAlbum(QZoneTask task) {
        QZoneResult result = task.getResult(999942);

        create_album_rsp rsp = (create_album_rsp) task.mRequest.rsp;
        if (rsp == null) {
            result.setSucceed(false);
        } else {
            String lAlbumId = rsp.albumid;
            if (TextUtils.isEmpty(lAlbumId)) {
                result.setSucceed(false);
            } else {
                Bundle data = new Bundle();
                data.putString("albumid", lAlbumId);
                result.setData(data);
                // insert cache
                NS_MOBILE_PHOTO.Album album = (NS_MOBILE_PHOTO.Album) task.getParameter("album");
                // The caller's album object gets the server id and is cached as a new row for the
                // logged-in uin. Observers then receive notify code 1 with the album.
                if (album != null) {
                    album.albumid = lAlbumId;
                    ArrayList<AlbumCacheData> cacheDatas = new ArrayList<AlbumCacheData>();
                    AlbumCacheData cacheData = AlbumCacheData.createFromResponse(album);
                    if (cacheData != null) {
                        cacheDatas.add(cacheData);
                        saveAlbumList(1, LoginData.getInstance().getUin(), cacheDatas);
                        notify(1, album);
                    }
                }
            }
        }
        task.sendResultMsg(result);
    }

    /**
     * The anonymity flag is 1 only when the album type maps to anonymity 1 and desc is empty,
     * otherwise 0. albumpriv 1 selects type 31, which onTaskResponse sends to
     * onResendSharingInvitation; any other value selects 13, handled by onEditAlbum.
     */
    public void editAlbum(Handler handler, NS_MOBILE_PHOTO.Album album, String name,
                          String secKey, String desc, byte albumpriv) {
        int anonyFlag;
        if (QZoneAlbumUtil.getAlbumAnonymityByType(album.type) == 1
                && TextUtils.isEmpty(desc)) {
            anonyFlag = 1;
        } else {
            anonyFlag = 0;
        }
        QZoneTask task = null;
        int newType = albumpriv == 1 ? 31 : 13;
        QZoneRequest request = new QZoneOptAlbumRequest(album, newType, FIELD_CMD_EDIT,
                name, desc, anonyFlag, -1111);
        // Unlike createAlbum, the refer is set even when secKey is null or empty.
        request.setRefer(secKey);
        task = new QZoneTask(request, handler, this, newType);
        task.addParameter("album", album);
        QZoneBusinessLooper.getInstance().runTask(task);

    }

    /**
     * Failure here is decided only by a non-zero return code. On success the edited album object
     * the caller passed in is treated as the new state.
     */
    private void onEditAlbum(QZoneTask task) {
        QZoneResult result = task.getResult(999944);
        if (result.getReturnCode() != 0) {
            result.setSucceed(false);
        } else {
            NS_MOBILE_PHOTO.Album album = (NS_MOBILE_PHOTO.Album) task.getParameter("album");
            if (album != null) {
                // Writes the album row, copies the new name and description into its social-info
                // row when that row is cached, and then sends notify code 2.
                updateAlbumCache(album);
                // update photodescsyn and albumname
                AlbumSocialInfoCacheData cacheData = getAlbumSocialInfoById(album.albumid);
                if (cacheData != null) {
                    cacheData.albumdesc = album.desc;
                    cacheData.albumname = album.name;
                }
                updateAlbumSocialInfoCache(cacheData);

                notify(2, album);
            }
        }
        task.sendResultMsg(result);
    }

    /**
     * Maps a zero return code to success and any other code to failure before sending the result
     * to the caller's handler.
     */
    private void onResendSharingInvitation(QZoneTask task) {
        QZoneResult result = task.getResult(1000146);
        if (result.getReturnCode() != 0) {
            result.setSucceed(false);
        } else {
            result.setSucceed(true);
        }
        task.sendResultMsg(result);
    }

    /**
     * Types 19 and 20 come from the "del_batch_photos" and "move_batch_photos" actions. These
     * handlers only forward; the photo cache is not changed here.
     */
    private void onDelBatchPhotos(QZoneTask task) {
        QZoneResult result = task.getResult(1000056);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onMoveBatchPhotos(QZoneTask task) {
        QZoneResult result = task.getResult(1000057);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Dispatch on the type given when the task was built. Types 14, 36 to 49, 52 and any value
     * above 61 reach the default branch and are ignored.
     */
    @Override
    public void onTaskResponse(QZoneTask task) {
        if (QZLog.isColorLevel()) {
            QZLog.d("QZLog", 2, TAG + "\t onTaskResponse() task.mType:" + task.mType);
        }
        QZLog.i(TAG, "onTaskResponse " + task.mType);
        switch (task.mType) {
            case 0:
            case 1:
                onAlbumListResponse(task);
                break;

            case 3:
                onRefreshPhotoListResponse(task);
                break;

            case 2:
                onMorePhotoListResponse(task);
                break;

            // Type 8 comes from both queryAlbumInfo and the "queryAlbum2" action, so whichever of
            // them ran last decides which listener receives the response.
            case 8:
                onQueryAlbum(task);
                break;

            case 4:
            case 5:
            case 6:
                onPhotoListExResponse(task);
                break;

            case 7:
                onVerifyPassword(task);
                break;

            // Type 9 is built only by queryAlbumValidation.
            case 9:
                onQueryAlbumSvrTime(task);
                break;
            case 10:
            case 11:
                onRefreshRecentListResponse(task);
                break;

            case 12:
                onCreateAlbum(task);
                break;

            case 13:
                onEditAlbum(task);
                break;
            case 15:
                onRefreshParentingPhotoListResponse(task);
                break;

            case 16:
                onMoreParentingPhotoListResponse(task);
                break;
            case 17:
                onRefreshTravellingPhotoListResponse(task);
                break;
            case 18:
                onMoreTravellingPhotoListResponse(task);
                break;
            case 19:
                onDelBatchPhotos(task);
                break;
            case 20:
                onMoveBatchPhotos(task);
                break;
            case 21:
                onQueryAlbumSocialInfo(task);
                break;
            case 22:
                onEditPhoto(task);
                break;
            case 23:
                onModifyPhotoListPoiResponse(task);
                break;
            case 24:
                onSetPhotoListTimeResponse(task);
                break;
            // The order matters: observers hear the outcome first, then the content cache keyed by
            // "cacheKey" is cleared on success, and only then is the listener called.
            case 25:
                notifyEditPhotoDescResult(task);
                clearPhotoDescCache(task);
                onSetPhotoListTimeResponse(task);
                break;
            case 26:
                onGetPhotoListByTimeLineResponse(task);
                break;
            case 27:
                onGetMaterialCateResponse(task);
                break;
            case 28:
                onCommentAlbumResponse(task);
                break;
            case 29:
                onForwardAlbumResponse(task);
                break;
            case 30:
                onPhotoListPageQBossTemplateResponse(task);
                break;
            case 31:
                onResendSharingInvitation(task);
                break;
            case 32:
                onPhotoListPageQBossTemplateResponseGuest(task);
                break;
            // Types 33 and 34 are created only by sendImplicitRequest, for its actions 1 and 2.
            case 33:
                onAlbumVipBanner(task);
                break;
            case 34:
                onAlbumQbossDialog(task);
                break;
            case 35:
                onModifyPhotoBigEventResponse(task);
                break;
            // Types 50 and 51 are the video list refresh and get-more; 57 to 61 are the five
            // category operations that share one result code.
            case 50:
            case 51:
                onRefreshVideoListResponse(task);
                break;
            case 53:
                onListAllCategoryRefreshResponse(task);
                break;
            case 54:
                onListAllCategoryMoreResponse(task);
                break;
            case 55:
            case 56:
                onGetCategoryDetailResponse(task);
                break;
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
                onCategoryOperationResponse(task);
                break;
            default:
                break;
        }
    }

    /**
     * Type 50 reads result code 1000080 and type 51 reads 1000081.
     */
    private void onRefreshVideoListResponse(QZoneTask task) {
        QZoneResult result = task.getResult(task.mType == 50 ?
                1000080 : 1000081);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onGetMaterialCateResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000126);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Comment and forward responses come from the "commentAlbum" and "forwardAlbum" actions and
     * are forwarded unchanged.
     */
    private void onCommentAlbumResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000136);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onForwardAlbumResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000137);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Host and guest template requests use different result codes, 1000138 and 1000145, so the
     * listener can tell them apart through the result.
     */
    private void onPhotoListPageQBossTemplateResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000138);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onPhotoListPageQBossTemplateResponseGuest(QZoneTask task) {
        QZoneResult result = task.getResult(1000145);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onAlbumQbossDialog(QZoneTask task) {
        QZoneResult result = task.getResult(1000148);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onAlbumVipBanner(QZoneTask task) {
        QZLog.i(TAG, "onAlbumVipBanner");
        QZoneResult result = task.getResult(1000149);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Sends notify code 9 with the success flag, album id, lloc list and description.
     * editPhotoDesc stores all four parameters; for the "editPhoto" action they exist only when
     * extendInfo supplied those keys, otherwise they are null.
     */
    private void notifyEditPhotoDescResult(QZoneTask task) {
        boolean succeeded = task.succeeded();
        String albumId = (String) task.getParameter("albumid");
        ArrayList<String> picList = (ArrayList<String>) task.getParameter("piclist");
        String desc = (String) task.getParameter("desc");
        this.notify(9, succeeded, albumId, picList, desc);
    }

    /**
     * The content cache entry is deleted only when the result succeeded and a non-empty key was
     * stored on the task.
     */
    private void clearPhotoDescCache(QZoneTask task) {
        QZoneResult result = task.getResult(1000118);
        String cacheKey = (String) task.getParameter("cacheKey");
        if (result.getSucceed() && !TextUtils.isEmpty(cacheKey)) {
            BusinessContentCacheDataHelper.deleteContentCache(cacheKey);
        }
    }

    private void onGetPhotoListByTimeLineResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000119);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onSetPhotoListTimeResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000118);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onModifyPhotoListPoiResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000117);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Uses the same invalidation as clearPhotoDescCache, but inline and before forwarding, so the
     * listener never sees the stale entry.
     */
    private void onModifyPhotoBigEventResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000164);
        String cacheKey = (String) task.getParameter("cacheKey");
        if (result.getSucceed() && !TextUtils.isEmpty(cacheKey)) {
            BusinessContentCacheDataHelper.deleteContentCache(cacheKey);
        }
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onEditPhoto(QZoneTask task) {
        QZoneResult result = task.getResult(1000072);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * All photo-list changes go out as notify code 3, with the refreshed list and a false flag
     * from every caller in this class.
     */
    private void onPhotoListDataChanged(Object... data) {
        notify(3, data);
    }

    @Override
    public void onEventAsyncThread(Event event) {

        // Only events from the "WriteOperation" source are handled. The meaning of each slot in
        // params depends on the event code.
        if ("WriteOperation".equals(event.source.getName())) {
            Object[] params = (Object[]) event.params;
            switch (event.what) {
                // Codes 10, 44 and 49 pass a fixed upload type of 4097 to the upload handlers,
                // whatever the event carried.
                case 10:
                    this.onUploadPhoto((String) params[0], (List<ImageInfo>) params[1],
                            (String) params[2], (Long) params[3],
                            (BusinessAlbumInfo) params[4], 4097, (Map<String, String>) params[5]);

                    break;
                case 44:
                    this.onUploadVideo((String) params[0], (List<ImageInfo>) params[1],
                            (VideoInfo) params[2], (String) params[3],
                            (Long) params[4], (BusinessAlbumInfo) params[5], 4097, (Map<String, String>) params[6]);
                    break;
                case 49:
                    this.onUploadVideoPic((String) params[0], (List<MediaWrapper>) params[1],
                            (String) params[2], (Long) params[3],
                            (BusinessAlbumInfo) params[4], 4097, (Map<String, String>) params[5], (Integer)params[6]);
                    break;

                // A published feed for codes 11, 45 or 50 removes both fake rows for its client
                // key; observers are not notified here, unlike in onDeleteQueue.
                case 11:
                case 45:
                case 50:
                    this.onPublishFeedSuccess((String) params[0], (BusinessFeedData) params[1]);
                    break;
                case 13:
                    this.onDeleteQueue((QZoneQueueTask) params[0]);
                    break;
                // Slot 1 is the photo lloc and slot 3 its album id; after deletion observers get
                // code 7 with no arguments.
                case 17:
                    this.delPhotoByPhotoId((String) params[1], (String) params[3]);
                    notify(7);
                    break;
                // Deleting an album removes its album row and then all its cached photos.
                case 34: {
                    String albumId = (String) params[0];
                    this.delAlbumByAlbumid(albumId);
                    this.delAlbumPhotos(albumId);
                    break;
                }
                default:
                    break;
            }

        }

    }

    @Override
    public void onEventUIThread(Event event) {
    }

    /**
     * Removes the fake photo and fake recent rows for the client key; the feed data itself is not
     * stored.
     */
    public void onPublishFeedSuccess(String clientKey, BusinessFeedData data) {
        // remove fake data of photo list
        this.removeFakePhotoCacheData(clientKey);
        // remove fake data of recent list
        this.removeFakeRecentCacheData(clientKey);
    }

    /**
     * 删除发表之后假数据, 还需要进行相应的通知
     */
    private void onDeleteQueue(QZoneQueueTask task) {
        if (task == null) {
            return;
        }

        // For a task of exact type 2 that belongs to a known batch whose maxCount is still above
        // zero, the fake rows are kept and no observer is notified.
        if (task.getExactType() == 2) {
            long batchId = task.getBatchId();
            // 批量上传只删除最后一张的假数据
            if (UploadTaskBatchUtil.containBatch(batchId) && UploadTaskBatchUtil.getUploadInfo(batchId).maxCount > 0) {
                return;
            }
        }
        // The fake photo row is removed first so that the getAllPhotos call below already leaves
        // it out.
        this.removeFakePhotoCacheData(task.clientKey);
        QZLog.d(TAG, 4, "removeFakePhotoCacheData clientKey:" + task.clientKey);

        // 通知删除假数据
        if (task instanceof QZoneUploadPicTask) {
            onPhotoListDataChanged(getAllPhotos(((QZoneUploadPicTask) task).getAlbumId()), false);
        } else if (task instanceof QZoneUploadAlbumVideoTask) {
            onPhotoListDataChanged(getAllPhotos(((QZoneUploadAlbumVideoTask) task).sAlbumID), false);
        }

        // 删除动态假数据
        this.removeFakeRecentCacheData(task.clientKey);
        // Observers get code 8 to reload the recent list after its fake row is gone.
        notifyToRecentListDataChange();
    }

    private void notifyToRecentListDataChange() {
        notify(8);
    }

    /**
     * Returns null when the album is not in the album cache, which makes getAllPhotos return the
     * server rows alone.
     */
    public ArrayList<PhotoCacheData> getFakePhotoCacheData(String albumId) {
        long uin = LoginData.getInstance().getUin();
        AlbumCacheData aldata = getAlbumById(uin, albumId);
        if (aldata == null) {
            return null;
        }

        ArrayList<PhotoCacheData> result = null;
        DbCacheManager dbcache = this.getFakePhotoDbCacheManager();
        if (dbcache != null) {
            // Fake rows are selected for the logged-in uin and the album, newest upload first;
            // limit and offset are passed as 0.
            String whereClause = "owner_uin=?and albumid=?";
            String[] whereArgs = {LoginData.getInstance().getUinString(), albumId};
            String orderBy = "uploadtime DESC";
            int limit = 0;
            int offset = 0;
            result = (ArrayList) dbcache.queryData(whereClause, whereArgs, orderBy, limit, offset);
        }

        if (result != null) {
            long currentTS = System.currentTimeMillis();
            for (Iterator iter = result.iterator(); iter.hasNext(); ) {
                PhotoCacheData data = (PhotoCacheData) iter.next();
                // drop fake data older than an hour
                if ((currentTS / 1000 - data.uploadtime) >= 60 * 60) {
                    this.removeFakePhotoCacheData(data.clientKey);
                    iter.remove();
                }
            }
        }

        return result;
    }

    private DbCacheManager getFakePhotoDbCacheManager() {
        return getDbCacheManager(this.mFakePhotoCache);
    }

    /**
     * Saves the rows with mode 1 after filtering the manager on this album id.
     */
    public void addFakePhotoCacheData(String albumid, ArrayList<PhotoCacheData> list) {
        DbCacheManager dbcache = this.getFakePhotoDbCacheManager();

        if (dbcache != null) {
            String whereClause = "albumid=?";
            dbcache.setFilter(whereClause);
            String[] whereArgs = {albumid};
            dbcache.setwhereArgs(whereArgs);
            dbcache.saveData(list, 1);
        }
    }

    public void removeFakePhotoCacheData(String clientKey) {
        if (QZLog.isDevelopLevel()) {
            QZLog.d("TestFlowId", 4, "removeFakePhotoCacheData clientKey:" + clientKey);
        }
        // A null or empty client key deletes nothing.
        if (TextUtils.isEmpty(clientKey)) {
            return;
        }
        DbCacheManager dbcache = getFakePhotoDbCacheManager();
        if (dbcache != null) {
            // The delete is limited to the logged-in uin, so another account's fake rows with the
            // same key remain.
            String clause = "owner_uin=? and client_key=?";
            String[] args = new String[2];
            args[0] = LoginData.getInstance().getUinString();
            args[1] = clientKey;
            dbcache.deleteData(clause, args);
        }
    }

    /**
     * Fake recent rows of the logged-in uin, newest first, with the same one-hour expiry as fake
     * photos but measured on mUploadTime.
     */
    public ArrayList<RecentPhotoCacheData> getFakeRecentCacheData() {
        ArrayList<RecentPhotoCacheData> list = null;
        DbCacheManager dbcache = this.getFakeRecentDbCacheManager();

        if (dbcache != null) {
            String whereClause = "ownerUin=?";
            String[] whereArgs = {LoginData.getInstance().getUinString()};
            String orderBy = "upload_time DESC";
            int limit = 0;
            int offset = 0;
            list = (ArrayList) dbcache.queryData(whereClause, whereArgs, orderBy, limit, offset);
        }

        if (list != null) {
            long currentTS = System.currentTimeMillis();
            for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                RecentPhotoCacheData data = (RecentPhotoCacheData) iter.next();
                // drop fake data older than an hour
                if ((currentTS / 1000 - data.mUploadTime) >= 60 * 60) {
                    this.removeFakeRecentCacheData(data.clientKey);
                    iter.remove();
                }
            }
        }

        return list;
    }

    private DbCacheManager getFakeRecentDbCacheManager() {
        return getDbCacheManager(this.mFakeRecentCache);
    }

    /**
     * Saves one fake recent row with mode 1; convertToRecentPhotoCacheData builds one such row per
     * upload batch.
     */
    public void addFakeRecentCacheData(RecentPhotoCacheData recentCacheData) {
        DbCacheManager dbcache = this.getFakeRecentDbCacheManager();
        if (dbcache != null) {
            dbcache.saveData(recentCacheData, 1);
        }
    }

    public void removeFakeRecentCacheData(String clientKey) {
        if (TextUtils.isEmpty(clientKey)) {
            return;
        }
        DbCacheManager dbcache = this.getFakeRecentDbCacheManager();
        if (dbcache != null) {
            String clause = "ownerUin=? and client_key=?";
            String[] args = new String[2];
            args[0] = LoginData.getInstance().getUinString();
            args[1] = clientKey;
            dbcache.deleteData(clause, args);
        }
    }


    /*
     * ****************************************************************************
     * ******************发表队列上传相关*********************************************
     * **************************************************************************
     */
    public void onUploadPhoto(String clientKey, List<ImageInfo> imageList, String lbs, long timestamp,
                              BusinessAlbumInfo albumInfo, int uploadType, Map<String, String> pictureExtendDic) {

        // Local paths are recorded and the upload action is posted before the album check, so
        // uploads without an album id are still recorded but get no fake rows.
        ArrayList<String> list = new ArrayList<String>();
        for (ImageInfo singleImage : imageList) {
            list.add(singleImage.mPath);
        }
        if (list.size() > 0) {
            LocalPhotoUploadRecordManager.instance().addRecordList(list);
            EventCenter.getInstance().post("PHOTOUPLOADACTION", 1, list.toArray());
        }
        // save to fake cache
        String albumid = albumInfo.mAlbumId;
        if (TextUtils.isEmpty(albumid)) {
            return;
        }

        // Video info is passed as null, so a non-null result means the image list was not empty,
        // which keeps the get(0) below within range.
        ArrayList<PhotoCacheData> photoDatas = this.convertToPhotoCacheData(clientKey, imageList, null, lbs, timestamp,
                albumInfo, pictureExtendDic);
        if (photoDatas == null) {
            return;
        }
        if (QZLog.isDevelopLevel()) {
            QZLog.d("TestFlowId", 4, "onUploadPhoto datas size:" + photoDatas.size());
        }
        this.addFakePhotoCacheData(albumid, photoDatas);
        // Observers get code 10 with the album id and the first image path, then code 3 with the
        // refreshed album list, and finally code 8 after the fake recent row is stored.
        this.notify(10, albumid, imageList.get(0).mPath);

        onPhotoListDataChanged(getAllPhotos(albumid), false);
        // insert row to fake recent list
        RecentPhotoCacheData recentData = this.convertToRecentPhotoCacheData(clientKey, imageList, null, lbs, timestamp,
                albumInfo, pictureExtendDic);

        this.addFakeRecentCacheData(recentData);

        notifyToRecentListDataChange();
    }

    public void onUploadVideo(String clientKey, List<ImageInfo> imageList, VideoInfo videoData, String lbs, long timestamp,
                              BusinessAlbumInfo albumInfo, int uploadType, Map<String, String> pictureExtendDic) {
        // The video URL is recorded and posted only when both the video info and its URL exist.
        if ((videoData != null) && (videoData.videoUrl != null)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(videoData.videoUrl.url);
            LocalPhotoUploadRecordManager.instance().addVideoRecord(videoData.videoUrl.url);
            EventCenter.getInstance().post("PHOTOUPLOADACTION", 1, list.toArray());
        }
        // save to fake cache
        String albumid = albumInfo.mAlbumId;
        if (TextUtils.isEmpty(albumid)) {
            return;
        }
        // A video that is still transcoding gets no fake row and no photo-list notification.
        if (videoData!= null && videoData.isTranscoding)
            return;

        ArrayList<PhotoCacheData> photoDatas = this.convertToPhotoCacheData(clientKey, videoData,
                timestamp, albumInfo, pictureExtendDic);
        if (photoDatas == null) {
            return;
        }
        // Videos get only a fake photo row; no fake recent row is added and no code 8 is sent.
        QZLog.d("TestFlowId", 4, "onUploadPhoto data size:" + photoDatas.size());
        this.addFakePhotoCacheData(albumid, photoDatas);

        onPhotoListDataChanged(getAllPhotos(albumid), false);
    }


    /**
     * Handles a mixed list. Each image sends its own code 10 and becomes one row through the image
     * converter; each video becomes one row through the video converter.
     */
    public void onUploadVideoPic(String clientKey, List<MediaWrapper> imageList, String lbs, long timestamp,
                                 BusinessAlbumInfo albumInfo, int uploadType, Map<String, String> pictureExtendDic, int isFake) {


        ArrayList<PhotoCacheData> photoDatas = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        for (MediaWrapper singleImage : imageList) {
            if (singleImage.isImage()) {
                this.notify(10, albumInfo.getId(), singleImage.getImageInfo().mPath);
                list.add(singleImage.getImageInfo().mPath);

                ArrayList<ImageInfo> imageListTemp = new ArrayList<>();
                imageListTemp.add(singleImage.getImageInfo());
                // Converting one image at a time keeps each image's code 10 next to its own row.
                // Every row carries the same client key, so removeFakePhotoCacheData drops the
                // whole set at once.
                ArrayList<PhotoCacheData> photoDatasTemp = this.convertToPhotoCacheData(clientKey, imageListTemp, null, lbs, timestamp,
                        albumInfo, pictureExtendDic);
                photoDatas.addAll(photoDatasTemp);

            }else if (singleImage.isVideo()){
                // 视频

                ArrayList<PhotoCacheData> photoDatasTemp = this.convertToPhotoCacheData(clientKey, MediaWrapper.toVideoInfo(singleImage.getVideoInfo()),
                        timestamp, albumInfo, pictureExtendDic);
                photoDatas.addAll(photoDatasTemp);
                list.add(singleImage.getVideoInfo().mVideoPath);


            }
        }
        // As in onUploadPhoto, recording and posting happen before the album id is checked.
        if (list.size() > 0) {
            LocalPhotoUploadRecordManager.instance().addRecordList(list);
            EventCenter.getInstance().post("PHOTOUPLOADACTION", 1, list.toArray());
        }

        String albumid = albumInfo.mAlbumId;
        if (TextUtils.isEmpty(albumid)) {
            return;
        }

        // Fake rows are written only when isFake is 1, but observers still get a refreshed list
        // whenever an album id is present.
        if (1 == isFake)
            this.addFakePhotoCacheData(albumid, photoDatas);
        onPhotoListDataChanged(getAllPhotos(albumid), false);


    }

    /**
     * Returns null only when there are no images and no video. Otherwise each image gives one row,
     * followed by a single row for the video if one is present.
     */
    private ArrayList<PhotoCacheData> convertToPhotoCacheData(String clientKey, List<ImageInfo> dataList,
                                                              VideoInfo videodata, String lbs, long timestamp,
                                                              BusinessAlbumInfo albumInfo, Map<String, String> pictureExtendDic) {
        if (((dataList == null) || (dataList.isEmpty())) && videodata == null)
            return null;

        ArrayList<PhotoCacheData> datas = new ArrayList<PhotoCacheData>();
        if (dataList != null && !dataList.isEmpty()){
            for (ImageInfo singleImage : dataList) {
                PhotoCacheData data = new PhotoCacheData();
                data.albumid = albumInfo.mAlbumId;
                data.clientKey = clientKey;
                data.curkey = clientKey;
                data.desc = singleImage.mDescription;
                data.shoottime = FakeDataHelper2.getShootTime(pictureExtendDic);
                PictureItem item = new PictureItem();
                item.currentUrl = new PictureUrl();
                // for a local image only its size is read
                String imagePath = singleImage.mPath;
                item.currentUrl.url = imagePath;
                BitmapFactory.Options options = null;

                if (!URLUtil.isNetworkUrl(imagePath)) {
                    options = ImageUtil.getSizeOpt(imagePath);
                    if (!imagePath.startsWith("file://")) {
                        imagePath = "file://" + imagePath;
                    }
                }
                if (options != null) {
                    item.currentUrl.width = options.outWidth;
                    item.currentUrl.height = options.outHeight;
                    // A GIF MIME type from the size probe marks both the URL and the item with
                    // picture type 2.
                    if ("image/gif".equalsIgnoreCase(options.outMimeType)) {
                        item.currentUrl.pictureType = 2;
                        item.type = 2;
                    }
                    // if width vs height is smaller than 1:2, it is long
                    // picture.
                    if (options.outWidth * 2 <= options.outHeight) {
                        item.setChangtuFlag(true);
                    }
                }
                // bigUrl and originUrl point to the same PictureUrl object as currentUrl, so a
                // change to one is seen through all three.
                item.bigUrl = item.currentUrl;
                item.originUrl = item.currentUrl;
                item.localFileUrl = imagePath;
                data.picItem = item;
                // Upload time is the current clock in seconds, the unit that the one-hour expiry
                // in getFakePhotoCacheData compares against.
                data.uploadtime = System.currentTimeMillis() / 1000;
                data.poiAddress = pictureExtendDic == null ? null : pictureExtendDic.get("get_idname");
                data.ownerUin = LoginData.getInstance().getUin();
                datas.add(data);
            }
        }

        //每个视频单独显示封面
        if (null != videodata) {
            PhotoCacheData data = new PhotoCacheData();
            data.albumid = albumInfo.mAlbumId;
            data.clientKey = clientKey;
            data.curkey = clientKey;
            data.shoottime = FakeDataHelper2.getShootTime(pictureExtendDic);

            data.picItem = new PictureItem();
            data.picItem.currentUrl = videodata.currentUrl;
            data.picItem.bigUrl = videodata.bigUrl;
            data.picItem.originUrl = videodata.originUrl;
            data.videodata = videodata;
            data.videoflag = 1;
            data.uploadtime = System.currentTimeMillis() / 1000;
            data.poiAddress = pictureExtendDic == null ? null : pictureExtendDic.get("get_idname");
            data.ownerUin = LoginData.getInstance().getUin();
            datas.add(data);
        }

        return datas;
    }

    /**
     * Builds exactly one video row, or returns null for a null video. Unlike the mixed converter,
     * the shoot time comes from the video itself and not from the extend map.
     */
    private ArrayList<PhotoCacheData> convertToPhotoCacheData(String clientKey, VideoInfo data,
                                                              long timestamp, BusinessAlbumInfo albumInfo,
                                                              Map<String, String> pictureExtendDic) {
        if (data == null) {
            return null;
        }

        PhotoCacheData cacheData = new PhotoCacheData();
        cacheData.albumid = albumInfo.mAlbumId;
        cacheData.clientKey = clientKey;
        cacheData.curkey = clientKey;

        cacheData.picItem = new PictureItem();
        cacheData.picItem.currentUrl = data.currentUrl;
        cacheData.picItem.bigUrl = data.bigUrl;
        cacheData.picItem.originUrl = data.originUrl;
        cacheData.videodata = data;
        cacheData.videoflag = 1;
        cacheData.uploadtime = System.currentTimeMillis() / 1000;
        cacheData.poiAddress = pictureExtendDic == null ? null : pictureExtendDic.get("get_idname");
        cacheData.ownerUin = LoginData.getInstance().getUin();
        cacheData.shoottime = data.shootTime;
        ArrayList<PhotoCacheData> result = new ArrayList<PhotoCacheData>();
        result.add(cacheData);
        return result;
    }

    /**
     * Builds one recent row for the whole batch. uploadnum counts only images, so a video-only
     * batch records 0, and the video's cover item is appended after all image items.
     */
    private RecentPhotoCacheData convertToRecentPhotoCacheData(String clientKey, List<ImageInfo> dataList,
                                                               VideoInfo videoInfo, String lbs, long timestamp, BusinessAlbumInfo albumInfo,
                                                               Map<String, String> pictureExtendDic) {
        if (((dataList == null) || (dataList.isEmpty())) && videoInfo == null)
            return null;

        RecentPhotoCacheData recentData = new RecentPhotoCacheData();
        recentData.albumid = albumInfo.mAlbumId;
        recentData.clientKey = clientKey;
        recentData.albumname = albumInfo.getTitle();
        recentData.clientKey = clientKey;
        recentData.lbs = lbs;
        recentData.ownerUin = LoginData.getInstance().getUin();
        // Stored as int seconds, which getFakeRecentCacheData compares with the clock divided by
        // 1000.
        recentData.mUploadTime = (int) (System.currentTimeMillis() / 1000);
        recentData.uploadnum = dataList != null ? dataList.size() : 0;
        recentData.videoInfo = videoInfo;
        ArrayList<PictureItem> picList = new ArrayList<PictureItem>();
        if (dataList != null && !dataList.isEmpty()){
            for (ImageInfo singleImage : dataList) {
                PictureItem item = new PictureItem();
                item.currentUrl = new PictureUrl();
                String imagePath = singleImage.mPath;
                item.currentUrl.url = imagePath;
                BitmapFactory.Options options = null;

                // Same size probing, GIF detection and tall-image rule as convertToPhotoCacheData,
                // applied to the items of the recent row.
                if (!URLUtil.isNetworkUrl(imagePath)) {
                    options = ImageUtil.getSizeOpt(imagePath);
                    if (!imagePath.startsWith("file://")) {
                        imagePath = "file://" + imagePath;
                    }
                }
                if (options != null) {
                    item.currentUrl.width = options.outWidth;
                    item.currentUrl.height = options.outHeight;
                    if ("image/gif".equalsIgnoreCase(options.outMimeType)) {
                        item.currentUrl.pictureType = 2;
                        item.type = 2;
                    }
                    // if width vs height is smaller than 1:2, it is long
                    // picture.
                    if (options.outWidth * 2 <= options.outHeight) {
                        item.setChangtuFlag(true);
                    }
                }
                item.bigUrl = item.currentUrl;
                item.originUrl = item.currentUrl;
                item.localFileUrl = imagePath;
                picList.add(item);
            }
        }
        if (null != videoInfo) {
            PictureItem item = new PictureItem();
            item.currentUrl = videoInfo.currentUrl;
            item.bigUrl = videoInfo.bigUrl;
            item.originUrl = videoInfo.originUrl;
            picList.add(item);
        }
        recentData.pics = picList;
        return recentData;

    }


    /**
     * Reads banners only when the task result code is 0 and the uni attributes contain
     * "hostBanner". An empty or missing banner list only logs a warning and leaves the bundle
     * unchanged.
     */
    private void readBanner(QZoneTask task, Bundle data) {

        if ((task.mResultCode == 0) && (task.mUniAttr != null)
                && task.mUniAttr.containsKey("hostBanner")) {
            QueryADBannerRsp rsp = (QueryADBannerRsp) task.mUniAttr.get("hostBanner");
            if ((rsp == null) || (rsp.vecAdBanner == null) || (rsp.vecAdBanner.size() <= 0)) {
                QZLog.w("QZLog", "GETBANNER: bannaer is null");
            } else {
                List<QueryADBannerUnit> bannerList;
                bannerList = rsp.vecAdBanner;
                ArrayList<BusinessADBannerData> ret = new ArrayList<>();
                int size1 = bannerList.size();
                // Each server banner unit is wrapped in a BusinessADBannerData, and the list is
                // stored in the bundle under "ADBannerData".
                for (int index = 0; index < size1; ++index) {
                    QueryADBannerUnit banner = bannerList.get(index);
                    ret.add(new BusinessADBannerData(banner));
                }
                ParcelableWrapper.putArrayListToBundle(data, "ADBannerData", ret);

            }
        }
    }

    /**
     * Posts the given code on the same "PHOTOUPLOADACTION" channel that the upload handlers use.
     */
    public void sendAlbumUploadEvent(int nEventType) {
        EventCenter.getInstance().post("PHOTOUPLOADACTION", nEventType);
    }

    /**
     * Type 25 runs the three-step branch in onTaskResponse. The parameters stored here are what
     * notifyEditPhotoDescResult and clearPhotoDescCache read back; "desc" stays absent when
     * editPhoto is null.
     */
    public void editPhotoDesc(Handler handler, String albumId, ArrayList<String> picLloc, NS_MOBILE_PHOTO.EditPhoto editPhoto,
                              int from, Map<Integer, String> extendHashMap, String cacheKey) {
        QZoneAlbumSortPhotoRequest request = new QZoneAlbumSortPhotoRequest(albumId, picLloc, editPhoto, from,
                extendHashMap, null);
        QZoneTask task = new QZoneTask(request, handler, this, 25);
        task.addParameter("cacheKey", cacheKey);
        task.addParameter("albumid", albumId);
        task.addParameter("piclist", picLloc);
        if (editPhoto != null) {
            task.addParameter("desc", editPhoto.desc);
        }
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Host and guest get separate requests and task types, 30 and 32, so their responses reach
     * different handlers and result codes.
     */
    public void getQbossForAlbumTemplates(Handler handler, boolean isGuestUin) {
        if (!isGuestUin) {
            QzoneQBossAdvRequest request = new QzoneQBossAdvRequest(LoginData.getInstance()
                    .getUin(), 2492, true);
            QZoneTask task = new QZoneTask(request, handler, this, 30);
            QZoneBusinessLooper.getInstance().runTask(task);
        } else {
            getQbossForAlbumTemplatesGuest(handler);
        }
    }

    public void getQbossForAlbumTemplatesGuest(Handler handler) {
        QzoneQBossAdvRequest request = new QzoneQBossAdvRequest(LoginData.getInstance()
                .getUin(), 2493, true);
        QZoneTask task = new QZoneTask(request, handler, this, 32);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Maps each action string to a request wrapper and a task type; onTaskResponse later
     * dispatches on that type. Only the "refreshAlbumList", "getPhotoList2_getmore",
     * "updatePhotoTime", "refreshRecentList" and "getVideoList" branches apply secKey.
     */
    @Override
    public void sendRequest(String action, JceStruct content,
                            Map<Object, Object> extendInfo, String secKey,
                            ServiceCallbackWrapper requestCallback, IFeedManager.RequestCallbackListener feedManager) {

        // The listener is replaced before the action is checked, so even an unknown action changes
        // where later responses are forwarded.
        this.requestCallback = feedManager;

        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, "cmd:" + action);
        }

        QZoneTask task = null;
        if (action.equals("getPhotoList2")) {
            get_photo_list_2_req photoListRequest = (get_photo_list_2_req) content;
            QZonePhotoListRequest request = new QZonePhotoListRequest(photoListRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 3);
        } else if (action.equals("getParentPhotoList")) {
            get_parenting_photo_list_req req = (get_parenting_photo_list_req) content;
            QZoneParentingPhotoListRequest request = new QZoneParentingPhotoListRequest(
                    req, req.uin);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 15);
        } else if (action.equals("getTravelPhotoList")) {
            get_travel_photo_list_req req = (get_travel_photo_list_req) content;
            QZoneTravelPhotoListRequest request = new QZoneTravelPhotoListRequest(
                    req, req.uin);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 17);
        } else if (action.equals("queryAlbum")) {
            get_album_req queryAlbumRequest = (get_album_req) content;

            QZoneQueryAlbumRequest request = new QZoneQueryAlbumRequest(queryAlbumRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 21);
        } else if (action.equals("queryAlbum2")) {
            get_album_req queryAlbumRequest = (get_album_req) content;

            QZoneQueryAlbumRequest request = new QZoneQueryAlbumRequest(queryAlbumRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 8);

        } else if (action.equals("Material.GetCate")) {
            material_cate_get_req cateReq = (material_cate_get_req) content;
            QzoneGetMaterialCateRequest request = new QzoneGetMaterialCateRequest(cateReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 27);
        } else if (action.equals("refreshAlbumList")) {//相册列表

            mobile_applist_req applist_req = (mobile_applist_req) content;
            QZoneRequest request = new QZoneAlbumListRequest(applist_req);
            if (secKey != null) {
                request.setRefer(secKey);
            }
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 0);
        } else if (action.equals("getPhotoList2_getmore")) {
            get_photo_list_2_req photoListRequest = (get_photo_list_2_req) content;
            QZoneRequest request = new QZonePhotoListRequest(photoListRequest);
            if (secKey != null) {
                request.setRefer(secKey);
            }
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 2);
        } else if (action.equals("updatePhotoTime")) {
            edit_batch_photo_req editbatchRequest = (edit_batch_photo_req) content;
            QZoneRequest request = new QZoneAlbumSortPhotoRequest(editbatchRequest);
            if (secKey != null) {
                request.setRefer(secKey);
            }
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 24);

        } else if (action.equals("editPhotoTime")) {
            edit_batch_photo_req editbatchRequest = (edit_batch_photo_req) content;
            QZoneAlbumSortPhotoRequest request = new QZoneAlbumSortPhotoRequest(editbatchRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 22);
        } else if (action.equals("editPhoto")) {
            edit_batch_photo_req editbatchRequest = (edit_batch_photo_req) content;
            QZoneAlbumSortPhotoRequest request = new QZoneAlbumSortPhotoRequest(editbatchRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 25);
        } else if (action.equals("del_batch_photos")) {
            del_batch_photo_req delbatchRequest = (del_batch_photo_req) content;
            QZoneDelBatchPhotosRequest request = new QZoneDelBatchPhotosRequest(delbatchRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 19);
        } else if (action.equals("move_batch_photos")) {
            move_batch_photo_req movebatchRequest = (move_batch_photo_req) content;
            QZoneMoveBatchPhotosRequest request = new QZoneMoveBatchPhotosRequest(movebatchRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 20);
        } else if (action.equals("modTravelScence")) {
            modify_travel_photo_scence_req scenceRequest = (modify_travel_photo_scence_req) content;
            QZoneOperateTravelPhotoSceneRequest request = new QZoneOperateTravelPhotoSceneRequest(
                    scenceRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 23);

        } else if (action.equals("getPhotoListByTimeLine")) {
            get_photo_list_bytimeline_req timeLineRequest = (get_photo_list_bytimeline_req) content;
            QZoneGetPhotoListByTimeLineRequest request = new QZoneGetPhotoListByTimeLineRequest(
                    timeLineRequest);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 26);

        } else if (action.equals("refreshAlbumList_getmore")) {
            mobile_applist_req applist_req = (mobile_applist_req) content;
            QZoneAlbumListRequest request = new QZoneAlbumListRequest(applist_req);

            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 1);
        } else if (action.equals("getParentPhotoList_getmore")) {
            get_parenting_photo_list_req photoListRequest = (get_parenting_photo_list_req) content;
            QZoneParentingPhotoListRequest request = new QZoneParentingPhotoListRequest(
                    photoListRequest, photoListRequest.uin);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 16);
        } else if (action.equals("getTravelPhotoList_getmore")) {
            get_travel_photo_list_req req = (get_travel_photo_list_req) content;
            QZoneTravelPhotoListRequest request = new QZoneTravelPhotoListRequest(
                    req, req.uin);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 18);
        } else if (action.equals("getMoreRecentList")) {

            get_all_feedsphoto_ex_req getallfeedsphoto_ex_req = (get_all_feedsphoto_ex_req) content;
            QzoneAlbumRecentAllPhotoRequest request = new QzoneAlbumRecentAllPhotoRequest(
                    getallfeedsphoto_ex_req);

            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 11);
        } else if (action.equals("refreshRecentList")) {
            get_all_feedsphoto_ex_req getallfeedsphoto_ex_req = (get_all_feedsphoto_ex_req) content;
            QZoneRequest request = new QzoneAlbumRecentAllPhotoRequest(
                    getallfeedsphoto_ex_req);
            if (secKey != null) {
                request.setRefer(secKey);
            }
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 10);
        } else if (action.equals("commentAlbum")) {
            operation_addcomment_req commentReq = (operation_addcomment_req) content;
            QZoneAddCommentRequest request = new QZoneAddCommentRequest(
                    commentReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 28);
        } else if (action.equals("forwardAlbum")) {
            operation_forward_req forwardReq = (operation_forward_req) content;
            QZoneForwardRequest request = new QZoneForwardRequest(forwardReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 29);
        } else if (action.equals("editPhotoBigEvent")) {
            edit_album_req tempReq = (edit_album_req) content;
            QZoneOptAlbumRequest request = new QZoneOptAlbumRequest(
                    FIELD_CMD_EDIT, tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 35);

        } else if (action.equals("listAllCategoryRefresh")) {
            ListAllCategoryReq tempReq = (ListAllCategoryReq) content;
            QZoneListAllCategoryReq request = new QZoneListAllCategoryReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 53);

        } else if (action.equals("listAllCategoryMore")) {
            ListAllCategoryReq tempReq = (ListAllCategoryReq) content;
            QZoneListAllCategoryReq request = new QZoneListAllCategoryReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 54);

        } else if (action.equals("getCategoryDetail_refresh")) {
            GetCategoryDetailReq tempReq = (GetCategoryDetailReq) content;
            QZoneGetCategoryDetailReq request = new QZoneGetCategoryDetailReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 55);

        } else if (action.equals("getCategoryDetail_getmore")) {
            GetCategoryDetailReq tempReq = (GetCategoryDetailReq) content;
            QZoneGetCategoryDetailReq request = new QZoneGetCategoryDetailReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 56);

        } else if (action.equals("categoryOperation_confirmLabel")) {
            CategoryOpReq tempReq = (CategoryOpReq) content;
            QZoneCategoryOpReq request = new QZoneCategoryOpReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 58);

        } else if (action.equals("categoryOperation_confirmUin")) {
            CategoryOpReq tempReq = (CategoryOpReq) content;
            QZoneCategoryOpReq request = new QZoneCategoryOpReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 57);

        } else if (action.equals("categoryOperation_facedel")) {
            CategoryOpReq tempReq = (CategoryOpReq) content;
            QZoneCategoryOpReq request = new QZoneCategoryOpReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 59);

        } else if (action.equals("categoryOperation_labeldel")) {
            CategoryOpReq tempReq = (CategoryOpReq) content;
            QZoneCategoryOpReq request = new QZoneCategoryOpReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 60);

        } else if (action.equals("categoryOperation_groupdel")) {
            CategoryOpReq tempReq = (CategoryOpReq) content;
            QZoneCategoryOpReq request = new QZoneCategoryOpReq(tempReq);
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 61);

        } else if (action.equals("getVideoList_getmore")) {

            get_all_feedsphoto_ex_req getallfeedsphoto_ex_req = (get_all_feedsphoto_ex_req) content;
            QzoneAlbumRecentAllPhotoRequest request = new QzoneAlbumRecentAllPhotoRequest(
                    getallfeedsphoto_ex_req);

            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 51);
        } else if (action.equals("getVideoList")) {

            get_all_feedsphoto_ex_req getallfeedsphoto_ex_req = (get_all_feedsphoto_ex_req) content;
            QZoneRequest request = new QzoneAlbumRecentAllPhotoRequest(
                    getallfeedsphoto_ex_req);
            if (secKey != null) {
                request.setRefer(secKey);
            }
            task = new QZoneTask(request, requestCallback.getRealCallback(), this, 50);
        }


        // An action that matched no branch leaves task null, and nothing is run.
        if (task == null) {
            return;
        }

        // Every entry of extendInfo becomes a task parameter. This is how keys such as "cacheKey"
        // reach the type 25 and 35 handlers for requests made through this path.
        if (extendInfo != null) {
            for (Map.Entry<Object, Object> entry : extendInfo.entrySet()) {
                task.addParameter(entry.getKey(), entry.getValue());
            }
        }

        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Action 1 builds the type 33 request and action 2 the type 34 request; any other action runs
     * nothing, although the listener has already been replaced.
     */
    @Override
    public void sendImplicitRequest(int action, ServiceCallbackWrapper requestCallback, IFeedManager.RequestCallbackListener feedManager, Bundle extendInfo) {
        this.requestCallback = feedManager;
        QZoneTask task = null;
        switch (action) {
            case 1: {
                QzoneQBossAdvRequest advRequest = new QzoneQBossAdvRequest(LoginData.getInstance().getUin(), 2516, true);
                task = new QZoneTask(advRequest, requestCallback.getRealCallback(), this, 33);
                break;
            }
            case 2: {
                QzoneQBossAdvRequest advRequest = new QzoneQBossAdvRequest(LoginData.getInstance().getUin(), 2534);
                task = new QZoneTask(advRequest, requestCallback.getRealCallback(), this, 34);
                break;
            }
        }
        if (task != null) {
            QZoneBusinessLooper.getInstance().runTask(task);
        }
    }

    private void onListAllCategoryRefreshResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000200);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onListAllCategoryMoreResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000201);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Type 55 (refresh) reads result code 1000202 and type 56 (get more) reads 1000204.
     */
    private void onGetCategoryDetailResponse(QZoneTask task) {
        QZoneResult result = task.getResult(task.mType == 55 ?
                1000202 : 1000204);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    private void onCategoryOperationResponse(QZoneTask task) {
        QZoneResult result = task.getResult(1000203);
        requestCallback.onSucceed(TaskWrapper.obtain(task), ResultWrapper.obtain(result),
                FeedRepsponseWrapper.obtain(task), task.mType);
    }

    /**
     * Holds the lazily opened cache manager for one table together with the uin it was opened for.
     * A uin of 0 or a null cache makes ensureCacheHolder open it again.
     */
    static final class CacheHolder {


        /**
         * The login uin the current manager belongs to; it is compared with the live login on
         * every access.
         */
        long uin;

        String table;

        Class<? extends DbCacheData> clazz;

        DbCacheManager cache;

        /**
         * One listener object per holder; clearing uin and cache when the manager closes forces
         * the next access to open a new one.
         */
        IDBManagerWrapper.OnCloseListener mCacheCloseListener = new IDBManagerWrapper.OnCloseListener() {

            @Override
            public void onClosed(IDBManagerWrapper dbManagerWrapper) {

                if (QZLog.isDevelopLevel()) {
                    QZLog.d("CacheManager", 4, "DbCacheManager onClosed QZoneAlbumService table:" + table);
                }

                uin = 0;

                cache = null;

            }

        };


        /**
         * Only the table and row class are set, so uin starts at 0 and cache at null, and the
         * first ensureCacheHolder call always opens the manager.
         */
        public CacheHolder(String tableName, Class<? extends DbCacheData> classType) {

            table = tableName;

            clazz = classType;

        }

    }

}
