/*
 * Calls TenpayInterface's static entry points against a local PayServer and reads their answers
 * through one ResultReceiver. Each answer is queued as its result code and retmsg. next takes
 * answers in arrival order and fails if none comes within 10 seconds, so a test must call next
 * once for each answer its calls produce.
 */
package com.gardatec.android.qqplugin.util;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.pay.server.PayServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TenpayInterfaceTest {
    private final PayServer server = new PayServer();
    private final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(10);
    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The retmsg is "" when no bundle was sent; with a null handler this runs on the
            // sending thread, and add throws once 10 answers are waiting.
            answers.add(new Object[] {resultCode, resultData == null ? "" : resultData.getString("retmsg")});
        }
    };
    private Context context;

    @Before
    public void startServer() throws Exception {
        GlobalConfig.walletDomain = null;
        // A cleared domain plus the host from server.start sends every request to this test's
        // server.
        GlobalConfig.activeHttpsHost = server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private Object[] next() throws Exception {
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue(answer != null);
        return answer;
    }

    @Test
    public void walletInfoComesFromTheServersAccount() throws Exception {
        server.setWallet("10001", new JSONObject().put("balance", "1250")
                .put("bind_banks", new JSONArray().put(new JSONObject().put("bank_name", "招商银行").put("card_tail", "1234"))));

        TenpayInterface.getTenpayInfo(context, "10001", "sk", "2", receiver);
        Object[] info = next();
        // Success is code 0, with the wallet as JSON in retmsg.
        assertEquals(0, info[0]);
        JSONObject reply = new JSONObject((String) info[1]);
        assertEquals("1250", reply.getString("balance"));
        assertEquals("1234", reply.getJSONArray("bind_banks").getJSONObject(0).getString("card_tail"));

        // requestData answers twice: first with code 99999, then with the wallet JSON.
        TenpayInterface.requestData(context, "dorrario", "10001", "sk", "2", new Bundle(), receiver);
        assertEquals(99999, next()[0]);
        assertEquals("1250", new JSONObject((String) next()[1]).getString("balance"));

        TenpayInterface.getTenpayInfo(context, "20002", "sk", "2", receiver);
        // An account the server has no wallet for gets a non-zero code.
        assertNotEquals(0, next()[0]);
    }

    @Test
    public void redPacketsTransfersAndQrCodesAreRefusedUnpaid() throws Exception {
        server.setWallet("10001", new JSONObject().put("balance", "1250"));

        TenpayInterface.sendHb(context, "10001", "小明", "100", "1", "1", "恭喜", "20002", "1", "", "0", "", "sk", "2",
                1, "", "", receiver);
        TenpayInterface.sendQZoneHb(context, "10001", "小明", "0", "恭喜", "100", "sk", "2", "20002", "", "", receiver);
        TenpayInterface.sendConfirm(context, "10001", "0", "", "sk", "2", receiver);
        TenpayInterface.getTransInfo(context, "10001", "20002", "小红", "100", "", "", "", "", 1, "", "sk", "2", receiver);
        TenpayInterface.sendTransPush(context, "10001", "小红", "20002", "1", 1, "sk", "2", receiver);
        TenpayInterface.sendVerifyQrcode(context, "10001", "code", "sk", "2", receiver);
        // Six calls give six refusals; their order is not checked, only that none is 0.
        for (int i = 0; i < 6; i++) {
            assertNotEquals(0, next()[0]);
        }
        // Every call reached the server once, and one went to qpay_hb.cgi with the same part after
        // '#' as the first recorded call.
        assertTrue(server.calls().contains("qpay_hb.cgi#" + server.calls().get(0).split("#")[1]));
        assertEquals(6, server.calls().size());

        TenpayInterface.getTenpayInfo(context, "10001", "", "2", receiver);
        // An empty session key is answered with -101.
        assertEquals(-101, next()[0]);
    }
}
