/*
 * Starts the adapt screen with a "videoUrl" extra and reads which activity it launched next. Each
 * step runs the business looper and then the main looper, so the background work and its delivery
 * both complete. A URL to an .mp4 file gives an ACTION_VIEW intent typed video/mp4. A page URL
 * gives the browser delegation activity with the url and an isVideoUrl flag set.
 */
package com.syteria.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syteria.common.business.QZoneBusinessLooper;
import com.tencent.mobileqq.activity.QQBrowserDelegationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An external video link is adapted by the server, then played the way it answers. */
@RunWith(RobolectricTestRunner.class)
public class QzoneAdaptVideoActivityTest {

    private static Intent play(String url) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QzoneAdaptVideoActivity.class).putExtra("videoUrl", url);
        QzoneAdaptVideoActivity screen = Robolectric.buildActivity(QzoneAdaptVideoActivity.class, start).setup().get();
        // Run the business looper first, because its result is posted on to the main looper. In
        // the reverse order nothing has been started yet, and getNextStartedActivity returns null.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no activity was started, and the tests then fail on the null intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void videoFilePlaysInTheVideoPlayer() {
        Intent next = play("http://127.0.0.1/v/clip.mp4");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("video/mp4", next.getType());
        assertEquals("http://127.0.0.1/v/clip.mp4", next.getDataString());
    }

    @Test
    public void videoPageOpensInTheBrowser() {
        Intent next = play("http://127.0.0.1/v/show?id=7");
        assertEquals(QQBrowserDelegationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v/show?id=7", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("isVideoUrl", false));
    }
}
