package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class mobile_feeds_rsp extends JceStruct {
    static ArrayList<single_feed> cache_all_feeds_data = new ArrayList<single_feed>();
    static {
        cache_all_feeds_data.add(new single_feed());
    }

    public int hasmore;
    public ArrayList<single_feed> all_feeds_data;
    public String attach_info = "";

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
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.hasmore = in.read(this.hasmore, 0, false);
        this.all_feeds_data = (ArrayList<single_feed>) in.read(cache_all_feeds_data, 1, false);
        this.attach_info = in.readString(2, false);
    }
}
