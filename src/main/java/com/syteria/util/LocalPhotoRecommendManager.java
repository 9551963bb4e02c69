/*
 * Decides when to scan the device's local photos for event groups worth recommending, runs the
 * scan on the local-photo thread and passes the surviving groups to a listener.
 * triggerIsTurnToCheck is the entry point: it checks the enabled flag, a stored last-check time
 * plus a configured interval, and a stored hide-end time. If a check is due, it goes through
 * checkPhoto, which fetches a server daily config and picks either the date-range scan
 * startCheckBigFestival or the default startCheck; otherwise it may run a GIF-only startCheck.
 * Each scan turns groups into cache objects, filters them with isValid, stamps creation times,
 * sends them through doEventInfoReq, saves the returned groups into mLstPhotoGroupCacheData and
 * calls onCheckFinished. Both scan methods set mIsChecking, and triggerIsTurnToCheck starts
 * nothing while it is set.
 */
package com.syteria.util;

import NS_MOBILE_PHOTO.daily_config_eventcard;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.GlobalEnvImpl;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.util.AlbumLibDownloaderUtil;

import java.util.ArrayList;

public class LocalPhotoRecommendManager {
	private static final String TAG = "LocalPhotoRecommendManager";
	public static final String KEY_LAST_CLICK_CLOSE_TIME = "photo_event_key_last_click_close_time";
	/**
	 * Multi-process config key read by isBeforeHideEndTime; until the stored time has passed, the
	 * timed check in triggerIsTurnToCheck is skipped.
	 */
	public static final String KEY_HIDE_END_TIME = "photo_event_key_hide_end_time";
	/**
	 * Multi-process config key for the time of the last timed check; it reads as 0 when unset, so
	 * the first trigger always finds the check overdue.
	 */
	private static final String LAST_CHECK_TIME_STORE_KEY = "LocalPhotoRecommendManager.lastchecktime";
	/**
	 * getGroupList hands the listener at most this many groups.
	 */
	private static final int MAX_FETCH_GROUP_CNT = 1;
	/**
	 * Upper size bound passed to getAlbumPhotoEventGroup by startCheck and getGifListGroup;
	 * startCheckBigFestival passes the same 400 and 20 * 1024 as literals.
	 */
	private static final int PHOTO_MAX_SIZE = 20 * 1024;
	private static final int PHOTO_MIN_SIZE = 400;
	/**
	 * Static, but the constructor overwrites it from config (default 3); isValid rejects groups
	 * with fewer un-uploaded photos than this.
	 */
	private static int MIN_UN_UPLOAD_PHOTOS = 3;//configured
	
	private static final String LAST_CHECK_BIG_FESTIVAL_TRIGER_START_TIME = "LocalPhotoRecommendManager.lastbigFestivalTrigerStarttime";
	private static final String LAST_CHECK_BIG_FESTIVAL_TRIGER_END_TIME = "LocalPhotoRecommendManager.lastbigFestivalTrigerEndtime";
	private static LocalPhotoRecommendManager mInstance;
	/**
	 * True while a scan is queued or waiting on its request; triggerIsTurnToCheck starts nothing
	 * while it is set.
	 */
	private boolean mIsChecking = false;
	/**
	 * Result of the last finished scan, replaced as a whole by each scan and never appended to.
	 */
	private ArrayList<LocalPhotoEventGroupCacheData> mLstPhotoGroupCacheData = new ArrayList<LocalPhotoEventGroupCacheData>();
	private int mCheckIntervalHour;
	private int mMinUnexposurePhotos;
	private int mWifiCheckMaxDays;
	private boolean mEnable;
	/**
	 * One hour in milliseconds, 3,600,000.
	 */
	private static final int HOUR_MILLION_SECONDS = 60 * 60 * 1000;
	/**
	 * Only the value 1 makes getGifListGroup collect photos and build a GIF group.
	 */
	private int mNeedCreateGif = 1;//是否需要生成gif
	/**
	 * When 1, triggerIsTurnToCheck runs a GIF-only startCheck whenever the timed check is not due.
	 */
	private int mNeedCheckGifEveryTime = 0;//是否每次都获取gif

