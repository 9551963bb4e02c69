/*
 * Four numbers, mdays, month, time and year, written at JCE tags 0 to 3.
 */
package NS_QZONE_FESTIVAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FestivalGetReqItem extends JceStruct {
    public int mdays;
    public int month;
    public long time;
    public int year;

    public FestivalGetReqItem() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // All four are primitives, so every call writes all four tags, zeros included, and there
        // is no null case to guard.
        out.write(this.mdays, 0);
        out.write(this.month, 1);
        out.write(this.time, 2);
        out.write(this.year, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.mdays = in.read(this.mdays, 0, false);
        this.month = in.read(this.month, 1, false);
        this.time = in.read(this.time, 2, false);
        this.year = in.read(this.year, 3, false);
    }
}
