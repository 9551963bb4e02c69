/*
 * Packs the getPuinInfo request: the three merchant ids and st go out as strings under tags 0 to
 * 3, and readFrom reads them back in the same order.
 */
package com.dorrario.protocol.Wallet.OpenPay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of OpenPayServer.getPuinInfo: merchant ids and the stored st.
 */
public final class ReqGetPuinInfo extends JceStruct implements Cloneable {
    public String bargainorId = "";
    public String subbargainorId = "";
    public String bussId = "";
    public String st = "";

    public ReqGetPuinInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is written only when not null, so a null merchant id leaves its tag out of
        // the message instead of sending an empty string; the same holds for st at tag 3.
        if (this.bargainorId != null) {
            jceOutputStream.write(this.bargainorId, 0);
        }
        if (this.subbargainorId != null) {
            jceOutputStream.write(this.subbargainorId, 1);
        }
        if (this.bussId != null) {
            jceOutputStream.write(this.bussId, 2);
        }
        if (this.st != null) {
            jceOutputStream.write(this.st, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.bargainorId = jceInputStream.readString(0, false);
        this.subbargainorId = jceInputStream.readString(1, false);
        this.bussId = jceInputStream.readString(2, false);
        this.st = jceInputStream.readString(3, false);
    }
}
