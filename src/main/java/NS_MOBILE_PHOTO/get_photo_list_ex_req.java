/*
 * Encodes the request fields at tags 0 to 15 in declaration order. Ints and longs are always
 * written, and strings and the busi_param map are skipped when null. readFrom reads the same tags
 * in the same order and passes each numeric field's current value as its default, so a missing tag
 * leaves that field unchanged. need_left, need_right, lloc, seq, is_left, direct and pagesize are
 * independent fields that the code never checks against each other.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the photos around one photo of an album, as the picture viewer pages through them: the
 * album, the photo (key, place), which side(s) and how many, comment order, filter.
 */
public final class get_photo_list_ex_req extends JceStruct {
    /**
     * Type template for busi_param at tag 12; its one entry tells the decoder that keys are
     * Integer and values String.
     */
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }

    public long uin;
    public String albumid = "";
    public String albumname = "";
    /** 1: the photos before the given one are wanted; {@link #need_right}: those after. */
    public int need_left;
    public int need_right;
    public String lloc = "";
    public int seq;
    public int is_left;
    public int direct;
    public int pagesize;
    public int extra_flag;
    public String cmt_order = "";
    public Map<Integer, String> busi_param;
    public int filter;
    public String content = "";
    public long load_forward_timestamp;

    public get_photo_list_ex_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.albumid != null) {
            out.write(this.albumid, 1);
        }
        if (this.albumname != null) {
            out.write(this.albumname, 2);
        }
        // The two side flags go out back to back at tags 3 and 4, each written even when 0, so the
        // receiver always gets both.
        out.write(this.need_left, 3);
        out.write(this.need_right, 4);
        if (this.lloc != null) {
            out.write(this.lloc, 5);
        }
        out.write(this.seq, 6);
        out.write(this.is_left, 7);
        out.write(this.direct, 8);
        out.write(this.pagesize, 9);
        out.write(this.extra_flag, 10);
        if (this.cmt_order != null) {
            out.write(this.cmt_order, 11);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 12);
        }
        out.write(this.filter, 13);
        if (this.content != null) {
            out.write(this.content, 14);
        }
        // load_forward_timestamp is a long at tag 15, the highest tag here, so a new field needs a
        // tag above 15 to keep the existing tag numbers' meaning.
        out.write(this.load_forward_timestamp, 15);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.albumid = in.readString(1, false);
        this.albumname = in.readString(2, false);
        this.need_left = in.read(this.need_left, 3, false);
        this.need_right = in.read(this.need_right, 4, false);
        this.lloc = in.readString(5, false);
        this.seq = in.read(this.seq, 6, false);
        this.is_left = in.read(this.is_left, 7, false);
        this.direct = in.read(this.direct, 8, false);
        this.pagesize = in.read(this.pagesize, 9, false);
        this.extra_flag = in.read(this.extra_flag, 10, false);
        this.cmt_order = in.readString(11, false);
        // The unchecked cast relies on the peer encoding Integer keys and String values at tag 12,
        // the same types as cache_busi_param.
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 12, false);
        this.filter = in.read(this.filter, 13, false);
        this.content = in.readString(14, false);
        this.load_forward_timestamp = in.read(this.load_forward_timestamp, 15, false);
    }
}
