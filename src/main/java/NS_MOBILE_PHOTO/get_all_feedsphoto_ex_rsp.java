/*
 * Holds a page of Photo entries, a hasmore int and an attach_info string at tags 0, 1 and 2. The
 * list and the string are skipped when null, while hasmore is always written.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class get_all_feedsphoto_ex_rsp extends JceStruct {
    /**
     * Type template for tag 0; the one placeholder Photo added below lets the decoder learn the
     * list's element type.
     */
    static ArrayList<Photo> cache_photos = new ArrayList<Photo>();
    static {
        cache_photos.add(new Photo());
    }

    /** The page of the owner's photos, newest first. */
    public ArrayList<Photo> photos;
    public int hasmore;
    public String attach_info = "";

    public get_all_feedsphoto_ex_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.photos != null) {
            out.write(this.photos, 0);
        }
        out.write(this.hasmore, 1);
        if (this.attach_info != null) {
            out.write(this.attach_info, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.photos = (ArrayList<Photo>) in.read(cache_photos, 0, false);
        // Passing the current hasmore as the default keeps its value when tag 1 is absent.
        this.hasmore = in.read(this.hasmore, 1, false);
        this.attach_info = in.readString(2, false);
    }
}
