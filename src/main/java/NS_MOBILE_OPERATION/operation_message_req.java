/*
 * Encodes uin, hostuin, content, msgtype and msgid under tags 0 to 4. writeTo always emits the
 * three numbers and emits a string only when it is not null; readFrom reads all five as optional
 * tags.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A message left on (or deleted from) the message board of a space: the writer, the space's owner, the words, the kind, the message's id. */
public final class operation_message_req extends JceStruct {
    public long uin;
    public long hostuin;
    public String content = "";
    public int msgtype;
    public String msgid = "";

    public operation_message_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.hostuin, 1);
        if (this.content != null) {
            out.write(this.content, 2);
        }
        out.write(this.msgtype, 3);
        if (this.msgid != null) {
            // A null msgid leaves tag 4 out, while an empty string is still written, so the
            // reading side sees the two differently.
            out.write(this.msgid, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.hostuin = in.read(this.hostuin, 1, false);
        this.content = in.readString(2, false);
        this.msgtype = in.read(this.msgtype, 3, false);
        this.msgid = in.readString(4, false);
    }
}
