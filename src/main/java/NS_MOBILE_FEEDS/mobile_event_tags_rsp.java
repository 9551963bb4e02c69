/*
 * A response with one optional list of s_event_tag under JCE tag 0.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class mobile_event_tags_rsp extends JceStruct {
    /**
     * One-element template that tells in.read the list's element type; the decoded list goes to
     * tags, not into this shared list.
     */
    static ArrayList<s_event_tag> cache_tags = new ArrayList<s_event_tag>();
    static {
        cache_tags.add(new s_event_tag());
    }

    public ArrayList<s_event_tag> tags;

    public mobile_event_tags_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.tags != null) {
            out.write(this.tags, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.tags = (ArrayList<s_event_tag>) in.read(cache_tags, 0, false);
    }
}
