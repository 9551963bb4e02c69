/*
 * A JCE struct of nine tags: action_detail, actiontype, four strings, two int report types and a
 * String-to-String map extend_info. writeTo always sends the ints and sends the strings or map
 * only when non-null; readFrom reads tags 0 to 8 in the same order, none required.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class s_droplist_option extends JceStruct {
    /**
     * Placeholder entry gives in.read the key and value types for tag 8; writeTo sends
     * extend_info, never this shared map.
     */
    static Map<String, String> cache_extend_info = new HashMap<String, String>();
    static {
        cache_extend_info.put("", "");
    }

    public int action_detail;
    public int actiontype;
    public String iconurl = "";
    public String jumpurl = "";
    public String optext = "";
    public String reportattach = "";
    public int reporttype;
    public int reporttypeV2;
    public Map<String, String> extend_info;

    public s_droplist_option() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.action_detail, 0);
        out.write(this.actiontype, 1);
        if (this.iconurl != null) {
            out.write(this.iconurl, 2);
        }
        if (this.jumpurl != null) {
            out.write(this.jumpurl, 3);
        }
        if (this.optext != null) {
            out.write(this.optext, 4);
        }
        if (this.reportattach != null) {
            out.write(this.reportattach, 5);
        }
        // reporttype and reporttypeV2 are separate ints at tags 6 and 7; both are sent even when
        // 0.
        out.write(this.reporttype, 6);
        out.write(this.reporttypeV2, 7);
        if (this.extend_info != null) {
            out.write(this.extend_info, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Int reads pass the current value as default, so a missing tag keeps it.
        this.action_detail = in.read(this.action_detail, 0, false);
        this.actiontype = in.read(this.actiontype, 1, false);
        this.iconurl = in.readString(2, false);
        this.jumpurl = in.readString(3, false);
        this.optext = in.readString(4, false);
        this.reportattach = in.readString(5, false);
        this.reporttype = in.read(this.reporttype, 6, false);
        this.reporttypeV2 = in.read(this.reporttypeV2, 7, false);
        this.extend_info = (Map<String, String>) in.read(cache_extend_info, 8, false);
    }
}
