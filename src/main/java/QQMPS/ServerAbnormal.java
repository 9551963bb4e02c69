/*
 * Reports a server error as an int code at tag 0, which is always written, and a message at tag 1,
 * which is written only when non-null. A stream that lacks tag 1 reads the message as null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerAbnormal extends JceStruct {
    public int errorCode = 0;
    public String errorMsg = "";

    public ServerAbnormal() {
    }

    public ServerAbnormal(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(errorCode, 0);
        if (errorMsg != null) {
            os.write(errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        errorCode = is.read(errorCode, 0, false);
        errorMsg = is.readString(1, false);
    }
}
