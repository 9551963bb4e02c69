/*
 * Carries one string, summary, under JCE tag 0: writeTo leaves the tag out when the field is null,
 * and readFrom treats it as optional rather than failing.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_summary extends JceStruct {
    public String summary = "";

    public cell_summary() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.summary != null) {
            out.write(this.summary, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.summary = in.readString(0, false);
    }
}
