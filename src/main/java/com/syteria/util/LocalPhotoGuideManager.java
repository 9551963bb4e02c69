/*
 * Decides when to scan local photos into event groups, runs the scan on the local-photo worker
 * thread, and hands the resulting groups to a CheckLocalPhotoEventListener. triggerIsTurnToCheck
 * is the entry point: it may wipe stored groups, then either restores groups from memory or the
 * cache through restorePhotoGroupInfos, or scans with startCheck. A scan turns photo groups into
 * cache records, adds a GIF group, fetches smart info, sends an event info request and merges the
 * reply with valid cached groups. All paths share mLstPhotoGroupCacheData and timestamps kept in
 * LocalMultiProcConfig, and mIsChecking keeps checks from overlapping until onCheckFinished clears
 * it.
 */
package com.syteria.util;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.album.business.model.LocalPhotoEventGroupCacheData.DataManager;
import com.syteria.util.LocalPhotoRecommendUtil.GetPicSmartInfoListener;
import com.syteria.util.LocalPhotoRecommendUtil.GetTodayGroupReqListener;
import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoData;
import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoGroup;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.util.NetworkState;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Process-wide singleton whose state is the shown group list, thresholds read from config, and the
 * busy flags mIsChecking and isLoadingMore.
 */
public class LocalPhotoGuideManager {
	/**
	 * Gets the result of a check or a load-more; groups may be null when tryToLoadMoreAlbum has
	 * nothing to add.
	 */
	public interface CheckLocalPhotoEventListener {
		void onCheckfinish(boolean success, ArrayList<LocalPhotoEventGroupCacheData> groups);
	}
	
