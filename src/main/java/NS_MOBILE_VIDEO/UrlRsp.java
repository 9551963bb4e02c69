/*
 * Carries one int code at tag 0, always written, and kept at its current value on read when the
 * tag is absent.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UrlRsp extends JceStruct {
    public int code;

    public UrlRsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.code, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.code = in.read(this.code, 0, false);
    }
}
