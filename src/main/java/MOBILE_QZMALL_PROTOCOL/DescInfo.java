/*
 * Text label element of a widget: a LocationInfo under tag 0, description text and font-color
 * strings under tags 1 and 2, and a long font size under tag 3. Only uiFontSize is always written;
 * a null reference leaves its tag out of the stream.
 */
package MOBILE_QZMALL_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DescInfo extends JceStruct {
    /**
     * Template for decoding tag 0 as a LocationInfo.
     */
    static LocationInfo cache_stLocationInfo = new LocationInfo();

    public LocationInfo stLocationInfo;
    public String strDesc = "";
    public String strFontColor = "";
    public long uiFontSize;

    public DescInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.stLocationInfo != null) {
            out.write(this.stLocationInfo, 0);
        }
        if (this.strDesc != null) {
            out.write(this.strDesc, 1);
        }
        if (this.strFontColor != null) {
            out.write(this.strFontColor, 2);
        }
        out.write(this.uiFontSize, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.stLocationInfo = (LocationInfo) in.read(cache_stLocationInfo, 0, false);
        this.strDesc = in.readString(1, false);
        this.strFontColor = in.readString(2, false);
        this.uiFontSize = in.read(this.uiFontSize, 3, false);
    }
}
