/*
 * A response as a JCE struct: two lists of single_feed (tags 0 and 1) and a String-to-String map
 * (tag 2), all optional. writeTo skips whichever is null and readFrom decodes each with its own
 * prototype.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class mobile_video_layer_adv_rsp extends JceStruct {
    /**
     * Each list template holds one default single_feed so in.read knows the element type; the two
     * are separate objects though they describe the same type.
     */
    static ArrayList<single_feed> cache_all_pop_adv = new ArrayList<single_feed>();
    static {
        cache_all_pop_adv.add(new single_feed());
    }
    static ArrayList<single_feed> cache_all_premovie_adv = new ArrayList<single_feed>();
    static {
        cache_all_premovie_adv.add(new single_feed());
    }
    /**
     * The placeholder entry fixes String keys and values for tag 2.
     */
    static Map<String, String> cache_mapExt = new HashMap<String, String>();
    static {
        cache_mapExt.put("", "");
    }

    public ArrayList<single_feed> all_pop_adv;
    public ArrayList<single_feed> all_premovie_adv;
    public Map<String, String> mapExt;

    public mobile_video_layer_adv_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.all_pop_adv != null) {
            out.write(this.all_pop_adv, 0);
        }
        if (this.all_premovie_adv != null) {
            out.write(this.all_premovie_adv, 1);
        }
        if (this.mapExt != null) {
            out.write(this.mapExt, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.all_pop_adv = (ArrayList<single_feed>) in.read(cache_all_pop_adv, 0, false);
        this.all_premovie_adv = (ArrayList<single_feed>) in.read(cache_all_premovie_adv, 1, false);
        this.mapExt = (Map<String, String>) in.read(cache_mapExt, 2, false);
    }
}
