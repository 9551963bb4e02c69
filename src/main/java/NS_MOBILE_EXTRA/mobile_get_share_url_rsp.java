/*
 * Carries a share-link reply over JCE: writeTo emits url, share_out_type and msg under tags 0, 1
 * and 2, and readFrom reads them back from the same tags, so the two methods must stay in step.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The feed's public link, how it may be shared (1 not: only the message shows, 2 at once, 3 after a confirm) and the message. */
public final class mobile_get_share_url_rsp extends JceStruct {
    public String url = "";
    public int share_out_type;
    public String msg = "";

    public mobile_get_share_url_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // A null string is left out of the stream rather than written, so a reader sees tag 0 as
        // absent.
        if (this.url != null) {
            out.write(this.url, 0);
        }
        out.write(this.share_out_type, 1);
        if (this.msg != null) {
            out.write(this.msg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.url = in.readString(0, false);
        this.share_out_type = in.read(this.share_out_type, 1, false);
        this.msg = in.readString(2, false);
    }
}
