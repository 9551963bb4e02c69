/*
 * Packs three int settings into JCE tags 0, 1 and 2 and reads them back as optional tags. Each
 * read passes the field's current value as default, so a tag the sender left out keeps that value
 * (0 on a new object). switchbit is carried as a whole int; no bit of it is interpreted here.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Home page extras: banner poll interval, report type and a switch bit set.
 */
public final class Extend extends JceStruct implements Cloneable {
    public int pollInterval = 0;
    public int reportType = 0;
    public int switchbit = 0;

    public Extend() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.pollInterval, 0);
        jceOutputStream.write(this.reportType, 1);
        jceOutputStream.write(this.switchbit, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.pollInterval = jceInputStream.read(this.pollInterval, 0, false);
        this.reportType = jceInputStream.read(this.reportType, 1, false);
        this.switchbit = jceInputStream.read(this.switchbit, 2, false);
    }
}
