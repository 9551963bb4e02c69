/*
 * Decodes the getPuinInfo answer: ret and st under tags 0 and 1, then the list of PuinItem under
 * tag 2. writeTo mirrors the same tags.
 */
package com.dorrario.protocol.Wallet.OpenPay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Answer of OpenPayServer.getPuinInfo: the new st and the merchant public accounts.
 */
public final class RespGetPuinInfo extends JceStruct implements Cloneable {
    /**
     * A one-element list built once for the class; its single PuinItem tells the stream the
     * element type of the list at tag 2.
     */
    static ArrayList<PuinItem> cache_items;
    public int ret = 0;
    public String st = "";
    public ArrayList<PuinItem> items = null;

    public RespGetPuinInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.st != null) {
            jceOutputStream.write(this.st, 1);
        }
        // A null items list is left out of the output entirely rather than written as an empty
        // list.
        if (this.items != null) {
            jceOutputStream.write(this.items, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream jceInputStream) {
        // ret keeps its current value as the default when tag 0 is missing; with the initial 0
        // that reads as success to code that checks for 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.st = jceInputStream.readString(1, false);
        if (cache_items == null) {
            cache_items = new ArrayList<PuinItem>();
            cache_items.add(new PuinItem());
        }
        this.items = (ArrayList<PuinItem>) jceInputStream.read(cache_items, 2, false);
    }
}
