/*
 * Sends the one-string GetSignV2 request: MQOS under tag 0, left out when null.
 */
package com.dorrario.protocol.Wallet.PatternLock;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of WalletGestureSvc.GetSignV2.
 */
public final class GetSignV2Req extends JceStruct implements Cloneable {
    public String MQOS = "";

    public GetSignV2Req() {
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
