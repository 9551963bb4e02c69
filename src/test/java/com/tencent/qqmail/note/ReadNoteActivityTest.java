/*
 * Checks the note reading screen with Robolectric. A note is saved to NoteStorage and the activity
 * is built from the intent for its id. The tests then call the JavaScript bridge registered on the
 * web view directly, as the page would. The resulting view changes show up only after the main
 * looper is idled, so each bridge call is followed by an idle before views or the playing id are
 * checked. Playback is observed through ShadowMediaPlayer, which is given media info for the file
 * and reports every player created.
 */
package com.tencent.qqmail.note;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.tencent.qqmail.model.NoteStorage;
import com.tencent.qqmail.utilities.ui.QMScaleWebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadNoteActivityTest {
    @Test
    public void thePageDrivesTheScreenThroughTheBridge() {
        // The body holds an audio element with id a1, which the bridge calls below refer to.
        NoteStorage.sharedInstance(RuntimeEnvironment.getApplication())
                .saveNote("n1", "会议记录", "<p>要点</p><audio id=\"a1\" src=\"file:///a.amr\"></audio>");
        ReadNoteActivity activity = Robolectric.buildActivity(ReadNoteActivity.class, ReadNoteActivity.createIntent("n1"))
                .setup().get();
        // The note body is loaded as data with a base URL, and the loading tip stays visible until
        // the page calls hideLoadingTip.
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("要点"));
        assertEquals(View.VISIBLE, activity.loadingTip.getVisibility());

        ReadNoteJavascriptInterface bridge = (ReadNoteJavascriptInterface)
                shadowOf(activity.webView).getJavascriptInterface(QMScaleWebViewController.JS_NAME);
        bridge.hideLoadingTip();
        bridge.isContainAudio(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.loadingTip.getVisibility());
        assertEquals(View.VISIBLE, activity.audioBar.getVisibility());

        // Playing an id starts it and a second call with the same id stops it again, clearing
        // playingAudioId.
        bridge.playAudio("file:///a.amr", "a1", "amr");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a1", activity.playingAudioId);
        bridge.playAudio("file:///a.amr", "a1", "amr");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.playingAudioId);
    }

    @Test
    public void theNotesAudioPlaysOnceReadyWithoutHoldingTheScreen() {
        NoteStorage.sharedInstance(RuntimeEnvironment.getApplication())
                .saveNote("n2", "语音", "<audio id=\"b1\" src=\"file:///b.amr\"></audio>");
        // Gives the file a 60000 ms duration and a 6000 ms preparation delay, so the player is
        // ready only after the clock has moved 6 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///b.amr"), new ShadowMediaPlayer.MediaInfo(60000, 6000));
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Collects each MediaPlayer as it is created, so the test can reach the one the activity
        // made.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        ActivityController<ReadNoteActivity> screen =
                Robolectric.buildActivity(ReadNoteActivity.class, ReadNoteActivity.createIntent("n2")).setup();
        ReadNoteJavascriptInterface bridge = (ReadNoteJavascriptInterface)
                shadowOf(screen.get().webView).getJavascriptInterface(QMScaleWebViewController.JS_NAME);

        long before = SystemClock.uptimeMillis();
        bridge.playAudio("file:///b.amr", "b1", "amr");
        shadowOf(Looper.getMainLooper()).idle();
        // The clock must move less than 5000 ms here, so playAudio may not sit through the 6000 ms
        // preparation delay on the main thread.
        assertTrue(SystemClock.uptimeMillis() - before < 5000);
        // Advancing past the delay completes preparation, after which the player must be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(players.get(0).isPlaying());
        screen.destroy();
    }

    @Test
    public void aMissingNoteSaysSo() {
        // No note is stored under this id, so the screen hides the loading tip at once and never
        // loads data into the web view.
        ReadNoteActivity activity = Robolectric.buildActivity(ReadNoteActivity.class, ReadNoteActivity.createIntent("none"))
                .setup().get();
        assertEquals(View.GONE, activity.loadingTip.getVisibility());
        assertNull(shadowOf(activity.webView).getLastLoadDataWithBaseURL());
    }
}
