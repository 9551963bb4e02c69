/*
 * Describes one gift to send, at tags 0 to 11. The int, long and boolean fields are always
 * written; content, the nested s_gift_card, the receiver list of longs and the three trailing
 * strings are written only when non-null. readFrom reads the same tags in order and decodes the
 * nested card and the list through static templates.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class s_send_gift_item extends JceStruct {
    /**
     * Template for tag 2; readFrom passes it so the decoder knows to build an s_gift_card.
     */
    static s_gift_card cache_giftCard = new s_gift_card();
    static ArrayList<Long> cache_receiver = new ArrayList<Long>();
    static {
        // The single 0L shows the decoder that tag 8 is a list of Long.
        cache_receiver.add(0L);
    }

    public int arch;
    public String content = "";
    public s_gift_card giftCard;
    public long giftItemId;
    public int giftType;
    public boolean isBack;
    public boolean isPrivate;
    public boolean isTiming;
    public ArrayList<Long> receiver;
    public String s_back_id = "";
    public String sendTime = "";
    public String url = "";

    public s_send_gift_item() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.arch, 0);
        if (this.content != null) {
            out.write(this.content, 1);
        }
        if (this.giftCard != null) {
            out.write(this.giftCard, 2);
        }
        // giftItemId is a long at tag 3, and the three booleans follow at tags 5 to 7, each
        // written even when false.
        out.write(this.giftItemId, 3);
        out.write(this.giftType, 4);
        out.write(this.isBack, 5);
        out.write(this.isPrivate, 6);
        out.write(this.isTiming, 7);
        if (this.receiver != null) {
            out.write(this.receiver, 8);
        }
        if (this.s_back_id != null) {
            out.write(this.s_back_id, 9);
        }
        if (this.sendTime != null) {
            out.write(this.sendTime, 10);
        }
        if (this.url != null) {
            out.write(this.url, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.arch = in.read(this.arch, 0, false);
        this.content = in.readString(1, false);
        this.giftCard = (s_gift_card) in.read(cache_giftCard, 2, false);
        this.giftItemId = in.read(this.giftItemId, 3, false);
        this.giftType = in.read(this.giftType, 4, false);
        this.isBack = in.read(this.isBack, 5, false);
        this.isPrivate = in.read(this.isPrivate, 6, false);
        this.isTiming = in.read(this.isTiming, 7, false);
        this.receiver = (ArrayList<Long>) in.read(cache_receiver, 8, false);
        this.s_back_id = in.readString(9, false);
        this.sendTime = in.readString(10, false);
        this.url = in.readString(11, false);
    }
}
