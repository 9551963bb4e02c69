package com.pay.api;

import android.app.Activity;
import android.os.Looper;

import com.pay.api.request.APAccountRequest;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.server.PayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        for (int i = 0; i < 100 && done[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();

        assertNotNull(done[0]);
        assertEquals("350", ((APGetAccBalanceAns) done[0]).getBalance());
        assertEquals("[get_key, balance]", server.calls().toString());
    }
}