	private LocalPhotoRecommendManager() {
		// Every setting is read once, when the singleton is first built, so later config changes
		// are not seen by this instance.
		mCheckIntervalHour = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventUploadCheckIntervalTime", 1);
		mMinUnexposurePhotos = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventUnexposureMinPhotos", 3);
		mWifiCheckMaxDays = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventWiffMaxDay", 2);
		mEnable = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventEnable", 1) == 1;
		mNeedCreateGif = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideNeedCreateGif", 1);
	  mNeedCheckGifEveryTime = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideNeedCheckGifEveryTime", 0);
		MIN_UN_UPLOAD_PHOTOS = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoRecommendMinUnUploadNum", 3);
	}

	public static interface CheckLocalPhotoEventListener
	{
		void onCheckfinish(boolean needShowTips ,ArrayList<LocalPhotoEventGroupCacheData> groupList);
	}
	
	public static LocalPhotoRecommendManager getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new LocalPhotoRecommendManager();
		}
		
		return mInstance;
	}
	
	/**
	 * Returns true only when a scan was started; the listener gets the result later, from the
	 * scan's callback.
	 */
	public boolean triggerIsTurnToCheck(final CheckLocalPhotoEventListener listenter) 
	{
		if(!mEnable)
		{
			return false;
		}
		long lastcheckTime = getLastCheckTime();
		long currentTime = System.currentTimeMillis();
		AlbumLibDownloaderUtil.hEH().hEI();
		
		// Positive once a full interval has passed since the last check; for example, an interval
		// of 1 with the last check 90 minutes ago gives 5,400,000 - 3,600,000 = 1,800,000, so the
		// check is due.
		long overTime = currentTime -lastcheckTime - mCheckIntervalHour * HOUR_MILLION_SECONDS;
		
		// Posted on every enabled trigger, whether or not a scan starts, unless a save is already
		// running.
		if(!LocalPhotoCreateGifUtil.isSavingGifData())
		{
			GlobalEnvImpl.g().postRunnableToNormalThread(new Runnable()
			{
				@Override
				public void run()
				{
					LocalPhotoCreateGifUtil photoGif = new LocalPhotoCreateGifUtil();
					photoGif.saveMoreGifPhotoInfos();
				}
			});
		}
		
		//如果过了刷新时间且已过隐藏截止时间
		if(!mIsChecking && overTime> 0 && isBeforeHideEndTime(currentTime))
		{
			// Stored before the scan begins, so later triggers within the interval do not start
			// another one, even if this scan fails.
			saveLastCheckTime(currentTime);
			checkPhoto(listenter);
			return true;
		}
		else if(!mIsChecking && mNeedCheckGifEveryTime == 1)
		{
			//检查的是gif
			startCheck(listenter, true);
			return true;
		}
		
		return false;
		
	}
	
	private void checkPhoto(final CheckLocalPhotoEventListener listener)
	{
		//拉取后台时间配置
		LocalPhotoRecommendUtil.doGetDailyConfigReq(new LocalPhotoRecommendUtil.GetDailyConfigListener()
		{
			@Override
			public void onGetDailyConfigFinish(daily_config_eventcard dailyConfig)
			{
				// A null config, or one whose trigger times are both zero, falls back to the
				// default scan.
				if(dailyConfig != null && isNeedTrigerDailyConfig(dailyConfig.trigger_start_time, dailyConfig.trigger_end_time))
				{
					startCheckBigFestival(listener, dailyConfig.start_time, dailyConfig.end_time);
				}
				else
				{
					startCheck(listener, false);
				}
			}
		});
	}
	/**
	 * 是否要按照配置项目触发
	 * @param triggerStartTime 配置开始时间
	 * @param triggerEndTime 配置结束时间
	 * @return true 按照配置项目触发（开始时间或结束时间不为0）
	 */
	private boolean isNeedTrigerDailyConfig(long triggerStartTime, long triggerEndTime)
	{
		// Start 0 and end 0 give false; a nonzero value in either gives true.
		if(triggerStartTime != 0 || triggerEndTime != 0)
		{
			return true;
		}
		
		return false;
	}
	/**
	 * 按照配置时间检测照片
	 */
	public void startCheckBigFestival(final CheckLocalPhotoEventListener listener, final long startTime, final long endTime)
	{
		// Set before the work is posted, so a trigger that arrives while the runnable waits in the
		// queue sees it.
		mIsChecking = true;
		LocalPhotoRecommendUtil.postToLocalPhotoThread(new Runnable()
		{
			public void run() 
			{
				// 加载数据库
				LocalPhotoUploadRecordManager.instance().preloadPhotoRecord(mWifiCheckMaxDays);

				final int excludeTimeGap = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_album_photo_group_interval_hour", 60);
				final int excludeDistance = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_album_photo_group_valid_distance", 1000);
				int photoCount = PhotoUploadUtil.getMaxPhotoUploadCount();
				// 获取媒体信息
				ArrayList<LocalPhotoRecommendUtil.LocalPhotoGroup> lstGroup = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(BaseApplication.getContext(),
						excludeTimeGap, excludeDistance,
						400, 20 * 1024, startTime, endTime, photoCount, 7);
				
				// 转换成本地数据缓存实例对象
				ArrayList<LocalPhotoEventGroupCacheData> lstPhotoDataGroup = transferPhotoEventGroupCacheDataList(lstGroup);
				// 根据过滤条件，过滤出合适结果
				ArrayList<LocalPhotoEventGroupCacheData> LstPhotoDataGroup = getFilterValidEventGroupList(lstPhotoDataGroup);
				
				// Walks from the last group to the first so that each earlier group gets a later
				// stamp; with three groups and now = T, index 2 gets T, index 1 gets T + 1 and
				// index 0 gets T + 2, so no two stamps are equal.
				for(int i = LstPhotoDataGroup.size() -1; i> -1; i--){
					LocalPhotoEventGroupCacheData data = LstPhotoDataGroup.get(i);
					if(i == LstPhotoDataGroup.size() -1 ){
						data.mGroupCreateDayStartTime = System.currentTimeMillis();
					}else {
						data.mGroupCreateDayStartTime = LstPhotoDataGroup.get(i+1).mGroupCreateDayStartTime +1;
					}
				}
				LocalPhotoRecommendUtil.doEventInfoReq(LstPhotoDataGroup, 7,new LocalPhotoRecommendUtil.GetTodayGroupReqListener()
				{
					@Override
					public void onGetTodayGroupFinish(ArrayList<LocalPhotoEventGroupCacheData> photoGroupList, boolean result, int reason)
					{
						if(result)
						{
							// Saves each returned group and caches its photos, from the last to
							// the first.
							for(int i = photoGroupList.size() -1; i> -1; i--)
							{
								photoGroupList.get(i).save();
								
								LocalPhotoRecommendUtil.saveCachePhoto(photoGroupList.get(i));
							}
							mLstPhotoGroupCacheData = photoGroupList;
							onCheckFinished(listener);
							mIsChecking = false;
						}
						else
						{
							// Cleared before falling back, because startCheck sets it again at
							// once.
							mIsChecking = false;
							startCheck(listener, false);
						}
					}
				});
			}
			
		}, 0);
	}
	/**
	 * With isCheckGif true, only the GIF stage runs and the ordinary scan is skipped.
	 */
	public void startCheck(final CheckLocalPhotoEventListener listener, final boolean isCheckGif)
	{
		mIsChecking = true;
		LocalPhotoRecommendUtil.postToLocalPhotoThread(new Runnable()
		{
			public void run() 
			{
				//加载数据库
				int maxDays = mWifiCheckMaxDays;
				LocalPhotoUploadRecordManager.instance().preloadPhotoRecord(maxDays);
				//获取媒体信息>>>>>>
				final int excludeTimeGap = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_album_photo_group_interval_hour", 60);
				final int excludeDistance = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_album_photo_group_valid_distance", 1000);
				int photoCount = PhotoUploadUtil.getMaxPhotoUploadCount();
				// The GIF stage always runs first.
				ArrayList<LocalPhotoEventGroupCacheData> lstGifGroup = getGifListGroup(excludeTimeGap, excludeDistance, maxDays, photoCount);
				// When a GIF group exists, only it is sent, without isValid filtering, and this
				// run ends without the ordinary scan.
				if(lstGifGroup.size()> 0){
					LocalPhotoRecommendUtil.doEventInfoReq(lstGifGroup, 0,new LocalPhotoRecommendUtil.GetTodayGroupReqListener()
					{
						@Override
						public void onGetTodayGroupFinish(ArrayList<LocalPhotoEventGroupCacheData> photoGroupList, boolean needShowAnim, int remain)
						{
							for(int i = photoGroupList.size() -1; i> -1; i--)
							{
								photoGroupList.get(i).save();
							}
							mLstPhotoGroupCacheData = photoGroupList;
							onCheckFinished(listener);
							mIsChecking = false;
						}
					});
					return;
				}
				// In a GIF-only run with no GIF group, the flag is cleared and the listener is
				// never called.
				if(isCheckGif){
					mIsChecking = false;
					return;
				}
				ArrayList<LocalPhotoRecommendUtil.LocalPhotoGroup> lstGroup = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(BaseApplication.getContext(),
						LocalPhotoRecommendUtil.mStartHour, excludeTimeGap, excludeDistance, PHOTO_MIN_SIZE, PHOTO_MAX_SIZE, maxDays, photoCount, 0);
				//获取媒体信息完成<<<<<<<<
				//转换成本地数据缓存实例对象
				ArrayList<LocalPhotoEventGroupCacheData> lstPhotoDataGroup = transferPhotoEventGroupCacheDataList(lstGroup);
				
				//根据过滤条件，过滤出合适结果
				ArrayList<LocalPhotoEventGroupCacheData> LstPhotoDataGroup = getFilterValidEventGroupList(lstPhotoDataGroup);
				// Same stamping as in startCheckBigFestival: later stamps for earlier indexes,
				// each one 1 ms apart.
				for(int i = LstPhotoDataGroup.size() -1; i> -1; i--){
					LocalPhotoEventGroupCacheData data = LstPhotoDataGroup.get(i);
					if(i == LstPhotoDataGroup.size() -1 ){
						data.mGroupCreateDayStartTime = System.currentTimeMillis();
					}else {
						data.mGroupCreateDayStartTime = LstPhotoDataGroup.get(i+1).mGroupCreateDayStartTime +1;
					}
					
				}
				LocalPhotoRecommendUtil.doEventInfoReq(LstPhotoDataGroup, 0, new LocalPhotoRecommendUtil.GetTodayGroupReqListener()
				{
					@Override
					public void onGetTodayGroupFinish(ArrayList<LocalPhotoEventGroupCacheData> photoGroupList, boolean needShowAnim, int remain)
					{
						//再次过滤
						ArrayList<LocalPhotoEventGroupCacheData> photoGroupFilterList = getFilterValidEventGroupList(photoGroupList);
						for(int i = photoGroupFilterList.size() -1; i> -1; i--)
						{
							photoGroupFilterList.get(i).save();
							LocalPhotoRecommendUtil.saveCachePhoto(photoGroupFilterList.get(i));
						}
						mLstPhotoGroupCacheData = photoGroupFilterList;
						onCheckFinished(listener);
						mIsChecking = false;
					}
				});
			}
			
		}, 0);
	}
	
	/**
	 * Scans with the value 4 and, when mNeedCreateGif is 1, collects each photo not yet
	 * GIF-checked and builds at most one GIF group from them; any exception is swallowed and the
	 * list built so far, empty or holding that group, is returned.
	 */
	private ArrayList<LocalPhotoEventGroupCacheData> getGifListGroup(int excludeTimeGap, int excludeDistance, int maxDays, int photoCount){	
		ArrayList<LocalPhotoEventGroupCacheData> lstGifGroup = new ArrayList<LocalPhotoEventGroupCacheData>();
		try{
		ArrayList<LocalPhotoRecommendUtil.LocalPhotoGroup> lstGroup = LocalPhotoRecommendUtil.getAlbumPhotoEventGroup(BaseApplication.getContext(),
				LocalPhotoRecommendUtil.mStartHour, excludeTimeGap, excludeDistance, PHOTO_MIN_SIZE, PHOTO_MAX_SIZE, maxDays, photoCount, 4);
		
		ArrayList<LocalPhotoEventGroupCacheData> lstPhotoDataGroup = transferPhotoEventGroupCacheDataList(lstGroup);
		
		// The current time in milliseconds, as a string, serves as the GIF group's id.
		String groupId = System.currentTimeMillis() +"";
		LocalPhotoCreateGifUtil gifCreator = new LocalPhotoCreateGifUtil();
		if(mNeedCreateGif == 1){
			gifCreator.resetGifPhotos();
			for(LocalPhotoEventGroupCacheData groupData : lstPhotoDataGroup){
				for(LocalPhotoRecommendUtil.LocalPhotoData photoData: groupData.mListLocalPhotoDatas){
					if(!photoData.mHasDoGifCheck){
						gifCreator.collectGifPhotos(photoData);
					}
				}
				
				// Each scanned group is saved, even though only the GIF group is returned.
				groupData.save();
			}
			
			LocalPhotoRecommendUtil.LocalPhotoGroup gifphotoGroup = gifCreator.getGifGroup(groupId ,4);
			if(gifphotoGroup != null){
				LocalPhotoEventGroupCacheData gifGroup = getDataCacheMgr().createFromContentResolver(gifphotoGroup);
				gifGroup.mIsGif = true;
				// The GIF group's photo list is replaced with the pictures the GIF creator built.
				gifGroup.mListLocalPhotoDatas = gifCreator.getAutoCreateGifPictures();
				lstGifGroup.add(gifGroup);
			}
		}}catch(Exception e){
			
		}
		return lstGifGroup;
		
	}
	protected void onCheckFinished(CheckLocalPhotoEventListener listener)
	{
		// 上报策略照片数
		boolean needShowTips = false;
		// A non-empty list sets needShowTips, even if every entry in it is null.
		if (mLstPhotoGroupCacheData.size() > 0)
		{
			needShowTips = true;
			for (LocalPhotoEventGroupCacheData groupData : mLstPhotoGroupCacheData)
			{
				if (groupData == null)
					continue;
				// Reports each group's photo count; getFilterValidEventGroupList also reports each
				// group it keeps, so a group can be reported twice in one scan.
				ClickReport.report(80, 1, "", true, new String[] {String.valueOf(groupData.mPhotoCnt) });
			}
		}
		if (listener != null)
		{
			listener.onCheckfinish(needShowTips, getGroupList());
		}
		// Also cleared here, not only in the callers that call this.
		mIsChecking = false;
	}
	
	/**
	 * True when the stored hide-end time is strictly earlier than now; the default of 0 therefore
	 * never hides, and a time equal to now still hides.
	 */
	private boolean isBeforeHideEndTime(long currentTime)
	{
		long hideEndTime = LocalMultiProcConfig.getLong(KEY_HIDE_END_TIME, 0);
		if(hideEndTime < currentTime )
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Makes one cache object for each group, in the same order.
	 */
	protected ArrayList<LocalPhotoEventGroupCacheData> transferPhotoEventGroupCacheDataList(
			ArrayList<LocalPhotoRecommendUtil.LocalPhotoGroup> lstGroup)
	{
		ArrayList<LocalPhotoEventGroupCacheData> lstCacheDataGroup = new ArrayList<LocalPhotoEventGroupCacheData>();
		for (int i = 0; i < lstGroup.size(); i++)
		{
			LocalPhotoRecommendUtil.LocalPhotoGroup photoGroup = lstGroup.get(i);
			LocalPhotoEventGroupCacheData cacheDataGroup = getDataCacheMgr().createFromContentResolver(photoGroup);
			lstCacheDataGroup.add(cacheDataGroup);
		}

		return lstCacheDataGroup;
	}
	
	/**
	 * A null input gives an empty list; the kept groups stay in their order.
	 */
	protected ArrayList<LocalPhotoEventGroupCacheData> getFilterValidEventGroupList(
			ArrayList<LocalPhotoEventGroupCacheData> lstGroupData)
	{
		ArrayList<LocalPhotoEventGroupCacheData> lstCacheDataGroup = new ArrayList<LocalPhotoEventGroupCacheData>();
		if (lstGroupData != null)
		{
			for (int i = 0; i < lstGroupData.size(); i++)
			{
				LocalPhotoEventGroupCacheData cacheDataGroup = lstGroupData.get(i);
				if (isValid(cacheDataGroup, true))
				{
					lstCacheDataGroup.add(cacheDataGroup);
					// 上报策略照片数
					ClickReport.report(80, 1, "", true, new String[] {String.valueOf(cacheDataGroup.mPhotoCnt) });
				}
			}
		}

		return lstCacheDataGroup;
	}
	public ArrayList<LocalPhotoEventGroupCacheData> getGroupList()
	{
		// With three groups, a new list holding only the first is returned; with zero or one, the
		// field's own list is returned, so a caller that changes it changes this manager's state.
		if(mLstPhotoGroupCacheData.size() > MAX_FETCH_GROUP_CNT){
			ArrayList<LocalPhotoEventGroupCacheData> list = new ArrayList<LocalPhotoEventGroupCacheData>();
			for(int i= 0; i<MAX_FETCH_GROUP_CNT; i++){
				list.add(mLstPhotoGroupCacheData.get(i));
			}
			return list;
		}
		return mLstPhotoGroupCacheData;
	}
	
	/**
	 * Checks run in order: null fails, a GIF group passes at once, then closed days, exposed days
	 * and the two count thresholds can each reject.
	 */
	protected boolean isValid(LocalPhotoEventGroupCacheData cacheDataGroup, boolean checkUnexposure)
	{
		if (cacheDataGroup == null)
			return false;

		if (cacheDataGroup.mIsGif)
			return true;

		boolean isCloseDay = LocalPhotoDayStateManager.instance().isBelongCloseDayFromAlbum(cacheDataGroup.mStartDate);
		
		if(isCloseDay)
		{
			return false;
		}
		
		boolean isExposureDay = LocalPhotoDayStateManager.instance().isBelongExposureDayFromAlbum(cacheDataGroup.mStartDate);		
		
		if(isExposureDay)
		{
			return false;
		}
		
		// Both thresholds must hold; for example, 5 un-uploaded photos but only 2 unexposed, with
		// a minimum of 3, is rejected.
		if (cacheDataGroup.mUnUploadPhotos < MIN_UN_UPLOAD_PHOTOS)
		{
			return false;
		}
		if (cacheDataGroup.mUnExposuredPhotos < mMinUnexposurePhotos)
		{
			return false;
		}
		return true;
	}
	
	private LocalPhotoEventGroupCacheData.DataManager getDataCacheMgr()
	{
		return LocalPhotoEventGroupCacheData.getDataCacheMgr();
	}

	/**
	 * Public, so callers can move the next timed check by writing the last-check time.
	 */
	public void saveLastCheckTime(long lastCheckTime)
	{
		LocalMultiProcConfig.putLong(LAST_CHECK_TIME_STORE_KEY, lastCheckTime);
	}
	private long getLastCheckTime()
	{
		return LocalMultiProcConfig.getLong(LAST_CHECK_TIME_STORE_KEY, 0);
	}
}
