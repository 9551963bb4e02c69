/*
 * Holds a popup window's content: a Basic header, a DateRange, picture, description, button name
 * and network type strings, and a freq int. writeTo encodes them under JCE tags 0 to 6 and skips
 * null objects and strings. readFrom decodes the same tags, all optional, and uses static Basic
 * and DateRange prototypes, shared by every instance, to pick the nested types.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PopWndInfo extends JceStruct implements Cloneable {
    static Basic cache_basic;
    static DateRange cache_range;
    public Basic basic = null;
    public DateRange range = null;
    public String pic = "";
    public String description = "";
    public String button_name = "";
    public String networkType = "";
    public int freq = 0;

    public PopWndInfo() {
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        Basic basic = this.basic;
        if (basic != null) {
            jceOutputStream.write(basic, 0);
        }
        DateRange range = this.range;
        if (range != null) {
            jceOutputStream.write(range, 1);
        }
        String pic = this.pic;
        if (pic != null) {
            jceOutputStream.write(pic, 2);
        }
        String description = this.description;
        if (description != null) {
            jceOutputStream.write(description, 3);
        }
        String button_name = this.button_name;
        if (button_name != null) {
            jceOutputStream.write(button_name, 4);
        }
        String networkType = this.networkType;
        if (networkType != null) {
            jceOutputStream.write(networkType, 5);
        }
        // freq is always written, even when 0, since an int has no null case.
        jceOutputStream.write(this.freq, 6);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        if (cache_basic == null) {
            cache_basic = new Basic();
        }
        // The prototype only names the struct type for tag 0; it is built once, before the first
        // read, and then reused.
        this.basic = (Basic) jceInputStream.read(cache_basic, 0, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 1, false);
        this.pic = jceInputStream.readString(2, false);
        this.description = jceInputStream.readString(3, false);
        this.button_name = jceInputStream.readString(4, false);
        this.networkType = jceInputStream.readString(5, false);
        // Passing the current freq means an absent tag 6 leaves it unchanged.
        this.freq = jceInputStream.read(this.freq, 6, false);
    }
}
