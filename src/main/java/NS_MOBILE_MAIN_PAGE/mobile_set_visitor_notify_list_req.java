/*
 * Request struct carrying uin at tag 0, type at tag 1 and the extra string at tag 2, with a
 * constructor that fills all three.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Sets whether the visits of one account are told: the account, the setting's type and its extra words. */
public final class mobile_set_visitor_notify_list_req extends JceStruct {
    public long uin;
    public int type;
    public String extra = "";

    public mobile_set_visitor_notify_list_req() {
    }

    /**
     * No argument is checked; a null extra is stored and later makes writeTo skip tag 2.
     */
    public mobile_set_visitor_notify_list_req(long uin, int type, String extra) {
        this.uin = uin;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.type, 1);
        if (this.extra != null) {
            out.write(this.extra, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.type = in.read(this.type, 1, false);
        this.extra = in.readString(2, false);
    }
}
