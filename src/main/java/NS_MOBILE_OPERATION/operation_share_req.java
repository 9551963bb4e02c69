/*
 * Holds a share request's fields and moves them to and from a JCE tagged stream. writeTo puts each
 * field under a fixed tag from 0 to 7, and readFrom reads the same tags back, so the two methods
 * must keep the same numbering. uin and appid are always written. The four strings, the image list
 * and the map are written only when they are non-null, so a null field leaves its tag out of the
 * stream.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares a page into one's own space with words: its link, title, summary and pictures, under the
 * app that shares it.
 */
public final class operation_share_req extends JceStruct {
    /**
     * These are type templates for readFrom. The single seeded element (an empty string, or the
     * entry 0 to empty string) tells the reader the element, key and value types held at tags 6
     * and 7. Every instance shares them.
     */
    static ArrayList<String> cache_images = new ArrayList<String>();
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_images.add("");
        cache_busi_param.put(0, "");
    }

    public long uin;
    public int appid;
    public String url = "";
    public String title = "";
    public String summary = "";
    public String content = "";
    public ArrayList<String> images;
    public Map<Integer, String> busi_param;

    public operation_share_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.appid, 1);
        if (this.url != null) {
            out.write(this.url, 2);
        }
        if (this.title != null) {
            out.write(this.title, 3);
        }
        if (this.summary != null) {
            out.write(this.summary, 4);
        }
        if (this.content != null) {
            out.write(this.content, 5);
        }
        if (this.images != null) {
            out.write(this.images, 6);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Every tag is read as optional. For numbers the current value is passed as the default,
        // so a missing tag leaves uin and appid as they were.
        this.uin = in.read(this.uin, 0, false);
        this.appid = in.read(this.appid, 1, false);
        this.url = in.readString(2, false);
        this.title = in.readString(3, false);
        this.summary = in.readString(4, false);
        this.content = in.readString(5, false);
        this.images = (ArrayList<String>) in.read(cache_images, 6, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 7, false);
    }
}
