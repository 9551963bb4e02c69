package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Album extends JceStruct {
    public String albumid = "";
    public int allow_share;
    public String name = "";
    public int opmask;
    public long uin;
    public int type;
    public String desc = "";
    public long svrtime;

    public Album() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
        out.write(this.allow_share, 1);
        if (this.name != null) {
            out.write(this.name, 2);
        }
        out.write(this.opmask, 3);
        out.write(this.uin, 4);
        out.write(this.type, 5);
        if (this.desc != null) {
            out.write(this.desc, 6);
        }
        out.write(this.svrtime, 7);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.albumid = in.readString(0, false);
        this.allow_share = in.read(this.allow_share, 1, false);
        this.name = in.readString(2, false);
        this.opmask = in.read(this.opmask, 3, false);
        this.uin = in.read(this.uin, 4, false);
        this.type = in.read(this.type, 5, false);
        this.desc = in.readString(6, false);
        this.svrtime = in.read(this.svrtime, 7, false);
    }
}
