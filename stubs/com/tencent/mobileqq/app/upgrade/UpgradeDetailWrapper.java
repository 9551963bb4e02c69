// Stand-in for the host's upgrade details (com.tencent.mobileqq.app.upgrade.UpgradeDetailWrapper).
package com.tencent.mobileqq.app.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeDetailWrapper implements Parcelable {
    public String url;

    public UpgradeDetailWrapper(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<UpgradeDetailWrapper> CREATOR = new Creator<UpgradeDetailWrapper>() {
        public UpgradeDetailWrapper createFromParcel(Parcel in) {
            return new UpgradeDetailWrapper(in.readString());
        }

        public UpgradeDetailWrapper[] newArray(int size) {
            return new UpgradeDetailWrapper[size];
        }
    };
}
