/*
 * Keeps favorite records, their picture and file resume-upload rows, custom groups and one sync
 * timestamp record in an EntityManager database, with in-memory caches in front. Favorites are
 * read through getFavorite, which checks an id-keyed LRU cache before the database and hands out
 * clones. Writers such as saveFavorite go through updateEntity and then refresh the cache.
 * queryFavorites builds paged list queries from category, group and pin filters and merges pinned,
 * status-3 and status-0 rows. Group data has its own cache, filled lazily with synthetic "all" and
 * default entries whose counts are derived from the stored totals. Three monitors are used: the
 * object itself for favorites, groupCache for groups and timeStampLock for the timestamp; where
 * they nest, the code takes them in that order.
 */
package com.belbebex.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.util.Util;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.LRULinkedHashMap;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;

public class FavoriteList
{
  private static final String TAG = "belbebex.FavoriteList";
  /**
   * Single timestamp record, loaded lazily by ensureTimeStamp and only read or written while
   * timeStampLock is held.
   */
  private FavoriteTimeStamp timeStamp = null;
  /**
   * Empty array used only as a monitor for timeStamp, so the timestamp getters can run without the
   * object lock.
   */
  private byte[] timeStampLock = new byte[0];
  /**
   * Lazily built by getDefaultGroup and reused; getAllFavoriteGroupList overwrites its counts on
   * every call.
   */
  private FavoriteGroupData defaultGroup = null;
  private FavoriteGroupData allGroup = null;
  private EntityManager entityManager;
  /**
   * Keyed by row id and built with 100 as its size. It holds the master objects, while callers of
   * getFavorite and queryFavorites receive clones.
   */
  private LRULinkedHashMap<Long, FavoriteData> favoriteCache = new LRULinkedHashMap(100);
  /**
   * Keyed by mCustomGroupId. It also holds the synthetic entries stored under 0 and ALL_GROUP_ID.
   */
  private LRULinkedHashMap<Long, FavoriteGroupData> groupCache = new LRULinkedHashMap(60);
  private AppRuntime mApp;
  /**
   * Set to true only by getAllFavoriteGroupList. getGroupList and clearAll reset it, so the next
   * lazy reader rebuilds the synthetic entries.
   */
  private boolean groupCacheLoaded = false;
  /**
   * Holds -1 until setTop first reads the highest stored mTopSeq. After that it is advanced in
   * memory by each pin.
   */
  private long maxTopSeq = -1L;
  
  public FavoriteList(AppRuntime app, EntityManager manager)
  {
    this.mApp = app;
    this.entityManager = manager;
  }
  
  /**
   * Returns ids of rows with status 3 and reupload flag 0, newest modification first, and caches
   * each row it returns. Returns null when the query yields null.
   */
  public synchronized List<Long> getLocalIdListWithoutAutoReupload()
  {
    List list = this.entityManager.query(FavoriteData.class, true, "mStatus=? and mReuploadFlag=?", new String[] { "3", "0" }, null, null, "mModifyTime desc", null);
    if (list == null) {
      return null;
    }
    ArrayList<Long> ids = new ArrayList<>(list.size());
    for (FavoriteData data : (List<FavoriteData>)list)
    {
      // Rows with a non-zero draft status are left out of both the cache and the result.
      if (data.mDraftStatu != 0)
      {
        QLog.i("belbebex.FavoriteList", 1, "getLocalIdListWithoutAutoReupload|draft, no need reupload. fav:" + data.toSimpleString());
        continue;
      }
      this.favoriteCache.put(data.getId(), data);
      ids.add(Long.valueOf(data.getId()));
    }
    return ids;
  }
  
  /**
   * Finds the most recently modified row whose status is not 2, the value markFavoriteDeleted
   * writes. The upper bound of Long.MAX_VALUE lets every time pass, and the limit of 1 keeps only
   * the newest row.
   */
  public synchronized FavoriteData getLatestFavorite()
  {
    FavoriteData data = null;
    String[] args = new String[2];
    args[0] = String.valueOf(2);
    args[1] = String.valueOf(Long.MAX_VALUE);
    List list = this.entityManager.query(FavoriteData.class, true, "mStatus<>? and mModifyTime<?", args, null, null, "mModifyTime desc", String.valueOf(1));
    if (list != null)
    {
      data = (FavoriteData)list.get(0);
      if (data != null) {
        this.favoriteCache.put(data.getId(), data);
      }
    }
    return data;
  }
  
  /**
   * Newest row with draft status 1. The row is returned as the manager gives it, without going
   * through the cache or being cloned.
   */
  public synchronized FavoriteData findDraftStatus1()
  {
    FavoriteData data = null;
    List list = this.entityManager.query(FavoriteData.class, true, "mDraftStatu=?", new String[] { "1" }, null, null, "mModifyTime desc", "1");
    if ((list != null) && (list.size() != 0)) {
      data = (FavoriteData)list.get(0);
    }
    return data;
  }
  
  /**
   * Same as findDraftStatus1, but for draft status 2.
   */
  public synchronized FavoriteData findDraftStatus2()
  {
    FavoriteData data = null;
    List list = this.entityManager.query(FavoriteData.class, true, "mDraftStatu=?", new String[] { "2" }, null, null, "mModifyTime desc", "1");
    if ((list != null) && (list.size() != 0)) {
      data = (FavoriteData)list.get(0);
    }
    return data;
  }
  
