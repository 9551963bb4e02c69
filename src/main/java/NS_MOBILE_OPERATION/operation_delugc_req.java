/*
 * Encodes five fields under tags 0 to 4: uin and appid always, and ugckey, srcId and busi_param
 * only when they are not null. readFrom reads them back in tag order, all of them optional. The
 * static map with its one placeholder entry gives the reader the Integer-to-String types of
 * busi_param.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a feed (a ugc) of its owner: its ugc key, app and cell (srcId).
 */
public final class operation_delugc_req extends JceStruct {
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }

    public long uin;
    public String ugckey = "";
    public int appid;
    public String srcId = "";
    public Map<Integer, String> busi_param;

    public operation_delugc_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.ugckey != null) {
            out.write(this.ugckey, 1);
        }
        out.write(this.appid, 2);
        if (this.srcId != null) {
            out.write(this.srcId, 3);
        }
        if (this.busi_param != null) {
            // busi_param starts null, so unless a caller sets it, tag 4 is left out entirely.
            out.write(this.busi_param, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.ugckey = in.readString(1, false);
        this.appid = in.read(this.appid, 2, false);
        this.srcId = in.readString(3, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 4, false);
    }
}
