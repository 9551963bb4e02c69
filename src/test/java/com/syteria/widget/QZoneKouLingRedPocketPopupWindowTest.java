/*
 * Checks the password red-envelope popup. After setData and setGrapData it shows the password text
 * from setData. Pressing its button closes the popup and sends one message to the handler given in
 * setData. That message carries the envelope id and request code from setGrapData. The handler
 * runs on the main looper, so nothing is heard until the looper is idled after the click.
 */
package com.syteria.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QZoneKouLingRedPocketPopupWindowTest {

    @Test
    public void aPasswordEnvelopeBeingPostedHandsTheGrabToTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        FeedInitialize.initFeedEnv(app, app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Message> heard = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied with Message.obtain because the looper recycles the original after
                // handleMessage returns, which would clear what and data before the asserts run.
                heard.add(Message.obtain(msg));
            }
        };
        QZoneKouLingRedPocketPopupWindow window = new QZoneKouLingRedPocketPopupWindow(activity,
                QZoneKouLingRedPocketPopupWindow.TYPE_LUCKYMONEY_COMMAND);
        // The handler passed here is where the grab request is later sent.
        window.setData(1001L, "小明", "恭喜发财", handler, new BusinessFeedData(), true);
        // "hb1" becomes the message's hb_id and 7 its requestCode; the other values are not
        // checked here.
        window.setGrapData("hb1", "key", "feed1", (short) 1, 3L, 7);
        window.showPopup();
        assertTrue(window.isShowing());
        assertEquals("恭喜发财", ((TextView) window.getContentView().findViewById(
                R.id.feed_koulin_rp_koulin)).getText().toString());

        ((Button) window.getContentView().findViewById(R.id.feed_koulin_rp_button)).performClick();
        // Delivers the message posted by the click to handleMessage.
        ShadowLooper.idleMainLooper();
        assertFalse(window.isShowing());
        assertEquals(1, heard.size());
        assertEquals(1000165, heard.get(0).what);
        assertEquals("hb1", heard.get(0).getData().getString("hb_id"));
        assertEquals(7, heard.get(0).getData().getInt("requestCode"));
    }
}
