// Stand-in for the host's picture-viewer tag (cooperation.qzone.model.ImageTagInfo): a text tag
// placed on a picture at a scaled point, facing a direction.
package cooperation.qzone.model;

import NS_MOBILE_FEEDS.stPhotoTag;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageTagInfo implements Serializable {
    public int type;
    public String content;
    public String tagId;
    public float xScale;
    public float yScale;
    public int direction;
    public String poiTagStreet;

    /** The server's tags as viewer tags; null when there are none. */
    public static ArrayList<ImageTagInfo> gV(ArrayList<stPhotoTag> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        ArrayList<ImageTagInfo> list = new ArrayList<>();
        for (stPhotoTag tag : tags) {
            if (tag == null) {
                continue;
            }
            ImageTagInfo info = new ImageTagInfo();
            info.content = tag.content;
            info.xScale = tag.x_scale;
            info.yScale = tag.y_scale;
            info.direction = tag.direction;
            list.add(info);
        }
        return list;
    }
}
