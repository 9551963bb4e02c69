/*
 * Drives RedPocketUtils' command red packet popup on a bare BaseActivity, from the popup through
 * to the wallet grab request. Each test first registers a packet with RedPocketServer, then logs
 * in and opens a screen (open), then shows the popup (show). Clicking the popup's button makes
 * RedPocketUtils start PayBridgeActivity for a result. awaitStarted polls for that start, and
 * grabRequest checks the intent and returns its extra_data JSON for the per-test checks. The
 * packet must be registered before the popup's button is clicked, because its key and its visitors
 * are read back from the server.
 */
package com.syteria.redpocket.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.common.activities.base.BaseActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.PayBridgeActivity;

import cooperation.qzone.server.RedPocketServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A command red packet of a home page is answered, then grabbed through the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RedPocketUtilsTest {
    /**
     * Passed to every showCommandRedPocket call in the slot after the type; no assertion reads a
     * value derived from it.
     */
    private static final long HOST = 20002L;

    /**
     * An empty subclass, so that Robolectric can build a BaseActivity whose getHandler the popup
     * code is given.
     */
    public static class HomeScreen extends BaseActivity {
    }

    private static HomeScreen open() {
        // Logs in as uin 10001, the uin later asserted as the packet's visitor.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    /** The packet's popup as the home page shows it. */
    private static PopupWindow show(HomeScreen screen, String hbId, short type, String content) {
        // Every key is derived from hbId. For "hb1" this gives "key_hb1" and "pay_hb1", which come
        // back as authkey and groupid in the grab. The 7L returns as channel "7", and 20121211 is
        // the request code that grabRequest checks.
        RedPocketUtils.showCommandRedPocket(screen, screen.getHandler(), type, HOST, content, hbId, "key_" + hbId,
                "pay_" + hbId, type, 7L, 20121211);
        // The popup appears only after the main looper runs what the call posted; the latest popup
        // window of the application is taken as this packet's.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The start comes from work off the test thread, so each round idles the main looper and then
     * checks. The check runs up to 100 rounds with a 20 ms sleep between them, about two seconds,
     * and returns null if nothing starts in that time.
     */
    private static ShadowActivity.IntentForResult awaitStarted(HomeScreen screen) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(screen).getNextStartedActivityForResult();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        return started;
    }

    private static JSONObject grabRequest(ShadowActivity.IntentForResult grab) throws Exception {
        assertEquals(PayBridgeActivity.class.getName(), grab.intent.getComponent().getClassName());
        assertEquals(20121211, grab.requestCode);
        // The "json" extra is a JSON string whose viewTag and extra_data carry the grab.
        JSONObject request = new JSONObject(grab.intent.getStringExtra("json"));
        assertEquals("graphb", request.getString("viewTag"));
        return request.getJSONObject("extra_data");
    }

    @Test
    public void aCommandIsSentAndThePacketGrabbedThroughTheWallet() throws Exception {
        // For this command packet the server's key matches the "key_hb1" that show passes.
        RedPocketServer.putPacket("hb1", (short) 1, "恭喜发财", "key_hb1");
        HomeScreen screen = open();
        PopupWindow popup = show(screen, "hb1", (short) 1, "恭喜发财");
        assertTrue(popup.isShowing());
        assertEquals("恭喜发财", ((TextView) popup.getContentView().findViewById(R.id.feed_koulin_rp_koulin)).getText().toString());

        popup.getContentView().findViewById(R.id.feed_koulin_rp_button).performClick();
        // The click dismisses the popup before the wallet is started.
        assertFalse(popup.isShowing());
        JSONObject grab = grabRequest(awaitStarted(screen));
        assertEquals("hb1", grab.getString("listid"));
        assertEquals("key_hb1", grab.getString("authkey"));
        assertEquals("pay_hb1", grab.getString("groupid"));
        assertEquals("7", grab.getString("channel"));
        // The visitor is recorded on the server off the test thread, so the test polls for up to
        // about two seconds before reading it.
        for (int i = 0; i < 100 && RedPocketServer.visitors("hb1").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(10001L, (long) RedPocketServer.visitors("hb1").get(0));
    }

    @Test
    public void aPasswordPacketOpensOnlyWithTheServersKey() throws Exception {
        // The server's key "server_key_hb3" differs from the "key_hb3" that show passes. The
        // authkey asserted at the end therefore shows that the key came from the server.
        RedPocketServer.putPacket("hb3", (short) 3, "芝麻开门", "server_key_hb3");
        HomeScreen screen = open();

        // The popup shows a hint that differs from the answer "芝麻开门" held by the server.
        PopupWindow wrong = show(screen, "hb3", (short) 3, "猜猜密码");
        ((EditText) wrong.getContentView().findViewById(R.id.feed_koulin_rp_input_answer_edittext)).setText("芝麻关门");
        wrong.getContentView().findViewById(R.id.feed_koulin_rp_input_answer_button).performClick();
        // The server's word comes back in a popup of its own, and nothing is grabbed.
        PopupWindow told = wrong;
        // Polls until the application's latest popup is a new one, sleeping before each
        // main-looper idle so the server's reply has time to arrive.
        for (int i = 0; i < 100 && told == wrong; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            told = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull(told.getContentView().findViewById(R.id.feed_koulin_rp_koulin));
        assertEquals("口令不对，再想想",
                ((TextView) told.getContentView().findViewById(R.id.feed_koulin_rp_koulin)).getText().toString());
        // A wrong answer starts no activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());

        // A fresh popup for the same packet, answered with the server's word this time.
        PopupWindow right = show(screen, "hb3", (short) 3, "猜猜密码");
        ((EditText) right.getContentView().findViewById(R.id.feed_koulin_rp_input_answer_edittext)).setText("芝麻开门");
        right.getContentView().findViewById(R.id.feed_koulin_rp_input_answer_button).performClick();
        JSONObject grab = grabRequest(awaitStarted(screen));
        assertEquals("hb3", grab.getString("listid"));
        // The grab carries the server's key, not the "key_hb3" passed to show.
        assertEquals("server_key_hb3", grab.getString("authkey"));
    }
}
