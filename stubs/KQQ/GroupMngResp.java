// Stand-in for the host's JCE group management answer (KQQ.GroupMngResp): request type, result
// (0 done) and the group.
package KQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GroupMngResp extends JceStruct {
    public int reqtype;
    public int result;
    public long groupcode;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(reqtype, 0);
        os.write(result, 1);
        os.write(groupcode, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        reqtype = is.read(reqtype, 0, true);
        result = is.read(result, 1, true);
        groupcode = is.read(groupcode, 2, false);
    }
}
