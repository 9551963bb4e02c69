/*
 * Carries a map from URL strings to UrlRsp results, an int ret and an illegal_msg string, at JCE
 * tags 0, 1 and 2.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class check_video_illegal_rsp extends JceStruct {
    /**
     * The one empty-key entry only shows the reader the key and value types of the map at tag 0.
     */
    static Map<String, UrlRsp> cache_video_urls = new HashMap<String, UrlRsp>();
    static {
        cache_video_urls.put("", new UrlRsp());
    }

    public Map<String, UrlRsp> video_urls;
    public int ret;
    public String illegal_msg = "";

    public check_video_illegal_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.video_urls != null) {
            out.write(this.video_urls, 0);
        }
        // ret is written even when it is zero, while the map and the message are skipped when
        // null.
        out.write(this.ret, 1);
        if (this.illegal_msg != null) {
            out.write(this.illegal_msg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.video_urls = (Map<String, UrlRsp>) in.read(cache_video_urls, 0, false);
        this.ret = in.read(this.ret, 1, false);
        this.illegal_msg = in.readString(2, false);
    }
}
