/*
 * Holds a request of five fields that writeTo puts on a JCE stream under tags 0 to 4, and that
 * readFrom takes back in the same rising tag order. The three strings are written only when they
 * are not null; the short and the long are always written.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_visit_hb_callback_req extends JceStruct {
    public String client_key = "";
    public String comment = "";
    public String hb_id = "";
    public short hb_type;
    public long uin;

    public mobile_visit_hb_callback_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.client_key != null) {
            out.write(this.client_key, 0);
        }
        if (this.comment != null) {
            out.write(this.comment, 1);
        }
        if (this.hb_id != null) {
            out.write(this.hb_id, 2);
        }
        // hb_type and uin are primitives, so they are always sent, and a value of 0 can't mark a
        // field as unset.
        out.write(this.hb_type, 3);
        out.write(this.uin, 4);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.client_key = in.readString(0, false);
        this.comment = in.readString(1, false);
        this.hb_id = in.readString(2, false);
        // The current value is passed as the fallback, so if tag 3 is absent the field keeps it: 0
        // on a fresh object.
        this.hb_type = in.read(this.hb_type, 3, false);
        this.uin = in.read(this.uin, 4, false);
    }
}
