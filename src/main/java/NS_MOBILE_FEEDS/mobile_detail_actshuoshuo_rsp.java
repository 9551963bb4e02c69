/*
 * A response holding a list of s_user, a boolean require_img and three strings under JCE tags 0 to
 * 4. writeTo skips the list and any null string but always writes the boolean; readFrom decodes
 * the same tags in the same order.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class mobile_detail_actshuoshuo_rsp extends JceStruct {
    /**
     * One-element template so in.read knows tag 0 is a list of s_user; the decoded list is stored
     * in close_fri.
     */
    static ArrayList<s_user> cache_close_fri = new ArrayList<s_user>();
    static {
        cache_close_fri.add(new s_user());
    }

    public ArrayList<s_user> close_fri;
    public boolean require_img;
    public String act_content = "";
    public String act_content_after = "";
    public String no_img_tips = "";

    public mobile_detail_actshuoshuo_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.close_fri != null) {
            out.write(this.close_fri, 0);
        }
        out.write(this.require_img, 1);
        if (this.act_content != null) {
            out.write(this.act_content, 2);
        }
        if (this.act_content_after != null) {
            out.write(this.act_content_after, 3);
        }
        if (this.no_img_tips != null) {
            out.write(this.no_img_tips, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.close_fri = (ArrayList<s_user>) in.read(cache_close_fri, 0, false);
        // require_img's current value is the default, so an absent tag 1 leaves it as it was.
        this.require_img = in.read(this.require_img, 1, false);
        this.act_content = in.readString(2, false);
        this.act_content_after = in.readString(3, false);
        this.no_img_tips = in.readString(4, false);
    }
}
