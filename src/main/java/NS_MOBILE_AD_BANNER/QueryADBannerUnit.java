/*
 * Encodes a banner's int type under tag 0, its description under tag 1, and two entry lists:
 * MultiBanner under tag 2 and VideoBanner under tag 3. The string and each list are written only
 * when non-null, and both lists are read as optional, so a unit may carry either list, both or
 * neither.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One banner the server lists: its kind (5 friends' live rooms, 6 friends' videos), title and entries. */
public final class QueryADBannerUnit extends JceStruct {
    /**
     * One-element list templates; their sole placeholder entries tell the reader to build
     * MultiBanner items for tag 2 and VideoBanner items for tag 3.
     */
    static ArrayList<MultiBanner> cache_multibanner = new ArrayList<MultiBanner>();
    static ArrayList<VideoBanner> cache_videobanners = new ArrayList<VideoBanner>();
    static {
        cache_multibanner.add(new MultiBanner());
        cache_videobanners.add(new VideoBanner());
    }

    public int eAdType;
    public String description = "";
    public ArrayList<MultiBanner> multibanner;
    public ArrayList<VideoBanner> videobanners;

    public QueryADBannerUnit() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.eAdType, 0);
        if (this.description != null) {
            out.write(this.description, 1);
        }
        if (this.multibanner != null) {
            out.write(this.multibanner, 2);
        }
        if (this.videobanners != null) {
            out.write(this.videobanners, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.eAdType = in.read(this.eAdType, 0, false);
        this.description = in.readString(1, false);
        this.multibanner = (ArrayList<MultiBanner>) in.read(cache_multibanner, 2, false);
        this.videobanners = (ArrayList<VideoBanner>) in.read(cache_videobanners, 3, false);
    }
}
