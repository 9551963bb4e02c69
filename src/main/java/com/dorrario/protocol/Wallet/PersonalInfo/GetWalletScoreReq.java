/*
 * Sends the os string under tag 0, left out when null.
 */
package com.dorrario.protocol.Wallet.PersonalInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of QQWalletPaySvc.getWalletScore.
 */
public final class GetWalletScoreReq extends JceStruct implements Cloneable {
    public String os = "";

    public GetWalletScoreReq() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.os != null) {
            jceOutputStream.write(this.os, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.os = jceInputStream.readString(0, false);
    }
}
