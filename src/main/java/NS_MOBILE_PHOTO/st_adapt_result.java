/*
 * Holds one int, deleted, always written at tag 0; readFrom keeps the current value if tag 0 is
 * absent. It is the value type of photo_adapt_rsp's urlStatus map.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class st_adapt_result extends JceStruct {
    public int deleted;

    public st_adapt_result() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.deleted, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.deleted = in.read(this.deleted, 0, false);
    }
}
