/*
 * Maps each URL string to an st_adapt_result at tag 0. The map is written only when non-null and
 * decoded on read through the cache_urlStatus template.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class photo_adapt_rsp extends JceStruct {
    /**
     * Its single entry, an empty key with a blank st_adapt_result, supplies the key and value
     * types for decoding.
     */
    static Map<String, st_adapt_result> cache_urlStatus = new HashMap<String, st_adapt_result>();
    static {
        cache_urlStatus.put("", new st_adapt_result());
    }

    public Map<String, st_adapt_result> urlStatus;

    public photo_adapt_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.urlStatus != null) {
            out.write(this.urlStatus, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.urlStatus = (Map<String, st_adapt_result>) in.read(cache_urlStatus, 0, false);
    }
}
