/*
 * Carries commentid under tag 0, written only when it is not null, and num under tag 1, which is
 * always written. readFrom takes both back as optional tags.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to an added comment: the id the server gave it and the feed's comment count.
 */
public final class operation_addcomment_rsp extends JceStruct {
    public String commentid = "";
    public int num;

    public operation_addcomment_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.commentid != null) {
            out.write(this.commentid, 0);
        }
        out.write(this.num, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.commentid = in.readString(0, false);
        // If tag 1 is absent, num keeps its current value, which is 0 on a fresh object.
        this.num = in.read(this.num, 1, false);
    }
}
