/*
 * Receives from an iOS peer by holding only the ssid and drawing a fresh session seed, then
 * leaving hotspot creation and protocol start to the base start; the password passed in is
 * discarded.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;

import java.util.Random;

public class QlinkRecvFromIosProcessor extends QlinkRecvProcessor {

    private String ssid;

    public QlinkRecvFromIosProcessor(QlinkLogicEngine engine) {
        super(engine);
    }

    @Override
    public void start() {
        sessionSeed = Math.abs(new Random().nextInt());
        super.start();
    }

    @Override
    protected String getSsid() {
        return ssid;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public void setWifiPassword(String password) {
    }

    @Override
    public int getTransferType() {
        return 29;
    }
}
