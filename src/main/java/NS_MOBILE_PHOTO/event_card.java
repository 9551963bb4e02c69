/*
 * Carries one card across JCE tags 0 to 4: a string id, a string-to-string map, a list of
 * event_photo, an int type and a description. The object fields are written only when non-null,
 * and type is always written. readFrom reads all five tags as optional.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class event_card extends JceStruct {
    /**
     * The seeded entries give readFrom the key and value types of ext at tag 1 and the element
     * type of photos at tag 2. Every event_card shares them.
     */
    static Map<String, String> cache_ext = new HashMap<String, String>();
    static {
        cache_ext.put("", "");
    }
    static ArrayList<event_photo> cache_photos = new ArrayList<event_photo>();
    static {
        cache_photos.add(new event_photo());
    }

    public String cardid = "";
    public Map<String, String> ext;
    public ArrayList<event_photo> photos;
    public int type;
    public String desc = "";

    public event_card() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.cardid != null) {
            out.write(this.cardid, 0);
        }
        if (this.ext != null) {
            out.write(this.ext, 1);
        }
        if (this.photos != null) {
            out.write(this.photos, 2);
        }
        out.write(this.type, 3);
        if (this.desc != null) {
            out.write(this.desc, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.cardid = in.readString(0, false);
        this.ext = (Map<String, String>) in.read(cache_ext, 1, false);
        this.photos = (ArrayList<event_photo>) in.read(cache_photos, 2, false);
        this.type = in.read(this.type, 3, false);
        this.desc = in.readString(4, false);
    }
}