	private static final String TAG = "LocalPhotoGuideManager";
	/**
	 * Passed to getAlbumPhotoEventGroup as the lower and upper photo size bounds.
	 */
	private static final int PHOTO_MIN_SIZE = 400;
	private static final int PHOTO_MAX_SIZE = 20480;
	/**
	 * One hour in milliseconds; with mCheckIntervalHour at 3, a new scan needs more than
	 * 10,800,000 ms since the last saved check.
	 */
	private static final int HOUR_MILLION_SECONDS = 60 * 60 * 1000;
	/**
	 * Both time keys end with the cache DB version, so a new version reads as 0 from a key never
	 * written, which makes the next scan behave as a first scan.
	 */
	private static final String LAST_CHECK_TIME_STORE_KEY = "LocalPhotoGuideManager.lastchecktime" + LocalPhotoEventGroupCacheData.getDBVersion();
    private static final String LAST_CHECK_PHOTO_TIME_KEY = "LocalPhotoGuideManager.lastCheckPhotoTime" + LocalPhotoEventGroupCacheData.getDBVersion();
	private static final String RESET_GROUP_DB_KEY = "LocalPhotoGuideManager.resetPhotoGroupDbFlag";
	private static final String LAST_REQ_ALL_GROUP_VERSION_KEY = "LocalPhotoGuideManager.lastReqAllGroupVersionKey";
	private static final String CHECK_PHOTO_FIRST_TIME = "LocalPhotoGuideManager.CheckPhotoFirstTime";
	private static final int CHECK_MAX_PHOTOS_WHEN_RED_POINT = 10;
	private int mMinPhotosPerGroup = 3;
	private int mMaxPhotosPerGroup;
	private int mCheckMaxDays = 30;
	private int mCheckIntervalHour;
	private int mCheckGroupValidMinutes;
	private int mCheckGroupValidDistance;
	/**
	 * Compared with the stored version in triggerIsTurnToCheck; a larger configured value wipes
	 * the stored groups once and is then stored itself.
	 */
	private int mReqAllGroupDataVersion;	
	/**
	 * Groups currently shown; startCheck replaces it with the reply list, tryToLoadMoreAlbum
	 * appends to it, restorePhotoGroupInfos reloads it, and any exception during a scan or restore
	 * empties it.
	 */
	private ArrayList<LocalPhotoEventGroupCacheData> mLstPhotoGroupCacheData = new ArrayList<LocalPhotoEventGroupCacheData>();
	private static  LocalPhotoGuideManager mInstance = null;
	/**
	 * Set when a check starts and cleared in onCheckFinished when a listener is given; while set,
	 * triggerIsTurnToCheck reports no data at once.
	 */
	private volatile boolean mIsChecking = false;
	private long lastSaveDbTime;
	private boolean isLoadingMore = false;
	private boolean mEnable = false;
	private static final String CHECK_PHOTO_INTERVAL_TIME_KEY = "LocalPhotoTimeSetting"; 
	private static final String CHECK_PHOTO_INTERVAL_DISTANCE_KEY = "LocalPhotoDistanceSetting";
	private static final String FIRST_CHECK_PHOTO_END_TIME_KEY = "LocalPhotoFirstCheckPhotoEndTime";
	/**
	 * Reads each threshold from the PhotoUpload config section once; only mCheckGroupValidMinutes
	 * and mCheckGroupValidDistance are reloaded later, from the user settings, by startCheck and
	 * tryToLoadMoreAlbum.
	 */
	private LocalPhotoGuideManager()
	{
		mCheckIntervalHour = QzoneConfig.getInstance().getConfig(
				"PhotoUpload",
				"secondary_album_photo_group_check_time_distance", 3);
		mCheckGroupValidDistance = QzoneConfig.getInstance().getConfig(
				"PhotoUpload",
				"secondary_album_photo_group_valid_distance", 1000);

		// The field ends up holding the user-saved distance, which falls back to the same config
		// key with default 1000.
		mCheckGroupValidDistance = getIntervalDistance();
		mCheckGroupValidMinutes = QzoneConfig.getInstance().getConfig(
				"PhotoUpload",
				"secondary_album_photo_group_interval_hour", 60);
		mMinPhotosPerGroup = QzoneConfig.getInstance().getConfig(
				"PhotoUpload",
				"secondary_album_photo_min_photo_cnt_per_group", 3);
		mCheckMaxDays = QzoneConfig.getInstance().getConfig(
				"PhotoUpload",
				"secondary_album_photo_check_max_days", 30);
		mReqAllGroupDataVersion = QzoneConfig.getInstance().getConfig(
				"PhotoUpload",
				"PhotoRecommendReqAllGroupVersion", 0);
		mMaxPhotosPerGroup = PhotoUploadUtil.getMaxPhotoUploadCount();	
		// Enabled only when the config value equals 1; the default is 1.
		mEnable = QzoneConfig.getInstance().getConfig(
				"PhotoUpload",
				"secondary_album_photo_enbale", 1) == 1;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static LocalPhotoGuideManager getInstance() {
		if(mInstance == null)
		{
			mInstance = new LocalPhotoGuideManager();
		}
		return mInstance;
	}
	
	private DataManager getDataCacheMgr()
	{
		return LocalPhotoEventGroupCacheData.getDataCacheMgr();
	}
	/**
	 * 根据事件组信息，对进行下轮事件组检查进行决策
	 */
	public void triggerIsTurnToCheck(final CheckLocalPhotoEventListener listener, final boolean isFromRed)
	{
		long lastCheckTime = getLastCheckTime();		
		long now = System.currentTimeMillis();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);	
		
		// When a check is running or the feature is off, the listener is called at once through
		// onCheckFinished with an empty list, which gives hasData false and also clears
		// mIsChecking.
		if(mIsChecking == false && mEnable)
		{
			mIsChecking = true;
			// A config version above the stored one, or the reset flag stored after a 3686 reply,
			// wipes stored groups and scan times; lastCheckTime is zeroed locally so the interval
			// test below treats this as a device that was never checked.
			if(mReqAllGroupDataVersion > getLastReqAllGroupVersion())
			{
				QZLog.i(TAG,"reset group db from WNS config control");
				resetPhotoDBGroupData();
				saveReqAllGroupVersion(mReqAllGroupDataVersion);
				lastCheckTime = 0;
			}else if(getPhotoGroupResetDBFlag())
			{
				QZLog.i(TAG,"reset group db from server control");
				resetPhotoDBGroupData();
				savePhotoGroupRestDBFlag(false);
				lastCheckTime = 0;
			}
			// Preloads upload records using mCheckMaxDays, the same day count that bounds a first
			// scan.
			LocalPhotoUploadRecordManager.instance().preloadPhotoRecord(mCheckMaxDays);
			// Scans only when more than mCheckIntervalHour hours have passed since the saved check
			// and the network is usable; e.g. with 3 hours, a check saved at 09:00 allows a scan
			// after 12:00.
			if((now - lastCheckTime > mCheckIntervalHour * HOUR_MILLION_SECONDS)
					&& NetworkState.isNetSupport())
			{
				// 如果非首次轮询
				if(getLastCheckPhotoTime() != 0)
				{
					restorePhotoGroupInfos(listener, isFromRed);
				}
				startCheck(listener, isFromRed);
			}
			else
			{
				restorePhotoGroupInfos(listener, isFromRed);
			}
		}
		else
		{
			onCheckFinished(new ArrayList<LocalPhotoEventGroupCacheData>(), listener);
		}
	}
	/**
	 * Zeroes both check times, empties the shown list, resets the last card id and deletes cached
	 * groups from time 0 on, so the next scan covers the last mCheckMaxDays days again.
	 */
	public void resetPhotoDBGroupData()
	{
		LocalMultiProcConfig.putLong(LocalPhotoGuideManager.LAST_CHECK_PHOTO_TIME_KEY, 0);
		if(mLstPhotoGroupCacheData != null)
			mLstPhotoGroupCacheData.clear();
		
		LocalMultiProcConfig.putLong(LAST_CHECK_TIME_STORE_KEY, 0);
		LocalPhotoRecommendUtil.saveLastCardId("0");
		LocalPhotoEventGroupCacheData.getDataCacheMgr().deleteCacheCataAfterTime(0, 1); 
	}
	
	/**
	 * Stores the user's interval setting and, under the distance key, the second argument; it also
	 * marks the next scan as first time, zeroes the check times so the next trigger scans, and
	 * drops cached groups after card id 0.
	 */
	public static void saveTimeAndMinute(int time, int minute) {
		LocalMultiProcConfig.putInt(CHECK_PHOTO_INTERVAL_TIME_KEY, time);
		LocalMultiProcConfig.putInt(CHECK_PHOTO_INTERVAL_DISTANCE_KEY, minute);
		LocalMultiProcConfig.putBool(CHECK_PHOTO_FIRST_TIME, true);
		saveLastCheckTime(0);
		LocalPhotoEventGroupCacheData.getDataCacheMgr().deleteCacheCataAfterCardID(0, 1);
	}
	
