/*
 * Holds one account's common widget settings, copied from a CommWidgetInfo response, and stores
 * them in a database cache keyed by uin. writeTo flattens the whole object through
 * ParcelableWrapper into bytes for the BLOB column. DB_CREATOR's createFromCursor reverses that,
 * turning the bytes back into an object. isEqualsTo compares the objects field by field and hands
 * the nested protocol objects to QZoneCommWidgetUtils.
 */
package com.syteria.commwidget;

import MOBILE_QZMALL_PROTOCOL.ArrowInfo;
import MOBILE_QZMALL_PROTOCOL.CommWidgetInfo;
import MOBILE_QZMALL_PROTOCOL.DescInfo;
import MOBILE_QZMALL_PROTOCOL.NumberInfo;
import MOBILE_QZMALL_PROTOCOL.WidgetMargin;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.util.QZLog;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.common.SmartParcelable;

/**
 * QZone 通用挂件的数据
 */
public class QZoneCommWidgetData extends DbCacheData implements SmartParcelable {
    // 日志tag
    public static final String TAG = "QZoneCommWidgetData";

    @NeedParcel
    public long uin = 0;                 // 帐号

    @NeedParcel
    public boolean bShow;                 //  是否有挂件

    @NeedParcel
    public int type;                  //  挂件的样式类型

    @NeedParcel
    public String strWidgetUrl;          //  挂件资源地址

    @NeedParcel
    public ArrowInfo stArrowInfo;        //  左右箭头

    @NeedParcel
    public String strJumpUrl;            //  点击挂件，跳转的页面。

    @NeedParcel
    public long uiLevel;                   //  展示level

    @NeedParcel
    public WidgetMargin stWidgetMargin;    //  挂件边距

    @NeedParcel
    public DescInfo stDescInfo;        //  描述信息

    @NeedParcel
    public NumberInfo stNumberInfo;      //  数字

    @NeedParcel
    public long uiFrameIntervalMs;         //  动画关键帧间隔, ms。

    @NeedParcel
    public long uiLoopIntervalMs;          //  动画循环间隔, ms。

    // 字段名
    public static final String UIN = "uin";
    /**
     * Holds the whole parcel-encoded object; uin is also stored in a column of its own.
     */
    public static final String COMMWIDGET_DATA = "commwidget_data";// 存储数据的字段名称

    // 数据库版本
    public static final int VERSION = 3;
    // sqlite 字段类型
    public static final String TYPE_UIN = "INTEGER UNIQUE";
    /**
     * UNIQUE on the uin column allows at most one stored row per account.
     */
    public static final String TYPE_COMMWIDGET_DATA = "BLOB";

    /**
     * Declares the two columns, with uin first and the blob second, and gives no sort order
     * (null).
     */
    public static final IDBCacheDataWrapper.DbCreator<QZoneCommWidgetData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<QZoneCommWidgetData>() {
        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            return new IDBCacheDataWrapper.Structure[] {
                    new IDBCacheDataWrapper.Structure(UIN, TYPE_UIN), new IDBCacheDataWrapper.Structure(COMMWIDGET_DATA, TYPE_COMMWIDGET_DATA) };
        }

        @Override
        public String sortOrder() {
            return null;
        }

        @Override
        public QZoneCommWidgetData createFromCursor(Cursor cursor) {
            // Reads the blob into a fresh Parcel. The position is reset to 0 after unmarshall
            // because unmarshall leaves it at the end of the data, where reading would find
            // nothing.
            int index = cursor.getColumnIndex(COMMWIDGET_DATA);
            byte[] bytes = cursor.getBlob(index);
            Parcel parcel = Parcel.obtain();

            QZoneCommWidgetData qZoneCommWidgetData;
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);

