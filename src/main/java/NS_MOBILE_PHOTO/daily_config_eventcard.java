/*
 * Carries four long values as JCE tags 0 to 3. All four are always written and all are read as
 * optional.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class daily_config_eventcard extends JceStruct {
    /**
     * Tags follow declaration order: start_time is 0, trigger_start_time 1, trigger_end_time 2 and
     * end_time 3. readFrom passes each current value as its default, so a missing tag leaves that
     * field unchanged.
     */
    public long start_time;
    public long trigger_start_time;
    public long trigger_end_time;
    public long end_time;

    public daily_config_eventcard() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.start_time, 0);
        out.write(this.trigger_start_time, 1);
        out.write(this.trigger_end_time, 2);
        out.write(this.end_time, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.start_time = in.read(this.start_time, 0, false);
        this.trigger_start_time = in.read(this.trigger_start_time, 1, false);
        this.trigger_end_time = in.read(this.trigger_end_time, 2, false);
        this.end_time = in.read(this.end_time, 3, false);
    }
}
