/*
 * Holds a like state as two ints, isliked at tag 0 and num at tag 1; both are always written and
 * read as optional.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_like extends JceStruct {
    public int isliked;
    public int num;

    public cell_like() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.isliked, 0);
        out.write(this.num, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.isliked = in.read(this.isliked, 0, false);
        this.num = in.read(this.num, 1, false);
    }
}
