/*
 * Describes a join list on a feed: an action type with its URL and text, a joined flag, a count
 * and the users, serialized under tags 0 to 5 in both directions. The users travel as a JCE list
 * of s_user structs, decoded through the shared cache_users template.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class s_join_list extends JceStruct {
    /**
     * Static and shared by all instances; its single s_user is passed to read at tag 5 as the
     * element type to decode.
     */
    static ArrayList<s_user> cache_users = new ArrayList<s_user>();
    static {
        cache_users.add(new s_user());
    }

    public int actionType;
    public String actionUrl = "";
    public String desc = "";
    public int isjoined;
    public int num;
    public ArrayList<s_user> users;

    public s_join_list() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.actionType, 0);
        if (this.actionUrl != null) {
            out.write(this.actionUrl, 1);
        }
        if (this.desc != null) {
            out.write(this.desc, 2);
        }
        out.write(this.isjoined, 3);
        out.write(this.num, 4);
        // users has no default, so tag 5 is absent unless a caller sets a list.
        if (this.users != null) {
            out.write(this.users, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.actionType = in.read(this.actionType, 0, false);
        this.actionUrl = in.readString(1, false);
        this.desc = in.readString(2, false);
        this.isjoined = in.read(this.isjoined, 3, false);
        this.num = in.read(this.num, 4, false);
        this.users = (ArrayList<s_user>) in.read(cache_users, 5, false);
    }
}
