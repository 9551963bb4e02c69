/*
 * Holds num alone under tag 0, always written. readFrom keeps num's earlier value, 0 on a new
 * object, when the tag is missing.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to a like: the feed's like count after it.
 */
public final class operation_like_rsp extends JceStruct {
    public int num;

    public operation_like_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.num, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.num = in.read(this.num, 0, false);
    }
}
