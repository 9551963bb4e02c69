/*
 * Groups videos under one user: a nick string at tag 0, a long uUin at tag 1 and a list of
 * OneVideoInfo at tag 2. The nick and the list are skipped on write when null.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoBanner extends JceStruct {
    /**
     * Template list whose single OneVideoInfo marks the element type for tag 2.
     */
    static ArrayList<OneVideoInfo> cache_videos = new ArrayList<OneVideoInfo>();
    static {
        cache_videos.add(new OneVideoInfo());
    }

    public String nick = "";
    public long uUin;
    public ArrayList<OneVideoInfo> videos;

    public VideoBanner() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.nick != null) {
            out.write(this.nick, 0);
        }
        out.write(this.uUin, 1);
        if (this.videos != null) {
            out.write(this.videos, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.nick = in.readString(0, false);
        this.uUin = in.read(this.uUin, 1, false);
        this.videos = (ArrayList<OneVideoInfo>) in.read(cache_videos, 2, false);
    }
}
