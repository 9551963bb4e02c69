// Stand-in for the host's contact-status tip (cooperation.qqpim.QQPimTipsInfo): what the plug-in
// answers the host's tips query with, carried across IPC as a Parcelable.
package cooperation.qqpim;

import android.os.Parcel;
import android.os.Parcelable;

public class QQPimTipsInfo implements Parcelable {
    public int tipsType;
    public String tipsText;
    public int tipsFlag;
    public int repeatContactNum;

    public QQPimTipsInfo() {
    }

    protected QQPimTipsInfo(Parcel in) {
        tipsType = in.readInt();
        tipsText = in.readString();
        tipsFlag = in.readInt();
        repeatContactNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tipsType);
        dest.writeString(tipsText);
        dest.writeInt(tipsFlag);
        dest.writeInt(repeatContactNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QQPimTipsInfo> CREATOR = new Creator<QQPimTipsInfo>() {
        @Override
        public QQPimTipsInfo createFromParcel(Parcel in) {
            return new QQPimTipsInfo(in);
        }

        @Override
        public QQPimTipsInfo[] newArray(int size) {
            return new QQPimTipsInfo[size];
        }
    };
}
