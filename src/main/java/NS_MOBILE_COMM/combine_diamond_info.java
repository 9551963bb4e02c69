/*
 * Membership display info: two ints, iShowType and iVipLevel, under tags 0 and 1, and two byte
 * flags under tags 2 and 3. All four are always written, and the full constructor lets a caller
 * build the struct in one step.
 */
package NS_MOBILE_COMM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class combine_diamond_info extends JceStruct {
    public int iShowType;
    public int iVipLevel;
    public byte isAnnualVip;
    public byte isAnnualVipEver;

    public combine_diamond_info() {
    }

    public combine_diamond_info(int iShowType, int iVipLevel, byte isAnnualVip, byte isAnnualVipEver) {
        this.iShowType = iShowType;
        this.iVipLevel = iVipLevel;
        this.isAnnualVip = isAnnualVip;
        this.isAnnualVipEver = isAnnualVipEver;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iShowType, 0);
        out.write(this.iVipLevel, 1);
        out.write(this.isAnnualVip, 2);
        out.write(this.isAnnualVipEver, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iShowType = in.read(this.iShowType, 0, false);
        this.iVipLevel = in.read(this.iVipLevel, 1, false);
        // The byte overload of read is chosen because the fallback is a byte, so the flag comes
        // back as a byte.
        this.isAnnualVip = in.read(this.isAnnualVip, 2, false);
        this.isAnnualVipEver = in.read(this.isAnnualVipEver, 3, false);
    }
}
