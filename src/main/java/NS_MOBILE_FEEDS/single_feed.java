/*
 * Wraps one feed as a map from integer keys to raw byte arrays, plus a key string and a type
 * number, serialized under tags 0 to 2. The map's bytes are passed through without being parsed
 * here.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class single_feed extends JceStruct {
    /**
     * Shared template for reading tag 0; its one entry, a one-byte array, tells read that the
     * values are byte arrays.
     */
    static Map<Integer, byte[]> cache_singlefeed = new HashMap<Integer, byte[]>();
    static {
        cache_singlefeed.put(0, new byte[]{0});
    }

    public Map<Integer, byte[]> singlefeed;
    public String feedskey = "";
    public int feedstype;

    public single_feed() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.singlefeed != null) {
            out.write(this.singlefeed, 0);
        }
        if (this.feedskey != null) {
            out.write(this.feedskey, 1);
        }
        out.write(this.feedstype, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.singlefeed = (Map<Integer, byte[]>) in.read(cache_singlefeed, 0, false);
        this.feedskey = in.readString(1, false);
        this.feedstype = in.read(this.feedstype, 2, false);
    }
}
