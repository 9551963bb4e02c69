/*
 * Sends MQOS and the new password as strings under tags 0 and 1, each only when not null.
 */
package com.dorrario.protocol.Wallet.PatternLock;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of WalletGestureSvc.SetPassword.
 */
public final class SetPasswordReq extends JceStruct implements Cloneable {
    public String MQOS = "";
    /**
     * The password text goes into tag 1 exactly as given; this class does no transform or check on
     * it.
     */
    public String password = "";

    public SetPasswordReq() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.MQOS != null) {
            jceOutputStream.write(this.MQOS, 0);
        }
        if (this.password != null) {
            jceOutputStream.write(this.password, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.MQOS = jceInputStream.readString(0, false);
        this.password = jceInputStream.readString(1, false);
    }
}
