/*
 * One result entry: festival_name at tag 0, then festival_type as a long and year, month, mdays
 * and result_code as ints at tags 1 to 5.
 */
package NS_QZONE_FESTIVAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FestivalGetRspItem extends JceStruct {
    public String festival_name = "";
    public long festival_type;
    public int festival_year;
    public int festival_month;
    public int festival_mdays;
    public int result_code;

    public FestivalGetRspItem() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Only the name can be null and skipped; the five numbers are always written.
        if (this.festival_name != null) {
            out.write(this.festival_name, 0);
        }
        out.write(this.festival_type, 1);
        out.write(this.festival_year, 2);
        out.write(this.festival_month, 3);
        out.write(this.festival_mdays, 4);
        out.write(this.result_code, 5);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // The name is read with no fallback, so its "" initializer does not serve as the default
        // on decode.
        this.festival_name = in.readString(0, false);
        this.festival_type = in.read(this.festival_type, 1, false);
        this.festival_year = in.read(this.festival_year, 2, false);
        this.festival_month = in.read(this.festival_month, 3, false);
        this.festival_mdays = in.read(this.festival_mdays, 4, false);
        this.result_code = in.read(this.result_code, 5, false);
    }
}