                qZoneCommWidgetData = (QZoneCommWidgetData) ParcelableWrapper.createDataFromParcel(parcel);
                return qZoneCommWidgetData;
            } catch (OutOfMemoryError e) {
                QZLog.w("TAG", "OutOfMemoryError! CommWidgetData createFromCursor Error");
            } catch (Exception e) {
            } finally {
                if (parcel != null) {
                    parcel.recycle();
                }
            }
            return null;
        }

        @Override
        public int version() {
            return VERSION;
        }
    };

    /**
     * Returns null for a null response. The nested protocol objects (arrow, margin, description,
     * number) are assigned by reference, so the response and this object share them.
     */
    public static QZoneCommWidgetData createFromResponse(long uin, CommWidgetInfo commWidgetInfo) {
        if (commWidgetInfo == null) {
            return null;
        }

        QZoneCommWidgetData QZoneCommWidgetData = new QZoneCommWidgetData();
        QZoneCommWidgetData.uin = uin;
        // 设置bShow
        QZoneCommWidgetData.bShow = commWidgetInfo.bShow;
        // 设置type
        QZoneCommWidgetData.type = commWidgetInfo.type;
        // 设置资源链接
        QZoneCommWidgetData.strWidgetUrl = commWidgetInfo.strWidgetUrl;
        // 设置箭头信息
        QZoneCommWidgetData.stArrowInfo = commWidgetInfo.stArrowInfo;
        // 设置跳转链接
        QZoneCommWidgetData.strJumpUrl = commWidgetInfo.strJumpUrl;
        // 设置展示level
        QZoneCommWidgetData.uiLevel = commWidgetInfo.uiLevel;
        // 设置挂件边距
        QZoneCommWidgetData.stWidgetMargin = commWidgetInfo.stWidgetMargin;
        // 设置描述信息
        QZoneCommWidgetData.stDescInfo = commWidgetInfo.stDescInfo;
        // 设置数字信息
        QZoneCommWidgetData.stNumberInfo = commWidgetInfo.stNumberInfo;
        // 设置关键帧信息
        QZoneCommWidgetData.uiFrameIntervalMs = commWidgetInfo.uiFrameIntervalMs;
        // 设置循环信息
        QZoneCommWidgetData.uiLoopIntervalMs = commWidgetInfo.uiLoopIntervalMs;

        return QZoneCommWidgetData;
    }

    /**
     * uin goes into its own column, where the UNIQUE key can see it. The object itself is
     * marshalled to a byte array, and the parcel is recycled before the bytes are stored.
     */
    @Override
    public void writeTo(ContentValues values) {
        values.put(UIN, uin);
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        ParcelableWrapper.writeDataToParcel(parcel, 0, QZoneCommWidgetData.this);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        values.put(COMMWIDGET_DATA, bytes);
    }

    /**
     * obj must be a QZoneCommWidgetData, because it is cast without a check. A null obj returns
     * false.
     */
    public boolean isEqualsTo(Object obj) {
        if (obj == null) {
            return false;
        }

        boolean equals;
        QZoneCommWidgetData qzoneCommWidgetData = (QZoneCommWidgetData) obj;

        // The && chain stops at the first mismatch, so later comparisons, including the
        // QZoneCommWidgetUtils calls, are skipped.
        equals = (this.uin == qzoneCommWidgetData.uin);
        equals = equals && (this.bShow == qzoneCommWidgetData.bShow);
        equals = equals && (this.type == qzoneCommWidgetData.type);
        equals = equals && (strWidgetUrl != null && strWidgetUrl.equals(qzoneCommWidgetData.strWidgetUrl));
        equals = equals && QZoneCommWidgetUtils.isEqualArrowInfo(this.stArrowInfo, qzoneCommWidgetData.stArrowInfo);
        equals = equals && (strJumpUrl != null && strJumpUrl.equals(qzoneCommWidgetData.strJumpUrl));
        equals = equals && (this.uiLevel == qzoneCommWidgetData.uiLevel);
        equals = equals && QZoneCommWidgetUtils.isEqualWidgetMargin(this.stWidgetMargin, qzoneCommWidgetData.stWidgetMargin);
        equals = equals && QZoneCommWidgetUtils.isEqualDescInfo(this.stDescInfo, qzoneCommWidgetData.stDescInfo);
        equals = equals && QZoneCommWidgetUtils.isEqualNumberInfo(this.stNumberInfo, qzoneCommWidgetData.stNumberInfo);
        equals = equals && (this.uiFrameIntervalMs == qzoneCommWidgetData.uiFrameIntervalMs);
        equals = equals && (this.uiLoopIntervalMs == qzoneCommWidgetData.uiLoopIntervalMs);

        return equals;
    }
}
