/*
 * Carries a response made of a list of event_group at tag 0, an int reset at tag 1 and a
 * start_cardid string at tag 2. groups and start_cardid are written only when non-null, while
 * reset is always written.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class event_card_rsp extends JceStruct {
    /**
     * One blank event_group tells readFrom the element type of the list at tag 0.
     */
    static ArrayList<event_group> cache_groups = new ArrayList<event_group>();
    static {
        cache_groups.add(new event_group());
    }

    public ArrayList<event_group> groups;
    public int reset;
    public String start_cardid = "";

    public event_card_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.groups != null) {
            out.write(this.groups, 0);
        }
        out.write(this.reset, 1);
        if (this.start_cardid != null) {
            out.write(this.start_cardid, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.groups = (ArrayList<event_group>) in.read(cache_groups, 0, false);
        this.reset = in.read(this.reset, 1, false);
        this.start_cardid = in.readString(2, false);
    }
}
