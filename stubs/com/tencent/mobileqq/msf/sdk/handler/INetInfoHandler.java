// Stand-in for the host's network transition listener (com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler):
// told which way the connection changed (none, Wi-Fi, mobile); extra is the new network's name.
package com.tencent.mobileqq.msf.sdk.handler;

public interface INetInfoHandler {
    void onNetMobile2None();

    void onNetMobile2Wifi(String extra);

    void onNetNone2Mobile(String extra);

    void onNetNone2Wifi(String extra);

    void onNetWifi2Mobile(String extra);

    void onNetWifi2None();
}
