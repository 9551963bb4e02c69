/*
 * A request as a JCE struct: a long uin, a list of feeds_context_info, an Integer-to-String map
 * and a String-to-String map, tags 0 to 3. The four-argument constructor fills every field;
 * writeTo always sends uin and skips null collections, and readFrom reads tags 0 to 3 as optional.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class mobile_video_layer_adv_req extends JceStruct {
    /**
     * Templates for in.read: one default feeds_context_info and one placeholder entry per map fix
     * each tag's element, key and value types.
     */
    static ArrayList<feeds_context_info> cache_vids = new ArrayList<feeds_context_info>();
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static Map<String, String> cache_mapExt = new HashMap<String, String>();
    static {
        cache_vids.add(new feeds_context_info());
        cache_busi_param.put(0, "");
        cache_mapExt.put("", "");
    }

    public long uin;
    public ArrayList<feeds_context_info> vids;
    public Map<Integer, String> busi_param;
    public Map<String, String> mapExt;

    public mobile_video_layer_adv_req() {
    }

    /**
     * Collections are assigned as passed, not copied here, so a caller's later change to them
     * shows up in the next writeTo.
     */
    public mobile_video_layer_adv_req(long uin, ArrayList<feeds_context_info> vids, Map<Integer, String> busi_param, Map<String, String> mapExt) {
        this.uin = uin;
        this.vids = vids;
        this.busi_param = busi_param;
        this.mapExt = mapExt;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.vids != null) {
            out.write(this.vids, 1);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 2);
        }
        if (this.mapExt != null) {
            out.write(this.mapExt, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.vids = (ArrayList<feeds_context_info>) in.read(cache_vids, 1, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 2, false);
        this.mapExt = (Map<String, String>) in.read(cache_mapExt, 3, false);
    }
}
