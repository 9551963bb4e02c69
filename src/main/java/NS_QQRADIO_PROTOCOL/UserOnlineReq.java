/*
 * Five fields encoded with JCE: three strings at tags 0, 2 and 4 alternate with two ints at tags 1
 * and 3, and readFrom reads them in the same tag order.
 */
package NS_QQRADIO_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserOnlineReq extends JceStruct {
    public String anchorId = "";
    public int relativeTime;
    public String roomId = "";
    public int type;
    public String uid = "";

    public UserOnlineReq() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Strings are skipped when null; the ints relativeTime and type are always written and
        // default to 0.
        if (this.anchorId != null) {
            out.write(this.anchorId, 0);
        }
        out.write(this.relativeTime, 1);
        if (this.roomId != null) {
            out.write(this.roomId, 2);
        }
        out.write(this.type, 3);
        if (this.uid != null) {
            out.write(this.uid, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.anchorId = in.readString(0, false);
        this.relativeTime = in.read(this.relativeTime, 1, false);
        this.roomId = in.readString(2, false);
        this.type = in.read(this.type, 3, false);
        this.uid = in.readString(4, false);
    }
}
