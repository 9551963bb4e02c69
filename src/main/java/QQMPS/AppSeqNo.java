/*
 * Wraps a single int value that is always written at JCE tag 0 and read back from it, with the
 * current value as the fallback when the tag is absent.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppSeqNo extends JceStruct {
    public int value = 0;

    public AppSeqNo() {
    }

    public AppSeqNo(int value) {
        this.value = value;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(value, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        value = is.read(value, 0, false);
    }
}
