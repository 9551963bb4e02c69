/*
 * Holds thirteen fields at JCE tags 0 to 12, numbered in declaration order. Ten are strings, sent
 * only when non-null. The other three, networkType, platform and clientType, are ints that are
 * always sent.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientDetail extends JceStruct {
    /**
     * Each string starts as "", so a default-built instance writes every tag; only an explicit
     * null turns a field off.
     */
    public String imei = "";
    public String imsi = "";
    public String manufacturer = "";
    public String guid = "";
    public String channel = "";
    public String model = "";
    public int networkType = 0;
    public String screenSize = "";
    public String cpuInfo = "";
    public String systemVersion = "";
    public String sdkVersion = "";
    public int platform = 0;
    public int clientType = 0;

    public ClientDetail() {
    }

    /**
     * Arguments follow tag order, 0 to 12; passing null for any string makes writeTo skip that
     * tag.
     */
    public ClientDetail(String imei, String imsi, String manufacturer, String guid, String channel, String model, int networkType, String screenSize, String cpuInfo, String systemVersion, String sdkVersion, int platform, int clientType) {
        this.imei = imei;
        this.imsi = imsi;
        this.manufacturer = manufacturer;
        this.guid = guid;
        this.channel = channel;
        this.model = model;
        this.networkType = networkType;
        this.screenSize = screenSize;
        this.cpuInfo = cpuInfo;
        this.systemVersion = systemVersion;
        this.sdkVersion = sdkVersion;
        this.platform = platform;
        this.clientType = clientType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (imei != null) {
            os.write(imei, 0);
        }
        if (imsi != null) {
            os.write(imsi, 1);
        }
        if (manufacturer != null) {
            os.write(manufacturer, 2);
        }
        if (guid != null) {
            os.write(guid, 3);
        }
        if (channel != null) {
            os.write(channel, 4);
        }
        if (model != null) {
            os.write(model, 5);
        }
        // networkType sits among the strings at tag 6; the receiver matches fields by tag, so its
        // number must stay the same on both sides.
        os.write(networkType, 6);
        if (screenSize != null) {
            os.write(screenSize, 7);
        }
        if (cpuInfo != null) {
            os.write(cpuInfo, 8);
        }
        if (systemVersion != null) {
            os.write(systemVersion, 9);
        }
        if (sdkVersion != null) {
            os.write(sdkVersion, 10);
        }
        // platform and clientType close the record at tags 11 and 12 and are written even when 0.
        os.write(platform, 11);
        os.write(clientType, 12);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The int reads at tags 6, 11 and 12 pass the current value as the fallback for an absent
        // tag; the string reads pass none.
        imei = is.readString(0, false);
        imsi = is.readString(1, false);
        manufacturer = is.readString(2, false);
        guid = is.readString(3, false);
        channel = is.readString(4, false);
        model = is.readString(5, false);
        networkType = is.read(networkType, 6, false);
        screenSize = is.readString(7, false);
        cpuInfo = is.readString(8, false);
        systemVersion = is.readString(9, false);
        sdkVersion = is.readString(10, false);
        platform = is.read(platform, 11, false);
        clientType = is.read(clientType, 12, false);
    }
}
