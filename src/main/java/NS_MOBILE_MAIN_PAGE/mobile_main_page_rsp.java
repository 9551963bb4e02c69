/*
 * Response struct with nickname and gender, the relation code, three boolean flags, six counts,
 * qzone_name, the question list and a banner flag, serialized under tags 0 to 14. writeTo and
 * readFrom walk the tags in the same ascending order. Only the two strings and the list are
 * checked for null; every number and flag is always written.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The home page facts of a space: its owner's name and gender, how the asker stands with the owner
 * (relation: 1 a friend and 2 anyone who may see the space; 0, 3, 5 may ask for access, 5 and 0 may
 * also add the owner; 4 and 6 must answer one of the owner's questions first; 7 has no space yet;
 * both ways a friend; following; special care), the counts of fans, follows, visits, moods, photos
 * and blogs, the owner's access questions, and whether the asker is shown that the owner's yellow VIP
 * ends soon (to give its renewal).
 */
public final class mobile_main_page_rsp extends JceStruct {
    public String nickname = "";
    public int gender;
    /**
     * relation is a plain int that is not checked against any code list here, so any value read is
     * kept.
     */
    public int relation;
    public boolean is_both_friend;
    public boolean is_followed;
    public boolean is_special_care;
    public int fans_num;
    public int follow_num;
    public int visit_num;
    public int shuoshuo_num;
    public int photo_num;
    public int blog_num;
    public String qzone_name = "";
    public ArrayList<String> question_list;
    public boolean is_recipient_yellow_banner;
    /**
     * Static template declared after the instance fields; its initializer still runs at class
     * load, before any readFrom. Its single empty string tells read at tag 13 to decode a list of
     * strings.
     */
    static ArrayList<String> cache_question_list = new ArrayList<String>();
    static {
        cache_question_list.add("");
    }

    public mobile_main_page_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.nickname != null) {
            out.write(this.nickname, 0);
        }
        out.write(this.gender, 1);
        out.write(this.relation, 2);
        out.write(this.is_both_friend, 3);
        out.write(this.is_followed, 4);
        out.write(this.is_special_care, 5);
        out.write(this.fans_num, 6);
        out.write(this.follow_num, 7);
        out.write(this.visit_num, 8);
        out.write(this.shuoshuo_num, 9);
        out.write(this.photo_num, 10);
        out.write(this.blog_num, 11);
        if (this.qzone_name != null) {
            out.write(this.qzone_name, 12);
        }
        if (this.question_list != null) {
            out.write(this.question_list, 13);
        }
        // The banner flag is written last, at tag 14, and is always present, false included.
        out.write(this.is_recipient_yellow_banner, 14);
    }

    /**
     * The cast of the list read at tag 13 is unchecked, which is why the warning is suppressed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        this.nickname = in.readString(0, false);
        this.gender = in.read(this.gender, 1, false);
        this.relation = in.read(this.relation, 2, false);
        this.is_both_friend = in.read(this.is_both_friend, 3, false);
        this.is_followed = in.read(this.is_followed, 4, false);
        this.is_special_care = in.read(this.is_special_care, 5, false);
        this.fans_num = in.read(this.fans_num, 6, false);
        this.follow_num = in.read(this.follow_num, 7, false);
        this.visit_num = in.read(this.visit_num, 8, false);
        this.shuoshuo_num = in.read(this.shuoshuo_num, 9, false);
        this.photo_num = in.read(this.photo_num, 10, false);
        this.blog_num = in.read(this.blog_num, 11, false);
        this.qzone_name = in.readString(12, false);
        this.question_list = (ArrayList<String>) in.read(cache_question_list, 13, false);
        this.is_recipient_yellow_banner = in.read(this.is_recipient_yellow_banner, 14, false);
    }
}
