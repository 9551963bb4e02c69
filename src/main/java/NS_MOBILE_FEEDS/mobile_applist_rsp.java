/*
 * A response with a list of Album, an int hasmore and a string attach_info under JCE tags 0 to 2,
 * written and read in that order.
 */
package NS_MOBILE_FEEDS;

import NS_MOBILE_PHOTO.Album;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class mobile_applist_rsp extends JceStruct {
    /**
     * Prototype list for in.read; its one default Album tells the decoder the element type of tag
     * 0.
     */
    static ArrayList<Album> cache_albums = new ArrayList<Album>();
    static {
        cache_albums.add(new Album());
    }

    /** The page of the owner's albums. */
    public ArrayList<Album> albums;
    public int hasmore;
    /** Where the next page starts. */
    public String attach_info = "";

    public mobile_applist_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.albums != null) {
            out.write(this.albums, 0);
        }
        // hasmore is always written, so a value of 0 still appears on the wire.
        out.write(this.hasmore, 1);
        if (this.attach_info != null) {
            out.write(this.attach_info, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.albums = (ArrayList<Album>) in.read(cache_albums, 0, false);
        this.hasmore = in.read(this.hasmore, 1, false);
        this.attach_info = in.readString(2, false);
    }
}
