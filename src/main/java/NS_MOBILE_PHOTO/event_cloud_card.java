/*
 * Wraps a single list of event_cloud_photo at JCE tag 0. It is written only when non-null and read
 * back as optional.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class event_cloud_card extends JceStruct {
    /**
     * One blank event_cloud_photo gives the reader the list's element type. Every instance shares
     * this template.
     */
    static ArrayList<event_cloud_photo> cache_photos = new ArrayList<event_cloud_photo>();
    static {
        cache_photos.add(new event_cloud_photo());
    }

    public ArrayList<event_cloud_photo> photos;

    public event_cloud_card() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.photos != null) {
            out.write(this.photos, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.photos = (ArrayList<event_cloud_photo>) in.read(cache_photos, 0, false);
    }
}
