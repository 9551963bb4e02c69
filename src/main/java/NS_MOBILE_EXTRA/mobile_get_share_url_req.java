/*
 * Encodes uin, appid and picture_type under tags 0 to 2, four strings (cellid, albumid, lloc,
 * busi_param) under tags 3 to 6, and share_out_type under tag 7. Numbers are always written and
 * strings only when non-null, and readFrom reads each tag back as optional.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks for the public link of a feed to share outside the space (to the chat app or the messaging app). */
public final class mobile_get_share_url_req extends JceStruct {
    public long uin;
    public int appid;
    public int picture_type;
    public String cellid = "";
    public String albumid = "";
    public String lloc = "";
    public String busi_param = "";
    public int share_out_type;

    public mobile_get_share_url_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.appid, 1);
        out.write(this.picture_type, 2);
        if (this.cellid != null) {
            out.write(this.cellid, 3);
        }
        if (this.albumid != null) {
            out.write(this.albumid, 4);
        }
        if (this.lloc != null) {
            out.write(this.lloc, 5);
        }
        if (this.busi_param != null) {
            out.write(this.busi_param, 6);
        }
        out.write(this.share_out_type, 7);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Numeric reads use the current field values as fallbacks, so when a stream lacks tag 7,
        // share_out_type stays 0 on a fresh object.
        this.uin = in.read(this.uin, 0, false);
        this.appid = in.read(this.appid, 1, false);
        this.picture_type = in.read(this.picture_type, 2, false);
        this.cellid = in.readString(3, false);
        this.albumid = in.readString(4, false);
        this.lloc = in.readString(5, false);
        this.busi_param = in.readString(6, false);
        this.share_out_type = in.read(this.share_out_type, 7, false);
    }
}
