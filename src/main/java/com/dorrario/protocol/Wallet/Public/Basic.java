/*
 * Holds the shared item fields id, name, url and PV under tags 0 to 3. App, Banner and the pop
 * items embed it, and the pop dialog reports id and opens url.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Common part of every recommended item: id, name, target url and the PV report key.
 */
public final class Basic extends JceStruct implements Cloneable {
    public int id = 0;
    public String name = "";
    public String url = "";
    public String PV = "";

    public Basic() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // id is always written; the three strings are skipped when null.
        jceOutputStream.write(this.id, 0);
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        if (this.url != null) {
            jceOutputStream.write(this.url, 2);
        }
        if (this.PV != null) {
            jceOutputStream.write(this.PV, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, false);
        this.name = jceInputStream.readString(1, false);
        this.url = jceInputStream.readString(2, false);
        this.PV = jceInputStream.readString(3, false);
    }
}
