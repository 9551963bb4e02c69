/*
 * Encodes twelve fields under tags 0 to 11: strings, two string lists, priv, two long times,
 * source and a flag. writeTo always emits the five primitives, and emits each string or list only
 * when it is not null. readFrom reads all twelve back in rising tag order, as optional tags. The
 * two static lists each hold one empty string, so the reader knows the element type of tags 1 and
 * 3.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class operation_publishmood_req extends JceStruct {
    static ArrayList<String> cache_pic_urls = new ArrayList<String>();
    static ArrayList<String> cache_priv_uins = new ArrayList<String>();
    static {
        cache_pic_urls.add("");
        cache_priv_uins.add("");
    }

    public String content = "";
    /**
     * pic_urls and priv_uins start null. A null list drops its tag, while an empty list is sent
     * with zero elements.
     */
    public ArrayList<String> pic_urls;
    public int priv;
    public ArrayList<String> priv_uins;
    public String poi_name = "";
    public String event_tag = "";
    public String event_tag_pic = "";
    /**
     * busi_param here is a single string, not the int-to-string map that the other operation
     * requests use.
     */
    public String busi_param = "";
    public long publish_time;
    public long delete_time;
    public int source;
    public boolean sync_weibo;

    public operation_publishmood_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.content != null) {
            out.write(this.content, 0);
        }
        if (this.pic_urls != null) {
            out.write(this.pic_urls, 1);
        }
        out.write(this.priv, 2);
        if (this.priv_uins != null) {
            out.write(this.priv_uins, 3);
        }
        if (this.poi_name != null) {
            out.write(this.poi_name, 4);
        }
        if (this.event_tag != null) {
            out.write(this.event_tag, 5);
        }
        if (this.event_tag_pic != null) {
            out.write(this.event_tag_pic, 6);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 7);
        }
        // publish_time and delete_time are always written, so if left at 0 they still go out as 0,
        // which the reader can't tell from an absent tag.
        out.write(this.publish_time, 8);
        out.write(this.delete_time, 9);
        out.write(this.source, 10);
        // sync_weibo is written under tag 11 every time, so false is sent, not omitted.
        out.write(this.sync_weibo, 11);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.content = in.readString(0, false);
        this.pic_urls = (ArrayList<String>) in.read(cache_pic_urls, 1, false);
        this.priv = in.read(this.priv, 2, false);
        this.priv_uins = (ArrayList<String>) in.read(cache_priv_uins, 3, false);
        this.poi_name = in.readString(4, false);
        this.event_tag = in.readString(5, false);
        this.event_tag_pic = in.readString(6, false);
        this.busi_param = in.readString(7, false);
        this.publish_time = in.read(this.publish_time, 8, false);
        this.delete_time = in.read(this.delete_time, 9, false);
        this.source = in.read(this.source, 10, false);
        this.sync_weibo = in.read(this.sync_weibo, 11, false);
    }
}
