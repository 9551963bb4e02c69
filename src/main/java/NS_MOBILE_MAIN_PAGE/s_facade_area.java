/*
 * Encodes one area as fourteen fields under tags 0 to 13, in declaration order. writeTo skips only
 * the four strings, and only when they are null; readFrom reads every tag as optional, in the same
 * rising order. The struct travels inside the area list of s_facade, which decodes each element
 * through this readFrom.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One area of a decoration: its kind, place and size (thousandths of the decoration), link, text look and picture. */
public final class s_facade_area extends JceStruct {
    public int index_id;
    public int type;
    public String schema = "";
    /**
     * In thousandths, as the class note says: a value of 500 is half of the decoration and 1000 is
     * all of it.
     */
    public int xp;
    public int yp;
    public int wp;
    public int hp;
    public String text = "";
    public String default_text = "";
    public int text_color;
    public int text_color_click;
    public int font_size;
    public int content_style;
    public String image_url = "";

    public s_facade_area() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.index_id, 0);
        out.write(this.type, 1);
        if (this.schema != null) {
            out.write(this.schema, 2);
        }
        // The four position numbers are always written, so a default 0 goes out as a real value.
        // The reading side can't tell it from an absent tag, which also leaves 0.
        out.write(this.xp, 3);
        out.write(this.yp, 4);
        out.write(this.wp, 5);
        out.write(this.hp, 6);
        if (this.text != null) {
            out.write(this.text, 7);
        }
        if (this.default_text != null) {
            out.write(this.default_text, 8);
        }
        out.write(this.text_color, 9);
        out.write(this.text_color_click, 10);
        out.write(this.font_size, 11);
        out.write(this.content_style, 12);
        if (this.image_url != null) {
            out.write(this.image_url, 13);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.index_id = in.read(this.index_id, 0, false);
        this.type = in.read(this.type, 1, false);
        // readString takes no fallback value, unlike the int reads, which pass the field's current
        // value.
        this.schema = in.readString(2, false);
        this.xp = in.read(this.xp, 3, false);
        this.yp = in.read(this.yp, 4, false);
        this.wp = in.read(this.wp, 5, false);
        this.hp = in.read(this.hp, 6, false);
        this.text = in.readString(7, false);
        this.default_text = in.readString(8, false);
        this.text_color = in.read(this.text_color, 9, false);
        this.text_color_click = in.read(this.text_color_click, 10, false);
        this.font_size = in.read(this.font_size, 11, false);
        this.content_style = in.read(this.content_style, 12, false);
        // image_url has the last tag, so any added field must use tag 14 or higher on both sides
        // to keep existing streams decodable.
        this.image_url = in.readString(13, false);
    }
}