	public int getLastReqAllGroupVersion()
	{
		return LocalMultiProcConfig.getInt(LAST_REQ_ALL_GROUP_VERSION_KEY, 0);
	}
	public void saveReqAllGroupVersion(int version)
	{
		LocalMultiProcConfig.putInt(LAST_REQ_ALL_GROUP_VERSION_KEY, version);
	}
	/**
	 * Set true when an event info reply returns 3686, and read and cleared by
	 * triggerIsTurnToCheck.
	 */
	public void savePhotoGroupRestDBFlag(boolean flag)
	{
		LocalMultiProcConfig.putBool(RESET_GROUP_DB_KEY, flag);
	}
	public boolean getPhotoGroupResetDBFlag()
	{
		return LocalMultiProcConfig.getBool(RESET_GROUP_DB_KEY, false);
	}
	
	/**
	 * Defaults to true, so the first scan ever takes the first-time branch in startCheck.
	 */
	public static boolean isCheckPhotoFirstTime() {
		return LocalMultiProcConfig.getBool(CHECK_PHOTO_FIRST_TIME, true);
	}

	public static void saveCheckPhotoIsNotFirstTimeKey() {
		LocalMultiProcConfig.putBool(CHECK_PHOTO_FIRST_TIME, false);
	}
	
	/**
	 * Holds the start, in seconds, of the first scan's window; tryToLoadMoreAlbum scans from 0 up
	 * to it.
	 */
	public void saveFirstCheckPhotoEndTime(long time) {
		LocalMultiProcConfig.putLong(FIRST_CHECK_PHOTO_END_TIME_KEY, time);
	}
	
	public long getFirstCheckPhotoEndTime() {
		return LocalMultiProcConfig.getLong(FIRST_CHECK_PHOTO_END_TIME_KEY, 0);
	}
	
	/**
	 * User setting, falling back to the config value with default 60; startCheck and
	 * tryToLoadMoreAlbum pass it to getAlbumPhotoEventGroup.
	 */
	public static int getIntervalTime() {
		return LocalMultiProcConfig.getInt(CHECK_PHOTO_INTERVAL_TIME_KEY,
				QzoneConfig.getInstance().getConfig("PhotoUpload",
						"secondary_album_photo_group_interval_hour", 60));
	}
	
	public static int getIntervalDistance() {
		return LocalMultiProcConfig.getInt(CHECK_PHOTO_INTERVAL_DISTANCE_KEY, 
				QzoneConfig.getInstance().getConfig("PhotoUpload",
						"secondary_album_photo_group_valid_distance", 1000));
	}
	
    /**
     * Drops photos whose files no longer exist, saving each changed group, then removes groups
     * left with fewer than 3 photos from both the list and the cache. Both loops step their index
     * back after a removal so the shifted element is not skipped; e.g. removing index 2 of 5 moves
     * the old index 3 to index 2, which is read next.
     */
    public void removeDeletedPhotoData(ArrayList<LocalPhotoEventGroupCacheData> list)
    {
        boolean isChange = false;
        if(list != null && list.size() > 0)
        {
            for(int i = 0;i < list.size();++i)
            {
                LocalPhotoEventGroupCacheData photoGroup = list.get(i);
                isChange = false;
                for(int j = 0;j < photoGroup.mListLocalPhotoDatas.size();++j)
                {
                    LocalPhotoData photo = photoGroup.mListLocalPhotoDatas.get(j);
                    File checkfile = new File(photo.mFilePath);
                    if(!checkfile.exists())
                    {                    
                        photoGroup.mListLocalPhotoDatas.remove(photo);
                        --photoGroup.mPhotoCnt;
                        --j;
                        isChange = true;
                    }
                }
                if(isChange)
                {
                    photoGroup.save();
                }
                if(photoGroup.mPhotoCnt < 3)
                {
                    list.remove(photoGroup);
                    //删除缓存中的该组
                    LocalPhotoEventGroupCacheData.getDataCacheMgr().deleteCacheCataofCardId(photoGroup.mGroupCreateDayStartTime, 1);
                    --i;
                }
            }
        }        
    }
	
	/**
	 * Sorts newest first by mCacheFirstSaveTime, e.g. 5, 9, 7 becomes 9, 7, 5; a null list or one
	 * with fewer than 2 entries is left as is, and a null entry compares equal to anything.
	 */
	private void sortCacheLstData(ArrayList<LocalPhotoEventGroupCacheData> lstCache)
	{
		if(lstCache == null || lstCache.size() < 2)
			return;
		Comparator<LocalPhotoEventGroupCacheData> comparator = new Comparator<LocalPhotoEventGroupCacheData>() {
			@Override
			public int compare(LocalPhotoEventGroupCacheData lhs, LocalPhotoEventGroupCacheData rhs) {
				if (rhs == null || lhs == null) {
					return 0;
                }
                else {
                    if (rhs.mCacheFirstSaveTime == lhs.mCacheFirstSaveTime)
                    {
                        return 0;
                    }
                    if (rhs.mCacheFirstSaveTime > lhs.mCacheFirstSaveTime)
                    {
                        return 1;
                    }
                    return -1;                		
				}

			}
		};
		Collections.sort(lstCache, comparator);
	}	
	/**
	 * Scan whose reply calls the listener only when no earlier scan time is stored.
	 */
	private void startCheck(final CheckLocalPhotoEventListener listener,
			final boolean isFromRed) {
		startCheck(listener, isFromRed, false);
	}
	
