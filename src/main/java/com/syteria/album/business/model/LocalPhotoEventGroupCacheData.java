/*
 * Caches groups of local photos in one SQLite table and rebuilds them for display as
 * recommendation cards. createFromContentResolver merges scanned LocalPhotoGroup results into
 * records, matching them on a key of source and start time from generateUniKey. Records are
 * written through writeTo and DataManager.saveCacheData, and DataManager queries read rows back,
 * which DB_CREATOR.createFromCursor turns into objects. Photo lists, the extension map and travel
 * sub-groups are stored as marshalled Parcel blobs. One static DataManager, opened lazily by
 * getDataCacheMgr, holds the shared DbCacheManager; once it is closed every query returns null and
 * every delete or save is skipped.
 */
package com.syteria.album.business.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.text.TextUtils;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.cache.database.DbCacheService;
import com.syteria.festival.BatchFestivalRspInfo;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.lib.wrapper.db.IDBManagerWrapper;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoData;
import com.syteria.util.LocalPhotoRecommendUtil.LocalPhotoGroup;
import com.syteria.util.LocalPhotoTravelSubGroupInfo;
import com.syteria.util.LocalPhotoUploadRecordManager;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

import cooperation.qzone.LbsDataV2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Each instance is one row of the event group table plus a few in-memory fields; DB_CREATOR reads
 * rows into it and writeTo writes it back.
 */
public class LocalPhotoEventGroupCacheData extends DbCacheData implements SmartParcelable {
    private static final String TAG = "LocalPhotoEventGroupCacheData";

    /**
     * No-argument constructor used by createFromCursor and createFromContentResolver, which then
     * fill the public fields directly.
     */
    public LocalPhotoEventGroupCacheData() {
    }

    /**
     * Wraps the shared DbCacheManager. Every query and delete first checks isOpen, then builds its
     * SQL condition by concatenating column names with numeric arguments. When the manager is
     * closed, each method returns null or does nothing.
     */
    public static class DataManager {
        /**
         * Null until openDB runs, and null again after closeDB or after the close listener fires;
         * isOpen checks exactly this.
         */
        public DbCacheManager mDBMgr;

        public void openDB() {
            // The manager is obtained for this class and the GroupTableName table. The listener
            // below clears the field however the manager gets closed, so later calls see isOpen()
            // false instead of using a closed handle.
            mDBMgr = DbCacheService.getInstance().getCacheManager(LocalPhotoEventGroupCacheData.class, 0L, GroupTableName);
            mDBMgr.addCloseListener(new IDBManagerWrapper.OnCloseListener() {

                @Override
                public void onClosed(IDBManagerWrapper wrapper) {
                    mDBMgr = null;
                }
            });
        }

        public boolean isOpen() {
            if (mDBMgr == null || mDBMgr.isClosed()) {
                return false;
            }

            return true;
        }

        /**
         * Closes only an open manager; the field is nulled here and also by the close listener
         * registered in openDB.
         */
        public void closeDB() {
            if (mDBMgr != null && !mDBMgr.isClosed()) {
                mDBMgr.close();
                mDBMgr = null;
            }
        }

        /**
         * Copies persisted per-photo state from the cached list into freshly scanned photos with
         * the same mID: upload flag, exposure count, GIF check, quality, good-photo flag and hash.
         * Each matched original is removed from orginalArray, so it is matched at most once and
         * later searches get shorter. This mutates the cached list, which the caller then
         * replaces. New photos with no match keep their own values.
         */
        private void updatePhotoInfoList(ArrayList<LocalPhotoData> orginalArray, ArrayList<LocalPhotoData> newArrayList) {

            if (newArrayList == null || orginalArray == null) {
                return;
            }
            for (int i = 0; i < newArrayList.size(); i++) {
                LocalPhotoData srcData = newArrayList.get(i);
                if (srcData != null) {
                    for (int j = 0; j < orginalArray.size(); j++) {
                        LocalPhotoData destData = orginalArray.get(j);
                        if (destData != null && destData.mID == srcData.mID) {
                            srcData.mIsUpload = destData.mIsUpload;
                            srcData.mExposureTimes = destData.mExposureTimes;
                            srcData.mHasDoGifCheck = destData.mHasDoGifCheck;
                            srcData.mPicQulatity = destData.mPicQulatity;
                            srcData.mIsGoodPhoto = destData.mIsGoodPhoto;
                            srcData.mPicHashValue = destData.mPicHashValue;
                            orginalArray.remove(j);
                            break;
                        }
                    }
                }
            }

        }

