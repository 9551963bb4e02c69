/*
 * Encodes fifteen fields at tags 0 to 14 in declaration order: fourteen strings, each written only
 * when non-null, and the boolean btn_reply at tag 5, which is always written. readFrom reads the
 * same tags back in the same order. s_send_gift_item nests this struct at its tag 2.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class s_gift_card extends JceStruct {
    public String btn_link_1 = "";
    public String btn_link_2 = "";
    public String btn_pic_1 = "";
    public String btn_pic_2 = "";
    public String btn_pic_reply = "";
    /**
     * The only non-string field; as a primitive it cannot be null, so tag 5 is the one tag this
     * struct always emits.
     */
    public boolean btn_reply;
    public String card_url = "";
    public String pic_100 = "";
    public String pic_65 = "";
    public String pic_background = "";
    public String pic_baseurl = "";
    public String pic_big = "";
    public String word_desc = "";
    public String word_msg = "";
    public String word_name = "";

    public s_gift_card() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Each string is checked for null before it is written. Tags are fixed numbers, so a new
        // field needs a new tag above 14 rather than a shift of the existing ones.
        if (this.btn_link_1 != null) {
            out.write(this.btn_link_1, 0);
        }
        if (this.btn_link_2 != null) {
            out.write(this.btn_link_2, 1);
        }
        if (this.btn_pic_1 != null) {
            out.write(this.btn_pic_1, 2);
        }
        if (this.btn_pic_2 != null) {
            out.write(this.btn_pic_2, 3);
        }
        if (this.btn_pic_reply != null) {
            out.write(this.btn_pic_reply, 4);
        }
        out.write(this.btn_reply, 5);
        if (this.card_url != null) {
            out.write(this.card_url, 6);
        }
        if (this.pic_100 != null) {
            out.write(this.pic_100, 7);
        }
        if (this.pic_65 != null) {
            out.write(this.pic_65, 8);
        }
        if (this.pic_background != null) {
            out.write(this.pic_background, 9);
        }
        if (this.pic_baseurl != null) {
            out.write(this.pic_baseurl, 10);
        }
        if (this.pic_big != null) {
            out.write(this.pic_big, 11);
        }
        if (this.word_desc != null) {
            out.write(this.word_desc, 12);
        }
        if (this.word_msg != null) {
            out.write(this.word_msg, 13);
        }
        if (this.word_name != null) {
            out.write(this.word_name, 14);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.btn_link_1 = in.readString(0, false);
        this.btn_link_2 = in.readString(1, false);
        this.btn_pic_1 = in.readString(2, false);
        this.btn_pic_2 = in.readString(3, false);
        this.btn_pic_reply = in.readString(4, false);
        // The current btn_reply is passed as the default, so an absent tag 5 leaves it as it was,
        // while the string fields get no default and take readString's result.
        this.btn_reply = in.read(this.btn_reply, 5, false);
        this.card_url = in.readString(6, false);
        this.pic_100 = in.readString(7, false);
        this.pic_65 = in.readString(8, false);
        this.pic_background = in.readString(9, false);
        this.pic_baseurl = in.readString(10, false);
        this.pic_big = in.readString(11, false);
        this.word_desc = in.readString(12, false);
        this.word_msg = in.readString(13, false);
        this.word_name = in.readString(14, false);
    }
}
