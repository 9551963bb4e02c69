/*
 * Encodes a comment request as eight fields under tags 0 to 7. writeTo always emits the three
 * numbers and isverified, and emits the three strings and busi_param only when they are not null.
 * readFrom reads the same tags in rising order, with none required. busi_param is an int-to-string
 * map, and the reader learns its types from the static template.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a comment to a feed: the feed's owner and app, its cell (srcId) and ugc key, the words,
 * and the business parameters the feed carries.
 */
public final class operation_addcomment_req extends JceStruct {
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        // The single entry, 0 mapped to an empty string, only shows the reader that keys are
        // Integer and values are String. writeTo sends busi_param, never this map, so the entry is
        // not a default parameter.
        cache_busi_param.put(0, "");
    }

    public long uin;
    public long ownuin;
    public int appid;
    public String srcId = "";
    public String content = "";
    public String ugckey = "";
    /**
     * isverified is an int, not a boolean, and it is always sent, so leaving it unset sends 0.
     */
    public int isverified;
    public Map<Integer, String> busi_param;

    public operation_addcomment_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.ownuin, 1);
        out.write(this.appid, 2);
        if (this.srcId != null) {
            out.write(this.srcId, 3);
        }
        if (this.content != null) {
            out.write(this.content, 4);
        }
        if (this.ugckey != null) {
            out.write(this.ugckey, 5);
        }
        out.write(this.isverified, 6);
        if (this.busi_param != null) {
            // An empty map is still written under tag 7; only a null one is left out.
            out.write(this.busi_param, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.ownuin = in.read(this.ownuin, 1, false);
        this.appid = in.read(this.appid, 2, false);
        this.srcId = in.readString(3, false);
        this.content = in.readString(4, false);
        this.ugckey = in.readString(5, false);
        this.isverified = in.read(this.isverified, 6, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 7, false);
    }
}
