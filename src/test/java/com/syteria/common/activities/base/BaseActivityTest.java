/*
 * Checks that a QZoneResult sent with sendToHandler to a BaseActivity's handler reaches
 * onHandleMessage on the main looper. It also checks that QZoneResult.unpack restores the result's
 * what code and success flag.
 */
package com.syteria.common.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.syteria.common.business.result.QZoneResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A service's result sent to a screen's handler reaches the screen's onHandleMessage. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The subclass keeps the unpacked result so the test can inspect it after the looper runs.
     */
    public static class ResultScreen extends BaseActivity {
        QZoneResult received;

        @Override
        public void onHandleMessage(Message msg) {
            received = QZoneResult.unpack(msg);
        }
    }

    @Test
    public void resultReachesTheScreen() {
        ResultScreen screen = Robolectric.buildActivity(ResultScreen.class).setup().get();
        QZoneResult result = new QZoneResult(999974);
        result.setSucceed(true);
        result.sendToHandler(screen.getHandler());
        // Delivery is queued on the main looper, so received stays null until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(999974, screen.received.what);
        assertTrue(screen.received.getSucceed());
    }
}
