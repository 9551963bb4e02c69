// Stand-in for the host's picked member (com.tencent.mobileqq.activity.selectmember.ResultRecord):
// what the member picker hands back, as a Parcelable.
package com.tencent.mobileqq.activity.selectmember;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultRecord implements Parcelable {
    public String uin;
    public String name;
    public int type;
    public String groupUin;
    public String sourceId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(groupUin);
        dest.writeString(sourceId);
    }

    public static final Creator<ResultRecord> CREATOR = new Creator<ResultRecord>() {
        @Override
        public ResultRecord createFromParcel(Parcel source) {
            ResultRecord record = new ResultRecord();
            record.uin = source.readString();
            record.name = source.readString();
            record.type = source.readInt();
            record.groupUin = source.readString();
            record.sourceId = source.readString();
            return record;
        }

        @Override
        public ResultRecord[] newArray(int size) {
            return new ResultRecord[size];
        }
    };
}
