/*
 * Carries the getWalletRealAPP answer, whose only field is the nested BindBankCard under tag 0.
 */
package com.dorrario.protocol.Wallet.HomePage;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer of WalletRecommend.getWalletRealAPP.
 */
public final class RspRealApplication extends JceStruct implements Cloneable {
    /**
     * Shared by all instances, built on the first read and passed to the stream only to give the
     * type of the struct at tag 0.
     */
    static BindBankCard cache_bindBankCard;
    public BindBankCard bindBankCard = null;

    public RspRealApplication() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null bindBankCard writes nothing, which gives an empty struct.
        if (this.bindBankCard != null) {
            jceOutputStream.write(this.bindBankCard, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_bindBankCard == null) {
            cache_bindBankCard = new BindBankCard();
        }
        this.bindBankCard = (BindBankCard) jceInputStream.read(cache_bindBankCard, 0, false);
    }
}
