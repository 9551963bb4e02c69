/*
 * Robolectric tests of the delayed visit reporting for feeds, and of the video-play path that also
 * reports a visit. Feeds are built by hand, with their comm and user cells set by reflection.
 * Visits are counted by scanning the ClickReport log for visit actions whose reserves field equals
 * the feed's ugc key. The first test relies on the main looper moving in virtual time, so a report
 * posted with postDelayReport fires only when the clock reaches VISIT_DELAY_MS. The second test
 * expects playWith to start the player activity and log the visit at once, with no looper idling.
 */
package com.syteria.network.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QzoneFeedVistorReportServiceTest {

    /**
     * Builds a feed owned by the given uin whose ugc key is key. The key is what visits matches
     * on, so each check uses its own key to keep its reports apart in the shared log.
     */
    private static BusinessFeedData feed(long owner, String key) throws Exception {
        BusinessFeedData feed = new BusinessFeedData();
        CellFeedCommInfo comm = new CellFeedCommInfo();
        comm.ugckey = key;
        comm.appid = 311;
        User user = new User();
        user.uin = owner;
        CellUserInfo userInfo = new CellUserInfo();
        userInfo.user = user;
        set(feed, "feedCommInfo", comm);
        set(feed, "cellUserInfo", userInfo);
        return feed;
    }

    /**
     * getDeclaredField does not search superclasses, so the field must be declared on the target's
     * own class or this throws NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * A log entry counts only when its action type is the visit action and its reserves field
     * equals the key. Entries for other keys or other actions are ignored.
     */
    private static int visits(String key) {
        int count = 0;
        for (ClickReport.ReportInfo report : ClickReport.getReports()) {
            if (QzoneFeedVistorReportService.ACTION_VISIT.equals(report.actionType) && key.equals(report.reserves)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aFeedIsVisitedOnlyOnceItStayedOnScreen() throws Exception {
        QzoneFeedVistorReportService service = QzoneFeedVistorReportService.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View kept = new View(activity);
        View recycled = new View(activity);
        service.postDelayReport(feed(10001L, "kept"), kept);
        service.postDelayReport(feed(10001L, "recycled"), recycled);
        // Cancelling by view before the delay ends keeps the recycled feed from ever being
        // reported; the view, not the feed, is the handle for the pending report.
        service.removeCallbackReport(recycled);
        // Stopping one millisecond short of the delay proves nothing fires early. The next
        // one-millisecond step crosses the exact boundary: with a delay of 1000 ms the clock goes
        // to 999, then to 1000.
        ShadowLooper.idleMainLooper(QzoneFeedVistorReportService.VISIT_DELAY_MS - 1, TimeUnit.MILLISECONDS);
        assertEquals(0, visits("kept"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, visits("kept"));
        assertEquals(0, visits("recycled"));
        // A feed without an owner is no visit.
        service.addRecord(feed(0L, "nobody"), 5);
        assertEquals(0, visits("nobody"));
    }

    @Test
    public void playingAFeedVideoOpensThePlayerWithTheVideoAndCountsAVisit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInfo video = new VideoInfo();
        video.videoId = "v1";
        video.videoUrl = new VideoUrl();
        video.videoUrl.url = "http://127.0.0.1/v1.mp4";
        BusinessFeedData feed = feed(10002L, "video");
        // Position 3 and a null jump URL choose the ordinary player. getNextStartedActivity takes
        // the intent off the shadow's queue of started activities, so the next call below sees
        // only the second start.
        FeedVideoHelper.playWith(activity, video, null, 3, null, feed);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syteria.preview.VideoPlayerActivity", started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("key_feed_video_pos", -1));
        com.tencent.mobileqq.qzoneplayer.model.VideoInfo carried = started.getParcelableExtra("key_video_info");
        assertEquals("http://127.0.0.1/v1.mp4", carried.getCurrentStreamUrl());
        // The visit is counted right after playWith returns, without idling any looper.
        assertEquals(1, visits("video"));

        // A non-null jump URL switches the target to the advertisement float player, which carries
        // the URL under key_is_jump_url.
        FeedVideoHelper.playWith(activity, video, null, 0, "http://ad.example/download", feed);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syteria.preview.QZoneAdvertiseVideoFloatActivity", started.getComponent().getClassName());
        assertEquals("http://ad.example/download", started.getStringExtra("key_is_jump_url"));
    }
}
