/*
 * Keeps a cached list of favorites in step with a remote favorites service, handling saving,
 * upload, delete, re-upload, download, share links, custom groups and search, and passing results
 * to registered listeners. Public calls change the cached FavoriteList and, when the network and a
 * session key allow, go through RequestDispatcher to VelneliaFacade. Replies come back as Messages
 * on the main looper: VelneliaMessageHandler routes network replies by `what` to the deal/on
 * methods, and FavDBHandler routes database facade results the same way. Per-item progress lives
 * in shared maps: favActionMap marks busy items, and editTimeMap lets late replies from an older
 * attempt be dropped. An upload runs in stages (pictures or file, then the item data, then
 * dealUploadFinished), and dealUploadFinished also starts the next queued re-upload.
 */
package com.belbebex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.belbebex.data.DataCenter;
import com.belbebex.data.FavDBFacade;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.data.FavoriteList;
import com.belbebex.data.FileResumeUploadEntity;
import com.belbebex.data.GlobalSearcher;
import com.belbebex.data.GroupQueryCallBack;
import com.belbebex.data.PicResumeUploadEntity;
import com.belbebex.data.QfavCustomData;
import com.belbebex.edit.QfavEditHelper;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaFacade;
import com.belbebex.util.FavoriteFactory;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.SpaceUtil;
import com.belbebex.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.transfile.ServerAddr;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mqq.manager.Manager;
import mqq.manager.TicketManager;
import android.content.Context;

public class FavoriteService implements Manager
{
  private static final String TAG = "belbebex.FavoriteService";
  /**
   * Host interface that supplies the account, the application context, the entity manager, the
   * ticket manager (manager 2) and the file manager used throughout the service.
   */
  public QfavAppInterface app;
  /**
   * Pictures still to be fetched for the current batch forward, as (favorite id, size-0 download
   * URL). The second element must match the download URL that notifyDownloadDone receives, which is
   * built as uri plus the size suffix, here size 0, or the bare uri for type 2 pictures.
   */
  ArrayList<Pair<Long, String>> pendingPicList = new ArrayList();
  /**
   * Video favorites from the current batch forward whose file is not on disk yet. An entry leaves
   * when notifyDownloadDone or a failed download-url reply in onDownloadUrlResult matches its id.
   * Event 23 goes out once this list and pendingPicList are both empty.
   */
  ArrayList<FavoriteData> pendingFileList = new ArrayList();
  /**
   * Forward result per favorite id from the last dealForwardResult reply. A value of 0 marks an
   * item that was forwarded, and a failed picture or video download for it writes 1 before
   * savedMessage is sent. It stays null until the first forward reply, and onDownloadUrlResult
   * checks for that.
   */
  HashMap<Long, Integer> forwardResultMap = null;
  /**
   * Copy of the last forward reply, kept so that event 23 can be sent later from
   * notifyDownloadDone or onDownloadUrlResult after the handler has finished with the original
   * Message.
   */
  Message savedMessage = null;
  /**
   * VelneliaMessageHandler bound to the main looper. RequestDispatcher passes it to VelneliaFacade
   * and also posts its own no-key failures to it, so those replies are handled on the main thread.
   */
  private Handler mainHandler = null;
  /**
   * Each registered listener mapped to a Handler on the looper of the thread that registered it.
   * The notify methods do not post through these handlers: they call onEvent directly, so a
   * listener runs on whatever thread raises the event.
   */
  private Map<EventListener, Handler> listenerHandlers = new ConcurrentHashMap();
  /**
   * FavDBHandler on the main looper. init creates it before getDbFacade can give it to
   * FavDBFacade, which routes its asynchronous results back to this service through it.
   */
  private Handler dbHandler = null;
  /**
   * Built on first use by getDbFacade and reused after that.
   */
  private FavDBFacade dbFacade = null;
  /**
   * Cached list and database access layer, built on first use by getFavoriteList. Methods that
   * read this field directly, rather than calling getFavoriteList, rely on an earlier call having
   * built it.
   */
  FavoriteList favoriteList = null;
  RequestDispatcher requestDispatcher = null;
  SkeyProvider skeyProvider = null;
  EntityManager entityManager = null;
  /**
   * Requests dispatched and not yet answered, read by hasPendingRequests. Each RequestDispatcher
   * call that gets past its input check adds one. The reply handlers subtract one per handled
   * reply, and the cancel calls subtract one when the facade accepts the cancel.
   */
  int pendingRequestCount = 0;
  /**
   * List timestamp taken when refreshList starts. dealFetchResult compares it with the timestamp
   * after the fetch to tell listeners whether anything changed.
   */
  long lastSyncTimestamp = 0L;
  /**
   * 1 for a first full sync, when no timestamp is stored yet, and 0 for an incremental one.
   */
  int syncPolicy = 0;
  /**
   * Set by refreshList and cleared by dealFetchResult for non-search replies. While it is set,
   * further refreshList calls return true without sending a request.
   */
  boolean isRefreshing = false;
  /**
   * Set by refreshGroupList and cleared in dealGroupModifyResult when the what=20 reply arrives.
   */
  boolean isRefreshingGroups = false;
  /**
   * Ids sent by reDeleteFavorites and not yet answered. A non-empty list blocks another
   * reDeleteFavorites, and notifyTaskList removes ids as delete replies arrive.
   */
  List<Long> deletingIds = new ArrayList();
  /**
   * Queue of local-only ids for the running reuploadAll batch. While it is non-empty, another
   * batch cannot start and non-zero reupload strategies block single retries. dealUploadFinished
   * removes each finished id and starts the next ones.
   */
  List<Long> reuploadIds = new ArrayList();
  /**
   * The queued ids whose upload is running now. Its size is capped by getMaxConcurrentReuploads,
   * in both reuploadAll and dealUploadFinished.
   */
  Set<Long> reuploadingIds = new HashSet();
  /**
   * Looked up and consumed by notifyFavoriteChanged when it decides whether an event 6 is reported
   * as forced.
   */
  List<String> forceBatchIds = new ArrayList();
  /**
   * Action running per favorite id: 1 while an add or upload is in flight, 3 while a delete is in
   * flight. An absent id reads as 0 through getFavAction, and deletes, retries and content queries
   * skip items whose action is not 0.
   */
  Map<Long, Integer> favActionMap = new HashMap();
  /**
   * Ids with a content query in flight (value 2). notifyContentQueried removes the id once the
   * reply uuid maps back to it.
   */
  Map<Long, Integer> contentQueryMap = new HashMap();
  /**
   * URLs last reported with download state 1. resolvePicPath starts no new download for a URL in
   * this set, and a successful download removes it.
   */
  Set<String> downloadingUrls = new HashSet();
  /**
   * Waiters on each local picture path being downloaded: path, then favorite id, then the set of
   * download URLs asked for it. The first request for a path starts the download and later ones
   * only register. onFileDownloaded notifies every waiter and then drops the path.
   */
  Map<String, HashMap<Long, HashSet<String>>> pendingDownloadMap = new HashMap();
  /**
   * Ids with a compatible-HTML request in flight, added in loadFavorite and removed in
   * onCompatibleHtmlQueried.
   */
  Set<Long> pendingContentIds = new HashSet();
  /**
   * Ids with a share-link summary request in flight. requestShareLinkOnce sends at most one
   * request per id until onSummaryQueried removes it.
   */
  Set<Long> pendingShareIds = new HashSet();
  /**
   * Start time of the latest upload attempt per favorite, set by addFavoriteInternal. Upload
   * replies carry the editTime they were started with and are dropped when it differs, so a reply
   * to an older edit cannot finish a newer attempt.
   */
  Map<Long, Long> editTimeMap = new HashMap();
  private boolean enabled = true;

  /**
   * Returns a new iterator state with timestamp 0, status 0 and hasMore true on each call.
   */
  public Object newListIterator()
  {
    return new QfavListIterator();
  }

  /**
   * init runs here, so the handlers, the dispatcher and the key provider exist before any public
   * call. The list and the database facade are still built lazily on first use.
   */
  public FavoriteService(QfavAppInterface paramQfavAppInterface)
  {
    this.app = paramQfavAppInterface;
    init();
  }

  /**
   * Each call may make up to four ticket lookups (see SkeyProvider.get) and returns the last key
   * that was not empty.
   */
  public String getSkey()
  {
    return this.skeyProvider.get();
  }

  public boolean hasSkey()
  {
    return this.skeyProvider.hasSkey();
  }

  /**
   * Returns false only for null. Registering a listener that is already present keeps its first
   * Handler and still returns true.
   */
  public boolean addListener(EventListener paramEventListener)
  {
    if (paramEventListener == null)
      return false;
    synchronized (this.listenerHandlers)
    {
      if (!this.listenerHandlers.containsKey(paramEventListener))
        this.listenerHandlers.put(paramEventListener, new Handler(Looper.myLooper()));
      return true;
    }
  }

  /**
   * Removing a listener that is not registered changes nothing.
   */
  public void removeListener(EventListener paramEventListener)
  {
    synchronized (this.listenerHandlers)
    {
      this.listenerHandlers.remove(paramEventListener);
      return;
    }
  }

  /**
   * Returns the favorite from the cached list. When fetchIfMissing is set and content is missing, it
   * also starts a remote fetch. Items with status 3 or with both content parts already present
   * return immediately and start no request.
   */
  public final FavoriteData loadFavorite(long favId, boolean fetchIfMissing)
  {
    FavoriteData cachedFav = getFavoriteList().getFavorite(favId, null);
    // Example: an item with status 0, fetchIfMissing true, collection content present and
    // compatible content null does not return here but goes on to the remote checks below.
    if ((cachedFav == null) || ((cachedFav.mStatus == 3) || (!(fetchIfMissing)) || ((cachedFav != null) && (cachedFav.getCollectionContent() != null) && (cachedFav.getCompatibleContent() != null))))
      return cachedFav;
    // The uuid names the item on the server. Without one, no content query is sent below.
    String uuid = getFavoriteList().getUuid(favId);
    FavoriteData currentFav = getFavoriteList().getFavorite(favId, null);
    // Rich media items (category 3) that are not from another business, with content type 1 or 2,
    // need compatible HTML rather than plain content. The HTML request goes out only when it is
    // still missing, and this path never calls queryContentRemote.
    if ((currentFav != null) && (!(currentFav.isFromOtherBiz())) && (currentFav.mCategory == 3L) && (currentFav.getCollectionSummary().rich_media_summary.has()) && (((VelneliaCommonMessage.RichMediaSummary)currentFav.getCollectionSummary().rich_media_summary.get()).content_type.has()))
    {
      int contentType = ((VelneliaCommonMessage.RichMediaSummary)currentFav.getCollectionSummary().rich_media_summary.get()).content_type.get();
      if ((contentType == 1) || (contentType == 2))
      {
        if (currentFav.getCompatibleContent() == null)
        {
          this.pendingContentIds.add(Long.valueOf(favId));
          this.requestDispatcher.requestCompatibleHtml(uuid, contentType, currentFav);
        }
        return currentFav;
      }
    }
    // Plain content is fetched by uuid. The what=2 reply reaches notifyContentQueried, which saves
    // the content and raises event 5, while this call returns the current cached copy at once.
    if ((currentFav != null) && (currentFav.getCollectionContent() == null) && (!(TextUtils.isEmpty(uuid))))
      this.requestDispatcher.queryContentRemote(uuid);
    return currentFav;
  }

  /**
   * The item is written through asyncDeleteData. When applyDrafts is set, edit info is stamped on
   * the item first.
   */
  public void saveFavorite(FavoriteData favoriteData, boolean applyDrafts)
  {
    if (favoriteData == null)
      return;
    // The draft info is stamped before the write, so the stored copy includes it.
    if (applyDrafts)
      QfavEditHelper.applyDraftsInfo(favoriteData);
    getDbFacade().asyncDeleteData(favoriteData);
  }

  /**
   * Same lookup as getCurrentDraft.
   */
  public FavoriteData getDraftFirst()
  {
    return getFavoriteList().findDraftStatus1();
  }

  public FavoriteData getDraftNext()
  {
    return getFavoriteList().findDraftStatus2();
  }

  /**
   * The result comes back later on the main looper: FavDBHandler's what=10 case passes the loaded
   * Bundle to this callback.
   */
  public void queryLastDraft(LastDraftDataCallback paramLastDraftDataCallback)
  {
    getDbFacade().asyncGetLastDraftData(paramLastDraftDataCallback);
  }

  /**
   * 0 means no action is recorded for the id (see favActionMap).
   */
  public int getFavAction(long paramLong)
  {
    if (this.favActionMap.containsKey(Long.valueOf(paramLong)))
      return ((Integer)this.favActionMap.get(Long.valueOf(paramLong))).intValue();
    return 0;
  }

