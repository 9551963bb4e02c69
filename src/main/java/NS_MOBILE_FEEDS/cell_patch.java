/*
 * Holds one long, uTestNum, under tag 0; on read, an absent tag keeps the current value.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_patch extends JceStruct {
    public long uTestNum;

    public cell_patch() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uTestNum, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uTestNum = in.read(this.uTestNum, 0, false);
    }
}
