/*
 * Carries the sign answer: ret under tag 0 and nine string fields under tags 1 to 9, written and
 * read in the same tag order.
 */
package com.dorrario.protocol.Wallet.PatternLock;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Signed token for unlocking with the gesture, handed on to the pay SDK.
 */
public final class GetSignV2Rsp extends JceStruct implements Cloneable {
    /**
     * ret is the only int and is always written, so every encoded answer has tag 0.
     */
    public int ret = 0;
    public String nav_type = "";
    public String mch_id = "";
    public String userid_type = "";
    public String userid = "";
    public String time_stamp = "";
    public String token_scene = "";
    public String token_type = "";
    public String busi_info = "";
    public String sign = "";

    public GetSignV2Rsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Each string goes out only when not null. A null one leaves a gap among tags 1 to 9
        // instead of an empty value.
        if (this.nav_type != null) {
            jceOutputStream.write(this.nav_type, 1);
        }
        if (this.mch_id != null) {
            jceOutputStream.write(this.mch_id, 2);
        }
        if (this.userid_type != null) {
            jceOutputStream.write(this.userid_type, 3);
        }
        if (this.userid != null) {
            jceOutputStream.write(this.userid, 4);
        }
        if (this.time_stamp != null) {
            jceOutputStream.write(this.time_stamp, 5);
        }
        if (this.token_scene != null) {
            jceOutputStream.write(this.token_scene, 6);
        }
        if (this.token_type != null) {
            jceOutputStream.write(this.token_type, 7);
        }
        if (this.busi_info != null) {
            jceOutputStream.write(this.busi_info, 8);
        }
        if (this.sign != null) {
            jceOutputStream.write(this.sign, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads run from tag 0 upward in the same order that writeTo uses. A new field needs the
        // next free tag, 10, in both methods, or the two sides stop matching.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.nav_type = jceInputStream.readString(1, false);
        this.mch_id = jceInputStream.readString(2, false);
        this.userid_type = jceInputStream.readString(3, false);
        this.userid = jceInputStream.readString(4, false);
        this.time_stamp = jceInputStream.readString(5, false);
        this.token_scene = jceInputStream.readString(6, false);
        this.token_type = jceInputStream.readString(7, false);
        this.busi_info = jceInputStream.readString(8, false);
        this.sign = jceInputStream.readString(9, false);
    }
}
