/*
 * Maps an album to a database row and back. DB_CREATOR gives the column layout and reads a row
 * from a Cursor, and writeTo fills ContentValues with the same columns. createFromResponse builds
 * an album from a server answer with only its basic fields. Only the eleven columns named by the
 * constants persist. The template data, answer, anonymity, individual, birth time, sort order,
 * lloc, busi_param and justUploaded are not written. They come back at their defaults after a
 * cache read.
 */
package com.syteria.album.business.model;

import NS_MOBILE_MATERIAL.CustomAlbumView;
import NS_MOBILE_MATERIAL.MaterialItem;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.proxy.feedcomponent.model.PictureUrl;

import java.util.Map;

/**
 * One album's cached record, as an album's photo list hands it on: its id, owner, name, type, who
 * may see it (and the answer that opens it), how many photos and videos it holds, and its cover.
 * A row of the album list table (TABLE_ALBUMLIST), one per album id.
 */
public class AlbumCacheData extends DbCacheData {
    /**
     * Column names shared by createFromCursor, structure and writeTo; a name missing from the
     * table makes getColumnIndex return -1 and reading that column fail.
     */
    private static final String ALBUM_ID = "albumid";
    private static final String OWNER_UIN = "ownerUin";
    private static final String ALBUM_NAME = "albumname";
    private static final String ALBUM_DESC = "albumdesc";
    private static final String ALBUM_TYPE = "albumtype";
    private static final String ALBUM_RIGHTS = "albumrights";
    private static final String ALBUM_NUM = "albumnum";
    private static final String PHOTO_NUM = "photoNum";
    private static final String VIDEO_NUM = "videoNum";
    private static final String IS_SHARE = "isShare";
    private static final String COVER_URL = "coverUrl";

    public static final IDBCacheDataWrapper.DbCreator<AlbumCacheData> DB_CREATOR =
            new IDBCacheDataWrapper.DbCreator<AlbumCacheData>() {
                @Override
                public AlbumCacheData createFromCursor(Cursor cursor) {
                    AlbumCacheData data = new AlbumCacheData();
                    // Each column is looked up by name, so the order of columns in the table does
                    // not matter.
                    data.albumid = cursor.getString(cursor.getColumnIndex(ALBUM_ID));
                    data.ownerUin = cursor.getLong(cursor.getColumnIndex(OWNER_UIN));
                    data.albumname = cursor.getString(cursor.getColumnIndex(ALBUM_NAME));
                    data.albumdesc = cursor.getString(cursor.getColumnIndex(ALBUM_DESC));
                    data.albumtype = cursor.getInt(cursor.getColumnIndex(ALBUM_TYPE));
                    data.albumrights = cursor.getInt(cursor.getColumnIndex(ALBUM_RIGHTS));
                    data.albumnum = cursor.getInt(cursor.getColumnIndex(ALBUM_NUM));
                    data.photoNum = cursor.getInt(cursor.getColumnIndex(PHOTO_NUM));
                    data.videoNum = cursor.getInt(cursor.getColumnIndex(VIDEO_NUM));
                    data.isShare = cursor.getInt(cursor.getColumnIndex(IS_SHARE));
                    // A null cover column leaves coverUrl null; a stored url becomes a PictureUrl
                    // with only its url set.
                    String cover = cursor.getString(cursor.getColumnIndex(COVER_URL));
                    if (cover != null) {
                        data.coverUrl = new PictureUrl();
                        data.coverUrl.url = cover;
                    }
                    return data;
                }

                @Override
                public IDBCacheDataWrapper.Structure[] structure() {
                    // albumid is TEXT UNIQUE, so the table holds at most one row per album id.
                    return new IDBCacheDataWrapper.Structure[] {
                            new IDBCacheDataWrapper.Structure(ALBUM_ID, "TEXT UNIQUE"),
                            new IDBCacheDataWrapper.Structure(OWNER_UIN, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(ALBUM_NAME, "TEXT"),
                            new IDBCacheDataWrapper.Structure(ALBUM_DESC, "TEXT"),
                            new IDBCacheDataWrapper.Structure(ALBUM_TYPE, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(ALBUM_RIGHTS, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(ALBUM_NUM, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(PHOTO_NUM, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(VIDEO_NUM, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(IS_SHARE, "INTEGER"),
                            new IDBCacheDataWrapper.Structure(COVER_URL, "TEXT") };
                }

                @Override
                public String sortOrder() {
                    // No sort order is requested for reads.
                    return null;
                }

                @Override
                public int version() {
                    return 1;
                }
            };

    public String albumdesc;
    /** A templated album's template (its banner) and look; both null for a plain album. */
    public MaterialItem albumTemplate;
    public CustomAlbumView albumTemplateData;
    public String albumid;
    public long ownerUin;
    public String albumname;
    public int albumtype;
    public int albumrights;
    public String albumanswer;
    public int albumnum;
    public int photoNum;
    public int videoNum;
    public int anonymity;
    /** Not 0 for an album with its own look (a special album). */
    public long individual;
    public long birthDateTime;
    public int sortorder;
    public int isShare;
    public String lloc;
    public PictureUrl coverUrl;
    public Map<Integer, String> busi_param;
    /** A photo was added here on this device and the server has not listed it yet. */
    public boolean justUploaded;

    /** The cover photo's key. */
    public String getLloc() {
        return lloc;
    }

    public boolean isJustUploaded() {
        return justUploaded;
    }

    /** Whether the server holds this album as shared with other owners. */
    public boolean isSharingAlbumOnServer() {
        // Only the value 1 counts as shared; 0 or any other value means not shared.
        return isShare == 1;
    }

    /** The album the server answered (its id, owner, name, description, type). */
    public static AlbumCacheData createFromResponse(NS_MOBILE_PHOTO.Album album) {
        // album must be non-null. Fields other than these five keep their defaults: counts 0,
        // rights 0, cover null, template null.
        AlbumCacheData data = new AlbumCacheData();
        data.albumid = album.albumid;
        data.ownerUin = album.uin;
        data.albumname = album.name;
        data.albumdesc = album.desc;
        data.albumtype = album.type;
        return data;
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put(ALBUM_ID, albumid);
        // ownerUin goes as a long into the INTEGER column and is read back with getLong.
        values.put(OWNER_UIN, ownerUin);
        values.put(ALBUM_NAME, albumname);
        values.put(ALBUM_DESC, albumdesc);
        values.put(ALBUM_TYPE, albumtype);
        values.put(ALBUM_RIGHTS, albumrights);
        values.put(ALBUM_NUM, albumnum);
        values.put(PHOTO_NUM, photoNum);
        values.put(VIDEO_NUM, videoNum);
        values.put(IS_SHARE, isShare);
        // Stores only the cover's url, so other PictureUrl fields do not survive a trip through
        // the cache.
        values.put(COVER_URL, coverUrl != null ? coverUrl.url : null);
    }
}
