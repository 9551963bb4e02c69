/*
 * Arrow element of a widget, nested by CommWidgetInfo: a LocationInfo box under tag 0 and a URL
 * string under tag 1. Null fields are omitted on write, and both tags are optional on read.
 */
package MOBILE_QZMALL_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ArrowInfo extends JceStruct {
    /**
     * Type template for decoding tag 0 as a LocationInfo.
     */
    static LocationInfo cache_stLocationInfo = new LocationInfo();

    public LocationInfo stLocationInfo;
    public String strUrl = "";

    public ArrowInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.stLocationInfo != null) {
            out.write(this.stLocationInfo, 0);
        }
        if (this.strUrl != null) {
            out.write(this.strUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.stLocationInfo = (LocationInfo) in.read(cache_stLocationInfo, 0, false);
        this.strUrl = in.readString(1, false);
    }
}
