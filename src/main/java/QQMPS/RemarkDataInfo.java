/*
 * Packs three ints, flag, version and pkgCount, at tags 0, 1 and 2, and all three are always
 * written. readFrom leaves a field at its current value when its tag is missing, so a new instance
 * yields 0.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RemarkDataInfo extends JceStruct {
    public int flag = 0;
    public int version = 0;
    public int pkgCount = 0;

    public RemarkDataInfo() {
    }

    public RemarkDataInfo(int flag, int version, int pkgCount) {
        this.flag = flag;
        this.version = version;
        this.pkgCount = pkgCount;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(flag, 0);
        os.write(version, 1);
        os.write(pkgCount, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        flag = is.read(flag, 0, false);
        version = is.read(version, 1, false);
        pkgCount = is.read(pkgCount, 2, false);
    }
}
