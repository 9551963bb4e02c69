/*
 * Holds one int, resetType, at tag 0. It is always written, and a read without tag 0 keeps the
 * field's existing value.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResetRequest extends JceStruct {
    public int resetType = 0;

    public ResetRequest() {
    }

    public ResetRequest(int resetType) {
        this.resetType = resetType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(resetType, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        resetType = is.read(resetType, 0, false);
    }
}
