/*
 * Carries uin, feedkey, action and feedstype under tags 0 to 3. Only feedkey can be left out, when
 * it is null, and readFrom reads all four as optional tags.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Pins one's own feed to the top of one's space (action 1) or unpins it (action 2).
 */
public final class operation_settop_req extends JceStruct {
    public long uin;
    public String feedkey = "";
    public int action;
    public int feedstype;

    public operation_settop_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.feedkey != null) {
            out.write(this.feedkey, 1);
        }
        // action goes out as it is set. Left at 0, it matches neither the 1 nor the 2 of the class
        // note, and this code doesn't refuse it.
        out.write(this.action, 2);
        out.write(this.feedstype, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.feedkey = in.readString(1, false);
        this.action = in.read(this.action, 2, false);
        this.feedstype = in.read(this.feedstype, 3, false);
    }
}
