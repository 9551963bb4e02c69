/*
 * Groups the device's recent photos and videos into events by time and place, tags photos with
 * picture markers, and exchanges those groups with the server for event cards, cloud photo groups,
 * daily configuration and photo-deletion status. getAlbumPhotoEventGroup queries MediaStore and
 * turns each row into a LocalPhotoData, taking the EXIF time when present and the modification
 * time otherwise. It sorts the list newest first, splits it wherever a time, day, distance or size
 * limit is crossed, and flags groups that look imported. tryToGetAllPicSmartInfo fills each
 * photo's marker bits on a worker thread; getSpecialMarkergroup uses those bits to raise a group's
 * priority, and doEventInfoReq sends that priority as a tag. A cache keyed by file path holds EXIF
 * times, quality, hash and marker results; it is shared by the grouping and marking passes and
 * saved after them, and thresholds and priorities come from configuration read once in the static
 * initializer.
 */
package com.syteria.util;

import NS_MOBILE_FEEDS.s_picurl;

import NS_MOBILE_PHOTO.copy_photo_req;
import NS_MOBILE_PHOTO.daily_config_eventcard;
import NS_MOBILE_PHOTO.event_card;
import NS_MOBILE_PHOTO.event_card_req;
import NS_MOBILE_PHOTO.event_card_rsp;
import NS_MOBILE_PHOTO.event_card_type;
import NS_MOBILE_PHOTO.event_cloud_card;
import NS_MOBILE_PHOTO.event_cloud_photo;
import NS_MOBILE_PHOTO.event_group;
import NS_MOBILE_PHOTO.event_photo;
import NS_MOBILE_PHOTO.get_daily_config_req;
import NS_MOBILE_PHOTO.get_daily_config_rsp;
import NS_MOBILE_PHOTO.lbs_info;
import NS_MOBILE_PHOTO.photo_adapt_req;
import NS_MOBILE_PHOTO.photo_adapt_rsp;
import NS_MOBILE_PHOTO.st_adapt_result;
import NS_MOBILE_PHOTO.st_copy_photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syteria.album.business.model.LocalPhotoEventGroupCacheData;
import com.syteria.album.business.model.LocalPhotoExifInfoCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.config.LocalConfig;
import com.syteria.lbsv2.business.QZoneJustLocation;
import com.syteria.outbox.Outbox;
import com.syteria.outbox.business.protocol.QzoneRequestSession;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.image.JpegExifReader;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.multilabel.MultiLabel;
import com.tencent.qphone.base.util.QLog;

import common.config.service.QzoneConfig;

import cooperation.qzone.LbsDataV2;
import cooperation.qzone.model.GpsInfo4LocalImage;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.gifCoderWnsConfig;
import cooperation.qzone.vision.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, so all callers share the configuration fields below, the stop flag and
 * the exif field. Any field that the static initializer overwrites holds its configured value from
 * the first use of the class onward.
 */
public class LocalPhotoRecommendUtil {

    /**
     * Shared by every call of transferPhotoInfo, which replaces it with a reader for each photo
     * whose EXIF time is not yet cached.
     */
    static ExifInterface exif;
    /**
     * Signals that sendPhotoAdaptReq has finished; no result is passed because the outcome is
     * written into the photo objects themselves, as cleared file paths.
     */
    public interface GetCloudPhotoInfoFinishListener{
        public void onGetCloundPhotoInfoFinish();
    };

    /**
     * Receives the groups built from an event-card response; festTivalGroup is true only for
     * CHECK_SOURCE_ALBUM_RECOMMEND_BIG_FESTIVAL, and isReset carries rsp.reset, or 0 when there
     * was no response.
     */
    public interface GetTodayGroupReqListener{
        public void onGetTodayGroupFinish(ArrayList<LocalPhotoEventGroupCacheData> todayGroup, boolean festTivalGroup, int isReset);
    }

    /**
     * Receives rsp.eventCard_conf, or null when the daily-config request returned no response.
     */
    public interface GetDailyConfigListener{
        public void onGetDailyConfigFinish(daily_config_eventcard config);
    }

    private static final String TAG = "LocalPhotoRecommendUtil";
    /**
     * Command names handed to the request classes at the bottom of the file; each request class
     * sends exactly one of them.
     */
    private static final String GET_TODAY_EVENT_INFO_CMD = "asy_photo.GetEventCard";
    private static final String GET_BUSINESS_EVENT_INFO_CMD = "asy_photo.GetDailyConfig";
    private static final String COPY_PHOTO_REQ_CMD = "asy_photo.copyPhoto";
    public static final String BEACON_SOURCE = "photoGroupBeaconSource";
    private static final String SEND_PHOTO_ADAPT_REQ_CMD = "asy_photo.photoAdapt";
    /**
     * Radius in metres used by calDistanceByGps to turn the central angle between two points into
     * a distance.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * The source codes choose the ReqSource tag in doEventInfoReq and how its response is
     * delivered; only codes 0, 1 and 7 lead to a listener callback there.
     */
    public static final int CHECK_SOURCE_FROM_FEEDS_EVENT = 0;
    public static final int CHECK_SOURCE_FROM_ALBUM_EVENT = 1;
    public static final int CHECK_SOURCE_FROM_ALBUM_RED = 2;
    public static final int CHECK_SOURCE_FROM_FEEDS_GIF_EVENT = 4;
    public static final int CHECK_SOURCE_GIF_LIST_EVENT = 5;//从gif列表页面点进来的刷新
    public static final int CHECK_SOURCE_ALBUM_RECOMMEND_GIF_EVENT = 6;//相册尾巴处推荐gif专辑刷新数据
    public static final int CHECK_SOURCE_ALBUM_RECOMMEND_BIG_FESTIVAL = 7;//相册尾巴处推荐大型活动刷新数据
    /**
     * LocalConfig key under which saveLastCardId stores the start card id and getReturnSendCardId
     * reads it back, with "0" standing for none.
     */
    public static final String SAVE_RETURN_CARD_ID = "LocalPhotoRecommendUtil.saveReturnGroupCardIdSp1";
    /**
     * Read once at class load from configuration, falling back to the built-in template, which
     * carries a {tid} placeholder.
     */
    public static final String mDynamicUrl = QzoneConfig.getInstance().getConfig("PhotoUpload", "cloudPhotoDynamicAlbumUrl", "http://h5s.photoalbum.example/dynamic/album/main?refer=h5maker&no_upload=1&tid={tid}&_wv=2098179");

    public static final int BEACON_SOURCE_PHOTO_GROUP_LIST = 2017032201;
    public static final int BEACON_SOURCE_PHOTO_GROUP_DETAIL = 2017032202;

    /**
     * Set on groups built from the event-card response: 1 for groups merged from local cards, 2
     * and 3 for server group types 11 and 12.
     */
    public static final int GROUP_TYPE_LOCAL_PHOTO = 1;
    public static final int GROUP_TYPE_CLOUD_PHOTO = 2;
    public static final int GROUP_TYPE_CLOUD_DYNAMIC = 3;

    /**
     * Maximum gap in seconds between two photos' mDate values for isSimilarTwoPhoto to compare
     * their hashes at all; the default is 60.
     */
    public static final int mDefaultGetPhotoQulityIntervalTime = QzoneConfig.getInstance().getConfig("PhotoUpload", "CreatePhotoQulityIntervalTime", 60);//判断质量相似标准时间
    /**
     * calculateImportFlag only considers groups holding at least this many photos.
     */
    private static final int MIN_GROUP_IMPORT_PHOTO_NUM = 31;//分组导入，分组照片数目最小
    /**
     * The marker constants are bit positions in LocalPhotoData.mPicMarkerResult as tested by
     * isHasMarker; FOOD_MARKER 2, for example, checks bit value 4.
     */
    public static final int BABY_MARKER = 0;
    public static final int HEYING_MARKER = 1;;
    public static final int FOOD_MARKER = 2;//食物
    public static final int TEXT_MARKER = 3;//文字
    public static final int ZIPAI_MARKER = 4;//纯自拍(无其它特征)
    public static final int ANIMAL_MARKER = 5;//动物
    public static final int FLOWER_MARKER = 6;//花草树木
    public static final int SCREENSHOT_MARKER = 7;//截图
    public static final int SHOW_MARKER = 8;//演出
    public static final int BUILDING_MARKER = 9;//建筑物
    public static final int FENGJING_MARKER = 10;//风景
    public static final int PEOPLE_MARKER = 11;//人像，（纯非自拍）
    public static final int JIAJU_MARKER = 12;//家居
    public static final float PHOTO_QULATITY_GOOD_VALUE = 0.7f;//优质照片分值

    /**
     * Largest list tryToGetAllPicSmartInfo will process; longer lists are skipped entirely. The
     * static initializer lowers it by device class.
     */
    public static int mCheckSmartInfoMaxNum = 50;//检测图片特征值，质量值最大数目
    /**
     * Hour at which getDayStartTime and the default grouping window start a new day; the default
     * is 4.
     */
    public static int mStartHour = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventStartHour", 4);//自动分组从4点开始算起
    /**
     * When 0, tryToGetAllPicSmartInfo skips all marker work and only calls the listener.
     */
    public static int mEnablePicMarkerAndQuality = QzoneConfig.getInstance().getConfig("PhotoUpload", "PhotoGuideEventEnableMarker", 1);//默认打开，图片分组有贴标签和质量检测功能

    /**
     * Group priority values. getSpecialMarkergroup only ever raises a group's value, and
     * doEventInfoReq maps values to tags. Because the static initializer may replace every value,
     * compare against these fields rather than the numbers written here.
     */
    public static int DO_NORMAL_GROUP = 1;//下面PRIORITY值均可改变
    public static int DO_TEXT_MARKER_GROUP = 2;
    public static int DO_FLOWER_MARKER_GROUP = 3;
    public static int DO_BUILDING_MARKER_GROUP = 4;
    public static int DO_FENGJING_MARKER_GROUP = 5;
    public static int DO_FOOD_MARKER_GROUP = 6;
    public static int DO_SHOW_MARKER_GROUP = 7;
    public static int DO_ANIMAL_MARKER_GROUP = 8;
    public static int DO_PEOPLE_MARKER_GROUP = 9;
    public static int DO_HEYING_MARKER_GROUP = 10;
    public static int DO_ZIPAI_MARKER_GROUP = 11;
    public static int DO_BABY_MARKER_GROUP = 12;
    public static int DO_GIF_GROUP = 13;
    public static int DO_HOUTAI_GROUP = 14;
    public static int DO_LAST_MONTH_SAME_DAY_GROUP = 15;
    public static int DO_FESTIVAL_DAY_GROUP = 16;
    public static int DO_USER_BABY_BIRTH_DAY_GROUP = 17;
    public static int DO_USER_BIRTHDAY_GROUP = 18;
    public static int DO_NOT_LIVING_PLACE_GROUP = 19;

    /**
     * Number of equal time slices getMoreFrequencyPhoto cuts a group into; the default of 4 gives
     * five slice thresholds, indexes 0 to 4.
     */
    private static int mPhotoGroupDivingNum = QzoneConfig.getInstance().getConfig("PhotoUpload", "second_group_diving_num_get_more_frequency_photo", 4);//分组均匀分4份，取最频繁的值
    /**
     * 0 makes getMoreFrequencyPhoto return the first photo that has GPS; any other value uses the
     * time-slice counting.
     */
    private static int isUseFrequenceyPhoto = QzoneConfig.getInstance().getConfig("PhotoUpload", "second_use_more_frequency_photo_to_create_group_name", 1);//0表示用普通一张,1表示分成若干片，取最频繁的时间为封面照片

