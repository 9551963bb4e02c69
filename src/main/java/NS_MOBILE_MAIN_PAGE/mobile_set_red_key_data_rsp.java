/*
 * Response struct with a numeric rsp_code at tag 0 and a text rsp_msg at tag 1; the message is
 * omitted only when null.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_set_red_key_data_rsp extends JceStruct {
    public int rsp_code;
    public String rsp_msg = "";

    public mobile_set_red_key_data_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.rsp_code, 0);
        if (this.rsp_msg != null) {
            out.write(this.rsp_msg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // rsp_code starts at 0 and keeps its current value if tag 0 is absent.
        this.rsp_code = in.read(this.rsp_code, 0, false);
        this.rsp_msg = in.readString(1, false);
    }
}
