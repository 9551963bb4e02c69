/*
 * Encodes seven fields under tags 0 to 6, laid out like the delete-comment request except that
 * content takes tag 5. writeTo skips each null string and a null busi_param, and readFrom reads
 * every tag as optional, in rising order.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards a feed to one's own space with words: the feed's ugc key, owner, app and cell.
 */
public final class operation_forward_req extends JceStruct {
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        // A placeholder whose only job is to show the reader the Integer and String types of
        // busi_param.
        cache_busi_param.put(0, "");
    }

    public long uin;
    public String ugckey = "";
    public long ownuin;
    public int appid;
    public String srcId = "";
    public String content = "";
    public Map<Integer, String> busi_param;

    public operation_forward_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.ugckey != null) {
            out.write(this.ugckey, 1);
        }
        out.write(this.ownuin, 2);
        out.write(this.appid, 3);
        if (this.srcId != null) {
            out.write(this.srcId, 4);
        }
        if (this.content != null) {
            // content is written even when empty; only null drops tag 5, so an empty string and
            // null differ on the wire.
            out.write(this.content, 5);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.ugckey = in.readString(1, false);
        this.ownuin = in.read(this.ownuin, 2, false);
        this.appid = in.read(this.appid, 3, false);
        this.srcId = in.readString(4, false);
        this.content = in.readString(5, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 6, false);
    }
}
