/*
 * Carries a group name and its member names as a JCE struct. writeTo emits the name under tag 0
 * and the list under tag 1, and readFrom reads them back in that same rising tag order.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class GroupPacket extends JceStruct {
    public String groupName = "";
    public ArrayList<String> memberNames = null;

    /**
     * The list's one empty string tells the reader the element type for tag 1, so the entry must
     * stay. The list is shared by every instance.
     */
    static ArrayList<String> cache_memberNames = new ArrayList<String>();

    static {
        cache_memberNames.add("");
    }

    public GroupPacket() {
    }

    public GroupPacket(String groupName, ArrayList<String> memberNames) {
        this.groupName = groupName;
        this.memberNames = memberNames;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (groupName != null) {
            os.write(groupName, 0);
        }
        if (memberNames != null) {
            os.write(memberNames, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        groupName = is.readString(0, false);
        memberNames = (ArrayList<String>) is.read(cache_memberNames, 1, false);
    }
}
