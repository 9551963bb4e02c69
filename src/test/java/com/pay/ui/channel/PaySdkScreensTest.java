/*
 * Drives the pay SDK's screens end to end under Robolectric. Each test points ServerConfig at a
 * PayServer started locally, launches a goods purchase through APAndroidPayAPI.launchPay2, and
 * follows each started activity by polling the main looper. The server is seeded with one wallet,
 * for account 10001, and records the name of every request it receives, so server.calls() shows
 * which requests were sent and in what order. The caller's view of the outcome comes only through
 * the IAPPayCallBack, which collects into results. Account 20002 is never seeded, and that drives
 * the unknown-account path.
 */
package com.pay.ui.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.pay.api.APAndroidPayAPI;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayCallBack;
import com.pay.api.request.APGoodsRequest;
import com.pay.server.PayServer;
import com.pay.ui.common.APEditText;
import com.pay.ui.common.APInternalResultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import core.AlertDialog2;
import core.ResUtil;
import core.ServerConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay SDK's screens from APAndroidPayAPI.launchPay2, against the pay servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkScreensTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server. It is
     * started in startServer and stopped in stopServer.
     */
    private final PayServer server = new PayServer();
    /**
     * Every APPayResponseInfo the callback delivers, in order of arrival. Tests check its size to
     * prove the caller is told exactly once.
     */
    private final List<APPayResponseInfo> results = new ArrayList<APPayResponseInfo>();

    @Before
    public void startServer() throws Exception {
        // The host must be set before any launch, because the SDK's requests go to ServerConfig's
        // host; it is given the value that server.start() returns.
        ServerConfig.getInstance().setHost(server.start());
        // Seeds only account 10001. The three channels keep list order (qdqb, hfpay, mcard), and
        // tests click rows 0, 1 and 2 relying on that order; the first row shows the desc of qdqb.
        server.setWallet("10001", new JSONObject().put("qb_balance", "300").put("qd_balance", "50")
                .put("channels", new JSONArray().put(new JSONObject().put("name", "qdqb").put("desc", "Q币"))
                        .put(new JSONObject().put("name", "hfpay").put("desc", "话费"))
                        .put(new JSONObject().put("name", "mcard").put("desc", "手机充值卡")))
                .put("pcards", new JSONArray().put("移动")));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Returns the next started activity's intent, or null after about 5 s (100 rounds of 50 ms
     * sleep plus a main-looper idle). Callers that get null fail when they dereference it.
     */
    private static Intent nextScreen() throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Inits the SDK with a plain host activity, then launches a fixed goods request for the given
     * openId. The callback only records pay results and ignores onNeedLogin, so a login prompt
     * would leave results empty.
     */
    private void launchGoods(String openId) {
        APAndroidPayAPI.init(Robolectric.buildActivity(Activity.class).setup().get());
        APGoodsRequest goods = new APGoodsRequest();
        goods.offerId = "1450000001";
        goods.openId = openId;
        goods.openKey = "key";
        goods.sessionId = "uin";
        goods.sessionType = "skey";
        goods.setTokenUrl("https://pay.example/v1/r/goods?token=T1");
        APAndroidPayAPI.launchPay2(goods, new IAPPayCallBack() {
            public void onPayResult(APPayResponseInfo info) {
                results.add(info);
            }

            public void onNeedLogin() {
            }
        });
    }

    @Test
    public void goodsListTheServersChannelsAndAQCoinPayEndsUnpaid() throws Exception {
        launchGoods("10001");
        Intent next = nextScreen();
        assertEquals(APChannelActivity.class.getName(), next.getComponent().getClassName());
        APChannelActivity choice = Robolectric.buildActivity(APChannelActivity.class, next).setup().get();
        ListView list = choice.findViewById(ResUtil.getId(choice, "boss_unipay_id_channelList"));
        // One row per channel seeded in startServer.
        assertEquals(3, list.getAdapter().getCount());
        // Lays out the list's rows so that getChildAt and performItemClick can reach them.
        shadowOf(list).populateItems();
        assertEquals("Q币", ((TextView) list.getChildAt(0)).getText().toString());

        // the phone bill: the order is asked of the pay server, refused, and no SMS goes out
        shadowOf(list).performItemClick(1);
        Intent hf = nextScreen();
        assertEquals(APHFPayActivity.class.getName(), hf.getComponent().getClassName());
        APHFPayActivity phoneBill = Robolectric.buildActivity(APHFPayActivity.class, hf).setup().get();
        ((APEditText) phoneBill.findViewById(ResUtil.getId(phoneBill, "boss_unipay_id_edit"))).getEditText().setText("13800000000");
        phoneBill.findViewById(ResUtil.getId(phoneBill, "boss_unipay_id_NextBottomBtn")).performClick();
        // This path shows an AlertDialog2 and starts no screen, so the loop waits up to about 5 s
        // for the dialog instead of using nextScreen.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // "mp" comes from the launch itself; hfpay_submit is the only request the phone-bill
        // screen sent.
        assertEquals("[mp, hfpay_submit]", server.calls().toString());
        // Also checks the SMS shadow, so a refused order that still sent a text would fail here.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        // Q coins: the pay server refuses, the result page says so and the caller hears an error
        shadowOf(list).performItemClick(0);
        // The channel list from before is reused.
        Intent result = nextScreen();
        assertEquals(APInternalResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("failed", result.getStringExtra("state"));
        // Calls accumulate across the whole test, so pay_qb is the third entry.
        assertEquals("[mp, hfpay_submit, pay_qb]", server.calls().toString());
        Activity page = Robolectric.buildActivity(APInternalResultActivity.class, result).setup().get();
        // Back closes the result page. The asserts below require exactly one callback by this
        // point, with resultCode -1.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).resultCode);
    }

    @Test
    public void anAccountThePayServerDoesNotKnowGetsNoScreen() throws Exception {
        // 20002 has no wallet on the server. The loop therefore waits on results rather than on a
        // screen, and no activity may be started.
        launchGoods("20002");
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, results.size());
        assertEquals("没有这个账户", results.get(0).resultMsg);
    }

    /** Prepaid phone card chosen, the second face value confirmed and the card number typed in. */
    private APMCardInputActivity cardInput() throws Exception {
        launchGoods("10001");
        APChannelActivity choice = Robolectric.buildActivity(APChannelActivity.class, nextScreen()).setup().get();
        ListView list = choice.findViewById(ResUtil.getId(choice, "boss_unipay_id_channelList"));
        shadowOf(list).populateItems();
        // Position 2 is the mcard channel in the seeded order.
        shadowOf(list).performItemClick(2);
        APMCardValueActivity values = Robolectric.buildActivity(APMCardValueActivity.class, nextScreen()).setup().get();
        ListView faces = values.findViewById(ResUtil.getId(values, "boss_unipay_id_cardValueList"));
        shadowOf(faces).populateItems();
        // Position 1 is the second face value. Choosing it opens a confirmation dialog, and the
        // dialog's positive button leads on to the card input screen.
        shadowOf(faces).performItemClick(1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        APMCardInputActivity card = Robolectric.buildActivity(APMCardInputActivity.class, nextScreen()).setup().get();
        ((APEditText) card.findViewById(ResUtil.getId(card, "boss_unipay_mcardNum"))).getEditText().setText("123456789012345");
        return card;
    }

    @Test
    public void aPrepaidPhoneCardGoesToThePayServerAndIsRefused() throws Exception {
        APMCardInputActivity card = cardInput();
        ((APEditText) card.findViewById(ResUtil.getId(card, "boss_unipay_mcardPWD"))).getEditText().setText("543210987654321");
        card.findViewById(ResUtil.getId(card, "boss_unipay_mcardValuePayBtn")).performClick();
        Intent result = nextScreen();
        assertEquals(APInternalResultActivity.class.getName(), result.getComponent().getClassName());
        // "from" names the flow that built the result page. This flow reports state as a code
        // string, unlike the "failed" text of the channel-list flow.
        assertEquals("mcard", result.getStringExtra("from"));
        assertEquals("4", result.getStringExtra("state")); // failed
        // Only the launch call and one mcard_pay: the card goes to the server with no other
        // request.
        assertEquals("[mp, mcard_pay]", server.calls().toString());
    }

    @Test
    public void enterOnTheCardPasswordSendsTheCardOnce() throws Exception {
        APMCardInputActivity card = cardInput();
        TextView password = ((APEditText) card.findViewById(ResUtil.getId(card, "boss_unipay_mcardPWD"))).getEditText();
        password.setText("543210987654321");
        // Both Enter down and Enter up are dispatched, as a real key press would be. The test must
        // then see exactly one submit.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("4", nextScreen().getStringExtra("state"));
        // The extra half second and idle give any second, duplicate submit time to reach the
        // server before calls are checked again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[mp, mcard_pay]", server.calls().toString());
    }
}
