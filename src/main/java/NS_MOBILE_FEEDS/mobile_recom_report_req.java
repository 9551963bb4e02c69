/*
 * Encodes a report as a JCE struct: uin, appid, a short source, scene, action_type, a string
 * extra_info and a list of strings, tags 0 to 6. It can be filled by the seven-argument
 * constructor and is written and read in the same tag order.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Tells the server what a user did with recommended friends (action type: added, closed, ...), the
 * card's report id and the friends (uins) it is about.
 */
public final class mobile_recom_report_req extends JceStruct {
    /**
     * List template whose one empty string tells in.read that tag 6 holds strings.
     */
    static ArrayList<String> cache_items = new ArrayList<String>();
    static {
        cache_items.add("");
    }

    public long uin;
    public int appid;
    public short source;
    public int scene;
    public int action_type;
    public String extra_info = "";
    public ArrayList<String> items;

    public mobile_recom_report_req() {
    }

    /**
     * Parameters actionType and extraInfo go to action_type and extra_info; items is stored as
     * passed, and null leaves tag 6 out.
     */
    public mobile_recom_report_req(long uin, int appid, short source, int scene, int actionType, String extraInfo, ArrayList<String> items) {
        this.uin = uin;
        this.appid = appid;
        this.source = source;
        this.scene = scene;
        this.action_type = actionType;
        this.extra_info = extraInfo;
        this.items = items;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.appid, 1);
        out.write(this.source, 2);
        out.write(this.scene, 3);
        out.write(this.action_type, 4);
        if (this.extra_info != null) {
            out.write(this.extra_info, 5);
        }
        if (this.items != null) {
            out.write(this.items, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.appid = in.read(this.appid, 1, false);
        // source is read with its current short value as default, keeping the short type on both
        // sides.
        this.source = in.read(this.source, 2, false);
        this.scene = in.read(this.scene, 3, false);
        this.action_type = in.read(this.action_type, 4, false);
        this.extra_info = in.readString(5, false);
        this.items = (ArrayList<String>) in.read(cache_items, 6, false);
    }
}
