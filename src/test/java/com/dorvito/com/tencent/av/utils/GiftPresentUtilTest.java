/*
 * Runs the gift and report helpers against a local CGI server whose address goes into a system
 * property, with 10001 signed in and a plain activity as context. Calls answer through a listener,
 * so each test waits on a Result, running the main looper until the listener has written what it
 * said. It then compares that text and the server's balances.
 */
package com.dorvito.com.tencent.av.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvito.R;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import gvideoserver.GroupVideoCgiServer;
import mqq.app.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class GiftPresentUtilTest {
    GroupVideoCgiServer server;
    BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new GroupVideoCgiServer();
        // The property points the helpers at this server; tearDown clears it so later tests do not
        // reach it.
        System.setProperty("tim.cgi.server", server.getUrl());
        BaseApplicationImpl.getApplication().waitAppRuntime(null).login("10001", null, null, null);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("tim.cgi.server");
    }

    /** What one listener call said: "ok:<balance>", "error:<text>" or "price:<text>:<code>". */
    static class Result implements GiftPresentUtil.OnPresentGiftListener {
        /**
         * volatile because the listener may be called off the test thread while await reads the
         * field in a loop.
         */
        volatile String said;
        public void onError(String text) { said = "error:" + text; }
        public void onPriceError(String text, int code) { said = "price:" + text + ":" + code; }
        public void onSuccess(long balance) { said = "ok:" + balance; }
    }

    private String await(Result result) throws InterruptedException {
        // 500 tries of 10 ms give about five seconds; idling the main looper runs callbacks posted
        // there. On timeout null is returned and the caller's assert fails.
        for (int i = 0; i < 500 && result.said == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.said;
    }

    private String send(int type, int price) throws InterruptedException {
        Result result = new Result();
        // A new listener per call ties each answer to one request.
        GiftPresentUtil.sendGift(activity, 123L, 20002L, 1L, type, price, result);
        return await(result);
    }

    /** A gift is a purchase: unpaid it is refused; once the pay stand-in is paid, it is bought. */
    @Test
    public void sendGiftOnlyWhenPaid() throws Exception {
        // With no balance the gift is refused with the insufficient-funds text, and the receiver
        // gets nothing.
        assertEquals("error:" + activity.getString(R.string.qav_giftpresent_recharge_tips_inequacy), send(2, 10));
        assertEquals(0, server.received(123L, 20002L));

        server.recharge("10001", 15);
        Result balance = new Result();
        GiftPresentUtil.queryBalance(activity, balance);
        assertEquals("ok:15", await(balance));
        // 15 paid minus the price of 10 leaves 5, which the listener reports and the server holds.
        assertEquals("ok:5", send(2, 10));
        assertEquals(10, server.received(123L, 20002L));
        assertEquals(5, server.balance("10001"));
    }

    /** A price the server no longer has goes to onPriceError with its code; nothing is charged. */
    @Test
    public void changedPriceIsRefused() throws Exception {
        server.recharge("10001", 100);
        // The server rejects price 1 for type 2 with code 101507, which reaches onPriceError with
        // the price-error text.
        assertEquals("price:" + activity.getString(R.string.qav_giftpresent_recharge_tips_priceerror) + ":101507", send(2, 1));
        assertEquals(100, server.balance("10001"));
    }

    /** Without a signed-in account's ticket no request is made and the listener hears the error. */
    @Test
    public void noAccountNoRequest() throws Exception {
        // Logging out removes the account's ticket before sending.
        BaseApplicationImpl.getApplication().waitAppRuntime(null).logout(true);
        assertEquals("error:" + activity.getString(R.string.qav_giftpresent_recharge_tips_geterror), send(2, 10));
    }

    /** The bkn of a skey: h = h * 33 + c from 5381, low 31 bits. */
    @Test
    public void bkn() {
        // An empty skey leaves the seed 5381 unchanged.
        assertEquals(5381L, GiftPresentUtil.getBkn(""));
        // For a: 5381 * 33 = 177573, plus 97 gives 177670, below 2^31, so the mask keeps it whole.
        assertEquals(177670L, GiftPresentUtil.getBkn("a"));
    }

    /** A usage report reaches the stats server with its fields. */
    @Test
    public void usageReport() throws Exception {
        DorviToReportUtils.reportSimple("room", "enter", "10001", 123L, "a b", null, 2L, 0L);
        List<Map<String, String>> reports = server.getReports();
        // The report is sent in the background, so the list is polled for up to about five
        // seconds.
        for (int i = 0; i < 500 && reports.isEmpty(); i++) {
            Thread.sleep(10);
            reports = server.getReports();
        }
        assertEquals(1, reports.size());
        assertEquals("enter", reports.get(0).get("action"));
        assertEquals("room", reports.get(0).get("module"));
        assertEquals("123", reports.get(0).get("groupCode"));
        // The space in the value arrives intact.
        assertEquals("a b", reports.get(0).get("str1"));
    }
}
