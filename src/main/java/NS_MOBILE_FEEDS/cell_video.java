/*
 * Describes one video as a JCE struct: two strings, a map of s_picurl keyed by integer, a long and
 * two ints under tags 0 to 5. writeTo and readFrom walk the tags in the same order; object fields
 * are skipped when null, while the three numbers are always written.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class cell_video extends JceStruct {
    /**
     * Type template for in.read: its single entry (key 0, an empty s_picurl) shows the decoder the
     * map's key and value types.
     */
    static Map<Integer, s_picurl> cache_coverurl = new HashMap<Integer, s_picurl>();
    static {
        cache_coverurl.put(0, new s_picurl());
    }

    public String videoid = "";
    public String videourl = "";
    public Map<Integer, s_picurl> coverurl;
    public long videotime;
    public int width;
    public int height;

    public cell_video() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.videoid != null) {
            out.write(this.videoid, 0);
        }
        if (this.videourl != null) {
            out.write(this.videourl, 1);
        }
        if (this.coverurl != null) {
            out.write(this.coverurl, 2);
        }
        out.write(this.videotime, 3);
        out.write(this.width, 4);
        out.write(this.height, 5);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.videoid = in.readString(0, false);
        this.videourl = in.readString(1, false);
        this.coverurl = (Map<Integer, s_picurl>) in.read(cache_coverurl, 2, false);
        this.videotime = in.read(this.videotime, 3, false);
        this.width = in.read(this.width, 4, false);
        this.height = in.read(this.height, 5, false);
    }
}
