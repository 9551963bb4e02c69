/*
 * Caches a friend group as a database row. writeTo packs the id, name and friend list into a
 * parcel, stores it marshalled in the "data" blob and copies the id into the unique "groupId"
 * column. DB_CREATOR rebuilds a group by reading the blob back in the same field order.
 * SeqComparator orders groups by seqId.
 */
package com.syteria.friend.business.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.syteria.util.QZLog;
import com.tencent.component.app.common.ParcelableWrapper;

import java.util.ArrayList;
import java.util.Comparator;

public class FriendGroup extends DbCacheData
{
  public static final IDBCacheDataWrapper.DbCreator<FriendGroup> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<FriendGroup>()
  {
    public FriendGroup createFromCursor(Cursor cursor)
    {
      byte[] blob = cursor.getBlob(cursor.getColumnIndex("data"));
      // A row without a blob yields null instead of an empty group.
      if (blob == null) {
        return null;
      }
      FriendGroup group = new FriendGroup();
      // The whole group is stored as a marshalled parcel in the "data" column
      try
      {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(blob, 0, blob.length);
        // unmarshall leaves the position at the end of the data, so it must be rewound before
        // reading.
        parcel.setDataPosition(0);
        group.readFromParcel(parcel);
        parcel.recycle();
      }
      catch (Exception e)
      {
        // The partly filled group is still returned, with defaults for any field not yet read.
        QZLog.w(e);
      }
      return group;
    }
    
    public IDBCacheDataWrapper.Structure[] structure()
    {
      // Because groupId is UNIQUE, the table holds at most one row per group id.
      return new IDBCacheDataWrapper.Structure[] { new IDBCacheDataWrapper.Structure("groupId", "INTEGER UNIQUE"), new IDBCacheDataWrapper.Structure("data", "BLOB") };
    }
    
    public String sortOrder()
    {
      return null;
    }
    
    public int version()
    {
      return 0;
    }
  };
  public static final String DATA = "data";
  public static final String GID = "groupId";
  public static final String TYPE_DATA = "BLOB";
  public static final String TYPE_GID = "INTEGER UNIQUE";
  private static final FriendGroup.SeqComparator comp = new FriendGroup.SeqComparator();
  public ArrayList<Friend> friendList;
  public int mGroupId = -1;
  public String mName = "";
  /**
   * seqId is not written to the parcel, so a group restored from a row has seqId -1.
   */
  public int seqId = -1;
  
  public FriendGroup() {}
  
  public FriendGroup(int mGroupId, String mName, ArrayList<Friend> friendList)
  {
    this.mGroupId = mGroupId;
    this.mName = mName;
    this.friendList = friendList;
  }
  
  /**
   * Reads must follow writeToParcel's order exactly: the int id, then the name, then the friend
   * list.
   */
  public void readFromParcel(Parcel parcel)
  {
    this.mGroupId = parcel.readInt();
    this.mName = parcel.readString();
    this.friendList = ParcelableWrapper.O(parcel);
  }
  
  public void writeToParcel(Parcel parcel)
  {
    parcel.writeInt(this.mGroupId);
    parcel.writeString(this.mName);
    ParcelableWrapper.a(parcel, 0, this.friendList);
  }
  
  public void writeTo(ContentValues values)
  {
    Parcel parcel = Parcel.obtain();
    writeToParcel(parcel);
    values.put("data", parcel.marshall());
    values.put("groupId", Integer.valueOf(this.mGroupId));
    parcel.recycle();
  }
  
  static class SeqComparator
    implements Comparator<FriendGroup>
  {
    public int compare(FriendGroup group, FriendGroup group1)
    {
      // For example, seqIds 3 and 5 give -2, so the group with 3 sorts first.
      return group.seqId - group1.seqId;
    }
  }
}
