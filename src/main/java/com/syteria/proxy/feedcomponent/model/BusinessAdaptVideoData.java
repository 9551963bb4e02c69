/*
 * Holds one video adaptation result from a mobile_video_adapter_rsp for a database cache through
 * IDBCacheDataWrapper. createFromResponse copies the response fields, and writeTo puts them into
 * ContentValues under the same column names that DB_CREATOR declares in structure() and reads back
 * in createFromCursor. A row therefore round-trips through those three columns.
 */
package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_EXTRA.mobile_video_adapter_rsp;

import android.content.ContentValues;
import android.database.Cursor;

import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;

public class BusinessAdaptVideoData
  implements IDBCacheDataWrapper
{
  public static final String EXTRAURL = "extraUrl";
  public static final String TYPE_EXTRAURL = "TEXT";
  public static final String TYPE_VIDEODATA = "TEXT";
  /**
   * UNIQUE on the type column lets the table hold at most one row per video type.
   */
  public static final String TYPE_VIDEOTYPE = "INTEGER UNIQUE";
  public static final String VIDEODATA = "videoData";
  public static final String VIDEOTYPE = "videotype";
  public static final IDBCacheDataWrapper.DbCreator<BusinessAdaptVideoData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<BusinessAdaptVideoData>()
  {
    @Override
    public BusinessAdaptVideoData createFromCursor(Cursor cursor)
    {
      BusinessAdaptVideoData data = new BusinessAdaptVideoData();
      // Columns are looked up by name, so these names must match those in structure() and writeTo.
      data.videotype = cursor.getInt(cursor.getColumnIndex("videotype"));
      data.videoData = cursor.getString(cursor.getColumnIndex("videoData"));
      data.extraUrl = cursor.getString(cursor.getColumnIndex("extraUrl"));
      return data;
    }

    @Override
    public IDBCacheDataWrapper.Structure[] structure()
    {
      return new IDBCacheDataWrapper.Structure[] { new IDBCacheDataWrapper.Structure("videotype", "INTEGER UNIQUE"), new IDBCacheDataWrapper.Structure("videoData", "TEXT"), new IDBCacheDataWrapper.Structure("extraUrl", "TEXT") };
    }

    @Override
    public String sortOrder()
    {
      // Rows come back ordered by video type.
      return "videotype";
    }

    @Override
    public int version()
    {
      return 1;
    }
  };
  public String extraUrl;
  public String videoData;
  public int videotype;

  public static BusinessAdaptVideoData createFromResponse(mobile_video_adapter_rsp response)
  {
    BusinessAdaptVideoData data = new BusinessAdaptVideoData();
    data.videotype = response.iType;
    data.videoData = response.strData;
    data.extraUrl = response.strOrgUrl;
    return data;
  }

  @Override
  public void readFrom(ContentValues values)
  {
  }

  @Override
  public void writeTo(ContentValues values)
  {
    // The int is boxed for ContentValues.put.
    values.put("videotype", Integer.valueOf(this.videotype));
    values.put("videoData", this.videoData);
    values.put("extraUrl", this.extraUrl);
  }
}
