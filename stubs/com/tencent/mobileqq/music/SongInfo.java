// Stand-in for the host's song record (com.tencent.mobileqq.music.SongInfo): what the music player service plays, handed over IPC as a Parcelable.
package com.tencent.mobileqq.music;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfo implements Parcelable {
    public long id;
    public String mid;
    public String albumId;
    public int type;
    public String title;
    public String summary;
    public String url;
    public String detailUrl;
    public String coverUrl;

    public SongInfo() {
    }

    public SongInfo(long id, String mid, String albumId) {
        this.id = id;
        this.mid = mid;
        this.albumId = albumId;
    }

    protected SongInfo(Parcel in) {
        id = in.readLong();
        mid = in.readString();
        albumId = in.readString();
        type = in.readInt();
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        detailUrl = in.readString();
        coverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mid);
        dest.writeString(albumId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(detailUrl);
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // One song is another when id and mid agree.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SongInfo)) {
            return false;
        }
        SongInfo s = (SongInfo) o;
        return id == s.id && (mid == null ? s.mid == null : mid.equals(s.mid));
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + (mid == null ? 0 : mid.hashCode());
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
