/*
 * Holds one pay channel entry as read from the channel list.
 */
package core;

/**
 * One pay channel of the channel list: its name ("qb", "cft", "hfpay", "mcard", "bank"...), the
 * text shown, its state, its limit, its sub channel and the quick-pay info of a bound card.
 */
public class ChannelItem {
    /**
     * Every string field starts as "" so isEmpty checks, equals and hashCode never meet null, as
     * long as nothing assigns null later.
     */
    public String name = "";
    public String desc = "";
    public String state = "";
    public String limit = "";
    public String subChannel = "";
    public String subId = "";
    public String qpayInfo = "";
    public String rate = "";
    public String amountText = "";
    public int mode;

    /**
     * Copies each field one by one; the strings are shared with other, which is fine since Java
     * strings are immutable.
     */
    public void copyFrom(ChannelItem other) {
        name = other.name;
        desc = other.desc;
        state = other.state;
        limit = other.limit;
        subChannel = other.subChannel;
        subId = other.subId;
        qpayInfo = other.qpayInfo;
        rate = other.rate;
        amountText = other.amountText;
        mode = other.mode;
    }

    /** Channels are the same channel when their names are. */
    @Override
    public boolean equals(Object o) {
        // Only the name counts: two entries named "bank" are equal even when desc or limit differ,
        // which matters for contains and remove on lists.
        return o instanceof ChannelItem && name.equals(((ChannelItem) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        // Gives "name(desc)", for example "qb()" when desc is empty.
        return name + "(" + desc + ")";
    }
}
