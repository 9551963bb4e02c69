/*
 * Encodes a feed-detail request as a JCE struct with nine tags: owner_uin, appid, cellid, subid,
 * refresh_type, attach_info, count and two maps. writeTo emits them in tag order 0 to 8 and
 * readFrom decodes the same order, with every tag optional on read.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one feed's detail (refresh_type 1) or the next page of its comments (2, after the
 * attach info): the feed's owner, app, cell and sub id, how many comments a page holds.
 */
public final class mobile_detail_req extends JceStruct {
    /**
     * Map templates for in.read: each holds one placeholder entry (0 to empty string, empty to
     * empty) so the decoder knows the key and value types of tags 7 and 8.
     */
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static Map<String, String> cache_extend_info = new HashMap<String, String>();
    static {
        cache_busi_param.put(0, "");
        cache_extend_info.put("", "");
    }

    public long owner_uin;
    public int appid;
    public String cellid = "";
    public String subid = "";
    public int refresh_type;
    public String attach_info = "";
    public int count;
    public Map<Integer, String> busi_param;
    public Map<String, String> extend_info;

    public mobile_detail_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Numbers are always written; with cellid and both maps null, writeTo emits tags 0, 1, 3,
        // 4, 5 and 6 only, and readFrom still succeeds because no read is required.
        out.write(this.owner_uin, 0);
        out.write(this.appid, 1);
        if (this.cellid != null) {
            out.write(this.cellid, 2);
        }
        if (this.subid != null) {
            out.write(this.subid, 3);
        }
        out.write(this.refresh_type, 4);
        if (this.attach_info != null) {
            out.write(this.attach_info, 5);
        }
        out.write(this.count, 6);
        if (this.busi_param != null) {
            out.write(this.busi_param, 7);
        }
        if (this.extend_info != null) {
            out.write(this.extend_info, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.owner_uin = in.read(this.owner_uin, 0, false);
        this.appid = in.read(this.appid, 1, false);
        this.cellid = in.readString(2, false);
        this.subid = in.readString(3, false);
        this.refresh_type = in.read(this.refresh_type, 4, false);
        this.attach_info = in.readString(5, false);
        this.count = in.read(this.count, 6, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 7, false);
        this.extend_info = (Map<String, String>) in.read(cache_extend_info, 8, false);
    }
}
