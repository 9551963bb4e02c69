/*
 * Starts the wallet's pay bridge activity with pay bundles for two kinds of calls and checks where
 * it goes. For a goods purchase the bridge contacts a local pay server and opens the channel
 * choice, but only when the token URL carries a token. For invoker 13 it forwards straight to an
 * account or personal page chosen by the view parameter. startGoodsPay builds the shared goods
 * bundle, and each test reads the outcome from the started-activity queue, the result intent and
 * the latest toast.
 */
package com.dorrario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.pay.server.PayServer;
import com.pay.ui.channel.APChannelActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core.ServerConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QvipPayBridgeActivityTest {

    /** A goods purchase as the host hands it to the wallet plug-in (invoker 1, signed-in user). */
    private static Activity startGoodsPay(String tokenUrl) {
        // The bridge reads this bundle from the single extra set below; the signed-in user here is
        // 10001, which matches the wallet the first test seeds on the server.
        Bundle pay = new Bundle();
        pay.putInt("PayInvokerId", 1);
        pay.putString("offerId", "1450000001");
        pay.putString("userId", "10001");
        pay.putString("userKey", "key");
        pay.putString("sessionId", "uin");
        pay.putString("sessionType", "skey");
        pay.putString("pf", "qq_m_qq-2001-android");
        pay.putString("pfKey", "pfKey");
        // Tests vary only this value; the token query parameter decides whether the order goes
        // ahead.
        pay.putString("tokenUrl", tokenUrl);
        pay.putString("callbackSn", "cb1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QvipPayBridgeActivity.class);
        intent.putExtra("DorraRioExtra.PayBridge.PayBundle", pay);
        // setup() runs create, start and resume; the idle afterwards runs whatever those steps
        // posted to the main thread.
        Activity bridge = Robolectric.buildActivity(QvipPayBridgeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return bridge;
    }

    @Test
    public void goodsWithAnOrderTokenGoToTheChannelChoiceAndNothingIsPaidYet() throws Exception {
        // A local pay server; its address becomes the global host, so the bridge's requests reach
        // it and not the network.
        PayServer server = new PayServer();
        ServerConfig.getInstance().setHost(server.start());
        server.setWallet("10001", new JSONObject());
        Activity bridge = startGoodsPay("https://pay.example/v1/r/goods?token=T1&x=1");

        Intent next = null;
        // The channel screen opens only after the server answers on another thread, so the test
        // polls for at most 100 × 50 ms = 5 s and idles the main looper each time so posted
        // results can run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Stopping before the asserts keeps the server from outliving a failed run, including the
        // case where next stays null and the next line throws.
        server.stop();
        assertEquals(APChannelActivity.class.getName(), next.getComponent().getClassName());
        // From "token=T1&x=1" only the token parameter's value, T1, is passed on, not the rest of
        // the query.
        assertEquals("T1", next.getStringExtra("value"));
        assertFalse(bridge.isFinishing());
        // No result yet: the bridge stays open and waits for the channel screen to finish the
        // payment.
        assertNull(shadowOf(bridge).getResultIntent());
    }

    @Test
    public void goodsWithoutAnOrderTokenAreRefusedWithCode3() {
        // Without a token the bridge refuses at once, so no server or polling is needed.
        Activity bridge = startGoodsPay("https://pay.example/v1/r/goods");

        assertTrue(bridge.isFinishing());
        // The refusal is still delivered as RESULT_OK; the failure shows only in the extras
        // checked next.
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        Intent result = shadowOf(bridge).getResultIntent();
        assertEquals(-1, result.getIntExtra("payState", 0));
        // The message begins with result code 3 followed by a comma.
        assertTrue(result.getStringExtra("message").startsWith("result:3,"));
        assertEquals("订单信息为空", ShadowToast.getTextOfLatestToast());
    }

    /** Invoker 13 opens a wallet page by view param: 1 the account page, 3 the personal centre. */
    @Test
    public void viewParamsOpenTheAccountPageAndThePersonalCentre() throws Exception {
        // Each pair holds the view parameter and the class name of the page it must open.
        String[][] routes = {{"1", QvipPayAccountActivity.class.getName()}, {"3", QvipPayPersonalInfoActivity.class.getName()}};
        for (String[] route : routes) {
            Bundle pay = new Bundle();
            pay.putInt("PayInvokerId", 13);
            pay.putString("viewParam", route[0]);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), QvipPayBridgeActivity.class);
            intent.putExtra("DorraRioExtra.PayBridge.PayBundle", pay);
            // Invoker 13 carries no user in its bundle; the account comes from these intent
            // extras.
            intent.putExtra("DorraRioExtra.Account.Uin", "10001");
            intent.putExtra("DorraRioExtra.Account.Skey", "sk");
            Activity bridge = Robolectric.buildActivity(QvipPayBridgeActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // Unlike the goods case, the page starts without a server round trip, so a single idle
            // is enough before reading the queue.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            assertTrue(bridge.isFinishing());
            // The page is built from the exact intent the bridge started, so it receives the
            // forwarded account extras. It must stay open after setup, which shows the forwarded
            // account was enough.
            Activity page = Robolectric.buildActivity(Class.forName(route[1]).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.isFinishing());
        }
    }
}
