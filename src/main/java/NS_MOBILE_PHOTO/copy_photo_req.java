/*
 * Serializes six fields under JCE tags 0 to 5: four strings, a list of st_copy_photo entries, and
 * uin. The strings and the list are written only when non-null. uin, at the last tag, is always
 * written. readFrom reads every tag as optional and in the same order.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class copy_photo_req extends JceStruct {
    /**
     * The seeded blank st_copy_photo tells the reader the element type of the list at tag 3. Every
     * instance shares this template.
     */
    static ArrayList<st_copy_photo> cache_photos = new ArrayList<st_copy_photo>();
    static {
        cache_photos.add(new st_copy_photo());
    }

    public String desc = "";
    public String dstAlbumType = "";
    public String dstAlbumid = "";
    public ArrayList<st_copy_photo> photos;
    public String reqSource = "";
    public long uin;

    public copy_photo_req() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.desc != null) {
            out.write(this.desc, 0);
        }
        if (this.dstAlbumType != null) {
            out.write(this.dstAlbumType, 1);
        }
        if (this.dstAlbumid != null) {
            out.write(this.dstAlbumid, 2);
        }
        if (this.photos != null) {
            out.write(this.photos, 3);
        }
        if (this.reqSource != null) {
            out.write(this.reqSource, 4);
        }
        out.write(this.uin, 5);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.desc = in.readString(0, false);
        this.dstAlbumType = in.readString(1, false);
        this.dstAlbumid = in.readString(2, false);
        this.photos = (ArrayList<st_copy_photo>) in.read(cache_photos, 3, false);
        this.reqSource = in.readString(4, false);
        this.uin = in.read(this.uin, 5, false);
    }
}
