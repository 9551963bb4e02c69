/*
 * Request struct with uin at tag 0, careuin at tag 1 and action at tag 2, all numbers and all
 * written every time.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** {@code uin} puts {@code careuin} under special care (action 1) or takes them off it (0). */
public final class mobile_special_care_req extends JceStruct {
    public long uin;
    public long careuin;
    public int action;

    public mobile_special_care_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.careuin, 1);
        // action is sent as given; values other than 1 and 0 are not rejected here.
        out.write(this.action, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.careuin = in.read(this.careuin, 1, false);
        this.action = in.read(this.action, 2, false);
    }
}