	/**
	 * On the local-photo thread, groups photos taken since the last scan, or in the last
	 * mCheckMaxDays days when none, builds a GIF group, fetches smart info for a budgeted set of
	 * photos, re-adds cached groups from the last scan's day and after the last sent card, and
	 * sends an event info request whose reply rebuilds mLstPhotoGroupCacheData.
	 * needListenerCallback forces the listener call even after an earlier scan.
	 */
	private void startCheck(final CheckLocalPhotoEventListener listener,
			final boolean isFromRed, final boolean needListenerCallback) {
		// Read before posting, so the runnable and both nested callbacks see the scan start as it
		// was, even though the reply saves a new time.
		final long lastCheckTime = getLastCheckPhotoTime();

		// Reloaded on each scan so values saved through saveTimeAndMinute take effect.
		mCheckGroupValidMinutes = getIntervalTime();
		mCheckGroupValidDistance = getIntervalDistance();
        LocalPhotoRecommendUtil.postToLocalPhotoThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long currentTime = System.currentTimeMillis();
                    final ArrayList<LocalPhotoEventGroupCacheData> lstCache;
                    ArrayList<LocalPhotoGroup> lstPhotoGroup;

                    // The stored time is in seconds, as saveLastCheckTime divides by 1000,
                    // matching the currentTime / 1000 passed as the end.
                    if (lastCheckTime != 0) {
                        lstPhotoGroup = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(
                                BaseApplication.getContext(), mCheckGroupValidMinutes, mCheckGroupValidDistance,
                                PHOTO_MIN_SIZE, PHOTO_MAX_SIZE, lastCheckTime, currentTime / 1000, mMaxPhotosPerGroup, 1);
                    } else {
                        // First scan: the window starts mCheckMaxDays days back; e.g. 30 days is
                        // 2,592,000 seconds before now.
                        long tempCheckTime = currentTime / 1000;
                        tempCheckTime = tempCheckTime - mCheckMaxDays * 24 * 60 * 60;
                        lstPhotoGroup = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(
                        		BaseApplication.getContext(), mCheckGroupValidMinutes, mCheckGroupValidDistance,
                                PHOTO_MIN_SIZE, PHOTO_MAX_SIZE, tempCheckTime, currentTime / 1000, mMaxPhotosPerGroup, 1);
                        
                        // Kept so tryToLoadMoreAlbum can later scan everything older than this
                        // window.
                        saveFirstCheckPhotoEndTime(tempCheckTime);
                    }
                    lstCache = transferPhotoEventGroupCacheDataList(lstPhotoGroup);
                	// The loop below walks from the last group to the first, giving the last group
                	// the current time and each earlier group its successor's stamp plus 1, so
                	// stamps are distinct and rise toward the head; e.g. three groups at now 1000
                	// get 1002, 1001, 1000. The same pass collects every photo, last group first,
                	// as smart-info candidates.
                	ArrayList<LocalPhotoData> smartInfoList = new ArrayList<LocalPhotoData>();
                	//按时间戳顺序，重新赋予groupCreateTime
                	for(int i = lstCache.size() - 1; i >= 0; i--)
                	{
                		LocalPhotoEventGroupCacheData cacheData = lstCache.get(i);
                		if(i == lstCache.size() - 1)
                		{
                			cacheData.mGroupCreateDayStartTime = System.currentTimeMillis();
                		}
                		else 
                		{
    						cacheData.mGroupCreateDayStartTime = lstCache.get(i + 1).mGroupCreateDayStartTime + 1;
                		}
                		smartInfoList.addAll(cacheData.mListLocalPhotoDatas);
                	}
                	// Built from photos not yet GIF-checked across the new groups; null when the
                	// helper forms no GIF group.
                	LocalPhotoEventGroupCacheData createGifGroup = getGifGroup(lstCache);
                	
                	//需要检查智能标签的照片
                	ArrayList<LocalPhotoData> checkInfoList = new ArrayList<LocalPhotoData>();
                	int mCheckSmartInfoMaxNum = LocalPhotoRecommendUtil.mCheckSmartInfoMaxNum;//获取最大的可以取智能标签的个数
                	if(createGifGroup != null)
                	{
                		// Photos in the GIF group are always checked, so they are taken out of the
                		// smart-info budget first. If the GIF group is larger than the budget,
                		// this number stops at 0.
                		mCheckSmartInfoMaxNum = Math.max(0, mCheckSmartInfoMaxNum - createGifGroup.mListLocalPhotoDatas.size());
                	}
                	//如果是第一次
                	if(isCheckPhotoFirstTime())
                	{                  	
                		// Cleared before the work below, so only this scan takes the first-time
                		// branch even if a later step throws.
                		saveCheckPhotoIsNotFirstTimeKey();
                		//如果要检查的照片数量比最大的标签数量多
                		if(smartInfoList.size() > mCheckSmartInfoMaxNum)
                		{
                			if(createGifGroup != null)
                			{
                				checkInfoList.addAll(createGifGroup.mListLocalPhotoDatas);
                			}
                			// Takes the first budget-count candidates, which come from the last
                			// groups first; e.g. a budget of 50 with 80 candidates checks the GIF
                			// photos plus 50 others.
                			checkInfoList.addAll(smartInfoList.subList(0, mCheckSmartInfoMaxNum));
                		}else 
                		{
                			if(createGifGroup != null)
                			{
                				checkInfoList.addAll(createGifGroup.mListLocalPhotoDatas);
                			}
                			checkInfoList.addAll(smartInfoList);
                		}
                	}else
                	{
                		//非首次时，超出上限且有GIF组则只检查GIF组的照片
                		if(smartInfoList.size() > mCheckSmartInfoMaxNum && createGifGroup != null)
                		{
                			// On a later scan over budget, only the GIF group's photos are
                			// checked.
                			checkInfoList.addAll(createGifGroup.mListLocalPhotoDatas);
                		}else
                		{
                			// Reached when within budget or when there is no GIF group, so without
                			// a GIF group every candidate is checked whatever the budget.
                			if(createGifGroup != null)
                			{
                				checkInfoList.addAll(createGifGroup.mListLocalPhotoDatas);
                			}
                			checkInfoList.addAll(smartInfoList);
                		}
                	}
                	
                	// The GIF group joins the list only after the budget choice, so its photos are
                	// not counted again among the candidates.
                	if(createGifGroup != null)
                	{
                		lstCache.add(createGifGroup);
                	}
                	//将上次检查当天之后的缓存数据重新加入检查
					final long startTime = LocalPhotoRecommendUtil.getDayStartTime(lastCheckTime);
					// When the last scan's day start is nonzero, cached groups from that day on
					// are refreshed, deleted from the cache and sent again with this scan's
					// groups, and the reply's groups are saved in their place.
					if(startTime != 0)
					{
						ArrayList<LocalPhotoEventGroupCacheData> tempList = LocalPhotoEventGroupCacheData.getDataCacheMgr().getCacheDataAfterTime(startTime, 1);
						if(tempList != null && tempList.size() > 0)
						{
							for(LocalPhotoEventGroupCacheData data:tempList)
							{
								if(data != null)
								{
									data.refreshExtraData();
								}
							}
						}
						//从数据库中删除该数据
						LocalPhotoEventGroupCacheData.getDataCacheMgr().deleteCacheCataAfterTime(startTime, 1);
						if(tempList != null && tempList.size() > 0)
						{
							lstCache.addAll(tempList);
						}
						
					}
					
					// Smart info is fetched only for checkInfoList; the rest of the scan continues
					// in this callback.
					LocalPhotoRecommendUtil.tryToGetAllPicSmartInfo(checkInfoList,new GetPicSmartInfoListener() {
						@Override
						public void onGetPicSmartInfoFinsh() 
						{
							// A nonzero last sent card id pulls the cached groups after that card,
							// removes them from the cache and appends them newest first, so they
							// are sent again.
							long id = LocalPhotoRecommendUtil.getReturnSendCardId();
							ArrayList<LocalPhotoEventGroupCacheData> tempList = null;
							if(id != 0)
							{
								tempList = LocalPhotoEventGroupCacheData.getDataCacheMgr().getCacheDataAfterCardId(id, 1);
								//从数据库中删除该数据
								LocalPhotoEventGroupCacheData.getDataCacheMgr().deleteCacheCataAfterCardID(id, 1);
							}
							if(tempList != null)
							{
								sortCacheLstData(tempList);
							}
							if(tempList != null)
                            {
                               lstCache.addAll(tempList);
                            }
							
                            // Only groups that isValid accepts, after getSpecialMarkergroup, go
                            // into the request.
                            LocalPhotoRecommendUtil.doEventInfoReq(getFilterValidEventGroupList(
                                    LocalPhotoRecommendUtil.getSpecialMarkergroup(lstCache)),
                                    1, new GetTodayGroupReqListener() {
                                        @Override
                                        public void onGetTodayGroupFinish(
                                                ArrayList<LocalPhotoEventGroupCacheData> lstNetCache,
                                                boolean bRefresh, int netRet) {
                                            // This reply code sets the reset flag, so the next
                                            // triggerIsTurnToCheck wipes stored groups and scans
                                            // from scratch.
                                            if (netRet == 3686) {
                                                savePhotoGroupRestDBFlag(true);
                                            }
                                            // Valid cached groups are reloaded, pruned of deleted
                                            // files and sorted newest first, to be placed after
                                            // the reply groups.
                                            ArrayList<LocalPhotoEventGroupCacheData> lstTmp = LocalPhotoEventGroupCacheData
                                                    .getDataCacheMgr().getValidCacheDataList(1);
                                            
                                            removeDeletedPhotoData(lstTmp);
                                            sortCacheLstData(lstTmp);
                                            // Reply groups are saved from last to first with
                                            // rising mCacheFirstSaveTime, so the first group gets
                                            // the largest value and sorts first later; e.g. three
                                            // groups at t get t+2, t+1, t.
                                            long tempCreateTime = System.currentTimeMillis();
                                            for (int i = lstNetCache.size() - 1; i >= 0; i--) {
                                                LocalPhotoEventGroupCacheData groupPhoto = lstNetCache.get(i);
                                                groupPhoto.mCacheFirstSaveTime = tempCreateTime;
                                                LocalPhotoRecommendUtil.saveCachePhoto(groupPhoto);
                                                tempCreateTime++;
                                            }
                                            // The reply list itself becomes the shown list, so the
                                            // cached groups appended next also land in
                                            // lstNetCache.
                                            mLstPhotoGroupCacheData = lstNetCache;

                                            if (lstTmp != null && lstTmp.size() > 0) {
                                                mLstPhotoGroupCacheData.addAll(lstTmp);
                                            }

                                            // Otherwise triggerIsTurnToCheck has already reported
                                            // the restored groups.
                                            if (lastCheckTime == 0 || needListenerCallback) {
                                                onCheckFinished(listener);
                                            }
                                            lastSaveDbTime = System.currentTimeMillis();
                                            // Saved only once the reply arrives, so a scan that
                                            // throws before this point keeps the old time and the
                                            // next trigger scans again.
                                            saveLastCheckTime(lastSaveDbTime);
                                        }
                                    });
						}
					});
                } catch (Exception e) {
                    // An exception empties the shown list and the listener is not called from
                    // here.
                    if (mLstPhotoGroupCacheData != null) {
                        mLstPhotoGroupCacheData.clear();
                    }
                    QZLog.e(TAG, QZLog.getStackTraceString(e));
                }
            }
        }, 0);
    }

	/**
	 * Groups photos older than the first scan's window, from 0 up to getFirstCheckPhotoEndTime,
	 * sends them in an event info request and appends the reply to the shown list. isLoadingMore
	 * drops calls made while one is running and is cleared on each path that calls the listener.
	 */
	public void tryToLoadMoreAlbum(final CheckLocalPhotoEventListener listener)
	{
		if(isLoadingMore) return;
		isLoadingMore = true;

		mCheckGroupValidMinutes = getIntervalTime();
		mCheckGroupValidDistance = getIntervalDistance();
		ThreadManager.post(new Runnable()
		{
			@Override
			public void run() {
				final long MIN_TIME = getFirstCheckPhotoEndTime();
				// 0 means no window is stored or it was already loaded; the listener then gets
				// success with null.
				if(MIN_TIME != 0)
				{
			        ArrayList<LocalPhotoGroup> lstPhotoGroup;
			        lstPhotoGroup = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(
			        		BaseApplication.getContext(), mCheckGroupValidMinutes, mCheckGroupValidDistance,
			                PHOTO_MIN_SIZE, PHOTO_MAX_SIZE, 0, MIN_TIME, mMaxPhotosPerGroup, 1);
			        final ArrayList<LocalPhotoEventGroupCacheData> tempCacheData;
			        tempCacheData = transferPhotoEventGroupCacheDataList(lstPhotoGroup);	
                    LocalPhotoEventGroupCacheData createGifGroup = getGifGroup(tempCacheData);
                    if(createGifGroup != null)
                    {
                    	tempCacheData.add(createGifGroup);
                    }
					// Stamping and the request run on the same local-photo thread that startCheck
					// uses.
					LocalPhotoRecommendUtil.postToLocalPhotoThread(new Runnable() {
						@Override
						public void run() {
							// Stamps count down from the last shown group's stamp, or now when the
							// list is empty, so older groups come after existing ones; e.g. a last
							// stamp of 5000 gives 5000, 4999, 4998, the first one equal to that
							// last group's.
							long createBaseTime = mLstPhotoGroupCacheData != null && mLstPhotoGroupCacheData.size() > 0?
									mLstPhotoGroupCacheData.get(mLstPhotoGroupCacheData.size()-1).mGroupCreateDayStartTime:
										System.currentTimeMillis();
							
							if(tempCacheData != null)
							{
								for(int i = 0;i < tempCacheData.size();++i)
                    			{
                    				LocalPhotoEventGroupCacheData cacheData = tempCacheData.get(i);
                    				cacheData.mGroupCreateDayStartTime = createBaseTime;
									createBaseTime--;
                    			}
							}
							LocalPhotoRecommendUtil.doEventInfoReq(getFilterValidEventGroupList(tempCacheData),
	                                1, new GetTodayGroupReqListener()
							{
								@Override
								public void onGetTodayGroupFinish(ArrayList<LocalPhotoEventGroupCacheData> lstNetCache, boolean bRefresh, int netRet) {
									if(netRet == 3686)
									{
										savePhotoGroupRestDBFlag(true);
									}
									
									// A null reply still ends loading, reporting success with null
									// and keeping the stored window so a later call can retry.
									if(lstNetCache == null)
									{
										isLoadingMore = false;
										listener.onCheckfinish(true, null);
										return;
									}
									// Save times start at 1 and rise toward the head, so these
									// older groups sort after any group startCheck saved with the
									// current time.
									long saveTime = 1;
									for(int i = lstNetCache.size() - 1; i >=0;i--)
			                		{
										LocalPhotoEventGroupCacheData groupPhoto = lstNetCache.get(i);
										groupPhoto.mCacheFirstSaveTime = saveTime;
										LocalPhotoRecommendUtil.saveCachePhoto(groupPhoto);
										saveTime++;
			                		}
									if(mLstPhotoGroupCacheData != null)
                        			{
										if(lstNetCache.size() > 0)
										{
											mLstPhotoGroupCacheData.addAll(lstNetCache);
										}
                        			}else
                        			{
                        				mLstPhotoGroupCacheData = lstNetCache;
                        			}
                					listener.onCheckfinish(true, lstNetCache);
                					isLoadingMore = false;
                					// Zeroing the window end makes each later call return null at
                					// once.
                					saveFirstCheckPhotoEndTime(0);
								}
							});
						}
						
					},0);
				}else
				{
					isLoadingMore = false;
					listener.onCheckfinish(true, null);
				}
				
			}
		}, 5,null,false);
	}
	
	/**
	 * Feeds every photo not yet GIF-checked into a fresh LocalPhotoCreateGifUtil and, when it
	 * yields a group, wraps it as a cache record flagged as GIF with source 1, the GIF priority
	 * and the helper's chosen pictures as its photo list; null means no GIF group. The group id is
	 * a text prefix plus the current time.
	 */
	public LocalPhotoEventGroupCacheData getGifGroup(ArrayList<LocalPhotoEventGroupCacheData> lstCache)
	{
		LocalPhotoCreateGifUtil gifMgr = new LocalPhotoCreateGifUtil();	
		gifMgr.resetGifPhotos();
		for(LocalPhotoEventGroupCacheData cacheData:lstCache)
		{
			ArrayList<LocalPhotoData> localPhotos = cacheData.mListLocalPhotoDatas;
			for(LocalPhotoData data:localPhotos)
			{
				if(!data.mHasDoGifCheck)
				gifMgr.collectGifPhotos(data);
			}
		}
		LocalPhotoGroup gifTmp = gifMgr.getGifGroup("albumRecommend" + System.currentTimeMillis(), 4);
		if(gifTmp != null)
		{
			gifTmp.mCheckSource = 1;
			LocalPhotoEventGroupCacheData dataCacheTmp = getDataCacheMgr().createFromContentResolver(gifTmp);
			dataCacheTmp.mIsGif = true;
			dataCacheTmp.mSource = 1;
			dataCacheTmp.mListLocalPhotoDatas = gifMgr.getAutoCreateGifPictures();
			if(dataCacheTmp.mListLocalPhotoDatas != null)
			{
				// The count is set only when the helper returns a list.
				dataCacheTmp.mPhotoCnt = dataCacheTmp.mListLocalPhotoDatas.size();
			}
			dataCacheTmp.mGroupPriorityValue = LocalPhotoRecommendUtil.DO_GIF_GROUP;
			return dataCacheTmp;
		}else
		{
			return null;
		}
	}
	
	/**
	 * Reports stored groups without scanning when possible: on the local-photo thread it refreshes
	 * extra data, keeps only groups isValid accepts, and falls back to the cache when memory has
	 * none. If nothing remains it scans with needListenerCallback true so the listener is still
	 * called.
	 */
	public void restorePhotoGroupInfos(final CheckLocalPhotoEventListener listener, final boolean isFromRed)
	{
		if(mLstPhotoGroupCacheData == null || mLstPhotoGroupCacheData.size() <= 0) {
			LocalPhotoRecommendUtil.postToLocalPhotoThread(new Runnable() {
                @Override
                public void run() {
                    try {
                    	// Checked again on the worker thread, since the list can change between
                    	// posting and running.
                    	if(mLstPhotoGroupCacheData.size() < 1)
                    	{
                    		mLstPhotoGroupCacheData = getDataCacheMgr().getValidCacheDataList(1);
                    	}
                        if (mLstPhotoGroupCacheData != null) {
                            for (LocalPhotoEventGroupCacheData data : mLstPhotoGroupCacheData) {
                                if (data != null) {
                                    data.refreshExtraData();
                                }
                            }
                            mLstPhotoGroupCacheData = getFilterValidEventGroupList(mLstPhotoGroupCacheData);
                        }

                        sortCacheLstData(mLstPhotoGroupCacheData);
                        if (mLstPhotoGroupCacheData.size() < 1) {
                            startCheck(listener, isFromRed, true);
                        } else {
                            onCheckFinished(listener);
                        }
                        lastSaveDbTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        if (mLstPhotoGroupCacheData != null) {
                            mLstPhotoGroupCacheData.clear();
                        }
                        QZLog.e(TAG, QZLog.getStackTraceString(e));
                    }
                }
            }, 0);
		}else {
            LocalPhotoRecommendUtil.postToLocalPhotoThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (LocalPhotoEventGroupCacheData data : mLstPhotoGroupCacheData) {
                            if (data != null) {
                                data.refreshExtraData();
                            }
                        }
                        mLstPhotoGroupCacheData = getFilterValidEventGroupList(mLstPhotoGroupCacheData);
                    	// In this branch the groups loaded from the cache are used without
                    	// refreshing, filtering or sorting.
                    	if(mLstPhotoGroupCacheData.size() < 1)
                    	{
                    		mLstPhotoGroupCacheData = getDataCacheMgr().getValidCacheDataList(1);
                    	}

                        if (mLstPhotoGroupCacheData.size() < 1) {
                            startCheck(listener, isFromRed, true);
                        } else {
                            onCheckFinished(listener);
                        }
                    } catch (Exception e) {
                        if (mLstPhotoGroupCacheData != null) {
                            mLstPhotoGroupCacheData.clear();
                        }
                        QZLog.e(TAG, QZLog.getStackTraceString(e));
                    }
                }
            }, 0);
		}
	}
	
	/**
	 * Reports using the shown list as the data source.
	 */
	protected void onCheckFinished(CheckLocalPhotoEventListener listener) {
		onCheckFinished(mLstPhotoGroupCacheData, listener);
	}	

	/**
	 * Does nothing without a listener; otherwise clears mIsChecking and sets hasData from the
	 * passed list while handing over the shown list from getGroupList, so the two can differ; e.g.
	 * the busy path passes an empty list and reports false along with whatever groups are shown.
	 */
	protected void onCheckFinished(ArrayList<LocalPhotoEventGroupCacheData> lstPhotoGroupCacheData, CheckLocalPhotoEventListener listener) {
		if(listener != null)
		{
			mIsChecking = false;
			//只对专辑和活动进行轮询提示
			ArrayList<LocalPhotoEventGroupCacheData> groupList = getGroupList();
			ArrayList<LocalPhotoEventGroupCacheData> groupListTmp = new ArrayList<LocalPhotoEventGroupCacheData>();
			for(LocalPhotoEventGroupCacheData group:groupList)
			{
				if(group.mGroupType == 3 ||
						group.mGroupType == 2)
				{
					groupListTmp.add(group);
				}
			}
			boolean hasData = false;
			if(lstPhotoGroupCacheData.size() > 0) {
				hasData = true;
			}
			listener.onCheckfinish(hasData, getGroupList());
		}
	}
	
	
	/**
	 * One record per scanned group, in the same order; a null group becomes a null entry.
	 */
	protected ArrayList<LocalPhotoEventGroupCacheData> transferPhotoEventGroupCacheDataList(ArrayList<LocalPhotoGroup> lstPhotoEventGroup)
	{
		ArrayList<LocalPhotoEventGroupCacheData> lstGroupCacheData = new ArrayList<LocalPhotoEventGroupCacheData>();
		for(int i = 0; i < lstPhotoEventGroup.size(); i++)
		{
			lstGroupCacheData.add(transferPhotoEventGroupCacheData(lstPhotoEventGroup.get(i)));
		}
		return lstGroupCacheData;
	}
	
	protected LocalPhotoEventGroupCacheData transferPhotoEventGroupCacheData(LocalPhotoGroup group) {
		if(group == null) return null;
		DataManager dataManager = getDataCacheMgr();
		return dataManager.createFromContentResolver(group);
	}

	/**
	 * Returns a new list of only the groups isValid accepts, keeping their order; null input gives
	 * an empty list.
	 */
	protected ArrayList<LocalPhotoEventGroupCacheData> getFilterValidEventGroupList(ArrayList<LocalPhotoEventGroupCacheData> group)
	{
		ArrayList<LocalPhotoEventGroupCacheData> curMatchList = new ArrayList<LocalPhotoEventGroupCacheData>();
		if(group != null)
		{
			for(int i = 0; i < group.size(); i++)
			{
				LocalPhotoEventGroupCacheData cacheData = group.get(i);
				if(isValid(cacheData) == true)
				{
					curMatchList.add(cacheData);
				}
			}
		}
		return curMatchList;
	}
	
	/**
	 * Returns the live shown list itself, which later scans may change.
	 */
	public ArrayList<LocalPhotoEventGroupCacheData> getGroupList()
	{
		return mLstPhotoGroupCacheData;
	}
	
	/**
	 * Accepts a group with at least mMinPhotosPerGroup photos and no fewer unuploaded photos than
	 * photos, both waived for GIF groups, with mCloseTimes 0 or less and a non-empty photo list;
	 * e.g. with minimum 3, four photos with four unuploaded pass while four with three unuploaded
	 * fail.
	 */
	protected boolean isValid(LocalPhotoEventGroupCacheData group)
	{
		if(group == null)
			return false;

		if (((group.mPhotoCnt >= mMinPhotosPerGroup || group.mIsGif) && (group.mUnUploadPhotos >= group.mPhotoCnt || group.mIsGif))
				&& group.mCloseTimes <= 0
				&& group.mListLocalPhotoDatas.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Stores milliseconds under one key and seconds under the other; triggerIsTurnToCheck compares
	 * the first with now, and startCheck uses the second as the scan start, e.g. 5,000,123 ms is
	 * stored as 5,000 s.
	 */
	public static void saveLastCheckTime(long time) {
		LocalMultiProcConfig.putLong(LAST_CHECK_TIME_STORE_KEY, time);
		LocalMultiProcConfig.putLong(LAST_CHECK_PHOTO_TIME_KEY, time / 1000);
	}

	private long getLastCheckTime() {
		return LocalMultiProcConfig.getLong(LAST_CHECK_TIME_STORE_KEY, 0);
	}

	private long getLastCheckPhotoTime() {
		return LocalMultiProcConfig.getLong(LAST_CHECK_PHOTO_TIME_KEY, 0);
	}
}
