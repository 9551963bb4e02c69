/*
 * Stores one account's badge as a table row that holds the uin in its own column and the whole
 * object, parcelled with ParcelableWrapper, in a BLOB column. writeTo marshals the object into
 * that blob and DB_CREATOR unmarshals it, so only the uin can be queried and every other field
 * lives inside the blob. equals compares every stored field, the description info by content, and
 * toVideoPlayInfo turns the video fields into the player's input.
 */
package com.syteria.eventwidget;

import MOBILE_QZMALL_PROTOCOL.DescInfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.util.QZLog;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

/**
 * The event badge of one account: its resource zip, kind (0 picture, 1 animation, 2 video), texts
 * and the page a tap opens. Kept in the table as one parcelled row per account.
 */
public class QZoneEventWidgetData extends DbCacheData implements SmartParcelable {
    public static final String UIN = "uin";
    public static final String EVENTWIDGET_DATA = "eventwidget_data";
    public static final int VERSION = 1;

    @NeedParcel
    public long uin;

    @NeedParcel
    public boolean bShow;

    @NeedParcel
    public int type;

    /** 1: the badge came from a QBoss ad, whose clicks are reported with its trace. */
    @NeedParcel
    public int from;

    @NeedParcel
    public String strMaterialUrl;

    @NeedParcel
    public String strJumpUrl;

    @NeedParcel
    public String strBubbleDesc;

    @NeedParcel
    public String strTraceInfo;

    @NeedParcel
    public DescInfo stDescInfo;

    @NeedParcel
    public String strVideoId;

    @NeedParcel
    public String strVideoUrl;

    @NeedParcel
    public String strVideoCoverUrl;

    public static final IDBCacheDataWrapper.DbCreator<QZoneEventWidgetData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<QZoneEventWidgetData>() {
        public IDBCacheDataWrapper.Structure[] structure() {
            // UNIQUE on uin allows one row per account; the blob column carries everything else.
            return new IDBCacheDataWrapper.Structure[]{new IDBCacheDataWrapper.Structure(UIN, "INTEGER UNIQUE"),
                    new IDBCacheDataWrapper.Structure(EVENTWIDGET_DATA, "BLOB")};
        }

        public String sortOrder() {
            // No ordering is asked for; a lookup by uin finds at most one row.
            return null;
        }

        public QZoneEventWidgetData createFromCursor(Cursor cursor) {
            // The blob holds the marshalled parcel that writeTo stored.
            byte[] bytes = cursor.getBlob(cursor.getColumnIndex(EVENTWIDGET_DATA));
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the read position at the end of the data, so it is moved back
                // to 0 before the object is read.
                parcel.setDataPosition(0);
                return (QZoneEventWidgetData) ParcelableWrapper.createDataFromParcel(parcel);
            } catch (Exception e) {
                QZLog.w("QZoneEventWidgetData", "createFromCursor failed", e);
                return null;
            } finally {
                // Returns the parcel to the pool on every path, the returns inside try included.
                parcel.recycle();
            }
        }

        public int version() {
            return VERSION;
        }
    };

    public void writeTo(ContentValues values) {
        values.put(UIN, uin);
        Parcel parcel = Parcel.obtain();
        // The whole object, uin included, goes into the blob; the uin column repeats it so rows
        // can be selected by account.
        ParcelableWrapper.writeDataToParcel(parcel, 0, this);
        values.put(EVENTWIDGET_DATA, parcel.marshall());
        // Recycled only after marshall has copied the bytes out into the values.
        parcel.recycle();
    }

    /** The badge's video as the player takes it, shown width x height. */
    public VideoPlayInfo toVideoPlayInfo(int width, int height) {
        VideoPlayInfo info = new VideoPlayInfo();
        info.videoId = strVideoId;
        info.videoUrl = new VideoPlayInfo.VideoUrl(strVideoUrl);
        info.width = width;
        info.height = height;
        info.authorUin = uin;
        // The cover picture gets the cover URL and the same width and height as the video.
        info.zUg = new VideoPlayInfo.Picture();
        info.zUg.url = strVideoCoverUrl;
        info.zUg.width = width;
        info.zUg.height = height;
        return info;
    }

    private static boolean same(DescInfo a, DescInfo b) {
        // Two nulls count as equal, one null as different.
        if (a == null || b == null) {
            return a == b;
        }
        // Compares text, colour and size, then the location: both locations null match, one null
        // does not, and otherwise all four sides must be equal.
        return TextUtils.equals(a.strDesc, b.strDesc) && TextUtils.equals(a.strFontColor, b.strFontColor) && a.uiFontSize == b.uiFontSize
                && (a.stLocationInfo == null ? b.stLocationInfo == null : b.stLocationInfo != null
                && a.stLocationInfo.iLeft == b.stLocationInfo.iLeft && a.stLocationInfo.iTop == b.stLocationInfo.iTop
                && a.stLocationInfo.iRight == b.stLocationInfo.iRight && a.stLocationInfo.iBottom == b.stLocationInfo.iBottom);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof QZoneEventWidgetData)) {
            return false;
        }
        QZoneEventWidgetData other = (QZoneEventWidgetData) obj;
        // Every stored field takes part; strings go through TextUtils.equals, so two null strings
        // match.
        return uin == other.uin && bShow == other.bShow && type == other.type && from == other.from
                && TextUtils.equals(strMaterialUrl, other.strMaterialUrl) && TextUtils.equals(strJumpUrl, other.strJumpUrl)
                && TextUtils.equals(strBubbleDesc, other.strBubbleDesc) && TextUtils.equals(strTraceInfo, other.strTraceInfo)
                && same(stDescInfo, other.stDescInfo) && TextUtils.equals(strVideoId, other.strVideoId)
                && TextUtils.equals(strVideoUrl, other.strVideoUrl) && TextUtils.equals(strVideoCoverUrl, other.strVideoCoverUrl);
    }

    @Override
    public int hashCode() {
        // Uses only uin and the material URL, both compared in equals, so equal badges hash alike;
        // the cast applies before the multiply, so uin 5 with no URL gives 155.
        return (int) uin * 31 + (strMaterialUrl == null ? 0 : strMaterialUrl.hashCode());
    }
}
