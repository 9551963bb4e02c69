// Stand-in for the host's PC-file download task (com.dataline.mpfile.MpfileTaskInfo): one file
// being fetched from the PC, its paths, sizes and state.
package com.dataline.mpfile;

import android.os.Parcel;
import android.os.Parcelable;

public class MpfileTaskInfo implements Parcelable {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    public long taskId;
    public String fileId;
    public String fileName;
    public String filePath;
    public String fileTempPath;
    public String fileMd5;
    public String fileTime;
    public String url;
    public String key;
    public long totalSize;
    public long currentSize;
    public long recordTime;
    public long din;
    public long extra;
    public long lastProgressTime;
    public int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taskId);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileTempPath);
        dest.writeString(fileMd5);
        dest.writeString(fileTime);
        dest.writeString(url);
        dest.writeString(key);
        dest.writeLong(totalSize);
        dest.writeLong(currentSize);
        dest.writeLong(recordTime);
        dest.writeLong(din);
        dest.writeLong(extra);
        dest.writeLong(lastProgressTime);
        dest.writeInt(status);
    }

    public static final Creator<MpfileTaskInfo> CREATOR = new Creator<MpfileTaskInfo>() {
        @Override
        public MpfileTaskInfo createFromParcel(Parcel source) {
            MpfileTaskInfo info = new MpfileTaskInfo();
            info.taskId = source.readLong();
            info.fileId = source.readString();
            info.fileName = source.readString();
            info.filePath = source.readString();
            info.fileTempPath = source.readString();
            info.fileMd5 = source.readString();
            info.fileTime = source.readString();
            info.url = source.readString();
            info.key = source.readString();
            info.totalSize = source.readLong();
            info.currentSize = source.readLong();
            info.recordTime = source.readLong();
            info.din = source.readLong();
            info.extra = source.readLong();
            info.lastProgressTime = source.readLong();
            info.status = source.readInt();
            return info;
        }

        @Override
        public MpfileTaskInfo[] newArray(int size) {
            return new MpfileTaskInfo[size];
        }
    };
}
