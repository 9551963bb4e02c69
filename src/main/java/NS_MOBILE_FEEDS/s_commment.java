/*
 * A comment as a JCE struct: commentid, an s_user, content and a long date under tags 0 to 3, with
 * null object fields skipped on write.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_commment extends JceStruct {
    /**
     * Prototype telling in.read to decode tag 1 as an s_user; the result is stored in user.
     */
    static s_user cache_user = new s_user();

    public String commentid = "";
    public s_user user;
    public String content = "";
    public long date;

    public s_commment() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.commentid != null) {
            out.write(this.commentid, 0);
        }
        if (this.user != null) {
            out.write(this.user, 1);
        }
        if (this.content != null) {
            out.write(this.content, 2);
        }
        // date is a long written even when 0.
        out.write(this.date, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.commentid = in.readString(0, false);
        this.user = (s_user) in.read(cache_user, 1, false);
        this.content = in.readString(2, false);
        this.date = in.read(this.date, 3, false);
    }
}
