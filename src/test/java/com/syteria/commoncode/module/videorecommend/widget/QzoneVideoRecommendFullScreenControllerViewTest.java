/*
 * Drives the full-screen controller bar against a player built with java.lang.reflect.Proxy, whose
 * answers come from the shared state map and whose called method names are logged in calls. Each
 * test changes state between steps, so a later step sees every earlier put unless it is
 * overwritten. The tests then read calls to see what the bar asked of the player.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The full-screen video's controller bar: it follows the player, and play/pause acts on the player as it stands. */
@RunWith(RobolectricTestRunner.class)
public class QzoneVideoRecommendFullScreenControllerViewTest {
    /**
     * Canned return value per player method name; a name with no entry answers false, 0 or null
     * according to its return type.
     */
    final Map<String, Object> state = new HashMap<String, Object>();
    /**
     * Every player method the bar calls, in order, except formatTime; cleared where a step must be
     * checked on its own.
     */
    final List<String> calls = new ArrayList<String>();
    QzoneVideoRecommendFullScreenControllerView bar;

    @Before
    public void setUp() {
        state.put("getDuration", 60000);
        state.put("getCurrentPosition", 30000);
        state.put("getBufferPercentage", 50);
        state.put("isPausable", true);
        VideoControllerView.MediaPlayerControl player = (VideoControllerView.MediaPlayerControl) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{VideoControllerView.MediaPlayerControl.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("formatTime")) {
                        // Milliseconds to whole seconds, so 60000 becomes "60s" and 30000 becomes
                        // "30s".
                        return ((Integer) args[0] / 1000) + "s";
                    }
                    calls.add(name);
                    Object value = state.get(name);
                    // A proxy whose handler returns null for a primitive return type throws
                    // NullPointerException, hence these defaults.
                    if (value == null && method.getReturnType() == boolean.class) {
                        return false;
                    }
                    if (value == null && method.getReturnType() == int.class) {
                        return 0;
                    }
                    return value;
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new QzoneVideoRecommendFullScreenControllerView(activity);
        bar.initUI();
        bar.setMediaPlayer(player);
    }

    @Test
    public void theBarFollowsThePlayer() {
        assertEquals(30000, bar.setProgress());
        // The expected values put the bar on a 0 to 1000 scale: 30000 of 60000 gives 500, and a 50
        // % buffer also gives 500.
        assertEquals(500, bar.getSeekBar().getProgress());
        assertEquals(500, bar.getSeekBar().getSecondaryProgress());
        assertEquals("60s", ((TextView) bar.getRootView().findViewById(R.id.time)).getText().toString());
        assertEquals("30s", ((TextView) bar.getRootView().findViewById(R.id.time_current)).getText().toString());

        // A target past the 60000 duration comes back as the duration.
        assertEquals(60000, bar.setProgress(90000));
        bar.setSeekBarrier(20000);
        // With a barrier at 20000, a target of 25000 is expected to be refused with 0.
        assertEquals(0, bar.setProgress(25000));

        state.put("isLoading", true);
        // While loading, even 10000, which is below the barrier, gives 0.
        assertEquals(0, bar.setProgress(10000));
    }

    @Test
    public void playPauseActsOnThePlayerAsItStands() {
        state.put("isPlaying", true);
        bar.doPauseResume();
        assertEquals(true, calls.contains("pause"));

        calls.clear();
        // isPlaying is still true here, so completion has to win over it: the bar is expected to
        // seek before it starts.
        state.put("isPlayComplete", true);
        bar.doPauseResume();
        assertEquals(true, calls.indexOf("seekTo") >= 0 && calls.indexOf("seekTo") < calls.indexOf("start"));

        calls.clear();
        // isPlaying and isPlayComplete both stay true, so only isPausable keeps the bar from
        // starting or pausing.
        state.put("isPausable", false);
        bar.doPauseResume();
        assertEquals(false, calls.contains("start") || calls.contains("pause"));
    }
}
