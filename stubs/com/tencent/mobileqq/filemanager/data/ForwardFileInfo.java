// Stand-in for the host's file-forwarding record (com.tencent.mobileqq.filemanager.data.ForwardFileInfo): what a forward screen gets in its intent.
package com.tencent.mobileqq.filemanager.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ForwardFileInfo implements Parcelable {
    private int type;
    private int cloudType;
    private long sessionId;
    private long uniseq;
    private String fileName;
    private long fileSize;
    private String uuid;
    private String localPath;

    public ForwardFileInfo() {
    }

    protected ForwardFileInfo(Parcel in) {
        type = in.readInt();
        cloudType = in.readInt();
        sessionId = in.readLong();
        uniseq = in.readLong();
        fileName = in.readString();
        fileSize = in.readLong();
        uuid = in.readString();
        localPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(cloudType);
        dest.writeLong(sessionId);
        dest.writeLong(uniseq);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(uuid);
        dest.writeString(localPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForwardFileInfo> CREATOR = new Creator<ForwardFileInfo>() {
        @Override
        public ForwardFileInfo createFromParcel(Parcel in) {
            return new ForwardFileInfo(in);
        }

        @Override
        public ForwardFileInfo[] newArray(int size) {
            return new ForwardFileInfo[size];
        }
    };

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCloudType() { return cloudType; }
    public void setCloudType(int cloudType) { this.cloudType = cloudType; }
    public long getSessionId() { return sessionId; }
    public void setSessionId(long sessionId) { this.sessionId = sessionId; }
    public long getUniseq() { return uniseq; }
    public void setUniseq(long uniseq) { this.uniseq = uniseq; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
}
