/*
 * Stores one album photo or video as a row of the photo cache. DB_CREATOR declares the thirteen
 * columns and rebuilds a record from a cursor, and writeTo fills the row back from the fields.
 * Only that subset survives a round trip: albumName, unikey, upload info, opmask values, video
 * data and the layout fields stay at their defaults after a row is read, and the caller must fill
 * them again. Of the picture, only its current URL is kept.
 */
package com.syteria.album.business.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.VideoInfo;

import java.util.ArrayList;

/**
 * One photo's or video's cached record in an album's photo list, and how a row of the list shows
 * it. A row of the photo tables (TABLE_PHOTO, TABLE_FAKE_PHOTO): its album, owner, key, the fake
 * item's client key, times, description, counts and current picture; how a row shows it is not
 * kept.
 */
public class PhotoCacheData extends PhotoIndexMemoryCacheData {
    /**
     * These column names are used by structure(), createFromCursor and writeTo alike, and must be
     * spelled the same in all three.
     */
    private static final String ALBUM_ID = "albumid";
    private static final String OWNER_UIN = "owner_uin";
    private static final String LLOC = "lloc";
    private static final String CLIENT_KEY = "client_key";
    private static final String DESC = "desc";
    private static final String UPLOAD_TIME = "uploadtime";
    private static final String SHOOT_TIME = "shoottime";
    private static final String TYPE = "type";
    private static final String CMT_NUM = "cmtnum";
    private static final String LIKE_NUM = "likenum";
    private static final String VIDEO_FLAG = "videoflag";
    private static final String FAKE_TYPE = "fake_type";
    private static final String URL = "url";

    public static final IDBCacheDataWrapper.DbCreator<PhotoCacheData> DB_CREATOR =
            new IDBCacheDataWrapper.DbCreator<PhotoCacheData>() {
                @Override
                public PhotoCacheData createFromCursor(Cursor cursor) {
                    PhotoCacheData data = new PhotoCacheData();
                    data.albumid = cursor.getString(cursor.getColumnIndex(ALBUM_ID));
                    data.ownerUin = cursor.getLong(cursor.getColumnIndex(OWNER_UIN));
                    data.lloc = cursor.getString(cursor.getColumnIndex(LLOC));
                    data.clientKey = cursor.getString(cursor.getColumnIndex(CLIENT_KEY));
                    data.desc = cursor.getString(cursor.getColumnIndex(DESC));
                    data.uploadtime = cursor.getLong(cursor.getColumnIndex(UPLOAD_TIME));
                    data.shoottime = cursor.getLong(cursor.getColumnIndex(SHOOT_TIME));
                    data.type = cursor.getInt(cursor.getColumnIndex(TYPE));
                    data.cmtnum = cursor.getInt(cursor.getColumnIndex(CMT_NUM));
                    data.likenum = cursor.getInt(cursor.getColumnIndex(LIKE_NUM));
                    data.videoflag = cursor.getInt(cursor.getColumnIndex(VIDEO_FLAG));
                    data.fakeType = cursor.getInt(cursor.getColumnIndex(FAKE_TYPE));
                    // Only the current URL is stored, so a loaded record has a PictureItem holding
                    // just currentUrl.url; every other picture field is lost on reload.
                    String url = cursor.getString(cursor.getColumnIndex(URL));
                    // A NULL url column leaves picItem null, so readers must check it. A row
                    // written with no picItem, or with no current URL, reads back this way.
                    if (url != null) {
                        data.picItem = new PictureItem();
                        data.picItem.currentUrl = new PictureUrl();
                        data.picItem.currentUrl.url = url;
                    }
                    return data;
                }

                @Override
                public IDBCacheDataWrapper.Structure[] structure() {
                    // lloc is the only UNIQUE column, so nothing in this schema lets two rows with
                    // the same photo key both be kept.
                    return new IDBCacheDataWrapper.Structure[] {
                            new IDBCacheDataWrapper.Structure(LLOC, "TEXT UNIQUE"),
                            new IDBCacheDataWrapper.Structure(ALBUM_ID, "TEXT"),
                            new IDBCacheDataWrapper.Structure(OWNER_UIN, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(CLIENT_KEY, "TEXT"),
                            new IDBCacheDataWrapper.Structure(DESC, "TEXT"),
                            new IDBCacheDataWrapper.Structure(UPLOAD_TIME, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(SHOOT_TIME, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(TYPE, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(CMT_NUM, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(LIKE_NUM, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(VIDEO_FLAG, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(FAKE_TYPE, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(URL, "TEXT") };
                }

                @Override
                public String sortOrder() {
                    // With no sort order, rows come back in whatever order the query yields,
                    // unless the caller sorts them.
                    return null;
                }

                @Override
                public int version() {
                    return 1;
                }
            };

    public String albumid;
    public String albumName;
    public long ownerUin;
    public PictureItem picItem;
    public String unikey;
    public String curkey;
    public String lloc;
    public String clientKey;
    public String desc;
    public String poiAddress;
    public String shareUploadContent;
    public long uploadtime;
    public long shoottime;
    public long uploadUin;
    public String uploadNickName;
    public ArrayList<Long> uploadUinList;
    public int type;
    public int cmtnum;
    public int likenum;
    public int mylike;
    public int opmask;
    public int photoOpmask;
    public int allow_share;
    public int videoflag;
    public VideoInfo videodata;
    /** Not 0 for a photo made on this device that the server has not listed yet. */
    public int fakeType;

    /**
     * These fields only place and mark the item in the list row; writeTo never stores them, so
     * they reset on reload.
     */
    public int index;
    public int numbersOfColumn;
    public int titleStartIndex;
    public boolean timevisible;
    public boolean descvisible;
    public boolean poivisible;
    public boolean isChecked;
    public boolean allSelectedStatus;

    /**
     * Any non-zero fakeType counts, whether 1 or -1. fake_type is stored, so a fake item is still
     * fake after it is read back.
     */
    public boolean isFakePhoto() {
        return fakeType != 0;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put(ALBUM_ID, albumid);
        values.put(OWNER_UIN, ownerUin);
        values.put(LLOC, lloc);
        values.put(CLIENT_KEY, clientKey);
        values.put(DESC, desc);
        values.put(UPLOAD_TIME, uploadtime);
        values.put(SHOOT_TIME, shoottime);
        values.put(TYPE, type);
        values.put(CMT_NUM, cmtnum);
        values.put(LIKE_NUM, likenum);
        values.put(VIDEO_FLAG, videoflag);
        values.put(FAKE_TYPE, fakeType);
        // getCurrentUrl() is used here, while createFromCursor sets the currentUrl field directly.
        // A null picItem or a null current URL stores NULL, which reads back as a null picItem.
        PictureUrl url = picItem != null ? picItem.getCurrentUrl() : null;
        values.put(URL, url != null ? url.url : null);
    }
}
