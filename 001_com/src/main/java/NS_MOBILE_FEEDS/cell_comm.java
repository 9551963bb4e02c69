package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_comm extends JceStruct {
    public String curlikekey = "";
    public String orglikekey = "";
    public int subid;
    public String ugckey = "";

    public cell_comm() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.curlikekey != null) {
            out.write(this.curlikekey, 0);
        }
        if (this.orglikekey != null) {
            out.write(this.orglikekey, 1);
        }
        out.write(this.subid, 2);
        if (this.ugckey != null) {
            out.write(this.ugckey, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.curlikekey = in.readString(0, false);
        this.orglikekey = in.readString(1, false);
        this.subid = in.read(this.subid, 2, false);
        this.ugckey = in.readString(3, false);
    }
}
