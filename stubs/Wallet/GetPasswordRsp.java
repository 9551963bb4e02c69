// Stand-in for the host JCE struct Wallet.GetPasswordRsp: the answer of WalletGestureSvc.GetPassword.
package Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The stored gesture password and its check and pass intervals.
 */
public final class GetPasswordRsp extends JceStruct implements Cloneable {
    public int ret = 0;
    public String password = "";
    public long checkInterval = 0L;
    public long passInterval = 0L;

    public GetPasswordRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.password != null) {
            jceOutputStream.write(this.password, 1);
        }
        jceOutputStream.write(this.checkInterval, 2);
        jceOutputStream.write(this.passInterval, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.password = jceInputStream.readString(1, false);
        this.checkInterval = jceInputStream.read(this.checkInterval, 2, false);
        this.passInterval = jceInputStream.read(this.passInterval, 3, false);
    }
}
