/*
 * Carries four strings as one JCE struct: writeTo puts each non-null field under its tag, 0 to 3,
 * and readFrom reads the same tags back in the same order, so both methods and the other side must
 * agree on every tag number.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckPimPwdReq extends JceStruct {
    public String account = "";
    public String lc = "";
    public String imei = "";
    public String md5pimpwd = "";

    public CheckPimPwdReq() {
    }

    public CheckPimPwdReq(String account, String lc, String imei, String md5pimpwd) {
        this.account = account;
        this.lc = lc;
        this.imei = imei;
        this.md5pimpwd = md5pimpwd;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (account != null) {
            os.write(account, 0);
        }
        if (lc != null) {
            os.write(lc, 1);
        }
        if (imei != null) {
            os.write(imei, 2);
        }
        if (md5pimpwd != null) {
            os.write(md5pimpwd, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // readString takes no fallback, so a missing tag leaves whatever it returns, not the empty
        // string set above.
        account = is.readString(0, false);
        lc = is.readString(1, false);
        imei = is.readString(2, false);
        md5pimpwd = is.readString(3, false);
    }
}
