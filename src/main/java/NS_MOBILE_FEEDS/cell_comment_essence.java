/*
 * Has the same wire shape as the comment cell, an int num at tag 0 and a list of s_commment at tag
 * 1, stored here in commments.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class cell_comment_essence extends JceStruct {
    /**
     * Holds one s_commment only so that the stream knows the list's element type when it reads tag
     * 1.
     */
    static ArrayList<s_commment> cache_commments = new ArrayList<s_commment>();
    static {
        cache_commments.add(new s_commment());
    }

    public int num;
    public ArrayList<s_commment> commments;

    public cell_comment_essence() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.num, 0);
        if (this.commments != null) {
            out.write(this.commments, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.num = in.read(this.num, 0, false);
        this.commments = (ArrayList<s_commment>) in.read(cache_commments, 1, false);
    }
}
