/*
 * Carries a begin/end pair as a JCE struct. writeTo puts begin at tag 0 and end at tag 1. readFrom
 * reads both as optional tags and passes the current value as default, so an absent tag leaves the
 * field as it was (0 on a fresh object).
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Validity window in seconds: begin at tag 0, end at tag 1.
 */
public final class DateRange extends JceStruct implements Cloneable {
    public long begin = 0L;
    public long end = 0L;

    public DateRange() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.begin, 0);
        jceOutputStream.write(this.end, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.begin = jceInputStream.read(this.begin, 0, false);
        this.end = jceInputStream.read(this.end, 1, false);
    }
}
