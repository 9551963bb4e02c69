/*
 * One action record for JCE transport: an int action id, a long uin, an int value and an
 * Integer-to-String map of extras, bound to tags 0 to 3. The map is written only when it is
 * non-null.
 */
package ELABORATE_FEED_REPORT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class action_flow extends JceStruct {
    /**
     * Template map whose single placeholder entry gives the reader the Integer key and String
     * value types it needs to decode tag 3.
     */
    static Map<Integer, String> cache_extra_info = new HashMap<Integer, String>();
    static {
        cache_extra_info.put(0, "");
    }

    public int action_id;
    public long uin;
    public int value;
    public Map<Integer, String> extra_info;

    public action_flow() {
    }

    public action_flow(int action_id, long uin, int value, Map<Integer, String> extra_info) {
        this.action_id = action_id;
        this.uin = uin;
        this.value = value;
        this.extra_info = extra_info;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.action_id, 0);
        out.write(this.uin, 1);
        out.write(this.value, 2);
        if (this.extra_info != null) {
            out.write(this.extra_info, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.action_id = in.read(this.action_id, 0, false);
        this.uin = in.read(this.uin, 1, false);
        this.value = in.read(this.value, 2, false);
        // Unchecked cast: the reader returns an Object shaped after cache_extra_info.
        this.extra_info = (Map<Integer, String>) in.read(cache_extra_info, 3, false);
    }
}
