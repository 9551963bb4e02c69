/*
 * Holds an int result and two strings as a JCE struct that is read back with the tags it is
 * written with (0 to 2); result is always written, and the strings only when non-null.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckPimPwdResp extends JceStruct {
    public int result = 0;
    public String loginkey = "";
    public String extmsg = "";

    public CheckPimPwdResp() {
    }

    public CheckPimPwdResp(int result, String loginkey, String extmsg) {
        this.result = result;
        this.loginkey = loginkey;
        this.extmsg = extmsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(result, 0);
        if (loginkey != null) {
            os.write(loginkey, 1);
        }
        if (extmsg != null) {
            os.write(extmsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Passing the current result as the fallback keeps 0 for a new instance when tag 0 is
        // missing.
        result = is.read(result, 0, false);
        loginkey = is.readString(1, false);
        extmsg = is.readString(2, false);
    }
}
