/*
 * Holds an attach_info string, two maps, an int hasmore and a list of single_feed entries under
 * JCE tags 0 to 4; writeTo and readFrom must agree on those tags.
 */
package NS_MOBILE_VIDEO;

import NS_MOBILE_FEEDS.single_feed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class get_video_float_layer_rsp extends JceStruct {
    /**
     * Three static templates follow, one per collection field; each holds a single sample so the
     * decoder knows the element type, or the key and value types.
     */
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }
    /**
     * The sample single_feed makes tag 3 decode into single_feed objects, each read through that
     * class's own readFrom.
     */
    static ArrayList<single_feed> cache_all_videolist_data = new ArrayList<single_feed>();
    static {
        cache_all_videolist_data.add(new single_feed());
    }
    static Map<String, String> cache_extend_info = new HashMap<String, String>();
    static {
        cache_extend_info.put("", "");
    }

    public String attach_info = "";
    public Map<Integer, String> busi_param;
    public int hasmore;
    public ArrayList<single_feed> all_videolist_data;
    public Map<String, String> extend_info;

    public get_video_float_layer_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.attach_info != null) {
            out.write(this.attach_info, 0);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 1);
        }
        // hasmore is a primitive, so it is written on every call, as 0 when unset.
        out.write(this.hasmore, 2);
        if (this.all_videolist_data != null) {
            out.write(this.all_videolist_data, 3);
        }
        if (this.extend_info != null) {
            out.write(this.extend_info, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.attach_info = in.readString(0, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 1, false);
        this.hasmore = in.read(this.hasmore, 2, false);
        this.all_videolist_data = (ArrayList<single_feed>) in.read(cache_all_videolist_data, 3, false);
        this.extend_info = (Map<String, String>) in.read(cache_extend_info, 4, false);
    }
}
