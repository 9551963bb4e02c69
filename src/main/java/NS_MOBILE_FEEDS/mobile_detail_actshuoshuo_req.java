/*
 * A request carrying two strings, id (tag 0) and busi_param (tag 1); writeTo drops a null one and
 * readFrom reads both as optional tags.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_detail_actshuoshuo_req extends JceStruct {
    public String id = "";
    public String busi_param = "";

    public mobile_detail_actshuoshuo_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.id != null) {
            out.write(this.id, 0);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Both reads pass false, so a stream missing either tag decodes without error.
        this.id = in.readString(0, false);
        this.busi_param = in.readString(1, false);
    }
}
