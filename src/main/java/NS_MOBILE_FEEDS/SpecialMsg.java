/*
 * Carries a raw byte payload under tag 0 and an int type under tag 1 as a JCE struct.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SpecialMsg extends JceStruct {
    /**
     * Template passed to the stream so that it decodes tag 0 as a byte array.
     */
    static byte[] cache_msg = new byte[]{0};

    public byte[] msg;
    public int type;

    public SpecialMsg() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.msg != null) {
            out.write(this.msg, 0);
        }
        out.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.msg = in.read(cache_msg, 0, false);
        this.type = in.read(this.type, 1, false);
    }
}
