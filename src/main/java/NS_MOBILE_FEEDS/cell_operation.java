/*
 * Carries a map from Integer to String under tag 0; writeTo omits a null map and readFrom decodes
 * the tag against a template map.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class cell_operation extends JceStruct {
    /**
     * The single entry, 0 mapped to an empty string, gives the stream the key and value types to
     * decode.
     */
    static Map<Integer, String> cache_busi_param = new HashMap<Integer, String>();
    static {
        cache_busi_param.put(0, "");
    }

    public Map<Integer, String> busi_param;

    public cell_operation() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.busi_param != null) {
            out.write(this.busi_param, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.busi_param = (Map<Integer, String>) in.read(cache_busi_param, 0, false);
    }
}
