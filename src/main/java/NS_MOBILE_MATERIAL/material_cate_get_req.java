/*
 * Holds iAppid, lUin and strCateId under tags 0 to 2. The two numbers are always written and the
 * string only when it is not null; readFrom reads all three back as optional tags, in order.
 */
package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class material_cate_get_req extends JceStruct {
    public int iAppid;
    public long lUin;
    public String strCateId = "";

    public material_cate_get_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iAppid, 0);
        // lUin is a long at tag 1, so it follows iAppid in both writeTo and readFrom.
        out.write(this.lUin, 1);
        if (this.strCateId != null) {
            out.write(this.strCateId, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iAppid = in.read(this.iAppid, 0, false);
        this.lUin = in.read(this.lUin, 1, false);
        this.strCateId = in.readString(2, false);
    }
}
