/*
 * Plays a voice feed end to end: a local HTTP server stands in for the audio host, and the
 * downloader is pointed at it. A feed with one audio cell is published to FeedServer and the
 * friend-feed screen is opened on it. The test waits for the card, then taps its audio bubble to
 * start, stop and restart playback. It polls the static player state while idling the main looper.
 * tearDown must undo the screen, the published feeds, the downloader base and the server, since
 * all of them outlive the test.
 */
package com.syteria.module.feedcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import NS_MOBILE_FEEDS.cell_audio;
import NS_MOBILE_FEEDS.s_audio;
import NS_MOBILE_FEEDS.single_feed;

import com.sun.net.httpserver.HttpServer;
import com.syteria.R;
import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.downloader.Downloader;

import cooperation.qzone.server.FeedServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioFeedBubbleTest {
    /**
     * Started inside the test, so it stays null if the test fails before that; tearDown checks for
     * this.
     */
    private HttpServer server;
    private ActivityController<QZoneFriendFeedActivity> controller;

    /**
     * Resets the static state in the reverse order it was set up, so later tests don't see this
     * feed or a downloader aimed at a stopped server.
     */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        FeedServer.clear();
        Downloader.setServerBase(null);
        if (server != null) server.stop(0);
    }

    /**
     * Polls for at most 250 × 20 ms = 5 s and idles the main looper on each pass, so the download
     * callbacks and player callbacks posted there get to run; it returns quietly on timeout and
     * leaves the assertion to the caller.
     */
    static void idleUntil(int state) throws InterruptedException {
        for (int i = 0; i < 250 && AudioMediaPlayer.state != state; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aVoiceFeedPlaysOnATapOfItsBubbleAndStops() throws Exception {
        final byte[] voice = new byte[] {1, 2, 3, 4};
        // Port 0 makes the system choose a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length matches the four bytes written, so the client reads the whole
            // body.
            exchange.sendResponseHeaders(200, voice.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(voice);
            }
        });
        server.start();
        Downloader.setServerBase("http://127.0.0.1:" + server.getAddress().getPort());
        // The player is handed the downloaded file; any file the test's server gave plays 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // Empties the feed store so the screen lists only the feed published here.
        FeedServer.clear();
        single_feed feed = FeedViewTest.serverFeed();
        s_audio audio = new s_audio();
        audio.audiourl = "http://qzone.example/voice/1.amr";
        audio.audiotime = 12;
        cell_audio cell = new cell_audio();
        cell.audios = new ArrayList<s_audio>();
        cell.audios.add(audio);
        // The encoded audio cell goes into the feed's cell map next to the cells of the shared
        // server feed.
        feed.singlefeed.put(21, FeedViewTest.bytes(cell));
        FeedServer.publish(feed);

        controller = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup();
        QZoneFriendFeedActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.id_7f080013);
        ListAdapter adapter = list.getAdapter();
        // The list may wrap its adapter to add headers; only the wrapped adapter's count is the
        // feed count.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Waits up to 100 × 20 ms = 2 s for the asynchronous load to deliver one row.
        for (int i = 0; i < 100 && adapter.getCount() != 1; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        AudioFeedBubble bubble = FeedViewTest.findCard(adapter.getView(0, null, list)).mAudioBubble;
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // The audio time of 12 is shown as 12 followed by a double quote.
        assertEquals("12\"", bubble.getText().toString());

        bubble.performClick();
        // The first play must download the file first, so the test has to wait for the PLAYING
        // state.
        idleUntil(AudioMediaPlayer.PLAYING);
        assertEquals(AudioMediaPlayer.PLAYING, AudioMediaPlayer.state);
        assertSame(bubble, AudioMediaPlayer.getInstance(AudioMediaPlayer.INSTANCE_ONE).getSoundPlayable());
        assertTrue(bubble.isSelected());

        // A second tap stops it; once more plays it from the cache; leaving the screen stops all.
        bubble.performClick();
        // Stopping takes effect at once, with no waiting.
        assertEquals(AudioMediaPlayer.IDLE, AudioMediaPlayer.state);
        bubble.performClick();
        // The file is already downloaded, so playback starts again within the click itself.
        assertEquals(AudioMediaPlayer.PLAYING, AudioMediaPlayer.state);
        controller.pause();
        assertEquals(AudioMediaPlayer.IDLE, AudioMediaPlayer.state);
        assertFalse(bubble.isSelected());
    }
}
