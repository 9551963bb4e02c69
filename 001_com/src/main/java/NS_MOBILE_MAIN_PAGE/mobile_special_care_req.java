package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The account cares specially for a friend (action 1) or no more (2). */
public final class mobile_special_care_req extends JceStruct {
    public long uin;
    public long frienduin;
    public int action;

    public mobile_special_care_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.frienduin, 1);
        out.write(this.action, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.frienduin = in.read(this.frienduin, 1, false);
        this.action = in.read(this.action, 2, false);
    }
}
