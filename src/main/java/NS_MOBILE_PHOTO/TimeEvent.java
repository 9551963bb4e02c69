/*
 * Carries a single string, copywriter, as optional JCE tag 0. It is written only when non-null and
 * read back with readString.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TimeEvent extends JceStruct {
    public String copywriter = "";

    public TimeEvent() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.copywriter != null) {
            out.write(this.copywriter, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.copywriter = in.readString(0, false);
    }
}
