/*
 * Encodes seven fields under tags 0 to 6: uin, action, appid and like_type always, and the two
 * keys and busi_param only when they are not null. readFrom reads them back in rising tag order,
 * with none required. A static map with one placeholder entry tells the reader the key and value
 * types of busi_param.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes (action 0) or unlikes (action 1) a feed, named by its like keys (curkey, unikey) and its
 * app; busi_param carries the feed's business parameters.
 */
public final class operation_like_req extends JceStruct {
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }

    public long uin;
    public String curkey = "";
    public String unikey = "";
    /**
     * action defaults to 0, which the class note gives as a like, so a request built without
     * setting it asks for a like.
     */
    public int action;
    public int appid;
    public int like_type;
    public Map<Integer, String> busi_param;

    public operation_like_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.curkey != null) {
            out.write(this.curkey, 1);
        }
        if (this.unikey != null) {
            out.write(this.unikey, 2);
        }
        out.write(this.action, 3);
        out.write(this.appid, 4);
        out.write(this.like_type, 5);
        if (this.busi_param != null) {
            out.write(this.busi_param, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.curkey = in.readString(1, false);
        this.unikey = in.readString(2, false);
        this.action = in.read(this.action, 3, false);
        this.appid = in.read(this.appid, 4, false);
        this.like_type = in.read(this.like_type, 5, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 6, false);
    }
}
