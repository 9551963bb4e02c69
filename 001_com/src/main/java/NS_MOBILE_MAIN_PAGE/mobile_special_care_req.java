package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_special_care_req extends JceStruct {
    public long uin;
    public long hostuin;
    /** 1 cares for the space's owner specially, 2 stops. */
    public int action;

    public mobile_special_care_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.hostuin, 1);
        out.write(this.action, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.hostuin = in.read(this.hostuin, 1, false);
        this.action = in.read(this.action, 2, false);
    }
}
