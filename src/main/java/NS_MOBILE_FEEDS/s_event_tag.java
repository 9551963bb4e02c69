/*
 * Carries one event tag of a feed as a JCE struct: text fields, two picture URLs, two share
 * fields, an account number and a time. writeTo and readFrom move the fields to and from the
 * stream. Each field has a fixed tag from 0 to 9. Both methods must give a field the same tag, or
 * data written by one side lands in the wrong field on the other.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_event_tag extends JceStruct {
    public String id = "";
    public String title = "";
    public String show_txt = "";
    public String join_desc = "";
    public int join_truncate_num;
    public String pic_url = "";
    public long uin;
    public long time;
    public String share_url = "";
    public String share_pic_url = "";

    public s_event_tag() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // String fields start as "", so a tag is left out only when a caller has set the field to
        // null.
        if (this.id != null) {
            out.write(this.id, 0);
        }
        if (this.title != null) {
            out.write(this.title, 1);
        }
        if (this.show_txt != null) {
            out.write(this.show_txt, 2);
        }
        if (this.join_desc != null) {
            out.write(this.join_desc, 3);
        }
        // Numbers have no null check and are always written, zero included.
        out.write(this.join_truncate_num, 4);
        if (this.pic_url != null) {
            out.write(this.pic_url, 5);
        }
        out.write(this.uin, 6);
        out.write(this.time, 7);
        if (this.share_url != null) {
            out.write(this.share_url, 8);
        }
        if (this.share_pic_url != null) {
            out.write(this.share_pic_url, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.id = in.readString(0, false);
        this.title = in.readString(1, false);
        this.show_txt = in.readString(2, false);
        this.join_desc = in.readString(3, false);
        this.join_truncate_num = in.read(this.join_truncate_num, 4, false);
        this.pic_url = in.readString(5, false);
        this.uin = in.read(this.uin, 6, false);
        this.time = in.read(this.time, 7, false);
        this.share_url = in.readString(8, false);
        this.share_pic_url = in.readString(9, false);
    }
}