  /**
   * An id of -1 skips both the cache and the id lookup and goes straight to the uuid lookup. A
   * cache hit returns before uuid is consulted. A row found in the database is cached, and the
   * caller gets a clone. For example, getFavorite(-1, "") returns null because neither lookup
   * runs.
   */
  public synchronized FavoriteData getFavorite(long id, String uuid)
  {
    FavoriteData data = null;
    if (-1L != id)
    {
      FavoriteData cached = this.favoriteCache.get(id);
      if (cached != null) {
        return cached.clone();
      }
      data = (FavoriteData)this.entityManager.find(FavoriteData.class, id);
    }
    if ((data == null) && (!TextUtils.isEmpty(uuid))) {
      data = (FavoriteData)this.entityManager.find(FavoriteData.class, "mUuid=?", new String[] { uuid });
    }
    if (data == null) {
      return null;
    }
    this.favoriteCache.put(data.getId(), data);
    return data.clone();
  }
  
  /**
   * Edits a clone obtained from getFavorite, persists it, then stores that clone as the cached
   * master. Returns content once the row is found, whatever updateEntity reports.
   */
  public synchronized VelneliaCommonMessage.CollectionContent setCollectionContent(long id, VelneliaCommonMessage.CollectionContent content)
  {
    if (content == null) {
      return null;
    }
    FavoriteData data = getFavorite(id, null);
    if (data == null) {
      return null;
    }
    data.setCollectionContent(content);
    updateEntity(data);
    this.favoriteCache.put(data.getId(), data);
    return content;
  }
  
  /**
   * Unlike setCollectionContent, this returns the result of the database write. A null compatible
   * content on the input returns false before any lookup.
   */
  public synchronized boolean updateCompatibleContent(FavoriteData favoriteData)
  {
    if (favoriteData.getCompatibleContent() == null) {
      return false;
    }
    FavoriteData data = getFavorite(favoriteData.getId(), null);
    if (data == null) {
      return false;
    }
    data.setCompatibleContent(favoriteData.getCompatibleContent());
    boolean updated = updateEntity(data);
    this.favoriteCache.put(data.getId(), data);
    return updated;
  }
  
  /**
   * Returns the given url once the row exists, even if the write does not succeed. A null url
   * changes nothing.
   */
  public synchronized String updateShareUrl(long id, String shareUrl)
  {
    if (shareUrl == null) {
      return null;
    }
    FavoriteData data = getFavorite(id, null);
    if (data == null) {
      return null;
    }
    data.mShare_url = shareUrl;
    updateEntity(data);
    this.favoriteCache.put(data.getId(), data);
    return shareUrl;
  }
  
  /**
   * Looks for a stored match by id, then by uuid when the id misses. When one is found,
   * copyIdAndStatus is applied from it before the write. Only a write that succeeds refreshes the
   * cache, with a clone so the caller's object stays separate.
   */
  public synchronized boolean saveFavorite(FavoriteData favoriteData, FavoriteData other)
  {
    if (favoriteData == null) {
      return false;
    }
    FavoriteData existing = getFavorite(favoriteData.getId(), favoriteData.mUuid);
    if (existing != null) {
      favoriteData.copyIdAndStatus(existing);
    }
    boolean updated = updateEntity(favoriteData);
    if (updated) {
      this.favoriteCache.put(favoriteData.getId(), favoriteData.clone());
    }
    // Favorites from other businesses also get a BizRelatedData entry keyed by bid and biz key,
    // whether or not the write succeeded.
    if (favoriteData.isFromOtherBiz())
    {
      String bizKey = favoriteData.getBizKey();
      BizRelatedData.addBizRelatedData(this.mApp, this.entityManager, favoriteData.mBid, bizKey, favoriteData.mUuid);
    }
    return updated;
  }
  
  /**
   * Soft delete: the row stays in the table with mStatus 2, which getDeletedList later reports.
   * The cache entry is dropped first so getFavorite rereads the changed row.
   */
  public boolean markFavoriteDeleted(long id)
  {
    synchronized (this)
    {
      this.favoriteCache.remove(id);
      ContentValues values = new ContentValues();
      values.put("mStatus", Integer.valueOf(2));
      return this.entityManager.update(FavoriteData.class.getSimpleName(), values, "_id=?", new String[] { String.valueOf(id) });
    }
  }
  
  /**
   * A missing favorite counts as already removed and returns true. The biz relation is deleted
   * before the row, and the row removal is tried a second time if the first attempt fails.
   */
  public synchronized boolean removeFavorite(long id)
  {
    FavoriteData data = getFavorite(id, null);
    if (data == null) {
      return true;
    }
    if (data.isFromOtherBiz())
    {
      String bizKey = data.getBizKey();
      BizRelatedData.delBizRelatedData(this.mApp, this.entityManager, data.mBid, bizKey);
    }
    boolean removed = this.entityManager.remove(data);
    this.favoriteCache.remove(id);
    if (!removed)
    {
      removed = this.entityManager.remove(data);
      if (!removed) {
        QLog.i("belbebex", 1, "removeFavorite failed,id=" + id);
      }
    }
    // Picture resume rows are deleted only for a row that was actually removed and had status 3.
    // Their individual results are only logged.
    if ((removed) && (3 == data.mStatus))
    {
      List<PicResumeUploadEntity> entities = getPicResumeEntities(id);
      if (entities != null)
      {
        for (PicResumeUploadEntity entity : entities)
        {
          boolean entityRemoved = removeEntity(entity);
          if (QLog.isDevelopLevel()) {
            QLog.i("belbebex.FavoriteList", 4, "delFavorite|del picresume entity. suc=" + entityRemoved + ",favid=" + entity.mFavLocalId + ",picIdx=" + entity.mPicIdx + ",svrPicId=" + entity.mPicSvrId);
          }
        }
      }
    }
    return removed;
  }
  
