/*
 * Starts the recommended-channel screen under Robolectric and calls payByChannel with "qb", an
 * empty string and null. It then polls until a new activity is started. The test expects
 * APInternalResultActivity carrying state "failed" and payType "qb".
 */
package com.pay.ui.channel;

import android.content.Intent;
import android.os.Looper;

import com.pay.ui.common.APInternalResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class APRecoChannelActivityTest {

    @Test
    public void payingWithoutThePayServersWordEndsFailed() throws Exception {
        APRecoChannelActivity screen = Robolectric.buildActivity(APRecoChannelActivity.class).setup().get();

        screen.payByChannel("qb", "", null);
        Intent result = null;
        // Waits for the next activity: up to 100 rounds with a 50 ms sleep each, about 5 s in all.
        // Each round idles the main looper so that work posted from a background thread can run
        // and start the result screen.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertNotNull(result);
        assertEquals(APInternalResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("failed", result.getStringExtra("state"));
        assertEquals("qb", result.getStringExtra("payType"));
    }
}
