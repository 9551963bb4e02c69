/*
 * Pairs a name with a reason string at tags 0 and 1, each written only when non-null;
 * send_common_gift_rsp carries a list of these.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class send_gift_fail_item extends JceStruct {
    public String name = "";
    public String reason = "";

    public send_gift_fail_item() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.name != null) {
            out.write(this.name, 0);
        }
        if (this.reason != null) {
            out.write(this.reason, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // No default is given, so each field takes readString's result rather than keeping its
        // empty initial value.
        this.name = in.readString(0, false);
        this.reason = in.readString(1, false);
    }
}
