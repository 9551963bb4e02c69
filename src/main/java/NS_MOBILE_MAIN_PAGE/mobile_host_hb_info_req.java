/*
 * Request struct with an ext_info string at tag 0 and the huin account at tag 1. Here the string
 * comes first, unlike the requests that lead with an account.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_host_hb_info_req extends JceStruct {
    public String ext_info = "";
    public long huin;

    public mobile_host_hb_info_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.ext_info != null) {
            out.write(this.ext_info, 0);
        }
        out.write(this.huin, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.ext_info = in.readString(0, false);
        this.huin = in.read(this.huin, 1, false);
    }
}
