// Stand-in for the video ad SDK's play monitor (com.tencent.ads.monitor.AdMonitor): records what happened to one pre-roll request (asked, answered, played, clicked, skipped, finished); nothing is sent.
package com.tencent.ads.monitor;

import java.util.ArrayList;
import java.util.List;

public class AdMonitor {
    private static String sUin;
    private static String sImei;
    private static String sMac;
    private static String sCookie;
    private static String sAppVersion;

    private final String mRequestId;
    private final List<String> mEvents = new ArrayList<String>();
    private String mVid;

    AdMonitor(String requestId) {
        mRequestId = requestId;
    }

    public static void setUin(String uin) {
        sUin = uin;
    }

    public static void setImei(String imei) {
        sImei = imei;
    }

    // The device's mac address.
    public static void lN(String mac) {
        sMac = mac;
    }

    // The ad cookie the server gave.
    public static void lQ(String cookie) {
        sCookie = cookie;
    }

    public static void setAppVersion(String appVersion) {
        sAppVersion = appVersion;
    }

    // The cookie kept for a host's ads.
    public static String lR(String host) {
        return sCookie;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public List<String> getEvents() {
        return mEvents;
    }

    // The video the ads are asked for.
    public void lM(String vid) {
        mVid = vid;
    }

    // The request was sent.
    public void alt() {
        mEvents.add("request " + mVid);
    }

    // The answer came.
    public void lU(String answer) {
        mEvents.add("answer");
    }

    // Played for so long (ms).
    public void eu(long playTime) {
        mEvents.add("playing " + playTime);
    }

    public void a(AdMonitorEvent.SkipCause cause) {
        mEvents.add("skip " + cause);
    }

    // An ad started.
    public void lV(long oid) {
        mEvents.add("play " + oid);
    }

    // An ad was clicked.
    public void lW(long oid) {
        mEvents.add("click " + oid);
    }

    // An ad played to its end.
    public void lX(long oid) {
        mEvents.add("finish " + oid);
    }

    // All ads played.
    public void alu() {
        mEvents.add("done");
    }
}
