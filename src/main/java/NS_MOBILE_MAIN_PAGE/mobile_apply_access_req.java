/*
 * Request struct with the guest uin at tag 0, the owner's hostuin at tag 1 and the message content
 * at tag 2.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A guest asks the owner of {@code hostuin}'s space for access, with a few words. */
public final class mobile_apply_access_req extends JceStruct {
    public long uin;
    public long hostuin;
    public String content = "";

    public mobile_apply_access_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.hostuin, 1);
        // content defaults to "", so an empty message is still written; only null leaves tag 2
        // out.
        if (this.content != null) {
            out.write(this.content, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.hostuin = in.read(this.hostuin, 1, false);
        this.content = in.readString(2, false);
    }
}
