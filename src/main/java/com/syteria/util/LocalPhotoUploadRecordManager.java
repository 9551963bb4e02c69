/*
 * Keeps an in-memory map from file path to upload record, so isPhotoUploaded can answer without a
 * database query. preloadPhotoRecord fills the map from the record store and widens it only when
 * asked for more days than it has already loaded. addRecordList and addVideoRecord save new
 * records and put them in the map at once. isPhotoUploaded looks only at the map, so stored
 * records count only after a preload has loaded them.
 */
package com.syteria.util;

import com.syteria.album.business.model.LocalPhotoUploadRecord;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class LocalPhotoUploadRecordManager
{
	private static String TAG = "LocalPhotoUploadRecordManager";
	private static LocalPhotoUploadRecordManager mInstance;
	
	private ConcurrentHashMap<String, LocalPhotoUploadRecord> mMapUploadRecord = new ConcurrentHashMap<String, LocalPhotoUploadRecord>();
	private LocalPhotoUploadRecordManager()
	{
	}
	
	/**
	 * 0 until the first add; set after the records are saved.
	 */
	private long lastAddRecordTime = 0L;
	

	public static LocalPhotoUploadRecordManager instance()
	{
		if (mInstance == null)
		{
			mInstance = new LocalPhotoUploadRecordManager();
		}

		return mInstance;
	}
	
	/**
	 * Widest day range loaded so far; starts at 0.
	 */
	private int mMaxDays;

	// 加载数据库
	public void preloadPhotoRecord(int maxDays)
	{
		try
		{
			// With 2 days loaded, a request for 2 does nothing, while a request for 5 loads and
			// then records 5.
			if (mMaxDays < maxDays)
			{
				LocalPhotoUploadRecord.DataManager dataMgr = getDataManager();
				
				ArrayList<LocalPhotoUploadRecord> lstUploadRecord = dataMgr.getCacheDataByDays(maxDays, mMaxDays);
				if(lstUploadRecord != null)
				{
					for (LocalPhotoUploadRecord record : lstUploadRecord)
					{
						if(record == null)
						{
							continue;
						}
						
						if(StringUtil.isEmpty(record.mFilePath))
						{
							continue;
						}
						
						// An entry already in the map is kept, so a record added at runtime is not
						// replaced by a stored copy.
						LocalPhotoUploadRecord originRecord = mMapUploadRecord.get(record.mFilePath);
						if(originRecord == null)
						{
							mMapUploadRecord.put(record.mFilePath, record);
						}
					}
				}
				
				mMaxDays = maxDays;
			}
		}
		catch (Exception e)
		{
			QZLog.e(TAG, QZLog.getStackTraceString(e));
			// The whole map is emptied, and mMaxDays keeps the value it had if the failure came
			// before it was updated.
			mMapUploadRecord.clear();
		}
	}

	//添加一组记录
	public void addRecordList(ArrayList<String> lstGroup)
	{
		if(lstGroup == null)
		{
			return;
		}
		
		// One timestamp is shared by every record in the batch.
		long now = System.currentTimeMillis();
		for (String filePath : lstGroup)
		{
			if(StringUtil.isEmpty(filePath))
			{
				continue;
			}
			final LocalPhotoUploadRecord newRecord = new LocalPhotoUploadRecord();
			
			newRecord.init(filePath, now);
			
			newRecord.save();
			
			mMapUploadRecord.put(filePath, newRecord);
		}
		
		// Updated even when the list is empty or every path in it was skipped.
		lastAddRecordTime = System.currentTimeMillis();
	}
	
	public long getLastAddRecordTime(){
		return lastAddRecordTime;
	}
	
	public void addVideoRecord(String filePath)
	{
		// Only null is rejected here, so an empty path is still recorded, unlike in addRecordList.
		if(filePath == null)
		{
			return;
		}
		
		long now = System.currentTimeMillis();
		
		final LocalPhotoUploadRecord newRecord = new LocalPhotoUploadRecord();
		
		newRecord.init(filePath, now);
		
		newRecord.save();
		
		mMapUploadRecord.put(filePath, newRecord);
		
		lastAddRecordTime = System.currentTimeMillis();
	}

	public boolean isPhotoUploaded(String filePath)
	{
		if(StringUtil.isEmpty(filePath))
		{
			return false;
		}
		if(mMapUploadRecord.containsKey(filePath))
		{
			return true;
		}
		
		return false;
	}

	private LocalPhotoUploadRecord.DataManager getDataManager()
	{
		return LocalPhotoUploadRecord.getDataCacheMgr();
	}
	
}
