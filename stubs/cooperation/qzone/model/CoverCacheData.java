// Stand-in for the host's home-page cover record (cooperation.qzone.model.CoverCacheData): the
// owner, the cover's id, its type (QzoneCoverConst.CoverStringType) and its extra settings, through a Bundle.
package cooperation.qzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CoverCacheData implements Parcelable {
    public long uin;
    public String coverId;
    public String type;
    public HashMap<String, String> QXe = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uin);
        dest.writeString(coverId);
        dest.writeString(type);
        dest.writeSerializable(QXe);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<CoverCacheData> CREATOR = new Creator<CoverCacheData>() {
        @Override
        public CoverCacheData createFromParcel(Parcel source) {
            CoverCacheData data = new CoverCacheData();
            data.uin = source.readLong();
            data.coverId = source.readString();
            data.type = source.readString();
            data.QXe = (HashMap<String, String>) source.readSerializable();
            return data;
        }

        @Override
        public CoverCacheData[] newArray(int size) {
            return new CoverCacheData[size];
        }
    };
}
