/*
 * Bundles two int rights values, a map from Integer to the NS_MOBILE_FEEDS s_picurl and four
 * strings, encoded at tags 0 to 6 in field order. The ints are always written, while the map and
 * the strings are written only when non-null. readFrom reads each tag back in the same order,
 * passing the ints their current values as defaults.
 */
package NS_MOBILE_PHOTO;

import NS_MOBILE_FEEDS.s_picurl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class s_outshare extends JceStruct {
    /**
     * Decoding template for photourl at tag 1: key 0 with a blank s_picurl tells the decoder both
     * element types.
     */
    static Map<Integer, s_picurl> cache_photourl = new HashMap<Integer, s_picurl>();
    static {
        cache_photourl.put(0, new s_picurl());
    }

    public int album_right;
    public Map<Integer, s_picurl> photourl;
    public String qq_url = "";
    public int space_right;
    public String summary = "";
    public String title = "";
    public String weixin_url = "";

    public s_outshare() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.album_right, 0);
        if (this.photourl != null) {
            out.write(this.photourl, 1);
        }
        if (this.qq_url != null) {
            out.write(this.qq_url, 2);
        }
        out.write(this.space_right, 3);
        if (this.summary != null) {
            out.write(this.summary, 4);
        }
        if (this.title != null) {
            out.write(this.title, 5);
        }
        if (this.weixin_url != null) {
            out.write(this.weixin_url, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.album_right = in.read(this.album_right, 0, false);
        // The cast is unchecked; it holds as long as tag 1 carries Integer keys and s_picurl
        // values like the template.
        this.photourl = (Map<Integer, s_picurl>) in.read(cache_photourl, 1, false);
        this.qq_url = in.readString(2, false);
        this.space_right = in.read(this.space_right, 3, false);
        this.summary = in.readString(4, false);
        this.title = in.readString(5, false);
        this.weixin_url = in.readString(6, false);
    }
}
