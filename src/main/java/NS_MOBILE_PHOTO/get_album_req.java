/*
 * Carries an albumid string at JCE tag 0 and an int type at tag 1. The id is left out when null;
 * type is always written.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class get_album_req extends JceStruct {
    public String albumid = "";
    /** 1 asks for the account's own album list's default album (no id), 0 for the named one. */
    public int type;

    public get_album_req() {
    }

    /**
     * Stores both values as given. A null albumid is accepted and simply drops tag 0 from the
     * written stream.
     */
    public get_album_req(String albumid, int type) {
        this.albumid = albumid;
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
        out.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.albumid = in.readString(0, false);
        this.type = in.read(this.type, 1, false);
    }
}