        /**
         * Turns a scanned LocalPhotoGroup into a cache record. If a record with the same unique
         * key exists, its per-photo state is merged in and its counts are recomputed. Otherwise a
         * new type-1 record is built, dropping null photos and photos with an empty path. Both
         * paths then copy the group flags from src. Nothing is saved here; callers use save() or
         * saveCacheData.
         */
        public LocalPhotoEventGroupCacheData createFromContentResolver(LocalPhotoRecommendUtil.LocalPhotoGroup src) {
            if (src == null) {
                return null;
            }

            LocalPhotoEventGroupCacheData eventGroupCacheData = getCacheData(src);
            if (eventGroupCacheData != null) {
                updatePhotoInfoList(eventGroupCacheData.mListLocalPhotoDatas, src.mLstLocalPhotoData);
                eventGroupCacheData.mListLocalPhotoDatas = src.mLstLocalPhotoData;
                eventGroupCacheData.mPhotoCnt = src.mPhotoCount;
                // mUniKey, mStartDate, mCloseTimes, mGroupType and mGroupCreateDayStartTime keep
                // their cached values, so a card that was closed stays excluded from the
                // CLOSETIMES 0 queries after a rescan.
                eventGroupCacheData.mSource = src.mCheckSource;
                // Counts restart at zero and are rebuilt from the merged list. A photo counts as
                // unexposed while its exposure count is below 1, and the upload flag is re-read
                // from LocalPhotoUploadRecordManager by file path rather than taken from the
                // cache.
                eventGroupCacheData.mUnExposuredPhotos = 0;
                eventGroupCacheData.mUnUploadPhotos = 0;
                if (eventGroupCacheData.mListLocalPhotoDatas != null) {
                    for (LocalPhotoData localPhotoData : eventGroupCacheData.mListLocalPhotoDatas) {
                        if (localPhotoData == null) {
                            continue;
                        }
                        if (localPhotoData.mExposureTimes < 1) {
                            eventGroupCacheData.mUnExposuredPhotos++;
                        }
                        localPhotoData.mIsUpload = LocalPhotoUploadRecordManager.instance().isPhotoUploaded(localPhotoData.mFilePath);
                        if (!localPhotoData.mIsUpload) {
                            eventGroupCacheData.mUnUploadPhotos++;
                        }
                    }
                }
            } else {
                eventGroupCacheData = new LocalPhotoEventGroupCacheData();
                eventGroupCacheData.mListLocalPhotoDatas = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
                // Stamped with the current time in milliseconds, not the start of a day;
                // DataManager uses this value as the card id in its AfterCardId and ofCardId
                // queries and deletes.
                eventGroupCacheData.mGroupCreateDayStartTime = System.currentTimeMillis();
                if (src.mLstLocalPhotoData != null) {
                    for (int i = 0; i < src.mLstLocalPhotoData.size(); i++) {
                        LocalPhotoData localPhotoData = src.mLstLocalPhotoData.get(i);
                        if (localPhotoData != null) {
                            if (StringUtil.isEmpty(localPhotoData.mFilePath)) {//无效的图片类型，需要过滤掉
                                continue;
                            }
                            localPhotoData.mIsUpload = LocalPhotoUploadRecordManager.instance().isPhotoUploaded(localPhotoData.mFilePath);
                            if (!localPhotoData.mIsUpload) {
                                eventGroupCacheData.mUnUploadPhotos++;
                            }
                            eventGroupCacheData.mListLocalPhotoDatas.add(localPhotoData);
                        }
                    }
                    // Every photo of a new record counts as unexposed, so this equals the filtered
                    // list size. mPhotoCnt below still takes src.mPhotoCount, which can differ
                    // when photos were filtered out. With a null source list the counter stays 0.
                    eventGroupCacheData.mUnExposuredPhotos = eventGroupCacheData.mListLocalPhotoDatas.size();
                }
                eventGroupCacheData.mUniKey = generateUniKey(src);
                eventGroupCacheData.mPhotoCnt = src.mPhotoCount;
                eventGroupCacheData.mStartDate = src.mStartTime;
                eventGroupCacheData.mSource = src.mCheckSource;
                eventGroupCacheData.mCloseTimes = 0;
                // New records from a scan are always type 1, the local-file type that
                // isCacheDataValid checks against the file system.
                eventGroupCacheData.mGroupType = 1;
            }
            eventGroupCacheData.mHasVideo = src.mHasVideo;
            eventGroupCacheData.mIsGif = src.mIsGif;
            eventGroupCacheData.mIsHistoryDayGroup = src.mIsHistoryDayGroup;
            eventGroupCacheData.mGroupPriorityValue = src.mGroupPriorityValue;
            eventGroupCacheData.mIsFromImport = src.mIsFromImport;
            eventGroupCacheData.mGroupHasBaby = src.mGroupHasBaby;
            return eventGroupCacheData;
        }


        /**
         * Returns rows of one source whose STARTDATE is at least startTime. STARTDATE holds
         * seconds, so startTime must be in seconds too: startTime 1500000000 and source 2 give
         * "STARTDATE>= 1500000000 and CHECKSOURCE == 2". Closed groups are included here, unlike
         * in getCacheDataAfterTime.
         */
        public ArrayList<LocalPhotoEventGroupCacheData> getCacheDataList(int sourceType, long startTime) {
            if (!isOpen()) {
                return null;
            }
            String condition = COLUMN_STARTDATE + ">= " + startTime;
            condition += (" and " + COLUMN_CHECKSOURCE + " == " + sourceType);
            return getCacheManager().queryData(condition);
        }

        /**
         * Same filter as the overload above, capped at limit rows from offset 0, with orderBy
         * passed as null.
         */
        public ArrayList<LocalPhotoEventGroupCacheData> getCacheDataList(int sourceType, long startTime, int limit) {
            if (!isOpen()) {
                return null;
            }
            String condition = COLUMN_STARTDATE + ">= " + startTime;
            condition += (" and " + COLUMN_CHECKSOURCE + " == " + sourceType);
            String orderBy = null;
            return getCacheManager().queryData(condition, null, orderBy, 0, limit);
        }

        /**
         * Type 1 groups lose the photos whose files no longer exist, are saved if anything was
         * removed, and are valid only while mPhotoCnt is at least 3. Types 2 and 3 are valid with
         * no checks, and any other type is invalid. Example: a type 1 group with mPhotoCnt 4 that
         * loses 2 files drops to 2 and is rejected. For type 1 the photo list must be non-null.
         */
        public boolean isCacheDataValid(LocalPhotoEventGroupCacheData eventGroup) {
            boolean isValid = false;
            if (eventGroup.mGroupType == 1) {
                boolean isChanged = false;
                for (int i = 0; i < eventGroup.mListLocalPhotoDatas.size(); i++) { //已删除的文件不应该在推荐卡片中显示
                    LocalPhotoData localPhotoData = eventGroup.mListLocalPhotoDatas.get(i);
                    File file = new File(localPhotoData.mFilePath);
                    if (!file.exists()) {
                        eventGroup.mListLocalPhotoDatas.remove(localPhotoData);
                        eventGroup.mPhotoCnt--;
                        // mPhotoCnt is decremented per removal rather than reset to the list size.
                        // Stepping the index back re-reads the slot the next photo shifted into,
                        // so no photo is skipped.
                        i--;
                        isChanged = true;
                    }
                }
                if (isChanged) {
                    // Persists the pruned list through the static manager from getDataCacheMgr,
                    // not through this DataManager instance.
                    eventGroup.save();
                }
                if (eventGroup.mPhotoCnt >= 3) {
                    isValid = true;
                }
            } else {
                if ((eventGroup.mGroupType == 3 ||
                        eventGroup.mGroupType == 2)) {
                    isValid = true;
                }
            }
            return isValid;
        }

