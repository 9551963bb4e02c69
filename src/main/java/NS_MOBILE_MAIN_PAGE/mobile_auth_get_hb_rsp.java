/*
 * Response struct with an auth_res code, an operate_type, the hb details as an s_hb_info struct,
 * an error message, an encryp_key string and a channel number, under tags 0 to 5. The nested
 * struct and the strings are written only when not null.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_auth_get_hb_rsp extends JceStruct {
    /**
     * Shared static s_hb_info passed to read at tag 2 as the type to decode; hb_info itself stays
     * null until readFrom or a caller sets it.
     */
    static s_hb_info cache_hb_info = new s_hb_info();

    public int auth_res;
    public int operate_type;
    public s_hb_info hb_info;
    public String err_msg = "";
    public String encryp_key = "";
    public int channel;

    public mobile_auth_get_hb_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.auth_res, 0);
        out.write(this.operate_type, 1);
        if (this.hb_info != null) {
            out.write(this.hb_info, 2);
        }
        if (this.err_msg != null) {
            out.write(this.err_msg, 3);
        }
        if (this.encryp_key != null) {
            out.write(this.encryp_key, 4);
        }
        out.write(this.channel, 5);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.auth_res = in.read(this.auth_res, 0, false);
        this.operate_type = in.read(this.operate_type, 1, false);
        this.hb_info = (s_hb_info) in.read(cache_hb_info, 2, false);
        this.err_msg = in.readString(3, false);
        this.encryp_key = in.readString(4, false);
        this.channel = in.read(this.channel, 5, false);
    }
}
