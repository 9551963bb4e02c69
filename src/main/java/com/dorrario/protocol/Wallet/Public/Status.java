/*
 * Serializes two int settings, flag and refreshPeriod, as JCE tags 0 and 1. Both are always
 * written, and readFrom keeps each current value when its tag is missing.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Status extends JceStruct implements Cloneable {
    public int flag = 0;
    public int refreshPeriod = 0;

    public Status() {
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.flag, 0);
        jceOutputStream.write(this.refreshPeriod, 1);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.flag = jceInputStream.read(this.flag, 0, false);
        this.refreshPeriod = jceInputStream.read(this.refreshPeriod, 1, false);
    }
}
