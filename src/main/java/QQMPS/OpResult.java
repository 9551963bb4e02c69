/*
 * Reports an operation's int status at tag 0, which is always written. An optional message at tag
 * 1 is omitted when null and read back as null when absent.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpResult extends JceStruct {
    public int status = 0;
    public String extraMsg = "";

    public OpResult() {
    }

    public OpResult(int status, String extraMsg) {
        this.status = status;
        this.extraMsg = extraMsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(status, 0);
        if (extraMsg != null) {
            os.write(extraMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        status = is.read(status, 0, false);
        extraMsg = is.readString(1, false);
    }
}
