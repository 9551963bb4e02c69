/*
 * Request struct with the single uin field, written under tag 0 whatever its value, 0 included.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks for the visitors of a space since the last ask. */
public final class mobile_get_visitor_notify_req extends JceStruct {
    public long uin;

    public mobile_get_visitor_notify_req() {
    }

    /**
     * Fills uin in one step; the no-argument constructor leaves it 0 until it is assigned or read.
     */
    public mobile_get_visitor_notify_req(long uin) {
        this.uin = uin;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
    }
}
