/*
 * Keeps the pay channels of the current launch in one shared instance. addChannel sorts each
 * channel into the card list or the primary list. resetChannels empties every list before a new
 * launch. The role lists and role caches keep the same data for paying another account. The card
 * lists are static, so they are shared no matter how the manager is reached.
 */
package core;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels the pay server offers for the launch: the first ones shown, the ones after
 * "more", the bound cards, for the account itself and for paying another account (role).
 */
public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    /**
     * Static, unlike the other lists, but still cleared by resetChannels.
     */
    public static List<ChannelItem> cardChannels = new ArrayList<ChannelItem>();
    public static List<ChannelItem> roleCardChannels = new ArrayList<ChannelItem>();
    public List<ChannelItem> primaryChannels = new ArrayList<ChannelItem>();
    public List<ChannelItem> secondaryChannels = new ArrayList<ChannelItem>();
    public List<ChannelItem> rolePrimaryChannels = new ArrayList<ChannelItem>();
    public List<ChannelItem> roleSecondaryChannels = new ArrayList<ChannelItem>();
    public boolean bankEnabled;
    public boolean roleBankEnabled;
    /**
     * Starts as an empty entry rather than null, so readers can use its fields without a null
     * check.
     */
    public ChannelItem bankItem = new ChannelItem();
    public ChannelItem roleBankItem = new ChannelItem();
    /**
     * A cached quick-pay entry; null after resetChannels until it is set again.
     */
    public ChannelItem qpayCache;
    public ChannelItem roleQpayCache;
    private String bankTitle = "";

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** Adds a channel the pay server or the host offered: a bound card goes with the cards. */
    public void addChannel(ChannelItem item) {
        // The bank entry, and any channel carrying quick-pay info, goes to the cards: name "cft"
        // with qpayInfo "" goes to the primary list. Nothing here adds to the secondary or role
        // lists.
        if ("bank".equals(item.name) || !item.qpayInfo.isEmpty()) {
            cardChannels.add(item);
        } else {
            primaryChannels.add(item);
        }
    }

    /** Forgets the channels of an earlier launch. */
    public void resetChannels() {
        // Only the lists and caches are reset; bankEnabled, bankItem and the bank title keep their
        // values.
        cardChannels.clear();
        roleCardChannels.clear();
        primaryChannels.clear();
        secondaryChannels.clear();
        rolePrimaryChannels.clear();
        roleSecondaryChannels.clear();
        qpayCache = null;
        roleQpayCache = null;
    }

    /** The rate of the channel named name in channels, or "" without one. */
    public String getChannelRate(List<ChannelItem> channels, String name) {
        // The first channel with that name wins, so a duplicate later in the list is never read.
        for (ChannelItem item : channels) {
            if (item.name.equals(name)) {
                return item.rate;
            }
        }
        return "";
    }

    public void setBankTitle(String title) {
        bankTitle = title;
    }

    /** The account the money goes into: Q coins. */
    public String getAccountName() {
        // Always the same fixed account label.
        return "Q币";
    }
}
