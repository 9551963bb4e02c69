/*
 * Request holding a uin and an attach_info string, sent at JCE tags 0 and 1.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_video_list_req extends JceStruct {
    /** The owner whose videos are asked for. */
    public long uin;
    /** Where the page starts (empty: the first page). */
    public String attach_info = "";

    public get_video_list_req() {
    }

    /**
     * attach_info may be passed as null; writeTo then omits tag 1 instead of sending an empty
     * string.
     */
    public get_video_list_req(long uin, String attach_info) {
        this.uin = uin;
        this.attach_info = attach_info;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.attach_info != null) {
            out.write(this.attach_info, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        // An absent tag 1 is allowed here because the read is marked as not required.
        this.attach_info = in.readString(1, false);
    }
}
