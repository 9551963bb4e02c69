/*
 * Tracks which days a local-photo prompt was closed or shown, in four lists: close and exposure,
 * each for album and dynamic. The lazily created singleton reads the start hour from QzoneConfig
 * and loads all four lists from one SharedPreferences file. Each add method normalizes timestamps
 * through LocalPhotoRecommendUtil.transferStartTime with mStartHour and skips values already
 * stored. It then sorts the list newest first, trims it to MAX_DAYS_CNT and rewrites that list's
 * key. The query methods normalize the same way and test membership, so adds and queries line up
 * only because both use the same mStartHour.
 */
package com.syteria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.common.app.BaseApplicationImpl;

import common.config.service.QzoneConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalPhotoDayStateManager {

    private static final String SHARE_PREF_NAME = "LocalPhotoCloseDay";

    private static final String SHARE_PREF_DAY_CLOSE_FROM_ALBUM_KEY = "share_pref_close_day_from_album_key";
    private static final String SHARE_PREF_DAY_CLOSE_FROM_DYNAMIC_KEY = "share_pref_close_day_from_dynamic_key";

    private static final String SHARE_PREF_DAY_EXPOSURE_FROM_ALBUM_KEY = "share_pref_day_exposure_from_album_key";
    private static final String SHARE_PREF_DAY_EXPOSURE_FROM_DYNAMIC_KEY = "share_pref_day_exposure_from_dynamic_key";

    /**
     * These codes pick both the list and the preference key; a code outside 0 to 3 is ignored by
     * recordDaysByType and by saveDaysRecordByType.
     */
    private final static int DAY_STATE_TYPE_CLOSE_FROM_ALBUM = 0;
    private final static int DAY_STATE_TYPE_CLOSE_FROM_DYNAMIC = 1;
    private final static int DAY_STATE_TYPE_EXPOSURE_FROM_ALBUM = 2;
    private final static int DAY_STATE_TYPE_EXPOSURE_FROM_DYNAMIC = 3;

    /**
     * After the descending sort, entries at index 30 and beyond are dropped, so each list keeps
     * its 30 latest day starts.
     */
    private final static int MAX_DAYS_CNT = 30;

    private ArrayList<Long> mListRecordCloseDaysFromAlbum = new ArrayList<Long>();
    private ArrayList<Long> mListRecordCloseDaysFromDynamic = new ArrayList<Long>();
    private ArrayList<Long> mListRecordExposureDaysFromAlbum = new ArrayList<Long>();
    private ArrayList<Long> mListRecordExposureDaysFromDynamic = new ArrayList<Long>();

    private static final String TAG = LocalPhotoDayStateManager.class.getName();
    private static LocalPhotoDayStateManager mInstance;
    /**
     * Read once in the constructor, so a later config change is not seen by the existing instance;
     * the default is 4.
     */
    private int mStartHour;

    private LocalPhotoDayStateManager() {
        mStartHour = QzoneConfig.getInstance().getConfig(
                "PhotoUpload",
                "PhotoGuideEventStartHour", 4);
        loadDatas();
    }

    public static LocalPhotoDayStateManager instance() {
        // The first call builds the instance, and its constructor reads the config and the stored
        // preferences before returning.
        if (mInstance == null) {
            mInstance = new LocalPhotoDayStateManager();
        }
        return mInstance;
    }

    private void loadDatas() {
        // getStringSet and putStringSet need API 11, so on older versions the lists start empty
        // and saveDaysRecordByType also returns early, leaving records in memory only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        SharedPreferences pref = BaseApplicationImpl.getContext()
                .getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
        // If a stored string fails Long.parseLong, loading stops there and only logs; lists filled
        // before keep their values, the current one may be partly filled, and later ones stay
        // empty.
        try {

            // 获取相册关闭信息
            Set<String> resetSetForAddCloseDayFromAlbum = new HashSet<String>(pref
                    .getStringSet(SHARE_PREF_DAY_CLOSE_FROM_ALBUM_KEY,
                            new HashSet<String>()));
            for (String dayString : resetSetForAddCloseDayFromAlbum) {
                mListRecordCloseDaysFromAlbum.add(Long.parseLong(dayString));
            }
            // The copied set is cleared and then passed as the default for the next key, so a
            // missing key yields an empty set.
            resetSetForAddCloseDayFromAlbum.clear();

            // 获取动态关闭信息
            Set<String> resetSetForAddCloseDayFromDynamic = new HashSet<String>(pref
                    .getStringSet(SHARE_PREF_DAY_CLOSE_FROM_DYNAMIC_KEY,
                            resetSetForAddCloseDayFromAlbum));
            for (String dayString : resetSetForAddCloseDayFromDynamic) {
                mListRecordCloseDaysFromDynamic.add(Long.parseLong(dayString));
            }
            resetSetForAddCloseDayFromDynamic.clear();

            // 获取相册展示记录
            Set<String> setExposureFromAlbum = new HashSet<String>(pref
                    .getStringSet(SHARE_PREF_DAY_EXPOSURE_FROM_ALBUM_KEY,
                            resetSetForAddCloseDayFromDynamic));
            for (String dayString : setExposureFromAlbum) {
                mListRecordExposureDaysFromAlbum.add(Long.parseLong(dayString));
            }
            setExposureFromAlbum.clear();

            // 获取动态展示记录
            Set<String> setExposureFromDynamic = pref
                    .getStringSet(SHARE_PREF_DAY_EXPOSURE_FROM_DYNAMIC_KEY,
                            setExposureFromAlbum);
            // Unlike the three sets above, this set is iterated as returned without being copied,
            // and it is not cleared.
            for (String dayString : setExposureFromDynamic) {
                mListRecordExposureDaysFromDynamic.add(Long
                        .parseLong(dayString));
            }
        } catch (Exception e) {
            QZLog.e(TAG, "invalid day info transfer");
        }
    }

    /**
     * 按类型记录日期，最多保留最近的若干天并保存
     */
    private void recordDaysByType(List<Long> dayList, int type) {
        // A null or empty list changes nothing and writes nothing.
        if (dayList == null || dayList.size() == 0) {
            return;
        }
        ArrayList<Long> listRecord = null;
        boolean isRecord = false;
        switch (type) {
            case DAY_STATE_TYPE_CLOSE_FROM_ALBUM:
                listRecord = mListRecordCloseDaysFromAlbum;
                break;
            case DAY_STATE_TYPE_CLOSE_FROM_DYNAMIC:
                listRecord = mListRecordCloseDaysFromDynamic;
                break;
            case DAY_STATE_TYPE_EXPOSURE_FROM_ALBUM:
                listRecord = mListRecordExposureDaysFromAlbum;
                break;
            case DAY_STATE_TYPE_EXPOSURE_FROM_DYNAMIC:
                listRecord = mListRecordExposureDaysFromDynamic;
                break;
            default:
                break;
        }
        if (listRecord == null) {
            return;
        }

        // Example: two timestamps from the same day period normalize to one value, so the first is
        // added and the second is found by contains and skipped.
        for (Long dayTime : dayList) {
            // 按天为单位换算出当天的起始时间
            long transferStartTime = LocalPhotoRecommendUtil.transferStartTime(
                    dayTime, 1,
                    mStartHour);
            if (!listRecord.contains(transferStartTime)) {
                listRecord.add(transferStartTime);
                isRecord = true;
            }
        }
        // When every value was already present, the list is neither re-sorted nor trimmed, and the
        // preferences are not rewritten.
        if (!isRecord) {
            return;
        }
        // The comparator orders values descending, so [100, 300, 200] becomes [300, 200, 100] and
        // the oldest days end up at the tail.
        Collections.sort(listRecord, new Comparator<Long>() {
            public int compare(Long lhs, Long rhs) {
                return (lhs > rhs) ? -1 : ((lhs < rhs) ? 1 : 0);
            }
        });
        // With 31 entries, index 30 is collected and removed; removeAll matches by value, which
        // removes only tail entries because duplicates are never added.
        if (listRecord.size() > MAX_DAYS_CNT) {
            ArrayList<Long> elementList = new ArrayList<Long>();
            for (int i = MAX_DAYS_CNT; i < listRecord.size(); ++i) {
                elementList.add(listRecord.get(i));
            }
            listRecord.removeAll(elementList);
        }

        // The entire list for this type is written back under its key, replacing the previously
        // stored set.
        saveDaysRecordByType(type);
    }

    /**
     * 根据上传日加入到相册关闭日期中
     */
    public void addCloseDayFromAlbum(Long day) {
        // Wraps the single day so it takes the same path of normalization, duplicate check,
        // trimming and saving as the list form.
        List<Long> daysList = new ArrayList<Long>();
        daysList.add(day);
        addCloseDayFromAlbum(daysList);
    }

    /**
     * 根据上传日加入到动态关闭日期中
     */
    public void addCloseDayFromDynamic(Long day) {
        List<Long> daysList = new ArrayList<Long>();
        daysList.add(day);
        addCloseDayFromDynamic(daysList);
    }


    /**
     * 根据上传日加入到相册关闭日期中
     */
    public void addCloseDayFromAlbum(List<Long> dayList) {
        recordDaysByType(dayList, DAY_STATE_TYPE_CLOSE_FROM_ALBUM);
    }

    /**
     * 根据上传日加入到动态关闭日期中
     */
    public void addCloseDayFromDynamic(List<Long> dayList) {
        recordDaysByType(dayList, DAY_STATE_TYPE_CLOSE_FROM_DYNAMIC);
    }


    /**
     * 记录 展现状态
     */
    public void addExposureDayFromAlbum(List<Long> dayList) {
        recordDaysByType(dayList, DAY_STATE_TYPE_EXPOSURE_FROM_ALBUM);
    }

    /**
     * Single-day form of the album exposure record; it follows the same path as the list overload.
     */
    public void addExposureDayFromAlbum(Long day) {
        List<Long> daysList = new ArrayList<Long>();
        daysList.add(day);
        addExposureDayFromAlbum(daysList);
    }

    public void addExposureDayFromDynamic(List<Long> dayList) {
        recordDaysByType(dayList, DAY_STATE_TYPE_EXPOSURE_FROM_DYNAMIC);
    }

    /**
     * Single-day form of the dynamic exposure record; it follows the same path as the list
     * overload.
     */
    public void addExposureDayFromDynamic(Long day) {
        List<Long> daysList = new ArrayList<Long>();
        daysList.add(day);
        addExposureDayFromDynamic(daysList);
    }

    private void saveDaysRecordByType(int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        SharedPreferences pref = BaseApplicationImpl.getContext()
                .getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
        // Holds the decimal strings of whichever list the type selects, not only the album close
        // list.
        Set<String> resetSetForAddCloseDayFromAlbum = new HashSet<String>();

        ArrayList<Long> finalListForSaving = null;
        String key = null;
        switch (type) {
            case DAY_STATE_TYPE_CLOSE_FROM_ALBUM:
                finalListForSaving = mListRecordCloseDaysFromAlbum;
                key = SHARE_PREF_DAY_CLOSE_FROM_ALBUM_KEY;
                break;
            case DAY_STATE_TYPE_CLOSE_FROM_DYNAMIC:
                finalListForSaving = mListRecordCloseDaysFromDynamic;
                key = SHARE_PREF_DAY_CLOSE_FROM_DYNAMIC_KEY;
                break;
            case DAY_STATE_TYPE_EXPOSURE_FROM_ALBUM:
                finalListForSaving = mListRecordExposureDaysFromAlbum;
                key = SHARE_PREF_DAY_EXPOSURE_FROM_ALBUM_KEY;
                break;
            case DAY_STATE_TYPE_EXPOSURE_FROM_DYNAMIC:
                finalListForSaving = mListRecordExposureDaysFromDynamic;
                key = SHARE_PREF_DAY_EXPOSURE_FROM_DYNAMIC_KEY;
                break;
            default:
                break;
        }

        // For an unknown type nothing is written, and the key stays null.
        if (finalListForSaving == null) {
            return;
        }
        for (Long closeDay : finalListForSaving) {
            resetSetForAddCloseDayFromAlbum.add(String.valueOf(closeDay));
        }
        // commit() writes synchronously on the calling thread; the boolean it returns is not
        // checked here.
        pref.edit()
                .putStringSet(key, resetSetForAddCloseDayFromAlbum)
                .commit();
    }

    /**
     * 是否是关闭日期
     */
    public boolean isBelongCloseDayFromAlbum(long day) {
        // Normalizing the query with the same start hour lets any timestamp inside a recorded day
        // period match the stored day start.
        long transferStartTime = LocalPhotoRecommendUtil.transferStartTime(day,
                1, mStartHour);
        return mListRecordCloseDaysFromAlbum.contains(transferStartTime);
    }

    /**
     * Same lookup as the album check, but against the dynamic close list.
     */
    public boolean isBelongCloseDayFromDynamic(long day) {
        long transferStartTime = LocalPhotoRecommendUtil.transferStartTime(day,
                1, mStartHour);
        return mListRecordCloseDaysFromDynamic.contains(transferStartTime);
    }

    /**
     * 是否已记录为相册中的展示日期
     */
    public boolean isBelongExposureDayFromAlbum(long day) {
        long transferStartTime = LocalPhotoRecommendUtil.transferStartTime(day,
                1, mStartHour);
        return mListRecordExposureDaysFromAlbum.contains(transferStartTime);
    }

    /**
     * 是否已记录为动态中的展示日期
     */
    public boolean isBelongExposureDayFromDynamic(long day) {
        // Same normalization as recordDaysByType, so a day added through addExposureDayFromDynamic
        // is found here for any time in that period.
        long transferStartTime = LocalPhotoRecommendUtil.transferStartTime(day,
                1, mStartHour);
        return mListRecordExposureDaysFromDynamic.contains(transferStartTime);
    }

}
