package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_feeds_rsp extends JceStruct {
    public int hasmore;

    public mobile_feeds_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.hasmore, 0);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.hasmore = in.read(this.hasmore, 0, false);
    }
}
