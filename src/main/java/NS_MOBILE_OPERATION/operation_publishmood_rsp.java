/*
 * Holds tid alone under tag 0. writeTo leaves the tag out when tid is null, and readFrom reads it
 * as an optional string.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class operation_publishmood_rsp extends JceStruct {
    public String tid = "";

    public operation_publishmood_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.tid != null) {
            out.write(this.tid, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.tid = in.readString(0, false);
    }
}
