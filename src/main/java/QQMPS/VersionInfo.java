/*
 * Holds major, minor and build numbers at tags 0, 1 and 2, all always written. readFrom keeps a
 * field's current value when its tag is missing, so version 1.2 with no build tag reads as 1.2.0
 * on a new instance.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VersionInfo extends JceStruct {
    public int major = 0;
    public int minor = 0;
    public int build = 0;

    public VersionInfo() {
    }

    public VersionInfo(int major, int minor, int build) {
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(major, 0);
        os.write(minor, 1);
        os.write(build, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        major = is.read(major, 0, false);
        minor = is.read(minor, 1, false);
        build = is.read(build, 2, false);
    }
}
