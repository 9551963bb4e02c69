/*
 * Response struct holding one int, ret, always written and read under tag 0.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_set_visitor_notify_list_rsp extends JceStruct {
    public int ret;

    public mobile_set_visitor_notify_list_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.ret, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.ret = in.read(this.ret, 0, false);
    }
}
