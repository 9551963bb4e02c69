/*
 * Two int margins of a widget, to the right border under tag 0 and to the top border under tag 1.
 * Both are always written, and both are read as optional with their current values as fallbacks.
 */
package MOBILE_QZMALL_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WidgetMargin extends JceStruct {
    public int iToRightBorderMargin;
    public int iToTopBorderMargin;

    public WidgetMargin() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iToRightBorderMargin, 0);
        out.write(this.iToTopBorderMargin, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iToRightBorderMargin = in.read(this.iToRightBorderMargin, 0, false);
        this.iToTopBorderMargin = in.read(this.iToTopBorderMargin, 1, false);
    }
}
