/*
 * Describes one user: account number, nickname, a source number, visit time and text, a
 * new-visitor flag, VIP fields and a logo, serialized under tags 0 to 10. s_join_list and
 * mobile_get_visitor_notify_rsp both decode lists of this struct. Its tags are therefore shared by
 * every message that embeds it.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_user extends JceStruct {
    public long uin;
    public String nickname = "";
    public int from;
    public long vtime;
    public String visit_info = "";
    public boolean is_new_visitor;
    public int visit_mod;
    public int vip_flag;
    public int vip_level;
    public int is_annual_vip;
    public String logo = "";

    public s_user() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.nickname != null) {
            out.write(this.nickname, 1);
        }
        out.write(this.from, 2);
        out.write(this.vtime, 3);
        if (this.visit_info != null) {
            out.write(this.visit_info, 4);
        }
        // The boolean is_new_visitor has its own tag 5 between the ints. Reading it back uses the
        // boolean overload, with the current value as the default.
        out.write(this.is_new_visitor, 5);
        out.write(this.visit_mod, 6);
        out.write(this.vip_flag, 7);
        out.write(this.vip_level, 8);
        out.write(this.is_annual_vip, 9);
        if (this.logo != null) {
            out.write(this.logo, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.nickname = in.readString(1, false);
        this.from = in.read(this.from, 2, false);
        this.vtime = in.read(this.vtime, 3, false);
        this.visit_info = in.readString(4, false);
        this.is_new_visitor = in.read(this.is_new_visitor, 5, false);
        this.visit_mod = in.read(this.visit_mod, 6, false);
        this.vip_flag = in.read(this.vip_flag, 7, false);
        this.vip_level = in.read(this.vip_level, 8, false);
        this.is_annual_vip = in.read(this.is_annual_vip, 9, false);
        this.logo = in.readString(10, false);
    }
}