    /**
     * isSimilarTwoPhoto treats two photos as similar when PhotoUtil.getHashSimilarity returns at
     * least this value.
     */
    private static float SIMILARITY_LEVEL_HIGH = 0.7f;//图像哈希相似度阀值，大于等于此值认为相似
    private static float SIMILARITY_LEVEL_MEDIUM = 0.53f;
    private static float SIMILARITY_LEVEL_LOW = 0.0f;

    public static final int RESET_GROUP_DB_MAGIC_NUMBER = 0xe66;

    /**
     * Volatile because callers set it from their own threads while the marker worker reads it
     * before each photo; it stays set until cancelStopPicMarker clears it.
     */
    private static volatile  boolean mForceStopPicMarker = false;

    static
    {
        try
        {
            // The value of gifCoderWnsConfig.hFy() chooses which configuration key supplies
            // mCheckSmartInfoMaxNum (defaults 30, 40 and 50 for 1, 2 and 3); any other value keeps
            // the field's initial 50.
            if (gifCoderWnsConfig.hFy() == 1)
            {
                mCheckSmartInfoMaxNum = QzoneConfig.getInstance().getConfig("PhotoUpload", "albumRecommendLowDeviceFirstGetSmartInfoNum", 30);
            }
            else if (gifCoderWnsConfig.hFy() == 2)
            {
                mCheckSmartInfoMaxNum = QzoneConfig.getInstance().getConfig("PhotoUpload", "albumRecommendMiddleDeviceFirstGetSmartInfoNum", 40);
            }
            else if (gifCoderWnsConfig.hFy() == 3)
            {
                mCheckSmartInfoMaxNum = QzoneConfig.getInstance().getConfig("PhotoUpload", "albumRecommendHighDeviceFirstGetSmartInfoNum", 50);
            }
            // The list must hold at least 19 comma-separated integers, in the order of the
            // assignments below; extra entries are ignored.
            String priorityValue = QzoneConfig.getInstance().getConfig("PhotoUpload",
                                                                              "photoGroupsProrityValue",
                                                                              "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19");
            String priorities[] = priorityValue.split(",");
            DO_NORMAL_GROUP = Integer.valueOf(priorities[0]);
            DO_TEXT_MARKER_GROUP = Integer.valueOf(priorities[1]);
            DO_FLOWER_MARKER_GROUP = Integer.valueOf(priorities[2]);
            DO_BUILDING_MARKER_GROUP = Integer.valueOf(priorities[3]);
            DO_FENGJING_MARKER_GROUP = Integer.valueOf(priorities[4]);
            DO_FOOD_MARKER_GROUP = Integer.valueOf(priorities[5]);
            DO_SHOW_MARKER_GROUP = Integer.valueOf(priorities[6]);
            DO_ANIMAL_MARKER_GROUP = Integer.valueOf(priorities[7]);
            DO_PEOPLE_MARKER_GROUP = Integer.valueOf(priorities[8]);
            DO_HEYING_MARKER_GROUP = Integer.valueOf(priorities[9]);
            DO_ZIPAI_MARKER_GROUP = Integer.valueOf(priorities[10]);
            DO_BABY_MARKER_GROUP = Integer.valueOf(priorities[11]);
            DO_GIF_GROUP = Integer.valueOf(priorities[12]);
            DO_HOUTAI_GROUP = Integer.valueOf(priorities[13]);
            DO_LAST_MONTH_SAME_DAY_GROUP = Integer.valueOf(priorities[14]);
            DO_FESTIVAL_DAY_GROUP = Integer.valueOf(priorities[15]);
            DO_USER_BABY_BIRTH_DAY_GROUP = Integer.valueOf(priorities[16]);
            DO_USER_BIRTHDAY_GROUP = Integer.valueOf(priorities[17]);
            DO_NOT_LIVING_PLACE_GROUP = Integer.valueOf(priorities[18]);
        }
        catch (Exception e)
        {
            // A list with fewer than 19 entries or any non-integer entry throws, and this block
            // restores every priority, including fields already assigned from the list.
            // mCheckSmartInfoMaxNum keeps whatever value was set before the throw.
            DO_NORMAL_GROUP = 1;
            DO_TEXT_MARKER_GROUP = 2;
            DO_FLOWER_MARKER_GROUP = 3;
            DO_BUILDING_MARKER_GROUP = 4;
            DO_FENGJING_MARKER_GROUP = 5;
            DO_FOOD_MARKER_GROUP = 6;
            DO_SHOW_MARKER_GROUP = 7;
            DO_ANIMAL_MARKER_GROUP = 8;
            DO_PEOPLE_MARKER_GROUP = 9;
            DO_HEYING_MARKER_GROUP = 10;
            DO_ZIPAI_MARKER_GROUP = 11;
            DO_BABY_MARKER_GROUP = 12;//正常宝宝
            DO_GIF_GROUP = 13;
            DO_HOUTAI_GROUP = 14;
            DO_LAST_MONTH_SAME_DAY_GROUP = 15;
            DO_FESTIVAL_DAY_GROUP = 16;
            DO_USER_BABY_BIRTH_DAY_GROUP = 17;
            DO_USER_BIRTHDAY_GROUP = 18;
            DO_NOT_LIVING_PLACE_GROUP = 19;
        }
    }

