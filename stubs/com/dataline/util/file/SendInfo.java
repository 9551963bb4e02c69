// Stand-in for the host's picked-file record (com.dataline.util.file.SendInfo): a local file a picker hands on to be sent.
package com.dataline.util.file;

import android.os.Parcel;
import android.os.Parcelable;

public class SendInfo implements Parcelable {
    private final String path;

    public SendInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
    }

    public static final Creator<SendInfo> CREATOR = new Creator<SendInfo>() {
        @Override
        public SendInfo createFromParcel(Parcel in) {
            return new SendInfo(in.readString());
        }

        @Override
        public SendInfo[] newArray(int size) {
            return new SendInfo[size];
        }
    };
}
