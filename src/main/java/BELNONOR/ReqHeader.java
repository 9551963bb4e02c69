/*
 * Common request header carried inside LoginReq: two ints and five strings, each bound to a fixed
 * tag from 0 to 6. writeTo always emits the ints but drops any null string, and readFrom reads
 * every tag as optional, so the tag numbers in both methods must stay in step.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReqHeader extends JceStruct {
    public int requestType = 0;
    public String mobile = "";
    public String imei = "";
    public String imsi = "";
    public String lc = "";
    public String appVersion = "";
    public int netType = 0;

    public ReqHeader() {
    }

    public ReqHeader(int requestType, String mobile, String imei, String imsi, String lc, String appVersion, int netType) {
        this.requestType = requestType;
        this.mobile = mobile;
        this.imei = imei;
        this.imsi = imsi;
        this.lc = lc;
        this.appVersion = appVersion;
        this.netType = netType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(requestType, 0);
        if (mobile != null) {
            os.write(mobile, 1);
        }
        if (imei != null) {
            os.write(imei, 2);
        }
        if (imsi != null) {
            os.write(imsi, 3);
        }
        if (lc != null) {
            os.write(lc, 4);
        }
        if (appVersion != null) {
            os.write(appVersion, 5);
        }
        os.write(netType, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current field value is passed as the fallback the reader returns when tag 0 is
        // absent, so a fresh header keeps 0.
        requestType = is.read(requestType, 0, false);
        mobile = is.readString(1, false);
        imei = is.readString(2, false);
        imsi = is.readString(3, false);
        lc = is.readString(4, false);
        appVersion = is.readString(5, false);
        netType = is.read(netType, 6, false);
    }
}
