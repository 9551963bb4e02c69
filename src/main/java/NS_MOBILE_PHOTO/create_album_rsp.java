/*
 * Carries one albumid string as optional JCE tag 0. It is skipped on write when null and read back
 * with readString.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class create_album_rsp extends JceStruct {
    public String albumid = "";

    public create_album_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.albumid = in.readString(0, false);
    }
}
