/*
 * Holds a gift notice as giftLogo, userId, nick and msg under tags 0 to 3, and readFrom reads them
 * back in the same order that writeTo uses.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftMsg extends JceStruct {
    public String giftLogo = "";
    public String userId = "";
    public String nick = "";
    public String msg = "";

    public GiftMsg() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.giftLogo != null) {
            out.write(this.giftLogo, 0);
        }
        if (this.userId != null) {
            out.write(this.userId, 1);
        }
        if (this.nick != null) {
            out.write(this.nick, 2);
        }
        if (this.msg != null) {
            out.write(this.msg, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // The false flag marks every tag as optional, so a stream that lacks one of them still
        // decodes.
        this.giftLogo = in.readString(0, false);
        this.userId = in.readString(1, false);
        this.nick = in.readString(2, false);
        this.msg = in.readString(3, false);
    }
}
