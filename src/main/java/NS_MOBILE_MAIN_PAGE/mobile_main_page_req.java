/*
 * Request struct with uin at tag 0, hostuin at tag 1 and a refer string at tag 2.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks for the home page facts of the space of {@code hostuin}, as {@code uin} sees them. */
public final class mobile_main_page_req extends JceStruct {
    public long uin;
    public long hostuin;
    public String refer = "";

    public mobile_main_page_req() {
    }

    /**
     * Sets all three fields at once. A null refer is stored as given, and writeTo then leaves tag
     * 2 out rather than failing.
     */
    public mobile_main_page_req(long uin, long hostuin, String refer) {
        this.uin = uin;
        this.hostuin = hostuin;
        this.refer = refer;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.hostuin, 1);
        if (this.refer != null) {
            out.write(this.refer, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.hostuin = in.read(this.hostuin, 1, false);
        this.refer = in.readString(2, false);
    }
}
