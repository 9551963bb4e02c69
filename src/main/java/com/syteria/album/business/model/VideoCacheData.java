/*
 * Holds one video's metadata as a cache row, filled either from a network Video response
 * (createFromResponse) or from a database cursor (DB_CREATOR), and written back through writeTo.
 * Most fields map one-to-one onto table columns whose names and SQL types are listed in the
 * constants and in structure(). The play URL map and the cover URL map are each keyed 0 and 1 and
 * are stored as Parcel-marshalled blobs. getVideoUrls returns key 1 on Wi-Fi and key 0 otherwise,
 * and getCover falls back to key 0 when key 1 is empty.
 */
package com.syteria.album.business.model;

import NS_MOBILE_VIDEO.Video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.util.QZLog;

import cooperation.qzone.util.NetworkState;

import java.util.HashMap;
import java.util.Map;

public class VideoCacheData extends PhotoIndexMemoryCacheData {
    public static final String APPID = "appid";
    public static final String APPID_TYPE = "INTEGER";
    public static final String BIG_VIDEO_COVER_HEIGHT = "big_video_cover_height";
    public static final String BIG_VIDEO_COVER_WIDHT = "big_video_cover_width";
    public static final String CLIENT_KEY = "client_key";
    public static final String COVER = "cover";
    /**
     * Table description handed to the cache wrapper: the column list, no sort order, and the code
     * that turns one cursor row into a VideoCacheData.
     */
    public static final IDBCacheDataWrapper.DbCreator<VideoCacheData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<VideoCacheData>() {
        public int version() {
            return 16;
        }

        public IDBCacheDataWrapper.Structure[] structure() {
            // Column names here must match the keys read in createFromCursor and written in
            // writeTo; "TEXT UNIQUE" on vid allows at most one row per vid.
            return new IDBCacheDataWrapper.Structure[]{new IDBCacheDataWrapper.Structure("uin", "INTEGER"), new IDBCacheDataWrapper.Structure("vid", "TEXT UNIQUE"), new IDBCacheDataWrapper.Structure("timestamp", "INTEGER"), new IDBCacheDataWrapper.Structure("playtime", "INTEGER"), new IDBCacheDataWrapper.Structure("map_urls", "BLOB"), new IDBCacheDataWrapper.Structure("file_size", "INTEGER"), new IDBCacheDataWrapper.Structure("cover", "BLOB"), new IDBCacheDataWrapper.Structure("timevisible", "BOOLEAN"), new IDBCacheDataWrapper.Structure("rights", "INTEGER"), new IDBCacheDataWrapper.Structure("status", "INTEGER"), new IDBCacheDataWrapper.Structure("toast", "TEXT"), new IDBCacheDataWrapper.Structure("tid", "TEXT"), new IDBCacheDataWrapper.Structure("desc", "TEXT"), new IDBCacheDataWrapper.Structure("visitor_num", "INTEGER"), new IDBCacheDataWrapper.Structure("ugckey", "TEXT"), new IDBCacheDataWrapper.Structure("play_type", "INTEGER"), new IDBCacheDataWrapper.Structure("client_key", "TEXT"), new IDBCacheDataWrapper.Structure("big_video_cover_width", "INTEGER"), new IDBCacheDataWrapper.Structure("big_video_cover_height", "INTEGER"), new IDBCacheDataWrapper.Structure("appid", "INTEGER"), new IDBCacheDataWrapper.Structure("subid", "TEXT"), new IDBCacheDataWrapper.Structure("lloc", "TEXT")};
        }

        public String sortOrder() {
            // No ordering is requested, so rows come back in whatever order the database returns
            // them.
            return null;
        }

        public VideoCacheData createFromCursor(Cursor cursor) {
            VideoCacheData data = new VideoCacheData();
            data.uin = cursor.getLong(cursor.getColumnIndex("uin"));
            data.vid = cursor.getString(cursor.getColumnIndex("vid"));
            data.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            data.play_time = cursor.getLong(cursor.getColumnIndex("playtime"));
            data.file_size = cursor.getInt(cursor.getColumnIndex("file_size"));
            // Only a stored text value equal to "true" gives true; any other text or null gives
            // false.
            data.timevisible = "true".equals(cursor.getString(cursor.getColumnIndex("timevisible")));
            data.rights = cursor.getInt(cursor.getColumnIndex("rights"));
            data.status = cursor.getLong(cursor.getColumnIndex("status"));
            data.toast = cursor.getString(cursor.getColumnIndex("toast"));
            data.tid = cursor.getString(cursor.getColumnIndex("tid"));
            data.desc = cursor.getString(cursor.getColumnIndex("desc"));
            data.visitor_num = cursor.getInt(cursor.getColumnIndex("visitor_num"));
            data.ugckey = cursor.getString(cursor.getColumnIndex("ugckey"));
            data.play_type = cursor.getInt(cursor.getColumnIndex("play_type"));
            data.client_key = cursor.getString(cursor.getColumnIndex("client_key"));
            data.big_video_cover_width = cursor.getInt(cursor.getColumnIndex("big_video_cover_width"));
            data.big_video_cover_height = cursor.getInt(cursor.getColumnIndex("big_video_cover_height"));
            data.appid = cursor.getInt(cursor.getColumnIndex("appid"));
            data.subid = cursor.getString(cursor.getColumnIndex("subid"));
            data.lloc = cursor.getString(cursor.getColumnIndex("lloc"));
            // The blob holds a Parcel-marshalled map; a null blob leaves map_urls at null.
            byte[] mapData = cursor.getBlob(cursor.getColumnIndex("map_urls"));
            if (mapData != null) {
                try {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(mapData, 0, mapData.length);
                    // unmarshall leaves the read position at the end of the data, so it must be
                    // rewound before readHashMap or nothing is read.
                    parcel.setDataPosition(0);
                    data.map_urls = parcel.readHashMap(getClass().getClassLoader());
                    parcel.recycle();
                } catch (Exception e) {
                    QZLog.w(e);
                }
            }
            // Same encoding as map_urls; this map holds the cover URLs keyed 0 and 1.
            byte[] coverData = cursor.getBlob(cursor.getColumnIndex("cover"));
            if (coverData != null) {
                try {
                    Parcel coverParcel = Parcel.obtain();
                    coverParcel.unmarshall(coverData, 0, coverData.length);
                    coverParcel.setDataPosition(0);
                    data.cover = coverParcel.readHashMap(getClass().getClassLoader());
                    coverParcel.recycle();
                } catch (Exception e2) {
                    QZLog.w(e2);
                }
            }
            return data;
        }
    };
    public static final String DESC = "desc";
    public static final String FILE_SIZE = "file_size";
    public static final String LLOC = "lloc";
    public static final String LLOC_TYPE = "TEXT";
    public static final String MAP_URLS = "map_urls";
    public static final String PLAYTIME = "playtime";
    public static final String PLAY_TYPE = "play_type";
    public static final String RIGHTS = "rights";
    public static final String STATUS = "status";
    public static final String SUBID = "subid";
    public static final String SUBID_TYPE = "TEXT";
    public static final String TAG = "VideoCacheData";
    public static final String TID = "tid";
    public static final String TIMESTAMP = "timestamp";
    public static final String TIMEVISIABLE = "timevisible";
    public static final String TOAST = "toast";
    public static final String TYPE_BIG_VIDEO_COVER_HEIGHT = "INTEGER";
    public static final String TYPE_BIG_VIDEO_COVER_WIDHT = "INTEGER";
    public static final String TYPE_CLIENT_KEY = "TEXT";
    public static final String TYPE_COVER = "BLOB";
    public static final String TYPE_DESC = "TEXT";
    public static final String TYPE_FILE_SIZE = "INTEGER";
    public static final String TYPE_MAP_URLS = "BLOB";
    public static final String TYPE_PLAYTIME = "INTEGER";
    public static final String TYPE_PLAY_TYPE = "INTEGER";
    public static final String TYPE_RIGHTS = "INTEGER";
    public static final String TYPE_STATUS = "INTEGER";
    public static final String TYPE_TID = "TEXT";
    public static final String TYPE_TIMESTAMP = "INTEGER";
    public static final String TYPE_TIMEVISIABLE = "BOOLEAN";
    public static final String TYPE_TOAST = "TEXT";
    public static final String TYPE_UGCKEY = "TEXT";
    public static final String TYPE_UIN = "INTEGER";
    public static final String TYPE_VID = "TEXT UNIQUE";
    public static final String TYPE_VISITOR_NUM = "INTEGER";
    public static final String UGCKEY = "ugckey";
    public static final String UIN = "uin";
    public static final String VID = "vid";
    public static final String VISITOR_NUM = "visitor_num";
    /**
     * These values are the map keys that getCover accepts as rate: 0 for the first cover URL, 1
     * for the second.
     */
    public static final int VIDEO_RATE_f10 = 0;
    public static final int VIDEO_RATE_f20 = 1;
    public int appid = 0;
    public int big_video_cover_height = 0;
    public int big_video_cover_width = 0;
    public String client_key;
    /**
     * Cover URLs keyed 0 and 1; null until set by a response, a loaded row or setCoverUrl.
     */
    public Map<Integer, String> cover = null;
    public String desc = "";
    /** Where a video being published was taken (its publish event's place); not kept in the table. */
    public String poiAddress;
    /** Picked on the video page; not kept in the table. */
    public boolean isChecked;
    public int file_size = 0;
    /**
     * Play URLs keyed 0 and 1; getVideoUrls picks key 1 on Wi-Fi and key 0 otherwise.
     */
    public Map<Integer, String> map_urls = null;
    public String lloc = "";
    public long play_time = 0;
    public int play_type = 0;
    public int rights = 0;
    public long status = 0;
    public String subid = "";
    public String tid = "";
    public boolean timevisible = false;
    public long timestamp = 0;
    public String toast = "";
    public long uin = 0;
    public String ugckey = "";
    public String vid = "";
    public int visitor_num = 0;

