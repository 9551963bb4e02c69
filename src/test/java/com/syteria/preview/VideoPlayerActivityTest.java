/*
 * Tests the video player as a feed card opens it. fromFeed runs FeedVideoHelper.playWith from a
 * throwaway activity and returns the intent it started. network sets the connectivity type the
 * player sees, and StreamRecorder, registered with the PlayerConfig singleton, keeps the url of
 * the latest stream. On a mobile network the player waits for an answer to a dialog, plays, and
 * switches to the original stream on HD. On wifi it plays at once. In both cases a pause and
 * resume of the screen continues from about where it was.
 */
package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.model.PlayerCallBack;
import com.tencent.mobileqq.qzoneplayer.ui.QZoneVideoView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A feed's video opens in the player as the feed opens it, and plays. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** The stream each player event was about, the last one kept. */
    static class StreamRecorder implements PlayerCallBack {
        /**
         * Overwritten by every event that carries a videoInfo, so it holds the stream of the most
         * recent one, or null if none came.
         */
        String stream;

        public void onMediaEvent(PlayerCallBack callBack, int what, String msg,
                com.tencent.mobileqq.qzoneplayer.model.VideoInfo videoInfo) {
            if (videoInfo != null) {
                stream = videoInfo.getCurrentStreamUrl();
            }
        }

        public void onHttpDownloadError(PlayerCallBack callBack, String uuid, String url, int errorCode, String errorMsg,
                Map<String, List<String>> responseHeaders, int currentRetryCount, long retryDelay, long size) {
        }

        public void onCacheRead(PlayerCallBack callBack, long reqReadLength, long happendReadLength) {
        }
    }

    /**
     * "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The active network is marked
     * connected and available, and only its type varies between tests.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** The intent a feed card's video opens the player with. */
    private static Intent fromFeed(String url, String origin) {
        // Passing null as origin leaves originVideoUrl null, which the wifi test expects to hide
        // the HD button.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInfo video = new VideoInfo();
        video.videoId = "v1";
        video.videoUrl = new VideoUrl();
        video.videoUrl.url = url;
        if (origin != null) {
            video.originVideoUrl = new VideoUrl();
            video.originVideoUrl.url = origin;
        }
        FeedVideoHelper.playWith(feed, video, null, 2, null, null);
        return shadowOf(feed).getNextStartedActivity();
    }

    private static QZoneVideoView player(VideoPlayerActivity screen) {
        // The player view is taken as the first child of video_container, so a different layout
        // there would break the cast.
        return (QZoneVideoView) ((ViewGroup) screen.findViewById(R.id.video_container)).getChildAt(0);
    }

    private static void click(View root, String text) {
        // A depth-first walk that clicks every TextView whose text matches exactly. It does not
        // stop at the first match, so repeated labels all get clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void onTheMobileNetworkItAsksFirstThenPlaysAndSwitchesToTheOriginal() {
        network(ConnectivityManager.TYPE_MOBILE);
        Intent intent = fromFeed("http://127.0.0.1/v1.mp4", "http://127.0.0.1/v1_origin.mp4");
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Only create runs here, so the recorder can be added before start, postCreate, resume and
        // visible bring the screen the rest of the way, as setup would.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).create();
        StreamRecorder recorder = new StreamRecorder();
        PlayerConfig.getInstance().addCallBack(recorder);
        VideoPlayerActivity screen = controller.start().postCreate(null).resume().visible().get();

        // On a mobile network nothing plays until the dialog is answered.
        assertFalse(player(screen).isPlaying());
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        click(question.getWindow().getDecorView(), "继续");
        assertTrue(player(screen).isPlaying());
        assertEquals("http://127.0.0.1/v1.mp4", recorder.stream);

        TextView hd = (TextView) screen.findViewById(R.id.video_hd_button);
        assertEquals(View.VISIBLE, hd.getVisibility());
        // HD switches the playing stream to originVideoUrl and hides its own button. Playback goes
        // on without a stop.
        hd.performClick();
        assertEquals(View.GONE, hd.getVisibility());
        assertTrue(player(screen).isPlaying());
        assertEquals("http://127.0.0.1/v1_origin.mp4", recorder.stream);
        // PlayerConfig is a singleton, so the recorder is removed to keep it from hearing later
        // tests' events.
        PlayerConfig.getInstance().removeCallBack(recorder);
    }

    @Test
    public void onWifiItPlaysAtOnceAndGoesOnWhereItWasLeft() {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, fromFeed("http://127.0.0.1/v2.mp4", null)).setup();
        VideoPlayerActivity screen = controller.get();
        assertTrue(player(screen).isPlaying());
        // No original stream: no HD offered.
        assertEquals(View.GONE, screen.findViewById(R.id.video_hd_button).getVisibility());

        // Idles three seconds of looper time, so the position reaches about 3000 ms. The
        // assertions allow 100 ms either way.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        controller.pause();
        controller.resume();
        assertTrue(player(screen).isPlaying());
        // From where it was left (the screen's own frames take a few milliseconds).
        assertEquals(3000, player(screen).getCurrentPosition(), 100);
    }

    @Test
    public void aVideoPausedByTheUserGoesOnWhereItWasPaused() {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, fromFeed("http://127.0.0.1/v3.mp4", null)).setup();
        VideoPlayerActivity screen = controller.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Paused by the user before the screen is paused. After the resume the test checks only
        // the position, not whether it plays.
        player(screen).pause();

        controller.pause();
        controller.resume();

        assertEquals(3000, player(screen).getCurrentPosition(), 100);
    }
}
