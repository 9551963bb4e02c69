/*
 * Sends two long-to-long maps, mapLastGetTime at JCE tag 0 and mapTimeStamp at tag 1, each left
 * out of the stream when null.
 */
package NS_UNDEAL_COUNT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class mobile_feed_alert_req extends JceStruct {
    /**
     * The 0L-to-0L sample entry only fixes the key and value types for decoding tag 0; the next
     * template does the same for tag 1.
     */
    static Map<Long, Long> cache_mapLastGetTime = new HashMap<Long, Long>();
    static {
        cache_mapLastGetTime.put(0L, 0L);
    }
    static Map<Long, Long> cache_mapTimeStamp = new HashMap<Long, Long>();
    static {
        cache_mapTimeStamp.put(0L, 0L);
    }

    public Map<Long, Long> mapLastGetTime;
    public Map<Long, Long> mapTimeStamp;

    public mobile_feed_alert_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.mapLastGetTime != null) {
            out.write(this.mapLastGetTime, 0);
        }
        if (this.mapTimeStamp != null) {
            out.write(this.mapTimeStamp, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Both reads are marked not required, so a stream missing either tag does not raise an
        // error.
        this.mapLastGetTime = (Map<Long, Long>) in.read(cache_mapLastGetTime, 0, false);
        this.mapTimeStamp = (Map<Long, Long>) in.read(cache_mapTimeStamp, 1, false);
    }
}
