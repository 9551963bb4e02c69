/*
 * Serialises a tip bar as six JCE tags: Basic and DateRange structs, an icon URL, a close button
 * type and title, and a show count. writeTo skips null structs and strings but always writes the
 * two ints. readFrom treats every tag as optional and decodes the structs through shared templates
 * created on first use.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A blue tip bar shown at the top of a page.
 */
public final class LittleBlueBelt extends JceStruct implements Cloneable {
    static Basic cache_basic;
    static DateRange cache_range;
    public Basic basic = null;
    public DateRange range = null;
    public String iconUrl = "";
    public int closeButtonType = 0;
    public String closeButtonTitle = "";
    public int showCount = 0;

    public LittleBlueBelt() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.basic != null) {
            jceOutputStream.write(this.basic, 0);
        }
        if (this.range != null) {
            jceOutputStream.write(this.range, 1);
        }
        if (this.iconUrl != null) {
            jceOutputStream.write(this.iconUrl, 2);
        }
        jceOutputStream.write(this.closeButtonType, 3);
        if (this.closeButtonTitle != null) {
            jceOutputStream.write(this.closeButtonTitle, 4);
        }
        jceOutputStream.write(this.showCount, 5);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_basic == null) {
            cache_basic = new Basic();
        }
        this.basic = (Basic) jceInputStream.read(cache_basic, 0, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 1, false);
        this.iconUrl = jceInputStream.readString(2, false);
        this.closeButtonType = jceInputStream.read(this.closeButtonType, 3, false);
        this.closeButtonTitle = jceInputStream.readString(4, false);
        // Numeric reads keep the current value when their tag is absent, while the string reads
        // above take readString's result.
        this.showCount = jceInputStream.read(this.showCount, 5, false);
    }
}