        /**
         * Loads the unclosed groups (CLOSETIMES 0) of one source and drops those isCacheDataValid
         * rejects, deleting them from the table as well. A rejected group therefore comes back
         * only if a later scan saves it again. Any exception, including one thrown while
         * validating, makes the whole call return null.
         */
        public ArrayList<LocalPhotoEventGroupCacheData> getValidCacheDataList(final int source) {
            if (!isOpen()) {
                return null;
            }

            try {
                String condition = COLUMN_PHOTOCLOSETIMES + "== 0";
                condition += (" and " + COLUMN_CHECKSOURCE + " == " + source);
                ArrayList<LocalPhotoEventGroupCacheData> resList = getCacheManager().queryData(condition);
                for (int index = 0; index < resList.size(); index++) {

                    LocalPhotoEventGroupCacheData item = resList.get(index);
                    if (!isCacheDataValid(item)) {
                        resList.remove(item);
                        // Stepping back keeps the element that shifted into this index from being
                        // skipped.
                        index--;
                        //过滤掉的条目删除掉，如果以后还会有，重新加入即可
                        String cond2 = COLUMN_GROUPCREATEDAYSTARTDATE + " == " + item.mGroupCreateDayStartTime;
                        cond2 += (" and " + COLUMN_CHECKSOURCE + " == " + source);
                        getCacheManager().deleteData(cond2);
                    }
                }
                return resList;
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Looks up the record whose UNIKEY equals generateUniKey(eventGroup), binding the key as a
         * parameter. When several rows share the key, the first is used after a warning. A row
         * with an empty key counts as missing, which is how createFromCursor marks rows it failed
         * to read. Errors are logged and also give null.
         */
        public LocalPhotoEventGroupCacheData getCacheData(LocalPhotoGroup eventGroup) {

            if (isOpen() && eventGroup != null) {
                try {
                    String uniKey = generateUniKey(eventGroup);
                    String where = COLUMN_UNIKEY + "=?";
                    String[] whereArg = new String[]{uniKey};
                    ArrayList<LocalPhotoEventGroupCacheData> list = getCacheManager().queryData(where, whereArg, null, 0, 0);
                    if (list != null && list.size() > 0) {
                        if (list.size() > 1) {
                            QZLog.w(TAG, "the unikey is repeat:" + uniKey);
                        }
                        LocalPhotoEventGroupCacheData eventGroupCacheData = list.get(0);
                        if (!StringUtil.isEmpty(eventGroupCacheData.mUniKey)) {
                            return eventGroupCacheData;
                        }
                    }
                } catch (Exception e) {
                    QZLog.e(TAG, QZLog.getStackTraceString(e));
                }
            }

            return null;
        }

        /**
         * Unclosed groups of one source whose creation stamp is at or after
         * groupCreateDayStartTime, that is, cards created since a given card. Returns null when
         * the manager is closed or on any query error.
         */
        public ArrayList<LocalPhotoEventGroupCacheData> getCacheDataAfterCardId(long groupCreateDayStartTime, int source) {
            if (!isOpen()) {
                return null;
            }

            ArrayList<LocalPhotoEventGroupCacheData> res = null;
            try {
                String condition = COLUMN_GROUPCREATEDAYSTARTDATE + " >= " + groupCreateDayStartTime;
                condition += (" and " + COLUMN_CHECKSOURCE + " == " + source);
                condition += (" and " + COLUMN_PHOTOCLOSETIMES + "== 0");
                res = getCacheManager().queryData(condition);
            } catch (Exception e) {
            }
            return res;
        }

        /**
         * Like getCacheDataAfterCardId, but filters on STARTDATE in seconds, so it selects by when
         * the photos were taken rather than when the card was created.
         */
        public ArrayList<LocalPhotoEventGroupCacheData> getCacheDataAfterTime(long startTime, int source) {
            if (!isOpen()) {
                return null;
            }

            ArrayList<LocalPhotoEventGroupCacheData> res = null;
            try {
                String condition = COLUMN_STARTDATE + " >= " + startTime;
                condition += (" and " + COLUMN_CHECKSOURCE + " == " + source);
                condition += (" and " + COLUMN_PHOTOCLOSETIMES + "== 0");

                res = getCacheManager().queryData(condition);

            } catch (Exception e) {
            }
            return res;
        }

        /**
         * Deletes every row of the source with STARTDATE at or after startTime, closed groups
         * included.
         */
        public void deleteCacheCataAfterTime(long startTime, int source) {
            if (!isOpen()) {
                return;
            }
            String condition = COLUMN_STARTDATE + " >= " + startTime;
            condition += (" and " + COLUMN_CHECKSOURCE + " == " + source);
            getCacheManager().deleteData(condition);
        }

        /**
         * Deletes the card with that creation stamp and every card of the source created after it.
         */
        public void deleteCacheCataAfterCardID(long groupCreateDayStartTime, int source) {
            if (!isOpen()) {
                return;
            }
            String condition = COLUMN_GROUPCREATEDAYSTARTDATE + " >= " + groupCreateDayStartTime;
            condition += (" and " + COLUMN_CHECKSOURCE + " == " + source);
            getCacheManager().deleteData(condition);
        }

        /**
         * Deletes only the rows whose creation stamp equals groupCreateDayStartTime exactly.
         */
        public void deleteCacheCataofCardId(long groupCreateDayStartTime, int source) {
            if (!isOpen()) {
                return;
            }
            String condition = COLUMN_GROUPCREATEDAYSTARTDATE + " == " + groupCreateDayStartTime;
            condition += (" and " + COLUMN_CHECKSOURCE + " == " + source);
            getCacheManager().deleteData(condition);
        }

        /**
         * Saves one record keyed by its unique key. The UNIKEY filter and its argument are set on
         * the shared manager just before saveData, so these three calls must stay together and in
         * this order. Nothing happens for null data or a closed manager, and errors are logged
         * rather than thrown.
         */
        public void saveCacheData(LocalPhotoEventGroupCacheData eventGroupCacheData) {
            try {
                if (eventGroupCacheData != null && isOpen()) {
                    getCacheManager().setFilter(COLUMN_UNIKEY + "= ?");
                    getCacheManager().setwhereArgs(new String[]{eventGroupCacheData.mUniKey});
                    getCacheManager().saveData(eventGroupCacheData, 2);
                }
            } catch (Exception e) {
                QZLog.e(TAG, " save cache data error:" + QZLog.getStackTraceString(e));
            }

        }


        public DbCacheManager getCacheManager() {
            return mDBMgr;
        }
    }

    /**
     * Reported to the cache layer through DB_CREATOR.version().
     */
    private static final int DBVersion = 20;

    public static int getDBVersion() {
        return DBVersion;
    }

    /**
     * Table name that openDB passes to DbCacheService.
     */
    private static final String GroupTableName = "LocalPhotoEventGroupTB";

    /**
     * Describes the table and converts rows: structure() lists the columns, createFromCursor reads
     * a row back, delRawSql runs deletes for a where clause, and sortOrder orders by STARTDATE
     * descending.
     */
    public static IDBCacheDataWrapper.DbCreator<LocalPhotoEventGroupCacheData> DB_CREATOR = new IDBCacheDataWrapper.RawDbCreator<LocalPhotoEventGroupCacheData>() {
        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            // Each column is declared by name and SQL type string; the names must be the same
            // strings that writeTo puts and createFromCursor reads.
            IDBCacheDataWrapper.Structure[] st = new IDBCacheDataWrapper.Structure[]{
                    new IDBCacheDataWrapper.Structure(COLUMN_UNIKEY, UNIKEY_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_PHOTOCNT, PHOTOCNT_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_STARTDATE, STARTDATE_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPCREATEDAYSTARTDATE, GROUPCREATEDAYSTARTDATE_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPFIRSTSAVETIME, GROUPFIRSTSAVETIME_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_PHOTOCLOSETIMES, CLOSETIMES_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_CHECKSOURCE, CHECKSOURCE_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_PHOTOSARRAY, PHOTOSARRAY_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPEXTSARRAY, GROUPEXTSARRAY_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_TRAVELGROUPARRAY, TRAVELGROUPARRAY_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_DOCITYGROUPFLAG, DOCITYGROUPFLAG_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_HASVIDEOFLAG, GROUPHASVIDEOFLAG_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_ISGIFFLAG, ISGIFFLAG_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_HISTORYDAYGROUPFLAG, DOHISTORYDAYGROUPFLAG_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_ISFROMIMPORT, GROUPISFROMIMPORT_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPPRIORITY, DOGROUPPRIORITYFLAG_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPTYPE, DOGROUPTYPEFLAG_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_CLOUDGROUPCOVERHEIGHT, CLOUDGROUPCOVERHEIGHT_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_CLOUDGROUPCOVERWIDTH, CLOUDGROUPCOVERWIDTH_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_ISHASBABY, GROUPISHASBABY_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_SUBTITLENAME, SUBTITLENAME_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPIDNAME, GROUPIDNAME_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPCOVERURL, GROUPCOVER_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPHEADERURL, GROUPHEADER_TYPE),
                    new IDBCacheDataWrapper.Structure(COLUMN_GROUPJUMPDYNAMICURL, GROUPDYNAMIC_TYPE),
            };
            return st;
        }

        @Override
        public String indexRawSql(String tableName) {
            return null;
        }

        @Override
        public String queryRawSql(String selection, String groupBy, String orderBy, String table) {
            return null;
        }

        @Override
        public int version() {
            return DBVersion;
        }

        // Deletes rows matching whereClause. A clause with one '=' comparison and no ' and ', '
        // AND ', ' or ' or ' OR ' is rebound as a parameter: "UNIKEY='2-150'" splits into column
        // UNIKEY and value 2-150 (quotes stripped) and runs as "UNIKEY=? " with that argument. A
        // '==' clause such as "CLOSETIMES == 0" splits with an empty middle part and falls through
        // to the raw delete, as would the multi-condition clauses DataManager builds. On an error
        // the count is logged and 0 is returned.
        @Override
        public int delRawSql(SQLiteDatabase db, String table, String whereClause) {

            int delCount = 0;
            if (db == null) {
                return delCount;
            }

            try {
                if (!TextUtils.isEmpty(whereClause) && whereClause.contains("=") && !whereClause.contains(" and ")
                        && !whereClause.contains(" AND ") && !whereClause.contains(" or ") && !whereClause.contains(" OR ")) {
                    String[] splitStr = whereClause.split("=");
                    if (splitStr != null && splitStr.length > 1 && !TextUtils.isEmpty(splitStr[0]) && !TextUtils.isEmpty(splitStr[1])) {
                        String column = splitStr[0].trim();
                        String value = splitStr[1].trim();
                        value = value.replace("'", "");
                        if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(value)) {
                            delCount = db.delete(table, column + "=? ", new String[]{value});
                            return delCount;
                        }
                    }
                }

                // Raw path: the clause goes to SQLite unchanged, with no arguments.
                delCount = db.delete(table, whereClause, null);
            } catch (Exception e) {
                QZLog.e(TAG, "del localphoto event group raw sql error :" + QZLog.getStackTraceString(e));
            }
            return delCount;
        }

