/*
 * Carries four fields across JCE tags 0 to 3: two strings, a long owner, and a map from int to
 * s_picurl. owner is always written; the strings and the map are written only when non-null.
 */
package NS_MOBILE_PHOTO;

import NS_MOBILE_FEEDS.s_picurl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class event_cloud_photo extends JceStruct {
    /**
     * The single entry, 0 to a blank s_picurl, tells readFrom the key and value types of specUrls
     * at tag 3.
     */
    static Map<Integer, s_picurl> cache_specUrls = new HashMap<Integer, s_picurl>();
    static {
        cache_specUrls.put(0, new s_picurl());
    }

    public String albumid = "";
    public String lloc = "";
    public long owner;
    public Map<Integer, s_picurl> specUrls;

    public event_cloud_photo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
        if (this.lloc != null) {
            out.write(this.lloc, 1);
        }
        out.write(this.owner, 2);
        if (this.specUrls != null) {
            out.write(this.specUrls, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.albumid = in.readString(0, false);
        this.lloc = in.readString(1, false);
        this.owner = in.read(this.owner, 2, false);
        this.specUrls = (Map<Integer, s_picurl>) in.read(cache_specUrls, 3, false);
    }
}
