/*
 * Holds permission_info, permission_mask and status_info under tags 0, 1 and 2; the int mask is
 * always written, and the strings only when non-null.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_permission extends JceStruct {
    public String permission_info = "";
    public int permission_mask;
    public String status_info = "";

    public cell_permission() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.permission_info != null) {
            out.write(this.permission_info, 0);
        }
        out.write(this.permission_mask, 1);
        if (this.status_info != null) {
            out.write(this.status_info, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.permission_info = in.readString(0, false);
        // The current mask is the fallback when tag 1 is missing, so a reused object keeps its old
        // mask.
        this.permission_mask = in.read(this.permission_mask, 1, false);
        this.status_info = in.readString(2, false);
    }
}
