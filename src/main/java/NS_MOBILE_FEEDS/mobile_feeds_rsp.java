/*
 * A feed-list response as a JCE struct with seven tags: hasmore, a list of single_feed,
 * attach_info, an s_event_tag, an s_join_list, an int event_tag_opmask and a timeline map. writeTo
 * emits tags 0 to 6 in order, skipping null object fields, and readFrom decodes them in the same
 * order.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class mobile_feeds_rsp extends JceStruct {
    /**
     * Prototypes for in.read, one per non-primitive tag; each only fixes the type the decoder
     * builds, and decoded values go to the instance fields.
     */
    static ArrayList<single_feed> cache_all_feeds_data = new ArrayList<single_feed>();
    static {
        cache_all_feeds_data.add(new single_feed());
    }
    static s_event_tag cache_event_tag = new s_event_tag();
    static s_join_list cache_join_list = new s_join_list();
    /**
     * A map template whose single entry, 0 mapped to a list holding 0, tells the decoder both
     * levels: Integer keys and lists of Integer values.
     */
    static Map<Integer, ArrayList<Integer>> cache_timeline = new HashMap<Integer, ArrayList<Integer>>();
    static {
        ArrayList<Integer> months = new ArrayList<Integer>();
        months.add(0);
        cache_timeline.put(0, months);
    }

    public int hasmore;
    public ArrayList<single_feed> all_feeds_data;
    public String attach_info = "";
    /** An event tag's page: the tag, who joined it, and what the page may do (operatemask bits). */
    public s_event_tag event_tag;
    public s_join_list join_list;
    public int event_tag_opmask;
    /** A space's list: each year (key) with feeds, and its months with feeds, newest first. */
    public Map<Integer, ArrayList<Integer>> timeline;

    public mobile_feeds_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.hasmore, 0);
        if (this.all_feeds_data != null) {
            out.write(this.all_feeds_data, 1);
        }
        if (this.attach_info != null) {
            out.write(this.attach_info, 2);
        }
        if (this.event_tag != null) {
            out.write(this.event_tag, 3);
        }
        if (this.join_list != null) {
            out.write(this.join_list, 4);
        }
        // event_tag_opmask is written as tag 5 even when 0, between the optional join_list and
        // timeline.
        out.write(this.event_tag_opmask, 5);
        if (this.timeline != null) {
            out.write(this.timeline, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.hasmore = in.read(this.hasmore, 0, false);
        this.all_feeds_data = (ArrayList<single_feed>) in.read(cache_all_feeds_data, 1, false);
        this.attach_info = in.readString(2, false);
        this.event_tag = (s_event_tag) in.read(cache_event_tag, 3, false);
        this.join_list = (s_join_list) in.read(cache_join_list, 4, false);
        this.event_tag_opmask = in.read(this.event_tag_opmask, 5, false);
        this.timeline = (Map<Integer, ArrayList<Integer>>) in.read(cache_timeline, 6, false);
    }
}
