/*
 * Drives the wallet's screens under Robolectric. Each test either puts a prepared response in a
 * static field of WalletServer or starts a local PayServer and points the app's host settings at
 * it. It then builds the activity or receiver with an account intent and idles the main looper
 * until views or results appear. WalletServer's static fields are shared across tests, so each
 * test that sets one puts an empty response back in a finally block. The promo-video checks depend
 * on state that outlives one activity: the third opening in the same test must find the video
 * already shown.
 */
package com.dorrario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrario.protocol.Wallet.GetHomePageRsp;
import com.dorrario.protocol.Wallet.Public.App;
import com.dorrario.protocol.Wallet.Public.AppService;
import com.dorrario.protocol.Wallet.Public.Basic;
import com.dorrario.protocol.Wallet.Public.DateRange;
import com.dorrario.protocol.Wallet.Public.PopVideoInfo;
import com.dorrario.dialog.DorraRioVideoPopDialog;
import com.dorrario.server.WalletServer;

import com.dorrario.receiver.QWallPreloadReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's home page, account page, personal centre, promo video and payment-code preload, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Every screen and the preload receiver take the account from these two extras. Uin 10001 is
     * also the key the local server's wallets are stored under.
     */
    private static Intent account(Class<?> c) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        intent.putExtra("DorraRioExtra.Account.Uin", "10001");
        intent.putExtra("DorraRioExtra.Account.Skey", "sk");
        return intent;
    }

    @Test
    public void walletHomeOpensWithItsViews() {
        GetHomePageRsp page = new GetHomePageRsp();
        page.vecApps = new ArrayList<>();
        // Two named services. Each url ends with the list size before its add, so the first gets
        // /0 and the second /1, which keeps them distinct.
        for (String name : new String[]{"手机充值", "理财通"}) {
            AppService service = new AppService();
            service.app = new App();
            service.app.basic = new Basic();
            service.app.basic.name = name;
            service.app.basic.url = "https://wallet.example/" + page.vecApps.size();
            page.vecApps.add(service);
        }
        WalletServer.homePage = page;
        try {
            Activity home = Robolectric.buildActivity(QvipPayWalletActivity.class, account(QvipPayWalletActivity.class)).setup().get();
            // Twenty rounds of idling let tasks that post further tasks run to the end. Each round
            // drains the main looper twice, once through each shadow call.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertFalse(home.isFinishing());
            ViewGroup apps = home.findViewById(R.id.qw_home_app_container);
            assertEquals(View.VISIBLE, apps.getVisibility());
            List<String> shown = new ArrayList<>();
            collectTexts(apps, shown);
            assertTrue(shown.toString(), shown.contains("手机充值") && shown.contains("理财通"));
        } finally {
            // Puts back an empty response even when an assertion fails, so the next test does not
            // see these apps.
            WalletServer.homePage = new GetHomePageRsp();
        }
    }

    @Test
    public void accountPageShowsTheServersLoanEntry() {
        com.dorrario.protocol.Wallet.GetAccountRsp account = new com.dorrario.protocol.Wallet.GetAccountRsp();
        com.dorrario.protocol.Wallet.Public.Entry loan = new com.dorrario.protocol.Wallet.Public.Entry();
        // The entry carries type 2 and a url. Only its desc text is checked, and it must appear
        // inside the loan row.
        loan.type = 2;
        loan.url = "https://wallet.example/loan";
        loan.text = new com.dorrario.protocol.Wallet.Public.Text();
        loan.text.desc = "最高借20万";
        account.vecEntry = new ArrayList<>();
        account.vecEntry.add(loan);
        WalletServer.account = account;
        try {
            Activity page = Robolectric.buildActivity(QvipPayAccountActivity.class, account(QvipPayAccountActivity.class)).setup().get();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, page.findViewById(R.id.loan_row).getVisibility());
            List<String> shown = new ArrayList<>();
            collectTexts(page.findViewById(R.id.loan_row), shown);
            assertTrue(shown.toString(), shown.contains("最高借20万"));
        } finally {
            WalletServer.account = new com.dorrario.protocol.Wallet.GetAccountRsp();
        }
    }

    /**
     * The host opens the account page through the bridge: a card of the own-look style that the
     * server sends without its look is hidden, and the page goes on.
     */
    @Test
    public void accountPageHidesAnOwnLookCardSentWithoutItsLook() throws Exception {
        // Starts a local server and routes the app's host settings to it: walletDomain is cleared
        // and the HTTPS host is set to the same address.
        com.pay.server.PayServer server = new com.pay.server.PayServer();
        String host = server.start();
        core.ServerConfig.getInstance().setHost(host);
        com.gardatec.android.qqplugin.util.GlobalConfig.walletDomain = null;
        com.gardatec.android.qqplugin.util.GlobalConfig.activeHttpsHost = host;
        // The wallet of account 10001 holds a balance and one card of style 1 that has only a bank
        // name and a card tail.
        server.setWallet("10001", new org.json.JSONObject().put("balance", "100").put("bank_cards", new org.json.JSONArray()
                .put(new org.json.JSONObject().put("card_style", 1).put("bank_name", "招商银行").put("card_tail", "1234"))));
        Bundle pay = new Bundle();
        pay.putInt("PayInvokerId", 13);
        pay.putString("viewParam", "1");
        Intent intent = account(QvipPayBridgeActivity.class);
        intent.putExtra("DorraRioExtra.PayBridge.PayBundle", pay);
        // The bridge screen does not show the page itself. It starts the account page, whose
        // intent is taken next and built as a separate activity.
        Robolectric.buildActivity(QvipPayBridgeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(QvipPayAccountActivity.class, next).setup().get();
        ViewGroup cards = page.findViewById(R.id.account_bankcard_list);
        // the page asks for its cards 100 ms after it shows
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The cards come from a real local server, so real time must pass. The loop sleeps 50 ms
        // and idles the main looper up to 100 times, about 5 s at most, and stops as soon as a
        // card view exists.
        for (int i = 0; i < 100 && cards.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        // A single child that is GONE shows the card row was added and then hidden, not left out.
        assertEquals(1, cards.getChildCount());
        assertEquals(View.GONE, cards.getChildAt(0).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void personalCentreListsTheServersNamedRows() {
        com.dorrario.protocol.Wallet.GetPersonalCenterRsp centre = new com.dorrario.protocol.Wallet.GetPersonalCenterRsp();
        ArrayList<com.dorrario.protocol.Wallet.Public.H5Info> row = new ArrayList<>();
        // The second row has an empty name, so the row count checked later covers the skipping of
        // nameless rows. Its url still ends in /1.
        for (String name : new String[]{"实名认证", ""}) {
            com.dorrario.protocol.Wallet.Public.H5Info info = new com.dorrario.protocol.Wallet.Public.H5Info();
            info.basic = new Basic();
            info.basic.name = name;
            info.basic.url = "https://wallet.example/" + row.size();
            row.add(info);
        }
        centre.vecH5Info = new ArrayList<>();
        centre.vecH5Info.add(row);
        WalletServer.personalCenter = centre;
        try {
            Activity page = Robolectric.buildActivity(QvipPayPersonalInfoActivity.class, account(QvipPayPersonalInfoActivity.class)).setup().get();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> shown = new ArrayList<>();
            collectTexts(page.getWindow().getDecorView(), shown);
            assertTrue(shown.toString(), shown.contains("实名认证"));
            // the nameless row is left out: one row and its separator
            ViewGroup rows = org.robolectric.util.ReflectionHelpers.getField(page, "layout");
            assertEquals(2, rows.getChildCount());
        } finally {
            WalletServer.personalCenter = new com.dorrario.protocol.Wallet.GetPersonalCenterRsp();
        }
    }

    /**
     * Depth-first walk that appends the text of every TextView, including subclasses such as
     * Button and EditText, in layout order. Views that are neither a TextView nor a ViewGroup add
     * nothing.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The home page opens the server's promo video by itself a second after it first shows. */
    private static DorraRioVideoPopDialog openHomeWithPromo(PopVideoInfo video) {
        GetHomePageRsp page = new GetHomePageRsp();
        page.popVideo = video;
        WalletServer.homePage = page;
        try {
            Activity home = Robolectric.buildActivity(QvipPayWalletActivity.class, account(QvipPayWalletActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Advances the main looper's clock by one second so the delayed opening runs. The
            // dialog is then read from the private mPopVideoDialog field.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return org.robolectric.util.ReflectionHelpers.getField(home, "mPopVideoDialog");
        } finally {
            // The reset runs after the return value is taken, so the caller gets the dialog while
            // the static field is already empty.
            WalletServer.homePage = new GetHomePageRsp();
        }
    }

    @Test
    public void homePageOpensThePromoVideoOnceADayWhenItsTemplateIsComplete() {
        PopVideoInfo video = new PopVideoInfo();
        video.basic = new Basic();
        video.basic.id = 7;
        video.range = new DateRange();
        video.videoUrl = "http://127.0.0.1:1/promo.mp4";
        video.videoWidth = 640;
        video.videoHeight = 360;
        video.freq = 1;
        video.templateId = 1; // button and back color: a button without text or url is refused
        // The refused dialog is still created, since isShowing is called on the returned field. It
        // is simply not shown.
        assertFalse(openHomeWithPromo(video).isShowing());

        video.buttonText = "去看看";
        video.buttonUrl = "https://wallet.example/promo";
        // Filling both button fields completes template 1, so the same video now shows. It is
        // dismissed before the third opening.
        DorraRioVideoPopDialog pop = openHomeWithPromo(video);
        assertTrue(pop.isShowing());
        pop.dismiss();
        // shown today: the next opening of the home page leaves it out
        assertFalse(openHomeWithPromo(video).isShowing());
    }

    @Test
    public void fullVideoPlaysAPathAndClosesWithoutOne() {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), DorraRioFullVideoActivity.class);
        play.putExtra(DorraRioFullVideoActivity.VIDEO_PATH_KEY, "/sdcard/promo.mp4");
        play.putExtra(DorraRioFullVideoActivity.VIDEO_WIDTH_KEY, 640L);
        play.putExtra(DorraRioFullVideoActivity.VIDEO_HEIGHT_KEY, 360L);
        Activity video = Robolectric.buildActivity(DorraRioFullVideoActivity.class, play).setup().get();
        assertFalse(video.isFinishing());
        assertNotNull(video.findViewById(R.id.dorrario_qqvideoview));

        Intent none = new Intent(RuntimeEnvironment.getApplication(), DorraRioFullVideoActivity.class);
        // The intent carries no path and no size, and setup alone is enough for the activity to
        // finish itself.
        Activity closed = Robolectric.buildActivity(DorraRioFullVideoActivity.class, none).setup().get();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void preloadReceiverWatchesThePaymentCodeAndQueriesTheAccountsOrders() throws Exception {
        com.pay.server.PayServer server = new com.pay.server.PayServer();
        String host = server.start();
        core.ServerConfig.getInstance().setHost(host);
        com.gardatec.android.qqplugin.util.GlobalConfig.walletDomain = null;
        com.gardatec.android.qqplugin.util.GlobalConfig.activeHttpsHost = host;
        // Wallet 10001 holds one order, O1, which the order query's answer must echo.
        server.setWallet("10001", new org.json.JSONObject().put("orders", new org.json.JSONArray()
                .put(new org.json.JSONObject().put("order_no", "O1"))));
        final List<String> answers = new ArrayList<>();
        // The receiver runs on a handler of the main looper, so its results arrive only while that
        // looper is idled. Each result is stored as code:retData.
        ResultReceiver back = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answers.add(resultCode + ":" + resultData.getString("retData"));
            }
        };
        // Invokers 15 and 16 go through the same receiver entry with isGetData set. The assertions
        // show that only 16 answers through the result receiver.
        for (int invoker : new int[]{15, 16}) {
            Bundle pay = new Bundle();
            pay.putInt("PayInvokerId", invoker);
            pay.putString("uin", "10001");
            pay.putString("skey", "sk");
            pay.putString("skey_type", "2");
            pay.putString("reqData", "{\"offerId\":\"1450000001\",\"pageNum\":\"1\",\"pageSize\":\"10\",\"callback\":\"cb\"}");
            pay.putParcelable("_dorrario_payresult_receiver", back);
            Intent intent = account(QWallPreloadReceiver.class);
            intent.putExtra("DorraRioExtra.PayBridge.isGetData", true);
            intent.putExtra("DorraRioExtra.PayBridge.PayBundle", pay);
            new QWallPreloadReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        }
        // Polls up to 100 times, about 5 s, until an answer has arrived and the server has seen at
        // least the three expected calls. Each round idles the main looper so the receiver can
        // run.
        for (int i = 0; i < 100 && (answers.isEmpty() || server.calls().size() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        // the payment code watch asks the QR service (command 7); the order query the pay server
        assertTrue(server.calls().toString(), server.calls().containsAll(java.util.Arrays.asList("qpay_qrcode.cgi#7", "get_key", "query_order")));
        assertEquals(1, answers.size());
        // substring(3) drops the "16:" prefix, so "16:{...}" leaves only the JSON object. This
        // relies on the code having two digits, which the next line checks.
        org.json.JSONObject answer = new org.json.JSONObject(answers.get(0).substring(3));
        assertTrue(answers.get(0).startsWith("16:") && "0".equals(answer.getString("resultCode")));
        assertTrue(answer.getString("respString").contains("O1"));
    }
}
