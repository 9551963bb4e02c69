/*
 * Number badge element of a widget, laid out like DescInfo but with tags 1 and 2 holding the font
 * color and then the number text. A LocationInfo sits under tag 0 and a long font size under tag
 * 3. Null references are not written, and all tags are read as optional.
 */
package MOBILE_QZMALL_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NumberInfo extends JceStruct {
    /**
     * Template so the reader builds a LocationInfo for tag 0.
     */
    static LocationInfo cache_stLocationInfo = new LocationInfo();

    public LocationInfo stLocationInfo;
    public String strFontColor = "";
    public String strNumber = "";
    public long uiFontSize;

    public NumberInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.stLocationInfo != null) {
            out.write(this.stLocationInfo, 0);
        }
        if (this.strFontColor != null) {
            out.write(this.strFontColor, 1);
        }
        if (this.strNumber != null) {
            out.write(this.strNumber, 2);
        }
        out.write(this.uiFontSize, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.stLocationInfo = (LocationInfo) in.read(cache_stLocationInfo, 0, false);
        this.strFontColor = in.readString(1, false);
        this.strNumber = in.readString(2, false);
        this.uiFontSize = in.read(this.uiFontSize, 3, false);
    }
}
