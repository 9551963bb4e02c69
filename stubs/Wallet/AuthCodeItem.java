// Stand-in for the host JCE struct Wallet.AuthCodeItem: one third-party auth code.
package Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One app auth code with its expiry time in seconds.
 */
public final class AuthCodeItem extends JceStruct implements Cloneable {
    public long appid = 0L;
    public String authCode = "";
    public long expireTime = 0L;

    public AuthCodeItem() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appid, 0);
        if (this.authCode != null) {
            jceOutputStream.write(this.authCode, 1);
        }
        jceOutputStream.write(this.expireTime, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.appid = jceInputStream.read(this.appid, 0, false);
        this.authCode = jceInputStream.readString(1, false);
        this.expireTime = jceInputStream.read(this.expireTime, 2, false);
    }
}
