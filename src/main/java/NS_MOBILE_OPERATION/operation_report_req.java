/*
 * Carries uin, ugckey, owneruin and reason under tags 0 to 3. The two longs are always written and
 * the two strings only when they are not null; readFrom reads all four back as optional tags.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reports a feed (its ugc key and owner) to the server with the reason.
 */
public final class operation_report_req extends JceStruct {
    public long uin;
    public String ugckey = "";
    public long owneruin;
    public String reason = "";

    public operation_report_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.ugckey != null) {
            out.write(this.ugckey, 1);
        }
        out.write(this.owneruin, 2);
        if (this.reason != null) {
            // A null reason drops tag 3, while an empty reason is still sent as an empty string.
            out.write(this.reason, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.ugckey = in.readString(1, false);
        this.owneruin = in.read(this.owneruin, 2, false);
        this.reason = in.readString(3, false);
    }
}
