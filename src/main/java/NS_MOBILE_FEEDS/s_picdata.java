/*
 * Holds one picture: a URL, a map of s_picurl entries keyed by an integer, and two location
 * strings, serialized under tags 0 to 3. Reading the map at tag 1 uses cache_picurl as the key and
 * value template.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class s_picdata extends JceStruct {
    /**
     * Shared static template whose entry, 0 mapped to an empty s_picurl, shows read the Integer
     * key and s_picurl value types; writeTo never sends it.
     */
    static Map<Integer, s_picurl> cache_picurl = new HashMap<Integer, s_picurl>();
    static {
        cache_picurl.put(0, new s_picurl());
    }

    public String url = "";
    public Map<Integer, s_picurl> picurl;
    public String lloc = "";
    public String sloc = "";

    public s_picdata() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.url != null) {
            out.write(this.url, 0);
        }
        if (this.picurl != null) {
            out.write(this.picurl, 1);
        }
        if (this.lloc != null) {
            out.write(this.lloc, 2);
        }
        if (this.sloc != null) {
            out.write(this.sloc, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.url = in.readString(0, false);
        this.picurl = (Map<Integer, s_picurl>) in.read(cache_picurl, 1, false);
        this.lloc = in.readString(2, false);
        this.sloc = in.readString(3, false);
    }
}
