/*
 * Carries uin, ugckey, owneruin and action under tags 0 to 3. Only ugckey can be left out, when it
 * is null, and readFrom reads all four as optional tags.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Hides a feed from one's friends' feeds (action 1), or every feed of its owner (action 2).
 */
public final class operation_hidefeed_req extends JceStruct {
    public long uin;
    public String ugckey = "";
    public long owneruin;
    public int action;

    public operation_hidefeed_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.ugckey != null) {
            out.write(this.ugckey, 1);
        }
        out.write(this.owneruin, 2);
        // Any int is written here: this code doesn't refuse values other than the 1 and 2 of the
        // class note.
        out.write(this.action, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.ugckey = in.readString(1, false);
        this.owneruin = in.read(this.owneruin, 2, false);
        this.action = in.read(this.action, 3, false);
    }
}
