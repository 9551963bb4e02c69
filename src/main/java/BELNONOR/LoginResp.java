/*
 * Login response body: a RespHeader under tag 0 and a loginKey string under tag 1. Both methods
 * use the same tags, so a LoginResp written here reads back field for field.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginResp extends JceStruct {
    public RespHeader respHeader = null;
    public String loginKey = "";

    static RespHeader cache_respHeader = new RespHeader();

    public LoginResp() {
    }

    public LoginResp(RespHeader respHeader, String loginKey) {
        this.respHeader = respHeader;
        this.loginKey = loginKey;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (respHeader != null) {
            os.write(respHeader, 0);
        }
        if (loginKey != null) {
            os.write(loginKey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The false argument marks tag 0 as optional rather than required.
        respHeader = (RespHeader) is.read(cache_respHeader, 0, false);
        loginKey = is.readString(1, false);
    }
}
