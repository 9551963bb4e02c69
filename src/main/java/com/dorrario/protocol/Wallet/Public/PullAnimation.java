/*
 * Describes a pull animation: a Basic header, a DateRange, a background picture, three lists of
 * picture strings (left, right and ending), two long durations and a network type. writeTo emits
 * them under JCE tags 0 to 8 and omits null lists, strings and structs. readFrom reads the same
 * tags back as optional fields. The static cache fields are type prototypes shared across all
 * instances and built on the first read.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PullAnimation extends JceStruct implements Cloneable {
    static Basic cache_basic;
    /**
     * Each list prototype holds a single empty string so the stream can see that its elements are
     * strings. An empty prototype would carry no element type.
     */
    static ArrayList<String> cache_endingPics;
    static ArrayList<String> cache_leftPics;
    static DateRange cache_range;
    static ArrayList<String> cache_rightPics;
    public Basic basic = null;
    public DateRange range = null;
    public String bgPic = "";
    public ArrayList<String> leftPics = null;
    public ArrayList<String> rightPics = null;
    public long lrDuration = 0;
    public ArrayList<String> endingPics = null;
    public long endingDuration = 0;
    public String networkType = "";

    public PullAnimation() {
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
        String bgPic = this.bgPic;
        if (bgPic != null) {
            jceOutputStream.write(bgPic, 2);
        }
        ArrayList<String> leftPics = this.leftPics;
        if (leftPics != null) {
            jceOutputStream.write(leftPics, 3);
        }
        ArrayList<String> rightPics = this.rightPics;
        if (rightPics != null) {
            jceOutputStream.write(rightPics, 4);
        }
        // Both durations are always written, so a reader receives tags 5 and 7 even when they are
        // 0.
        jceOutputStream.write(this.lrDuration, 5);
        ArrayList<String> endingPics = this.endingPics;
        if (endingPics != null) {
            jceOutputStream.write(endingPics, 6);
        }
        jceOutputStream.write(this.endingDuration, 7);
        String networkType = this.networkType;
        if (networkType != null) {
            jceOutputStream.write(networkType, 8);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        if (cache_basic == null) {
            cache_basic = new Basic();
        }
        this.basic = (Basic) jceInputStream.read(cache_basic, 0, false);
        if (cache_range == null) {
            cache_range = new DateRange();
        }
        this.range = (DateRange) jceInputStream.read(cache_range, 1, false);
        // bgPic can come back null when tag 2 is missing, and writeTo then omits it.
        this.bgPic = jceInputStream.readString(2, false);
        if (cache_leftPics == null) {
            cache_leftPics = new ArrayList<>();
            cache_leftPics.add("");
        }
        // The stream returns an untyped object, and the raw cast stores it as the string list
        // without a compile-time check.
        this.leftPics = (ArrayList) jceInputStream.read(cache_leftPics, 3, false);
        if (cache_rightPics == null) {
            cache_rightPics = new ArrayList<>();
            cache_rightPics.add("");
        }
        this.rightPics = (ArrayList) jceInputStream.read(cache_rightPics, 4, false);
        this.lrDuration = jceInputStream.read(this.lrDuration, 5, false);
        if (cache_endingPics == null) {
            cache_endingPics = new ArrayList<>();
            cache_endingPics.add("");
        }
        this.endingPics = (ArrayList) jceInputStream.read(cache_endingPics, 6, false);
        this.endingDuration = jceInputStream.read(this.endingDuration, 7, false);
        this.networkType = jceInputStream.readString(8, false);
    }
}
