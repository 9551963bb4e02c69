// Stand-in for the host's JCE group management request (KQQ.GroupMngReq): request type, the
// account, and the body (account and group code, 4 bytes each).
package KQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GroupMngReq extends JceStruct {
    public int reqtype;
    public long uin;
    public byte[] vecBody = new byte[0];

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(reqtype, 0);
        os.write(uin, 1);
        os.write(vecBody, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        reqtype = is.read(reqtype, 0, true);
        uin = is.read(uin, 1, true);
        vecBody = is.read(new byte[0], 2, true);
    }
}
