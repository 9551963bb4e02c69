/*
 * Checks the mail-settings path. MailHandler sends requests, the results come back to MailObserver
 * as onUpdate(type, success, data), and MailManager keeps the resulting state. setUp resets
 * MailServer, logs the runtime in as 10001 and looks up the handler and manager by the numbers 98
 * and 180. Results arrive through the main looper, so update idles it before reading. Block-list
 * rows are written to the database on another thread, which waitForSaved polls. The tests cover
 * the block list and its sequence numbers, roaming switches, muted notices and the encrypted
 * second password.
 */
package com.tencent.biz.bindqqemail;

import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mailsdk.MailServer;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.RoamBlockEmail;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import tencent.im.s2c.msgtype0x210.submsgtype0xc2.submsgtype0xc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailHandlerTest {
    private QQAppInterface app;
    private MailHandler handler;
    private MailManager manager;
    /**
     * Only the latest result of each type is kept; a later update of the same type overwrites the
     * earlier pair.
     */
    private final Map<Integer, Object[]> updates = new HashMap<>();
    /**
     * Unlike updates, every type-6 flag is kept in order, so each page of a multi-page fetch can
     * be checked.
     */
    private final java.util.List<Boolean> fetchResults = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        MailServer.getInstance().reset();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        app.login("10001", null, null, null);
        handler = (MailHandler) app.getBusinessHandler(98);
        manager = (MailManager) app.getManager(180);
        app.addObserver(new MailObserver() {
            @Override
            public void onUpdate(int type, boolean isSuccess, Object data) {
                // Index 0 holds the success flag, index 1 the payload.
                updates.put(type, new Object[]{isSuccess, data});
                if (type == 6) fetchResults.add(isSuccess);
            }
        });
    }

    private Object[] update(int type) {
        // Runs queued main-looper work so observers have been called; returns null if that type
        // never fired.
        shadowOf(Looper.getMainLooper()).idle();
        return updates.get(type);
    }

    /** Waits until the save thread has written the address (the cache is filled before the write). */
    private void waitForSaved(String email, int blocked) throws Exception {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        // Polls up to 300 times at 10 ms, about 3 seconds, and returns quietly on timeout, so a
        // missing save shows up only in the assertion that follows.
        for (int i = 0; i < 300; i++) {
            RoamBlockEmail row = (RoamBlockEmail) em.find(RoamBlockEmail.class, email);
            if (row != null && row.isBlocked == blocked) return;
            Thread.sleep(10);
        }
    }

    @Test
    public void blockListIsSetFetchedByPagesAndOlderPushesAreDropped() throws Exception {
        // Type 5 reports the set result; an address never set reads back as status 0.
        handler.setRoamBlockMail("a@example.com", 1, 1);
        assertEquals(true, update(5)[0]);
        assertEquals(1, manager.getBlockStatus("a@example.com"));
        assertEquals(0, manager.getBlockStatus("other@example.com"));

        // Even i gets 0 and odd i gets 1, so m59 ends blocked; with the first address that makes
        // 61 sets, matching the sequence 61 checked after the fetch.
        for (int i = 0; i < 60; i++) handler.setRoamBlockMail("m" + i + "@example.com", i % 2, 1);
        handler.fetchRoamBlockMail();
        // 61 entries split into pages of 50 and 11, which gives the two type-6 updates.
        update(6);
        // two pages of at most 50: the first asks for the next (no result yet), the last one brings the list
        assertEquals(java.util.Arrays.asList(false, true), fetchResults);
        assertEquals(61L, manager.getBlockMailSeq());
        // The status is read only after the background save of the last entry has landed.
        waitForSaved("m59@example.com", 1);
        assertEquals(1, manager.getBlockStatus("m59@example.com"));

        // Cleared so update(6) below can only return the answer to this second fetch.
        updates.clear();
        handler.fetchRoamBlockMail();
        assertEquals(true, update(6)[0]);

        // Sequence 70 is above the 61 already held, so this push is applied.
        submsgtype0xc2.MsgBody newer = push(70L, "p@example.com", 1);
        handler.handleSetRoamBlockMailPush(newer);
        waitForSaved("p@example.com", 1);
        // Sequence 69 is older than the 70 just applied, so the push is dropped and p stays
        // blocked; a dropped push leaves nothing to wait for, so a fixed sleep lets any wrong
        // write land before the check.
        handler.handleSetRoamBlockMailPush(push(69L, "p@example.com", 0));
        Thread.sleep(100);
        assertEquals(1, manager.getBlockStatus("p@example.com"));
    }

    /**
     * Builds a push with one address and its flag, where 1 means blocked as in setRoamBlockMail.
     */
    private static submsgtype0xc2.MsgBody push(long seq, String email, int blocked) {
        submsgtype0xc2.MsgBody body = new submsgtype0xc2.MsgBody();
        body.uint64_seq.set(seq);
        submsgtype0xc2.EmailInfo info = new submsgtype0xc2.EmailInfo();
        info.bytes_email.set(ByteStringMicro.copyFromUtf8(email));
        info.uint32_filter_flag.set(blocked);
        body.rpt_msg_email_info.add(info);
        return body;
    }

    @Test
    public void switchesTravelEncodedAndComeBackAsSettings() {
        // Setting a switch also updates the manager at once: 40343 off leaves the receive state at
        // 1, and 40532 on turns on no-disturb.
        handler.setRoamSwitch(40343, false);
        assertEquals(true, update(3)[0]);
        assertEquals(1, manager.getMsgReceiveState());
        handler.setRoamSwitch(40532, true);
        assertTrue(manager.isNoDisturb());

        // Type 4 carries a HashMap from switch id to Boolean; 40344 and 40342 come back true and
        // false although this test never set them.
        handler.getRoamSwitch();
        Object[] got = update(4);
        assertEquals(true, got[0]);
        HashMap switches = (HashMap) got[1];
        assertEquals(false, switches.get(40343));
        assertEquals(true, switches.get(40344));
        assertEquals(true, switches.get(40532));
        assertEquals(false, switches.get(40342));
    }

    @Test
    public void turningNoticesOffKeepsTheTitleOfALastNoticeWithoutDigest() {
        ChatMessage notice = new ChatMessage();
        // The body has one item with title "t1" and an empty digest array.
        notice.init("10001", "2010741172", "2010741172", "{\"items\":[{\"title\":\"t1\",\"digest\":[]}]}",
                1000, -3006, 1008, 1000);
        app.getMessageFacade().addMessages(java.util.Collections.singletonList(notice), "10001", false);
        try {
            // With notices off, the manager keeps the title of the last notice as its un-notified
            // text.
            manager.setNotifyMsg(false);
            assertEquals("t1", manager.getUnNotifyMsg());
        } finally {
            // Removing the message and turning notices back on runs even when an assertion fails,
            // so later tests start from the default.
            app.getMessageFacade().removeMessages("2010741172", 1008, true, false);
            manager.setNotifyMsg(true);
        }
    }

    @Test
    public void secondPasswordIsStoredEncryptedAndDecryptedOnDemand() {
        // With no stored code, getTwiceCode gives an empty string.
        manager.clearTwiceCode();
        assertEquals("", manager.getTwiceCode());
        handler.requestEncryptPsw("secret".getBytes());
        assertEquals(true, update(1)[0]);
        // The stored form must be non-empty and must not contain the plain text.
        byte[] stored = manager.loadTwiceCodeBytes();
        assertTrue(stored.length > 0 && !new String(stored).contains("secret"));

        // Right after encryption getTwiceCode returns null and starts a decrypt; the type-2 update
        // carries the plain text as the first element of an Object array, and from then on the
        // manager returns it directly.
        assertNull(manager.getTwiceCode());
        assertEquals("secret", ((Object[]) update(2)[1])[0]);
        assertEquals("secret", manager.getTwiceCode());

        // Three arbitrary bytes do not decrypt, so type 2 reports failure.
        handler.requestDecryptPsw(new byte[]{1, 2, 3});
        assertEquals(false, update(2)[0]);
    }
}
