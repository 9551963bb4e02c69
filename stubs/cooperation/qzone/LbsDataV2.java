// Stand-in for the host's location records (cooperation.qzone.LbsDataV2): a GPS fix in
// micro-degrees, a place (POI) with its name, and a list of places.
package cooperation.qzone;

import android.os.Parcel;
import android.os.Parcelable;

public class LbsDataV2 {
    public static class GpsInfo {
        public int lat;
        public int lon;
    }

    public static class PoiInfo implements Parcelable {
        public String poiName;

        public PoiInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(poiName);
        }

        public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
            @Override
            public PoiInfo createFromParcel(Parcel source) {
                PoiInfo info = new PoiInfo();
                info.poiName = source.readString();
                return info;
            }

            @Override
            public PoiInfo[] newArray(int size) {
                return new PoiInfo[size];
            }
        };
    }

    public static class PoiList {
    }
}
