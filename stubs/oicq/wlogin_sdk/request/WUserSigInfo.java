// Stand-in for the sign-in SDK's signature holder (oicq.wlogin_sdk.request.WUserSigInfo).
package oicq.wlogin_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only uin crosses a Parcel, written and read as one string.
 */
public class WUserSigInfo implements Parcelable {
    public String uin;

    public WUserSigInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uin);
    }

    public static final Creator<WUserSigInfo> CREATOR = new Creator<WUserSigInfo>() {
        public WUserSigInfo createFromParcel(Parcel in) {
            WUserSigInfo info = new WUserSigInfo();
            info.uin = in.readString();
            return info;
        }

        public WUserSigInfo[] newArray(int size) {
            return new WUserSigInfo[size];
        }
    };
}
