/*
 * Opens the wallet plug-in's screens against a local PayServer and checks what they show and which
 * server calls they make. Before each test the plug-in is pointed at the server, and account 10001
 * is given a balance of 1250 and one bound card. The session is also primed with a copy of that
 * wallet. Screens reached through gotoView are opened by open, which builds the activity from the
 * intent gotoView started; the others are built from intents made by hand. texts flattens a
 * screen's text so the assertions can search it.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.GlobalConfig;
import com.gardatec.android.qqplugin.util.SessionManager;
import com.gardatec.android.qqplugin.util.TenpayInterface;
import com.pay.server.PayServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TenpayScreensTest {
    private final PayServer server = new PayServer();

    @Before
    public void startServer() throws Exception {
        // The domain is cleared and the host is set to the address server.start returns, so the
        // plug-in's requests go to this test's server.
        GlobalConfig.walletDomain = null;
        GlobalConfig.activeHttpsHost = server.start();
        // Amounts are in hundredths: the balance 1250 is what the screens show as 12.50.
        JSONObject wallet = new JSONObject().put("balance", "1250").put("charge_limit", "100000")
                .put("bind_banks", new JSONArray().put(new JSONObject().put("bank_name", "招商银行").put("card_tail", "1234")
                        .put("bind_serial", "1").put("bank_type", "CMB")));
        // The session below gets a copy of this wallet stamped with the current time in seconds,
        // so adding time_stamp leaves wallet itself unchanged.
        server.setWallet("10001", wallet);
        // the wallet info the plug-in kept from an earlier query (another test's) is this account's
        SessionManager.getInstance().update("10001",
                new JSONObject(wallet.toString()).put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    @After
    public void stopServer() throws Exception {
        // Stops the server after every test, because each test starts its own.
        server.stop();
    }

    /** Opens the screen of action as the host does (TenpayInterface.gotoView) and waits for its server calls. */
    private Activity open(String action, Bundle params) throws Exception {
        TenpayInterface.gotoView(RuntimeEnvironment.getApplication(), action, "10001", "小明", "sk", "2", params, null);
        // gotoView only starts an activity; the test takes that intent and builds the class it
        // names, which depends on the action.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, started).setup().get();
        // Waits after setup so that replies to the screen's server calls are handled before the
        // caller looks.
        settle();
        return screen;
    }

    private static void settle() throws Exception {
        // Twenty rounds of 50 ms, about one second, idling the main looper each time so results
        // posted back from background threads reach the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|'; the labels "交易单号" then
     * "T77" give "交易单号|T77|", so a check can pin where a label ends.
     */
    static String texts(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            s.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    @Test
    public void balancePageAsksTheServerForTheWalletAndShowsItsBalance() throws Exception {
        // the plug-in just loaded: no wallet info kept yet
        org.robolectric.util.ReflectionHelpers.setField(SessionManager.getInstance(), "accountInfo", null);
        MyBalanceActivity balance = (MyBalanceActivity) open("balance", new Bundle());
        // The wallet is fetched with exactly one server call.
        assertEquals("[#6]", server.calls().toString());
        assertTrue(texts(balance.getWindow().getDecorView()).contains("12.50"));
        assertTrue(balance.withdrawButton.isEnabled() && balance.depositButton.isEnabled());

        // Cleared again so the next open queries the new zero balance instead of reusing what the
        // last query kept.
        org.robolectric.util.ReflectionHelpers.setField(SessionManager.getInstance(), "accountInfo", null);
        server.setWallet("10001", new JSONObject().put("balance", "0"));
        balance = (MyBalanceActivity) open("balance", new Bundle());
        assertTrue(!balance.withdrawButton.isEnabled() && !balance.depositButton.isEnabled());

        org.robolectric.util.ReflectionHelpers.setField(SessionManager.getInstance(), "accountInfo", null);
        TenpayInterface.gotoView(RuntimeEnvironment.getApplication(), "balance", "20002", "小红", "sk", "2", new Bundle(), null);
        // Built straight from the started intent; the page is for account 20002, which the server
        // has no wallet for.
        Activity unknown = Robolectric.buildActivity(MyBalanceActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle();
        // an account the server does not know: its refusal is shown, no balance
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // No text holds a '.', so no amount was formatted.
        assertTrue(!texts(unknown.getWindow().getDecorView()).contains("."));
    }

    @Test
    public void cardPageShowsTheServersBoundCard() throws Exception {
        Bundle card = new Bundle();
        // bind_serial "1" matches the one card set up for the account.
        card.putString("bind_serial", "1");
        String shown = texts(open("showCard", card).getWindow().getDecorView());
        assertTrue(shown.contains("招商银行") && shown.contains("1234"));
    }

    @Test
    public void paymentCodeOpensForTheAccount() throws Exception {
        Activity code = open("payCode", new Bundle());
        assertEquals(QrcodePayActivity.class, code.getClass());
        assertTrue(texts(code.getWindow().getDecorView()).contains("10001"));
        assertTrue(!code.isFinishing());
    }

    @Test
    public void fingerprintPayIsNotTurnedOnWithoutTheServer() throws Exception {
        Activity setting = open("touchPayManage", new Bundle());
        android.widget.CompoundButton fingerSwitch = setting.findViewById(com.dorrario.qres.R.id.jp);
        assertTrue(!fingerSwitch.isChecked());
        fingerSwitch.setChecked(true);
        settle();
        // The prefs file is named per account; 0, which is also the default when the key is
        // absent, shows that no fingerprint id was stored after the switch was turned on.
        assertEquals(0, setting.getSharedPreferences("qb_tenpay_fp_10001", 0).getInt("fp_open_id", 0));
    }

    @Test
    public void bankPickListsTheGivenBanksButPlainDebitAndCredit() throws Exception {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), TenpayPluginSelectBankActivity.class);
        pick.putExtra("bank_data", new JSONObject().put("banklist", new JSONArray()
                .put(new JSONObject().put("type", "FASTPAY").put("sname", "CMB").put("name", "招商银行-储蓄卡"))
                .put(new JSONObject().put("type", "DEBIT").put("sname", "ICBC").put("name", "工商银行"))).toString());
        Activity screen = Robolectric.buildActivity(TenpayPluginSelectBankActivity.class, pick).setup().get();
        settle();
        String shown = texts(screen.getWindow().getDecorView());
        // The '|' requires a label that ends at the bank name, so the full "招商银行-储蓄卡" text alone
        // would not pass; the DEBIT entry must not appear at all.
        assertTrue(shown.contains("招商银行|") && !shown.contains("工商银行"));
    }

    @Test
    public void qrPayChoiceWithoutBoundCardsOffersTheBalance() throws Exception {
        Intent choice = new Intent(RuntimeEnvironment.getApplication(), ChooseQrPayTypeActivity.class);
        choice.putExtra("balance", "1250");
        Activity screen = Robolectric.buildActivity(ChooseQrPayTypeActivity.class, choice).setup().get();
        // The given balance of 1250 hundredths shows as 12.50.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("12.50"));
    }

    @Test
    public void successPageShowsTheOrderItWasGiven() throws Exception {
        Intent success = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
        success.putExtra("uin", "10001");
        success.putExtra("success", new JSONObject().put("transaction_id", "T77").put("pay_time", "2026-12-14 05:00:00").toString());
        Activity screen = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        String shown = texts(screen.getWindow().getDecorView());
        // The page shows only what its intent carries: the transaction id and pay time, each after
        // its label.
        assertTrue(shown.contains("交易单号|T77|") && shown.contains("支付时间|2026-12-14 05:00:00|"));
    }

    @Test
    public void grabbingARedPacketIsAskedOfTheServerAndRefused() throws Exception {
        Intent hb = new Intent(RuntimeEnvironment.getApplication(), NfcHbActivity.class);
        hb.putExtra("uin", "10001");
        hb.putExtra("listid", "L1");
        hb.putExtra("name", "小红");
        Activity screen = Robolectric.buildActivity(NfcHbActivity.class, hb).setup().get();
        settle();
        // Exactly one call, to the red-packet package script, and its refusal leaves no 元 text on
        // the screen.
        assertEquals("[qpay_hb_package.cgi#1]", server.calls().toString());
        assertTrue(!texts(screen.getWindow().getDecorView()).contains("元"));
    }
}
