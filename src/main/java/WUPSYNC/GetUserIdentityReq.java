/*
 * Bundles an AccInfo, a DevInf and the string r1 into one JCE struct at tags 0, 1 and 2. Each
 * field is written only when non-null and is read back under the same tag.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserIdentityReq extends JceStruct {
    public AccInfo userInfo = null;
    public DevInf devInfo = null;
    public String r1 = "";

    static AccInfo cache_userInfo = new AccInfo();

    /**
     * Together with cache_userInfo, this default instance is passed to the reads at tags 0 and 1
     * as the struct type to decode into.
     */
    static DevInf cache_devInfo = new DevInf();

    public GetUserIdentityReq() {
    }

    public GetUserIdentityReq(AccInfo userInfo, DevInf devInfo, String r1) {
        this.userInfo = userInfo;
        this.devInfo = devInfo;
        this.r1 = r1;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (userInfo != null) {
            os.write(userInfo, 0);
        }
        if (devInfo != null) {
            os.write(devInfo, 1);
        }
        if (r1 != null) {
            os.write(r1, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        userInfo = (AccInfo) is.read(cache_userInfo, 0, false);
        devInfo = (DevInf) is.read(cache_devInfo, 1, false);
        r1 = is.readString(2, false);
    }
}
