/*
 * Carries one string, title, as JCE tag 0, writing it only when non-null and reading it back with
 * the tag marked optional.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_title extends JceStruct {
    public String title = "";

    public cell_title() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.title != null) {
            out.write(this.title, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.title = in.readString(0, false);
    }
}
