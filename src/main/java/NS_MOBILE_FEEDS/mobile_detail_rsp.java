/*
 * Carries a single_feed under tag 0, an int hasmore under tag 1 and a string attach_info under tag
 * 2, read and written in that order.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The feed with the page of comments asked for, whether more comments follow and where the next page starts. */
public final class mobile_detail_rsp extends JceStruct {
    /**
     * Prototype handed to in.read so tag 0 is decoded as a single_feed; the result is stored in
     * detail_data.
     */
    static single_feed cache_detail_data = new single_feed();

    public single_feed detail_data;
    public int hasmore;
    public String attach_info = "";

    public mobile_detail_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.detail_data != null) {
            out.write(this.detail_data, 0);
        }
        out.write(this.hasmore, 1);
        if (this.attach_info != null) {
            out.write(this.attach_info, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.detail_data = (single_feed) in.read(cache_detail_data, 0, false);
        this.hasmore = in.read(this.hasmore, 1, false);
        this.attach_info = in.readString(2, false);
    }
}
