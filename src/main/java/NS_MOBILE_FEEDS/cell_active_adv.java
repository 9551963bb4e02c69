/*
 * Describes an ad cell made of button_text, copy, is_report, report_url, up_copy and a nested
 * s_picdata, which writeTo serializes under JCE tags 0 to 5 and readFrom reads back in the same
 * order.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class cell_active_adv extends JceStruct {
    /**
     * Static template that gives the stream the s_picdata type for tag 5; all instances share it.
     */
    static s_picdata cache_picdata = new s_picdata();

    public String button_text = "";
    public String copy = "";
    public int is_report;
    public String report_url = "";
    public String up_copy = "";
    public s_picdata picdata;

    public cell_active_adv() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.button_text != null) {
            out.write(this.button_text, 0);
        }
        if (this.copy != null) {
            out.write(this.copy, 1);
        }
        // is_report is an int and is always written, so a reader sees 0 at tag 2 when the field
        // was never set.
        out.write(this.is_report, 2);
        if (this.report_url != null) {
            out.write(this.report_url, 3);
        }
        if (this.up_copy != null) {
            out.write(this.up_copy, 4);
        }
        if (this.picdata != null) {
            out.write(this.picdata, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.button_text = in.readString(0, false);
        this.copy = in.readString(1, false);
        this.is_report = in.read(this.is_report, 2, false);
        this.report_url = in.readString(3, false);
        this.up_copy = in.readString(4, false);
        this.picdata = (s_picdata) in.read(cache_picdata, 5, false);
    }
}
