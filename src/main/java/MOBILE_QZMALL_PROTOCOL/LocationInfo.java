/*
 * Four int box edges bound to tags 0 to 3 in the order bottom, left, right, top. readFrom uses the
 * same mapping, and all four edges are always written.
 */
package MOBILE_QZMALL_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LocationInfo extends JceStruct {
    public int iBottom;
    public int iLeft;
    public int iRight;
    public int iTop;

    public LocationInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iBottom, 0);
        out.write(this.iLeft, 1);
        out.write(this.iRight, 2);
        out.write(this.iTop, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Each edge keeps its current value, 0 on a fresh object, when its tag is absent.
        this.iBottom = in.read(this.iBottom, 0, false);
        this.iLeft = in.read(this.iLeft, 1, false);
        this.iRight = in.read(this.iRight, 2, false);
        this.iTop = in.read(this.iTop, 3, false);
    }
}
