/*
 * Holds a list of Photo entries at tag 0, written only when non-null and decoded using
 * cache_photos.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class get_photo_list_2_rsp extends JceStruct {
    /**
     * One placeholder Photo supplies the element type that the decode in readFrom needs.
     */
    static ArrayList<Photo> cache_photos = new ArrayList<Photo>();
    static {
        cache_photos.add(new Photo());
    }

    /** The page of the album's photos. */
    public ArrayList<Photo> photos;

    public get_photo_list_2_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.photos != null) {
            out.write(this.photos, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.photos = (ArrayList<Photo>) in.read(cache_photos, 0, false);
    }
}
