/*
 * Eight fields are written at JCE tags 0 to 7 in declaration order, and readFrom reads the same
 * tags back. The numbers are always sent; strings and maps are sent only when non-null.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class get_video_float_layer_req extends JceStruct {
    /**
     * Template for tag 2: the sample entry declares Integer keys and String values to the decoder.
     */
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }
    /**
     * Template for tag 3, a String-to-String map.
     */
    static Map<String, String> cache_extend_info = new HashMap<String, String>();
    static {
        cache_extend_info.put("", "");
    }

    public int appid;
    /**
     * String fields start as empty strings, so a freshly built request writes them instead of
     * skipping them.
     */
    public String attach_info = "";
    public Map<Integer, String> busi_param;
    public Map<String, String> extend_info;
    public int scene;
    public String ugckey = "";
    public long uin;
    public String video_url = "";

    public get_video_float_layer_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.appid, 0);
        if (this.attach_info != null) {
            out.write(this.attach_info, 1);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 2);
        }
        if (this.extend_info != null) {
            out.write(this.extend_info, 3);
        }
        out.write(this.scene, 4);
        if (this.ugckey != null) {
            out.write(this.ugckey, 5);
        }
        out.write(this.uin, 6);
        if (this.video_url != null) {
            out.write(this.video_url, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.appid = in.read(this.appid, 0, false);
        // readString is given no fallback, so unlike the numeric reads around it, the ""
        // initializer does not act as a default.
        this.attach_info = in.readString(1, false);
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 2, false);
        this.extend_info = (Map<String, String>) in.read(cache_extend_info, 3, false);
        this.scene = in.read(this.scene, 4, false);
        this.ugckey = in.readString(5, false);
        this.uin = in.read(this.uin, 6, false);
        this.video_url = in.readString(7, false);
    }
}
