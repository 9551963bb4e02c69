/*
 * Carries nine fields across JCE tags 0 to 8: two int cover sizes, five strings, a
 * string-to-string map and an int type. The fields are tagged in the alphabetical order of their
 * names, so coverWidth sits at tag 2, between coverUrl and element. The ints always go out; the
 * strings and the map go out only when non-null.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class event_card_type extends JceStruct {
    /**
     * The one entry, empty string to empty string, tells readFrom the key and value types of
     * element at tag 3.
     */
    static Map<String, String> cache_element = new HashMap<String, String>();
    static {
        cache_element.put("", "");
    }

    public int coverHeight;
    public String coverUrl = "";
    public int coverWidth;
    public Map<String, String> element;
    public String h5Url = "";
    public String headUrl = "";
    public String subtitle = "";
    public String summery = "";
    public int type;

    public event_card_type() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.coverHeight, 0);
        if (this.coverUrl != null) {
            out.write(this.coverUrl, 1);
        }
        out.write(this.coverWidth, 2);
        if (this.element != null) {
            out.write(this.element, 3);
        }
        if (this.h5Url != null) {
            out.write(this.h5Url, 4);
        }
        if (this.headUrl != null) {
            out.write(this.headUrl, 5);
        }
        if (this.subtitle != null) {
            out.write(this.subtitle, 6);
        }
        if (this.summery != null) {
            out.write(this.summery, 7);
        }
        out.write(this.type, 8);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Numeric reads pass the current values as their defaults, so a missing coverHeight,
        // coverWidth or type tag keeps whatever the object held.
        this.coverHeight = in.read(this.coverHeight, 0, false);
        this.coverUrl = in.readString(1, false);
        this.coverWidth = in.read(this.coverWidth, 2, false);
        this.element = (Map<String, String>) in.read(cache_element, 3, false);
        this.h5Url = in.readString(4, false);
        this.headUrl = in.readString(5, false);
        this.subtitle = in.readString(6, false);
        this.summery = in.readString(7, false);
        this.type = in.read(this.type, 8, false);
    }
}
