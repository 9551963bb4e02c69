/*
 * Request struct with uin and appid at tags 0 and 1 and two key strings, curlikekey and paykey, at
 * tags 2 and 3.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_set_red_key_data_req extends JceStruct {
    public long uin;
    public int appid;
    public String curlikekey = "";
    public String paykey = "";

    public mobile_set_red_key_data_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.appid, 1);
        // Each key string is left out when null; both default to "" and are written unless a
        // caller clears them.
        if (this.curlikekey != null) {
            out.write(this.curlikekey, 2);
        }
        if (this.paykey != null) {
            out.write(this.paykey, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.appid = in.read(this.appid, 1, false);
        this.curlikekey = in.readString(2, false);
        this.paykey = in.readString(3, false);
    }
}
