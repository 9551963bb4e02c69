/*
 * Carries an album edit request across a JCE tagged stream: a nested Album at tag 0, then op_type,
 * name, desc, anonymity and priv at tags 1 to 5. The full constructor assigns each argument as
 * given, with no copying or null checks. A null album, name or desc passed there is simply left
 * out of the written stream. The three ints are always written.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class edit_album_req extends JceStruct {
    /**
     * A blank Album used as the template that tells readFrom which struct tag 0 holds.
     */
    static Album cache_album = new Album();

    public Album album;
    /** What is done: 12 create, 13 edit, 31 send the sharing invitation again. */
    public int op_type;
    public String name = "";
    public String desc = "";
    /** 1: the album keeps its kind's anonymity (a kind album with no description). */
    public int anonymity;
    /** Who may see it; -1111 leaves it as it is. */
    public int priv;

    public edit_album_req() {
    }

    public edit_album_req(Album album, int op_type, String name, String desc, int anonymity, int priv) {
        this.album = album;
        this.op_type = op_type;
        this.name = name;
        this.desc = desc;
        this.anonymity = anonymity;
        this.priv = priv;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.album != null) {
            out.write(this.album, 0);
        }
        out.write(this.op_type, 1);
        if (this.name != null) {
            out.write(this.name, 2);
        }
        if (this.desc != null) {
            out.write(this.desc, 3);
        }
        out.write(this.anonymity, 4);
        out.write(this.priv, 5);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.album = (Album) in.read(cache_album, 0, false);
        this.op_type = in.read(this.op_type, 1, false);
        this.name = in.readString(2, false);
        this.desc = in.readString(3, false);
        this.anonymity = in.read(this.anonymity, 4, false);
        this.priv = in.read(this.priv, 5, false);
    }
}
