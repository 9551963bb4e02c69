package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one page of a feed list: a refresh (refresh_type 1) or the page after attach_info
 * (refresh_type 2), count feeds at most; with event_tag ("uin_time_title"), the feeds that joined
 * that tag; with timeline_time (seconds), a space's feeds older (get_method 1) or newer (2) than it;
 * busi_param carries the business parameters of the feed the suggested list follows; tlv_attach_info,
 * when set, the page position in its TLV form.
 */
public final class mobile_feeds_req extends JceStruct {
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }

    public int refresh_type;
    public String attach_info = "";
    public int count;
    public long owner_uin;
    public int relation_type;
    public String search_key = "";
    public int search_type;
    public String feed_infos = "";
    public String device_info = "";
    public boolean force_refresh;
    public String event_tag = "";
    public long timeline_time;
    public int get_method;
    public Map<Integer, String> busi_param;
    public byte[] tlv_attach_info;

    public mobile_feeds_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.refresh_type, 0);
        if (this.attach_info != null) {
            out.write(this.attach_info, 1);
        }
        out.write(this.count, 2);
        out.write(this.owner_uin, 3);
        out.write(this.relation_type, 4);
        if (this.search_key != null) {
            out.write(this.search_key, 5);
        }
        out.write(this.search_type, 6);
        if (this.feed_infos != null) {
            out.write(this.feed_infos, 7);
        }
        if (this.device_info != null) {
            out.write(this.device_info, 8);
        }
        out.write(this.force_refresh, 9);
        if (this.event_tag != null) {
            out.write(this.event_tag, 10);
        }
        out.write(this.timeline_time, 11);
        out.write(this.get_method, 12);
        if (this.busi_param != null) {
            out.write(this.busi_param, 13);
        }
        if (this.tlv_attach_info != null) {
            out.write(this.tlv_attach_info, 14);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.refresh_type = in.read(this.refresh_type, 0, false);
        this.attach_info = in.readString(1, false);
        this.count = in.read(this.count, 2, false);
        this.owner_uin = in.read(this.owner_uin, 3, false);
        this.relation_type = in.read(this.relation_type, 4, false);
        this.search_key = in.readString(5, false);
        this.search_type = in.read(this.search_type, 6, false);
        this.feed_infos = in.readString(7, false);
        this.device_info = in.readString(8, false);
        this.force_refresh = in.read(this.force_refresh, 9, false);
        this.event_tag = in.readString(10, false);
        this.timeline_time = in.read(this.timeline_time, 11, false);
        this.get_method = in.read(this.get_method, 12, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 13, false);
        this.tlv_attach_info = in.read(this.tlv_attach_info, 14, false);
    }
}
