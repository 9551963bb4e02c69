/*
 * A request with one int, count, always written as JCE tag 0; on read the current count is the
 * default if the tag is absent.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_event_tags_req extends JceStruct {
    public int count;

    public mobile_event_tags_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.count, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.count = in.read(this.count, 0, false);
    }
}
