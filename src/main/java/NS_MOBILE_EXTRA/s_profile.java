/*
 * Wraps a single uin written and read under tag 0; on read, an absent tag keeps the current uin
 * value.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_profile extends JceStruct {
    public long uin;

    public s_profile() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
    }
}