  /**
   * Returns true once the local change is made, even when the server request is skipped because
   * the network is down or another action is running. Group counts and listeners are updated
   * before any network step, so the delete shows at once.
   */
  public boolean deleteFavorite(long paramLong)
  {
    FavoriteData localFavoriteData = getFavoriteList().getFavorite(paramLong, null);
    if (localFavoriteData == null)
      return false;
    // A status 3 item that is idle and has no uuid has nothing on the server to delete, so it is
    // removed from the list outright instead of being marked.
    if ((localFavoriteData.mStatus == 3) && (getFavAction(paramLong) == 0) && (TextUtils.isEmpty(localFavoriteData.mUuid)))
    {
      QLog.i("belbebex.FavoriteService", 1, "removeFavorite: local(id=" + paramLong + ")");
      if (getFavoriteList().removeFavorite(paramLong))
      {
        getFavoriteList().updateGroupCount(localFavoriteData.mCustomGroupId, -1L, 0L);
        notifyGroupChanged(localFavoriteData.mCustomGroupId);
        notifyFavoriteDeleted(true, localFavoriteData.getId());
        return true;
      }
      return false;
    }
    // Otherwise the item is only marked deleted. reDeleteFavorites sends deletes later for the
    // entries that getDeletedList returns.
    if (getFavoriteList().markFavoriteDeleted(paramLong))
    {
      getFavoriteList().updateGroupCount(localFavoriteData.mCustomGroupId, -1L, 0L);
      notifyGroupChanged(localFavoriteData.mCustomGroupId);
      notifyFavoriteDeleted(true, localFavoriteData.getId());
      if (!(NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext())))
      {
        if (QLog.isColorLevel())
          QLog.i("belbebex.FavoriteService", 2, "removeFavorite: network down");
        return true;
      }
      if (getFavAction(paramLong) != 0)
      {
        QLog.i("belbebex.FavoriteService", 1, "removeFavorite: in progress(id=" + paramLong + ")");
        return true;
      }
      // Without a uuid no server delete can be named, so false is returned although the item stays
      // marked deleted.
      if (TextUtils.isEmpty(localFavoriteData.mUuid))
      {
        QLog.i("belbebex.FavoriteService", 1, "removeAt|uuid empty." + localFavoriteData.toSimpleString());
        return false;
      }
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(Long.valueOf(paramLong));
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("favorite_id_list", localArrayList);
      // The id goes in favorite_id_list, the key that notifyTaskList reads back from the what=5
      // reply to clear favActionMap and deletingIds. Action 3 marks the delete as in flight until
      // then.
      if (this.requestDispatcher.deleteFavorites(localBundle))
      {
        QLog.i("belbebex.FavoriteService", 1, "removeFavorite: id=" + paramLong + ", uuid=" + localFavoriteData.mUuid + ")");
        this.favActionMap.put(Long.valueOf(paramLong), Integer.valueOf(3));
        notifyFavoriteDeleted(true, localFavoriteData.getId());
        return true;
      }
    }
    return false;
  }

  /**
   * The Bundle must hold an ArrayList of Long under favorite_id_list. Each id found in the cache
   * lowers its group count and notifies that group. Ids missing from the cache are still sent, all
   * in one delete request.
   */
  public void deleteFavoritesFromBundle(Bundle paramBundle)
  {
    Iterator localIterator = ((ArrayList)paramBundle.getSerializable("favorite_id_list")).iterator();
    while (localIterator.hasNext())
    {
      long favId = ((Long)localIterator.next()).longValue();
      FavoriteData localFavoriteData = getFavoriteList().getFavorite(favId, null);
      if (localFavoriteData == null)
        continue;
      getFavoriteList().updateGroupCount(localFavoriteData.mCustomGroupId, -1L, 0L);
      notifyGroupChanged(localFavoriteData.mCustomGroupId);
    }
    this.requestDispatcher.deleteFavorites(paramBundle);
  }

  /**
   * The reply arrives as what=26. VelneliaMessageHandler reports each op in it and then calls
   * dealForwardResult. Without a session key the dispatcher posts that same what=26 with arg1 -4.
   */
  public boolean batchForwardFavorite(Bundle paramBundle)
  {
    if (!(NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext())))
    {
      if (QLog.isColorLevel())
        QLog.i("belbebex.FavoriteService", 2, "batchForwardFavorite: network down");
      return false;
    }
    return this.requestDispatcher.batchForwardRemote(paramBundle);
  }

  /**
   * For each favorite forwarded with result 0, it checks that the preview picture (and, for
   * videos, the video file) is on disk. Missing files are queued and their downloads started.
   * Event 23 is sent once nothing is left pending.
   */
  public void dealForwardResult(Message paramMessage)
  {
    // Only pendingPicList is rebuilt here. pendingFileList keeps any entries still waiting from
    // before.
    this.pendingPicList.clear();
    Bundle localBundle = paramMessage.getData();
    ArrayList localArrayList = (ArrayList)localBundle.getSerializable("favorite_list");
    this.forwardResultMap = ((HashMap)localBundle.getSerializable("forward_result_map"));
    // The message is copied because event 23 may be sent later, after this handler call returns
    // and the original Message is gone.
    if (this.savedMessage == null)
      this.savedMessage = Message.obtain();
    this.savedMessage.copyFrom(paramMessage);
    if ((localArrayList == null) || (localArrayList.size() == 0))
      return;
    for (int i = 0; i < localArrayList.size(); i++)
    {
      FavoriteData localFavoriteData = (FavoriteData)localArrayList.get(i);
      // Only items with forward result 0 are checked. The result map must hold an entry for every
      // listed id, because its value is unboxed here.
      if ((localFavoriteData == null) || (((Integer)this.forwardResultMap.get(Long.valueOf(localFavoriteData.getId()))).intValue() != 0))
        continue;
      // For type 2 items, only the first gallery picture is checked, at size 0.
      if (localFavoriteData.mType == 2)
      {
        if ((!(localFavoriteData.getCollectionSummary().gallery_summary.pic_list.has())) || (localFavoriteData.getCollectionSummary().gallery_summary.pic_list.size() <= 0))
          continue;
        VelneliaCommonMessage.PicInfo galleryPic = (VelneliaCommonMessage.PicInfo)localFavoriteData.getCollectionSummary().gallery_summary.pic_list.get(0);
        String picUri = galleryPic.uri.get();
        // With downloadMissing true, getPicPathWithOptions starts the download itself when the
        // file is missing, so this branch only records the URL to wait for. Example: a type 1
        // picture with uri "u/" waits for "u/0", while a type 2 picture waits for "u/".
        if (TextUtils.isEmpty(getPicPathWithOptions(localFavoriteData, galleryPic, 0, false, true)))
          this.pendingPicList.add(new Pair(Long.valueOf(localFavoriteData.getId()), (galleryPic.type.get() == 2) ? picUri : picUri + "0"));
      }
      else if (localFavoriteData.mType == 8)
      {
        // For type 8 items, the first rich media picture is checked, and only when
        // Util.hasRichMediaPic reports one.
        if (!(Util.hasRichMediaPic(localFavoriteData)))
          continue;
        VelneliaCommonMessage.PicInfo richMediaPic = (VelneliaCommonMessage.PicInfo)localFavoriteData.getCollectionSummary().rich_media_summary.pic_list.get(0);
        String picUri = richMediaPic.uri.get();
        if (TextUtils.isEmpty(getPicPathWithOptions(localFavoriteData, richMediaPic, 0, false, true)))
          this.pendingPicList.add(new Pair(Long.valueOf(localFavoriteData.getId()), (richMediaPic.type.get() == 2) ? picUri : picUri + "0"));
      }
      else if (localFavoriteData.mType == 5)
      {
        // A type 5 item may wait on two downloads: its preview picture, and the stored video file,
        // which the file manager fetches to the path derived from the file's md5.
        VelneliaCommonMessage.VideoSummary localVideoSummary = (VelneliaCommonMessage.VideoSummary)localFavoriteData.getCollectionSummary().video_summary.get();
        VelneliaCommonMessage.PicInfo previewPic = (VelneliaCommonMessage.PicInfo)localVideoSummary.preview_pic_info.get();
        String previewUri = previewPic.uri.get();
        if (TextUtils.isEmpty(getPicPathWithOptions(localFavoriteData, previewPic, 0, false, true)))
          this.pendingPicList.add(new Pair(Long.valueOf(localFavoriteData.getId()), previewUri + "0"));
        VelneliaCommonMessage.FileInfo localFileInfo = (VelneliaCommonMessage.FileInfo)localVideoSummary.store_file_info.get();
        String videoPath = FavoriteFileUtil.getShortVideoPath(ByteStringMicro.copyFrom(localFileInfo.md5.get().toByteArray()));
        // An empty path also counts as missing, and startDownload is then given that empty path.
        if ((TextUtils.isEmpty(videoPath)) || (!(new File(videoPath).exists())))
        {
          this.pendingFileList.add(localFavoriteData);
          this.app.getFileManager().startDownload(localFavoriteData, 0, videoPath);
        }
      }
    }
    // Sent at once only when no picture or video file is pending. Otherwise notifyDownloadDone
    // sends it after the last pending download finishes.
    if ((this.pendingPicList.isEmpty()) && (this.pendingFileList.isEmpty()))
      notifyListeners(23, paramMessage);
  }

  /**
   * Re-sends one favorite that is still local only (status 3) and idle. autoRetry marks an
   * automatic retry, which counts attempts in mRetryTimes: only the first three are retried, and
   * no retry happens after the fourth is persisted.
   */
  public boolean reuploadFavorite(long favId, boolean autoRetry)
  {
    boolean netSupported = NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext());
    boolean added = false;
    // Offline, the per-account flag is persisted so that a later pass knows local items still need
    // sending.
    if (!(netSupported))
    {
      Util.logInfo("belbebex.FavoriteService", "reupload|network unavailable");
      setReuploadFlag(true);
      return false;
    }
    FavoriteData localFavoriteData = getFavoriteList().getFavorite(favId, null);
    if (localFavoriteData == null)
      return false;
    QfavCustomData.CustomData localCustomData = localFavoriteData.getCustomData();
    // A persisted reupload strategy can stop this retry: type 1 always does, and any non-zero type
    // does while a reuploadAll batch is queued. Type 2 is what dealFastUploadFileResult stores for
    // detail codes 215018 and 215019.
    if ((localCustomData != null) && (localCustomData.reupload_strategy.has()))
    {
      int strategyType = localCustomData.reupload_strategy.type.get();
      if (1 == strategyType)
        return false;
      if ((this.reuploadIds.size() > 0) && (strategyType != 0))
        return false;
    }
    int favAction = getFavAction(favId);
    if ((localFavoriteData.mStatus == 3) && (favAction == 0))
    {
      // Example with autoRetry: mRetryTimes going 0 to 1, 1 to 2 and 2 to 3 is written through
      // asyncDeleteData and resent. Going 3 to 4 is written but not sent. From 4 to 5 onward the
      // count rises only in memory and nothing is sent.
      if (autoRetry)
      {
        localFavoriteData.mRetryTimes += 1;
        if (localFavoriteData.mRetryTimes <= 4)
          getDbFacade().asyncDeleteData(localFavoriteData);
      }
      if ((!(autoRetry)) || (localFavoriteData.mRetryTimes <= 3))
      {
        // Action 4 only reaches the server through getUserInfo when the space flag is set.
        // Otherwise the upload starts directly, and action 4 has no further effect.
        added = addFavoriteInternal(localFavoriteData, 4);
        if (added)
        {
          // This early result 3 carries force_batch, so dealUploadFinished skips its queue step
          // and the id stays in reuploadIds until the real reply arrives. Listeners still get
          // event 2 with add_flag 1.
          Message localMessage = buildResultMessage(localFavoriteData, 3, 0L);
          localMessage.getData().putBoolean("force_batch", true);
          localMessage.getData().putBoolean("do_not_prompt", true);
          dealUploadFinished(localMessage);
        }
      }
    }
    Util.logAlways("belbebex.FavoriteService", "reupload|bAuto=" + autoRetry + ",suc=" + added + ",favId=" + favId + ",act=" + favAction + ",status=" + localFavoriteData.mStatus + ",retryTimes=" + localFavoriteData.mRetryTimes);
    return added;
  }

  private void setReuploadFlag(boolean needReupload)
  {
    // MODE_MULTI_PROCESS lets other processes of the app see the flag.
    int mode = (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    SharedPreferences localSharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("QfavNeedReupload", mode);
    if (localSharedPreferences == null)
      return;
    // The key is the account followed by the preferences name, so each account has its own flag.
    // commit writes it synchronously and returns whether the write succeeded.
    boolean saved = localSharedPreferences.edit().putBoolean(this.app.getAccount() + "QfavNeedReupload", needReupload).commit();
    if (QLog.isColorLevel())
      QLog.i("belbebex", 2, "setReuploadFlag:" + needReupload + ",suc:" + saved);
  }

  /**
   * Returns true when the id load is started, not when anything uploads. The ids load off the main
   * thread. Then up to getMaxConcurrentReuploads of them start, and the rest wait in reuploadIds
   * for dealUploadFinished.
   */
  public boolean reuploadAll()
  {
    if (!(Util.isNetworkConnected(this.app)))
    {
      if (QLog.isColorLevel())
        QLog.i("belbebex.FavoriteService", 2, "reuploadAll: auto reupload not available");
      return false;
    }
    if (this.reuploadIds.size() > 0)
    {
      QLog.i("belbebex.FavoriteService", 1, "reuploadAll: in progress");
      return false;
    }
    // The persisted flag is cleared before the batch starts. Failures during the batch set it
    // again through setReuploadFlag.
    setReuploadFlag(false);
    QLog.i("belbebex.FavoriteService", 1, "reuploadAll: netType=" + Util.getNetworkType(this.app));
    // AsyncTask runs loadReuploadIds on a worker thread and handleReuploadIds on the main thread,
    // so the queue fields are only changed from the main thread.
    new AsyncTask()
    {
      protected Object doInBackground(Object[] paramArrayOfObject)
      {
        return loadReuploadIds((Void[])paramArrayOfObject);
      }

      protected void onPostExecute(Object paramObject)
      {
        handleReuploadIds((List)paramObject);
      }

      protected List<Long> loadReuploadIds(Void[] paramArrayOfVoid)
      {
        return FavoriteService.this.getFavoriteList().getLocalIdListWithoutAutoReupload();
      }

      protected void handleReuploadIds(List<Long> paramList)
      {
        super.onPostExecute(paramList);
        if ((paramList != null) && (paramList.size() > 0))
        {
          // The loaded list itself becomes the queue. Ids that fail to start are removed from it
          // after the loop, so they are not retried in this batch.
          FavoriteService.this.reuploadIds = paramList;
          ArrayList localArrayList = new ArrayList();
          // Example with limit 5 and ten ids where the third fails to start: ids 1, 2, 4, 5 and 6
          // start, id 3 leaves the queue, and ids 7 to 10 wait. Started ids stay in reuploadIds
          // until their upload finishes.
          for (int i = 0; (i < paramList.size()) && (FavoriteService.this.reuploadingIds.size() < FavoriteService.this.getMaxConcurrentReuploads()); ++i)
          {
            long favId = ((Long)paramList.get(i)).longValue();
            if (FavoriteService.this.reuploadFavorite(favId, true))
              FavoriteService.this.reuploadingIds.add(Long.valueOf(favId));
            else
              localArrayList.add(Long.valueOf(favId));
          }
          Iterator localIterator = localArrayList.iterator();
          while (localIterator.hasNext())
          {
            Long localLong = (Long)localIterator.next();
            FavoriteService.this.reuploadIds.remove(localLong);
          }
        }
      }
    }
    .execute(new Void[0]);
    return true;
  }

  /**
   * Re-sends deletes for items marked deleted locally. Ids that are busy with another action are
   * not sent now.
   */
  public boolean reDeleteFavorites()
  {
    if (!(NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext())))
    {
      if (QLog.isColorLevel())
        QLog.i("belbebex.FavoriteService", 2, "reDeleteFavorites: auto delete not available");
      return false;
    }
    if (this.deletingIds.size() > 0)
    {
      QLog.i("belbebex.FavoriteService", 1, "reDeleteFavorites: in progress");
      return false;
    }
    // Candidates load on a worker thread as (id, uuid) pairs. The request is sent from
    // onPostExecute on the main thread.
    new AsyncTask()
    {
      protected Object doInBackground(Object[] paramArrayOfObject)
      {
        return loadDeleteCandidates((Void[])paramArrayOfObject);
      }

      protected void onPostExecute(Object paramObject)
      {
        handleDeleteCandidates((List)paramObject);
      }

      protected List<Pair<Long, String>> loadDeleteCandidates(Void[] paramArrayOfVoid)
      {
        return FavoriteService.this.getFavoriteList().getDeletedList();
      }

      protected void handleDeleteCandidates(List<Pair<Long, String>> paramList)
      {
        super.onPostExecute(paramList);
        if ((paramList != null) && (paramList.size() > 0))
        {
          Iterator localIterator = paramList.iterator();
          while (localIterator.hasNext())
          {
            Pair localPair = (Pair)localIterator.next();
            // Every candidate is added to deletingIds, and ones skipped below are removed again.
            // This blocks another reDeleteFavorites until notifyTaskList removes the sent ones.
            FavoriteService.this.deletingIds.add((Long)localPair.first);
          }
          ArrayList localArrayList = new ArrayList();
          for (int i = 0; i < paramList.size(); ++i)
          {
            long favId = ((Long)((Pair)paramList.get(i)).first).longValue();
            // Idle ids are marked with action 3 and go into one delete request. Busy ids are left
            // for a later call.
            if (FavoriteService.this.getFavAction(favId) == 0)
            {
              FavoriteService.this.favActionMap.put(Long.valueOf(favId), Integer.valueOf(3));
              localArrayList.add(Long.valueOf(favId));
            }
            else
              FavoriteService.this.deletingIds.remove(Long.valueOf(favId));
          }
          // When every candidate is busy, no request is sent and deletingIds ends empty, so the
          // next call can run.
          if (!(localArrayList.isEmpty()))
          {
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("favorite_id_list", localArrayList);
            FavoriteService.this.requestDispatcher.deleteFavorites(localBundle);
          }
        }
      }
    }
    .execute(new Void[0]);
    return true;
  }

  /**
   * Returns false only offline. While a refresh is running it returns true without sending a new
   * request. Otherwise it returns the dispatch result, and the reply arrives as what=1 at
   * dealFetchResult.
   */
  public boolean refreshList(long paramLong)
  {
    boolean netSupported = NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext());
    int i = 2;
    if (!(netSupported))
    {
      if (QLog.isColorLevel())
        QLog.i("belbebex.FavoriteService", 2, "refreshList: network down");
      return false;
    }
    if (this.isRefreshing)
    {
      QLog.i("belbebex.FavoriteService", 1, "refreshList: in progress");
      return true;
    }
    this.isRefreshing = true;
    this.lastSyncTimestamp = getFavoriteList().getTimeStamp();
    // Example: stored timestamp 0 gives policy 1, order_type 2, first_request true and a
    // start_time from getBottomTimeStamp. A stored timestamp T gives policy 0, order_type 0 and
    // start_time T.
    this.syncPolicy = ((this.lastSyncTimestamp == 0L) ? 1 : 0);
    QLog.i("belbebex.FavoriteService", 1, "refreshList: timestamp=" + this.lastSyncTimestamp + ", policy=" + this.syncPolicy);
    // Page size is 50, or 20 when Util.getNetworkType returns 2.
    int j = 50;
    if (Util.getNetworkType(this.app) == 2)
      j = 20;
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("first_request", (this.lastSyncTimestamp == 0L));
    localBundle.putInt("sync_policy", this.syncPolicy);
    localBundle.putInt("page_size", j);
    localBundle.putInt("order_type", (this.lastSyncTimestamp != 0L) ? 0 : i);
    long startTime = this.lastSyncTimestamp;
    if (startTime == 0L)
      startTime = getFavoriteList().getBottomTimeStamp();
    localBundle.putLong("start_time", startTime);
    localBundle.putLong("custom_group_id", paramLong);
    return this.requestDispatcher.searchRemote(localBundle, getFavoriteList());
  }

  /**
   * The what=20 reply goes to dealGroupModifyResult, which clears isRefreshingGroups. The
   * favoriteList field is passed directly, so it must already be built.
   */
  public boolean refreshGroupList()
  {
    if (checkNetworkUnavailable("refreshList: network down"))
      return false;
    if (this.isRefreshingGroups)
    {
      QLog.i("belbebex.FavoriteService", 1, "refreshList: in progress");
      return true;
    }
    this.isRefreshingGroups = true;
    return this.requestDispatcher.getCustomGroups(this.favoriteList);
  }

  /**
   * Returns the cached content at once. A remote fetch starts only when content is missing,
   * fetchIfMissing is set, the item is idle and it has a uuid. Listeners later get the result as
   * event 5 through notifyContentQueried.
   */
  public final VelneliaCommonMessage.CollectionContent queryContent(long favId, boolean fetchIfMissing)
  {
    VelneliaCommonMessage.CollectionContent localCollectionContent = getFavoriteList().getCollectionContent(favId);
    if ((localCollectionContent == null) && (fetchIfMissing) && (getFavAction(favId) == 0))
    {
      String uuid = getFavoriteList().getUuid(favId);
      if (!(TextUtils.isEmpty(uuid)))
      {
        this.contentQueryMap.put(Long.valueOf(favId), Integer.valueOf(2));
        QLog.i("belbebex.FavoriteService", 1, "queryContent: start request (id=" + favId + ", uuid=" + uuid + ")");
        this.requestDispatcher.queryContentRemote(uuid);
      }
    }
    return localCollectionContent;
  }

  /**
   * Audio bytes from cached content are written once to a .amr file named by the md5 hex of the
   * bytes, and later calls reuse that file. Returns "" when there is no cached audio or the write
   * fails. It never fetches content remotely.
   */
  public final String getAudioPath(long paramLong)
  {
    VelneliaCommonMessage.CollectionContent localCollectionContent = queryContent(paramLong, false);
    if ((localCollectionContent != null) && (localCollectionContent.audio_content.has()))
    {
      byte[] arrayOfByte = localCollectionContent.audio_content.data.get().toByteArray();
      String audioPath = FavoriteFileUtil.getAudioPath(FavoriteFileUtil.md5Hex(arrayOfByte), ".amr");
      if ((!(new File(audioPath).exists())) && (!(FavoriteFileUtil.saveBytesToFile(arrayOfByte, audioPath))))
        return "";
      return audioPath;
    }
    return "";
  }

  /**
   * Only items with status 0 are accepted. The what=10 reply goes to onDownloadResult with the
   * item's share URL.
   */
  public final boolean getShareLink(Long paramLong)
  {
    FavoriteData localFavoriteData = loadFavorite(paramLong.longValue(), false);
    if ((localFavoriteData == null) || (localFavoriteData.mStatus != 0))
    {
      QLog.e("belbebex.FavoriteService", 1, "invalid fav get velnelia share link");
      return false;
    }
    return this.requestDispatcher.requestShareLink(paramLong);
  }

  /**
   * Returns true without a request when one is already in flight for favId. The id is recorded
   * before sending, and onSummaryQueried clears it when the what=13 reply maps its uuid back to
   * the id.
   */
  public boolean requestShareLinkOnce(Long favId, String uuid)
  {
    if (this.pendingShareIds.contains(favId))
      return true;
    this.pendingShareIds.add(favId);
    ArrayList localArrayList = new ArrayList(1);
    localArrayList.add(uuid);
    return this.requestDispatcher.requestShareLinks(localArrayList);
  }

  /**
   * Size-specific path that falls back to a cached or other-size copy and starts a download when
   * the file is missing.
   */
  public final String getPicPath(FavoriteData paramFavoriteData, VelneliaCommonMessage.PicInfo paramPicInfo, int picSize)
  {
    return resolvePicPath(paramFavoriteData, paramPicInfo, picSize, false, true, true);
  }

  /**
   * Same as getPicPath, but the caller chooses the fallback and download options.
   */
  public final String getPicPathWithOptions(FavoriteData paramFavoriteData, VelneliaCommonMessage.PicInfo paramPicInfo, int picSize, boolean acceptCache, boolean downloadMissing)
  {
    return resolvePicPath(paramFavoriteData, paramPicInfo, picSize, false, acceptCache, downloadMissing);
  }

  /**
   * Computed path only: no existence check, no fallback and no download.
   */
  public final String queryPicPath(FavoriteData paramFavoriteData, VelneliaCommonMessage.PicInfo paramPicInfo, int picSize)
  {
    return resolvePicPath(paramFavoriteData, paramPicInfo, picSize, true, false, false);
  }

  /**
   * Resolves the local file for a picture at a size (picSize). queryOnly returns the computed
   * path without checking it exists, acceptCache allows falling back to a cached or other-size
   * copy, and downloadMissing starts a download when the file is missing. Returns "" when nothing
   * usable is on disk, including on any exception.
   */
  public final String resolvePicPath(final FavoriteData paramFavoriteData, VelneliaCommonMessage.PicInfo paramPicInfo, int picSize, boolean queryOnly, boolean acceptCache, boolean downloadMissing)
  {
    try
    {
      ByteStringMicro localByteStringMicro = paramPicInfo.md5.get();
      String picName = paramPicInfo.name.get();
      String picUri = paramPicInfo.uri.get();
      // Without a uri nothing can be fetched, so downloading is turned off for this call.
      if (TextUtils.isEmpty(picUri))
        downloadMissing = false;
      final String downloadUrl;
      // Type 2 uris are used as they are, and others get the size appended. Example: uri "a/" at
      // size 140 downloads "a/140". The same string is what pendingDownloadMap records and what
      // notifyDownloadDone compares.
      if (paramPicInfo.type.get() == 2)
        downloadUrl = picUri;
      else
        downloadUrl = picUri + picSize;
      final String localFilePath;
      // The file name comes from the picture md5. When the picture has none, the MD5 of its uri
      // (or of pic_id when the uri is empty) is used instead, so one picture always maps to one
      // path.
      if (paramPicInfo.md5.has())
      {
        localFilePath = FavoriteFileUtil.getPicFilePath(localByteStringMicro, FileUtil.getExtension(picName), picSize);
      }
      else
      {
        localByteStringMicro = ByteStringMicro.copyFrom(MD5.toMD5Byte((!(TextUtils.isEmpty(picUri))) ? picUri : paramPicInfo.pic_id.get()));
        localFilePath = FavoriteFileUtil.getPicFilePath(localByteStringMicro, FileUtil.getExtension(picName), picSize);
      }
      Util.logDebug("belbebex.FavoriteService", "queryPicFilePath|localFilePath=" + localFilePath + ", md5=" + localByteStringMicro + ",downloadUrl=" + downloadUrl + ",size" + picSize + ",queryOnly=" + queryOnly + ",acceptCache=" + acceptCache + ",download=" + downloadMissing + "fav:" + paramFavoriteData.toSimpleString());
      if (queryOnly)
        return localFilePath;
      if (new File(localFilePath).exists())
      {
        Util.logDebug("belbebex.FavoriteService", "queryPicFilePath|file exist. localFilePath=" + localFilePath);
        return localFilePath;
      }
      // The lock covers downloadingUrls and pendingDownloadMap, which onFileDownloaded,
      // onDownloadResult and clearCaches also change while holding the same lock.
      synchronized (this)
      {
        // A download starts only for items that are not in status 3, only with a uri, and only
        // when this exact URL is not already downloading.
        if ((downloadMissing) && (3 != paramFavoriteData.mStatus) && (!(TextUtils.isEmpty(picUri))) && (!(this.downloadingUrls.contains(downloadUrl))))
        {
          // Another request already waits on this path. This favorite and URL are added as waiters
          // and no second download starts. onFileDownloaded will notify each waiter.
          if (this.pendingDownloadMap.containsKey(localFilePath))
          {
            HashMap<Long, HashSet<String>> urlsByFavId = this.pendingDownloadMap.get(localFilePath);
            if (urlsByFavId.containsKey(Long.valueOf(paramFavoriteData.getId())))
            {
              ((HashSet)urlsByFavId.get(Long.valueOf(paramFavoriteData.getId()))).add(downloadUrl);
            }
            else
            {
              HashSet<String> urls = new HashSet();
              urls.add(downloadUrl);
              urlsByFavId.put(Long.valueOf(paramFavoriteData.getId()), urls);
            }
            if (QLog.isDevelopLevel())
              QLog.i("belbebex.FavoriteService", 4, "queryPicFilePath repeat favid=" + paramFavoriteData.getId() + ",dlurl=" + downloadUrl + ",localpath=" + localFilePath);
          }
          else
          {
            // First request for this path. The waiter is registered before the download starts, so
            // a quick completion still finds it. The URL's hashCode serves as the download id.
            HashMap<Long, HashSet<String>> urlsByFavId = new HashMap();
            HashSet<String> urls = new HashSet();
            urls.add(downloadUrl);
            urlsByFavId.put(Long.valueOf(paramFavoriteData.getId()), urls);
            this.pendingDownloadMap.put(localFilePath, urlsByFavId);
            if (QLog.isDevelopLevel())
              QLog.i("belbebex.FavoriteService", 4, "queryPicFilePath download favid=" + paramFavoriteData.getId() + ",dlurl=" + downloadUrl + ",localpath=" + localFilePath);
            // downloads are started on the main thread
            if (Looper.myLooper() != Looper.getMainLooper())
            {
              Handler localHandler = new Handler(Looper.getMainLooper());
              localHandler.post(new Runnable()
              {
                public void run()
                {
                  FavoriteService.this.requestDispatcher.downloadFile(paramFavoriteData, downloadUrl.hashCode(), downloadUrl, localFilePath);
                }
              });
            }
            else
            {
              this.requestDispatcher.downloadFile(paramFavoriteData, downloadUrl.hashCode(), downloadUrl, localFilePath);
            }
          }
        }
      }
      // localByteStringMicro is always assigned in the branches above, so this returns "" only
      // when acceptCache is false.
      if ((!(acceptCache)) || (localByteStringMicro == null))
        return "";
      // Fallbacks in order: a cached copy at this size, then the stored file at the other size.
      // Example: a missing size 0 file falls back to size 140, and any non-zero size falls back to
      // size 0.
      String cachePath = FavoriteFileUtil.getPicCachePath(localByteStringMicro, FileUtil.getExtension(picName), picSize);
      if (new File(cachePath).exists())
        return cachePath;
      String otherSizePath = FavoriteFileUtil.getPicFilePath(localByteStringMicro, FileUtil.getExtension(picName), (picSize == 0) ? 140 : 0);
      if (new File(otherSizePath).exists())
        return otherSizePath;
      return "";
    }
    catch (Exception localException)
    {
      // Any exception gives the same "" result as a missing file.
      localException.printStackTrace();
      return "";
    }
  }

  /**
   * Clears the tracking maps and sets and the list cache while holding the object lock. The
   * batch-forward lists, editTimeMap and the database are not touched here.
   */
  public synchronized void clearCaches()
  {
    this.favActionMap.clear();
    this.reuploadIds.clear();
    this.reuploadingIds.clear();
    this.deletingIds.clear();
    this.contentQueryMap.clear();
    this.downloadingUrls.clear();
    this.pendingDownloadMap.clear();
    getFavoriteList().clearCache();
  }

  /**
   * Deletes stored data through the database facade asynchronously and clears the favorites
   * directory at once. In-memory tracking maps keep their contents.
   */
  public void clearAllCaches()
  {
    QLog.i("belbebex.FavoriteService", 1, "clearAllCacheData");
    getDbFacade().asyncDeleteAll(getFavoriteList());
    FavoriteFileUtil.clearFavoriteDir();
  }

  /**
   * Saves a new or edited favorite locally as status 3 (not uploaded) and starts its upload. It
   * must run on the main thread and returns false otherwise. reportAdded sends an immediate
   * "added" result so the UI can show it. The other two flags are not read here.
   */
  public boolean addFavorite(FavoriteData paramFavoriteData, boolean paramBoolean1, boolean reportAdded, boolean paramBoolean3)
  {
    if (paramFavoriteData == null)
      return false;
    // Callers that are not on the main thread get false, and nothing has been changed.
    if (Looper.getMainLooper() != Looper.myLooper())
      return false;
    paramFavoriteData.mStatus = 3;
    List localList = paramFavoriteData.getPicInfoList();
    ArrayList localArrayList = new ArrayList();
    int addAction = 0;
    // Collects the indexes of pictures that still need uploading, skipping type 0 pictures and
    // those whose uri already starts with the collector prefix. Example: types [0, 1, 2] with no
    // collector uri give [1, 2].
    if (localList != null)
      for (int j = 0; (j < localList.size()); ++j)
      {
        if ((((VelneliaCommonMessage.PicInfo)localList.get(j)).type.get() == 0) || (((VelneliaCommonMessage.PicInfo)localList.get(j)).uri.get().startsWith("http://shp.qpic.cn/collector")))
          continue;
        localArrayList.add(Integer.valueOf(j));
      }
    // The index list is stored on the item, and dealFastUploadPics pairs upload results with
    // pictures by position in it.
    paramFavoriteData.makeLocalPicIdxListString(localArrayList);
    // With no picture left to upload, rich media items with content type 1 have their image tags
    // rewritten to the picture URLs before the save.
    if ((localArrayList.isEmpty()) && (8 == paramFavoriteData.mType) && (paramFavoriteData.getCollectionSummary() != null) && (1 == paramFavoriteData.getCollectionSummary().rich_media_summary.content_type.get()) && (paramFavoriteData.getCollectionContent() != null) && (paramFavoriteData.getCollectionContent().rich_media_content.raw_data.has()))
    {
      String rawDataWithUrls = QfavEditHelper.replaceImgWithUrl(paramFavoriteData.getCollectionContent().rich_media_content.raw_data.get().toStringUtf8(), localList);
      if (!(TextUtils.isEmpty(rawDataWithUrls)))
        paramFavoriteData.getCollectionContent().rich_media_content.raw_data.set(ByteStringMicro.copyFrom(rawDataWithUrls.getBytes()));
    }
    // An item saved before (id above -1) loses its old resume entries, so this upload starts fresh
    // instead of continuing an earlier one.
    if (paramFavoriteData.getId() > -1L)
    {
      getFavoriteList().deletePicResumeEntities(paramFavoriteData.getId());
      getFavoriteList().deleteFileResumeEntities(paramFavoriteData.getId());
    }
    if (!(getFavoriteList().saveFavorite(paramFavoriteData, null)))
    {
      QLog.i("belbebex.FavoriteService", 1, "addNewFavorite|save fail. " + paramFavoriteData.toSimpleString());
      return false;
    }
    getFavoriteList().updateGroupCount(paramFavoriteData.mCustomGroupId, 1L, 0L);
    notifyGroupChanged(paramFavoriteData.mCustomGroupId);
    // Action 1 is used for an item without a uuid and action 2 for one that already has a uuid. It
    // is used only when getUserInfo is involved.
    if (TextUtils.isEmpty(paramFavoriteData.mUuid))
      addAction = 1;
    else
      addAction = 2;
    // The result is ignored: addFavorite returns true once the item is saved locally, even if no
    // upload started.
    addFavoriteInternal(paramFavoriteData, addAction);
    if (reportAdded)
    {
      // Result 3 with new_added makes dealUploadFinished report add_flag 2 to listeners straight
      // away.
      Message localMessage = buildResultMessage(paramFavoriteData, 3, 0L);
      localMessage.getData().putBoolean("new_added", true);
      localMessage.getData().putBoolean("do_not_prompt", true);
      dealUploadFinished(localMessage);
    }
    return true;
  }

  /**
   * Starts the upload pipeline for one item and marks it busy with action 1. With the space flag
   * set, it only asks for user info (what=19), and dealUserInfoResult decides what happens next.
   * Otherwise a new editTime is recorded, and any picture or file stage starts before the item
   * data.
   */
  private boolean addFavoriteInternal(FavoriteData paramFavoriteData, int addAction)
  {
    boolean started;
    if (paramFavoriteData == null)
    {
      Util.logAlways("belbebex.FavoriteService", "addNewFavoriteInternal|invalid arg");
      return false;
    }
    if (SpaceUtil.getSpaceFlag(this.app.getAccount()))
    {
      this.requestDispatcher.addFavoriteRemote(paramFavoriteData, addAction);
      this.favActionMap.put(Long.valueOf(paramFavoriteData.getId()), Integer.valueOf(1));
      return true;
    }
    started = false;
    // The new editTime makes replies to any earlier attempt for this id stale in the reply
    // handlers.
    long editTime = System.currentTimeMillis();
    this.editTimeMap.put(Long.valueOf(paramFavoriteData.getId()), Long.valueOf(editTime));
    boolean uploadingFiles = uploadFilesAsNeeded(paramFavoriteData, editTime);
    // uploadFavorite is tried only when no picture or file stage started. A started stage moves on
    // to it from its own reply handler. When neither starts, favActionMap is left as it was and
    // false is returned.
    if ((uploadingFiles) || (this.requestDispatcher.uploadFavorite(paramFavoriteData, editTime, this.favoriteList)))
    {
      this.favActionMap.put(Long.valueOf(paramFavoriteData.getId()), Integer.valueOf(1));
      started = true;
    }
    Util.logAlways("belbebex.FavoriteService", "addNewFavoriteInternal|fav:" + paramFavoriteData.toSimpleString() + ", needUploadFiles=" + uploadingFiles + ", suc=" + started);
    return started;
  }

  /**
   * Always returns true. The save runs on a worker thread, and event 15 reaches listeners only
   * when the save succeeds and shouldNotify is set.
   */
  public boolean saveFavoriteAsync(FavoriteData paramFavoriteData, final boolean shouldNotify)
  {
    new AsyncTask()
    {
      protected Object doInBackground(Object[] paramArrayOfObject)
      {
        return saveInBackground((FavoriteData[])paramArrayOfObject);
      }

      protected void onPostExecute(Object paramObject)
      {
        notifySaved((FavoriteData)paramObject);
      }

      protected void notifySaved(FavoriteData paramFavoriteData)
      {
        if ((paramFavoriteData != null) && (shouldNotify))
          FavoriteService.this.notifyFavoriteSaved(paramFavoriteData);
      }

      protected FavoriteData saveInBackground(FavoriteData[] paramArrayOfFavoriteData)
      {
        FavoriteData localFavoriteData = paramArrayOfFavoriteData[0];
        if (FavoriteService.this.getFavoriteList().saveFavorite(localFavoriteData, null))
          return localFavoriteData;
        return null;
      }
    }
    .execute(new FavoriteData[] { paramFavoriteData });
    return true;
  }

  /**
   * Same as saveFavoriteAsync but on the calling thread, returning the save result.
   */
  public boolean saveFavoriteLocal(FavoriteData paramFavoriteData, boolean shouldNotify)
  {
    boolean saved = getFavoriteList().saveFavorite(paramFavoriteData, null);
    if ((saved) && (shouldNotify))
      notifyFavoriteSaved(paramFavoriteData);
    return saved;
  }

  public boolean existsFavorite(long paramLong, String paramString)
  {
    return (getFavoriteList().getFavorite(paramLong, paramString) != null);
  }

  /**
   * Re-saves an edited favorite from its drafts info and uploads it through addFavorite. When the
   * stored copy is missing, or its modify time differs from the time the drafts were taken from, a
   * new item is built from the drafts instead. The caller's object then takes the new id.
   */
  public boolean modifyFavorite(FavoriteData paramFavoriteData)
  {
    if (paramFavoriteData == null)
      return false;
    VelneliaCommonMessage.CollectionFullInfo localCollectionFullInfo = paramFavoriteData.getDraftsInfo();
    if (localCollectionFullInfo == null)
      return false;
    // Types accepted by Util.isSupportedType are stored as type 8.
    int storedType = paramFavoriteData.mType;
    if (Util.isSupportedType(paramFavoriteData.mType))
      storedType = 8;
    FavoriteData storedFav = loadFavorite(paramFavoriteData.getId(), false);
    if ((storedFav == null) || (localCollectionFullInfo.collection.modify_time.get() != storedFav.mModifyTime))
    {
      if (storedFav != null)
        QLog.i("belbebex.FavoriteService", 1, "modifyFav|modify time changed. dbFav:" + storedFav.toSimpleString());
      FavoriteData newFav = FavoriteFactory.fromCollectionInfo(localCollectionFullInfo);
      newFav.mType = storedType;
      boolean added = addFavorite(newFav, true, true, false);
      paramFavoriteData.setId(newFav.getId());
      return added;
    }
    paramFavoriteData.mType = storedType;
    // Summary and content are copied by serializing and parsing, so the item does not share
    // message objects with the drafts info. A parse error leaves the item's previous part in
    // place.
    if (localCollectionFullInfo.collection.summary.has())
      try
      {
        paramFavoriteData.setCollectionSummary((VelneliaCommonMessage.CollectionSummary)new VelneliaCommonMessage.CollectionSummary().mergeFrom(((VelneliaCommonMessage.CollectionSummary)localCollectionFullInfo.collection.summary.get()).toByteArray()));
      }
      catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
      {
        localInvalidProtocolBufferMicroException.printStackTrace();
      }
    // Content is copied only for type 8 items.
    if ((8 == storedType) && (localCollectionFullInfo.content.has()))
      try
      {
        paramFavoriteData.setCollectionContent((VelneliaCommonMessage.CollectionContent)new VelneliaCommonMessage.CollectionContent().mergeFrom(((VelneliaCommonMessage.CollectionContent)localCollectionFullInfo.content.get()).toByteArray()));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    // Drafts info is cleared only for items still in status 3.
    if (paramFavoriteData.mStatus == 3)
      paramFavoriteData.clearDraftsInfo();
    QLog.i("belbebex.FavoriteService", 1, "modifyFav|fav:" + paramFavoriteData.toSimpleString());
    return addFavorite(paramFavoriteData, true, true, false);
  }

  /**
   * Starts asyncGetFavorite on the list for this id and always returns true.
   */
  public boolean addToFavList(long paramLong)
  {
    getDbFacade().asyncGetFavorite(this.favoriteList, paramLong);
    return true;
  }

  /**
   * Starts asyncGetFavoriteDetail on the list for this id and always returns true.
   */
  public boolean removeFromFavList(long paramLong)
  {
    getDbFacade().asyncGetFavoriteDetail(this.favoriteList, paramLong);
    return true;
  }

  public boolean hasPendingRequests()
  {
    return (this.pendingRequestCount > 0);
  }

  /**
   * The reply arrives as what=16 and goes to onDownloadUrlResult. Without a session key, that
   * message is posted with arg1 3.
   */
  public boolean downloadFavoriteFile(FavoriteData paramFavoriteData, boolean thumbMode)
  {
    return this.requestDispatcher.downloadThumbnail(paramFavoriteData, thumbMode);
  }

  /**
   * pendingRequestCount drops by one only when the facade accepts the cancel.
   */
  public boolean cancelDownload(long favId, boolean thumbMode)
  {
    return this.requestDispatcher.cancelDownloadRemote(favId, thumbMode);
  }

  public boolean downloadByUrl(FavoriteData paramFavoriteData, long downloadId, long expectSize, String downloadUrl, String tempPath, String savePath, boolean isTempDownload, String cookie, List<ServerAddr> addrList)
  {
    return this.requestDispatcher.downloadFileRemote(paramFavoriteData, downloadId, expectSize, downloadUrl, tempPath, savePath, isTempDownload, cookie, addrList);
  }

  public boolean cancelRequest(long favId, long downloadId)
  {
    return this.requestDispatcher.cancelUploadRemote(favId, downloadId);
  }

  /**
   * The reply arrives as what=17 and is passed to listeners as event 13.
   */
  public boolean requestFilePreview(FavoriteData paramFavoriteData)
  {
    return this.requestDispatcher.getFilePreviewInfo(paramFavoriteData);
  }

  /**
   * Order matters: the RequestDispatcher constructor reads mainHandler, so mainHandler must be
   * created first. Both handlers use the main looper whichever thread builds the service.
   */
  private void init()
  {
    QLog.i("belbebex.FavoriteService", 1, "service.init");
    this.mainHandler = new VelneliaMessageHandler(Looper.getMainLooper(), this);
    this.requestDispatcher = new RequestDispatcher();
    this.skeyProvider = new SkeyProvider();
    this.dbHandler = new FavDBHandler(Looper.getMainLooper(), this);
  }

  /**
   * The entity manager and the list are built on first use, and later calls return the same
   * instance.
   */
  private FavoriteList getFavoriteList()
  {
    if (this.entityManager == null)
      this.entityManager = this.app.createEntityManager();
    if (this.favoriteList == null)
      this.favoriteList = new FavoriteList(this.app, this.entityManager);
    return this.favoriteList;
  }

  private FavDBFacade getDbFacade()
  {
    // getFavoriteList() runs first, so the entity manager exists before it is passed on.
    if (this.dbFacade == null)
    {
      FavoriteList localFavoriteList = getFavoriteList();
      this.dbFacade = new FavDBFacade(this.app, this.entityManager, this.dbHandler, localFavoriteList);
    }
    return this.dbFacade;
  }

  public void onDestroy()
  {
  }

  public FavoriteData getLatestFavorite()
  {
    return getFavoriteList().getLatestFavorite();
  }

  public FavoriteData getCurrentDraft()
  {
    return getFavoriteList().findDraftStatus1();
  }

  public int getTotal()
  {
    return getFavoriteList().getTotalCount();
  }

  /**
   * Handles what=1 replies for both list refreshes and search pages. A non-zero search_id marks a
   * search page: it only sets whether the next step of the search should read the local database,
   * restarts the local search, and leaves isRefreshing alone.
   */
  void dealFetchResult(Message paramMessage)
  {
    boolean success = paramMessage.arg1 == 0;
    boolean end = paramMessage.getData().getBoolean("end");
    List localList = (List)paramMessage.obj;
    long searchId = paramMessage.getData().getLong("search_id");
    Util.logInfo("belbebex.FavoriteService", "dealItems|message.extras:" + paramMessage.getData().toString());
    if (searchId != 0L)
    {
      Bundle localBundle = DataCenter.getInstance().getBundle(searchId);
      if (localBundle != null)
      {
        // Local reads take over when the page came back empty or failed. FavDBHandler stops asking
        // for more remote pages while this flag is set.
        localBundle.putBoolean("search_params_iterator_querylocaldb", (localList == null) || (localList.isEmpty()) || (!(success)));
        getDbFacade().searchFavorites(this.app, getFavoriteList(), searchId);
      }
      return;
    }
    this.isRefreshing = false;
    QLog.i("belbebex.FavoriteService", 1, "refreshList return: suc=" + success + ", end=" + end + ", list=" + ((localList == null) ? "null" : Integer.valueOf(localList.size())));
    // changed tells event 4 listeners whether the fetch moved the list timestamp since refreshList
    // started.
    boolean changed = this.lastSyncTimestamp != getFavoriteList().getTimeStamp();
    paramMessage.getData().putBoolean("changed", changed);
    notifyListeners(4, paramMessage);
    if (NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext()))
      getDbFacade().asyncUpdateUnknownFav();
    // delete_fav_list is a comma-separated string of ids. Each non-empty id raises a delete event,
    // and the first id that does not parse stops the rest of the list.
    String deletedIds = paramMessage.getData().getString("delete_fav_list");
    if (!(TextUtils.isEmpty(deletedIds)))
    {
      try
      {
        String[] arrayOfString = deletedIds.split(",");
        for (int j = 0; j < arrayOfString.length; ++j)
        {
          String deletedId = arrayOfString[j];
          if (!(TextUtils.isEmpty(deletedId)))
            notifyFavoriteDeleted(true, Long.valueOf(deletedId).longValue());
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    // Every list refresh is followed by a group list refresh.
    refreshGroupList();
  }

  /**
   * Listeners get event 17 before isRefreshingGroups clears. A successful reply that changed group
   * ids also starts a group index fetch.
   */
  public void dealGroupModifyResult(Message paramMessage)
  {
    notifyListeners(17, paramMessage);
    this.isRefreshingGroups = false;
    Bundle localBundle = paramMessage.getData();
    boolean success = localBundle.getBoolean("is_suc", false);
    boolean groupChanged = localBundle.getBoolean("custom_group_changed", false);
    boolean groupIdChanged = localBundle.getBoolean("custom_group_id_changed", false);
    if ((success) && (groupIdChanged))
      fetchGroupIndexList();
  }

  /**
   * The what=25 reply is passed on as event 22 by dealGroupIndexList.
   */
  public boolean fetchGroupIndexList()
  {
    if (!(NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext())))
    {
      if (QLog.isColorLevel())
        QLog.i("belbebex.FavoriteService", 2, "getGroupIndexList: network down");
      return false;
    }
    return this.requestDispatcher.getGroupIndexList(this.favoriteList);
  }

  public void dealGroupIndexList(Message paramMessage)
  {
    notifyListeners(22, paramMessage);
  }

  /**
   * The what=21 reply is passed on as event 18 by dealGroupAdded.
   */
  public boolean addCustomGroup(String groupName)
  {
    if (checkNetworkUnavailable("addGroup: network down"))
      return false;
    return this.requestDispatcher.addGroup(this.favoriteList, groupName);
  }

  public void dealGroupAdded(Message paramMessage)
  {
    notifyListeners(18, paramMessage);
  }

  /**
   * The what=23 reply is passed on as event 20, and a success is also reported as a per-group
   * success count.
   */
  public boolean deleteCustomGroups(List<Integer> paramList)
  {
    if (checkNetworkUnavailable("delGroup: network down"))
      return false;
    return this.requestDispatcher.deleteGroups(this.favoriteList, paramList);
  }

  public void dealGroupDeleted(Message paramMessage)
  {
    notifyListeners(20, paramMessage);
  }

  /**
   * The what=22 reply is passed on as event 19 by dealGroupRenamed.
   */
  public boolean renameCustomGroup(String groupName, long groupId)
  {
    if (checkNetworkUnavailable("modGroupName: network down"))
      return false;
    return this.requestDispatcher.modifyGroupName(this.favoriteList, groupName, groupId);
  }

  public void dealGroupRenamed(Message paramMessage)
  {
    notifyListeners(19, paramMessage);
  }

  /**
   * The what=24 reply is passed on as event 21, and a success is also reported as a per-item move
   * count.
   */
  public boolean moveFavoritesToGroup(Bundle paramBundle)
  {
    if (checkNetworkUnavailable("moveFavoriteDatasToGroup: network down"))
      return false;
    return this.requestDispatcher.queryFavoriteList(this.favoriteList, paramBundle);
  }

  public void dealGroupMoved(Message paramMessage)
  {
    notifyListeners(21, paramMessage);
  }

  /**
   * Event 24 carries the group id in the Message data under groupId. One new Message is shared by
   * all listeners.
   */
  void notifyGroupChanged(long paramLong)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Bundle localBundle = new Bundle();
    localBundle.putLong("groupId", paramLong);
    Message localMessage = Message.obtain();
    localMessage.setData(localBundle);
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(24, localMessage);
    }
  }

  /**
   * The result reaches the callback through FavDBHandler what=11 as a Bundle.
   */
  public void queryGroupList(GroupQueryCallBack paramGroupQueryCallBack, Bundle paramBundle)
  {
    getDbFacade().asyncGetCustomGroups(paramGroupQueryCallBack, paramBundle);
  }

  public FavoriteGroupData getFavoriteGroup(long groupId, long localId)
  {
    return this.favoriteList.getFavoriteGroup(groupId, localId);
  }

  /**
   * Returns true when offline, after logging logMessage.
   */
  private boolean checkNetworkUnavailable(String logMessage)
  {
    if (!(NetworkUtil.isNetSupport(this.app.getApplication().getApplicationContext())))
    {
      if (QLog.isColorLevel())
        QLog.i("belbebex.FavoriteService", 2, logMessage);
      return true;
    }
    return false;
  }

  /**
   * Maps the reply uuid back to a local id, and unknown uuids (-1) are dropped. Successful content
   * is saved asynchronously, and event 5 follows from FavDBHandler what=3 after the save. A
   * failure raises event 5 at once.
   */
  void notifyContentQueried(boolean succeeded, String uuid, VelneliaCommonMessage.CollectionContent paramCollectionContent)
  {
    long favId = getFavoriteList().getIdByUuid(uuid);
    QLog.i("belbebex.FavoriteService", 1, "queryContent return: succeeded=" + succeeded + ", id=" + favId + ", uuid=" + uuid);
    if (favId == -1L)
      return;
    this.contentQueryMap.remove(Long.valueOf(favId));
    if ((succeeded) && (paramCollectionContent != null))
      getDbFacade().asyncSaveContent(getFavoriteList(), favId, paramCollectionContent);
    else
      notifyContentQueried(false, favId, paramCollectionContent);
  }

  /**
   * Same pattern for summaries: unknown uuids are dropped, pendingShareIds is cleared, and a
   * success is saved and reported later through FavDBHandler what=6 as event 9. A failure raises
   * event 9 at once.
   */
  public void onSummaryQueried(boolean succeeded, String uuid, VelneliaCommonMessage.Collection paramCollection)
  {
    long favId = getFavoriteList().getIdByUuid(uuid);
    QLog.i("belbebex.FavoriteService", 1, "GetCollectionSummary return: succeeded=" + succeeded + ", id=" + favId + ", uuid=" + uuid);
    if (favId == -1L)
      return;
    this.pendingShareIds.remove(Long.valueOf(favId));
    if ((succeeded) && (paramCollection != null))
      getDbFacade().asyncSaveCollection(getFavoriteList(), favId, paramCollection);
    else
      notifySummaryQueried(false, favId, paramCollection);
  }

  /**
   * A success is saved asynchronously, and FavDBHandler what=5 reports the save result as event 7.
   * A failure raises event 7 at once.
   */
  void onCompatibleHtmlQueried(boolean succeeded, FavoriteData paramFavoriteData)
  {
    this.pendingContentIds.remove(Long.valueOf(paramFavoriteData.getId()));
    if ((succeeded) && (paramFavoriteData.getCompatibleContent() != null))
      getDbFacade().asyncSaveData(getFavoriteList(), paramFavoriteData);
    else
      notifyFavoriteUpdated(false, paramFavoriteData);
  }

  /**
   * Handles what=5 delete replies, including the no-key reply, which carries the same Bundle. Each
   * id in favorite_id_list is released from favActionMap and deletingIds whatever the result.
   */
  void notifyTaskList(Message paramMessage)
  {
    List localList = (List)paramMessage.getData().getSerializable("favorite_id_list");
    if (localList == null)
      return;
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      long favId = ((Long)localIterator.next()).longValue();
      this.favActionMap.remove(Long.valueOf(favId));
      this.deletingIds.remove(Long.valueOf(favId));
    }
  }

  /**
   * Handles what=4 replies. Result 3 with detail code -3001 sets mReuploadFlag 1 so the item is
   * not retried automatically. Other failures set the persisted reupload flag. On success the item
   * data upload follows and the item stays busy. Otherwise the action clears and the upload is
   * reported finished.
   */
  void dealPicUploadResult(Message paramMessage)
  {
    boolean success = 0 == paramMessage.arg1;
    long favId = paramMessage.getData().getLong("id");
    long editTime = paramMessage.getData().getLong("editTime");
    FavoriteData localFavoriteData = loadFavorite(favId, false);
    if (localFavoriteData == null)
    {
      this.favActionMap.remove(Long.valueOf(favId));
      return;
    }
    paramMessage.obj = localFavoriteData;
    localFavoriteData.mReuploadFlag = 0L;
    int i = (int)paramMessage.getData().getLong("detailCode", 0L);
    if ((!(success)) && (3 == paramMessage.arg1) && (-3001 == i))
    {
      localFavoriteData.mReuploadFlag = 1L;
      QLog.i("belbebex.FavoriteService", 1, "dealUploadPics no need auto reupload. favid=" + localFavoriteData.getId());
    }
    else if (!(success))
    {
      setReuploadFlag(true);
    }
    getFavoriteList().saveFavorite(localFavoriteData, null);
    if ((success) && (this.requestDispatcher.uploadFavorite(localFavoriteData, editTime, this.favoriteList)))
      return;
    this.favActionMap.remove(Long.valueOf(favId));
    dealUploadFinished(paramMessage);
  }

  /**
   * Handles what=9 raw picture upload replies, like dealPicUploadResult but with two differences.
   * Replies with a stale editTime are dropped first. A successful type 5 item moves on to
   * fastUploadFile instead of the item data upload.
   */
  void dealRawUploadResult(Message paramMessage)
  {
    boolean success = 0 == paramMessage.arg1;
    long favId = paramMessage.getData().getLong("id");
    long editTime = paramMessage.getData().getLong("editTime");
    if ((this.editTimeMap.containsKey(Long.valueOf(favId))) && (editTime != ((Long)this.editTimeMap.get(Long.valueOf(favId))).longValue()))
    {
      QLog.i("belbebex.FavoriteService", 1, "UploadPics return: editTime unmatch failed, id=" + favId + ", oldEditTime=" + editTime + ", newEditTime=" + String.valueOf(this.editTimeMap.get(Long.valueOf(favId))));
      return;
    }
    FavoriteData localFavoriteData = loadFavorite(favId, false);
    if (localFavoriteData == null)
    {
      this.favActionMap.remove(Long.valueOf(favId));
      return;
    }
    if ((localFavoriteData.mType == 5) && (success))
    {
      this.requestDispatcher.fastUploadFile(localFavoriteData);
      return;
    }
    paramMessage.obj = localFavoriteData;
    localFavoriteData.mReuploadFlag = 0L;
    int i = (int)paramMessage.getData().getLong("detailCode", 0L);
    if ((!(success)) && (3 == paramMessage.arg1) && (-3001 == i))
    {
      localFavoriteData.mReuploadFlag = 1L;
      QLog.i("belbebex.FavoriteService", 1, "dealUploadPics no need auto reupload. favid=" + localFavoriteData.getId());
    }
    else if (!(success))
    {
      setReuploadFlag(true);
    }
    getFavoriteList().saveFavorite(localFavoriteData, null);
    if ((success) && (this.requestDispatcher.uploadFavorite(localFavoriteData, editTime, this.favoriteList)))
      return;
    this.favActionMap.remove(Long.valueOf(favId));
    dealUploadFinished(paramMessage);
  }

  /**
   * Handles what=8 fast picture upload results, paired by position with the item's local picture
   * index list. Result 0 copies the returned picture info over the local one. Any other result
   * records a resume entity so that uploadRawPhotos sends the bytes later. When every picture is
   * settled, the next stage starts.
   */
  void dealFastUploadPics(Message paramMessage)
  {
    boolean success = 0 == paramMessage.arg1;
    long favId = paramMessage.getData().getLong("id");
    List uploadResults = (List)paramMessage.obj;
    long editTime = paramMessage.getData().getLong("editTime");
    // A reply from an older attempt is ignored and leaves the action and the item untouched.
    if ((this.editTimeMap.containsKey(Long.valueOf(favId))) && (editTime != ((Long)this.editTimeMap.get(Long.valueOf(favId))).longValue()))
    {
      QLog.i("belbebex.FavoriteService", 1, "fastUploadPics return: editTime unmatch failed, id=" + favId + ", oldEditTime=" + editTime + ", newEditTime=" + String.valueOf(this.editTimeMap.get(Long.valueOf(favId))));
      return;
    }
    FavoriteData localFavoriteData = loadFavorite(favId, false);
    paramMessage.obj = localFavoriteData;
    // The no-key path of fastUploadPics posts arg1 -4, so it ends in this branch and sets the
    // persisted reupload flag.
    if ((!(success)) || (uploadResults == null) || (localFavoriteData == null))
    {
      QLog.i("belbebex.FavoriteService", 1, "fastUploadPics return: failed, id=" + favId);
      this.favActionMap.remove(Long.valueOf(favId));
      if (!(success))
        setReuploadFlag(true);
      dealUploadFinished(paramMessage);
      return;
    }
    List localPicIdxList = localFavoriteData.getLocalPicIdxList();
    List localPicInfoList = localFavoriteData.getLocalPicInfoList();
    List picInfoList = localFavoriteData.getPicInfoList();
    // When the result count differs from the local lists, results cannot be paired with pictures,
    // so the upload ends with nothing changed.
    if ((localPicIdxList == null) || (localPicInfoList == null) || (localPicInfoList.size() != uploadResults.size()) || (localPicIdxList.size() != uploadResults.size()))
    {
      this.favActionMap.remove(Long.valueOf(favId));
      dealUploadFinished(paramMessage);
      if (localPicIdxList != null)
        QLog.i("belbebex.FavoriteService", 1, "fastUploadPics return: size unmatch, result.size=" + uploadResults.size() + ",local.size=" + localPicIdxList.size());
      return;
    }
    ArrayList failedIdxList = new ArrayList();
    localFavoriteData.mReuploadFlag = 0L;
    for (int i = 0; i < uploadResults.size(); ++i)
    {
      int j = ((Integer)localPicIdxList.get(i)).intValue();
      // An index past the end of the picture list is skipped without being counted as a failure.
      if (j >= picInfoList.size())
      {
        QLog.i("belbebex.FavoriteService", 1, "fastUploadPics invalid idx:" + j + "piclist size:" + picInfoList.size());
        continue;
      }
      VelneliaCommonMessage.FastUploadPicResult localFastUploadPicResult = (VelneliaCommonMessage.FastUploadPicResult)uploadResults.get(i);
      VelneliaCommonMessage.PicInfo picInfo = (VelneliaCommonMessage.PicInfo)picInfoList.get(j);
      if ((picInfo == null) || (localFastUploadPicResult == null))
        continue;
      String oldUri = picInfo.uri.has() ? picInfo.uri.get() : "";
      ByteStringMicro oldMd5 = picInfo.md5.has() ? picInfo.md5.get() : null;
      VelneliaCommonMessage.PicInfo uploadedPic = (VelneliaCommonMessage.PicInfo)localFastUploadPicResult.pic_info.get();
      int k = 0;
      if (localFastUploadPicResult.result.get() == 0)
        k = 1;
      if (k == 0)
      {
        // Type 2 pictures with a non-zero result are left unchanged and not counted as failed.
        if (2 == picInfo.type.get())
          continue;
        // When the local file's md5 cannot be updated, the picture cannot be resumed. It is
        // counted failed and the item is marked not to be retried automatically. The existence
        // checks below only log which stored sizes are on disk.
        if (!(FavoriteFileUtil.updatePicFileMd5(localFavoriteData, j, picInfo)))
        {
          localFavoriteData.mReuploadFlag = 1L;
          failedIdxList.add(Integer.valueOf(j));
          QLog.i("belbebex.FavoriteService", 1, "dealFastUploadPics|updatePicFileMd5 fail. no need auto reupload." + localFavoriteData.toSimpleString() + "," + Util.describePicInfo(picInfo));
          if (picInfo.md5.has())
          {
            String picExtension = FileUtil.getExtension(picInfo.name.get());
            String path140 = FavoriteFileUtil.getPicFilePath(picInfo.md5.get(), picExtension, 140L);
            File file140 = new File(path140);
            QLog.i("belbebex.FavoriteService", 1, "140=" + file140.exists());
            String path280 = FavoriteFileUtil.getPicFilePath(picInfo.md5.get(), picExtension, 280L);
            File file280 = new File(path280);
            QLog.i("belbebex.FavoriteService", 1, "280=" + file280.exists());
            String path640 = FavoriteFileUtil.getPicFilePath(picInfo.md5.get(), picExtension, 640L);
            File file640 = new File(path640);
            QLog.i("belbebex.FavoriteService", 1, "640=" + file640.exists());
          }
          continue;
        }
        // syncPicInfo may change the md5, so oldMd5 is read again before the final sync below.
        if (localFavoriteData.syncPicInfo(picInfo, oldUri, oldMd5, j))
          oldMd5 = picInfo.md5.has() ? picInfo.md5.get() : null;
        // The resume entity records the server picture id and offset 0 for the raw upload. If
        // storing it fails, the picture counts as failed and is not updated.
        PicResumeUploadEntity localPicResumeUploadEntity = new PicResumeUploadEntity();
        localPicResumeUploadEntity.mFavLocalId = favId;
        localPicResumeUploadEntity.mPicIdx = j;
        localPicResumeUploadEntity.mPicSvrId = uploadedPic.pic_id.get();
        localPicResumeUploadEntity.mFileOffset = 0L;
        if (!(getFavoriteList().updateEntity(localPicResumeUploadEntity)))
        {
          failedIdxList.add(Integer.valueOf(j));
          continue;
        }
      }
      if (QLog.isDevelopLevel())
        QLog.d("belbebex.FavoriteService", 4, "fastUploadPics result: " + localFastUploadPicResult.result.get() + ", id=" + uploadedPic.pic_id.get() + ", uri=" + uploadedPic.uri.get() + ", type=" + uploadedPic.type.get());
      // Both paths then point the picture at the server copy: type 0, the server uri and id, and
      // size fields when the reply has them. Name and md5 come from the reply only for result 0.
      picInfo.type.set(0);
      picInfo.uri.set(uploadedPic.uri.get());
      picInfo.pic_id.set(uploadedPic.pic_id.get());
      if (uploadedPic.width.has())
        picInfo.width.set(uploadedPic.width.get());
      if (uploadedPic.height.has())
        picInfo.height.set(uploadedPic.height.get());
      if (uploadedPic.size.has())
        picInfo.size.set(uploadedPic.size.get());
      if (k != 0)
      {
        if (uploadedPic.md5.has())
          picInfo.md5.set(uploadedPic.md5.get());
        if (uploadedPic.name.has())
          picInfo.name.set(uploadedPic.name.get());
      }
      // The uri and md5 from before the update are passed, so syncPicInfo sees both the old and
      // new values for picture j.
      localFavoriteData.syncPicInfo(picInfo, oldUri, oldMd5, j);
    }
    // Only failed indexes stay in the local index list, so a later attempt resends just those.
    localFavoriteData.makeLocalPicIdxListString(failedIdxList);
    // With every picture settled, rich media type 1 content has its image tags rewritten to the
    // new URLs, as in addFavorite.
    if ((failedIdxList.isEmpty()) && (8 == localFavoriteData.mType) && (localFavoriteData.getCollectionSummary() != null) && (1 == localFavoriteData.getCollectionSummary().rich_media_summary.content_type.get()) && (localFavoriteData.getCollectionContent() != null) && (localFavoriteData.getCollectionContent().rich_media_content.raw_data.has()))
    {
      String rawDataWithUrls = QfavEditHelper.replaceImgWithUrl(localFavoriteData.getCollectionContent().rich_media_content.raw_data.get().toStringUtf8(), picInfoList);
      if (!(TextUtils.isEmpty(rawDataWithUrls)))
        localFavoriteData.getCollectionContent().rich_media_content.raw_data.set(ByteStringMicro.copyFrom(rawDataWithUrls.getBytes()));
    }
    getFavoriteList().saveFavorite(localFavoriteData, null);
    // Failures end the upload here. When the no-retry mark is set, the reply is tagged with detail
    // code -3001 so listeners and reports treat it like a server -3001.
    if (failedIdxList.size() > 0)
    {
      if (QLog.isColorLevel())
        QLog.i("belbebex.FavoriteService", 2, "fastUploadPics return: has url pic type or other fail hasUrlPicTypeFail=false,failSize=" + failedIdxList.size());
      if (1 == localFavoriteData.mReuploadFlag)
      {
        paramMessage.getData().putLong("detailCode", -3001);
        FavoriteDataReport.reportAction(this.app, "Net_RawUploadPhoto", 0, 3, -3001, "dealFastUploadPics update md5 fail");
        FavoriteDataReport.reportPerformance(this.app, "Net_RawUploadPhoto", 0, 3, -3001, "dealFastUploadPics update md5 fail");
      }
    }
    else
    {
      // Pending resume entities mean some bytes still need sending, so raw photo upload goes next.
      // With none left, the video file (type 5) or the item data is uploaded.
      List<PicResumeUploadEntity> resumeEntities = getFavoriteList().getPicResumeEntities(favId);
      if ((resumeEntities == null) || (resumeEntities.isEmpty()))
      {
        if (QLog.isColorLevel())
          QLog.i("belbebex.FavoriteService", 2, "fastUploadPics return: continue to upload favorite data");
        if (localFavoriteData.mType == 5)
        {
          this.requestDispatcher.fastUploadFile(localFavoriteData);
          return;
        }
        if (this.requestDispatcher.uploadFavorite(localFavoriteData, editTime, this.favoriteList))
          return;
      }
      else
      {
        if (QLog.isColorLevel())
          QLog.i("belbebex.FavoriteService", 2, "fastUploadPics return: continue to upload pics");
        if (this.requestDispatcher.uploadRawPhotos(localFavoriteData, editTime))
          return;
      }
    }
    // Reached by every path that did not hand off to another stage: the action is released and the
    // attempt is reported finished.
    this.favActionMap.remove(Long.valueOf(favId));
    dealUploadFinished(paramMessage);
  }

  /**
   * Handles a fast file upload result. The flag resultUsable stays 1 while the result is usable.
   * reuploadStrategy is the strategy to persist: 2 for detail codes 215018/215019, or the server's
   * not_retransmission. needsResume=1 means a video must still be resumed, through
   * modifyFavoriteRemote.
   */
  void dealFastUploadFileResult(Message paramMessage)
  {
    long detailCode = paramMessage.getData().getLong("detailCode");
    long favId = paramMessage.getData().getLong("id");
    String promptMessage = paramMessage.getData().getString("promptMessage");
    VelneliaCommonMessage.FastUploadFileResult localFastUploadFileResult = (VelneliaCommonMessage.FastUploadFileResult)paramMessage.obj;
    String errorMessage;
    int resultUsable = 0;
    int reuploadStrategy = 0;
    int needsResume = 0;
    FavoriteData localFavoriteData = loadFavorite(favId, false);
    if (localFavoriteData == null)
    {
      errorMessage = "dealFastUploadFile:error->id=" + favId + ",favoriteData is null.";
      resultUsable = 0;
    }
    else
    {
      resultUsable = 1;
    }
    paramMessage.obj = localFavoriteData;
    // A non-zero detail code is a transport failure. Codes 215018 and 215019 also persist strategy
    // 2. With detail code 0, any prompt from the reply data is dropped.
    if ((resultUsable != 0) && (0L != detailCode))
    {
      errorMessage = "dealFastUploadFile:error->id=" + favId + ",neterrcode=" + detailCode + ".";
      if ((215018L != detailCode) && (215019L != detailCode))
        reuploadStrategy = 0;
      else
        reuploadStrategy = 2;
      resultUsable = 0;
    }
    else
    {
      reuploadStrategy = 0;
      promptMessage = null;
    }
    // The no-key path posts an empty result with detail code -4, so it already failed in the
    // branch above.
    if ((resultUsable != 0) && (localFastUploadFileResult == null))
    {
      errorMessage = "dealFastUploadFile:error:->id=" + favId + ",fastUploadFileResult is null.";
      resultUsable = 0;
    }
    // A nonzero result with an upload_file_info file id means a video whose bytes must still be
    // sent. The file id is stored and the upload resumes (needsResume=1). Any other nonzero result
    // is a failure.
    if ((resultUsable != 0) && (localFastUploadFileResult.result.get() != 0))
    {
      if ((localFavoriteData.mType == 5) && (localFavoriteData.getCollectionSummary().video_summary.store_file_info.has()))
      {
        if (localFastUploadFileResult.upload_file_info.file_id.has())
        {
          localFavoriteData.getCollectionSummary().video_summary.store_file_info.fid.set(localFastUploadFileResult.upload_file_info.file_id.get());
          getFavoriteList().saveFavorite(localFavoriteData, null);
          needsResume = 1;
        }
      }
      else
      {
        errorMessage = "dealFastUploadFile:error->id=" + favId + ",retcode=" + localFastUploadFileResult.result.get() + ".";
        if (TextUtils.isEmpty(promptMessage))
          promptMessage = localFastUploadFileResult.fail_tips.get();
        reuploadStrategy = localFastUploadFileResult.not_retransmission.get();
      }
      resultUsable = 0;
    }
    // On success the returned file info is stored: only the file id for videos, the whole info for
    // type 3 files. Then the item data upload follows with the recorded editTime, or 0 when none
    // was recorded.
    if (resultUsable != 0)
    {
      if (localFavoriteData.mType == 5)
        localFavoriteData.getCollectionSummary().video_summary.store_file_info.fid.set(localFastUploadFileResult.file_info.fid.get());
      else if (localFavoriteData.mType == 3)
        localFavoriteData.getCollectionSummary().file_summary.file_info.set(localFastUploadFileResult.file_info);
      getFavoriteList().saveFavorite(localFavoriteData, null);
      long editTime = (this.editTimeMap.containsKey(Long.valueOf(localFavoriteData.getId()))) ? ((Long)this.editTimeMap.get(Long.valueOf(localFavoriteData.getId()))).longValue() : 0L;
      Util.logInfo("belbebex.FavoriteService", (this.requestDispatcher.uploadFavorite(localFavoriteData, editTime, this.favoriteList)) ? "dealFastUploadFile:succ->id=" + favId + "." : "dealFastUploadFile:error->id=" + favId + ",has no key.");
      return;
    }
    // A non-zero strategy is persisted in the item's custom data together with the prompt,
    // creating the custom data when absent. reuploadFavorite reads it to block later retries.
    if (reuploadStrategy != 0)
    {
      QfavCustomData.CustomData localCustomData = localFavoriteData.getCustomData();
      if (localCustomData == null)
      {
        localCustomData = new QfavCustomData.CustomData();
        localFavoriteData.setCustomData(localCustomData);
      }
      QfavCustomData.ReuploadStrategy localReuploadStrategy = new QfavCustomData.ReuploadStrategy();
      localReuploadStrategy.type.set(reuploadStrategy);
      localReuploadStrategy.message.set(promptMessage);
      localCustomData.reupload_strategy.set(localReuploadStrategy);
      getFavoriteList().saveFavorite(localFavoriteData, null);
    }
    boolean prompted = false;
    // A prompt is shown as a toast only for items outside the re-upload batch, and only while the
    // activity named in the call is on top. The prompted flag is passed on as force_batch.
    if ((!(TextUtils.isEmpty(promptMessage))) && (!(this.reuploadIds.contains(Long.valueOf(favId)))) && (Util.isTopActivityClass(this.app.getApplication().getBaseContext(), "cooperation.qqfav.QfavPluginProxyActivity")))
    {
      QfavUtil.showTextToast(this.app.getApplication().getBaseContext(), promptMessage, 2);
      prompted = true;
    }
    // needsResume keeps the item busy and continues with a resume upload of file 0 from offset 0,
    // with editTime 0. Otherwise the action is released and the upload reported finished.
    if (needsResume != 0)
    {
      FileResumeUploadEntity localFileResumeUploadEntity = new FileResumeUploadEntity();
      localFileResumeUploadEntity.mFavLocalId = favId;
      localFileResumeUploadEntity.mFileOffset = 0L;
      localFileResumeUploadEntity.mFileIdx = 0;
      localFileResumeUploadEntity.setUploadFileInfo((VelneliaCommonMessage.UploadFileInfo)localFastUploadFileResult.upload_file_info.get());
      getFavoriteList().updateEntity(localFileResumeUploadEntity);
      this.requestDispatcher.modifyFavoriteRemote(localFavoriteData, 0L);
    }
    else
    {
      this.favActionMap.remove(Long.valueOf(favId));
      paramMessage.getData().putBoolean("force_batch", prompted);
      dealUploadFinished(paramMessage);
    }
  }

  /**
   * Handles what=16 download-url replies. downloadFileById is called first, whatever the result.
   * During a batch forward, a failed reply marks the waiting video as failed (1) and removes it,
   * sending event 23 when nothing else waits. A successful reply builds the transfer URL from the
   * host, port and hex-encoded key, and downloads the video to its md5 path with the returned
   * cookie.
   */
  void onDownloadUrlResult(long favId, boolean thumbMode, int result, Long detailCode, VelneliaCommonMessage.ApplyDownloadFileMsgRsp paramApplyDownloadFileMsgRsp)
  {
    this.requestDispatcher.velneliaFacade.downloadFileById(favId, thumbMode);
    HashMap<Long, Integer> localHashMap = this.forwardResultMap;
    if (localHashMap != null)
    {
      if (result != 0)
      {
        localHashMap.put(Long.valueOf(favId), Integer.valueOf(1));
        for (int k = 0; k < this.pendingFileList.size(); ++k)
        {
          if (((FavoriteData)this.pendingFileList.get(k)).getId() == favId)
          {
            this.pendingFileList.remove(k);
            if ((this.pendingPicList.isEmpty()) && (this.pendingFileList.isEmpty()))
              notifyListeners(23, this.savedMessage);
            break;
          }
        }
      }
      else
      {
        for (int i = 0; i < this.pendingFileList.size(); ++i)
        {
          FavoriteData localFavoriteData = (FavoriteData)this.pendingFileList.get(i);
          if (localFavoriteData.getId() == favId)
          {
            VelneliaCommonMessage.FileInfo localFileInfo = (VelneliaCommonMessage.FileInfo)((VelneliaCommonMessage.VideoSummary)localFavoriteData.getCollectionSummary().video_summary.get()).store_file_info.get();
            String downloadUrl = "http://" + paramApplyDownloadFileMsgRsp.host_name.get() + ":" + paramApplyDownloadFileMsgRsp.server_port.get() + "/ftn_handler/" + FavoriteFileUtil.toHexString(paramApplyDownloadFileMsgRsp.encode_url.get()) + "/?fname=" + localFileInfo.name.get();
            // The current time serves as the download id.
            long downloadId = System.currentTimeMillis();
            String savePath = FavoriteFileUtil.getShortVideoPath(ByteStringMicro.copyFrom(localFileInfo.md5.get().toByteArray()));
            downloadByUrl(localFavoriteData, downloadId, localFileInfo.size.get(), downloadUrl, null, savePath, false, paramApplyDownloadFileMsgRsp.cookie_name.get() + "=" + paramApplyDownloadFileMsgRsp.cookie_value.get(), null);
            break;
          }
        }
      }
    }
    // Listeners get event 12 for every reply, forward or not.
    notifyDownloadUrl(favId, thumbMode, result, detailCode.longValue(), paramApplyDownloadFileMsgRsp);
  }

  /**
   * Passed straight to listeners as event 13.
   */
  void onPreviewInfoResult(long favId, int result, long detailCode, VelneliaCommonMessage.GetFilePreviewInfoRsp paramGetFilePreviewInfoRsp)
  {
    notifyPreviewInfo(favId, result, detailCode, paramGetFilePreviewInfoRsp);
  }

  /**
   * Handles what=7 download reports. Listeners first get event 14, then the range is released.
   * State 1 adds the URL to downloadingUrls and state 0 removes it. Every call, whatever its
   * state, reports to each waiter on the save path (success only for state 0) and then drops the
   * path, so a later resolvePicPath may start a new download.
   */
  void onFileDownloaded(FavoriteData paramFavoriteData, long downloadId, int downloadState, long detailCode, String detailStr, String downloadUrl, String downloadSavePath, String finalSavePath)
  {
    notifyFileProgress(paramFavoriteData.getId(), downloadId, downloadState, detailCode, detailStr, finalSavePath);
    this.requestDispatcher.velneliaFacade.downloadFileRange(paramFavoriteData.getId(), downloadId);
    synchronized (this)
    {
      if ((downloadState == 1) && (downloadUrl != null))
        this.downloadingUrls.add(downloadUrl);
      boolean success = downloadState == 0;
      if (success)
        this.downloadingUrls.remove(downloadUrl);
      if (this.pendingDownloadMap.containsKey(downloadSavePath))
      {
        HashMap<Long, HashSet<String>> localHashMap = this.pendingDownloadMap.get(downloadSavePath);
        Iterator favIdIterator = localHashMap.keySet().iterator();
        while (favIdIterator.hasNext())
        {
          Long favId = (Long)favIdIterator.next();
          Iterator urlIterator = ((HashSet)localHashMap.get(favId)).iterator();
          while (urlIterator.hasNext())
          {
            String url = (String)urlIterator.next();
            if (QLog.isColorLevel())
              QLog.i("belbebex.FavoriteService", 2, "downloadFile return: succeeded=" + success + ", id=" + favId + ", url=" + url + ", file=" + downloadSavePath);
            notifyDownloadDone(success, favId.longValue(), downloadId, url, downloadSavePath);
          }
        }
      }
      else
      {
        // Without registered waiters, the download is reported for this message's own item and
        // URL.
        notifyDownloadDone(success, paramFavoriteData.getId(), downloadId, downloadUrl, downloadSavePath);
      }
      this.pendingDownloadMap.remove(downloadSavePath);
    }
  }

  /**
   * Passes download progress to listeners as event 8, with the sizes taken from the Bundle.
   */
  void onDownloadProgress(FavoriteData paramFavoriteData, Bundle paramBundle)
  {
    long favId = paramFavoriteData.getId();
    long downloadId = paramBundle.getLong("downloadId");
    long downloadSize = paramBundle.getLong("downloadSize");
    long totalSize = paramBundle.getLong("totalSize");
    String downloadSavePath = paramBundle.getString("downloadSavePath");
    String downloadUrl = paramBundle.getString("downloadUrl");
    notifyUploadProgress(favId, downloadId, downloadSize, totalSize, downloadUrl, downloadSavePath);
  }

  /**
   * Handles what=10 share-link replies, with the item's share URL as url. On success the item goes
   * to status 0 and is saved when the stored copy differs in status or uuid. Listeners then get
   * event 6.
   */
  void onDownloadResult(int result, FavoriteData paramFavoriteData, String url)
  {
    if (paramFavoriteData == null)
      return;
    boolean success = result == 0;
    synchronized (this)
    {
      if (result == 1)
        if (url != null)
          this.downloadingUrls.add(url);
      if (success)
      {
        this.downloadingUrls.remove(url);
        paramFavoriteData.mStatus = 0;
        FavoriteData localFavoriteData = getFavoriteList().getFavorite(paramFavoriteData.getId(), paramFavoriteData.mUuid);
        if ((localFavoriteData != null) && ((localFavoriteData.mStatus != paramFavoriteData.mStatus) || (!(paramFavoriteData.mUuid.equals(localFavoriteData.mUuid)))))
          getFavoriteList().saveFavorite(paramFavoriteData, localFavoriteData);
      }
    }
    notifyFavoriteChanged(success, paramFavoriteData, false);
  }

  /**
   * Handles what=3 item data upload replies. Types 3 and 5 skip the editTime check, and other
   * types drop replies from an older attempt. The action is released before dealUploadFinished
   * reports the result.
   */
  void dealUploadItem(Message paramMessage)
  {
    boolean success = paramMessage.arg1 == 0;
    FavoriteData localFavoriteData = (FavoriteData)paramMessage.obj;
    long editTime = paramMessage.getData().getLong("editTime");
    long totalSpace = paramMessage.getData().getLong("total_space", -1L);
    long usedSpace = paramMessage.getData().getLong("used_space", -1L);
    if (localFavoriteData == null)
      return;
    long favId = localFavoriteData.getId();
    if ((localFavoriteData.mType != 3) && (localFavoriteData.mType != 5) && (this.editTimeMap.containsKey(Long.valueOf(favId))) && (editTime != ((Long)this.editTimeMap.get(Long.valueOf(favId))).longValue()))
    {
      QLog.i("belbebex.FavoriteService", 1, "dealUploadItem return: editTime unmatch failed, id=" + favId + ", oldEditTime=" + editTime + ", newEditTime=" + String.valueOf(this.editTimeMap.get(Long.valueOf(favId))));
      return;
    }
    if (localFavoriteData != null)
    {
      QLog.i("belbebex.FavoriteService", 1, "uploadFavorite return: succeeded=" + success + ", id=" + localFavoriteData.getId() + ", type=" + localFavoriteData.mType);
      this.favActionMap.remove(Long.valueOf(localFavoriteData.getId()));
    }
    // A failure sets the persisted flag unless the reply shows used space at or above total space.
    // Missing values (-1) count as not full. Example: total 100 and used 100 leave the flag unset,
    // while total 100 and used 40 set it.
    if ((!(success)) && ((totalSpace == -1L) || (usedSpace < totalSpace)))
      setReuploadFlag(true);
    dealUploadFinished(paramMessage);
  }

  /**
   * Handles what=18 modify replies that did not fall back to a re-add. Replies from an older
   * attempt are dropped. Others release the action, set the persisted flag on failure and go to
   * listeners as event 11.
   */
  void dealModifyItem(Message paramMessage)
  {
    boolean success = paramMessage.arg1 == 0;
    FavoriteData localFavoriteData = (FavoriteData)paramMessage.obj;
    long editTime = paramMessage.getData().getLong("editTime");
    if (localFavoriteData == null)
      return;
    long favId = localFavoriteData.getId();
    if ((this.editTimeMap.containsKey(Long.valueOf(favId))) && (editTime != ((Long)this.editTimeMap.get(Long.valueOf(favId))).longValue()))
    {
      QLog.i("belbebex.FavoriteService", 1, "dealModifyItem return: editTime unmatch failed, id=" + favId + ", oldEditTime=" + editTime + ", newEditTime=" + String.valueOf(this.editTimeMap.get(Long.valueOf(favId))));
      return;
    }
    QLog.i("belbebex.FavoriteService", 1, "dealModifyItem return: succeeded=" + success + ", id=" + localFavoriteData.getId() + ", type=" + localFavoriteData.mType);
    this.favActionMap.remove(Long.valueOf(localFavoriteData.getId()));
    if (!(success))
      setReuploadFlag(true);
    notifyListeners(11, paramMessage);
  }

  /**
   * Handles what=19 replies to addFavoriteRemote by reading the space flag again. When it is
   * clear, the original action continues: action 3 restarts reuploadAll, and others start
   * addFavoriteInternal, which now takes the direct upload path. When it is still set, actions 3
   * and 4 drop the batch queue, the item is released and listeners get event 16.
   */
  private void dealUserInfoResult(Message paramMessage)
  {
    int i = paramMessage.getData().getInt("action_from_type");
    FavoriteData localFavoriteData = (FavoriteData)paramMessage.obj;
    Util.logDebug("belbebex.FavoriteService", "dealGetUserInfo|errCode=" + paramMessage.arg1 + ",detailErrCode=" + paramMessage.arg2 + ", act=" + i + ",fav:" + ((localFavoriteData == null) ? "null" : localFavoriteData.toSimpleString()));
    if (!(SpaceUtil.getSpaceFlag(this.app.getAccount())))
    {
      if (i == 3)
        reuploadAll();
      else if (localFavoriteData != null)
        addFavoriteInternal(localFavoriteData, i);
      else
        Util.logAlways("belbebex.FavoriteService", "dealGetUserInfo|act=" + i + ", fav null");
    }
    else
    {
      if ((i == 4) || (i == 3))
      {
        this.reuploadIds.clear();
        this.reuploadingIds.clear();
      }
      if (localFavoriteData != null)
        this.favActionMap.remove(Long.valueOf(localFavoriteData.getId()));
      notifyListeners(16, paramMessage);
    }
  }

  /**
   * Returns a copy taken under the lock, so a listener can add or remove listeners during a
   * notification without disturbing the loop. A ConcurrentHashMap keySet is not null, so callers
   * get a set here.
   */
  private Set<EventListener> getListeners()
  {
    synchronized (this.listenerHandlers)
    {
      Set listeners = this.listenerHandlers.keySet();
      if (listeners == null)
        return null;
      HashSet localHashSet = new HashSet();
      Iterator localIterator = listeners.iterator();
      while (localIterator.hasNext())
      {
        EventListener localEventListener = (EventListener)localIterator.next();
        localHashSet.add(localEventListener);
      }
      return localHashSet;
    }
  }

  /**
   * All listeners get the same Message on the calling thread, in no set order.
   */
  void notifyListeners(int eventType, Message paramMessage)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(eventType, paramMessage);
    }
  }

  /**
   * Event 0 carries the list, a caller object and an int through the Object array overload.
   */
  void notifyFavoritesListed(List<FavoriteData> paramList, Object paramObject, int paramInt)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(0, new Object[] { paramList, paramObject, Integer.valueOf(paramInt) });
    }
  }

  /**
   * One upload at a time while the space flag is set, otherwise five.
   */
  private int getMaxConcurrentReuploads()
  {
    if (SpaceUtil.getSpaceFlag(this.app.getAccount()))
      return 1;
    return 5;
  }

  /**
   * Last step of every upload attempt. Unless force_batch is set, a finished id leaves the
   * re-upload queue and frees its slot. Queued ids that are not running then start until the limit
   * is reached, and ids that cannot start leave the queue.
   */
  void dealUploadFinished(Message paramMessage)
  {
    boolean forceBatch = paramMessage.getData().getBoolean("force_batch");
    FavoriteData localFavoriteData = (FavoriteData)paramMessage.obj;
    if (localFavoriteData == null)
      return;
    boolean newAdded = paramMessage.getData().getBoolean("new_added");
    int addFlag = 0;
    if ((!(forceBatch)) && (this.reuploadIds.size() > 0))
    {
      // Whether this id belonged to the batch decides add_flag 1 below.
      forceBatch = this.reuploadIds.contains(Long.valueOf(localFavoriteData.getId()));
      this.reuploadIds.remove(Long.valueOf(localFavoriteData.getId()));
      this.reuploadingIds.remove(Long.valueOf(localFavoriteData.getId()));
      ArrayList localArrayList = new ArrayList();
      int j = 0;
      // Example with limit 5, queue a to g, and a to e running: when a finishes it leaves both
      // sets, b to e are skipped as running, f starts, and the loop stops at five running.
      // reuploadFavorite reports its own start with force_batch set, so that call does not
      // re-enter this branch.
      while ((j < this.reuploadIds.size()) && (this.reuploadingIds.size() < getMaxConcurrentReuploads()))
      {
        long favId = ((Long)this.reuploadIds.get(j)).longValue();
        if (!(this.reuploadingIds.contains(Long.valueOf(favId))))
          if (reuploadFavorite(favId, true))
            this.reuploadingIds.add(Long.valueOf(favId));
          else
            localArrayList.add(Long.valueOf(favId));
        ++j;
      }
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Long localLong = (Long)localIterator.next();
        this.reuploadIds.remove(localLong);
      }
    }
    // add_flag is 2 for a new add, 1 for a forced or batch item, and otherwise 0. Listeners read
    // it with event 2.
    if (newAdded)
      addFlag = 2;
    else if (forceBatch)
      addFlag = 1;
    paramMessage.getData().putInt("add_flag", addFlag);
    notifyListeners(2, paramMessage);
  }

  void notifyForwardDone(Message paramMessage)
  {
    notifyListeners(25, paramMessage);
  }

  void dealSearchResult(Message paramMessage)
  {
    notifyListeners(26, paramMessage);
  }

  /**
   * Builds a pooled Message shaped like an upload reply: the item in obj, the result in arg1,
   * is_suc true only for result 0, and the detail code.
   */
  private Message buildResultMessage(FavoriteData paramFavoriteData, int result, long detailCode)
  {
    Message localMessage = Message.obtain();
    localMessage.obj = paramFavoriteData;
    localMessage.arg1 = result;
    localMessage.getData().putBoolean("is_suc", result == 0);
    localMessage.getData().putLong("detailCode", detailCode);
    return localMessage;
  }

  /**
   * Event 15 with the saved item.
   */
  void notifyFavoriteSaved(FavoriteData paramFavoriteData)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(15, paramFavoriteData);
    }
  }

  /**
   * Event 12 with the id, thumb mode, result, detail code and facade reply.
   */
  void notifyDownloadUrl(long favId, boolean thumbMode, int result, long detailCode, VelneliaCommonMessage.ApplyDownloadFileMsgRsp paramApplyDownloadFileMsgRsp)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(12, new Object[] { Long.valueOf(favId), Boolean.valueOf(thumbMode), Integer.valueOf(result), Long.valueOf(detailCode), paramApplyDownloadFileMsgRsp });
    }
  }

  /**
   * Event 13 with the id, result, detail code and preview reply.
   */
  void notifyPreviewInfo(long favId, int result, long detailCode, VelneliaCommonMessage.GetFilePreviewInfoRsp paramGetFilePreviewInfoRsp)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(13, new Object[] { Long.valueOf(favId), Integer.valueOf(result), Long.valueOf(detailCode), paramGetFilePreviewInfoRsp });
    }
  }

  /**
   * Event 6. A call that is not forced looks up the item's id in forceBatchIds, takes the forced
   * value from that lookup and removes the id.
   */
  void notifyFavoriteChanged(boolean success, FavoriteData paramFavoriteData, boolean forced)
  {
    if ((!(forced)) && (this.forceBatchIds.size() > 0))
    {
      forced = this.forceBatchIds.contains(Long.valueOf(paramFavoriteData.getId()));
      this.forceBatchIds.remove(Long.valueOf(paramFavoriteData.getId()));
    }
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(6, new Object[] { Boolean.valueOf(success), paramFavoriteData, Boolean.valueOf(forced) });
    }
  }

  /**
   * Event 1 with the success flag and the id.
   */
  void notifyFavoriteDeleted(boolean succeeded, long favId)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(1, new Object[] { Boolean.valueOf(succeeded), Long.valueOf(favId) });
    }
  }

  /**
   * Removes every pending forward picture with a matching URL and every pending video with this
   * id, and marks each one failed (1) in forwardResultMap when the download failed. The index
   * steps back after a removal so the next entry is not skipped. Event 23 then goes out with
   * savedMessage when both lists became empty, and every download also reaches listeners as event
   * 3.
   */
  private void notifyDownloadDone(boolean success, long favId, long downloadId, String url, String filePath)
  {
    Integer localInteger = Integer.valueOf(1);
    int hadPending = 0;
    int j = 0;
    while (j < this.pendingPicList.size())
    {
      Pair<Long, String> localPair = this.pendingPicList.get(j);
      if (((String)localPair.second).equals(url))
      {
        this.pendingPicList.remove(j);
        if (!(success))
          this.forwardResultMap.put(localPair.first, localInteger);
        --j;
      }
      ++j;
      // hadPending becomes 1 whenever a list was not empty, even without a match, so a download finishing
      // while lists were pending can send event 23.
      hadPending = 1;
    }
    j = 0;
    while (j < this.pendingFileList.size())
    {
      if (((FavoriteData)this.pendingFileList.get(j)).getId() == favId)
      {
        this.pendingFileList.remove(j);
        if (!(success))
          this.forwardResultMap.put(Long.valueOf(favId), localInteger);
        --j;
      }
      ++j;
      hadPending = 1;
    }
    if ((hadPending != 0) && (this.pendingPicList.isEmpty()) && (this.pendingFileList.isEmpty()))
      notifyListeners(23, this.savedMessage);
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(3, new Object[] { Boolean.valueOf(success), Long.valueOf(favId), Long.valueOf(downloadId), url, filePath });
    }
  }

  /**
   * Walks the live key set instead of a copy. The concurrent map's iterator tolerates changes
   * during the loop. The event is 14.
   */
  private void notifyFileProgress(long favId, long downloadId, int downloadState, long detailCode, String detailStr, String finalSavePath)
  {
    Iterator localIterator = this.listenerHandlers.keySet().iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(14, new Object[] { Long.valueOf(favId), Long.valueOf(downloadId), Integer.valueOf(downloadState), Long.valueOf(detailCode), detailStr, finalSavePath });
    }
  }

  /**
   * Event 8 with the id, download id, byte counts, URL and save path.
   */
  void notifyUploadProgress(long favId, long downloadId, long downloadSize, long totalSize, String downloadUrl, String downloadSavePath)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(8, new Object[] { Long.valueOf(favId), Long.valueOf(downloadId), Long.valueOf(downloadSize), Long.valueOf(totalSize), downloadUrl, downloadSavePath });
    }
  }

  /**
   * Event 5 with the success flag, id and content, which may be null on failure.
   */
  void notifyContentQueried(boolean succeeded, long favId, VelneliaCommonMessage.CollectionContent paramCollectionContent)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(5, new Object[] { Boolean.valueOf(succeeded), Long.valueOf(favId), paramCollectionContent });
    }
  }

  /**
   * Event 7 with the success flag and the item.
   */
  void notifyFavoriteUpdated(boolean succeeded, FavoriteData paramFavoriteData)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(7, new Object[] { Boolean.valueOf(succeeded), paramFavoriteData });
    }
  }

  /**
   * Event 9 with the success flag, id and collection.
   */
  private void notifySummaryQueried(boolean succeeded, long favId, VelneliaCommonMessage.Collection paramCollection)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(9, new Object[] { Boolean.valueOf(succeeded), Long.valueOf(favId), paramCollection });
    }
  }

  /**
   * Event 10 with the set of uuids from FavDBHandler what=9.
   */
  private void notifyUuidChanged(Set<String> paramSet)
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(10, new Object[] { paramSet });
    }
  }

  /**
   * Event 27 with no values.
   */
  public void notifyDataRefreshed()
  {
    Set localSet = getListeners();
    if (localSet == null)
      return;
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      EventListener localEventListener = (EventListener)localIterator.next();
      localEventListener.onEvent(27, new Object[0]);
    }
  }

  /**
   * Starts the first upload stage the item still needs and returns whether one started. false
   * means the item data upload can go next. Non-file items check, in order, pictures that still
   * need a fast upload, pending raw picture resumes, then for videos a missing file id or pending
   * file resumes. Type 3 files need a fast file upload unless the summary already has file info.
   */
  boolean uploadFilesAsNeeded(FavoriteData paramFavoriteData, long editTime)
  {
    if (3 != paramFavoriteData.mType)
    {
      List localPicInfoList = paramFavoriteData.getLocalPicInfoList();
      if ((localPicInfoList != null) && (localPicInfoList.size() > 0))
      {
        for (int j = 0; j < localPicInfoList.size(); ++j)
          QLog.i("belbebex.FavoriteService", 1, "uploadFilesAsNeeded|" + Util.describePicInfo((VelneliaCommonMessage.PicInfo)localPicInfoList.get(j)));
        // Every picture is logged before the fast upload. The reply arrives as what=8 at
        // dealFastUploadPics.
        return this.requestDispatcher.fastUploadPics(paramFavoriteData.getId(), localPicInfoList, editTime);
      }
      // Resume entities exist when an earlier fast upload left bytes to send, so the raw upload
      // continues from them.
      List<PicResumeUploadEntity> picResumeEntities = getFavoriteList().getPicResumeEntities(paramFavoriteData.getId());
      if ((picResumeEntities != null) && (!(picResumeEntities.isEmpty())))
        return this.requestDispatcher.uploadRawPhotos(paramFavoriteData, editTime);
      // A video without a stored file id needs its fast file upload first. With a file id and
      // pending file resumes, the resume upload continues.
      if (5 == paramFavoriteData.mType)
      {
        if (!(paramFavoriteData.getCollectionSummary().video_summary.store_file_info.fid.has()))
          return this.requestDispatcher.fastUploadFile(paramFavoriteData);
        List<FileResumeUploadEntity> fileResumeEntities = getFavoriteList().getFileResumeEntities(paramFavoriteData.getId());
        if ((fileResumeEntities != null) && (!(fileResumeEntities.isEmpty())))
          return this.requestDispatcher.modifyFavoriteRemote(paramFavoriteData, editTime);
      }
      return false;
    }
    // Type 3 items with file info already in the summary need no file stage.
    VelneliaCommonMessage.CollectionSummary localCollectionSummary = (VelneliaCommonMessage.CollectionSummary)paramFavoriteData.getCollectionSummary().get();
    if (localCollectionSummary.file_summary.file_info.has())
      return false;
    return this.requestDispatcher.fastUploadFile(paramFavoriteData);
  }

  /**
   * The search parameters must already be in DataCenter under search_params_id. Results return
   * through FavDBHandler what=1, which lowers the count raised here.
   */
  public boolean searchFavorites(Bundle paramBundle, SearchCallback paramSearchCallback)
  {
    long searchId = paramBundle.getLong("search_params_id");
    ++this.pendingRequestCount;
    Util.logAlways("belbebex.FavoriteService", "search|" + paramBundle.toString());
    return getDbFacade().searchFavorites(this.app, getFavoriteList(), searchId);
  }

  /**
   * Requests the next page below the list's bottom timestamp with policy 1 and order 2, tagged
   * with search_id so dealFetchResult sends the reply back to the search. The search's Bundle must
   * still be in DataCenter, because its is_global_search flag is read.
   */
  private boolean requestNextSearchPage(long paramLong)
  {
    int i = 50;
    if (Util.getNetworkType(this.app) == 2)
      i = 20;
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("is_global_search", DataCenter.getInstance().getBundle(paramLong).getBoolean("is_global_search"));
    localBundle.putLong("start_time", getFavoriteList().getBottomTimeStamp());
    localBundle.putInt("page_size", i);
    localBundle.putInt("sync_policy", 1);
    localBundle.putInt("order_type", 2);
    localBundle.putLong("search_id", paramLong);
    return this.requestDispatcher.searchRemote(localBundle, getFavoriteList());
  }

  /**
   * Stores a fixed version string under a per-account key. VelneliaMessageHandler calls it for
   * what=14 only when every uuid in the reply came back with a collection.
   */
  public void saveUnknownUpdateVersion()
  {
    int mode = (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    SharedPreferences localSharedPreferences = BaseApplicationImpl.getApplication().getSharedPreferences("mobileQQ", mode);
    if (localSharedPreferences == null)
      return;
    String versionKey = "favorites_t_unknown_upd_" + this.app.getAccount();
    String version = "6.5.5";
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putString(versionKey, version);
    localEditor.commit();
  }

  /**
   * Always returns 0.
   */
  public int removeSearchParams(long paramLong)
  {
    DataCenter.getInstance().removeById(paramLong);
    return 0;
  }

  public int clearSearchParams()
  {
    DataCenter.getInstance().clearAll();
    return 0;
  }

  /**
   * The result reaches the callback through FavDBHandler what=7.
   */
  public int searchGallery(long firstLocalId, long secondLocalId, SearchGalleryCallback paramSearchGalleryCallback)
  {
    return getDbFacade().searchGallery(getFavoriteList(), firstLocalId, secondLocalId, paramSearchGalleryCallback);
  }

  public String getGroupName(long paramLong)
  {
    return this.favoriteList.getGroupName(paramLong);
  }

  public void updateGroup(FavoriteGroupData paramFavoriteGroupData)
  {
    this.favoriteList.updateGroup(paramFavoriteGroupData);
  }

  /**
   * Wraps each remote call. It counts the request, and when no session key is available it posts a
   * failure Message (arg1 -4, or detail code -4) to mainHandler instead of calling the facade. The
   * usual reply handler then runs the failure path and the caller gets false.
   */
  class RequestDispatcher
  {
    VelneliaFacade velneliaFacade = null;

    RequestDispatcher()
    {
      // The facade gets mainHandler, so its replies go to VelneliaMessageHandler.
      this.velneliaFacade = VelneliaFacade.init(FavoriteService.this.mainHandler, FavoriteService.this.app);
    }

    /**
     * The no-key failure keeps the caller's Bundle, so dealForwardResult still sees the favorite
     * list.
     */
    public boolean batchForwardRemote(Bundle paramBundle)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(26, -4, 0);
        localMessage.setData(paramBundle);
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.getItemsForwardInfo(paramBundle, FavoriteService.this.getFavoriteList());
    }

    /**
     * The what=24 reply goes to dealGroupMoved. The group dispatch methods below follow the same
     * pattern with their own what codes.
     */
    public boolean queryFavoriteList(FavoriteList paramFavoriteList, Bundle paramBundle)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        FavoriteService.this.mainHandler.obtainMessage(24, -4, 0).sendToTarget();
        return false;
      }
      return this.velneliaFacade.modCollectionCustomGroup(paramFavoriteList, paramBundle);
    }

    public boolean modifyGroupName(FavoriteList paramFavoriteList, String groupName, long groupId)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        FavoriteService.this.mainHandler.obtainMessage(22, -4, 0).sendToTarget();
        return false;
      }
      return this.velneliaFacade.modCustomGroup(paramFavoriteList, groupName, groupId);
    }

    public boolean deleteGroups(FavoriteList paramFavoriteList, List<Integer> paramList)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        FavoriteService.this.mainHandler.obtainMessage(23, -4, 0).sendToTarget();
        return false;
      }
      return this.velneliaFacade.delCustomGroup(paramFavoriteList, paramList);
    }

    public boolean addGroup(FavoriteList paramFavoriteList, String groupName)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        FavoriteService.this.mainHandler.obtainMessage(21, -4, 0).sendToTarget();
        return false;
      }
      return this.velneliaFacade.addCustomGroup(paramFavoriteList, groupName);
    }

    public boolean getGroupIndexList(FavoriteList paramFavoriteList)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        FavoriteService.this.mainHandler.obtainMessage(25, -4, 0).sendToTarget();
        return false;
      }
      return this.velneliaFacade.getCollectionCustomGroups(paramFavoriteList);
    }

    public boolean getCustomGroups(FavoriteList paramFavoriteList)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        FavoriteService.this.mainHandler.obtainMessage(20, -4, 0).sendToTarget();
        return false;
      }
      return this.velneliaFacade.getCustomGroups(paramFavoriteList);
    }

    /**
     * Empty input returns false without counting a request. Without a key, each uuid maps to null
     * in the reply, so onSummaryQueried treats each one as failed.
     */
    public boolean requestShareLinks(List<String> paramList)
    {
      if ((paramList == null) || (paramList.isEmpty()))
        return false;
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(13, -4, 0);
        Map localHashMap = new HashMap();
        for (String str : paramList)
          localHashMap.put(str, null);
        localMessage.obj = localHashMap;
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.getCollectionSummaryType13(paramList);
    }

    /**
     * Same as requestShareLinks but with what=14. Its null entries keep saveUnknownUpdateVersion
     * from running.
     */
    public boolean requestDetails(List<String> paramList)
    {
      if ((paramList == null) || (paramList.isEmpty()))
        return false;
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(14, -4, 0);
        Map localMap = new HashMap();
        for (String str : paramList)
          localMap.put(str, null);
        localMessage.obj = localMap;
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.getCollectionSummaryType14(paramList);
    }

    public boolean deleteFavorites(Bundle paramBundle)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(5, -4, 0);
        localMessage.setData(paramBundle);
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.removeItem(paramBundle, FavoriteService.this.getFavoriteList());
    }

    /**
     * Empty uuids are ignored and not counted. Without a key, the reply maps the uuid to null, so
     * notifyContentQueried reports a failure.
     */
    public void queryContentRemote(String uuid)
    {
      if (TextUtils.isEmpty(uuid))
        return;
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(2, -4, 0);
        Map localMap = new HashMap();
        localMap.put(uuid, null);
        localMessage.obj = localMap;
        localMessage.sendToTarget();
      }
      else
      {
        this.velneliaFacade.requestItemContent(uuid);
      }
    }

    /**
     * Without a key, what=11 carries the item, so onCompatibleHtmlQueried clears pendingContentIds
     * and raises a failed event 7.
     */
    public void requestCompatibleHtml(String uuid, int contentType, FavoriteData paramFavoriteData)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(11, -4, 0);
        localMessage.obj = paramFavoriteData;
        localMessage.sendToTarget();
      }
      else
      {
        this.velneliaFacade.requestCompatibleContent(uuid, contentType, paramFavoriteData);
      }
    }

    /**
     * URLs under that picture host get the server list from QfavSrvAddrManager. Other URLs pass a
     * null list. The download id comes from the caller.
     */
    public boolean downloadFile(FavoriteData paramFavoriteData, long downloadId, String downloadUrl, String savePath)
    {
      List localList = null;
      if (downloadUrl.startsWith("http://shp.qpic.cn"))
        localList = QfavSrvAddrManager.getInstance().getServerList(6);
      return downloadFileRemote(paramFavoriteData, downloadId, 0L, downloadUrl, null, savePath, false, null, localList);
    }

    public boolean downloadFileRemote(FavoriteData paramFavoriteData, long downloadId, long expectSize, String downloadUrl, String tempPath, String savePath, boolean isTempDownload, String cookie, List<ServerAddr> addrList)
    {
      ++FavoriteService.this.pendingRequestCount;
      return this.velneliaFacade.downloadFile(paramFavoriteData, downloadId, expectSize, downloadUrl, tempPath, savePath, isTempDownload, cookie, addrList);
    }

    /**
     * Unlike the other dispatch methods, this one sends without checking for a session key.
     */
    public boolean searchRemote(Bundle paramBundle, FavoriteList paramFavoriteList)
    {
      ++FavoriteService.this.pendingRequestCount;
      return this.velneliaFacade.requestItems(paramBundle, paramFavoriteList);
    }

    public boolean modifyFavoriteRemote(FavoriteData paramFavoriteData, long paramLong)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(4, -4, 0);
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramFavoriteData.getId());
        localBundle.putLong("editTime", paramLong);
        localMessage.setData(localBundle);
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.fileResumeUpload(paramFavoriteData, FavoriteService.this.getFavoriteList(), paramLong);
    }

    public boolean uploadRawPhotos(FavoriteData paramFavoriteData, long paramLong)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(9, -4, 0);
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramFavoriteData.getId());
        localBundle.putLong("editTime", paramLong);
        localMessage.setData(localBundle);
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.picResumeUpload(paramFavoriteData, FavoriteService.this.getFavoriteList(), paramLong);
    }

    /**
     * Items with a uuid already exist on the server, so they go through modifyFavoriteSummary
     * (what=18 reply) instead of a new upload (what=3 reply).
     */
    public boolean uploadFavorite(FavoriteData paramFavoriteData, long paramLong, FavoriteList paramFavoriteList)
    {
      if (!(TextUtils.isEmpty(paramFavoriteData.mUuid)))
        return modifyFavoriteSummary(paramFavoriteData, paramLong);
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(3, -4, 0);
        localMessage.obj = paramFavoriteData;
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramFavoriteData.getId());
        localBundle.putLong("editTime", paramLong);
        localMessage.setData(localBundle);
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.uploadData(paramFavoriteData, paramLong, paramFavoriteList);
    }

    /**
     * The what=19 reply goes to dealUserInfoResult with the item. addAction tells it which path to
     * continue.
     */
    public boolean addFavoriteRemote(FavoriteData paramFavoriteData, int addAction)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(19, -4, 0);
        localMessage.obj = paramFavoriteData;
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.getUserInfo(paramFavoriteData, addAction);
    }

    /**
     * Without a key, a result of 1 is built for each picture, but arg1 -4 sends dealFastUploadPics
     * into its failure branch before the results are read.
     */
    public boolean fastUploadPics(long favId, List<VelneliaCommonMessage.PicInfo> paramList, long editTime)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(8, -4, 0);
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", favId);
        localBundle.putLong("editTime", editTime);
        localMessage.setData(localBundle);
        ArrayList resultList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
          VelneliaCommonMessage.PicInfo localPicInfo = (VelneliaCommonMessage.PicInfo)localIterator.next();
          VelneliaCommonMessage.FastUploadPicResult localFastUploadPicResult = new VelneliaCommonMessage.FastUploadPicResult();
          localFastUploadPicResult.pic_info.set(localPicInfo);
          localFastUploadPicResult.result.set(1);
          resultList.add(localFastUploadPicResult);
        }
        localMessage.obj = resultList;
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.fastUploadPic(favId, paramList, editTime);
    }

    /**
     * Without a key, what=15 carries arg1 3, detail code -4 and an empty result, which
     * dealFastUploadFileResult treats as a transport failure.
     */
    public boolean fastUploadFile(FavoriteData paramFavoriteData)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramFavoriteData.getId());
        localBundle.putLong("detailCode", -4L);
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage();
        localMessage.what = 15;
        localMessage.arg1 = 3;
        localMessage.setData(localBundle);
        localMessage.obj = new VelneliaCommonMessage.FastUploadFileResult();
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.fastUploadFile(paramFavoriteData);
    }

    /**
     * Without a key, what=16 carries arg1 3, the thumb mode and an empty reply, so
     * onDownloadUrlResult fails any forward entry waiting on this id.
     */
    public boolean downloadThumbnail(FavoriteData paramFavoriteData, boolean thumbMode)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramFavoriteData.getId());
        localBundle.putBoolean("thumbMode", thumbMode);
        localBundle.putLong("detailCode", -4L);
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage();
        localMessage.what = 16;
        localMessage.arg1 = 3;
        localMessage.setData(localBundle);
        localMessage.obj = new VelneliaCommonMessage.ApplyDownloadFileMsgRsp();
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.applyDownloadFile(paramFavoriteData, thumbMode);
    }

    /**
     * Without a key, what=17 carries arg1 3 and an empty preview reply.
     */
    public boolean getFilePreviewInfo(FavoriteData paramFavoriteData)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramFavoriteData.getId());
        localBundle.putLong("detailCode", -4L);
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage();
        localMessage.what = 17;
        localMessage.arg1 = 3;
        localMessage.setData(localBundle);
        localMessage.obj = new VelneliaCommonMessage.GetFilePreviewInfoRsp();
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.applyFilePreviewUrl(paramFavoriteData);
    }

    /**
     * The count drops only when the facade accepts the cancel.
     */
    public boolean cancelDownloadRemote(long favId, boolean thumbMode)
    {
      if (this.velneliaFacade.downloadFileById(favId, thumbMode))
      {
        --FavoriteService.this.pendingRequestCount;
        return true;
      }
      return false;
    }

    /**
     * Same as cancelDownloadRemote, through downloadFileRange.
     */
    public boolean cancelUploadRemote(long favId, long downloadId)
    {
      if (this.velneliaFacade.downloadFileRange(favId, downloadId))
      {
        --FavoriteService.this.pendingRequestCount;
        return true;
      }
      return false;
    }

    /**
     * Without a key, what=10 carries the cached item, or null when it is gone from the list.
     */
    public boolean requestShareLink(long paramLong)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(10, -4, 0);
        localMessage.obj = FavoriteService.this.getFavoriteList().getFavorite(paramLong, null);
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramLong);
        localMessage.setData(localBundle);
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.getShareLink(paramLong);
    }

    /**
     * Without a key, what=18 carries the item and its editTime, which dealModifyItem checks as
     * usual.
     */
    public boolean modifyFavoriteSummary(FavoriteData paramFavoriteData, long paramLong)
    {
      ++FavoriteService.this.pendingRequestCount;
      if (!(FavoriteService.this.skeyProvider.hasSkey()))
      {
        Message localMessage = FavoriteService.this.mainHandler.obtainMessage(18, -4, 0);
        localMessage.obj = paramFavoriteData;
        Bundle localBundle = new Bundle();
        localBundle.putLong("id", paramFavoriteData.getId());
        localBundle.putLong("editTime", paramLong);
        localMessage.setData(localBundle);
        localMessage.sendToTarget();
        return false;
      }
      return this.velneliaFacade.modifyItem(paramFavoriteData, FavoriteService.this.getFavoriteList(), paramLong);
    }
  }

  /**
   * Keeps the last key that was not empty, so a lookup that briefly returns nothing does not fail
   * requests.
   */
  class SkeyProvider
  {
    String cachedSkey = "";

    SkeyProvider()
    {
    }

    String get()
    {
      TicketManager localTicketManager = (TicketManager)FavoriteService.this.app.getManager(2);
      String skey = localTicketManager.getSkey(FavoriteService.this.app.getCurrentAccountUin());
      int i = 0;
      // Up to four lookups in all: the first plus three retries while the key stays empty.
      while ((TextUtils.isEmpty(skey)) && (i++ < 3))
        skey = localTicketManager.getSkey(FavoriteService.this.app.getCurrentAccountUin());
      // An empty result keeps the previous key. cachedSkey starts empty, so hasSkey is false until
      // a lookup returns a key.
      String usableSkey = TextUtils.isEmpty(skey) ? this.cachedSkey : skey;
      this.cachedSkey = usableSkey;
      return this.cachedSkey;
    }

    /**
     * Runs a fresh lookup on each call, so each dispatch may make up to four ticket lookups.
     */
    boolean hasSkey()
    {
      get();
      return (!(TextUtils.isEmpty(this.cachedSkey)));
    }
  }

  /**
   * Main-looper handler for FavDBFacade results. It holds the service weakly, so a queued message
   * does not keep the service alive, and it drops messages once the service is gone.
   */
  public static class FavDBHandler extends Handler
  {
    private WeakReference<FavoriteService> serviceRef;

    private FavDBHandler(Looper paramLooper, FavoriteService paramFavoriteService)
    {
      super(paramLooper);
      this.serviceRef = new WeakReference(paramFavoriteService);
    }

    public void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      FavoriteService localFavoriteService = (FavoriteService)this.serviceRef.get();
      if (localFavoriteService == null)
        return;
      switch (paramMessage.what)
      {
      // A search step finished, so the count drops. Without a callback or parameters, the result
      // is discarded.
      case 1:
        localFavoriteService.pendingRequestCount -= 1;
        long searchId = paramMessage.getData().getLong("search_params_id");
        Bundle localBundle = DataCenter.getInstance().getBundle(searchId);
        SearchCallback localSearchCallback = DataCenter.getInstance().getSearchCallback(searchId);
        if ((localSearchCallback == null) || (localBundle == null))
          break;
        Util.logAlways("belbebex.FavoriteService", "SearchComplete|" + paramMessage.getData().toString());
        int requestedCount = paramMessage.getData().getInt("search_params_req_cnt");
        int receivedCount = paramMessage.getData().getInt("search_params_rsp_cnt");
        boolean queryLocalDb = paramMessage.getData().getBoolean("search_params_iterator_querylocaldb");
        boolean remoteEnd = paramMessage.getData().getBoolean("search_params_remote_end");
        // fetch more remote results while the search is still short of requested items
        if ((!(queryLocalDb)) && (receivedCount < requestedCount) && (!(remoteEnd)))
        {
          // Example: 30 requested and 12 received start the next remote page for the remaining 18
          // and reset search_params_end. Otherwise the parameters leave DataCenter.
          localFavoriteService.requestNextSearchPage(searchId);
          localBundle.putInt("search_params_req_cnt", requestedCount - receivedCount);
          localBundle.putBoolean("search_params_end", false);
        }
        else
        {
          DataCenter.getInstance().removeById(searchId);
        }
        // For a global search, the callback must also implement the global search interface, or
        // this cast fails.
        if (localBundle.getBoolean("is_global_search"))
          ((GlobalSearcher.IGlobalSearchCb)localSearchCallback).onMatchResults((List)paramMessage.obj, localBundle);
        else
          localSearchCallback.onSearchResult((List)paramMessage.obj, localBundle);
        break;
      // arg1 carries the favorite id, which limits the ids this path can report to the int range.
      case 3:
        localFavoriteService.notifyContentQueried(true, paramMessage.arg1, (VelneliaCommonMessage.CollectionContent)paramMessage.obj);
        break;
      case 5:
        localFavoriteService.notifyFavoriteUpdated(0 == paramMessage.arg1, (FavoriteData)paramMessage.obj);
        break;
      case 6:
        localFavoriteService.notifySummaryQueried(true, paramMessage.arg1, (VelneliaCommonMessage.Collection)paramMessage.obj);
        break;
      case 7:
        FavDBFacade.SearchGalleryFavListInfo localSearchGalleryFavListInfo = (FavDBFacade.SearchGalleryFavListInfo)paramMessage.obj;
        if (localSearchGalleryFavListInfo.callback == null)
          break;
        localSearchGalleryFavListInfo.callback.onGallerySearchResult(localSearchGalleryFavListInfo.firstLocalId, localSearchGalleryFavListInfo.firstResults, localSearchGalleryFavListInfo.secondLocalId, localSearchGalleryFavListInfo.secondResults);
        break;
      // The uuids in the list are sent to requestDetails, whose reply arrives as what=14.
      case 8:
        List localList = (List)paramMessage.obj;
        if (localList == null)
          break;
        localFavoriteService.requestDispatcher.requestDetails(localList);
        break;
      case 9:
        Set localSet = (Set)paramMessage.obj;
        if (localSet == null)
          break;
        localFavoriteService.notifyUuidChanged(localSet);
        break;
      // The Bundle is the loaded draft, passed to the callback from queryLastDraft.
      case 10:
        ((LastDraftDataCallback)paramMessage.obj).onLastDraftLoaded(paramMessage.getData());
        break;
      case 11:
        GroupQueryCallBack localGroupQueryCallBack = (GroupQueryCallBack)paramMessage.obj;
        localGroupQueryCallBack.onResult(paramMessage.getData());
        break;
      case 12:
        localFavoriteService.notifyForwardDone(paramMessage);
        break;
      case 13:
        localFavoriteService.dealSearchResult(paramMessage);
        break;
      default:
        break;
      }
    }
  }

  public static abstract interface SearchGalleryCallback
  {
    public abstract void onGallerySearchResult(long paramLong1, List<FavoriteData> paramList1, long paramLong2, List<FavoriteData> paramList2);
  }

  public static abstract interface SearchCallback
  {
    public abstract void onSearchResult(List<FavoriteData> paramList, Bundle paramBundle);
  }

  public static abstract interface ItemClickCallback
  {
    public abstract void onItemClick();
  }

  /**
   * Main-looper handler for all network replies. It sends each `what` to its deal/on method,
   * reports the outcome, and lowers pendingRequestCount afterwards.
   */
  static class VelneliaMessageHandler extends Handler
  {
    private WeakReference<FavoriteService> serviceRef;

    private VelneliaMessageHandler(Looper paramLooper, FavoriteService paramFavoriteService)
    {
      super(paramLooper);
      this.serviceRef = new WeakReference(paramFavoriteService);
    }

    /**
     * Success reports code 0. Result -4 (no session key) is reported only while the network is up.
     * Other failures are reported unless they are result 2 with no network or with detail code
     * 9004.
     */
    private static void reportResult(FavoriteService paramFavoriteService, String reportName, int reportType, Message paramMessage)
    {
      if (0 == paramMessage.arg1)
      {
        FavoriteDataReport.reportAction(paramFavoriteService.app, reportName, reportType, paramMessage.arg1, 0, "");
      }
      else if (-4 == paramMessage.arg1)
      {
        boolean netSupported = NetworkUtil.isNetSupport(paramFavoriteService.app.getApplication().getApplicationContext());
        if (netSupported)
        {
          FavoriteDataReport.reportAction(paramFavoriteService.app, reportName, reportType, 3, -4, "account:" + paramFavoriteService.app.getAccount() + ",netok:" + netSupported);
          FavoriteDataReport.reportPerformance(paramFavoriteService.app, reportName, reportType, 3, -4, "");
        }
        else
        {
          Util.logAlways("belbebex.FavoriteService", "VelneliaHandler.DataReport|skey err. net unavailable.");
        }
      }
      else
      {
        boolean netSupported = paramMessage.getData().getBoolean("networkAvailable");
        long detailCode = paramMessage.getData().getLong("detailCode");
        if ((2 == paramMessage.arg1) && ((!(netSupported)) || (9004L == detailCode)))
        {
          QLog.i("belbebex.FavoriteService", 1, "dr. no network, resCode=" + paramMessage.arg1 + ",detailCode=" + detailCode + ",netok=" + netSupported);
        }
        else
        {
          String detailStr = paramMessage.getData().getString("detailStr");
          FavoriteDataReport.reportAction(paramFavoriteService.app, reportName, reportType, paramMessage.arg1, (int)detailCode, detailStr);
          FavoriteDataReport.reportPerformance(paramFavoriteService.app, reportName, reportType, paramMessage.arg1, (int)detailCode, detailStr);
        }
      }
    }

    /**
     * Holds the service weakly and drops replies once the service is gone, and the count is not
     * lowered then.
     */
    public void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      FavoriteService localFavoriteService = (FavoriteService)this.serviceRef.get();
      if (localFavoriteService == null)
        return;
      Bundle localBundle = paramMessage.getData();
      switch (paramMessage.what)
      {
      default:
        return;
      case 1:
        localFavoriteService.dealFetchResult(paramMessage);
        reportResult(localFavoriteService, "Net_FetchFavList", 0, paramMessage);
        break;
      case 2:
        Map contentMap = (Map)paramMessage.obj;
        if (contentMap != null)
        {
          Iterator contentUuidIterator = contentMap.keySet().iterator();
          while (contentUuidIterator.hasNext())
          {
            String uuid = (String)contentUuidIterator.next();
            VelneliaCommonMessage.CollectionContent localCollectionContent = (VelneliaCommonMessage.CollectionContent)contentMap.get(uuid);
            localFavoriteService.notifyContentQueried((0 == paramMessage.arg1) && (localCollectionContent != null), uuid, localCollectionContent);
          }
        }
        reportResult(localFavoriteService, "Net_FetchDetailInfo", 0, paramMessage);
        break;
      case 3:
        localFavoriteService.dealUploadItem(paramMessage);
        reportResult(localFavoriteService, "Net_AddFav", FavoriteDataReport.getReportType((FavoriteData)paramMessage.obj), paramMessage);
        break;
      case 4:
        localFavoriteService.dealPicUploadResult(paramMessage);
        break;
      case 5:
        localFavoriteService.notifyTaskList(paramMessage);
        reportResult(localFavoriteService, "Net_DeleteFav", 0, paramMessage);
        break;
      // Every download report reaches onFileDownloaded, but only type 2 items are reported as
      // photo fetches.
      case 7:
        long downloadId = paramMessage.getData().getLong("downloadId");
        long detailCode = paramMessage.getData().getLong("detailCode");
        String downloadUrl = paramMessage.getData().getString("downloadUrl");
        String downloadSavePath = paramMessage.getData().getString("downloadSavePath");
        String finalSavePath = paramMessage.getData().getString("finalSavePath");
        String detailStr = paramMessage.getData().getString("detailStr");
        localFavoriteService.onFileDownloaded((FavoriteData)paramMessage.obj, downloadId, paramMessage.arg1, detailCode, detailStr, downloadUrl, downloadSavePath, finalSavePath);
        if (((FavoriteData)paramMessage.obj).mType != 2)
          break;
        reportResult(localFavoriteService, "Net_FetchPhoto", 0, paramMessage);
        break;
      case 8:
        localFavoriteService.dealFastUploadPics(paramMessage);
        reportResult(localFavoriteService, "Net_FastUploadPhoto", 0, paramMessage);
        break;
      case 9:
        localFavoriteService.dealRawUploadResult(paramMessage);
        reportResult(localFavoriteService, "Net_RawUploadPhoto", 0, paramMessage);
        break;
      // The item's share URL is the URL onDownloadResult adds to or removes from downloadingUrls.
      case 10:
        FavoriteData localFavoriteData2 = (FavoriteData)paramMessage.obj;
        localFavoriteService.onDownloadResult(paramMessage.arg1, localFavoriteData2, localFavoriteData2.mShare_url);
        reportResult(localFavoriteService, "Net_Forward", 8, paramMessage);
        break;
      case 11:
        FavoriteData localFavoriteData1 = (FavoriteData)paramMessage.obj;
        localFavoriteService.onCompatibleHtmlQueried(0 == paramMessage.arg1, localFavoriteData1);
        reportResult(localFavoriteService, "Net_GetCompatibleHtml", 0, paramMessage);
        break;
      case 12:
        localFavoriteService.onDownloadProgress((FavoriteData)paramMessage.obj, paramMessage.getData());
        return;
      case 13:
        Map summaryMap = (Map)paramMessage.obj;
        if (summaryMap != null)
        {
          Iterator summaryUuidIterator = summaryMap.keySet().iterator();
          while (summaryUuidIterator.hasNext())
          {
            String uuid = (String)summaryUuidIterator.next();
            VelneliaCommonMessage.Collection localCollection = (VelneliaCommonMessage.Collection)summaryMap.get(uuid);
            localFavoriteService.onSummaryQueried((0 == paramMessage.arg1) && (localCollection != null), uuid, localCollection);
          }
        }
        break;
      case 14:
        Map updateMap = (Map)paramMessage.obj;
        // anyMissing becomes 1 when any uuid came back without a collection. The unknown-update
        // version is saved only when all were found.
        int anyMissing = 0;
        if (updateMap != null)
        {
          Iterator updateUuidIterator = updateMap.keySet().iterator();
          while (updateUuidIterator.hasNext())
          {
            String uuid = (String)updateUuidIterator.next();
            VelneliaCommonMessage.Collection updatedCollection = (VelneliaCommonMessage.Collection)updateMap.get(uuid);
            if (updatedCollection != null)
              continue;
            anyMissing = 1;
          }
        }
        if (anyMissing == 0)
          localFavoriteService.saveUnknownUpdateVersion();
        FavDBFacade localFavDBFacade = localFavoriteService.getDbFacade();
        // Every reply map, found or not, goes to asyncFilterExisting, and its result comes back as
        // FavDBHandler what=8 or what=9.
        localFavDBFacade.asyncFilterExisting((Map)paramMessage.obj);
        break;
      case 15:
        localFavoriteService.dealFastUploadFileResult(paramMessage);
        reportResult(localFavoriteService, "Net_FastUploadFile", 0, paramMessage);
        break;
      case 16:
        localFavoriteService.onDownloadUrlResult(paramMessage.getData().getLong("id"), paramMessage.getData().getBoolean("thumbMode"), paramMessage.arg1, Long.valueOf(paramMessage.getData().getLong("detailCode")), (VelneliaCommonMessage.ApplyDownloadFileMsgRsp)paramMessage.obj);
        break;
      case 17:
        localFavoriteService.onPreviewInfoResult(paramMessage.getData().getLong("id"), paramMessage.arg1, paramMessage.getData().getLong("detailCode"), (VelneliaCommonMessage.GetFilePreviewInfoRsp)paramMessage.obj);
        break;
      // Result 1 with detail code 215016 turns the item back into a new local item (status 3, no
      // uuid, no drafts) and adds it again instead of treating the reply as a modify failure.
      case 18:
        if ((1 == paramMessage.arg1) && (215016L == paramMessage.getData().getLong("detailCode")))
        {
          FavoriteData localFavoriteData7 = (FavoriteData)paramMessage.obj;
          localFavoriteData7.mStatus = 3;
          localFavoriteData7.mUuid = "";
          localFavoriteData7.clearDraftsInfo();
          localFavoriteService.addFavorite(localFavoriteData7, false, true, false);
        }
        else
        {
          localFavoriteService.dealModifyItem(paramMessage);
          reportResult(localFavoriteService, "Net_ModifyFav", 0, paramMessage);
        }
        break;
      case 19:
        localFavoriteService.dealUserInfoResult(paramMessage);
        reportResult(localFavoriteService, "Net_GetUserInfo", 0, paramMessage);
        break;
      case 20:
        localFavoriteService.dealGroupModifyResult(paramMessage);
        reportResult(localFavoriteService, "Net_GetCustomGroup", 0, paramMessage);
        break;
      case 21:
        localFavoriteService.dealGroupAdded(paramMessage);
        reportResult(localFavoriteService, "Net_CustomGroupAdd", 0, paramMessage);
        break;
      case 22:
        localFavoriteService.dealGroupRenamed(paramMessage);
        reportResult(localFavoriteService, "Net_CustomGroupMod", 0, paramMessage);
        break;
      case 23:
        localFavoriteService.dealGroupDeleted(paramMessage);
        reportResult(localFavoriteService, "Net_CustomGroupDel", 0, paramMessage);
        // On success, counts the groups with result 0 against all returned groups for the batch
        // delete success rate.
        if (paramMessage.arg1 != 0)
          break;
        HashMap deleteResults = (HashMap)paramMessage.obj;
        if (deleteResults == null)
          break;
        int deletedCount = 0;
        Iterator groupIdIterator = deleteResults.keySet().iterator();
        while (groupIdIterator.hasNext())
        {
          Integer groupId = (Integer)groupIdIterator.next();
          if (((Integer)deleteResults.get(groupId)).intValue() != 0)
            continue;
          ++deletedCount;
        }
        QfavReport.report(localFavoriteService.app, "Net_BatchDelGroupSucRate", 0, 0, deletedCount, deleteResults.size(), "", "");
        Util.logInfoDetailed("belbebexReport", "User_DelGroupBtnClick, sucCnt = " + deletedCount + ", total = " + deleteResults.size());
        break;
      // On success, counts the items with result 0 against all returned items for the batch move
      // success rate.
      case 24:
        localFavoriteService.dealGroupMoved(paramMessage);
        reportResult(localFavoriteService, "Net_CustomGroupModCollection", 0, paramMessage);
        if (paramMessage.arg1 != 0)
          break;
        HashMap moveResults = (HashMap)localBundle.getSerializable("custom_group_collection_mod_result_list");
        if (moveResults == null)
          break;
        int movedCount = 0;
        Iterator favIdIterator = moveResults.keySet().iterator();
        while (favIdIterator.hasNext())
        {
          Long favId = (Long)favIdIterator.next();
          if (((Integer)moveResults.get(favId)).intValue() != 0)
            continue;
          ++movedCount;
        }
        QfavReport.report(localFavoriteService.app, "Net_BatchMovToGroupSucRate", 0, 0, movedCount, moveResults.size(), "", "");
        Util.logInfoDetailed("belbebexReport", "Net_BatchMovToGroupSucRate, sucCnt = " + movedCount + ", total = " + moveResults.size());
        break;
      case 25:
        localFavoriteService.dealGroupIndexList(paramMessage);
        reportResult(localFavoriteService, "Net_GetGroupIndexList", 0, paramMessage);
        break;
      // The four op lists are read in step by index, so they must have equal length. Op codes
      // 20001 and 20027 get report names, and any other op is reported with an empty name.
      case 26:
        ArrayList opList = (ArrayList)localBundle.getSerializable("opList");
        ArrayList opResultList = (ArrayList)localBundle.getSerializable("opResultList");
        ArrayList opDetailList = (ArrayList)localBundle.getSerializable("opDetailList");
        ArrayList opDetailDesList = (ArrayList)localBundle.getSerializable("opDetailDesList");
        if (opList != null)
        {
          int opIdx = 0;
          while (opIdx < opList.size())
          {
            int opCode = ((Integer)opList.get(opIdx)).intValue();
            String reportName = "";
            if (opCode == 20001)
              reportName = "Net_FetchDetailInfo";
            else if (opCode == 20027)
              reportName = "Net_BatchForwardUrl";
            FavoriteDataReport.reportAction(localFavoriteService.app, reportName, 0, ((Integer)opResultList.get(opIdx)).intValue(), ((Long)opDetailList.get(opIdx)).intValue(), (String)opDetailDesList.get(opIdx));
            FavoriteDataReport.reportPerformance(localFavoriteService.app, reportName, 0, ((Integer)opResultList.get(opIdx)).intValue(), ((Long)opDetailList.get(opIdx)).intValue(), (String)opDetailDesList.get(opIdx));
            ++opIdx;
          }
        }
        localFavoriteService.dealForwardResult(paramMessage);
        break;
      }
      // Reached by every case that breaks. The default case and what=12 return first and leave the
      // count unchanged.
      localFavoriteService.pendingRequestCount -= 1;
    }
  }

  public static abstract interface GetGroupListCallBack
  {
    public abstract void onGroupListLoaded();
  }

  /**
   * Plain state holder returned by newListIterator.
   */
  public static class QfavListIterator
  {
    public long mTimestamp = 0L;
    public int mStatus = 0;
    public boolean mHasMore = true;
  }

  /**
   * Called from FavDBHandler what=10 with the Bundle loaded by queryLastDraft.
   */
  public static abstract interface LastDraftDataCallback
  {
    public abstract void onLastDraftLoaded(Bundle paramBundle);
  }

  /**
   * Receives every service event on the thread that raised it, through one of two overloads:
   * events that carry a Message use the second one, and the others pass their values in an Object
   * array.
   */
  public static abstract interface EventListener
  {
    public static final int EVENT_PIC_DOWNLOAD_RESULT = 3;
    public static final int EVENT_LIST_REFRESHED = 4;
    public static final int EVENT_CONTENT_QUERIED = 5;
    public static final int EVENT_FAVORITE_SAVED = 6;
    public static final int EVENT_FAVORITE_UPDATED = 7;
    public static final int EVENT_UPLOAD_PROGRESS = 8;
    public static final int EVENT_SUMMARY_QUERIED = 9;
    public static final int EVENT_UUID_CHANGED = 10;
    public static final int EVENT_FAVORITE_MODIFIED = 11;
    public static final int EVENT_DOWNLOAD_URL_READY = 12;
    public static final int EVENT_PREVIEW_INFO_READY = 13;
    public static final int EVENT_FILE_PROGRESS = 14;
    public static final int EVENT_FAVORITE_ADDED = 15;
    public static final int EVENT_USER_INFO_READY = 16;
    public static final int EVENT_GROUP_MODIFIED = 17;
    public static final int EVENT_GROUP_ADDED = 18;
    public static final int EVENT_GROUP_RENAMED = 19;
    public static final int EVENT_GROUP_DELETED = 20;
    public static final int EVENT_GROUP_MOVED = 21;
    public static final int EVENT_GROUP_INDEX_LOADED = 22;
    public static final int EVENT_GROUPS_DELETED = 23;
    public static final int EVENT_GROUP_FAVS_CHANGED = 24;
    public static final int EVENT_SEARCH_FINISHED = 25;
    public static final int EVENT_FORWARD_DONE = 26;
    public static final int EVENT_DATA_REFRESHED = 27;
    public static final int ADD_FLAG_NONE = 0;
    public static final int ADD_FLAG_FORCE = 1;
    public static final int FILE_STATE_NONE = 0;
    public static final int FILE_STATE_DONE = 1;
    public static final int SHARE_FLAG_NORMAL = 2;
    public static final int SHARE_FLAG_SPECIAL = 2;

    @Deprecated
    public abstract void onEvent(int paramInt, Object... paramArrayOfObject);

    public abstract void onEvent(int paramInt, Message paramMessage);
  }
}
