/*
 * Carries four primitives under tags 0 to 3. writeTo always emits all of them, and readFrom keeps
 * a field's earlier value for any missing tag.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Follows (action 1) or unfollows (action 2) a user's space; source tells from where.
 */
public final class operation_follow_req extends JceStruct {
    public long uin;
    public long followuin;
    public int action;
    public int source;

    public operation_follow_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.followuin, 1);
        // action is sent as given, with no check against the 1 and 2 of the class note, so a
        // default 0 goes out unchanged.
        out.write(this.action, 2);
        out.write(this.source, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.followuin = in.read(this.followuin, 1, false);
        this.action = in.read(this.action, 2, false);
        this.source = in.read(this.source, 3, false);
    }
}
