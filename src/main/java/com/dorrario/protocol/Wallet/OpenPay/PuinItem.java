/*
 * Holds one public account as id, name and icon under tags 0 to 2, written and read in that order.
 */
package com.dorrario.protocol.Wallet.OpenPay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One public account of a merchant.
 */
public final class PuinItem extends JceStruct implements Cloneable {
    /**
     * Written as a long on every call, even when it is 0.
     */
    public long puin = 0L;
    public String name = "";
    public String icon = "";

    public PuinItem() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.puin, 0);
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        // name and icon are left out of the output when null, so only puin is certain to be
        // present.
        if (this.icon != null) {
            jceOutputStream.write(this.icon, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.puin = jceInputStream.read(this.puin, 0, false);
        this.name = jceInputStream.readString(1, false);
        this.icon = jceInputStream.readString(2, false);
    }
}
