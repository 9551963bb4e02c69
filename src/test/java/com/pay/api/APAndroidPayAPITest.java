/*
 * Runs APAndroidPayAPI's balance, net and transaction entry points against a local PayServer. It
 * checks what the callbacks and pages receive and which server calls were made. Each test starts
 * its own server, points ServerConfig at it and initialises the API before launching anything. It
 * waits by sleeping and idling the main looper, and stops the server before asserting so a failed
 * check does not leave the server running.
 */
package com.pay.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pay.account.APBalanceSaveSuccActivity;
import com.pay.api.request.APAccountRequest;
import com.pay.api.request.APBaseRequest;
import com.pay.api.request.APNetRequest;
import com.pay.api.request.APQueryRequest;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.server.PayServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import core.ResUtil;
import core.ServerConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class APAndroidPayAPITest {

    @Test
    public void balanceIsTheServersQCoinsAndQPoints() throws Exception {
        PayServer server = new PayServer();
        ServerConfig.getInstance().setHost(server.start());
        server.setWallet("10001", new JSONObject().put("qb_balance", "300").put("qd_balance", "50"));
        APAndroidPayAPI.init(Robolectric.buildActivity(Activity.class).setup().get());
        // Whichever of the three callbacks fires stores its answer here; null means none came.
        final APBaseHttpAns[] done = new APBaseHttpAns[1];
        APAccountRequest request = new APAccountRequest();
        request.offerId = "1450000001";
        request.openId = "10001";
        APAndroidPayAPI.launchBalanceWithObserver(request, new IAPHttpAnsObserver() {
            public void onError(APBaseHttpAns ans) {
                done[0] = ans;
            }

            public void onFinish(APBaseHttpAns ans) {
                done[0] = ans;
            }

            public void onStop(APBaseHttpAns ans) {
                done[0] = ans;
            }
        });
        // Up to 100 rounds of 50 ms, about 5 seconds, ending early once an answer is stored.
        for (int i = 0; i < 100 && done[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();

        assertNotNull(done[0]);
        // The balance is the sum of the two wallet fields: 300 + 50 = 350.
        assertEquals("350", ((APGetAccBalanceAns) done[0]).getBalance());
        // A key is fetched before the balance is requested.
        assertEquals("[get_key, balance]", server.calls().toString());
    }

    /**
     * Sets the account fields on the request it is given and returns that same object, so calling
     * it again on a request overwrites the account but keeps any other settings.
     */
    private static <T extends APBaseRequest> T account(T request, String openId) {
        request.offerId = "1450000001";
        request.openId = openId;
        request.openKey = "key";
        request.sessionId = "uin";
        request.sessionType = "skey";
        return request;
    }

    private static void settle() throws Exception {
        // Thirty rounds of 50 ms, about 1.5 seconds, idling the main looper between sleeps.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void balanceDetailPageShowsTheServersQPoints() throws Exception {
        PayServer server = new PayServer();
        ServerConfig.getInstance().setHost(server.start());
        server.setWallet("10001", new JSONObject().put("qb_balance", "300").put("qd_balance", "50"));
        APAndroidPayAPI.init(Robolectric.buildActivity(Activity.class).setup().get());
        final List<Integer> results = new ArrayList<Integer>();
        APAndroidPayAPI.launchBalance(account(new APAccountRequest(), "10001"), new IAPPayCallBack() {
            public void onPayResult(APPayResponseInfo info) {
                results.add(info.resultCode);
            }

            public void onNeedLogin() {
            }
        });
        settle();
        // The balance flow opens its result page as a started activity, which the test builds from
        // that intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(APBalanceSaveSuccActivity.class.getName(), next.getComponent().getClassName());
        APBalanceSaveSuccActivity page = Robolectric.buildActivity(APBalanceSaveSuccActivity.class, next).setup().get();
        settle();
        server.stop();

        // 350 tenths of a Q point
        assertEquals("35", ((TextView) page.findViewById(ResUtil.getId(page, "boss_unipay_balanceNumber"))).getText().toString());
        // Leaving with back reports to the callback exactly once, with result code 2.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("[2]", results.toString());
    }

    @Test
    public void netAndTransactionCallsAnswerFromTheAccountOnly() throws Exception {
        PayServer server = new PayServer();
        ServerConfig.getInstance().setHost(server.start());
        server.setWallet("10001", new JSONObject().put("qb_balance", "300")
                .put("orders", new JSONArray().put(new JSONObject().put("order_no", "O1"))));
        APAndroidPayAPI.initContext(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<String>();
        IAPNetCallBack callBack = new IAPNetCallBack() {
            public void onSuccess(String reqType, String json) {
                // Records the request type and whether the reply mentions order O1.
                heard.add(reqType + ":" + json.contains("O1"));
            }

            public void onError(String eCode, int iCode, String errMsg) {
                // The error code is recorded, so a refused query shows up as "query:error".
                heard.add(eCode + ":error");
            }

            public void onResponse(String json) {
            }
        };
        APAndroidPayAPI.launchNet(account(new APNetRequest(), "10001"), callBack);
        settle();
        APQueryRequest query = account(new APQueryRequest(), "10001");
        query.setCmd("query");
        APAndroidPayAPI.launchTransaction(query, callBack);
        settle();
        // The same query object is reused with its account switched to 20002, which has no wallet,
        // and its "query" command stays set.
        APAndroidPayAPI.launchTransaction(account(query, "20002"), callBack);
        settle();
        server.stop();

        // Net and the first query answer from account 10001's wallet, including its order, and the
        // other account's query is refused.
        assertEquals("[mp:true, query:true, query:error]", heard.toString());
    }
}
