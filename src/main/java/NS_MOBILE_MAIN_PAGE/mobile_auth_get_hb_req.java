/*
 * Request struct naming one hb by hb_id and hb_type, together with cuin, huin and huin_type,
 * serialized under tags 0 to 4. Numbers are always written; hb_id is skipped only when null.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_auth_get_hb_req extends JceStruct {
    public long cuin;
    public String hb_id = "";
    public short hb_type;
    public long huin;
    public int huin_type;

    public mobile_auth_get_hb_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.cuin, 0);
        if (this.hb_id != null) {
            out.write(this.hb_id, 1);
        }
        // hb_type is a short and goes through the short overloads of write and read, while
        // huin_type is a separate int.
        out.write(this.hb_type, 2);
        out.write(this.huin, 3);
        out.write(this.huin_type, 4);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.cuin = in.read(this.cuin, 0, false);
        this.hb_id = in.readString(1, false);
        this.hb_type = in.read(this.hb_type, 2, false);
        this.huin = in.read(this.huin, 3, false);
        this.huin_type = in.read(this.huin_type, 4, false);
    }
}
