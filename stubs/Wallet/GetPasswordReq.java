// Stand-in for the host JCE struct Wallet.GetPasswordReq: the request of WalletGestureSvc.GetPassword.
package Wallet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks the stored gesture password.
 */
public final class GetPasswordReq extends JceStruct implements Cloneable {
    public String MQOS = "";

    public GetPasswordReq() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.MQOS != null) {
            jceOutputStream.write(this.MQOS, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.MQOS = jceInputStream.readString(0, false);
    }
}
