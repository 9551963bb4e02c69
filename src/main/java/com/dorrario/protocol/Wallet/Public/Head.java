/*
 * Builds the head struct from string fields for the OS, version and phone model, an int app type
 * and a NearbyGroup.LBSInfo, at JCE tags 0 to 4. Null strings and a null location are left off the
 * wire, while appType is always written. readFrom reads each tag as optional and decodes the
 * location through a shared template created on first use.
 */
package com.dorrario.protocol.Wallet.Public;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request head sent with every recommend request: client OS and version, phone model, app type and location.
 */
public final class Head extends JceStruct implements Cloneable {
    static NearbyGroup.LBSInfo cache_lbsInfo;
    public String MQOS = "";
    public String MQVersion = "";
    public String phoneModel = "";
    public int appType = 0;
    public NearbyGroup.LBSInfo lbsInfo = null;

    public Head() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.MQOS != null) {
            jceOutputStream.write(this.MQOS, 0);
        }
        if (this.MQVersion != null) {
            jceOutputStream.write(this.MQVersion, 1);
        }
        if (this.phoneModel != null) {
            jceOutputStream.write(this.phoneModel, 2);
        }
        jceOutputStream.write(this.appType, 3);
        if (this.lbsInfo != null) {
            jceOutputStream.write(this.lbsInfo, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Unlike the numeric read below, readString is given no default, so a string field takes
        // readString's result even when the sender left that tag out.
        this.MQOS = jceInputStream.readString(0, false);
        this.MQVersion = jceInputStream.readString(1, false);
        this.phoneModel = jceInputStream.readString(2, false);
        this.appType = jceInputStream.read(this.appType, 3, false);
        if (cache_lbsInfo == null) {
            cache_lbsInfo = new NearbyGroup.LBSInfo();
        }
        this.lbsInfo = (NearbyGroup.LBSInfo) jceInputStream.read(cache_lbsInfo, 4, false);
    }
}
