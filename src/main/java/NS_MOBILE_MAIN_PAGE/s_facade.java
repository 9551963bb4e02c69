/*
 * Encodes a decoration as tags 0 to 5: writeTo always emits the numbers, and emits file_url and
 * areas only when they are not null. readFrom reads them back in tag order. The static areas list
 * holds one blank s_facade_area, so the reader knows what element to build for tag 5.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** A space's decoration: whose, its style (1 light, 2 dark buttons), its picture and its areas. */
public final class s_facade extends JceStruct {
    static ArrayList<s_facade_area> cache_areas = new ArrayList<s_facade_area>();
    static {
        cache_areas.add(new s_facade_area());
    }

    public long uin;
    public int style;
    public String file_url = "";
    public int image_width;
    public int image_height;
    /**
     * Starts null, and a null list is skipped by writeTo. An empty list is still written under tag
     * 5, with zero elements.
     */
    public ArrayList<s_facade_area> areas;

    public s_facade() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        out.write(this.style, 1);
        if (this.file_url != null) {
            out.write(this.file_url, 2);
        }
        out.write(this.image_width, 3);
        out.write(this.image_height, 4);
        if (this.areas != null) {
            out.write(this.areas, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.style = in.read(this.style, 1, false);
        this.file_url = in.readString(2, false);
        this.image_width = in.read(this.image_width, 3, false);
        this.image_height = in.read(this.image_height, 4, false);
        // Each element is decoded by s_facade_area.readFrom, so the tags inside an area are its
        // own 0 to 13, not the tags of this struct.
        this.areas = (ArrayList<s_facade_area>) in.read(cache_areas, 5, false);
    }
}