        // Builds a record from the current cursor row, looking up each column by name. Each blob
        // column is unmarshalled into a Parcel and rewound to position 0, so reading starts at the
        // first written byte. If anything throws, the fields read so far are kept and mUniKey
        // becomes "", which getCacheData treats as no record. The counters and festivalName are
        // not columns, so they start at their defaults.
        @Override
        public LocalPhotoEventGroupCacheData createFromCursor(Cursor cursor) {
            LocalPhotoEventGroupCacheData antoRecommend = new LocalPhotoEventGroupCacheData();
            Parcel parcel = Parcel.obtain();
            try {
                antoRecommend.mUniKey = cursor.getString(cursor.getColumnIndex(COLUMN_UNIKEY));
                antoRecommend.mPhotoCnt = cursor.getInt(cursor.getColumnIndex(COLUMN_PHOTOCNT));
                antoRecommend.mStartDate = cursor.getLong(cursor.getColumnIndex(COLUMN_STARTDATE));
                antoRecommend.mGroupCreateDayStartTime = cursor.getLong(cursor.getColumnIndex(COLUMN_GROUPCREATEDAYSTARTDATE));
                antoRecommend.mCacheFirstSaveTime = cursor.getLong(cursor.getColumnIndex(COLUMN_GROUPFIRSTSAVETIME));
                antoRecommend.mCloseTimes = cursor.getInt(cursor.getColumnIndex(COLUMN_PHOTOCLOSETIMES));
                antoRecommend.mSource = cursor.getInt(cursor.getColumnIndex(COLUMN_CHECKSOURCE));
                byte[] data = cursor.getBlob(cursor.getColumnIndex(COLUMN_PHOTOSARRAY));
                if (data != null) {
                    parcel.unmarshall(data, 0, data.length);
                    parcel.setDataPosition(0);
                    antoRecommend.mListLocalPhotoDatas = ParcelableWrapper.createArrayListFromParcel(parcel);
                }
                byte[] groupExtdata = cursor.getBlob(cursor.getColumnIndex(COLUMN_GROUPEXTSARRAY));
                if (groupExtdata != null) {
                    Parcel groupExtparcel = Parcel.obtain();
                    groupExtparcel.unmarshall(groupExtdata, 0, groupExtdata.length);
                    groupExtparcel.setDataPosition(0);
                    antoRecommend.mGroupExt = ParcelableWrapper.createMapFromParcel(
                            groupExtparcel, ParcelableWrapper.class.getClassLoader());
                    groupExtparcel.recycle();
                }
                byte[] travelgroupExtdata = cursor.getBlob(cursor.getColumnIndex(COLUMN_TRAVELGROUPARRAY));
                if (travelgroupExtdata != null) {
                    Parcel tempparcel = Parcel.obtain();
                    tempparcel.unmarshall(travelgroupExtdata, 0, travelgroupExtdata.length);
                    tempparcel.setDataPosition(0);
                    antoRecommend.mTravelGroupEachGroupInfo = ParcelableWrapper.createArrayListFromParcel(tempparcel);
                    tempparcel.recycle();
                }
                // mSummery is stored in the CITYGROUPFLAG column.
                antoRecommend.mSummery = cursor.getString(cursor.getColumnIndex(COLUMN_DOCITYGROUPFLAG));
                // Flags are stored as integers; any nonzero value reads as true, matching the 1 or
                // 0 that writeTo stores.
                antoRecommend.mHasVideo = cursor.getInt(cursor.getColumnIndex(COLUMN_HASVIDEOFLAG)) == 0 ? false : true;
                antoRecommend.mIsGif = cursor.getInt(cursor.getColumnIndex(COLUMN_ISGIFFLAG)) == 0 ? false : true;
                antoRecommend.mIsHistoryDayGroup = cursor.getInt(cursor.getColumnIndex(COLUMN_HISTORYDAYGROUPFLAG)) == 0 ? false : true;
                antoRecommend.mIsFromImport = cursor.getInt(cursor.getColumnIndex(COLUMN_ISFROMIMPORT)) == 0 ? false : true;
                antoRecommend.mGroupPriorityValue = cursor.getInt(cursor.getColumnIndex(COLUMN_GROUPPRIORITY));
                antoRecommend.mGroupType = cursor.getInt(cursor.getColumnIndex(COLUMN_GROUPTYPE));
                antoRecommend.mCloudGroupCoverHeight = cursor.getInt(cursor.getColumnIndex(COLUMN_CLOUDGROUPCOVERHEIGHT));
                antoRecommend.mCloudGroupCoverWidth = cursor.getInt(cursor.getColumnIndex(COLUMN_CLOUDGROUPCOVERWIDTH));
                antoRecommend.mGroupHasBaby = (cursor.getInt(cursor.getColumnIndex(COLUMN_ISHASBABY)) != 0);
                antoRecommend.mSubTitle = cursor.getString(cursor.getColumnIndex(COLUMN_SUBTITLENAME));
                antoRecommend.mGroupId = cursor.getString(cursor.getColumnIndex(COLUMN_GROUPIDNAME));
                antoRecommend.mCoverUrl = cursor.getString(cursor.getColumnIndex(COLUMN_GROUPCOVERURL));
                antoRecommend.mHeaderUrl = cursor.getString(cursor.getColumnIndex(COLUMN_GROUPHEADERURL));
                antoRecommend.mJumpDynamicUrl = cursor.getString(cursor.getColumnIndex(COLUMN_GROUPJUMPDYNAMICURL));
            } catch (Exception e) {
                QZLog.e(TAG, QZLog.getStackTraceString(e));
                antoRecommend.mUniKey = "";
            } finally {
                // Only the photo-list parcel is recycled here; the ext and travel parcels are
                // recycled right after their own reads.
                parcel.recycle();
            }
            return antoRecommend;
        }

