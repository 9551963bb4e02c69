// Stand-in for the host's team-document import request (com.tencent.mobileqq.teamwork.TeamWorkFileImportInfo).
package com.tencent.mobileqq.teamwork;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamWorkFileImportInfo implements Parcelable {
    public String filePath;
    public String fileName;
    public int peerType;
    public String peerUin;
    public int importSource;
    public long fileSize;

    public TeamWorkFileImportInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeInt(peerType);
        dest.writeString(peerUin);
        dest.writeInt(importSource);
        dest.writeLong(fileSize);
    }

    public static final Parcelable.Creator<TeamWorkFileImportInfo> CREATOR = new Parcelable.Creator<TeamWorkFileImportInfo>() {
        public TeamWorkFileImportInfo createFromParcel(Parcel in) {
            TeamWorkFileImportInfo info = new TeamWorkFileImportInfo();
            info.filePath = in.readString();
            info.fileName = in.readString();
            info.peerType = in.readInt();
            info.peerUin = in.readString();
            info.importSource = in.readInt();
            info.fileSize = in.readLong();
            return info;
        }

        public TeamWorkFileImportInfo[] newArray(int size) {
            return new TeamWorkFileImportInfo[size];
        }
    };
}
