/*
 * Carries a request made of uin, an lbs_info, a list of event_card and a string-to-string map,
 * across JCE tags 0 to 3. uin is always written; lbs, cards and extern are left out when null. The
 * four-argument constructor stores the given references without copying them.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class event_card_req extends JceStruct {
    /**
     * Templates for readFrom: a blank lbs_info for tag 1, one blank event_card for the list at tag
     * 2, and one empty entry for the map at tag 3.
     */
    static lbs_info cache_lbs = new lbs_info();
    static ArrayList<event_card> cache_cards = new ArrayList<event_card>();
    static {
        cache_cards.add(new event_card());
    }
    static Map<String, String> cache_extern = new HashMap<String, String>();
    static {
        cache_extern.put("", "");
    }

    public long uin;
    public lbs_info lbs;
    public ArrayList<event_card> cards;
    public Map<String, String> extern;

    public event_card_req() {
    }

    public event_card_req(long uin, lbs_info lbs, ArrayList<event_card> cards, Map<String, String> extern) {
        this.uin = uin;
        this.lbs = lbs;
        this.cards = cards;
        this.extern = extern;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.uin, 0);
        if (this.lbs != null) {
            out.write(this.lbs, 1);
        }
        if (this.cards != null) {
            out.write(this.cards, 2);
        }
        if (this.extern != null) {
            out.write(this.extern, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.uin = in.read(this.uin, 0, false);
        this.lbs = (lbs_info) in.read(cache_lbs, 1, false);
        this.cards = (ArrayList<event_card>) in.read(cache_cards, 2, false);
        this.extern = (Map<String, String>) in.read(cache_extern, 3, false);
    }
}
