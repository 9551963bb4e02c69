/*
 * Holds three strings, userName, loginkey and imei, at tags 0 to 2 of a JCE struct. Each is
 * written only when non-null and is read back under the same tag.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncProfileGetReq extends JceStruct {
    public String userName = "";
    public String loginkey = "";
    public String imei = "";

    public SyncProfileGetReq() {
    }

    public SyncProfileGetReq(String userName, String loginkey, String imei) {
        this.userName = userName;
        this.loginkey = loginkey;
        this.imei = imei;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (userName != null) {
            os.write(userName, 0);
        }
        if (loginkey != null) {
            os.write(loginkey, 1);
        }
        if (imei != null) {
            os.write(imei, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // readString takes no fallback, so the empty-string defaults do not survive a read in
        // which a tag is missing.
        userName = is.readString(0, false);
        loginkey = is.readString(1, false);
        imei = is.readString(2, false);
    }
}
