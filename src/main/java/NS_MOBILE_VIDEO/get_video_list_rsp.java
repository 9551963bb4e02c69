/*
 * Carries a list of Video records, an int hasmore and an attach_info string at JCE tags 0, 1 and
 * 2.
 */
package NS_MOBILE_VIDEO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class get_video_list_rsp extends JceStruct {
    /**
     * Template whose one Video tells the decoder how to build each element of tag 0.
     */
    static ArrayList<Video> cache_videos = new ArrayList<Video>();
    static {
        cache_videos.add(new Video());
    }

    /** The page of the owner's videos, newest first. */
    public ArrayList<Video> videos;
    /**
     * Written on every call, so a reply always carries tag 1, even when it is 0.
     */
    public int hasmore;
    public String attach_info = "";

    public get_video_list_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.videos != null) {
            out.write(this.videos, 0);
        }
        out.write(this.hasmore, 1);
        if (this.attach_info != null) {
            out.write(this.attach_info, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.videos = (ArrayList<Video>) in.read(cache_videos, 0, false);
        this.hasmore = in.read(this.hasmore, 1, false);
        this.attach_info = in.readString(2, false);
    }
}
