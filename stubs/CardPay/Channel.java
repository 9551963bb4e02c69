// Stand-in for the host JCE struct CardPay.Channel: a pay channel with its sub channel.
package CardPay;

public class Channel {
    public String payChannelSubId = "";
}
