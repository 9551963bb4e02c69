/*
 * Holds a comment as userId, nick and msg strings under JCE tags 0, 1 and 2, and all three are
 * optional when read.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommentMsg extends JceStruct {
    public String userId = "";
    public String nick = "";
    public String msg = "";

    public CommentMsg() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Each string is written only when non-null, so setting a field to null drops its tag from
        // the output.
        if (this.userId != null) {
            out.write(this.userId, 0);
        }
        if (this.nick != null) {
            out.write(this.nick, 1);
        }
        if (this.msg != null) {
            out.write(this.msg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.userId = in.readString(0, false);
        this.nick = in.readString(1, false);
        this.msg = in.readString(2, false);
    }
}