        @Override
        public String sortOrder() {

            // Orders by photo start time, newest first, wherever the cache layer applies this
            // sort.
            return COLUMN_STARTDATE + " DESC";
        }
    };

    private static DataManager mDataMgr = null;

    /**
     * Created and opened on the first call and reused afterwards. It is not reopened here, so
     * after the manager closes, DataManager calls report isOpen() false and return null or do
     * nothing.
     */
    public static DataManager getDataCacheMgr() {
        if (mDataMgr == null) {
            mDataMgr = new DataManager();
            mDataMgr.openDB();
        }

        return mDataMgr;
    }

    /**
     * Source and start time joined by '-' (see generateUniKey); getCacheData and saveCacheData
     * match on it, and createFromCursor sets it to "" when a row fails to read.
     */
    @NeedParcel
    public String mUniKey;
    @NeedParcel
    public String mSummery;
    @NeedParcel
    public int mPhotoCnt;
    @NeedParcel
    public long mStartDate;//标准的时间戮是毫秒级，但是手机相册返回的就是秒级时间戮
    /**
     * Creation moment in milliseconds, set by createFromContentResolver; it serves as the card id
     * for the CardId queries and deletes.
     */
    @NeedParcel
    public long mGroupCreateDayStartTime;
    @NeedParcel
    public long mCacheFirstSaveTime; //组第一次入库的时间。
    /**
     * Number of times the card was closed. Queries for valid or later cards keep only rows where
     * this is 0, and isHasClosed tests it.
     */
    @NeedParcel
    public int mCloseTimes;
    /**
     * Source of the scan; it is part of the unique key and of every DataManager condition.
     */
    @NeedParcel
    public int mSource;
    /**
     * refreshExtraData removes null entries and entries whose path or file is gone from this list.
     */
    @NeedParcel
    public ArrayList<LocalPhotoData> mListLocalPhotoDatas;

    @NeedParcel
    public boolean mHasVideo;
    @NeedParcel
    public boolean mIsGif;
    @NeedParcel
    public boolean mIsHistoryDayGroup;
    @NeedParcel
    public int mGroupPriorityValue;
    @NeedParcel
    public boolean mIsFromImport;
    @NeedParcel
    public int mCloudGroupCoverHeight;
    @NeedParcel
    public int mCloudGroupCoverWidth;
    @NeedParcel
    public boolean mGroupHasBaby;
    @NeedParcel
    public Map<String, Object> mGroupExt;
    @NeedParcel
    public String mSubTitle;
    @NeedParcel
    public String mGroupId;
    @NeedParcel
    public String mCoverUrl;
    @NeedParcel
    public String mHeaderUrl;
    @NeedParcel
    public String mJumpDynamicUrl;
    /**
     * 1 for groups built from local files by createFromContentResolver; 2 and 3 are treated as
     * cloud groups and checked only for a non-empty path.
     */
    @NeedParcel
    public int mGroupType;
    @NeedParcel
    public ArrayList<LocalPhotoTravelSubGroupInfo> mTravelGroupEachGroupInfo;


    /**
     * Neither counter is stored in the table; both stay 0 after loading until
     * createFromContentResolver or refreshExtraData recounts them.
     */
    public int mUnUploadPhotos = 0;//未上传的图片数
    /**
     * Number of photos whose exposure count is below 1.
     */
    public int mUnExposuredPhotos = 0;
    /**
     * Set only by updateGroupFestival and not stored; when non-empty, getSingleLocation shows it
     * in place of the weekday.
     */
    public String festivalName;

    /**
     * Compares the unexposed counter with mPhotoCnt. With 5 photos and 5 unexposed it is false,
     * and after updateAllPhotosExposured sets the counter to 0 it is true. A freshly loaded row,
     * whose counter is still 0, reports true whenever mPhotoCnt is above 0.
     */
    public boolean isHasExposured() {
        return mUnExposuredPhotos < mPhotoCnt;
    }

    public boolean isHasClosed() {
        return mCloseTimes > 0;
    }

    /**
     * Removes every listed photo by equality and resets mPhotoCnt to the remaining list size, so
     * the stored count then matches the list. Null or empty input changes nothing and returns
     * false.
     */
    public boolean removePhotos(ArrayList<LocalPhotoData> photosDatas) {
        if (photosDatas == null || photosDatas.size() <= 0) {
            return false;
        }

        mListLocalPhotoDatas.removeAll(photosDatas);
        mPhotoCnt = mListLocalPhotoDatas.size();
        return true;
    }

