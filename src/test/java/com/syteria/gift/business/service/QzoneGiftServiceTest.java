/*
 * Checks gift sending through the gift service against the static GiftServer. A helper sends a
 * gift with a fresh main-looper handler, polls until a reply arrives and checks that exactly one
 * came. One test covers a partly refused send and the other a gift with no receivers.
 */
package com.syteria.gift.business.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.gift.business.model.SendGift;

import cooperation.qzone.server.GiftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QzoneGiftServiceTest {

    /**
     * Each call gets its own list and handler, so replies from one send cannot reach another. It
     * polls up to 100 times at 50 ms (about five seconds) and then requires exactly one reply.
     */
    private static QZoneResult send(SendGift gift) throws InterruptedException {
        final List<QZoneResult> results = new ArrayList<QZoneResult>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
        QzoneGiftService.getInstance().sendCommonGift(gift, handler);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void giftReachesItsReceiversAndTheSenderIsNamedInTheFailList() throws Exception {
        long self = LoginData.getInstance().getUin();
        SendGift gift = new SendGift();
        gift.giftId = 77;
        gift.content = "生日快乐";
        gift.receiver.add(20002L);
        // Including the sender makes one receiver refused while 20002 still gets the gift.
        gift.receiver.add(self);

        QZoneResult result = send(gift);

        // 1000004 is the what code the service gives the send reply.
        assertEquals(1000004, result.what);
        assertTrue(result.getSucceed());
        assertEquals(Boolean.TRUE, result.getData());
        // The send still counts as succeeded because one receiver got the gift; the refused
        // receiver is reported in the message as uin, colon, reason.
        assertEquals(self + ":不能赠送给自己", result.getMessage());
        assertEquals(1, GiftServer.received(20002L).size());
        // The stored item's giftItemId carries the gift's giftId of 77.
        assertEquals(77, GiftServer.received(20002L).get(0).giftItemId);
    }

    @Test
    public void giftWithoutReceiversFails() throws Exception {
        // A new SendGift has an empty receiver list, which the server answers with
        // CODE_NO_RECEIVER.
        QZoneResult result = send(new SendGift());

        assertNotNull(result);
        assertFalse(result.getSucceed());
        assertEquals(Boolean.FALSE, result.getData());
        assertEquals(GiftServer.CODE_NO_RECEIVER, result.getReturnCode());
    }
}
