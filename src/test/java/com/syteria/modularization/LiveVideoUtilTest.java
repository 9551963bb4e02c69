/*
 * Checks when the live-video plug-in is asked for, by account plan and visit. The static
 * first-visit and use flags are reset by reflection, and the download delay is set to "0". The
 * test then calls the feed screen's completeness check and drains the preload thread, where the
 * install request is made. Requests are read from the plug-in manager's installRequests, and every
 * callback the screen gets is recorded in heard.
 */
package com.syteria.modularization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.plugin.QZonePluginManger;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoUtilTest {
    /**
     * Every pluginComplete the screen receives lands here, so an empty list means it was never
     * called.
     */
    final List<Boolean> heard = new ArrayList<Boolean>();
    final LiveVideoUtil.PluginCompleteCallback screen = new LiveVideoUtil.PluginCompleteCallback() {
        public void pluginComplete(boolean complete) {
            heard.add(complete);
        }
    };

    void checkAsTheFeedScreenDoes() {
        // The plug-in is never complete here, so the check returns false. Any install request is
        // posted to the "Preload_HandlerThread" looper, which must be drained before
        // installRequests is read.
        assertFalse(LiveVideoUtil.checkPluginComplete(screen));
        shadowOf(QzoneHandlerThreadFactory.getHandlerThreadLooper("Preload_HandlerThread")).idle();
    }

    @Test
    public void liveVideoPluginIsInstalledByTheAccountsTestPlan() {
        // A delay of "0" means no wait stands between the check and the install request.
        BaseApplicationImpl.getApplication().getSharedPreferences("QzoneConfig", Context.MODE_PRIVATE).edit()
                .putString("LiveSetting.PluginDownloadDelay", "0").commit();
        // installRequests is shared by every test in the process, so it is emptied first.
        QZonePluginManger.getInstance().installRequests.clear();
        // the process's first visit: what other screens' visits left is forgotten
        for (String known : new String[] {"isFirstEnterQzone", "hasUsedLiveVideo", "isFirstUseLiveVideo"}) {
            ReflectionHelpers.setStaticField(LiveVideoABTest.class, known, -1);
        }

        // An account ending in 1 is in plan B: nothing is fetched on its first visit to the feed...
        BaseApplicationImpl.getApplication().getRuntime().login("10001", null, null, null);
        // begin marks the start of a visit to the feed, and the first call after the reset counts
        // as the first visit.
        LiveVideoABTest.begin();
        assertTrue(LiveVideoABTest.isFirstEnterQzone());
        checkAsTheFeedScreenDoes();
        assertTrue(QZonePluginManger.getInstance().installRequests.isEmpty());

        // ...and once it has left the feed, the next visit fetches the plug-in.
        LiveVideoABTest.end();
        // end followed by begin makes this the second visit, when plan B asks for the live-video
        // plug-in.
        LiveVideoABTest.begin();
        checkAsTheFeedScreenDoes();
        assertEquals(Collections.singletonList(QZonePluginManger.LIVE_VIDEO_PLUGIN), QZonePluginManger.getInstance().installRequests);

        // An account ending in 9 is in plan D: only once it has used live video.
        QZonePluginManger.getInstance().installRequests.clear();
        // Switching to 10009 with no new begin, the first check still asks for nothing.
        BaseApplicationImpl.getApplication().getRuntime().login("10009", null, null, null);
        checkAsTheFeedScreenDoes();
        assertTrue(QZonePluginManger.getInstance().installRequests.isEmpty());
        // Once live video is marked as used, the next check makes exactly one request.
        LiveVideoABTest.setHasUsedLiveVideo();
        checkAsTheFeedScreenDoes();
        assertEquals(1, QZonePluginManger.getInstance().installRequests.size());

        // The plug-in can't be had here: the install fails, so the screen is never told it is complete.
        assertFalse(LiveVideoUtil.isPluginComplete());
        assertTrue(heard.isEmpty());
    }
}
