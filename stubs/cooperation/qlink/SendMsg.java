// Stand-in for the host's command to the transfer plug-in's service (cooperation.qlink.SendMsg):
// a command name and its data, carried through a Parcel.
package cooperation.qlink;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SendMsg implements Parcelable {
    private final String serviceCmd;
    public Bundle extraData = new Bundle();

    public SendMsg(String serviceCmd) {
        this.serviceCmd = serviceCmd;
    }

    protected SendMsg(Parcel in) {
        serviceCmd = in.readString();
        extraData = in.readBundle(getClass().getClassLoader());
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceCmd);
        dest.writeBundle(extraData);
    }

    public static final Creator<SendMsg> CREATOR = new Creator<SendMsg>() {
        @Override
        public SendMsg createFromParcel(Parcel in) {
            return new SendMsg(in);
        }

        @Override
        public SendMsg[] newArray(int size) {
            return new SendMsg[size];
        }
    };
}
