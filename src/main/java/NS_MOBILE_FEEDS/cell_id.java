/*
 * Identifies a cell by two strings, cellid at tag 0 and subid at tag 1; either one is left out of
 * the stream when null.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_id extends JceStruct {
    public String cellid = "";
    public String subid = "";

    public cell_id() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.cellid != null) {
            out.write(this.cellid, 0);
        }
        if (this.subid != null) {
            out.write(this.subid, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Both reads are optional, so missing tags do not make decoding fail.
        this.cellid = in.readString(0, false);
        this.subid = in.readString(1, false);
    }
}
