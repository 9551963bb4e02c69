/*
 * Pairs a long uin with a nick string at tags 0 and 1. nick is written only when non-null, and a
 * missing uin tag on read keeps the current value.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_pic_host extends JceStruct {
    public long uin;
    public String nick = "";

    public s_pic_host() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.nick != null) {
            out.write(this.nick, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.nick = in.readString(1, false);
    }
}
