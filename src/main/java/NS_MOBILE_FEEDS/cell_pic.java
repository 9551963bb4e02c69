/*
 * Describes an album post made of the albumid and albumname strings, an uploadnum count and a list
 * of s_picdata under tags 0 to 3. uploadnum is written as set and is not computed from the list
 * size.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class cell_pic extends JceStruct {
    /**
     * Template list whose single s_picdata tells the stream how to decode each element of tag 3.
     */
    static ArrayList<s_picdata> cache_picdata = new ArrayList<s_picdata>();
    static {
        cache_picdata.add(new s_picdata());
    }

    public String albumid = "";
    public String albumname = "";
    public int uploadnum;
    public ArrayList<s_picdata> picdata;

    public cell_pic() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albumid != null) {
            out.write(this.albumid, 0);
        }
        if (this.albumname != null) {
            out.write(this.albumname, 1);
        }
        // uploadnum gets no null check and is always written, even when it is 0.
        out.write(this.uploadnum, 2);
        if (this.picdata != null) {
            out.write(this.picdata, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.albumid = in.readString(0, false);
        this.albumname = in.readString(1, false);
        this.uploadnum = in.read(this.uploadnum, 2, false);
        this.picdata = (ArrayList<s_picdata>) in.read(cache_picdata, 3, false);
    }
}
