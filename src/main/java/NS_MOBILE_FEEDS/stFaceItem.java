/*
 * Records one face marked on a photo. It holds the photo id, a box given by x, y, w and h,
 * quanstate and opertime, faceid and quanid, the target and writer accounts with their nicknames,
 * and a face URL. writeTo and readFrom move these under tags 0 to 13 in the same order. Null
 * strings are left out, while numbers always go out.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stFaceItem extends JceStruct {
    public String photo_id = "";
    public int x;
    public int y;
    public int w;
    public int h;
    public int quanstate;
    public long opertime;
    public String faceid = "";
    public String quanid = "";
    public long targetuin;
    public String targetnick = "";
    public long writeruin;
    public String writernick = "";
    public String faceUrl = "";

    public stFaceItem() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.photo_id != null) {
            out.write(this.photo_id, 0);
        }
        // The four box values go out as separate int tags 1 to 4; a change to one field's type or
        // tag must be matched in readFrom.
        out.write(this.x, 1);
        out.write(this.y, 2);
        out.write(this.w, 3);
        out.write(this.h, 4);
        out.write(this.quanstate, 5);
        out.write(this.opertime, 6);
        if (this.faceid != null) {
            out.write(this.faceid, 7);
        }
        if (this.quanid != null) {
            out.write(this.quanid, 8);
        }
        // targetuin and writeruin are longs at tags 9 and 11, and each is followed by its nickname
        // string at the next tag.
        out.write(this.targetuin, 9);
        if (this.targetnick != null) {
            out.write(this.targetnick, 10);
        }
        out.write(this.writeruin, 11);
        if (this.writernick != null) {
            out.write(this.writernick, 12);
        }
        if (this.faceUrl != null) {
            out.write(this.faceUrl, 13);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.photo_id = in.readString(0, false);
        this.x = in.read(this.x, 1, false);
        this.y = in.read(this.y, 2, false);
        this.w = in.read(this.w, 3, false);
        this.h = in.read(this.h, 4, false);
        this.quanstate = in.read(this.quanstate, 5, false);
        this.opertime = in.read(this.opertime, 6, false);
        this.faceid = in.readString(7, false);
        this.quanid = in.readString(8, false);
        this.targetuin = in.read(this.targetuin, 9, false);
        this.targetnick = in.readString(10, false);
        this.writeruin = in.read(this.writeruin, 11, false);
        this.writernick = in.readString(12, false);
        this.faceUrl = in.readString(13, false);
    }
}
