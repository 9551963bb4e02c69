/*
 * Holds a list of stFaceItem from NS_MOBILE_FEEDS at tag 0. The list is written when non-null and
 * decoded with cache_facelist as the element-type template.
 */
package NS_MOBILE_PHOTO;

import NS_MOBILE_FEEDS.stFaceItem;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class get_faces_rsp extends JceStruct {
    /**
     * Holds one blank stFaceItem so the decoder can take the list's element type from its first
     * entry.
     */
    static ArrayList<stFaceItem> cache_facelist = new ArrayList<stFaceItem>();
    static {
        cache_facelist.add(new stFaceItem());
    }

    public ArrayList<stFaceItem> facelist;

    public get_faces_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.facelist != null) {
            out.write(this.facelist, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.facelist = (ArrayList<stFaceItem>) in.read(cache_facelist, 0, false);
    }
}
