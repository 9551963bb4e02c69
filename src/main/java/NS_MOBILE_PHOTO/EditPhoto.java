/*
 * Carries a single description string as optional JCE tag 0. writeTo skips it when null, and
 * readFrom reads it back with readString.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** What is changed on photos: their description. */
public final class EditPhoto extends JceStruct {
    public String desc = "";

    public EditPhoto() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.desc != null) {
            out.write(this.desc, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.desc = in.readString(0, false);
    }
}