  /**
   * Drops the favorite, timestamp, picture resume and group tables inside one transaction. Returns
   * true only when the commit is reached.
   */
  public synchronized boolean clearAll()
  {
    boolean cleared = false;
    this.entityManager.getTransaction().begin();
    try
    {
      this.entityManager.drop(FavoriteData.class.getSimpleName());
      this.entityManager.drop(FavoriteTimeStamp.class.getSimpleName());
      this.entityManager.drop(PicResumeUploadEntity.class.getSimpleName());
      this.entityManager.drop(FavoriteGroupData.class.getSimpleName());
      BizRelatedData.clearCache(this.mApp, this.entityManager);
      this.entityManager.getTransaction().commit();
      cleared = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The finally block resets the caches and installs a fresh in-memory timestamp even when the
      // drop failed. Because of this, ensureTimeStamp will not reload the old record afterwards.
      this.entityManager.getTransaction().end();
      this.favoriteCache.clear();
      this.groupCache.clear();
      this.groupCacheLoaded = false;
      synchronized (this.timeStampLock)
      {
        this.timeStamp = new FavoriteTimeStamp();
      }
    }
    return cleared;
  }
  
  /**
   * Chooses between insert and update by the entity's status. A status of 1000 goes through
   * persistOrReplace, and success is judged by the status becoming 1001 afterwards. Statuses 1001
   * and 1002 go through update. Any other status returns false without touching the database.
   */
  public synchronized boolean updateEntity(Entity entity)
  {
    if (entity.getStatus() == 1000)
    {
      this.entityManager.persistOrReplace(entity);
      return entity.getStatus() == 1001;
    }
    if ((entity.getStatus() != 1001) && (entity.getStatus() != 1002)) {
      return false;
    }
    boolean updated = this.entityManager.update(entity);
    // The cache holds the master copy, so an updated favorite replaces it there too.
    if (updated && entity instanceof FavoriteData) {
      this.favoriteCache.put(((FavoriteData)entity).getId(), ((FavoriteData)entity).clone());
    }
    return updated;
  }
  
  public synchronized boolean removeEntity(Entity entity)
  {
    return this.entityManager.remove(entity);
  }
  
  /**
   * Counts rows in the database with status 3 or 0. This is separate from getTotalCnt, which
   * returns the stored mTotalCnt value. Any query error is logged and gives 0.
   */
  public synchronized int getTotalCount()
  {
    int count = 0;
    Cursor cursor = null;
    try
    {
      cursor = this.entityManager.query(true, FavoriteData.class.getSimpleName(), new String[] { "count(*)" }, "mStatus in (?,?)", new String[] { "3", "0" }, null, null, null, null);
      if ((cursor != null) && (cursor.moveToFirst())) {
        count = (int)cursor.getLong(0);
      }
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.e("belbebex", 2, "belbebex.FavoriteList|total|ext:" + e.getMessage());
      }
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    if (QLog.isDevelopLevel()) {
      QLog.i("belbebex", 4, "belbebex.FavoriteList|total|" + count);
    }
    return count;
  }
  
  /**
   * Goes through getFavorite, so a cached row answers without a database read. Returns null for an
   * unknown id.
   */
  public synchronized String getUuid(long id)
  {
    FavoriteData data = getFavorite(id, null);
    if (data != null) {
      return data.mUuid;
    }
    return null;
  }
  
  /**
   * Callers must hold timeStampLock. The first stored timestamp row is read once; if there is
   * none, a new unsaved record is used until a setter persists it.
   */
  private void ensureTimeStamp()
  {
    if (this.timeStamp == null)
    {
      this.timeStamp = ((FavoriteTimeStamp)this.entityManager.find(FavoriteTimeStamp.class, null, null));
      if (this.timeStamp == null) {
        this.timeStamp = new FavoriteTimeStamp();
      }
    }
  }
  
