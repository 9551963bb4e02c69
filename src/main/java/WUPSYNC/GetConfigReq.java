/*
 * Asks for a configuration of one type, with an AccInfo at tag 0, the int configType at tag 1 and
 * a raw byte report at tag 2. Each field is read back under the same tag it is written with.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetConfigReq extends JceStruct {
    public AccInfo userInfo = null;
    public int configType = 0;
    public byte[] infoReport = null;

    /**
     * These static prototypes are handed to the reader to fix the type decoded at tags 0 and 2.
     * Nothing here writes request data into them.
     */
    static AccInfo cache_userInfo = new AccInfo();

    static byte[] cache_infoReport = new byte[1];

    public GetConfigReq() {
    }

    public GetConfigReq(AccInfo userInfo, int configType, byte[] infoReport) {
        this.userInfo = userInfo;
        this.configType = configType;
        this.infoReport = infoReport;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (userInfo != null) {
            os.write(userInfo, 0);
        }
        os.write(configType, 1);
        if (infoReport != null) {
            os.write(infoReport, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        userInfo = (AccInfo) is.read(cache_userInfo, 0, false);
        configType = is.read(configType, 1, false);
        infoReport = is.read(cache_infoReport, 2, false);
    }
}
