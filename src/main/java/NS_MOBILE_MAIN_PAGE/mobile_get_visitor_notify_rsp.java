/*
 * Response struct with the visitors as a list of s_user at tag 0 and two ints, total_visit_num and
 * next_time_interval, at tags 1 and 2.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The new visitors, how many visits the space has had, and when (seconds) to ask again (0: not again). */
public final class mobile_get_visitor_notify_rsp extends JceStruct {
    /**
     * Static list whose one s_user is passed to read at tag 0, so the elements are decoded as
     * s_user.
     */
    static ArrayList<s_user> cache_visitors = new ArrayList<s_user>();
    static {
        cache_visitors.add(new s_user());
    }

    public ArrayList<s_user> visitors;
    public int total_visit_num;
    public int next_time_interval;

    public mobile_get_visitor_notify_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // visitors has no default and is left out of the stream while null; the two counts are
        // always written.
        if (this.visitors != null) {
            out.write(this.visitors, 0);
        }
        out.write(this.total_visit_num, 1);
        out.write(this.next_time_interval, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.visitors = (ArrayList<s_user>) in.read(cache_visitors, 0, false);
        this.total_visit_num = in.read(this.total_visit_num, 1, false);
        this.next_time_interval = in.read(this.next_time_interval, 2, false);
    }
}
