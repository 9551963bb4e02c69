/*
 * Holds a single url string at tag 0, skipped on write when null; readFrom replaces it with
 * readString's result for that tag.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_face_info extends JceStruct {
    public String url = "";

    public s_face_info() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.url != null) {
            out.write(this.url, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.url = in.readString(0, false);
    }
}