    /**
     * Returns null for a null response. The two URL maps are assigned by reference, so this object
     * and the response share the same map instances, and setVideoUrl or setCoverUrl changes both.
     */
    public static VideoCacheData createFromResponse(Video video) {
        if (video == null) {
            return null;
        }
        VideoCacheData data = new VideoCacheData();
        data.uin = video.uin;
        data.vid = video.vid;
        data.timestamp = video.timestamp;
        data.play_time = video.play_time;
        data.map_urls = video.map_urls;
        data.file_size = video.file_size;
        data.cover = video.cover;
        // The response value is not copied; every video built from a response starts with
        // timevisible false.
        data.timevisible = false;
        data.rights = video.rights;
        data.status = video.status;
        data.toast = video.toast;
        data.tid = video.tid;
        data.desc = video.desc;
        data.visitor_num = video.visitor_num;
        data.ugckey = video.ugckey;
        data.play_type = video.play_type;
        data.big_video_cover_width = video.width;
        data.big_video_cover_height = video.height;
        data.appid = video.appid;
        data.subid = video.subid;
        data.lloc = video.lloc;
        return data;
    }

    /**
     * Returns "" when no URL map is set; otherwise key 1 on Wi-Fi and key 0 on any other
     * connection, or null if that key is missing. The develop-level check only adds logging and
     * does not change which key is used.
     */
    public String getVideoUrls(Context context) {
        if (this.map_urls == null) {
            return "";
        }
        if (NetworkState.isWifiConn()) {
            if (QZLog.isDevelopLevel()) {
                QZLog.d(TAG, 4, new StringBuilder().append("connect wifi | high equality url:").append(this.map_urls.get(1)).toString());
            }
            return this.map_urls.get(1);
        } else if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, new StringBuilder().append("not connect wifi | low equality url:").append(this.map_urls.get(0)).toString());
            return this.map_urls.get(0);
        } else {
            return this.map_urls.get(0);
        }
    }

    /**
     * Creates the map on first use; url_30 goes under key 0 and url_20 under key 1, so a later
     * call overwrites both entries.
     */
    public void setVideoUrl(String url_30, String url_20) {
        if (this.map_urls == null) {
            this.map_urls = new HashMap();
        }
        this.map_urls.put(0, url_30);
        this.map_urls.put(1, url_20);
    }

    /**
     * Expects cover to be non-null. Rate 1 returns key 1, or key 0 when key 1 is null or empty;
     * rate 0 and any other rate return key 0. For example, with cover {0: "a", 1: ""}, getCover(1)
     * gives "a".
     */
    public String getCover(int rate) {
        switch (rate) {
            case 0:
                return this.cover.get(0);
            case 1:
                if (TextUtils.isEmpty(this.cover.get(1))) {
                    return this.cover.get(0);
                }
                return this.cover.get(1);
            default:
                return this.cover.get(0);
        }
    }

    /**
     * Mirrors setVideoUrl: cover_30 goes under key 0 and cover_20 under key 1.
     */
    public void setCoverUrl(String cover_30, String cover_20) {
        if (this.cover == null) {
            this.cover = new HashMap();
        }
        this.cover.put(0, cover_30);
        this.cover.put(1, cover_20);
    }

    public boolean isFake() {
        // True whenever client_key is set and non-empty; a null or "" client_key gives false.
        return !TextUtils.isEmpty(this.client_key);
    }

    /**
     * Fills the values for one table row; the two maps are marshalled into byte arrays at the end.
     */
    public void writeTo(ContentValues v) {
        v.put("uin", Long.valueOf(this.uin));
        v.put("vid", this.vid);
        v.put("timestamp", Long.valueOf(this.timestamp));
        v.put("playtime", Long.valueOf(this.play_time));
        v.put("file_size", Integer.valueOf(this.file_size));
        v.put("timevisible", Boolean.valueOf(this.timevisible));
        v.put("rights", Integer.valueOf(this.rights));
        v.put("status", Long.valueOf(this.status));
        v.put("toast", this.toast);
        v.put("tid", this.tid);
        v.put("desc", this.desc);
        v.put("visitor_num", Integer.valueOf(this.visitor_num));
        v.put("ugckey", this.ugckey);
        v.put("play_type", Integer.valueOf(this.play_type));
        v.put("appid", Integer.valueOf(this.appid));
        v.put("subid", this.subid);
        v.put("lloc", this.lloc);
        // A null map is still marshalled into a blob, which reads back as null in
        // createFromCursor.
        Parcel parcel = Parcel.obtain();
        parcel.writeMap(this.map_urls);
        byte[] mapData = parcel.marshall();
        parcel.recycle();
        v.put("map_urls", mapData);
        Parcel p = Parcel.obtain();
        p.writeMap(this.cover);
        byte[] coverData = p.marshall();
        p.recycle();
        v.put("cover", coverData);
        v.put("big_video_cover_width", Integer.valueOf(this.big_video_cover_width));
        v.put("big_video_cover_height", Integer.valueOf(this.big_video_cover_height));
    }
}
