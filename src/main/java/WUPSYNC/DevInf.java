/*
 * Describes a device in one JCE struct, with five strings at tags 0 to 4 and four ints at tags 5
 * to 8. writeTo leaves out null strings but always writes the ints. readFrom reads the tags back
 * in the same order, and each int falls back to its current value.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DevInf extends JceStruct {
    public String imei = "";
    public String imsi = "";
    public String manufactor = "";
    public String model = "";
    public String system = "";
    public int sdkVersion = 0;
    public int nettype = 0;
    public int product = 0;
    public int platform = 0;

    public DevInf() {
    }

    public DevInf(String imei, String imsi, String manufactor, String model, String system, int sdkVersion, int nettype, int product, int platform) {
        this.imei = imei;
        this.imsi = imsi;
        this.manufactor = manufactor;
        this.model = model;
        this.system = system;
        this.sdkVersion = sdkVersion;
        this.nettype = nettype;
        this.product = product;
        this.platform = platform;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null string is left out of the stream entirely, so the reading side finds its tag
        // missing rather than empty.
        if (imei != null) {
            os.write(imei, 0);
        }
        if (imsi != null) {
            os.write(imsi, 1);
        }
        if (manufactor != null) {
            os.write(manufactor, 2);
        }
        if (model != null) {
            os.write(model, 3);
        }
        if (system != null) {
            os.write(system, 4);
        }
        // The ints have no null case, so tags 5 to 8 are present in every encoded DevInf, even
        // when their value is 0.
        os.write(sdkVersion, 5);
        os.write(nettype, 6);
        os.write(product, 7);
        os.write(platform, 8);
    }

    @Override
    public void readFrom(JceInputStream is) {
        imei = is.readString(0, false);
        imsi = is.readString(1, false);
        manufactor = is.readString(2, false);
        model = is.readString(3, false);
        system = is.readString(4, false);
        sdkVersion = is.read(sdkVersion, 5, false);
        nettype = is.read(nettype, 6, false);
        product = is.read(product, 7, false);
        platform = is.read(platform, 8, false);
    }
}
