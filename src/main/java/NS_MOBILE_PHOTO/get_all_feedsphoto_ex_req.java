/*
 * Request for one page of an owner's recent photos. uin is always written at tag 0 and the
 * attach_info cursor at tag 1 is omitted when null; readFrom reads both tags back in the same
 * order.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_all_feedsphoto_ex_req extends JceStruct {
    /** The owner whose recent photos are asked for. */
    public long uin;
    /** Where the page starts (empty: the newest). */
    public String attach_info = "";

    public get_all_feedsphoto_ex_req() {
    }

    public get_all_feedsphoto_ex_req(long uin, String attach_info) {
        this.uin = uin;
        this.attach_info = attach_info;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        // A null cursor is skipped rather than written, so tag 1 is simply absent on the wire
        // instead of carrying the empty string.
        if (this.attach_info != null) {
            out.write(this.attach_info, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.attach_info = in.readString(1, false);
    }
}
