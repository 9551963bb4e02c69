/*
 * Row and parcel form of a custom favourites group. The counts and times come from the server,
 * while mLocalCount is computed on the device and kept out of the table. The parcel carries every
 * field including the row id, so a group rebuilt on the other side still refers to the same row.
 */
package com.belbebex.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;

/**
 * One custom group of favourites, as the server lists it (GetCustomGroupMsgRsp); kept in its own
 * table and handed to the group screens in a Bundle.
 */
public class FavoriteGroupData extends Entity implements Parcelable {
    /** The group of favourites that no custom group holds. */
    public static final long DEFAULT_GROUP_ID = 0L;
    /** Every favourite, whatever its group. */
    public static final long ALL_GROUP_ID = -1L;

    /**
     * Starts at the default group, so a freshly built object is refused by the store until it is
     * given a positive id.
     */
    public long mCustomGroupId = DEFAULT_GROUP_ID;
    public String mName = "";
    public long mCreateTime;
    public long mModifyTime;
    public long mTotalCount;
    /** Favourites of the group still waiting for their upload; counted, not stored. */
    @notColumn
    public long mLocalCount;

    public FavoriteGroupData() {
    }

    /**
     * The default and "all" groups are built in, never rows of this table: the store refuses to
     * write them, as it does a removed row.
     */
    @Override
    public int getStatus() {
        // Example: group id 0 or -1 reports REMOVED, group id 7 reports the entity's own status.
        return mCustomGroupId > DEFAULT_GROUP_ID ? super.getStatus() : REMOVED;
    }

    public String toSimpleString() {
        return "groupId=" + mCustomGroupId + ",name=" + mName + ",createTime=" + mCreateTime + ",modifyTime=" + mModifyTime
                + ",totalCount=" + mTotalCount + ",localCount=" + mLocalCount;
    }

    /**
     * No file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field; the row
        // id comes first.
        dest.writeLong(getId());
        dest.writeLong(mCustomGroupId);
        dest.writeString(mName);
        dest.writeLong(mCreateTime);
        dest.writeLong(mModifyTime);
        dest.writeLong(mTotalCount);
        dest.writeLong(mLocalCount);
    }

    /**
     * Android finds this CREATOR field by name to rebuild a group from a parcel.
     */
    public static final Parcelable.Creator<FavoriteGroupData> CREATOR = new Parcelable.Creator<FavoriteGroupData>() {
        public FavoriteGroupData createFromParcel(Parcel in) {
            FavoriteGroupData data = new FavoriteGroupData();
            // The row id is restored through setId, so the rebuilt object keeps the same row
            // identity.
            data.setId(in.readLong());
            data.mCustomGroupId = in.readLong();
            data.mName = in.readString();
            data.mCreateTime = in.readLong();
            data.mModifyTime = in.readLong();
            data.mTotalCount = in.readLong();
            data.mLocalCount = in.readLong();
            return data;
        }

        public FavoriteGroupData[] newArray(int size) {
            return new FavoriteGroupData[size];
        }
    };
}