    /**
     * mStartDate holds seconds, so 1500000000 becomes 1500000000000 ms.
     */
    public long getStartDateMills() {
        return mStartDate * 1000;
    }

    /**
     * Counts the calendar-day boundaries between the start date and now in the device's zone. Both
     * instants are shifted by the raw UTC offset (daylight saving not included) and divided by
     * ONE_DAY_MS to get local day numbers. In UTC+8, a photo taken at 23:00 and viewed at 01:00
     * the next day gives 1, though only two hours passed.
     */
    public long getElapsedNaturalDays() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        long delta = timeZone.getRawOffset();
        return (System.currentTimeMillis() + delta) / ONE_DAY_MS - (getStartDateMills() + delta) / ONE_DAY_MS;
    }

    /**
     * Size of the loaded list, which can differ from mPhotoCnt.
     */
    public int getPhotoNum() {
        if (mListLocalPhotoDatas == null) {
            return 0;
        }
        return mListLocalPhotoDatas.size();
    }

    /**
     * Builds a label of the form "<day> ∙ <place or time>". The day part is festivalName if set,
     * otherwise the weekday of the start date. The second part is the first photo's POI name when
     * showPoiInfo is true and a name exists, otherwise the period of day from getDateDetailShow,
     * which can be empty.
     */
    public String getSingleLocation(boolean showPoiInfo) {
        StringBuilder sb = new StringBuilder();
        String dateNumber = !StringUtil.isEmpty(festivalName) ? festivalName : "";
        if (StringUtil.isEmpty(dateNumber)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getStartDateMills());
            // DAY_OF_WEEK 从周日(1)开始，转换为从周一开始的下标
            int rawDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday 1 through Saturday 7. Subtracting 1 and mapping 0 to 7 puts
            // Sunday (1) on index 6 of DAY_OF_WEEKS and Monday (2) on index 0.
            if (--rawDayOfWeek <= 0) {
                rawDayOfWeek = 7;
            }
            dateNumber = DAY_OF_WEEKS[rawDayOfWeek - 1];
        }
        String name = null;
        if (showPoiInfo) {
            LbsDataV2.PoiInfo poiInfo = getFirstPoiInfo();
            if (poiInfo != null && !StringUtil.isEmpty(poiInfo.poiName)) {
                name = poiInfo.poiName;
            }
        }
        if (name != null && !"".equals(name)) {
            sb.append(dateNumber).append(" ∙ ").append(name);
        } else {
            String timeStr = getDateDetailShow();
            sb.append(dateNumber).append(" ∙ ").append(timeStr);
        }
        return sb.toString();
    }

    /**
     * Weekday names indexed Monday 0 to Sunday 6, matching the conversion used in
     * getSingleLocation and getDayOfWeekStr.
     */
    private static final String[] DAY_OF_WEEKS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    public String getDateShowStr() {
        // Formats the start date in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
        Date date = new Date(getStartDateMills());
        return sdf.format(date);
    }

    public String getDayOfWeekStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStartDate * 1000);
        // DAY_OF_WEEK 从周日(1)开始，转换为从周一开始的下标
        int rawDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (--rawDayOfWeek <= 0) {
            rawDayOfWeek = 7;
        }
        return DAY_OF_WEEKS[rawDayOfWeek - 1];
    }

    /**
     * Picks a period-of-day word from the hour of the last photo's mDate (in seconds), falling
     * back to the group start when the list is empty or its last entry is null. Hours 4–10, 11–13,
     * 14–18 and 19–22 each map to their own word, and 23 and 0–3 fall through to the final
     * late-night word.
     */
    public String getDateDetailShow() {
        Calendar calendar = Calendar.getInstance();
        long timeInMillis = getStartDateMills();
        if (mListLocalPhotoDatas != null && mListLocalPhotoDatas.size() > 0 && mListLocalPhotoDatas.get(mListLocalPhotoDatas.size() - 1) != null) {
            timeInMillis = mListLocalPhotoDatas.get(mListLocalPhotoDatas.size() - 1).mDate * 1000L;
        }
        calendar.setTimeInMillis(timeInMillis);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 4 && hourOfDay < 11) {
            return "上午";
        }
        if (hourOfDay >= 11 && hourOfDay < 14) {
            return "中午";
        }
        if (hourOfDay >= 14 && hourOfDay < 19) {
            return "下午";
        }
        if (hourOfDay >= 19 && hourOfDay < 23) {
            return "晚上";
        }
        if (hourOfDay < 23 && hourOfDay >= 4) {
            return "";
        }
        return "深夜";
    }

    /**
     * Attaches a POI to the photo at pos only when that photo exists and already has GPS info, and
     * returns whether it was set. Nothing is saved here.
     */
    public boolean updatePhotoPoiInfo(LbsDataV2.PoiInfo poiInfo, int pos) {
        if (poiInfo != null && mListLocalPhotoDatas != null && pos < mListLocalPhotoDatas.size()) {
            LocalPhotoData photoData = mListLocalPhotoDatas.get(pos);
            if (photoData != null && photoData.mGpsInfoLocalImage != null) {
                photoData.mPoiInfo = poiInfo;
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one exposure to each photo and zeroes the unexposed counter. Callers must call save()
     * to persist the new exposure counts.
     */
    public void updateAllPhotosExposured() {
        if (mListLocalPhotoDatas != null) {
            for (LocalPhotoData photoData : mListLocalPhotoDatas) {
                if (photoData != null) {
                    photoData.addExposureTimes();
                }
            }
        }
        mUnExposuredPhotos = 0;
    }

    /**
     * Keeps the festival name only when the response is a festival; the name is not stored in the
     * table.
     */
    public boolean updateGroupFestival(BatchFestivalRspInfo rspInfo) {
        if (rspInfo != null && rspInfo.isFestival()) {
            festivalName = rspInfo.name;
            return true;
        }
        return false;
    }

    /**
     * Only updates memory. Once saved with a value above 0, the group drops out of the queries
     * that require CLOSETIMES 0.
     */
    public void addCloseTimes() {
        mCloseTimes++;
    }

    /**
     * getDataCacheMgr always returns an instance, so this always reaches saveCacheData, which
     * itself skips when the manager is closed.
     */
    public void save() {
        if (getDataCacheMgr() != null) {
            getDataCacheMgr().saveCacheData(this);
        }
    }

    /**
     * Cloud entries are checked only for a non-empty path, not for a file on disk.
     */
    public boolean isCloudPhotoDataValid(LocalPhotoData eachData) {
        if (!StringUtil.isEmpty(eachData.mFilePath)) {
            return true;
        }

        return false;
    }

    /**
     * Recounts un-uploaded and unexposed photos. It drops null entries, cloud entries (types 2 and
     * 3) with an empty path, and local entries whose file is missing. Removals are collected first
     * and applied after the loop, because removing inside the for-each would throw
     * ConcurrentModificationException. A true upload flag is kept and a false one is re-read; that
     * re-read marks the record changed even when the result stays false, so such groups are saved
     * on every refresh.
     */
    public void refreshExtraData() {
        mUnExposuredPhotos = 0;
        mUnUploadPhotos = 0;
        boolean isChanged = false;
        ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> needToremoves = new ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>();
        if (mListLocalPhotoDatas != null) {
            for (LocalPhotoData localPhotoData : mListLocalPhotoDatas) {
                if (localPhotoData == null) {
                    needToremoves.add(localPhotoData);
                    isChanged = true;
                    continue;
                }
                if (mGroupType == 3 ||
                        mGroupType == 2) { //云存储，表明为网络图片，特殊处理
                    if (!isCloudPhotoDataValid(localPhotoData)) {
                        needToremoves.add(localPhotoData);
                        isChanged = true;
                        continue;
                    }
                } else {
                    if (!isFileExist(localPhotoData.mFilePath)) {
                        needToremoves.add(localPhotoData);
                        isChanged = true;
                        continue;
                    }
                }
                if (!localPhotoData.mIsUpload) {
                    localPhotoData.mIsUpload = LocalPhotoUploadRecordManager.instance().isPhotoUploaded(localPhotoData.mFilePath);
                    isChanged = true;
                }
                if (!localPhotoData.mIsUpload) {
                    mUnUploadPhotos++;
                }
                if (localPhotoData.mExposureTimes < 1) {
                    mUnExposuredPhotos++;
                }
            }
            // removePhotos also resets mPhotoCnt to the list size; with nothing to remove it
            // returns early and leaves mPhotoCnt as it is.
            removePhotos(needToremoves);
            if (isChanged) {
                save();
            }
        }
    }

    /**
     * A null path counts as missing.
     */
    private boolean isFileExist(final String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            return file.exists();
        }
        return false;
    }

    /**
     * POI of the first photo, or null for an empty list or a null first entry.
     */
    public LbsDataV2.PoiInfo getFirstPoiInfo() {
        if (mListLocalPhotoDatas != null && mListLocalPhotoDatas.size() > 0) {
            LocalPhotoData data = mListLocalPhotoDatas.get(0);
            if (data != null) {
                return data.mPoiInfo;
            }
        }
        return null;
    }

    /**
     * Returns the value stored under "ElementBG" in mGroupExt; a missing map, a missing key or a
     * non-string value gives null.
     */
    public String getGroupBgUrl() {
        if (mGroupExt == null) {
            return null;
        }
        Object bg = mGroupExt.get("ElementBG");
        if (bg != null && bg instanceof String) {
            return (String) bg;
        }
        return null;
    }

    /**
     * Same lookup as getGroupBgUrl, under the "ElementPIC" key.
     */
    public String getGroupSmallPic() {
        if (mGroupExt == null) {
            return null;
        }
        Object bg = mGroupExt.get("ElementPIC");
        if (bg != null && bg instanceof String) {
            return (String) bg;
        }
        return null;
    }

    /**
     * POI of the last photo, but only when the group has at least two photos; a one-photo group
     * gets null.
     */
    public LbsDataV2.PoiInfo getLastPoiInfo() {
        if (mListLocalPhotoDatas != null && mListLocalPhotoDatas.size() > 1) {
            LocalPhotoData data = mListLocalPhotoDatas.get(mListLocalPhotoDatas.size() - 1);
            if (data != null) {
                return data.mPoiInfo;
            }
        }
        return null;

    }

    /**
     * 24 * 3600 * 1000 = 86,400,000; it is computed in int arithmetic, stays within int range, and
     * is then widened to long.
     */
    private static final long ONE_DAY_MS = 24 * 3600 * 1000;

    /**
     * Joins mCheckSource and mStartTime with '-': source 2 and start 1500000000 give
     * "2-1500000000". Groups with the last-month-same-day priority use a fixed suffix instead, so
     * each source has at most one such key, and a rescanned group of that kind merges into the
     * same record whatever its start time. eventGroup must not be null.
     */
    public static String generateUniKey(LocalPhotoGroup eventGroup) {
        StringBuilder sb = new StringBuilder();
        if (eventGroup.mGroupPriorityValue == LocalPhotoRecommendUtil.DO_LAST_MONTH_SAME_DAY_GROUP) {
            sb.append(eventGroup.mCheckSource).append("-").append("lastMonthSameDayGroup");
        } else {
            sb.append(eventGroup.mCheckSource).append("-").append(eventGroup.mStartTime);
        }
        return sb.toString();
    }


    /**
     * Column names and their SQL type strings. The name strings are what the table stores, so
     * changing one cuts it off from existing rows. Some differ from their constant names;
     * COLUMN_GROUPTYPE, for instance, is "GROUPPTYPEFLAG".
     */
    public static String UNIKEY_TYPE = "TEXT";
    public static String COLUMN_UNIKEY = "UNIKEY";

    public static String PHOTOCNT_TYPE = "INTEGER";
    public static String COLUMN_PHOTOCNT = "PHOTOCNT";

    public static String STARTDATE_TYPE = "LONG";
    public static String COLUMN_STARTDATE = "STARTDATE";

    public static String GROUPCREATEDAYSTARTDATE_TYPE = "LONG";
    public static String COLUMN_GROUPCREATEDAYSTARTDATE = "GROUPCREATEDAYSTARTDATE";

    public static String GROUPFIRSTSAVETIME_TYPE = "LONG";
    public static String COLUMN_GROUPFIRSTSAVETIME = "GROUPFIRSTSAVETIME";

    public static String CLOSETIMES_TYPE = "INTEGER";
    public static String COLUMN_PHOTOCLOSETIMES = "CLOSETIMES";

    public static String CHECKSOURCE_TYPE = "INTEGER";
    public static String COLUMN_CHECKSOURCE = "CHECKSOURCE";

    public static String PHOTOSARRAY_TYPE = "BLOB";
    public static String COLUMN_PHOTOSARRAY = "PHOTOSARRAY";

    public static String GROUPEXTSARRAY_TYPE = "BLOB";
    public static String COLUMN_GROUPEXTSARRAY = "GROUPEXTSARRAY";

    public static String TRAVELGROUPARRAY_TYPE = "BLOB";
    public static String COLUMN_TRAVELGROUPARRAY = "TRAVELGROUPARRAY";

    public static String DOCITYGROUPFLAG_TYPE = "TEXT";
    public static String COLUMN_DOCITYGROUPFLAG = "CITYGROUPFLAG";

    public static String GROUPHASVIDEOFLAG_TYPE = "INTEGER";
    public static String COLUMN_HASVIDEOFLAG = "GROUPHASVIDEOFLAG";

    public static String ISGIFFLAG_TYPE = "INTEGER";
    public static String COLUMN_ISGIFFLAG = "GROUPISGIFFLAG";

    public static String DOHISTORYDAYGROUPFLAG_TYPE = "INTEGER";
    public static String COLUMN_HISTORYDAYGROUPFLAG = "HISTORYDAYGROUPFLAG";

    public static String GROUPISFROMIMPORT_TYPE = "INTEGER";
    public static String COLUMN_ISFROMIMPORT = "GROUPISFROMIMPORT";

    public static String DOGROUPPRIORITYFLAG_TYPE = "INTEGER";
    public static String COLUMN_GROUPPRIORITY = "GROUPPRIORITYFLAG";

    public static String DOGROUPTYPEFLAG_TYPE = "INTEGER";
    public static String COLUMN_GROUPTYPE = "GROUPPTYPEFLAG";

    public static String CLOUDGROUPCOVERHEIGHT_TYPE = "INTEGER";
    public static String COLUMN_CLOUDGROUPCOVERHEIGHT = "CLOUDGROUPCOVERHEIGHT";

    public static String CLOUDGROUPCOVERWIDTH_TYPE = "INTEGER";
    public static String COLUMN_CLOUDGROUPCOVERWIDTH = "COLUMN_CLOUDGROUPCOVERWIDTH";

    public static String GROUPISHASBABY_TYPE = "INTEGER";
    public static String COLUMN_ISHASBABY = "GROUPISHASBABY";

    public static String SUBTITLENAME_TYPE = "TEXT";
    public static String COLUMN_SUBTITLENAME = "SUBTITLENAME";

    public static String GROUPIDNAME_TYPE = "TEXT";
    public static String COLUMN_GROUPIDNAME = "GROUPIDNAME";

    public static String GROUPCOVER_TYPE = "TEXT";
    public static String COLUMN_GROUPCOVERURL = "GROUPCOVERURL";

    public static String GROUPHEADER_TYPE = "TEXT";
    public static String COLUMN_GROUPHEADERURL = "GROUPHEADERURL";

    public static String GROUPDYNAMIC_TYPE = "TEXT";
    public static String COLUMN_GROUPJUMPDYNAMICURL = "GROUPDYNAMICURL";

    @Override
    public void writeTo(ContentValues contentValues) {

        // Writes every column declared in structure(); the two counters and festivalName are not
        // written.
        contentValues.put(COLUMN_UNIKEY, mUniKey);
        contentValues.put(COLUMN_PHOTOCNT, mPhotoCnt);
        contentValues.put(COLUMN_STARTDATE, mStartDate);
        contentValues.put(COLUMN_GROUPCREATEDAYSTARTDATE, mGroupCreateDayStartTime);
        contentValues.put(COLUMN_GROUPFIRSTSAVETIME, mCacheFirstSaveTime);
        contentValues.put(COLUMN_PHOTOCLOSETIMES, mCloseTimes);
        contentValues.put(COLUMN_CHECKSOURCE, mSource);

        Parcel localparcel = Parcel.obtain();
        // Lists and the ext map are stored as marshalled Parcel bytes. createFromCursor reads them
        // back with createArrayListFromParcel and createMapFromParcel in the same order, so write and read must be changed together.
        ParcelableWrapper.writeArrayListToParcel(localparcel, 0, mListLocalPhotoDatas);
        byte[] bytes = localparcel.marshall();
        localparcel.recycle();
        contentValues.put(COLUMN_PHOTOSARRAY, bytes);

        localparcel = Parcel.obtain();
        ParcelableWrapper.writeMapToParcel(localparcel, mGroupExt);
        bytes = localparcel.marshall();
        localparcel.recycle();
        contentValues.put(COLUMN_GROUPEXTSARRAY, bytes);

        localparcel = Parcel.obtain();
        ParcelableWrapper.writeArrayListToParcel(localparcel, 0, mTravelGroupEachGroupInfo);
        bytes = localparcel.marshall();
        localparcel.recycle();
        contentValues.put(COLUMN_TRAVELGROUPARRAY, bytes);

        // Null strings are written as "", so after a reload these fields read back as "" rather
        // than null.
        contentValues.put(COLUMN_DOCITYGROUPFLAG, mSummery != null ? mSummery : "");
        // Booleans go in as 1 or 0; createFromCursor maps any nonzero value back to true.
        contentValues.put(COLUMN_HASVIDEOFLAG, mHasVideo ? 1 : 0);
        contentValues.put(COLUMN_ISGIFFLAG, mIsGif ? 1 : 0);
        contentValues.put(COLUMN_HISTORYDAYGROUPFLAG, mIsHistoryDayGroup ? 1 : 0);
        contentValues.put(COLUMN_ISFROMIMPORT, mIsFromImport ? 1 : 0);
        contentValues.put(COLUMN_GROUPPRIORITY, mGroupPriorityValue);
        contentValues.put(COLUMN_GROUPTYPE, mGroupType);
        contentValues.put(COLUMN_CLOUDGROUPCOVERHEIGHT, mCloudGroupCoverHeight);
        contentValues.put(COLUMN_CLOUDGROUPCOVERWIDTH, mCloudGroupCoverWidth);
        contentValues.put(COLUMN_ISHASBABY, mGroupHasBaby ? 1 : 0);
        contentValues.put(COLUMN_SUBTITLENAME, mSubTitle != null ? mSubTitle : "");
        contentValues.put(COLUMN_GROUPIDNAME, mGroupId != null ? mGroupId : "");
        contentValues.put(COLUMN_GROUPCOVERURL, mCoverUrl != null ? mCoverUrl : "");
        contentValues.put(COLUMN_GROUPHEADERURL, mHeaderUrl != null ? mHeaderUrl : "");
        contentValues.put(COLUMN_GROUPJUMPDYNAMICURL, mJumpDynamicUrl != null ? mJumpDynamicUrl : "");
    }

    /**
     * A travel event is one whose priority equals
     * LocalPhotoRecommendUtil.DO_NOT_LIVING_PLACE_GROUP.
     */
    public boolean isTravelEvent() {
        return mGroupPriorityValue == LocalPhotoRecommendUtil.DO_NOT_LIVING_PLACE_GROUP;
    }

    /**
     * A baby event is one whose priority equals
     * LocalPhotoRecommendUtil.DO_USER_BABY_BIRTH_DAY_GROUP.
     */
    public boolean isBabyEvent() {
        return mGroupPriorityValue == LocalPhotoRecommendUtil.DO_USER_BABY_BIRTH_DAY_GROUP;
    }
}
