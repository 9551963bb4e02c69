/*
 * Keeps an in-memory cache of schedule feeds for the current account and mirrors changes into the
 * ScheduleFeedsData table through an EntityManager. onStart must run first: it creates the
 * EntityManager, loads rows with repeatType 1 into a sorted list and per-day buckets, and loads
 * rows with repeatType above 1 into a separate repeat list. Synchronous methods edit these lists
 * directly and queue the matching database writes on DingdongThreadService. Request-style methods
 * instead queue a ScheduleDBRunable with mHandler and a fresh request id, and store a weak
 * reference to the caller's callback under that id; mHandler later hands any result posted with
 * that id to the callback.
 */
package com.sydatra.business.Schedule.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongThreadService;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.manager.DingdongBaseManager;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mqq.util.WeakReference;

public class ScheduleDataManager
  extends DingdongBaseManager
{
  public final String TAG = "ScheduleDataManager";
  private EntityManager entityManager;
  /**
   * One-off feeds, ordered by beginTime when loaded in onStart and placed by compareTo when added
   * through addFeeds; findFeed, removeFeedById and the range getters read this list.
   */
  private ArrayList<ScheduleFeedsData> feeds = new ArrayList();
  /**
   * The same feed instances grouped under formatDayKey of their beginTime, so any removal has to
   * touch both this map and the sorted list.
   */
  private HashMap<String, ArrayList<ScheduleFeedsData>> feedsByDay = new HashMap();
  /**
   * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
   * creates the manager, and that thread must have one. Each message carries the request id in
   * arg1 and the error code in arg2, and what selects both the type of obj and the callback
   * interface to cast to, so a callback registered under an id must match the kind of request that
   * posts to it.
   */
  public Handler mHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      // Codes 1 and 2 deliver one ScheduleFeedsData in obj to a GetDBSingleFeedCallback.
      case 1: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        ScheduleFeedsData feed = (ScheduleFeedsData)msg.obj;
        QLog.i("ScheduleDataManager", 2, "GET_SCHEDULE_DB_DETAIL errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        // The entry is dropped before the callback runs, so a second message with the same id
        // finds nothing and only logs.
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "GET_SCHEDULE_DB_DETAIL callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.GetDBSingleFeedCallback callback = (ScheduleDataManager.GetDBSingleFeedCallback)reference.get();
        // When get() returns null the result is discarded without any call.
        if (callback != null) {
          callback.onFeedLoaded(errCode, feed);
        }
        break;
      }
      case 2: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        ScheduleFeedsData feed = (ScheduleFeedsData)msg.obj;
        QLog.i("ScheduleDataManager", 2, "GET_REPEAT_SCHEDULE_DB_DETAIL errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "GET_REPEAT_SCHEDULE_DB_DETAIL callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.GetDBSingleFeedCallback callback = (ScheduleDataManager.GetDBSingleFeedCallback)reference.get();
        if (callback != null) {
          callback.onFeedLoaded(errCode, feed);
        }
        break;
      }
      // Codes 3 and 4 deliver an ArrayList in obj to a GetDbScheduleListCallBack.
      case 3: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        ArrayList feedList = (ArrayList)msg.obj;
        QLog.i("ScheduleDataManager", 2, "GET_REPEAT_SCHEDULE_DB_LIST_BY_WEEK_REGION errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "GET_REPEAT_SCHEDULE_DB_LIST_BY_WEEK_REGION callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.GetDbScheduleListCallBack callback = (ScheduleDataManager.GetDbScheduleListCallBack)reference.get();
        if (callback != null) {
          callback.onListLoaded(errCode, feedList);
        }
        break;
      }
      case 4: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        ArrayList feedList = (ArrayList)msg.obj;
        QLog.i("ScheduleDataManager", 2, "GET_UNREPEAT_SCHEDULE_DB_LIST_BY_TIMEEND errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "GET_UNREPEAT_SCHEDULE_DB_LIST_BY_TIMEEND callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.GetDbScheduleListCallBack callback = (ScheduleDataManager.GetDbScheduleListCallBack)reference.get();
        if (callback != null) {
          callback.onListLoaded(errCode, feedList);
        }
        break;
      }
      // Codes 5 to 8 carry only an error code and go to an AddOrUpdateOrDelFeedInDBCallBack.
      case 5: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        QLog.i("ScheduleDataManager", 2, "UPDATE_SCHEDULE_UNREPEAT_LIST errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "UPDATE_SCHEDULE_UNREPEAT_LIST callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback = (ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack)reference.get();
        if (callback != null) {
          callback.onResult(errCode);
        }
        break;
      }
      case 6: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        QLog.i("ScheduleDataManager", 2, "ADD_SCHEDULE_REPEAT_LIST errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "ADD_SCHEDULE_REPEAT_LIST callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback = (ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack)reference.get();
        if (callback != null) {
          callback.onResult(errCode);
        }
        break;
      }
      case 7: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        QLog.i("ScheduleDataManager", 2, "UPDATE_SCHEDULE_REPEAT_LIST errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "UPDATE_SCHEDULE_REPEAT_LIST callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback = (ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack)reference.get();
        if (callback != null) {
          callback.onResult(errCode);
        }
        break;
      }
      case 8: 
      {
        int requestId = msg.arg1;
        int errCode = msg.arg2;
        QLog.i("ScheduleDataManager", 2, "DEL_SCHEDULE errCode :" + errCode);
        WeakReference reference = (WeakReference)ScheduleDataManager.this.pendingCallbacks.get(requestId);
        ScheduleDataManager.this.pendingCallbacks.remove(Integer.valueOf(requestId));
        if (reference == null)
        {
          QLog.w("ScheduleDataManager", 2, "DEL_SCHEDULE callback\u4e3a\u7a7a");
          break;
        }
        ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback = (ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack)reference.get();
        if (callback != null) {
          callback.onResult(errCode);
        }
        break;
      }
      // Unknown codes are ignored, and any pending entry for their id stays in the table.
      default: 
        break;
      }
    }
  };
  /**
   * Request id to WeakReference of the caller's callback; mHandler removes each entry when it
   * handles that id, whether or not the callback is still reachable.
   */
  private Hashtable<Integer, Object> pendingCallbacks = new Hashtable();
  /**
   * Repeating feeds (repeatType above 1 when loaded), kept apart from the one-off list and with no
   * day buckets.
   */
  private ArrayList<ScheduleFeedsData> repeatFeeds = new ArrayList();
  private int requestSeq = 0;
  
  public ScheduleDataManager(DingdongAppInterface appInterface)
  {
    super(appInterface);
  }
  
  /**
   * Reads the fields from a Calendar in the default time zone. Calendar.MONTH is zero-based, so a
   * time in the third month of a year gives a middle part of 2; two times share a key exactly when
   * they fall on the same local day.
   */
  private String formatDayKey(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    return calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.MONTH) + "_" + calendar.get(Calendar.DAY_OF_MONTH);
  }
  
  /**
   * Ids start at 1 and count up; after 2147483647 the next id is 1 again, so 0 and negative ids
   * never appear, but an id can recur after the wrap.
   */
  private int nextRequestSeq()
  {
    if (this.requestSeq < 2147483647) {
      this.requestSeq += 1;
    } else {
      this.requestSeq = 1;
    }
    return this.requestSeq;
  }
  
  /**
   * Writes the whole list inside one transaction queued on DingdongThreadService, passing each
   * feed to updateEntity. The boolean results are not checked; an exception skips the commit,
   * while the finally block still ends the transaction.
   */
  private void saveEntitiesInTransaction(final List<ScheduleFeedsData> entities)
  {
    DingdongThreadService.execute(new Runnable()
    {
      public void run()
      {
        EntityTransaction transaction = ScheduleDataManager.this.entityManager.getTransaction();
        transaction.begin();
        try
        {
          Iterator iterator = entities.iterator();
          while (iterator.hasNext())
          {
            ScheduleFeedsData feed = (ScheduleFeedsData)iterator.next();
            ScheduleDataManager.this.updateEntity(feed);
          }
          transaction.commit();
        }
        finally
        {
          transaction.end();
        }
      }
    });
  }
  
  /**
   * Chooses the write by entity status: 1000 goes to persistOrReplace, 1001 and 1002 go to update,
   * and any other status, or a closed manager, returns false without writing.
   */
  private boolean updateEntity(Entity entity)
  {
    if (!this.entityManager.isOpen()) {
      return false;
    }
    if (entity.getStatus() == 1000)
    {
      this.entityManager.persistOrReplace(entity);
      // a new entity counts as saved once its status has become 1001
      return entity.getStatus() == 1001;
    }
    if ((entity.getStatus() != 1001) && (entity.getStatus() != 1002)) {
      return false;
    }
    return this.entityManager.update(entity);
  }
  
  /**
   * Null or empty input does nothing. Otherwise each feed goes into its day bucket, then
   * optionally into the sorted list, then optionally into storage.
   */
  public void addFeeds(List<ScheduleFeedsData> list, boolean addToSortedList, boolean saveToDb)
  {
    if ((list == null) || (list.size() == 0)) {
      return;
    }
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      ScheduleFeedsData feed = (ScheduleFeedsData)iterator.next();
      if (!this.feedsByDay.containsKey(formatDayKey(feed.beginTime))) {
        this.feedsByDay.put(formatDayKey(feed.beginTime), new ArrayList());
      }
      // Bucket membership uses equals, so a feed equal to one already in its day bucket is not
      // added there a second time.
      if (!((ArrayList)this.feedsByDay.get(formatDayKey(feed.beginTime))).contains(feed)) {
        ((ArrayList)this.feedsByDay.get(formatDayKey(feed.beginTime))).add(feed);
      }
    }
    if (addToSortedList) {
      // Each feed is placed by a linear scan, so feeds that compare equal keep their arrival
      // order. Example: with feeds [A, B, C] and X comparing at or after A and B but before C, the
      // scan stops at j = 2 and X lands between B and C. This list gets no equality check, so an
      // equal feed already present is inserted again.
      for (int i = 0; i < list.size(); i++)
      {
        // insert after every feed that does not sort after this one
        int j = 0;
        while ((j < this.feeds.size()) && (((ScheduleFeedsData)list.get(i)).compareTo((ScheduleFeedsData)this.feeds.get(j)) >= 0)) {
          j += 1;
        }
        this.feeds.add(j, list.get(i));
      }
    }
    // The write is only queued, so the caches are already updated when this method returns, before
    // the rows are stored.
    if (saveToDb) {
      saveEntitiesInTransaction(list);
    }
  }
  
  /**
   * Queues the insert under the next request id and then registers the callback under that same
   * id.
   */
  public void addRepeatList(ArrayList<ScheduleFeedsData> list, ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.AddScheduleRepeatList(this.mHandler, this.entityManager, list, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * Empties both one-off caches at once, deletes the stored repeatType 1 rows through the queued
   * task, and leaves repeatFeeds untouched.
   */
  public void clearFeeds()
  {
    this.feedsByDay.clear();
    this.feeds.clear();
    DingdongThreadService.execute(new Runnable()
    {
      public void run()
      {
        EntityManager manager = ScheduleDataManager.this.entityManager;
        String table = ScheduleFeedsData.class.getSimpleName();
        manager.execSQL("delete from " + table + " where repeatType=1");
      }
    });
  }
  
  // drops cached and stored one-off feeds that begin after the current server time
  public void clearOldFeeds()
  {
    // Server time is read once and shared by the cache pass and the queued SQL delete.
    final long now = NetConnInfoCenter.getServerTimeMillis();
    Iterator<Map.Entry<String, ArrayList<ScheduleFeedsData>>> dayIterator = this.feedsByDay.entrySet().iterator();
    while (dayIterator.hasNext())
    {
      // A whole day bucket is dropped when its first feed begins after now; the other feeds in
      // that bucket are not examined.
      List dayFeeds = (List)dayIterator.next().getValue();
      if ((dayFeeds != null) && (dayFeeds.size() > 0) && (((ScheduleFeedsData)dayFeeds.get(0)).beginTime > now)) {
        dayIterator.remove();
      }
    }
    Iterator<ScheduleFeedsData> feedIterator = this.feeds.iterator();
    while (feedIterator.hasNext()) {
      if (((ScheduleFeedsData)feedIterator.next()).beginTime > now) {
        feedIterator.remove();
      }
    }
    DingdongThreadService.execute(new Runnable()
    {
      public void run()
      {
        EntityManager manager = ScheduleDataManager.this.entityManager;
        String table = ScheduleFeedsData.class.getSimpleName();
        manager.execSQL("delete from " + table + " where repeatType=1 and beginTime>=" + now);
      }
    });
  }
  
  /**
   * Same pattern as clearFeeds for repeating feeds: the list is cleared now, and rows with
   * repeatType above 1 are deleted by the queued task.
   */
  public void clearRepeatFeeds()
  {
    this.repeatFeeds.clear();
    DingdongThreadService.execute(new Runnable()
    {
      public void run()
      {
        EntityManager manager = ScheduleDataManager.this.entityManager;
        String table = ScheduleFeedsData.class.getSimpleName();
        manager.execSQL("delete from " + table + " where repeatType>1");
      }
    });
  }
  
  /**
   * The ids go unchanged to DelScheduleList; the in-memory caches are not changed here.
   */
  public void deleteScheduleList(ArrayList<String> list, ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.DelScheduleList(this.mHandler, this.entityManager, list, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * Creates an empty bucket, so getFeedsOfDay returns an empty list instead of null for that day.
   */
  public void ensureDayBucket(long timeMillis)
  {
    if (!this.feedsByDay.containsKey(formatDayKey(timeMillis))) {
      this.feedsByDay.put(formatDayKey(timeMillis), new ArrayList());
    }
  }
  
  /**
   * Searches by feedId in the one-off list, then the repeat list, then, only if queryDb is set,
   * the table, and returns the first hit or null. The cache lookups rely on ScheduleFeedsData
   * equality matching a probe that carries only feedId. The table query runs synchronously on the
   * caller's thread, and cache hits are the live cached instances.
   */
  public ScheduleFeedsData findFeed(String feedId, boolean queryDb)
  {
    if (TextUtils.isEmpty(feedId)) {
      return null;
    }
    ScheduleFeedsData probe = new ScheduleFeedsData();
    probe.feedId = feedId;
    int i = this.feeds.indexOf(probe);
    if (i != -1) {
      return (ScheduleFeedsData)this.feeds.get(i);
    }
    i = this.repeatFeeds.indexOf(probe);
    if (i != -1) {
      return (ScheduleFeedsData)this.repeatFeeds.get(i);
    }
    if (queryDb)
    {
      List list = this.entityManager.query(ScheduleFeedsData.class, false, "feedId=?", new String[] { feedId }, null, null, null, null);
      if ((list != null) && (list.size() > 0)) {
        return (ScheduleFeedsData)list.get(0);
      }
    }
    return null;
  }
  
  /**
   * The first two parameters are not read; only feedId is passed to the runnable.
   */
  public void getRepeatScheduleDetail(String ignoredId, int ignoredType, String feedId, ScheduleDataManager.GetDBSingleFeedCallback callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.GetRepeatScheduleDbDetail(this.mHandler, this.entityManager, feedId, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * weekRegion is passed unchanged to the runnable, and the list comes back through mHandler.
   */
  public void getRepeatScheduleListByWeekRegion(long weekRegion, ScheduleDataManager.GetDbScheduleListCallBack callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.GetRepeatScheduleDbListByWeekRegion(this.mHandler, this.entityManager, weekRegion, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * As in getRepeatScheduleDetail, only feedId is used; the first two parameters are not read.
   */
  public void getScheduleDetail(String ignoredId, int ignoredType, String feedId, ScheduleDataManager.GetDBSingleFeedCallback callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.GetScheduleDbDetail(this.mHandler, this.entityManager, feedId, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * flag and amount are passed unchanged to the runnable, and the list comes back through
   * mHandler.
   */
  public void getUnRepeatScheduleListByTimeEnd(boolean flag, int amount, ScheduleDataManager.GetDbScheduleListCallBack callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.GetUnRepeatScheduleDbListByTimeEnd(this.mHandler, this.entityManager, flag, amount, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * Returns a shallow copy, so callers can reorder it, but its elements are the cached feeds; an
   * empty cache gives null rather than an empty list.
   */
  public List<ScheduleFeedsData> getFeeds()
  {
    if ((this.feeds != null) && (this.feeds.size() > 0)) {
      return (List)this.feeds.clone();
    }
    return null;
  }
  
  /**
   * Both bounds are inclusive on beginTime. The result keeps the sorted order and is never null.
   */
  public List<ScheduleFeedsData> getFeedsInRange(long beginTime, long endTime)
  {
    ArrayList result = new ArrayList();
    if ((this.feeds != null) && (this.feeds.size() > 0))
    {
      Iterator iterator = this.feeds.iterator();
      while (iterator.hasNext())
      {
        ScheduleFeedsData feed = (ScheduleFeedsData)iterator.next();
        if ((feed.beginTime >= beginTime) && (feed.beginTime <= endTime)) {
          result.add(feed);
        }
      }
    }
    return result;
  }
  
  /**
   * Returns a copy of the bucket for that local day, or null when no bucket exists.
   */
  public List<ScheduleFeedsData> getFeedsOfDay(long timeMillis)
  {
    ArrayList<ScheduleFeedsData> dayFeeds = this.feedsByDay.get(formatDayKey(timeMillis));
    if (dayFeeds != null) {
      return (List)dayFeeds.clone();
    }
    return null;
  }
  
  /**
   * Same contract as getFeeds: a shallow copy, or null when the list is empty.
   */
  public List<ScheduleFeedsData> getRepeatFeeds()
  {
    if ((this.repeatFeeds != null) && (this.repeatFeeds.size() > 0)) {
      return (List)this.repeatFeeds.clone();
    }
    return null;
  }
  
  /**
   * Filters a copy of the sorted list to feeds beginning at or after server time, so a feed
   * starting exactly now is included. Returns an empty list, never null.
   */
  public List<ScheduleFeedsData> getUpcomingFeeds()
  {
    List allFeeds = getFeeds();
    ArrayList result = new ArrayList();
    if ((allFeeds != null) && (allFeeds.size() > 0))
    {
      long now = NetConnInfoCenter.getServerTimeMillis();
      Iterator iterator = allFeeds.iterator();
      while (iterator.hasNext())
      {
        ScheduleFeedsData feed = (ScheduleFeedsData)iterator.next();
        if (feed.beginTime >= now) {
          result.add(feed);
        }
      }
    }
    return result;
  }
  
  @Override
  public void onStart(Bundle bundle)
  {
    // Every other method that reaches entityManager depends on this assignment, which is why
    // onStart must run before them.
    this.entityManager = this.appInterface.getEntityManagerFactory(this.appInterface.getCurrentAccountUin()).createEntityManager();
    // Rows come back in beginTime order, so each day bucket filled below is ascending as well;
    // buckets are filled here without the duplicate check that addFeeds applies.
    List list = this.entityManager.query(ScheduleFeedsData.class, false, "repeatType=1", null, null, null, "beginTime asc", null);
    if ((list != null) && (list.size() > 0))
    {
      this.feeds.addAll(list);
      Iterator iterator = this.feeds.iterator();
      while (iterator.hasNext())
      {
        ScheduleFeedsData feed = (ScheduleFeedsData)iterator.next();
        if (!this.feedsByDay.containsKey(formatDayKey(feed.beginTime))) {
          this.feedsByDay.put(formatDayKey(feed.beginTime), new ArrayList());
        }
        ((ArrayList)this.feedsByDay.get(formatDayKey(feed.beginTime))).add(feed);
      }
    }
    // Repeating rows go only to repeatFeeds and get no day bucket.
    List repeatList = this.entityManager.query(ScheduleFeedsData.class, false, "repeatType>1", null, null, null, "beginTime asc", null);
    if ((repeatList != null) && (repeatList.size() > 0)) {
      this.repeatFeeds.addAll(repeatList);
    }
  }
  
  @Override
  public void onStop() {}
  
  /**
   * Removes the cached copy and stored row of every listed feedId, then re-adds and saves only the
   * feeds whose specialFlag is 1. Example: for [a with flag 1, b with flag 0], both old copies are
   * removed, a returns in sorted order, and b stays removed. Null or empty input does nothing.
   */
  public void refreshFeeds(List<ScheduleFeedsData> list)
  {
    if ((list == null) || (list.size() == 0)) {
      return;
    }
    ArrayList specialFeeds = new ArrayList();
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      ScheduleFeedsData feed = (ScheduleFeedsData)iterator.next();
      removeFeedById(feed.feedId);
      if (feed.specialFlag == 1) {
        specialFeeds.add(feed);
      }
    }
    addFeeds(specialFeeds, true, true);
  }
  
  /**
   * Only the one-off list is searched, so a feedId held only in repeatFeeds is left alone.
   */
  public void removeFeedById(String feedId)
  {
    if (TextUtils.isEmpty(feedId)) {
      return;
    }
    ScheduleFeedsData probe = new ScheduleFeedsData();
    probe.feedId = feedId;
    int i = this.feeds.indexOf(probe);
    if (i != -1) {
      removeFeedFromCache((ScheduleFeedsData)this.feeds.get(i));
    }
  }
  
  /**
   * Takes the instance out of its day bucket and the sorted list, then queues deletion of its row.
   * A bucket that becomes empty stays in the map.
   */
  private void removeFeedFromCache(final ScheduleFeedsData feed)
  {
    if (feed == null) {
      return;
    }
    if (this.feedsByDay.containsKey(formatDayKey(feed.beginTime))) {
      ((ArrayList)this.feedsByDay.get(formatDayKey(feed.beginTime))).remove(feed);
    }
    this.feeds.remove(feed);
    DingdongThreadService.execute(new Runnable()
    {
      public void run()
      {
        ScheduleDataManager.this.entityManager.remove(feed);
      }
    });
  }
  
  /**
   * Merges repeating feeds into repeatFeeds by equality and saves the whole list in one queued
   * transaction. Null or empty input does nothing.
   */
  public void saveRepeatFeeds(List<ScheduleFeedsData> list)
  {
    if ((list == null) || (list.size() == 0)) {
      return;
    }
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      ScheduleFeedsData feed = (ScheduleFeedsData)iterator.next();
      // A feed also held in the one-off list is first removed from that list and from the table,
      // so it does not stay in both caches.
      if (this.feeds.contains(feed)) {
        removeFeedById(feed.feedId);
      }
      int i = this.repeatFeeds.indexOf(feed);
      if (i == -1)
      {
        this.repeatFeeds.add(feed);
      }
      else
      {
        // reuse the stored row so the entity is updated instead of inserted
        feed.setId(((ScheduleFeedsData)this.repeatFeeds.get(i)).getId());
        feed.setStatus(1001);
        this.repeatFeeds.set(i, feed);
      }
    }
    saveEntitiesInTransaction(list);
  }
  
  /**
   * Changes only the cached object of the first repeating feed with that id, and queues no
   * database write. An empty id, a time of -1 or an unknown id is ignored.
   */
  public void setRepeatEndTime(String feedId, long repeatEndTime)
  {
    if ((TextUtils.isEmpty(feedId)) || (repeatEndTime == -1L)) {
      return;
    }
    ScheduleFeedsData found = null;
    for (ScheduleFeedsData feed : this.repeatFeeds) {
      if (feedId.equals(feed.feedId))
      {
        found = feed;
        break;
      }
    }
    if (found != null) {
      found.repeatEndTime = repeatEndTime;
    }
  }
  
  /**
   * updateType is passed through to the runnable unchanged.
   */
  public void updateRepeatList(ArrayList<ScheduleFeedsData> list, int updateType, ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.UpdateScheduleRepeatList(this.mHandler, this.entityManager, list, updateType, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * Edits the repeatRange pairs of one cached repeating feed around time, then persists the feed.
   * An empty id, a time of -1, an unknown feed, or a missing, empty or odd-length range list
   * leaves everything unchanged.
   */
  public void updateRepeatRange(String feedId, long time, boolean cutOff)
  {
    if ((TextUtils.isEmpty(feedId)) || (time == -1L)) {
      return;
    }
    ScheduleFeedsData found = null;
    for (ScheduleFeedsData feed : this.repeatFeeds) {
      if (feedId.equals(feed.feedId))
      {
        found = feed;
        break;
      }
    }
    if ((found == null) || (found.repeatRange == null) || (found.repeatRange.size() <= 0) || (found.repeatRange.size() % 2 != 0)) {
      return;
    }
    // repeatRange holds begin/end pairs; an end of -1 means open-ended
    int i = 0;
    // The first pair whose bounds contain time is used. -1 becomes Long.MAX_VALUE only in the
    // local copy, so the stored end stays -1.
    while (i < found.repeatRange.size())
    {
      long rangeBegin = ((Long)found.repeatRange.get(i)).longValue();
      long rangeEnd = ((Long)found.repeatRange.get(i + 1)).longValue();
      if (rangeEnd == -1L) {
        rangeEnd = 9223372036854775807L;
      }
      if ((rangeBegin <= time) && (time <= rangeEnd)) {
        break;
      }
      i += 2;
    }
    // No pair holds time, so nothing is changed or saved.
    if (i == found.repeatRange.size()) {
      return;
    }
    // With S and E as the results of getStartOfDay and getEndOfDay for time, a pair [B, e] becomes
    // the two pairs [B, S-1000] and [E+1, e]. Example: [B, -1] turns into [B, S-1000, E+1, -1],
    // and the second pair stays open-ended.
    if (!cutOff)
    {
      // split the matching range around the day of the given time
      found.repeatRange.add(i + 1, Long.valueOf(ScheduleHelper.getStartOfDay(time) - 1000L));
      found.repeatRange.add(i + 2, Long.valueOf(ScheduleHelper.getEndOfDay(time) + 1L));
    }
    else
    {
      // end the matching range before that day and drop all later ranges
      found.repeatRange.set(i + 1, Long.valueOf(ScheduleHelper.getStartOfDay(time) - 1000L));
      // Rebuilding from the copy keeps only entries 0 to i+1. Example: [B1, E1, B2, E2] with time
      // in the first pair becomes [B1, S-1000].
      ArrayList copy = (ArrayList)found.repeatRange.clone();
      found.repeatRange.clear();
      for (int j = 0; j < i + 2; j++) {
        found.repeatRange.add((Long)copy.get(j));
      }
    }
    // remove pairs that became empty among the changed ones
    int limit = i + 4;
    // Scans pairs from i while the index is below i+4. A removal does not advance the index, so
    // the next pair shifts into place and is checked as well; a pair whose end is -1 is never
    // removed. Example: splitting a pair [S, E] yields [S, S-1000, E+1, E], where both pairs have
    // begin after end, so the original range disappears entirely.
    while ((i < found.repeatRange.size()) && (i < limit))
    {
      if ((((Long)found.repeatRange.get(i + 1)).longValue() != -1L) && (((Long)found.repeatRange.get(i)).longValue() > ((Long)found.repeatRange.get(i + 1)).longValue()))
      {
        found.repeatRange.remove(i);
        found.repeatRange.remove(i);
      }
      else
      {
        i += 2;
      }
    }
    // The edited feed is written through updateEntity in a queued task whose result is ignored;
    // the cached object already holds the new ranges.
    final ScheduleFeedsData changedFeed = found;
    DingdongThreadService.execute(new Runnable()
    {
      public void run()
      {
        ScheduleDataManager.this.updateEntity(changedFeed);
      }
    });
  }
  
  /**
   * Queues the one-off update and registers the callback under its id; the caches are not changed
   * here.
   */
  public void updateUnRepeatList(ArrayList<ScheduleFeedsData> list, ScheduleDataManager.AddOrUpdateOrDelFeedInDBCallBack callback)
  {
    int seq = nextRequestSeq();
    DingdongThreadService.execute(new ScheduleDBRunable.UpdateScheduleUnRepeatList(this.mHandler, this.entityManager, list, seq));
    Integer key = new Integer(seq);
    this.pendingCallbacks.put(key, new WeakReference(callback));
  }
  
  /**
   * Receives only the error code for add, update and delete requests, on mHandler's thread.
   */
  public static abstract interface AddOrUpdateOrDelFeedInDBCallBack
  {
    public abstract void onResult(int errCode);
  }
  
  /**
   * Receives the error code and the single loaded feed for detail requests.
   */
  public static abstract interface GetDBSingleFeedCallback
  {
    public abstract void onFeedLoaded(int errCode, ScheduleFeedsData feed);
  }
  
  /**
   * Receives the error code and the loaded list for list requests.
   */
  public static abstract interface GetDbScheduleListCallBack
  {
    public abstract void onListLoaded(int errCode, ArrayList<ScheduleFeedsData> feeds);
  }
}