    /**
     * Degrees to radians; 180 becomes π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }


    /**
     * Loads camera videos newest first by modification time. Returns null when the query throws,
     * so callers must check for null and close any cursor they get.
     */
    private static Cursor queryVideos(Context context, String whereClause, String[] whereArgs) {
        // Which columns should be loaded from the database
        final String[] projection = new String[] { 
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, 
                MediaStore.Video.Media.MIME_TYPE,
        };

        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, 
                    whereClause,
                    whereArgs,
                    MediaStore.Video.Media.DATE_MODIFIED + " desc");
        }
        catch (Exception e)
        {
            QZLog.e(TAG, "query error:" + e.toString());
            cursor = null;
        }

        return cursor;
    }

    /**
     * A non-zero limitCount is appended to the sort clause: 20 gives "date_modified desc limit
     * 20". With 0 there is no limit. Returns null when the query throws.
     */
    private static Cursor queryImages(Context context, String whereClause, String[] whereArgs,
            int limitCount) {
        final String[] projection = new String[] { 
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.MIME_TYPE
        };

        Cursor cursor = null;
        try
        {
            String extra = limitCount == 0 ? " desc" : " desc limit " + limitCount;        
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    whereClause, 
                    whereArgs, 
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + extra);
        }
        catch (Exception e)
        {
            QZLog.e(TAG, "query error:" + e.toString());
            cursor = null;
        }

        return cursor;
    }

    private static Cursor queryImages(Context context, String whereClause, String[] whereArgs) {
        return queryImages(context, whereClause, whereArgs, 0);
    }

    /**
     * Runs r inline only when there is no delay and the caller is already on the looper thread of
     * "BackGround_HandlerThread"; otherwise it is posted to that thread. A callback can therefore
     * run before the posting method returns.
     */
    public static void postToLocalPhotoThread(Runnable r, long delayMs) {

        if (delayMs == 0 && Thread.currentThread() == QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").getLooper().getThread())
        {
            r.run();
        }
        else
        {
            QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").postDelayedTask(r,delayMs);
        }
    }

    /**
     * Non-GIF groups have every photo marked good before saving, which getFirstGoodPhoto later
     * relies on; GIF groups keep their per-photo flags.
     */
    public static void saveCachePhoto(LocalPhotoEventGroupCacheData cachePhotoData) {
        if (cachePhotoData == null)
        {
            return;
        }
        if (!cachePhotoData.mIsGif)
        {
            for(int i = 0; i < cachePhotoData.mListLocalPhotoDatas.size(); i++)
            {
                cachePhotoData.mListLocalPhotoDatas.get(i).mIsGoodPhoto = true;
            }
        }
        cachePhotoData.save();
    }

    /**
     * Starts at index and walks toward the list end, or backward when index is the last element,
     * stopping at the first photo with GPS. In a five-photo list, index 2 checks 2, 3, 4 and index
     * 4 checks 4 down to 0. If none has GPS, the last photo visited is returned. Out-of-range or
     * empty input gives null.
     */
    private static LocalPhotoData getPhotoDataFromIndex(LocalPhotoEventGroupCacheData groupData, int index){

        if ((groupData == null)||(groupData.mListLocalPhotoDatas == null)||(groupData.mListLocalPhotoDatas.size() == 0)
            ||(index > groupData.mListLocalPhotoDatas.size() - 1)||(index < 0))
        {
            return null;
        }

        LocalPhotoData temp = null;
        if (index == groupData.mListLocalPhotoDatas.size() - 1)
        {
            for (int tempIndex = index; tempIndex >= 0; tempIndex--)
            {
                temp = groupData.mListLocalPhotoDatas.get(tempIndex);
                if (temp.mGpsInfoLocalImage != null)
                {
                    break;
                }
            }
        }
        else
        {
            for (int tempIndex = index; tempIndex < groupData.mListLocalPhotoDatas.size(); tempIndex++)
            {
                temp = groupData.mListLocalPhotoDatas.get(tempIndex);
                if (temp.mGpsInfoLocalImage != null)
                {
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * Picks a cover photo by cutting the group's time span into mPhotoGroupDivingNum slices and
     * taking a representative from the slice that collects the most photos.
     */
    private static LocalPhotoData getMoreFrequencyPhoto(LocalPhotoEventGroupCacheData groupData){
        if (groupData == null || groupData.mListLocalPhotoDatas == null || groupData.mListLocalPhotoDatas.size() == 0)
            return null;
        if (isUseFrequenceyPhoto == 0)
        {
            for (LocalPhotoData data : groupData.mListLocalPhotoDatas)
            {
                if (data != null && data.mGpsInfoLocalImage != null)
                {
                    return data;
                }
            }
            return null;
        }

        // The span runs from the first element's date to the last element's date. With dates 1000
        // and 1400 and four slices, the interval is 100 and the thresholds are 1000, 1100, …,
        // 1400.
        long startTime = groupData.mListLocalPhotoDatas.get(0).mDate;
        long endTime = groupData.mListLocalPhotoDatas.get(groupData.mListLocalPhotoDatas.size() - 1).mDate;
        long timeInterval = (endTime - startTime) / mPhotoGroupDivingNum;

        ArrayList<GroupDivingInfo> groupDivingInfoList = new ArrayList<GroupDivingInfo>();
        //默认要初始化，不然调用set()的话会报越界异常,所以必须add
        for (int i = 0; i < mPhotoGroupDivingNum + 1 ; i++)
        {
            groupDivingInfoList.add(null);
        }
        // The counts are cumulative: a photo dated 1250 passes thresholds 0 to 2, so it is counted
        // in each of those three buckets.
        for (int i = mPhotoGroupDivingNum; i >= 0; i--)
        {
            // This loop stops before the list's final element, so that photo is never counted.
            for (int listIndex = 0; listIndex < groupData.mListLocalPhotoDatas.size() - 1; listIndex++)
            {
                if (startTime + timeInterval * i <= groupData.mListLocalPhotoDatas.get(listIndex).mDate)
                {
                    GroupDivingInfo groupDivingInfo = groupDivingInfoList.get(i);
                    if (groupDivingInfo == null)
                    {
                        GroupDivingInfo info = new GroupDivingInfo(1, groupData.mListLocalPhotoDatas.get(listIndex));
                        groupDivingInfoList.set(i, info);
                    }
                    else
                    {
                        // A bucket's representative is replaced while it lacks GPS, so it ends as
                        // the first GPS-bearing photo in the bucket, or the last one counted if
                        // none has GPS.
                        if (groupDivingInfo.photoData == null || groupDivingInfo.photoData.mGpsInfoLocalImage == null)
                        {
                            groupDivingInfo.photoData = groupData.mListLocalPhotoDatas.get(listIndex);
                        }
                        groupDivingInfo.photoNum++;
                    }

                }
            }
        }
        //按Count排序,
        Collections.sort(groupDivingInfoList, new Comparator<GroupDivingInfo>()
        {
            @Override
            public int compare(GroupDivingInfo o1, GroupDivingInfo o2)
            {
                // Non-null entries sort before null ones, and larger photoNum sorts earlier, so
                // index 0 holds the fullest bucket.
                if (o2 == null && o1 != null)
                    return -1;
                if (o2 != null && o1 == null)
                    return 1;
                if (o2 == null && o1 == null)
                    return 1;
                return o2.photoNum >= o1.photoNum ? 1 : -1;
            }
        });
        if (groupDivingInfoList.size() == 0)
        {
            return null;
        }
        return groupDivingInfoList.get(0).photoData;
    }

    /**
     * Does nothing without a listener; otherwise the callback goes through postToLocalPhotoThread,
     * so listeners always hear on the background handler thread.
     */
    private static void onGetEvenInfoFinish(final GetTodayGroupReqListener listener, final ArrayList<LocalPhotoEventGroupCacheData> todayGroup,final boolean festTivalGroup, final int isResetDB) {
        if (listener == null)
            return;
        postToLocalPhotoThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                {
                    listener.onGetTodayGroupFinish(todayGroup, festTivalGroup, isResetDB);
                }
            }
        }, 0);
    }

    /**
     * Builds one event_card per non-empty local group, each with three sample photos, the group's
     * tag and its ids. It sends the cards with the current location and turns the response into
     * display groups for the listener. Cloud groups from the response become new objects; local
     * card groups reuse and change the requestData objects.
     */
    public static void doEventInfoReq(final ArrayList<LocalPhotoEventGroupCacheData> requestData, final int source, final GetTodayGroupReqListener listener){
        // A null request still reaches the listener, with a null list and reset 0.
        if (requestData == null)
        {
            onGetEvenInfoFinish(listener, requestData, false, 0);
            return;
        }
        long uin = LoginData.getInstance().getUin();
        final ArrayList<event_card> list = new ArrayList<event_card>();
        for (LocalPhotoEventGroupCacheData cachePhotoData : requestData) {
            // Groups without photos produce no card, so the response can never refer to them.
            if (cachePhotoData == null ||  cachePhotoData.mListLocalPhotoDatas == null
                || cachePhotoData.mListLocalPhotoDatas.size() <= 0){
                continue;
            }


            //纪录需要拉取数据的三个照片的信息
            LocalPhotoData first = getPhotoDataFromIndex(cachePhotoData, 0);
            // Samples the first, middle and last positions; five photos give indexes 0, 2 and 4.
            // getPhotoDataFromIndex may move each pick to a nearby photo that has GPS.
            LocalPhotoData second = getPhotoDataFromIndex(cachePhotoData, cachePhotoData.mListLocalPhotoDatas.size() / 2 );
            LocalPhotoData third = getPhotoDataFromIndex(cachePhotoData, cachePhotoData.mListLocalPhotoDatas.size() - 1 );
            // Each card always carries three event_photo entries; a missing pick leaves its entry
            // empty.
            event_photo photoFirst = new event_photo();
            event_photo photoSecond = new event_photo();
            event_photo photoThird = new event_photo();
              
            if (first != null)
            {
                // Videos send mDate for both times; images send the EXIF shooting time, which is 0
                // when the file had none, and the MediaStore modification time.
                if (first.mIsVideoFile){
                    photoFirst.shoottime = first.mDate;
                    photoFirst.modifytime = first.mDate;
                }
                else{
                    photoFirst.shoottime = first.mExifTakePhotoTime;
                    photoFirst.modifytime = first.mChangedPhotoTime;
                }
                photoFirst.lbs = new lbs_info();
                if (first.mGpsInfoLocalImage != null)
                {
                    // Coordinates are sent as degrees times one million, truncated: 22.5 becomes
                    // 22500000.
                    photoFirst.lbs.iLat = (int)(first.mGpsInfoLocalImage.latitude * 1000000f);
                    photoFirst.lbs.iLon = (int)(first.mGpsInfoLocalImage.longtitude * 1000000f);
                    photoFirst.lbs.eType = 0;
                }
                photoFirst.tag = first.mPicMarkerResult;
            }

            if (second != null)
            {
                if (second.mIsVideoFile){
                    photoSecond.shoottime = second.mDate;
                    photoSecond.modifytime = second.mDate;
                }
                else{
                    photoSecond.shoottime = second.mExifTakePhotoTime;
                    photoSecond.modifytime = second.mChangedPhotoTime;
                }
                photoSecond.lbs = new lbs_info();
                if (second.mGpsInfoLocalImage != null)
                {
                    photoSecond.lbs.iLat = (int) (second.mGpsInfoLocalImage.latitude * 1000000f);
                    photoSecond.lbs.iLon = (int) (second.mGpsInfoLocalImage.longtitude * 1000000f);
                    photoSecond.lbs.eType = 0;
                }
                photoSecond.tag = second.mPicMarkerResult;
            }

            if (third != null)
            {
                if (third.mIsVideoFile){
                    photoThird.shoottime = third.mDate;
                    photoThird.modifytime = third.mDate;
                }
                else{
                    photoThird.shoottime = third.mExifTakePhotoTime;
                    photoThird.modifytime = third.mChangedPhotoTime;
                }
                photoThird.lbs = new lbs_info();
                if (third.mGpsInfoLocalImage != null)
                {
                    photoThird.lbs.iLat = (int) (third.mGpsInfoLocalImage.latitude * 1000000f);
                    photoThird.lbs.iLon = (int) (third.mGpsInfoLocalImage.longtitude * 1000000f);
                    photoThird.lbs.eType = 0;
                }
            	photoThird.tag = third.mPicMarkerResult;
            }

            event_card card = new event_card();
            // The card id is the group's day start time as a string; getCacheData later matches
            // response cards by this same string, so two request groups with one day start resolve
            // to the first.
            card.cardid = "" + cachePhotoData.mGroupCreateDayStartTime;
            card.ext = new HashMap<String, String>();
            if (cachePhotoData.mGroupHasBaby){
                card.ext.put("has_baby","1");
            }
            if (cachePhotoData.mGroupId != null && !"".equals(cachePhotoData.mGroupId))
            {
                card.ext.put("groupid",cachePhotoData.mGroupId);
            }
            
            // GIF groups send type 9 and no tag. Marker priorities send a tag equal to the marker
            // bit index (baby "0", food "2", people "11"); every other priority sends no tag.
            if (cachePhotoData.mIsGif == true)
            {
                card.type = 9;
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_BABY_MARKER_GROUP)
            {
                card.ext.put("tag","0");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_HEYING_MARKER_GROUP)
            {
                card.ext.put("tag","1");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_FOOD_MARKER_GROUP)
            {
                card.ext.put("tag","2");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_TEXT_MARKER_GROUP)
            {
                card.ext.put("tag","3");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_ZIPAI_MARKER_GROUP)
            {
                card.ext.put("tag","4");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_ANIMAL_MARKER_GROUP)
            {
                card.ext.put("tag","5");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_FLOWER_MARKER_GROUP)
            {
                card.ext.put("tag","6");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_SHOW_MARKER_GROUP)
            {
                card.ext.put("tag","8");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_BUILDING_MARKER_GROUP)
            {
                card.ext.put("tag","9");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_FENGJING_MARKER_GROUP)
            {
                card.ext.put("tag","10");
            }
            else if (cachePhotoData.mGroupPriorityValue == DO_PEOPLE_MARKER_GROUP)
            {
                card.ext.put("tag","11");
            }

            card.photos = new ArrayList<event_photo>();
            card.photos.add(photoFirst);
            card.photos.add(photoSecond);
            card.photos.add(photoThird);
            list.add(card);
        }

        // With a known location its coordinates are cast to int, dropping any fraction. With none,
        // a location fix is started and the request goes out with 0, 0.
        long lat = 0;
        long lon = 0;
        LbsDataV2.GpsInfo lastLocation = QZoneJustLocation.getInstance().getCurrGps();
        if (lastLocation == null)
        {
            //尚无定位结果时发起一次定位
            QZoneJustLocation.getInstance().locate();
        }
        else
        {
            lat = (int)lastLocation.lat;
            lon = (int)lastLocation.lon;
        }

        lbs_info lbs = new lbs_info();
        if (lastLocation != null)
        {
            lbs.iLat = (int) lat;
            lbs.iLon = (int) lon;
        }
        lbs.eType = 0;
        event_card_req cardReq = new event_card_req(uin, lbs, list, null);
        cardReq.extern = new HashMap<String,String>();
        // ReqSource is only set for sources 0, 1 and 7; other sources send none.
        cardReq.extern.put("YouTuBundleVersion","qzone13");
        if (source == CHECK_SOURCE_FROM_ALBUM_EVENT)
        {
            cardReq.extern.put("ReqSource","photoalbum");
        }
        else if (source == CHECK_SOURCE_FROM_FEEDS_EVENT)
        {
            cardReq.extern.put("ReqSource","feeds");
        }
        else if (source == CHECK_SOURCE_ALBUM_RECOMMEND_BIG_FESTIVAL)
        {
        	cardReq.extern.put("ReqSource","feedsActivity");
        }
        GetTodaysEventRequest request = new GetTodaysEventRequest(GET_TODAY_EVENT_INFO_CMD, cardReq);
        QZoneTask task = new QZoneTask(request, null, new IQZoneServiceListener() {
            @Override
            public void onTaskResponse(QZoneTask task) {
                event_card_rsp rsp = (event_card_rsp) task.mRequest.rsp;
                // With no response, the album source clears the saved card id, and the listener
                // gets the request list back unchanged with reset 0.
                if (rsp == null)
                {
                    QZLog.i(TAG,"GetTodayEventInfoReq RSP is NULL");
                    if (source == CHECK_SOURCE_FROM_ALBUM_EVENT)
                    {
                        saveLastCardId("");
                    }
                    onGetEvenInfoFinish(listener, requestData, false, 0);
                    return;
                }
                ArrayList<event_group> groups = rsp.groups;
                final ArrayList<LocalPhotoEventGroupCacheData> todayGroup = new ArrayList<LocalPhotoEventGroupCacheData>();
                // With no groups, the listener gets an empty list together with the server's reset
                // value.
                if (groups == null || groups.size() == 0)
                {
                    if (source == CHECK_SOURCE_FROM_ALBUM_EVENT)
                    {
                        saveLastCardId("");
                    }
                    onGetEvenInfoFinish(listener, todayGroup, false, rsp.reset);
                    return;
                }
                // Seconds now, incremented for each cloud group so that their start dates and keys
                // differ: source 1 starting at 1000 gives "1-1000", then "1-1001".
                long startTime = System.currentTimeMillis() / 1000 ;
                for (event_group group : groups)
                {
                    QZLog.i(TAG, "group id is =" + group.groupid);
                    LocalPhotoEventGroupCacheData targetGroupData = null;
                    // Only the first type entry decides the handling, so every group must carry at
                    // least one type.
                    int groupType = group.types.get(0).type;
                    switch (groupType)
                    {
                        case 11:
                        case 12:
                        {
                            targetGroupData = new LocalPhotoEventGroupCacheData();
                            if (groupType == 11)
                            {
                                targetGroupData.mGroupType = LocalPhotoRecommendUtil.GROUP_TYPE_CLOUD_PHOTO;
                            }
                            else
                            {
                                targetGroupData.mGroupType =  LocalPhotoRecommendUtil.GROUP_TYPE_CLOUD_DYNAMIC;
                            }
                            targetGroupData.mSource = source;
                            targetGroupData.mStartDate = startTime++;
                            targetGroupData.mUniKey = targetGroupData.mSource + "-" + targetGroupData.mStartDate;
                            
                            targetGroupData.mCoverUrl = group.types.get(0).coverUrl;
                            targetGroupData.mCloudGroupCoverHeight = group.types.get(0).coverHeight;
                            targetGroupData.mCloudGroupCoverWidth = group.types.get(0).coverWidth;
                            targetGroupData.mHeaderUrl = group.types.get(0).headUrl;
                            targetGroupData.mJumpDynamicUrl = group.types.get(0).h5Url;
                            
                            targetGroupData.mSummery = group.types.get(0).summery;
                            targetGroupData.mSubTitle = group.types.get(0).subtitle;
                            targetGroupData.mGroupExt = new HashMap<String, Object>(group.types.get(0).element);

                            targetGroupData.mGroupId = group.groupid;
                            targetGroupData.mListLocalPhotoDatas = new ArrayList<LocalPhotoData>();
                            targetGroupData.mTravelGroupEachGroupInfo = new ArrayList<LocalPhotoTravelSubGroupInfo>();
                            targetGroupData.mGroupPriorityValue = LocalPhotoRecommendUtil.DO_HOUTAI_GROUP;
                            // This continue applies to the loop over groups, so the group is
                            // skipped before it is added to todayGroup.
                            if (group.cloudCards == null)
                            {
                                continue;
                            }
                            for (event_cloud_card cloudCard : group.cloudCards)
                            {
                                for (event_cloud_photo cloudPhoto : cloudCard.photos)
                                {
                                    if (cloudPhoto.specUrls == null)
                                    {
                                        return;
                                    }
                                    // The specUrls entries keyed 11 and 1 fill the small and large
                                    // size fields; a missing entry leaves those fields at their
                                    // defaults.
                                    s_picurl urlMin = cloudPhoto.specUrls.get(11);
                                    s_picurl urlBig = cloudPhoto.specUrls.get(1);
                                    LocalPhotoData cloudData = new LocalPhotoData();
                                    cloudData.mAlbumId = cloudPhoto.albumid;
                                    cloudData.mlloc = cloudPhoto.lloc;
                                    cloudData.mOwnerUin = cloudPhoto.owner;
                                    if (urlMin != null)
                                    {
                                        cloudData.mWidth = urlMin.width;    
                                        cloudData.mHeight = urlMin.height;
                                        cloudData.mFilePath = urlMin.url;
                                    }

                                    if (urlBig != null)
                                    {
                                        cloudData.mBigUrl =  urlBig.url;
                                        cloudData.mBigWidth = urlBig.width;
                                        cloudData.mBigHeight = urlBig.height;
                                    }
                                    targetGroupData.mListLocalPhotoDatas.add(cloudData);
                                }
                            }
                            targetGroupData.mPhotoCnt = targetGroupData.mListLocalPhotoDatas.size();
                        }
                        break;
                        default:
                        {
                            // Card groups are built only from request groups the response names by
                            // card id; a group with no cards, or with no matching card, is never
                            // added.
                            if (group.cards == null)
                            {
                                continue;
                            }
                            for (event_card card : group.cards)
                            {
                                QZLog.i(TAG, "card  id is =" + card.cardid);
                                LocalPhotoEventGroupCacheData cacheData = getCacheData(card.cardid, requestData);
                                // The first matched cache entry becomes the target itself, so the
                                // object in requestData is changed in place, and its sub-group
                                // covers its own photos, 0 to size − 1.
                                if (targetGroupData == null && cacheData != null)
                                {
                                    //同一group中的多个缓存分组合并到一个待展示的target中
                                    targetGroupData = cacheData;
                                    targetGroupData.mTravelGroupEachGroupInfo = new ArrayList<LocalPhotoTravelSubGroupInfo>();
                                    targetGroupData.mGroupType = LocalPhotoRecommendUtil.GROUP_TYPE_LOCAL_PHOTO;
                                    
                                    targetGroupData.mSummery = group.types.get(0).summery;
                                    targetGroupData.mSubTitle = group.types.get(0).subtitle;
                                    targetGroupData.mGroupExt = new HashMap<String, Object>(group.types.get(0).element);
                                    
                                    targetGroupData.mGroupId = group.groupid;
                                    
                                    LocalPhotoTravelSubGroupInfo info = new LocalPhotoTravelSubGroupInfo();
                                    info.mDate = targetGroupData.mStartDate;
                                    info.mStartIndex = 0;
                                    info.mEndIndex = targetGroupData.mListLocalPhotoDatas.size() - 1;
                                    info.mSubSummery = card.desc;
                                    targetGroupData.mTravelGroupEachGroupInfo.add(info);
                                }
                                else if (cacheData != null)
                                {
                                    LocalPhotoTravelSubGroupInfo info = new LocalPhotoTravelSubGroupInfo();
                                    // Later cards append their photos. If the target has mPhotoCnt
                                    // 5 and this card adds 3, the sub-group spans indexes 5 to 7
                                    // and mPhotoCnt becomes 8, so each mPhotoCnt must match its
                                    // list size. Priority is only reassigned here, so a
                                    // single-card group keeps its cached priority.
                                    targetGroupData.mListLocalPhotoDatas.addAll(cacheData.mListLocalPhotoDatas);
                                    if (group.types.get(0).type == 6)
                                    {
                                        targetGroupData.mGroupPriorityValue = DO_NOT_LIVING_PLACE_GROUP;
                                    }
                                    else if (group.types.get(0).type == 10)
                                    {
                                        targetGroupData.mGroupPriorityValue = DO_FESTIVAL_DAY_GROUP;
                                    }
                                    else if (group.types.get(0).type == 3)
                                    {
                                        targetGroupData.mGroupPriorityValue = DO_USER_BABY_BIRTH_DAY_GROUP;
                                    }
                                    else
                                    {
                                        //其它后台下发的group
                                        targetGroupData.mGroupPriorityValue = LocalPhotoRecommendUtil.DO_HOUTAI_GROUP;
                                    }
                                    info.mSubSummery = card.desc;
                                    info.mDate = cacheData.mStartDate;
                                    info.mStartIndex = targetGroupData.mPhotoCnt;
                                    info.mEndIndex = targetGroupData.mListLocalPhotoDatas.size() - 1;
                                    targetGroupData.mPhotoCnt += cacheData.mPhotoCnt;
                                    targetGroupData.mTravelGroupEachGroupInfo.add(info);
                                }
                            }
                        }
                        break;
                    }

                    if (targetGroupData != null)
                    {
                        todayGroup.add(targetGroupData);
                    }
                }//end for loop

                // The album source also stores rsp.start_cardid. The festival flag is true only
                // for source 7. Sources other than 0, 1 and 7 get no callback from this path.
                if (source == CHECK_SOURCE_FROM_ALBUM_EVENT)
                {
                    saveLastCardId(rsp.start_cardid);
                    onGetEvenInfoFinish(listener, todayGroup, false, rsp.reset);
                }
                else if (source == CHECK_SOURCE_FROM_FEEDS_EVENT)
                {
                    onGetEvenInfoFinish(listener, todayGroup, false, rsp.reset);
                }
                else if (source == CHECK_SOURCE_ALBUM_RECOMMEND_BIG_FESTIVAL)
                {
                    onGetEvenInfoFinish(listener, todayGroup, true, rsp.reset);
                }
            }

        }, 0);

        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Linear search for the first group whose day start time, as a string, equals cardId; null or
     * empty input gives null.
     */
    public static LocalPhotoEventGroupCacheData getCacheData(String cardId, final ArrayList<LocalPhotoEventGroupCacheData> dataList){
        String compareCardId = "";
        if (cardId == null || dataList == null || dataList.size() == 0)
        {
            return null;
        }

        for (LocalPhotoEventGroupCacheData targetData : dataList)
        {
            compareCardId = "" + targetData.mGroupCreateDayStartTime;
            if (cardId.equals(compareCardId))
            {
                return targetData;
            }
        }

        return null;

    }


    /**
     * Sends the copy through an outbox session. The response listener is empty, so callers learn
     * nothing of the outcome. The photo list is copied into the request, but its elements are
     * shared.
     */
    public static void doCopyPhotoReq(String dstAlbumId, String dstAlbumType, String desc, ArrayList<st_copy_photo> photos){

        if (photos == null || photos.size() == 0)
        {
            return;
        }
        long uin = LoginData.getInstance().getUin();
        copy_photo_req req = new copy_photo_req();
        req.uin = uin;
        req.reqSource = "photoalbum";
        req.dstAlbumid = dstAlbumId;
        req.dstAlbumType = dstAlbumType;
        req.desc = desc;
        ArrayList<st_copy_photo> arrayList = new ArrayList<st_copy_photo>();
        arrayList.addAll(photos);
        req.photos = arrayList;

        CopyPhotoRequest request = new CopyPhotoRequest(req);
        IQZoneServiceListener inf = new IQZoneServiceListener(){
            @Override
            public void onTaskResponse(QZoneTask task) {
            }
        };
        QZoneTask task = new QZoneTask(request,null, inf, 0);
        QzoneRequestSession outBoxSession = new QzoneRequestSession(inf, task, request.getRequestCmd());
        Outbox.get().startSession(outBoxSession);
    }

    /**
     * Asks the server about each photo's path and clears mFilePath on photos it reports as
     * deleted. If two photos share a path, the map keeps only the later one, so only that photo
     * can be cleared.
     */
    public static void sendPhotoAdaptReq(ArrayList<LocalPhotoData> photos,  final GetCloudPhotoInfoFinishListener listener) {
        if (photos == null || photos.size() == 0)
        {
            onSendPhotoAdaptFinish(listener);
            return;
        }
        final HashMap<String, LocalPhotoData> map = new HashMap<String, LocalPhotoData>();
        final ArrayList<String> urls = new ArrayList<String>();
        for (LocalPhotoData photo : photos)
        {
            map.put(photo.mFilePath, photo);
            urls.add(photo.mFilePath);
        }

        photo_adapt_req req = new photo_adapt_req(1, urls);
        SendPhotoAdaptReq request = new SendPhotoAdaptReq(req);
        IQZoneServiceListener lis = new IQZoneServiceListener(){
            @Override
            public void onTaskResponse(QZoneTask task) {
                photo_adapt_rsp rsp = (photo_adapt_rsp)task.mRequest.rsp;
                if (rsp == null)
                {
                    QZLog.i(TAG, "sendPhotoAdaptReq RSP is NULL");
                    onSendPhotoAdaptFinish(listener);
                    return;
                }

                //urlStatus key为urls中对应的url;st_adapt_result中的deleted不为0时，把map中对应照片的mFilePath置空
                if (rsp.urlStatus != null){
                    for (String url : urls){
                        st_adapt_result tempResult = rsp.urlStatus.get(url);
                        if (tempResult != null && tempResult.deleted != 0){
                            LocalPhotoData data = map.get(url);
                            if (data == null)
                            {
                                continue;
                            }
                            // An empty path later makes isFileValid false for this photo, which
                            // keeps it out of getFirstGoodPhoto.
                            data.mFilePath = "";
                        }
                    }
                }
                onSendPhotoAdaptFinish(listener);
            }
        };

        QZoneTask task = new QZoneTask(request,null, lis, 0);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Posts through postToLocalPhotoThread so the finish callback always runs on the background
     * handler thread.
     */
    private static void onSendPhotoAdaptFinish(final GetCloudPhotoInfoFinishListener listener){
        if (listener == null)
            return;
        postToLocalPhotoThread(new Runnable() {
            @Override
            public void run() {
                listener.onGetCloundPhotoInfoFinish();
            }
        }, 0);
    }

    /**
     * Unlike the other requests, this listener is called directly from the task response callback
     * and is not posted to the background thread.
     */
    public static void doGetDailyConfigReq(final GetDailyConfigListener listener){
        long uin = LoginData.getInstance().getUin();
        GetDailyConfigRequest request = new GetDailyConfigRequest(GET_BUSINESS_EVENT_INFO_CMD, new get_daily_config_req(uin, 1));
        QZoneTask task = new QZoneTask(request, null, new IQZoneServiceListener() {
            @Override
            public void onTaskResponse(QZoneTask task) {
                get_daily_config_rsp rsp = (get_daily_config_rsp) task.mRequest.rsp;
                if (rsp == null)
                {
                    QZLog.i(TAG, "GetDailyConfigRequest RSP is NULL");
                    if (listener != null)
                    {
                        listener.onGetDailyConfigFinish(null);
                    }
                    return;
                }
                if (listener != null)
                {
                    listener.onGetDailyConfigFinish(rsp.eventCard_conf);
                }
            }
        }, 0);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    /**
     * Called once marker results have been written into the photos, or at once when marker work is
     * skipped.
     */
    public interface GetPicSmartInfoListener
    {
        public void onGetPicSmartInfoFinsh();
    }


    /**
     * Same as the three-argument form with isFirstTime false, so marker work can run.
     */
    public static void tryToGetAllPicSmartInfo(final List<LocalPhotoData> localPhotoDatas, final GetPicSmartInfoListener listener)
    {
    	tryToGetAllPicSmartInfo(localPhotoDatas, listener, false);
    }
    
    /**
     * Stops the marker loop before its next photo and makes later loops stop at once, until
     * cancelStopPicMarker is called.
     */
    public static void ForceStopPicMarker(){
    	mForceStopPicMarker = true;
    }

    public static void cancelStopPicMarker(){
        mForceStopPicMarker = false;
	}
    
    /**
     * @param isFirstTime 为true时不做检测，直接回调
     */
    public static void tryToGetAllPicSmartInfo(final List<LocalPhotoData> localPhotoDatas, final GetPicSmartInfoListener listener, final boolean isFirstTime)
    {
        // Each early exit calls the listener synchronously on the caller's thread: when the
        // feature is off, on the first call, when the libraries are not ready, or when the list is
        // null, empty or longer than mCheckSmartInfoMaxNum. Only the worker path below posts its
        // callback.
        if (mEnablePicMarkerAndQuality == 0)  //后台控制关闭此功能
        {
            if(listener != null){
                listener.onGetPicSmartInfoFinsh(); //不用去帖标签，直接回调更新数据
            }
            return;
        }
        //首次调用、库未就绪或数量不符时直接回调
        if(isFirstTime || !isPhotoLibPrepared() || localPhotoDatas == null || localPhotoDatas.size() > mCheckSmartInfoMaxNum || localPhotoDatas.size() == 0) {  
        	if(listener != null){
        		listener.onGetPicSmartInfoFinsh(); //不用去帖标签，直接回调更新数据
        	}
            return;
        }

        // The marker pass runs off the caller's thread through ThreadManager.post and changes the
        // given LocalPhotoData objects in place.
        ThreadManager.post(new Runnable() 
        {
            public void run() {
                // The cache is loaded once per pass; results go into its shared maps, keyed by
                // file path.
                LocalPhotoExifInfoCacheData photoExtraData = getPhotoExtraData();
                int picCount = localPhotoDatas.size();
                MultiLabel mMultiLabel = new MultiLabel();
                boolean isPicMarkerPrepared = mMultiLabel.eWv();//判断图片图标识识别库是否准备好
                for (LocalPhotoData data : localPhotoDatas){
                    // A stop request ends the loop early, but the listener is still notified, and
                    // the photos not yet reached keep their earlier values.
                    if(mForceStopPicMarker){
                		break;
                	}
                    // Null paths and ".mp4" files are skipped and keep their existing quality,
                    // hash and marker values.
                    if(data.mFilePath == null || data.mFilePath.endsWith(".mp4")) {
                    	continue;//如果是视频，不做质量检测
                    }

                    boolean needSave = false;
                    float newQulatity = 0.0f;
                    // Quality and hash are only read from the cache, defaulting to 0; this pass
                    // never computes them.
                    newQulatity = photoExtraData.mPhotoQulatity == null || photoExtraData.mPhotoQulatity.get(data.mFilePath) == null ? newQulatity : photoExtraData.mPhotoQulatity.get(data.mFilePath); 


                    long newHashValue = 0;
                    newHashValue = photoExtraData.mPhotoHasValue == null || photoExtraData.mPhotoHasValue.get(data.mFilePath) == null ? newHashValue : photoExtraData.mPhotoHasValue.get(data.mFilePath);

                    int picMarkerResult = -1;

                    picMarkerResult = photoExtraData.mPicMarkerResult == null || photoExtraData.mPicMarkerResult.get(data.mFilePath) == null ? picMarkerResult : photoExtraData.mPicMarkerResult.get(data.mFilePath);
                    // A marker is computed only when none is cached (-1), the cache map exists and
                    // the marker library is ready. An unreadable image stores 0, so it is not
                    // retried.
                    if (picCount <= mCheckSmartInfoMaxNum && photoExtraData.mPicMarkerResult != null && isPicMarkerPrepared && picMarkerResult == -1) 
                    {
                        needSave = true;
                        Bitmap bitmap = mMultiLabel.aEc(data.mFilePath);
                        if (bitmap == null) {
                            picMarkerResult = 0;
                        }
                        else {
                            picMarkerResult = mMultiLabel.bg(bitmap);
                        }
                        photoExtraData.mPicMarkerResult.put(data.mFilePath, picMarkerResult);
                    }
                    // Saving after each new result keeps earlier work if the pass stops part way.
                    if (needSave)
                    {
                        photoExtraData.save();
                    }
                    // Values are written back even when nothing was computed, so a photo with no
                    // stored marker ends with -1.
                    data.mPicQulatity = newQulatity;
                    data.mPicHashValue = newHashValue;
                    data.mPicMarkerResult = picMarkerResult;
                }
                if (listener != null && !isFirstTime)
                {
                    postToLocalPhotoThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetPicSmartInfoFinsh(); 
                        }
                    }, 0);
                }
            }
        }, 5, null, false);
    }


    /**
     * Examines only groups at DO_NORMAL_GROUP priority and may raise each one's priority from the
     * marker bits of its photos. The same objects are changed in place and returned in a new list.
     * Null or empty input gives an empty list.
     */
    public static ArrayList<LocalPhotoEventGroupCacheData> getSpecialMarkergroup(final ArrayList<LocalPhotoEventGroupCacheData> groupCacheDataList)
    {
        ArrayList<LocalPhotoEventGroupCacheData> resultList = new ArrayList<LocalPhotoEventGroupCacheData>();
        if (groupCacheDataList == null || groupCacheDataList.size() <= 0)
        {
            return resultList;
        }

        for (LocalPhotoEventGroupCacheData groupCacheData : groupCacheDataList)
        {
            if (groupCacheData.mGroupPriorityValue== LocalPhotoRecommendUtil.DO_NORMAL_GROUP)
            {
                int textMarkerCount = 0;
                int flowerMarkerCount = 0;
                int buildingMarkerCount = 0;
                int bigNatureMarkerCount = 0;
                int foodMarkerCount = 0;
                int showMarkerCount = 0;
                int animalMarkerCount = 0;
                int peopleCount = 0;
                int heyingCount = 0;
                int zipaiCount = 0;
                int babyCount = 0;

                // After the loop, max is the largest count among all markers, so a marker can only
                // win if no other marker is more common.
                int max = 0;
                for (LocalPhotoData data : groupCacheData.mListLocalPhotoDatas)
                {
                    if (data.isHasMarker(BABY_MARKER))
                    {
                        babyCount++;
                        if (max < babyCount)
                        {
                            max = babyCount;
                        }
                    }
                    if (data.isHasMarker(HEYING_MARKER))
                    {
                        heyingCount++;
                        if (max < heyingCount)
                        {
                            max = heyingCount;
                        }
                    }

                    if (data.isHasMarker(FOOD_MARKER))
                    {
                        foodMarkerCount++;
                        if (max < foodMarkerCount)
                        {
                            max = foodMarkerCount;
                        }
                    }

                    if (data.isHasMarker(TEXT_MARKER))
                    {
                        textMarkerCount++;
                        if (max < textMarkerCount)
                        {
                            max = textMarkerCount;
                        }
                    }
                    if (data.isHasMarker(ZIPAI_MARKER))
                    {
                        zipaiCount++;
                        if (max < zipaiCount)
                        {
                            max = zipaiCount;
                        }
                    }
                    if (data.isHasMarker(ANIMAL_MARKER))
                    {
                        animalMarkerCount++;
                        if (max < animalMarkerCount)
                        {
                            max = animalMarkerCount;
                        }
                    }

                    if (data.isHasMarker(FLOWER_MARKER))
                    {
                        flowerMarkerCount++;
                        if (max < flowerMarkerCount)
                        {
                            max = flowerMarkerCount;
                        }
                    }
                    if (data.isHasMarker(SHOW_MARKER))
                    {
                        showMarkerCount++;
                        if (max < showMarkerCount)
                        {
                            max = showMarkerCount;
                        }
                    }
                    if (data.isHasMarker(BUILDING_MARKER))
                    {
                        buildingMarkerCount++;
                        if (max < buildingMarkerCount)
                        {
                            max = buildingMarkerCount;
                        }
                    }
                    if (data.isHasMarker(FENGJING_MARKER))
                    {
                        bigNatureMarkerCount++;
                        if (max < bigNatureMarkerCount)
                        {
                            max = bigNatureMarkerCount;
                        }
                    }

                    if (data.isHasMarker(PEOPLE_MARKER))
                    {
                        peopleCount++;
                        if (max < peopleCount)
                        {
                            max = peopleCount;
                        }
                    }

                }

                // A single baby photo is enough to set the flag, even when the group's priority is
                // not changed.
                if (babyCount > 0)
                {
                    groupCacheData.mGroupHasBaby = true;
                }

                // Each upgrade needs at least three photos, a count equal to max and a current
                // priority lower than the candidate, so on a tie the higher value wins. With
                // defaults, 4 baby and 4 group photos: baby sets 12, and the group-photo check
                // (10) fails.
                if (babyCount >= 3 && max == babyCount && groupCacheData.mGroupPriorityValue < DO_BABY_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_BABY_MARKER_GROUP;
                }
                if (zipaiCount >= 3 && max == zipaiCount && groupCacheData.mGroupPriorityValue < DO_ZIPAI_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_ZIPAI_MARKER_GROUP;
                }

                if (heyingCount >= 3 && max == heyingCount && groupCacheData.mGroupPriorityValue < DO_HEYING_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_HEYING_MARKER_GROUP;
                }
                if (peopleCount >= 3 && max == peopleCount && groupCacheData.mGroupPriorityValue < DO_PEOPLE_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_PEOPLE_MARKER_GROUP;
                }
                if (animalMarkerCount >= 3 && max == animalMarkerCount && groupCacheData.mGroupPriorityValue < DO_ANIMAL_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_ANIMAL_MARKER_GROUP;
                }
                if (showMarkerCount >= 3 && max == showMarkerCount && groupCacheData.mGroupPriorityValue < DO_SHOW_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_SHOW_MARKER_GROUP;
                }
                if (foodMarkerCount >= 3 && max == foodMarkerCount && groupCacheData.mGroupPriorityValue < DO_FOOD_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_FOOD_MARKER_GROUP;
                }
                if (bigNatureMarkerCount >= 3 && max == bigNatureMarkerCount && groupCacheData.mGroupPriorityValue < DO_FENGJING_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_FENGJING_MARKER_GROUP;
                }
                if (buildingMarkerCount >= 3 && max == buildingMarkerCount && groupCacheData.mGroupPriorityValue < DO_BUILDING_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_BUILDING_MARKER_GROUP;
                }
                if (flowerMarkerCount >= 3 && max == flowerMarkerCount && groupCacheData.mGroupPriorityValue < DO_FLOWER_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_FLOWER_MARKER_GROUP;
                }
                if (textMarkerCount >= 3 && max == textMarkerCount && groupCacheData.mGroupPriorityValue < DO_TEXT_MARKER_GROUP)
                {
                    groupCacheData.mGroupPriorityValue = DO_TEXT_MARKER_GROUP;
                }
            }

            // Every input group is returned, whether or not it was changed.
            resultList.add(groupCacheData);

        }

        return resultList;
    }

    //获取以mStartHour点为天分割的起始时间, return second
    public static long getDayStartTime(long date)
    {
        if (date == 0)//保护
        {
            return 0;
        }
        // Works in seconds. Example: a time of 02:30 on the 10th maps to the 9th at mStartHour:00,
        // and 10:00 on the 10th maps to the 10th at mStartHour:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The cutoff is fixed at 4 while the reset uses mStartHour. On the 1st, day 0 rolls back
        // to the previous month's last day because a Calendar from getInstance is lenient.
        if (hour < 4) //0 , 1,2,3 ---> 都算前一天
        {
            day = day - 1;
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, mStartHour);
        }
        else
        {
            calendar.set(Calendar.HOUR_OF_DAY, mStartHour);
        }

        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long time = calendar.getTimeInMillis();
        return time / 1000;

    }

    /**
     * Returns the cached record stored under "localPhotoexif", or a new one with empty maps; a new
     * record is not saved here, so callers must call save() after filling it.
     */
    public static LocalPhotoExifInfoCacheData getPhotoExtraData(){

        LocalPhotoExifInfoCacheData photoExifData = LocalPhotoExifInfoCacheData
            .getCacheData("localPhotoexif");

        if (photoExifData == null)
        {
            photoExifData = new LocalPhotoExifInfoCacheData();
            photoExifData.mPhotoTimeMap = new HashMap<String, Long>();
            photoExifData.mPhotoQulatity = new HashMap<String, Float>();
            photoExifData.mPhotoHasValue = new HashMap<String, Long>();
            photoExifData.mPicMarkerResult = new HashMap<String, Integer>();
            photoExifData.mUniKey = "localPhotoexif";
        }
        return photoExifData;
    }

    /**
     * Same as the next overload with endDay 0, so the window ends at the day boundary after today.
     */
    public static ArrayList<LocalPhotoGroup> getAlbumPhotoEventGroup(Context context, int startHour,
        int eventTimeInterval, int eventLBSDistance, int minSize, int maxSize, int startDay,
        int maxGroupPhotoNum, int checkSource){
        return getAlbumPhotoEventGroup(context, startHour, eventTimeInterval, eventLBSDistance, minSize, maxSize, startDay, 0, maxGroupPhotoNum, checkSource);
    }

    /**
     * Converts day offsets into day-boundary times. With startDay 3 and endDay 0, the window runs
     * from the boundary two days back to tomorrow's boundary, covering three days. startHour must
     * match mStartHour, or groups may split at a different hour than the window.
     */
    public static ArrayList<LocalPhotoGroup> getAlbumPhotoEventGroup(Context context, int startHour,
        int eventTimeInterval,
        int eventLBSDistance, int minSize, int maxSize, int startDay, int endDay,
        int maxGroupPhotoNum, int checkSource){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1 * (startDay - 1));
        long time = cal.getTimeInMillis() / 1000;
        long startTime = transferStartTime(time, 1, startHour);

        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1 * (endDay - 1));
        time = cal.getTimeInMillis() / 1000;
        long endTime = transferStartTime(time, 1, startHour);

        ArrayList<LocalPhotoGroup> resultList = new ArrayList<LocalPhotoGroup>();
        ArrayList<LocalPhotoGroup> tempGroup = getAlbumPhotoEventGroup(context, eventTimeInterval, eventLBSDistance, minSize, maxSize, startTime, endTime, maxGroupPhotoNum, checkSource);
        resultList.addAll(tempGroup);
        calculateImportFlag(resultList);
        return resultList;
    }


    /**
     * Collects images and videos in [startTime, endTime), orders them newest first and cuts the
     * list into groups. A run is closed when the next item is too far in time, on another day, too
     * far away or past the size limit. Each exit saves the EXIF cache so new time lookups persist.
     */
    public static ArrayList<LocalPhotoGroup> getAlbumPhotoEventGroup(Context context, int eventTimeInterval, int eventLBSDistance, int minSize, int maxSize, long startTime, long  endTime, int maxGroupPhotoNum, int checkSource){
        ArrayList<LocalPhotoGroup> resultList = new ArrayList<LocalPhotoGroup>();
        LocalPhotoExifInfoCacheData photoExtraData = getPhotoExtraData();
        // A null context still saves the cache and returns an empty list.
        if (context == null)
        {    
            calculateImportFlag(resultList);
            photoExtraData.save();
            return resultList;
        }

        // Sizes are in KB: a minSize of 50 requires more than 51200 bytes. Screenshots, the
        // excluded bucket, GIF and PNG files are left out, and the times are written into the
        // clause as seconds.
        Cursor imageCursor = queryImages(context, "_size> ? and _size< ? and bucket_display_name!= 'Screenshots' and bucket_display_name!= 'MagazineUnlock' and mime_type!= 'image/gif' and mime_type!= 'image/png' and date_modified >=" + startTime + " and date_modified<" + endTime, new String[]{String.valueOf(minSize * 1024), String.valueOf(maxSize * 1024)});  //seconds
        // Only videos between 1 and 600 seconds (1000 to 600000 ms) under a DCIM or camera folder
        // are included.
        Cursor videoCursor = queryVideos(context, "date_modified >=" + startTime + " and date_modified<" + endTime + " and duration>=1000 and duration<=600000 and (_data like '%/DCIM/%' or _data like '%/相机/%')", null);
        // Videos are read and their cursor closed before the image result is checked, so video
        // rows are read even when the image query failed.
        ArrayList<LocalPhotoData> tempVideoList = transferVideoInfo(videoCursor, context);
        if(videoCursor !=null){
            videoCursor.close();
        }
        if (imageCursor == null)
        {
            calculateImportFlag(resultList);
            photoExtraData.save();
            return resultList;
        }

        int imageCount = imageCursor.getCount();
        if (imageCount <= 0)
        {
            imageCursor.close();
            calculateImportFlag(resultList);
            photoExtraData.save();
            return resultList;
        }

        int imagePhotoIdColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
        int imageFileColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        int dateModifyColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
        int latColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.LATITUDE);
        int lonColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.LONGITUDE);
        int mimeTypeColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE);

        List<LocalPhotoData> tempList = new ArrayList<LocalPhotoData>();
        while (imageCursor.moveToNext())
        {
            LocalPhotoData pd = transferPhotoInfo(context, imageCursor, imagePhotoIdColumn, imageFileColumn, dateModifyColumn, latColumn, lonColumn, mimeTypeColumn, photoExtraData);
            // Images whose resolved date is below 1 are left out; videos are added without this
            // check.
            if (pd.mDate >= 1)//视频为date,图片为exif
            {
                tempList.add(pd);
            }
        }

        if (tempVideoList != null && tempVideoList.size() > 0){
            tempList.addAll(tempVideoList);
        }

        // Newest first; equal dates keep their relative order because Collections.sort is stable.
        Collections.sort(tempList,  new Comparator<LocalPhotoData>(){
            public int compare(LocalPhotoData lhs, LocalPhotoData rhs) {  
                if (rhs == null || lhs == null)
                {
                    return 0;
                }
                long  t0 = lhs.mDate;
                long  t1 = rhs.mDate;
                if (t0 == t1)
                {
                    return 0;
                }
                return (t1 > t0 ? 1 : -1);
            }  
        });

        boolean groupHasVideo = false;
        LocalPhotoData lastItem = null;
        LocalPhotoGroup targetGroup = null;
        List<LocalPhotoData> tempGroupData = new ArrayList<LocalPhotoData>();
        for (LocalPhotoData data : tempList) {
            // The flag tells whether the current run holds a video; it is set as each item joins
            // a run, so a video that starts a new run marks only that run.
            // The first item of a run is always accepted without checks.
            if (tempGroupData.size() < 1)
            {
                tempGroupData.add(data);
                groupHasVideo = data.mIsVideoFile;
                continue;
            }

            // Each item is compared with the last item added, which is the next newer photo in
            // this order.
            lastItem = tempGroupData.get(tempGroupData.size() - 1);
            boolean shouldNewGroup = false;
            // Any one failed check closes the run; with maxGroupPhotoNum 100, the 101st item
            // always starts a new group. A run closed after a single item still becomes a
            // one-photo group.
            if ((!checkPhotoTimeIntervalValid(lastItem, data, eventTimeInterval))
                || (!checkPhotoDistanceValid(lastItem, data, eventLBSDistance)) 
                || tempGroupData.size() >= maxGroupPhotoNum)
            {
                shouldNewGroup = true;
            }

            if (!shouldNewGroup)
            {
                tempGroupData.add(data);
                groupHasVideo = groupHasVideo || data.mIsVideoFile;
            }
            else
            {
                // On a split the run is closed as a group and cleared, and the current item starts
                // the next run.
                targetGroup = LocalPhotoGroup.create(tempGroupData, checkSource);
                if (targetGroup != null)
                {
                    // The list is newest first, so the group's start is its last, oldest photo and
                    // its end is its first.
                    targetGroup.setStartTime(targetGroup.getLastPhotoDate());
                    targetGroup.setEndTime(targetGroup.getFirstPhotoDate());
                    targetGroup.mHasVideo = groupHasVideo;
                    resultList.add(targetGroup);
                    tempGroupData.clear();
                    tempGroupData.add(data);
                }
                groupHasVideo = data.mIsVideoFile;
            }
        }

        //添加剩余的照片为一个group或添加到上一个group
        if (tempGroupData.size() == 1)
        {
            // A single leftover item, the oldest photo, joins the most recent group even though it
            // failed a check against it. If no group exists, because there was only one item in
            // total, it is dropped.
            if (targetGroup != null)
            {
                targetGroup.addPhoto(tempGroupData.get(0));
                targetGroup.setStartTime(targetGroup.getLastPhotoDate());
                targetGroup.mHasVideo = targetGroup.mHasVideo || groupHasVideo;
            }
        }
        else if (tempGroupData.size() > 1)
        {
            // Two or more leftover items become a group of their own.
            targetGroup = LocalPhotoGroup.create(tempGroupData, checkSource);
            targetGroup.setStartTime(targetGroup.getLastPhotoDate());
            targetGroup.setEndTime(targetGroup.getFirstPhotoDate());
            targetGroup.mHasVideo = groupHasVideo;
            resultList.add(targetGroup);
        }
        imageCursor.close();

        calculateImportFlag(resultList);
        photoExtraData.save();
        return resultList;
    }


    /**
     * True when the gap is at most timeInterval minutes and both times fall in the same
     * mStartHour-based day; with 30 the gap may be up to 1800 seconds.
     */
    private static boolean checkPhotoTimeIntervalValid(LocalPhotoData lastItem, LocalPhotoData photoData, int timeInterval){
        if (Math.abs(lastItem.mDate - photoData.mDate) < timeInterval * 60 + 1 
            && (getDayStartTime(lastItem.mDate) == getDayStartTime(photoData.mDate)))
        {
            return true;
        }
        return false;
    }

    /**
     * Applies the per-group rule to each group; null or empty lists are left as they are.
     */
    private static void calculateImportFlag(ArrayList<LocalPhotoGroup> localPhotoDatas){
        if (localPhotoDatas == null || localPhotoDatas.isEmpty())
        {
            return;
        }
        for (LocalPhotoGroup localPhotoGroup : localPhotoDatas){
            calculateImportFlag(localPhotoGroup);
        }
    }

    /**
     * A group is marked imported when it has at least MIN_GROUP_IMPORT_PHOTO_NUM non-null photos
     * and at least 80% of them sit at most 1 second from the previous one. With 40 photos and 33
     * close pairs, closeNum is 34, 34*100/40 is 85, so the flag is set.
     */
    private static void calculateImportFlag(LocalPhotoGroup localPhotoData){
        if (localPhotoData == null)
        {
            return;
        }

        if (localPhotoData.mLstLocalPhotoData == null || localPhotoData.mLstLocalPhotoData.size() < MIN_GROUP_IMPORT_PHOTO_NUM)
        {
            localPhotoData.mIsFromImport = false;
            return;
        }
        LocalPhotoData last = null;
        int closeNum = 1;
        int photoNum = 0;//防止这里的元素为null
        for (LocalPhotoData data : localPhotoData.mLstLocalPhotoData)
        {
            if (last != null && data != null && Math.abs(last.mDate - data.mDate) <= 1)
            {
                closeNum += 1;
            }
            if (data != null)
            {
                last = data;
                photoNum += 1;
            }
        }
        //照片数目不小于MIN_GROUP_IMPORT_PHOTO_NUM且80%以上照片时间间隔极小，认为是导入的分组
        if (photoNum >= MIN_GROUP_IMPORT_PHOTO_NUM && (closeNum * 100 / photoNum >= 80))
            localPhotoData.mIsFromImport = true;
        else
            localPhotoData.mIsFromImport = false;
        return;
    }

    /**
     * Both without GPS count as close; exactly one without GPS always splits; with both, the
     * computed distance must be strictly below lbsDistance.
     */
    private static boolean checkPhotoDistanceValid(LocalPhotoData lastItem, LocalPhotoData photoData, int lbsDistance){
        if (lastItem.mGpsInfoLocalImage == null && photoData.mGpsInfoLocalImage == null)
        {
            return true;
        }
        if (lastItem.mGpsInfoLocalImage != null && photoData.mGpsInfoLocalImage != null)
        {
            double dis = calDistanceByGps(lastItem.mGpsInfoLocalImage, photoData.mGpsInfoLocalImage);
            if (dis < lbsDistance) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the startHour boundary at or before time, moved back startDay − 1 days. With
     * startHour 4 and startDay 1: 10:00 on the 10th gives the 10th 04:00, 02:00 gives the 9th
     * 04:00, and exactly 04:00 gives the same day.
     */
    public static long transferStartTime(long time, int startDay, int startHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        if (calendar.get(Calendar.HOUR_OF_DAY) < startHour)
        {
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
        }
        else
        {
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, startHour);
        }

        calendar.add(Calendar.DATE, -1 * startDay);
        calendar.set(Calendar.MINUTE, 0);//此时间即为这个时间段的起始时间点,
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Expects the fixed layout "YYYY:MM:DD HH:MM:SS" and reads fields by position; shorter or
     * non-numeric text throws. Milliseconds keep their current value but are dropped by the
     * division.
     */
    public static int getSecondsFromDate(String exfDate) {
        if (exfDate == null || exfDate.trim().equals("")) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(exfDate.substring(0, 4)),
            Integer.parseInt(exfDate.substring(5, 7)) - 1,
            Integer.parseInt(exfDate.substring(8, 10)),
            Integer.parseInt(exfDate.substring(11, 13)),
            Integer.parseInt(exfDate.substring(14, 16)),
            Integer.parseInt(exfDate.substring(17, 19)));
        return (int) (calendar.getTime().getTime() / 1000);
    }

    /**
     * Builds a LocalPhotoData from the current cursor row. The cache stores 0 for a path not yet
     * read, 1 for a file known to have no usable EXIF time, and the EXIF seconds otherwise, so
     * each file's EXIF is read at most once.
     */
    private static LocalPhotoData transferPhotoInfo(Context context, Cursor cursor, int idColumn, int filePathColumn, int dateModifyColumn, int latColumn, int lonColumn, int mimeTypeColumn, LocalPhotoExifInfoCacheData photoExifData){

        LocalPhotoData pd = new LocalPhotoData();
        pd.mID = cursor.getInt(idColumn);
        pd.mFilePath = cursor.getString(filePathColumn);
        long exifTime = 0;
        if (photoExifData != null && photoExifData.mPhotoTimeMap != null) {
            Object timeObject = photoExifData.mPhotoTimeMap.get(pd.mFilePath);
            exifTime = timeObject != null && (timeObject instanceof Long) ? (Long) timeObject : 0;//已经存起来了
        }

        try {
            // Any failure, including a throw from getSecondsFromDate, is logged and leaves
            // exifTime at 0, so the fallback below stores 1 and the file is not read again.
            if (exifTime == 0 && (!JpegExifReader.isErrorJpeg(pd.mFilePath))) {
                exif = new ExifInterface(pd.mFilePath);
                exifTime = getSecondsFromDate(exif.getAttribute(ExifInterface.TAG_DATETIME));
                if (photoExifData != null && photoExifData.mPhotoTimeMap != null) {
                    photoExifData.mPhotoTimeMap.put(pd.mFilePath, exifTime);
                }
            }
        } catch (Throwable e) {
            QLog.e(TAG, 1, "LocalPhotoRecommendUtil path:" + pd.mFilePath, e);
        }
        //0 --> 1970.1.1 8:0:0
        if(exifTime != 0 && exifTime != 1){
            pd.mDate = exifTime;
            pd.mExifTakePhotoTime = exifTime;
        }
        else{
            // Without an EXIF time the modification time is used, mExifTakePhotoTime stays 0, and
            // the path is marked with 1 in the cache.
            pd.mDate = cursor.getLong(dateModifyColumn);
            if (photoExifData != null && photoExifData.mPhotoTimeMap != null)
            {
                photoExifData.mPhotoTimeMap.put(pd.mFilePath, 1L);
            }
        }
        pd.mChangedPhotoTime = cursor.getLong(dateModifyColumn);
        pd.mMimeType = cursor.getString(mimeTypeColumn);

        float latitude = cursor.getFloat(latColumn);
        float longtitude = cursor.getFloat(lonColumn);

        // A zero latitude or longitude counts as no location.
        if (latitude != 0 && longtitude != 0) {
            pd.mGpsInfoLocalImage = new GpsInfo4LocalImage(latitude, longtitude);
        }

        // Reads only the image bounds; when decoding fails, BitmapFactory sets the out sizes to
        // -1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pd.mFilePath, options);
        pd.mWidth = options.outWidth;
        pd.mHeight = options.outHeight;
        return pd;
    }

    /**
     * Returns null, not an empty list, for a null or empty cursor; rows with a null path or above
     * the size limit are skipped.
     */
    private static ArrayList<LocalPhotoData>  transferVideoInfo(Cursor cursor, Context context) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        ArrayList<LocalPhotoData> list = new ArrayList<LocalPhotoData>();
        LocalPhotoData photoData = null;
        while (cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int dateMindex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
            int latIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE);
            int lonIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE);
            int videoDurationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int videoSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int videoMimeTypeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            int videoSize = cursor.getInt(videoSizeIndex);
            // 1073741824 bytes is 1 GiB; larger videos are left out.
            if(videoSize > 1073741824) {//1G以上的视频不展示
                continue;
            }
            photoData = new LocalPhotoData();
            photoData.mID = cursor.getInt(idIndex);
            int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            photoData.mFilePath = cursor.getString(index);
            photoData.mIsVideoFile = true;
            photoData.mVideoDuration = cursor.getInt(videoDurationIndex);
            photoData.mVideoSize = cursor.getInt(videoSizeIndex);
            photoData.mDate = cursor.getLong(dateMindex);
            photoData.mMimeType = cursor.getString(videoMimeTypeIndex);

            float latitude = cursor.getFloat(latIndex);
            float longtitude = cursor.getFloat(lonIndex);

            if (latitude != 0 && longtitude != 0) {
                photoData.mGpsInfoLocalImage = new GpsInfo4LocalImage(latitude, longtitude);
            }
            if (photoData != null && photoData.mFilePath != null) {
                list.add(photoData);
            }
        }

        return list;
    }

    /**
     * Haversine formula over the stored coordinates after dividing them by one million, scaled by
     * EARTH_RADIUS and then by 1000; the result is compared directly with eventLBSDistance.
     */
    private static double calDistanceByGps(GpsInfo4LocalImage lastGps, GpsInfo4LocalImage currentGps)
    {
        double lat1 = rad(lastGps.latitude / 1000000f);
        double lat2 = rad(currentGps.latitude / 1000000f);

        double lon1 = rad(lastGps.longtitude / 1000000f);
        double lon2 = rad(currentGps.longtitude / 1000000f);
        double a = lat1 - lat2;
        double b = lon1 - lon2;

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
            + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = s * 1000;
        return s;
    }

    /**
     * Each request class sends its command and reports a fixed event name, which also serves as
     * its unique key.
     */
    public static class GetTodaysEventRequest extends QZoneRequest {

        public GetTodaysEventRequest(String cmd, event_card_req req) {
            super(cmd);
            this.req = req;
        }

        @Override
        public String getReportEventName() {
            return "GetEventCard";
        }

        @Override
        public String uniKey() {
            return "GetEventCard";
        }
    }

    public static class CopyPhotoRequest extends QZoneRequest {
        public CopyPhotoRequest(copy_photo_req req) {
            super(COPY_PHOTO_REQ_CMD);
            this.req = req;
        }
        @Override
        public String getReportEventName() {
            return "copyPhoto";
        }
        @Override
        public String uniKey() {
            return "copyPhoto";
        }
    }

    public static class SendPhotoAdaptReq extends QZoneRequest {
        public SendPhotoAdaptReq(photo_adapt_req req){
            super(SEND_PHOTO_ADAPT_REQ_CMD);
            this.req = req;
        }
        @Override
        public String getReportEventName() {
            return "photoAdapt";
        }
        @Override
        public String uniKey() {
            return "photoAdapt";
        }  
    }

    /**
     * One time slice in getMoreFrequencyPhoto: how many photos reached its threshold and the photo
     * chosen to represent it.
     */
    static class GroupDivingInfo {
        public int photoNum;
        public LocalPhotoData photoData;
        public GroupDivingInfo(int _photoNum, LocalPhotoData data) {
            this.photoNum = _photoNum;
            this.photoData = data;
        }
    }

    /**
     * Returns the first photo marked good whose file exists. Failing that, the first existing
     * file. Otherwise null.
     */
    public static LocalPhotoData getFirstGoodPhoto(ArrayList<LocalPhotoData> list)
    {
        LocalPhotoData lastFile = null;
        if (list == null || list.size() <= 0)
            return lastFile;

        for(int i = 0 ; i < list.size(); i++){
            if(list.get(i).mIsGoodPhoto && isFileValid(list.get(i).mFilePath)){
                lastFile = list.get(i);
                break;
            }
        }
        if(lastFile == null){
            for(int i = 0 ; i < list.size(); i++){
                if(list.get(i) != null && isFileValid(list.get(i).mFilePath))
                    return list.get(i);
            }
        }
        return lastFile;
    }

    /**
     * True only for a non-empty path naming an existing file or directory.
     */
    public static boolean isFileValid(String filePath)
    {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static class GetDailyConfigRequest extends QZoneRequest {
        public GetDailyConfigRequest(String cmd, get_daily_config_req req) {
            super(cmd);
            this.req = req;
        }

        @Override
        public String getReportEventName() {
            return "GetDailyConfig";
        }

        @Override
        public String uniKey() {
            return "GetDailyConfig";
        }
    }

    /**
     * A local event group. In getAlbumPhotoEventGroup the photo list is newest first, mStartTime
     * is the oldest photo's date and mEndTime the newest's.
     */
    public static class LocalPhotoGroup{

        public int mCheckSource;

        /**
         * Counts the calls to addPhoto; photos added straight to mLstLocalPhotoData are not
         * counted.
         */
        public int mPhotoCount = 0;

        public long mStartTime = 0;

        public long mEndTime = 0;

        public boolean mHasVideo = false;

        public boolean mIsGif = false;
        
        public boolean mIsHistoryDayGroup;

        public ArrayList<LocalPhotoData> mLstLocalPhotoData = new ArrayList<LocalPhotoData>();

        //标注此group中是否有宝宝特征
        public boolean mGroupHasBaby = false;

        /**
         * Set by calculateImportFlag when most photos were taken within a second of each other.
         */
        public boolean mIsFromImport = false;

        public int mGroupPriorityValue = DO_NORMAL_GROUP;

        /**
         * Single-photo group with explicit times.
         */
        public static LocalPhotoGroup create(LocalPhotoData localPhotoData, long startTime, long endTime, int checkSource) {
            LocalPhotoGroup eg = new LocalPhotoGroup();
            eg.mStartTime = startTime;
            eg.mEndTime = endTime;
            eg.mCheckSource = checkSource;
            eg.addPhoto(localPhotoData);
            return eg;
        }

        /**
         * Times stay 0 here; callers must set them, as getAlbumPhotoEventGroup does, and a null
         * list gives an empty group.
         */
        public static LocalPhotoGroup create(List<LocalPhotoData> localPhotoData, int checkSource) {
            LocalPhotoGroup eg = new LocalPhotoGroup();
            if (localPhotoData != null)
            {
                Iterator<LocalPhotoData> it = localPhotoData.iterator();
                while (it.hasNext()) {
                    LocalPhotoData lpd = it.next();
                    eg.addPhoto(lpd);
                }
            }
            eg.mCheckSource = checkSource;
            return eg;
        }

        public void addPhoto(LocalPhotoData localPhotoData) {
            mLstLocalPhotoData.add(localPhotoData);
            mPhotoCount++;
        }

        public void setStartTime(long startTime) {
            this.mStartTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.mEndTime = endTime;
        }

        /**
         * Date of index 0, the newest photo when the list is newest first; 0 for an empty group.
         */
        public long getFirstPhotoDate(){
            if (mLstLocalPhotoData.size() > 0){
                LocalPhotoData data = mLstLocalPhotoData.get(0);
                return data.mDate;
            }
            return 0;
        }

        /**
         * Date of the last element, the oldest when the list is newest first; 0 for an empty
         * group.
         */
        public long getLastPhotoDate(){
            long date = 0;
            if (mLstLocalPhotoData.size() > 0){
                LocalPhotoData data = mLstLocalPhotoData.get(mLstLocalPhotoData.size() - 1);
                date = data.mDate;
            }
            return date;
        }
    } 

    /**
     * One local image, local video or cloud photo. Cloud photos keep their small image address in
     * mFilePath and their large image in the mBig fields.
     */
    public static class LocalPhotoData implements SmartParcelable {

        public LbsDataV2.PoiInfo mPoiInfo;

        /**
         *是否为视频文件
         */
        @NeedParcel
        public boolean mIsVideoFile;

        @NeedParcel
        public boolean mIsUpload = false;

        @NeedParcel
        public int mVideoDuration;
        
        @NeedParcel
        public String mThumbFilePath;

        @NeedParcel
        public int mVideoSize;

        @NeedParcel
        public int mWidth;

        @NeedParcel
        public int mHeight;

        @NeedParcel
        public String mMimeType;

        @NeedParcel
        public boolean mHasDoGifCheck;

        @NeedParcel
        public boolean mHasDoPeopleFaceCheck;

        @NeedParcel
        public boolean mPhotoHasPeople;

        @NeedParcel
        public int mID;

        @NeedParcel
        public String mFilePath;

        /**
         * Resolved time in seconds: the EXIF time for images that have one, otherwise the
         * MediaStore modification time. Grouping and day splitting use it.
         */
        @NeedParcel
        public long mDate;

        /**
         * Always the MediaStore modification time, even when EXIF supplied mDate.
         */
        @NeedParcel
        public long mChangedPhotoTime;

        /**
         * Set only for images with an EXIF time; it stays 0 otherwise and is sent as the shooting
         * time.
         */
        @NeedParcel
        public long mExifTakePhotoTime;

        /**
         * Null when the MediaStore row had a zero latitude or longitude.
         */
        @NeedParcel
        public GpsInfo4LocalImage mGpsInfoLocalImage;

        /**
         * Set for every photo of a non-GIF group by saveCachePhoto and preferred by
         * getFirstGoodPhoto.
         */
        @NeedParcel
        public boolean mIsGoodPhoto;

        /**
         * Starts at 0 and grows by one on each addExposureTimes call.
         */
        @NeedParcel
        public int mExposureTimes = 0;//曝光次数，从0开始计数

        @NeedParcel
        public float mPicQulatity;

        @NeedParcel
        public long mPicHashValue;

        /**
         * Bit set of marker indexes; -1 means no result was stored.
         */
        @NeedParcel
        public int mPicMarkerResult;

        /**
         * Tests bit markerIndex: 5 (binary 101) has markers 0 and 2. Because -1 has every bit set,
         * an unmarked photo tests true for every index.
         */
        public boolean isHasMarker(int markerIndex) {
            int result = (mPicMarkerResult >> markerIndex) & 1;
            if (result != 0)
            {
                return true;
            }
            return false;
        }

        /**
         * Album id, photo id and owner of a photo taken from a cloud group.
         */
        @NeedParcel
        public String mAlbumId;
        @NeedParcel
        public String mlloc;
        @NeedParcel
        public long mOwnerUin;

        /**
         * Size and address of the large variant of a cloud photo.
         */
        @NeedParcel
        public int mBigWidth;
        @NeedParcel
        public int mBigHeight;
        @NeedParcel
        public String mBigUrl;

        public void addExposureTimes() {
            this.mExposureTimes += 1;
        }
    }

    /**
     * Similar only when both photos exist, their mDate values are at most
     * mDefaultGetPhotoQulityIntervalTime seconds apart and their stored hashes reach
     * SIMILARITY_LEVEL_HIGH. When the libraries are not ready the similarity stays 0, so the
     * result is false.
     */
    public static boolean isSimilarTwoPhoto(LocalPhotoData first, LocalPhotoData second){
        if (first == null || second == null)
        {
            return false;
        }

        if (Math.abs(first.mDate - second.mDate) > mDefaultGetPhotoQulityIntervalTime)
        {
            return false;
        }
        float value = 0.0f; 
        if (isPhotoLibPrepared())
        {
            value = PhotoUtil.getHashSimilarity(first.mPicHashValue, second.mPicHashValue);
        }

        if (value >= SIMILARITY_LEVEL_HIGH)
        {
            return true;
        }
        return false;
    }

    /**
     * Reads the saved card id; a missing or non-numeric value gives 0.
     */
    public static long getReturnSendCardId(){
        String tempCardId = LocalConfig.getString(SAVE_RETURN_CARD_ID, "0");
        long ret = 0;
        try {
            ret = Long.valueOf(tempCardId);
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Null or empty input is stored as "0", so getReturnSendCardId reads back 0.
     */
    public static void saveLastCardId(String groupCardId){
        if (groupCardId == null || "".equals(groupCardId))
        {
            LocalConfig.putString(SAVE_RETURN_CARD_ID, "0");
        }
        else
        {
            LocalConfig.putString(SAVE_RETURN_CARD_ID, groupCardId);
        }
    }

    /**
     * Always true, whatever the state.
     */
    public static boolean isNeedGetTodayInfo(){
        return true;

    }

    /**
     * If MultiLabel.eWw() is false, it calls MultiLabel.ayO() once and checks again; then
     * PhotoUtil.hFH() must be true, and the result is PhotoUtil.hFG(). Each failed step logs only
     * when colour-level logging is on.
     */
    private static boolean isPhotoLibPrepared()
    {
        if (!MultiLabel.eWw())
        {
            MultiLabel.ayO();
            if (!MultiLabel.eWw()) //图片标签库是否下载好
            {
                if (QZLog.isColorLevel())
                {
                    QZLog.i(TAG, "picture marker lib is not prepare");
                }
                return false;
            }
        }

        boolean canUse = PhotoUtil.hFH();
        if (!canUse)
        {
            if (QZLog.isColorLevel())
            {
                QZLog.i(TAG, "photoQulatity lib is not prepare");
            }
            return false;
        }

        return PhotoUtil.hFG();
    }
}
