/*
 * Carries the score answer as retCode, retMsg and score under tags 0 to 2, in the same order for
 * write and read.
 */
package com.dorrario.protocol.Wallet.PersonalInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer of QQWalletPaySvc.getWalletScore: retCode 0 ok, 1 not open, negative error.
 */
public final class GetWalletScoreRsp extends JceStruct implements Cloneable {
    public int retCode = 0;
    public String retMsg = "";
    public int score = 0;

    public GetWalletScoreRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.retCode, 0);
        if (this.retMsg != null) {
            jceOutputStream.write(this.retMsg, 1);
        }
        // Both ints are always written, so a failed answer still sends score 0 under tag 2.
        jceOutputStream.write(this.score, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.retCode = jceInputStream.read(this.retCode, 0, false);
        this.retMsg = jceInputStream.readString(1, false);
        this.score = jceInputStream.read(this.score, 2, false);
    }
}