  /**
   * The top mark only moves forward and the bottom mark only moves back, unless the stored bottom
   * is 0 or less, in which case any bottom is taken. A value of -1 means leave that mark
   * unchanged. For example, with a stored top of 100 and bottom of 50, the call (120, 60, false,
   * false) raises top to 120 and keeps bottom at 50. The record is written only when something
   * changed, and the result is the write's success.
   */
  public synchronized boolean updateTimeStamp(long topTimeStamp, long bottomTimeStamp, boolean bottomEnd, boolean updateBottomEnd)
  {
    boolean changed = false;
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      if ((topTimeStamp != -1L) && (topTimeStamp > this.timeStamp.mTimeStamp))
      {
        this.timeStamp.mTimeStamp = topTimeStamp;
        changed = true;
      }
      if ((bottomTimeStamp != -1L) && ((bottomTimeStamp < this.timeStamp.mBottomTimeStamp) || (this.timeStamp.mBottomTimeStamp <= 0L)))
      {
        this.timeStamp.mBottomTimeStamp = bottomTimeStamp;
        changed = true;
      }
      // The bottom-end flag is stored as 1 or 0, and only when updateBottomEnd is true.
      long bottomEndFlag = 0L;
      if (updateBottomEnd)
      {
        FavoriteTimeStamp stamp = this.timeStamp;
        if (bottomEnd) {
          bottomEndFlag = 1L;
        }
        stamp.mBottomEnd = bottomEndFlag;
        changed = true;
      }
      if (changed) {
        changed = updateEntity(this.timeStamp);
      }
      return changed;
    }
  }
  
  /**
   * True only when the stored flag equals 1.
   */
  public boolean isBottomEnd()
  {
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      boolean bottomEnd = false;
      if (this.timeStamp.mBottomEnd == 1L) {
        bottomEnd = true;
      }
      return bottomEnd;
    }
  }
  
  public long getBottomTimeStamp()
  {
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      return this.timeStamp.mBottomTimeStamp;
    }
  }
  
  public long getTimeStamp()
  {
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      return this.timeStamp.mTimeStamp;
    }
  }
  
  public long getGroupIdModifyTime()
  {
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      return this.timeStamp.mGroupIdModifyTime;
    }
  }
  
  /**
   * Takes the object lock before timeStampLock, because updateEntity also synchronizes on this
   * object.
   */
  public synchronized boolean setGroupIdModifyTime(long groupIdModifyTime)
  {
    boolean saved;
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      this.timeStamp.mGroupIdModifyTime = groupIdModifyTime;
      saved = updateEntity(this.timeStamp);
    }
    return saved;
  }
  
  public long getGroupModifyTime()
  {
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      return this.timeStamp.mGroupModifyTime;
    }
  }
  
  public synchronized boolean setGroupModifyTime(long groupModifyTime)
  {
    boolean saved;
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      this.timeStamp.mGroupModifyTime = groupModifyTime;
      saved = updateEntity(this.timeStamp);
    }
    return saved;
  }
  
  /**
   * Both counts are stored in the same write. getAllFavoriteGroupList derives the default and
   * "all" group totals from mTotalCnt.
   */
  public synchronized boolean updateCounts(long totalCnt, long groupMaxCnt)
  {
    boolean saved;
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      this.timeStamp.mTotalCnt = totalCnt;
      this.timeStamp.mGroupMaxCnt = groupMaxCnt;
      saved = updateEntity(this.timeStamp);
    }
    return saved;
  }
  
  public long getGroupMaxCnt()
  {
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      return this.timeStamp.mGroupMaxCnt;
    }
  }
  
  public long getTotalCnt()
  {
    synchronized (this.timeStampLock)
    {
      ensureTimeStamp();
      return this.timeStamp.mTotalCnt;
    }
  }
  
  /**
   * Returns -1 when no row has this uuid. Unlike getFavorite, the row is neither cached nor looked
   * up in the cache.
   */
  public synchronized long getIdByUuid(String uuid)
  {
    long id = -1;
    List list = this.entityManager.query(FavoriteData.class, true, "mUuid=?", new String[] { uuid }, null, null, null, "1");
    if ((list != null) && (list.size() > 0)) {
      id = ((FavoriteData)list.get(0)).getId();
    }
    return id;
  }
  
  public synchronized VelneliaCommonMessage.CollectionContent getCollectionContent(long id)
  {
    VelneliaCommonMessage.CollectionContent content = null;
    FavoriteData data = getFavorite(id, null);
    if (data != null) {
      content = data.getCollectionContent();
    }
    return content;
  }
  
  public synchronized void clearCache()
  {
    this.favoriteCache.clear();
  }
  
  /**
   * Pairs the id and uuid of every row with status 2. Rows with an empty uuid are logged and left
   * out. Returns null only when the query itself yields null.
   */
  public synchronized List<Pair<Long, String>> getDeletedList()
  {
    List list = this.entityManager.query(FavoriteData.class, true, "mStatus=?", new String[] { "2" }, null, null, null, null);
    if (list == null) {
      return null;
    }
    List<Pair<Long, String>> deleted = new ArrayList<>(list.size());
    for (FavoriteData data : (List<FavoriteData>)list)
    {
      if (!TextUtils.isEmpty(data.mUuid)) {
        deleted.add(Pair.create(Long.valueOf(data.getId()), data.mUuid));
      } else {
        QLog.e("belbebex.FavoriteList", 1, "getLocalDeletedList: uuid empty. favid=" + data.getId() + ",favType=" + data.mType + ",favStatus=" + data.mStatus);
      }
    }
    return deleted;
  }
  
  // Returns pinned entries first, then entries with status 3, then entries with status 0 to fill up the count.
  public synchronized List<FavoriteData> queryFavorites(int type, long modifyTime, int category, int count, long groupId, long topSeq)
  {
    // Status-3 rows are included only on the first page (modifyTime 0) or for type 3. A modifyTime
    // of 0 becomes Long.MAX_VALUE so that the "mModifyTime<?" bound matches every row.
    boolean includeLocal = (0L == modifyTime) || (3 == type);
    if ((includeLocal) && (0L == modifyTime)) {
      modifyTime = Long.MAX_VALUE;
    }
    String excludeGroups = "";
    // For the default group, every known custom group id is excluded, so the page shows favorites
    // in no listed group. For example, groups 5 and 7 produce " and mCustomGroupId not in (5,7)".
    // The ids are written into the SQL text rather than bound.
    if (groupId == FavoriteGroupData.DEFAULT_GROUP_ID)
    {
      List<FavoriteGroupData> groups = getGroupList();
      if ((groups != null) && (!groups.isEmpty()))
      {
        String clause = "" + " and mCustomGroupId not in (";
        for (int j = 0; j < groups.size(); j++)
        {
          clause = clause + groups.get(j).mCustomGroupId;
          if (j != groups.size() - 1) {
            clause = clause + ",";
          }
        }
        excludeGroups = clause + ")";
      }
    }
    String topSelection = null;
    String[] topArgs = null;
    // Pinned rows have mTopSeq above 0. Only those below topSeq are fetched, which pages the
    // pinned block downward. Inside a real group the pinned query filters by group; otherwise it
    // uses excludeGroups, which is empty unless groupId is the default group.
    if (topSeq != -1L)
    {
      if (groupId > 0L)
      {
        topArgs = new String[] { "" + topSeq, "" + groupId };
        topSelection = "mTopSeq > 0 and mTopSeq < ? and mCustomGroupId=? ";
      }
      else
      {
        topSelection = "mTopSeq > 0 and mTopSeq < ? " + excludeGroups;
        topArgs = new String[] { "" + topSeq };
      }
    }
    boolean inGroup = groupId > 0L;
    String selection;
    String[] localArgs;
    String[] syncedArgs;
    // Each category adds its own type, bid or mCategory filter. Every case builds two argument
    // arrays that differ only in the first, status value: "3" for localArgs and "0" for
    // syncedArgs. Unknown categories fall to default, which matches case 0.
    switch (category)
    {
    case 0:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime };
      syncedArgs = new String[] { "0", "" + modifyTime };
      break;
    case 1:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mType in (?,?) and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "2", "8", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "2", "8", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mType in (?,?)" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "2", "8" };
      syncedArgs = new String[] { "0", "" + modifyTime, "2", "8" };
      break;
    case 2:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mType=? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "3", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "3", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mType=?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "3" };
      syncedArgs = new String[] { "0", "" + modifyTime, "3" };
      break;
    case 3:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mType in (?,?) and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "4", "9", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "4", "9", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mType in (?,?)" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "4", "9" };
      syncedArgs = new String[] { "0", "" + modifyTime, "4", "9" };
      break;
    case 4:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mType=? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "6", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "6", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mType=?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "6" };
      syncedArgs = new String[] { "0", "" + modifyTime, "6" };
      break;
    case 5:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mBid!=? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "1", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "1", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mBid!=?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "1" };
      syncedArgs = new String[] { "0", "" + modifyTime, "1" };
      break;
    case 6:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mCategory=? and mBid=? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "3", "1", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "3", "1", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mCategory=? and mBid=?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "3", "1" };
      syncedArgs = new String[] { "0", "" + modifyTime, "3", "1" };
      break;
    case 7:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mCategory=? and mBid=? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "2", "1", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "2", "1", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mCategory=? and mBid=?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "2", "1" };
      syncedArgs = new String[] { "0", "" + modifyTime, "2", "1" };
      break;
    case 8:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mCategory=? and mBid=? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "5", "1", "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "5", "1", "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<? and mCategory=? and mBid=?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime, "5", "1" };
      syncedArgs = new String[] { "0", "" + modifyTime, "5", "1" };
      break;
    default:
      if (inGroup)
      {
        selection = "mStatus=? and mModifyTime<? and mCustomGroupId=?";
        localArgs = new String[] { "3", "" + modifyTime, "" + groupId };
        syncedArgs = new String[] { "0", "" + modifyTime, "" + groupId };
        break;
      }
      selection = "mStatus=? and mModifyTime<?" + excludeGroups;
      localArgs = new String[] { "3", "" + modifyTime };
      syncedArgs = new String[] { "0", "" + modifyTime };
      break;
    }
    // When pinned rows are fetched separately, they are kept out of the main queries so none
    // appears twice.
    if (topSeq != -1L) {
      selection = selection + " and mTopSeq = 0";
    }
    List topList = null;
    if (topSeq != -1L) {
      topList = this.entityManager.query(FavoriteData.class, true, topSelection, topArgs, null, null, "mTopSeq desc", "" + count);
    }
    // When the status-3 query ran, remaining is recomputed from its size alone. For example, with
    // a count of 20 and 5 status-3 rows, the status-0 query is limited to 15. No status-0 query
    // runs once remaining reaches 0.
    int remaining = count;
    if (topList != null) {
      remaining = count - topList.size();
    }
    List localList = null;
    if (includeLocal) {
      localList = this.entityManager.query(FavoriteData.class, true, selection, localArgs, null, null, "mModifyTime desc", "" + count);
    }
    if (localList != null) {
      remaining = count - localList.size();
    }
    List syncedList = null;
    if (remaining > 0) {
      syncedList = this.entityManager.query(FavoriteData.class, true, selection, syncedArgs, null, null, "mModifyTime desc", "" + remaining);
    }
    // Each row's original object goes into the cache and a clone goes into the result, in the
    // order pinned, status 3, status 0.
    List<FavoriteData> result = new ArrayList<>();
    if (topList != null)
    {
      for (FavoriteData data : (List<FavoriteData>)topList)
      {
        this.favoriteCache.put(data.getId(), data);
        result.add(data.clone());
      }
    }
    if (localList != null)
    {
      for (FavoriteData data : (List<FavoriteData>)localList)
      {
        this.favoriteCache.put(data.getId(), data);
        result.add(data.clone());
      }
    }
    if (syncedList != null)
    {
      for (FavoriteData data : (List<FavoriteData>)syncedList)
      {
        this.favoriteCache.put(data.getId(), data);
        result.add(data.clone());
      }
    }
    return result;
  }
  
  /**
   * Rows with status 0 and type 0. The manager's list is returned directly, without caching or
   * cloning.
   */
  public synchronized List<FavoriteData> getPendingFavorites()
  {
    return this.entityManager.query(FavoriteData.class, true, "mStatus=? and mType=?", new String[] { "0", "0" }, null, null, null, null);
  }
  
  /**
   * Ascending paging reads rows newer than modifyTime with type 2 or 8. Status-0 rows are read
   * only for type 0, and status-3 rows fill the rest of the count. For type 0 the status-3 bound
   * is 0, so every status-3 row of those types qualifies. These rows are neither cached nor
   * cloned.
   */
  public synchronized List<FavoriteData> queryFavoritesByPage(int type, long modifyTime, int count, boolean ascending)
  {
    if (ascending)
    {
      String[] localArgs = { "3", "" + (type == 0 ? 0L : modifyTime), "2", "8" };
      String[] syncedArgs = { "0", "" + modifyTime, "2", "8" };
      List second = null;
      List first = null;
      if (type == 0) {
        first = this.entityManager.query(FavoriteData.class, true, "mStatus=? and mModifyTime>? and mType in (?,?)", syncedArgs, null, null, "mModifyTime asc", "" + count);
      }
      if (first != null) {
        count -= first.size();
      }
      if (count > 0) {
        second = this.entityManager.query(FavoriteData.class, true, "mStatus=? and mModifyTime>? and mType in (?,?)", localArgs, null, null, "mModifyTime asc", "" + count);
      }
      if (first != null)
      {
        if (second != null) {
          first.addAll(second);
        }
        return first;
      }
      return second;
    }
    // Descending paging uses queryFavorites with category 1, groupId -1 and topSeq -1, so no
    // pinned query runs.
    return queryFavorites(type, modifyTime, 1, count, -1L, -1L);
  }
  
  /**
   * Looks the row up by uuid only. The stored type is replaced only while it is still 0 and the
   * mapped type is non-zero, and the summary is written in the same update. A collection without a
   * summary returns false.
   */
  public synchronized boolean updateTypeAndSummary(String uuid, VelneliaCommonMessage.Collection collection)
  {
    if (collection == null) {
      return false;
    }
    FavoriteData data = getFavorite(-1L, uuid);
    if (data == null) {
      return false;
    }
    if (!collection.summary.has()) {
      return false;
    }
    int favType = VelneliaMessageHelper.mapVelneliaTypeToFavorite(collection.type.get());
    if ((data.mType == 0) && (favType != 0))
    {
      data.mType = favType;
      data.setCollectionSummary((VelneliaCommonMessage.CollectionSummary)collection.summary.get());
      boolean updated = updateEntity(data);
      if (updated) {
        this.favoriteCache.put(data.getId(), data);
      }
      return updated;
    }
    return false;
  }
  
  public synchronized boolean updateShareUrlFromCollection(long id, String uuid, VelneliaCommonMessage.Collection collection)
  {
    if (collection == null) {
      return false;
    }
    FavoriteData data = getFavorite(id, uuid);
    if (data == null) {
      return false;
    }
    // Only a present, non-empty share url is written. Otherwise the method returns false and the
    // row stays as it was.
    if ((collection.share_url.has()) && (!TextUtils.isEmpty(collection.share_url.get())))
    {
      data.mShare_url = collection.share_url.get();
      boolean updated = updateEntity(data);
      if (updated) {
        this.favoriteCache.put(data.getId(), data);
      }
      return updated;
    }
    return false;
  }
  
  /**
   * Looks up the resume row for one picture index of a favorite. Returns whatever find gives when
   * no row matches.
   */
  public synchronized PicResumeUploadEntity findPicResumeUploadEntity(long favLocalId, long picIdx)
  {
    return (PicResumeUploadEntity)this.entityManager.find(PicResumeUploadEntity.class, "mFavLocalId=? and mPicIdx=?", new String[] { "" + favLocalId, "" + picIdx });
  }
  
  /**
   * The table name is taken from a new instance. The id is written into the SQL text, and this
   * method runs without taking the object lock. Reflection failures are only printed, so nothing
   * is deleted in that case.
   */
  public void deletePicResumeEntities(long favLocalId)
  {
    try
    {
      String table = ((PicResumeUploadEntity)PicResumeUploadEntity.class.newInstance()).getTableName();
      this.entityManager.execSQL("delete from " + table + " where mFavLocalId=" + favLocalId);
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Same as deletePicResumeEntities, but for file resume rows.
   */
  public void deleteFileResumeEntities(long favLocalId)
  {
    try
    {
      String table = ((FileResumeUploadEntity)FileResumeUploadEntity.class.newInstance()).getTableName();
      this.entityManager.execSQL("delete from " + table + " where mFavLocalId=" + favLocalId);
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
  }
  
  public synchronized List<PicResumeUploadEntity> getPicResumeEntities(long favLocalId)
  {
    return this.entityManager.query(PicResumeUploadEntity.class, true, "mFavLocalId=?", new String[] { "" + favLocalId }, null, null, null, null);
  }
  
  public synchronized List<FileResumeUploadEntity> getFileResumeEntities(long favLocalId)
  {
    return this.entityManager.query(FileResumeUploadEntity.class, true, "mFavLocalId=?", new String[] { "" + favLocalId }, null, null, null, null);
  }
  
  /**
   * Any stored row with the same uuid is fully removed first, including its cache entry, biz
   * relation and picture resume rows. After that, saveFavorite finds no match by uuid and writes
   * favoriteData without copying from the old row.
   */
  public synchronized void saveAndDelFavorite(FavoriteData favoriteData)
  {
    FavoriteData oldData = getFavorite(-1L, favoriteData.mUuid);
    if (oldData != null)
    {
      Util.logAlways("belbebex", "saveAndDelFavoriteData|oldFavoriteData:" + oldData.toSimpleString());
      removeFavorite(oldData.getId());
    }
    saveFavorite(favoriteData, null);
  }
  
  /**
   * Fills the group cache on first use. On a miss, a database lookup by row id is tried when id is
   * not -1; that result is returned without being cached.
   */
  public FavoriteGroupData getFavoriteGroup(long groupId, long id)
  {
    synchronized (this.groupCache)
    {
      if (!this.groupCacheLoaded) {
        getAllFavoriteGroupList();
      }
      FavoriteGroupData group = this.groupCache.get(groupId);
      if ((group == null) && (-1L != id)) {
        return (FavoriteGroupData)this.entityManager.find(FavoriteGroupData.class, id);
      }
      return group;
    }
  }
  
  /**
   * Removes only the group's own row and cache entry. Favorites still carrying this mCustomGroupId
   * are not touched. Returns false when the table name cannot be obtained.
   */
  public boolean deleteGroup(long groupId)
  {
    synchronized (this.groupCache)
    {
      if (this.groupCache.containsKey(groupId)) {
        this.groupCache.remove(groupId);
      }
      try
      {
        String table = ((FavoriteGroupData)FavoriteGroupData.class.newInstance()).getTableName();
        return this.entityManager.execSQL("delete from " + table + " where mCustomGroupId=" + groupId);
      }
      catch (InstantiationException e)
      {
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      return false;
    }
  }
  
  /**
   * Keeps deleting after a failure and reports false if any group failed. deleteGroup re-enters
   * the groupCache monitor, which Java allows for the same thread.
   */
  public boolean deleteAllGroups()
  {
    synchronized (this.groupCache)
    {
      List list = this.entityManager.query(FavoriteGroupData.class, true, null, null, null, null, "mCreateTime asc", null);
      boolean result = true;
      if (list != null)
      {
        for (FavoriteGroupData group : (List<FavoriteGroupData>)list)
        {
          if (!deleteGroup(group.mCustomGroupId)) {
            result = false;
          }
        }
      }
      return result;
    }
  }
  
  /**
   * Returns the custom groups from the database, oldest first, each with mLocalCount set to its
   * number of status-3 favorites. The cache is refilled with these groups only, so
   * groupCacheLoaded is reset to let the next lazy reader add the synthetic entries. The result is
   * never null.
   */
  public List<FavoriteGroupData> getGroupList()
  {
    synchronized (this.groupCache)
    {
      List list = this.entityManager.query(FavoriteGroupData.class, true, null, null, null, null, "mCreateTime asc", null);
      if (list != null)
      {
        for (FavoriteGroupData group : (List<FavoriteGroupData>)list) {
          group.mLocalCount = queryGroupTotalCount(group.mCustomGroupId, 3);
        }
        this.groupCache.clear();
        this.groupCacheLoaded = false;
        for (FavoriteGroupData group : (List<FavoriteGroupData>)list) {
          this.groupCache.put(group.mCustomGroupId, group);
        }
      }
      if (list == null) {
        list = new ArrayList<>();
      }
      return list;
    }
  }
  
  /**
   * Unknown group ids fall back to a string resource; getDefaultGroup uses the same resource for
   * its name.
   */
  public String getGroupName(long groupId)
  {
    synchronized (this.groupCache)
    {
      if (!this.groupCacheLoaded) {
        getAllFavoriteGroupList();
      }
      if (this.groupCache.containsKey(groupId)) {
        return this.groupCache.get(groupId).mName;
      }
      return this.mApp.getApplication().getResources().getString(2131631263);
    }
  }
  
  /**
   * Copies the total and local counts from the cached entry into the given object. An unknown
   * group leaves it unchanged.
   */
  public void fillGroupCounts(FavoriteGroupData group)
  {
    synchronized (this.groupCache)
    {
      if (!this.groupCacheLoaded) {
        getAllFavoriteGroupList();
      }
      long groupId = group.mCustomGroupId;
      if (!this.groupCache.containsKey(groupId)) {
        return;
      }
      group.mTotalCount = this.groupCache.get(groupId).mTotalCount;
      group.mLocalCount = this.groupCache.get(groupId).mLocalCount;
    }
  }
  
  /**
   * The database write comes first, and the cache is updated only when it succeeds. updateEntity
   * takes the object lock, which is released before the groupCache monitor is taken.
   */
  public boolean updateGroup(FavoriteGroupData group)
  {
    if (!updateEntity(group)) {
      return false;
    }
    synchronized (this.groupCache)
    {
      this.groupCache.put(group.mCustomGroupId, group);
    }
    return true;
  }
  
  /**
   * Counts favorites with the given status in one group. Errors are logged and give 0.
   */
  public int queryGroupTotalCount(long groupId, int status)
  {
    synchronized (this.groupCache)
    {
      int count = 0;
      Cursor cursor = null;
      try
      {
        cursor = this.entityManager.query(true, FavoriteData.class.getSimpleName(), new String[] { "count(*)" }, "mStatus =? and mCustomGroupId = ?", new String[] { "" + status, "" + groupId }, null, null, null, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
          count = (int)cursor.getLong(0);
        }
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("belbebex.FavoriteList", 2, "queryGroupTotalCount|exp:" + e.getMessage());
        }
      }
      finally
      {
        if (cursor != null) {
          cursor.close();
        }
      }
      if (QLog.isDevelopLevel()) {
        QLog.i("belbebex", 4, "queryGroupTotalCount|" + count);
      }
      return count;
    }
  }
  
  /**
   * Built once and then reused, so getAllFavoriteGroupList updates this same object on each call.
   */
  public FavoriteGroupData getDefaultGroup()
  {
    if (this.defaultGroup == null)
    {
      this.defaultGroup = new FavoriteGroupData();
      this.defaultGroup.mCustomGroupId = FavoriteGroupData.DEFAULT_GROUP_ID;
      this.defaultGroup.mName = this.mApp.getApplication().getResources().getString(2131631263);
      this.defaultGroup.mTotalCount = 0L;
    }
    return this.defaultGroup;
  }
  
  /**
   * Built once and reused. Its counts are set only by getAllFavoriteGroupList.
   */
  public FavoriteGroupData getAllGroup()
  {
    if (this.allGroup == null)
    {
      this.allGroup = new FavoriteGroupData();
      this.allGroup.mCustomGroupId = FavoriteGroupData.ALL_GROUP_ID;
      this.allGroup.mName = this.mApp.getApplication().getResources().getString(2131631248);
    }
    return this.allGroup;
  }
  
  /**
   * The returned list starts with the "all" entry, then the default entry, then the custom groups
   * by creation time. The default total is the stored total minus the sum of the custom group
   * totals, clamped at 0. For example, 50 − (20 + 25) = 5, while 50 − 60 gives 0. The default's
   * local count is the number of status-3 favorites with group id 0, and the "all" entry reuses
   * it.
   */
  public List<FavoriteGroupData> getAllFavoriteGroupList()
  {
    synchronized (this.groupCache)
    {
      List<FavoriteGroupData> list = getGroupList();
      if (list == null) {
        list = new ArrayList<>();
      }
      long defaultTotal = getTotalCnt();
      for (FavoriteGroupData group : list) {
        defaultTotal -= group.mTotalCount;
      }
      if (defaultTotal < 0L)
      {
        Util.logAlways("belbebex.FavoriteList", "getAllFavoriteGroupList, defaultTotalCount < 0");
        defaultTotal = 0L;
      }
      FavoriteGroupData defaultGroupData = getDefaultGroup();
      defaultGroupData.mTotalCount = defaultTotal;
      defaultGroupData.mLocalCount = queryGroupTotalCount(0L, 3);
      list.add(0, defaultGroupData);
      // The default entry is cached under key 0, which updateGroupCount uses as its fallback.
      this.groupCache.put(0L, defaultGroupData);
      FavoriteGroupData allGroupData = getAllGroup();
      allGroupData.mTotalCount = getTotalCnt();
      allGroupData.mLocalCount = defaultGroupData.mLocalCount;
      list.add(0, allGroupData);
      this.groupCache.put(FavoriteGroupData.ALL_GROUP_ID, allGroupData);
      this.groupCacheLoaded = true;
      return list;
    }
  }
  
  /**
   * Counts change only in memory. A group id missing from the cache is charged to entry 0: for
   * example, updateGroupCount(99, 1, 1) with group 99 unknown adds 1 to both counts of that entry.
   * The next reload replaces these values.
   */
  public void updateGroupCount(long groupId, long localDelta, long totalDelta)
  {
    synchronized (this.groupCache)
    {
      if (!this.groupCacheLoaded) {
        getAllFavoriteGroupList();
      }
      long key = groupId;
      if (!this.groupCache.containsKey(groupId)) {
        key = 0L;
      }
      this.groupCache.get(key).mTotalCount += totalDelta;
      this.groupCache.get(key).mLocalCount += localDelta;
    }
  }
  
  /**
   * The first call seeds the sequence from the database, and each pin then takes the next value.
   * For example, a stored maximum of 4 gives 5, then 6. Because queryFavorites orders pinned rows
   * by mTopSeq descending, the most recent pin is listed first. The row is written through
   * saveFavorite.
   */
  public synchronized FavoriteData setTop(long id)
  {
    if (this.maxTopSeq == -1L) {
      this.maxTopSeq = getMaxTopSeq();
    }
    FavoriteData data = getFavorite(id, null);
    if (data == null) {
      return null;
    }
    data.mTopSeq = (this.maxTopSeq += 1L);
    if (saveFavorite(data, data)) {
      return data;
    }
    Util.logAlways("belbebex.FavoriteList", "setTop failed, return null");
    return null;
  }
  
  /**
   * Reads the row with the highest mTopSeq. Returns 0 when the table is empty or the query yields
   * null.
   */
  public synchronized long getMaxTopSeq()
  {
    long maxTopSeq = 0L;
    List list = this.entityManager.query(FavoriteData.class, true, null, null, null, null, "mTopSeq desc", String.valueOf(1));
    if ((list != null) && (list.size() > 0))
    {
      FavoriteData data = (FavoriteData)list.get(0);
      Util.logInfoDetailed("belbebex.FavoriteList", "getMaxTopSeq =" + data.mTopSeq);
      maxTopSeq = data.mTopSeq;
    }
    return maxTopSeq;
  }
  
  /**
   * Setting mTopSeq to 0 puts the row back among the unpinned rows that queryFavorites matches
   * with "mTopSeq = 0". The in-memory maxTopSeq is not lowered, so later pins keep counting up.
   */
  public synchronized FavoriteData cancelSetTop(long id)
  {
    FavoriteData data = getFavorite(id, null);
    if (data == null) {
      return null;
    }
    data.mTopSeq = 0L;
    if (saveFavorite(data, data)) {
      return data;
    }
    Util.logAlways("belbebex.FavoriteList", "cancelSetTop failed, return null");
    return null;
  }
}
