/*
 * Holds ten user fields under tags 0 to 9, and the tags follow the field order. writeTo always
 * emits the eight primitives and skips nickname and visit_info when they are null. readFrom takes
 * all ten back in the same order, each as an optional tag.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_user extends JceStruct {
    public int from;
    public int is_annual_vip;
    public boolean is_new_visitor;
    public String nickname = "";
    public long uin;
    public int vip_flag;
    public int vip_level;
    public String visit_info = "";
    public int visit_mod;
    public long vtime;

    public s_user() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Tag numbers, not the order of declarations, tie each field to its place in the stream.
        // Renaming or reordering fields does no harm, but changing a tag breaks the decoding of
        // existing data.
        out.write(this.from, 0);
        out.write(this.is_annual_vip, 1);
        out.write(this.is_new_visitor, 2);
        if (this.nickname != null) {
            out.write(this.nickname, 3);
        }
        out.write(this.uin, 4);
        out.write(this.vip_flag, 5);
        out.write(this.vip_level, 6);
        if (this.visit_info != null) {
            out.write(this.visit_info, 7);
        }
        out.write(this.visit_mod, 8);
        out.write(this.vtime, 9);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Each numeric read passes the field itself as its fallback. So when readFrom runs on a
        // reused object, an absent tag leaves the earlier value there, not zero.
        this.from = in.read(this.from, 0, false);
        this.is_annual_vip = in.read(this.is_annual_vip, 1, false);
        this.is_new_visitor = in.read(this.is_new_visitor, 2, false);
        this.nickname = in.readString(3, false);
        this.uin = in.read(this.uin, 4, false);
        this.vip_flag = in.read(this.vip_flag, 5, false);
        this.vip_level = in.read(this.vip_level, 6, false);
        this.visit_info = in.readString(7, false);
        this.visit_mod = in.read(this.visit_mod, 8, false);
        this.vtime = in.read(this.vtime, 9, false);
    }
}
