package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_comment extends JceStruct {
    public int num;

    public cell_comment() {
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
