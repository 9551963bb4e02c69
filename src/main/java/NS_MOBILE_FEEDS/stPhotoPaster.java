/*
 * Names one paster on a photo by paster_id, the struct's only field, sent under tag 0 and left out
 * only when null.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stPhotoPaster extends JceStruct {
    public String paster_id = "";

    public stPhotoPaster() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.paster_id != null) {
            out.write(this.paster_id, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.paster_id = in.readString(0, false);
    }
}
