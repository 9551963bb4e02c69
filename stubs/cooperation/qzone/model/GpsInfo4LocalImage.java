// Stand-in for the host's location of a local photo (cooperation.qzone.model.GpsInfo4LocalImage):
// latitude and longitude in degrees as the media store gives them.
package cooperation.qzone.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GpsInfo4LocalImage implements Parcelable {
    public float latitude;
    public float longtitude;

    public GpsInfo4LocalImage(float latitude, float longtitude) {
        this.latitude = latitude;
        this.longtitude = longtitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(latitude);
        dest.writeFloat(longtitude);
    }

    public static final Creator<GpsInfo4LocalImage> CREATOR = new Creator<GpsInfo4LocalImage>() {
        @Override
        public GpsInfo4LocalImage createFromParcel(Parcel source) {
            return new GpsInfo4LocalImage(source.readFloat(), source.readFloat());
        }

        @Override
        public GpsInfo4LocalImage[] newArray(int size) {
            return new GpsInfo4LocalImage[size];
        }
    };
}
