/*
 * Request for one page of an album's photos. Scalars are always written, while the strings and the
 * busi_param map are written only when non-null, each at a fixed tag from 0 to 7 that readFrom
 * reads in the same order. The empty constructor serves decoding, and the full one builds a
 * request to send.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class get_photo_list_2_req extends JceStruct {
    /**
     * Type template for tag 7: its single entry, key 0 with an empty value, shows the decoder that
     * keys are Integer and values String.
     */
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }

    public long uin;
    public String albumid = "";
    /** The first photo asked for, and how many. */
    public int ps;
    public int pn;
    /** The answer to a question-protected album. */
    public String password = "";
    public String attach_info = "";
    public int sort_type;
    public Map<Integer, String> busi_param;

    public get_photo_list_2_req() {
    }

    /**
     * Stores the given references as they are, including busi_param, so later changes to the
     * caller's map show up in what writeTo sends.
     */
    public get_photo_list_2_req(long uin, String albumid, int ps, int pn, String password, String attach_info,
            int sort_type, Map<Integer, String> busi_param) {
        this.uin = uin;
        this.albumid = albumid;
        this.ps = ps;
        this.pn = pn;
        this.password = password;
        this.attach_info = attach_info;
        this.sort_type = sort_type;
        this.busi_param = busi_param;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.albumid != null) {
            out.write(this.albumid, 1);
        }
        out.write(this.ps, 2);
        out.write(this.pn, 3);
        if (this.password != null) {
            out.write(this.password, 4);
        }
        if (this.attach_info != null) {
            out.write(this.attach_info, 5);
        }
        out.write(this.sort_type, 6);
        if (this.busi_param != null) {
            out.write(this.busi_param, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        // readString takes no default, so unlike the int fields an absent tag does not fall back
        // to the field's current value.
        this.albumid = in.readString(1, false);
        this.ps = in.read(this.ps, 2, false);
        this.pn = in.read(this.pn, 3, false);
        this.password = in.readString(4, false);
        this.attach_info = in.readString(5, false);
        this.sort_type = in.read(this.sort_type, 6, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 7, false);
    }
}
