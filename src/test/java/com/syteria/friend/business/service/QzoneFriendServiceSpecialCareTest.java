package com.syteria.friend.business.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;

import cooperation.qzone.server.SpecialCareServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QzoneFriendServiceSpecialCareTest {
    private final List<QZoneResult> results = new ArrayList<QZoneResult>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(QZoneResult.unpack(msg));
        }
    };

    private QZoneResult next() throws InterruptedException {
        int before = results.size();
        for (int i = 0; i < 100 && results.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, results.size());
        return results.get(before);
    }

    @Test
    public void careIsKeptAndTheScreenHearsWhichWayItWent() throws Exception {
        long self = LoginData.getInstance().getUin();
        QzoneFriendService.getInstance().addSpecialCare(80008L, handler);
        QZoneResult added = next();
        assertEquals(QzoneFriendService.WHAT_SPECIAL_CARE, added.what);
        assertEquals(1, ((Integer) added.getData()).intValue());
        assertTrue(SpecialCareServer.caresFor(self, 80008L));

        QzoneFriendService.getInstance().unSpecialCare(80008L, handler);
        assertEquals(0, ((Integer) next().getData()).intValue());
        assertFalse(SpecialCareServer.caresFor(self, 80008L));
    }
}
