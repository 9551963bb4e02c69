/*
 * Groups a string id with three lists, of event_card, event_cloud_card and event_card_type, at JCE
 * tags 0 to 3. Every field is an object, so writeTo leaves out any that is null, and readFrom
 * reads each one as optional.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class event_group extends JceStruct {
    /**
     * One blank element per list gives readFrom the element types for tags 1, 2 and 3. These
     * templates are shared across all event_group instances.
     */
    static ArrayList<event_card> cache_cards = new ArrayList<event_card>();
    static {
        cache_cards.add(new event_card());
    }
    static ArrayList<event_cloud_card> cache_cloudCards = new ArrayList<event_cloud_card>();
    static {
        cache_cloudCards.add(new event_cloud_card());
    }
    static ArrayList<event_card_type> cache_types = new ArrayList<event_card_type>();
    static {
        cache_types.add(new event_card_type());
    }

    public String groupid = "";
    public ArrayList<event_card> cards;
    public ArrayList<event_cloud_card> cloudCards;
    public ArrayList<event_card_type> types;

    public event_group() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.groupid != null) {
            out.write(this.groupid, 0);
        }
        if (this.cards != null) {
            out.write(this.cards, 1);
        }
        if (this.cloudCards != null) {
            out.write(this.cloudCards, 2);
        }
        if (this.types != null) {
            out.write(this.types, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // The read order and tags match writeTo exactly, so adding a list means giving it a new
        // tag and its own cache_ template.
        this.groupid = in.readString(0, false);
        this.cards = (ArrayList<event_card>) in.read(cache_cards, 1, false);
        this.cloudCards = (ArrayList<event_cloud_card>) in.read(cache_cloudCards, 2, false);
        this.types = (ArrayList<event_card_type>) in.read(cache_types, 3, false);
    }
}
