/*
 * Same layout as combine_diamond_info: ints iStarStatus and iStarLevel at tags 0 and 1, and byte
 * flags isAnnualVip and isHighStarVip at tags 2 and 3. All four are always written and all are
 * read as optional.
 */
package NS_MOBILE_COMM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class star_info extends JceStruct {
    public int iStarStatus;
    public int iStarLevel;
    public byte isAnnualVip;
    public byte isHighStarVip;

    public star_info() {
    }

    public star_info(int iStarStatus, int iStarLevel, byte isAnnualVip, byte isHighStarVip) {
        this.iStarStatus = iStarStatus;
        this.iStarLevel = iStarLevel;
        this.isAnnualVip = isAnnualVip;
        this.isHighStarVip = isHighStarVip;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iStarStatus, 0);
        out.write(this.iStarLevel, 1);
        out.write(this.isAnnualVip, 2);
        out.write(this.isHighStarVip, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Each read falls back to the field's current value, so decoding into an object built with
        // the four-argument constructor keeps those values for absent tags.
        this.iStarStatus = in.read(this.iStarStatus, 0, false);
        this.iStarLevel = in.read(this.iStarLevel, 1, false);
        this.isAnnualVip = in.read(this.isAnnualVip, 2, false);
        this.isHighStarVip = in.read(this.isHighStarVip, 3, false);
    }
}
