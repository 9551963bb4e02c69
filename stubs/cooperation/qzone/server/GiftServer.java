// Stand-in for the feed server's gift service (cooperation.qzone.server.GiftServer): keeps the gifts sent, per receiver.
package cooperation.qzone.server;

import NS_MOBILE_TEMPLATE_GIFT.s_send_gift_item;
import NS_MOBILE_TEMPLATE_GIFT.send_common_gift_req;
import NS_MOBILE_TEMPLATE_GIFT.send_common_gift_rsp;
import NS_MOBILE_TEMPLATE_GIFT.send_gift_fail_item;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftServer {
    public static final int CODE_NO_RECEIVER = -1;

    private static final Map<Long, List<s_send_gift_item>> sReceived = new HashMap<Long, List<s_send_gift_item>>();

    static void install() {
        QZoneServer.register("sendCommonGift", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return send(uin, ((send_common_gift_req) req).sendGiftItem);
            }
        });
    }

    /** Each receiver other than the sender gets the gift; the sender is named in the fail list. */
    static synchronized send_common_gift_rsp send(long uin, s_send_gift_item item) throws QZoneServer.Failure {
        if (item == null || item.receiver == null || item.receiver.isEmpty()) {
            throw new QZoneServer.Failure(CODE_NO_RECEIVER, "没有受赠人");
        }
        send_common_gift_rsp rsp = new send_common_gift_rsp();
        rsp.failList = new ArrayList<send_gift_fail_item>();
        for (Long receiver : item.receiver) {
            if (receiver == uin) {
                send_gift_fail_item fail = new send_gift_fail_item();
                fail.name = String.valueOf(receiver);
                fail.reason = "不能赠送给自己";
                rsp.failList.add(fail);
                continue;
            }
            List<s_send_gift_item> gifts = sReceived.get(receiver);
            if (gifts == null) {
                gifts = new ArrayList<s_send_gift_item>();
                sReceived.put(receiver, gifts);
            }
            gifts.add(item);
        }
        return rsp;
    }

    /** The gifts {@code receiver} got. */
    public static synchronized List<s_send_gift_item> received(long receiver) {
        List<s_send_gift_item> gifts = sReceived.get(receiver);
        return gifts == null ? new ArrayList<s_send_gift_item>() : new ArrayList<s_send_gift_item>(gifts);
    }
}
