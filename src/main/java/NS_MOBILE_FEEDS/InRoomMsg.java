/*
 * Holds an in-room message made of nick and msg, written under tags 0 and 1 and read back from the
 * same tags.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InRoomMsg extends JceStruct {
    public String nick = "";
    public String msg = "";

    public InRoomMsg() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null nick or msg is skipped on write instead of being sent.
        if (this.nick != null) {
            out.write(this.nick, 0);
        }
        if (this.msg != null) {
            out.write(this.msg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.nick = in.readString(0, false);
        this.msg = in.readString(1, false);
    }
}
