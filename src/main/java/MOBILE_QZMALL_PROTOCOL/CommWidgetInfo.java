/*
 * Describes one widget for JCE transport under tags 0 to 10. It combines a show flag, three nested
 * element structs (arrow, description, number) that each carry their own LocationInfo, a
 * WidgetMargin, two URL strings and four numeric settings. writeTo always emits the boolean and
 * the numbers but skips null structs and strings, so a reader must tolerate missing tags 1 to 6;
 * readFrom treats every tag as optional. Changing a tag number on one side without the other
 * breaks the round trip.
 */
package MOBILE_QZMALL_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommWidgetInfo extends JceStruct {
    /**
     * Static templates, one per nested struct tag, that tell the reader which class to build for
     * tags 1 to 4.
     */
    static ArrowInfo cache_stArrowInfo = new ArrowInfo();
    static DescInfo cache_stDescInfo = new DescInfo();
    static NumberInfo cache_stNumberInfo = new NumberInfo();
    static WidgetMargin cache_stWidgetMargin = new WidgetMargin();

    public boolean bShow;
    public ArrowInfo stArrowInfo;
    public DescInfo stDescInfo;
    public NumberInfo stNumberInfo;
    public WidgetMargin stWidgetMargin;
    public String strJumpUrl = "";
    public String strWidgetUrl = "";
    public int type;
    public long uiFrameIntervalMs;
    public long uiLevel;
    public long uiLoopIntervalMs;

    public CommWidgetInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.bShow, 0);
        if (this.stArrowInfo != null) {
            out.write(this.stArrowInfo, 1);
        }
        if (this.stDescInfo != null) {
            out.write(this.stDescInfo, 2);
        }
        if (this.stNumberInfo != null) {
            out.write(this.stNumberInfo, 3);
        }
        if (this.stWidgetMargin != null) {
            out.write(this.stWidgetMargin, 4);
        }
        if (this.strJumpUrl != null) {
            out.write(this.strJumpUrl, 5);
        }
        if (this.strWidgetUrl != null) {
            out.write(this.strWidgetUrl, 6);
        }
        out.write(this.type, 7);
        out.write(this.uiFrameIntervalMs, 8);
        out.write(this.uiLevel, 9);
        out.write(this.uiLoopIntervalMs, 10);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.bShow = in.read(this.bShow, 0, false);
        this.stArrowInfo = (ArrowInfo) in.read(cache_stArrowInfo, 1, false);
        this.stDescInfo = (DescInfo) in.read(cache_stDescInfo, 2, false);
        this.stNumberInfo = (NumberInfo) in.read(cache_stNumberInfo, 3, false);
        this.stWidgetMargin = (WidgetMargin) in.read(cache_stWidgetMargin, 4, false);
        this.strJumpUrl = in.readString(5, false);
        this.strWidgetUrl = in.readString(6, false);
        // Numeric fields fall back to their current values when a tag is absent, so a fresh object
        // yields false and zeros.
        this.type = in.read(this.type, 7, false);
        this.uiFrameIntervalMs = in.read(this.uiFrameIntervalMs, 8, false);
        this.uiLevel = in.read(this.uiLevel, 9, false);
        this.uiLoopIntervalMs = in.read(this.uiLoopIntervalMs, 10, false);
    }
}
