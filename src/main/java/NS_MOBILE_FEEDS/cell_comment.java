/*
 * Holds a comment count in num (tag 0) and a list of s_commment (tag 1); num is not derived from
 * the list size, so the two can differ.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class cell_comment extends JceStruct {
    /**
     * One-element template list that tells the stream which element type to build for tag 1.
     */
    static ArrayList<s_commment> cache_comments = new ArrayList<s_commment>();
    static {
        cache_comments.add(new s_commment());
    }

    public int num;
    public ArrayList<s_commment> comments;

    public cell_comment() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.num, 0);
        if (this.comments != null) {
            out.write(this.comments, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.num = in.read(this.num, 0, false);
        this.comments = (ArrayList<s_commment>) in.read(cache_comments, 1, false);
    }
}
