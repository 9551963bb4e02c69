/*
 * Response struct with auth_res, a feeds_id, a has_available flag, the hb_id and its s_hb_info
 * details, an error message, an encryp_key and a channel, under tags 0 to 7. It shares its
 * trailing fields with mobile_auth_get_hb_rsp, but from hb_info on each tag is two higher. For
 * example, channel is at tag 7 here and at tag 5 there, so neither can be read with the other's
 * tags.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_host_hb_info_rsp extends JceStruct {
    /**
     * Static s_hb_info template for reading tag 4, shared by every instance.
     */
    static s_hb_info cache_hb_info = new s_hb_info();

    public int auth_res;
    public String feeds_id = "";
    public boolean has_available;
    public String hb_id = "";
    public s_hb_info hb_info;
    public String err_msg = "";
    public String encryp_key = "";
    public int channel;

    public mobile_host_hb_info_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.auth_res, 0);
        if (this.feeds_id != null) {
            out.write(this.feeds_id, 1);
        }
        out.write(this.has_available, 2);
        if (this.hb_id != null) {
            out.write(this.hb_id, 3);
        }
        if (this.hb_info != null) {
            out.write(this.hb_info, 4);
        }
        if (this.err_msg != null) {
            out.write(this.err_msg, 5);
        }
        if (this.encryp_key != null) {
            out.write(this.encryp_key, 6);
        }
        out.write(this.channel, 7);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.auth_res = in.read(this.auth_res, 0, false);
        this.feeds_id = in.readString(1, false);
        this.has_available = in.read(this.has_available, 2, false);
        this.hb_id = in.readString(3, false);
        this.hb_info = (s_hb_info) in.read(cache_hb_info, 4, false);
        this.err_msg = in.readString(5, false);
        this.encryp_key = in.readString(6, false);
        this.channel = in.read(this.channel, 7, false);
    }
}
