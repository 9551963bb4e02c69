/*
 * Login request body for JCE encoding: a ReqHeader under tag 0 and a password string under tag 1.
 * Each is skipped on write when null and read back as optional.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginReq extends JceStruct {
    public ReqHeader header = null;
    public String password = "";

    /**
     * Template the reader uses to decode tag 0 as a ReqHeader; it is static, so every instance
     * shares it.
     */
    static ReqHeader cache_header = new ReqHeader();

    public LoginReq() {
    }

    public LoginReq(ReqHeader header, String password) {
        this.header = header;
        this.password = password;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (header != null) {
            os.write(header, 0);
        }
        if (password != null) {
            os.write(password, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        header = (ReqHeader) is.read(cache_header, 0, false);
        password = is.readString(1, false);
    }
}
