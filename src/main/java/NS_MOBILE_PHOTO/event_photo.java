/*
 * Carries an lbs_info struct and three numbers across JCE tags 0 to 3. lbs is written only when
 * non-null, while modifytime, shoottime and tag are always written.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class event_photo extends JceStruct {
    /**
     * A blank lbs_info used as the template that tells readFrom which struct tag 0 holds.
     */
    static lbs_info cache_lbs = new lbs_info();

    public lbs_info lbs;
    public long modifytime;
    public long shoottime;
    public int tag;

    public event_photo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.lbs != null) {
            out.write(this.lbs, 0);
        }
        out.write(this.modifytime, 1);
        out.write(this.shoottime, 2);
        out.write(this.tag, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.lbs = (lbs_info) in.read(cache_lbs, 0, false);
        this.modifytime = in.read(this.modifytime, 1, false);
        this.shoottime = in.read(this.shoottime, 2, false);
        this.tag = in.read(this.tag, 3, false);
    }
}
