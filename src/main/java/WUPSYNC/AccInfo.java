/*
 * Identifies an account by an int type at tag 0, which is always written, and by the acc and
 * loginKey strings at tags 1 and 2, each skipped when null. A stream missing a string tag sets
 * that field to null, not to the empty default.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AccInfo extends JceStruct {
    public int accType = 0;
    public String acc = "";
    public String loginKey = "";

    public AccInfo() {
    }

    public AccInfo(int accType, String acc, String loginKey) {
        this.accType = accType;
        this.acc = acc;
        this.loginKey = loginKey;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(accType, 0);
        if (acc != null) {
            os.write(acc, 1);
        }
        if (loginKey != null) {
            os.write(loginKey, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        accType = is.read(accType, 0, false);
        acc = is.readString(1, false);
        loginKey = is.readString(2, false);
    }
}
