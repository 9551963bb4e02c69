/*
 * Request with two longs, the inviter uin at tag 0 and hostuin at tag 1, both always written; it
 * has no string or nested field, so nothing is skipped.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A guest invites {@code hostuin}, who has no space yet, to open one. */
public final class mobile_invite_openup_req extends JceStruct {
    public long uin;
    public long hostuin;

    public mobile_invite_openup_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.hostuin, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.hostuin = in.read(this.hostuin, 1, false);
    }
}
