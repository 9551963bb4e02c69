/*
 * Carries a long newCount at JCE tag 0 and a list of longs at tag 1.
 */
package NS_UNDEAL_COUNT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class mobile_feed_alert_rsp extends JceStruct {
    /**
     * Template: the 0L element makes the reader decode tag 1 as a list of Long.
     */
    static ArrayList<Long> cache_uinList = new ArrayList<Long>();
    static {
        cache_uinList.add(0L);
    }

    /** How many friends' feeds came since the last look. */
    public long newCount;
    /** Whose they are, newest first, each once. */
    public ArrayList<Long> uinList;

    public mobile_feed_alert_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // newCount is always written; uinList is written only when non-null.
        out.write(this.newCount, 0);
        if (this.uinList != null) {
            out.write(this.uinList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.newCount = in.read(this.newCount, 0, false);
        this.uinList = (ArrayList<Long>) in.read(cache_uinList, 1, false);
    }
}
