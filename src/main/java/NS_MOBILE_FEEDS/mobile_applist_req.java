/*
 * A request holding one optional string-to-string map, mapEx, under JCE tag 0.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class mobile_applist_req extends JceStruct {
    /**
     * Template for in.read: the one empty-key, empty-value entry gives the decoder the map's key
     * and value types; writeTo sends mapEx, never this map.
     */
    static Map<String, String> cache_mapEx = new HashMap<String, String>();
    static {
        cache_mapEx.put("", "");
    }

    public Map<String, String> mapEx;

    public mobile_applist_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.mapEx != null) {
            out.write(this.mapEx, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.mapEx = (Map<String, String>) in.read(cache_mapEx, 0, false);
    }
}
