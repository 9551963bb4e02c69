/*
 * Holds the coupon entry's url under tag 0 and its Market mark under tag 1.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The coupon entry with its corner mark.
 */
public final class Coupon extends JceStruct implements Cloneable {
    static Market cache_market;
    public String url = "";
    public Market market = null;

    public Coupon() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.url != null) {
            jceOutputStream.write(this.url, 0);
        }
        if (this.market != null) {
            jceOutputStream.write(this.market, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.url = jceInputStream.readString(0, false);
        // The Market template is created on the first read and reused. When writing, a null market
        // is left out.
        if (cache_market == null) {
            cache_market = new Market();
        }
        this.market = (Market) jceInputStream.read(cache_market, 1, false);
    }
}
