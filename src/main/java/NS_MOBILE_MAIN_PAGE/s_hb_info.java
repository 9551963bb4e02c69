/*
 * Holds a string, a boolean and a short under tags 0 to 2. writeTo writes content only when it is
 * not null, and readFrom reads all three back in tag order, none of them required.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_hb_info extends JceStruct {
    public String content = "";
    public boolean has_grabed;
    public short hb_type;

    public s_hb_info() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.content != null) {
            out.write(this.content, 0);
        }
        // has_grabed is always written, so false is sent as a real value, not left out.
        out.write(this.has_grabed, 1);
        out.write(this.hb_type, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.content = in.readString(0, false);
        this.has_grabed = in.read(this.has_grabed, 1, false);
        this.hb_type = in.read(this.hb_type, 2, false);
    }
}
