/*
 * Holds iAppid and lUin under tags 0 and 1. Both are primitives, so writeTo always emits them, and
 * readFrom keeps a field's earlier value when its tag is missing.
 */
package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class material_set_switch_req extends JceStruct {
    public int iAppid;
    public long lUin;

    public material_set_switch_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iAppid, 0);
        out.write(this.lUin, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iAppid = in.read(this.iAppid, 0, false);
        this.lUin = in.read(this.lUin, 1, false);
    }
}
