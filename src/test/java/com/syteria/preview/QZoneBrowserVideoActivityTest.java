/*
 * Tests for the activity that plays an ad's video above its landing page. Each test builds the
 * activity directly from an intent carrying the VideoInfo and feed data through ParcelableWrapper.
 * adReports counts the matching entries in ClickReport's report list. The first test checks what
 * is loaded, that a finished page is reported once, the title, and that leaving is reported once.
 * The second checks that an app link opens only right after a touch.
 */
package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFull;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** An ad's video above its web page. */
@RunWith(RobolectricTestRunner.class)
public class QZoneBrowserVideoActivityTest {

    /**
     * Counts instead of testing for presence, so a duplicate report shows up as a count of 2.
     * Reports are matched to a test by the cookie appearing in reserves, which is why each test
     * opens with its own cookie.
     */
    private static int adReports(String action, String cookie) {
        int count = 0;
        for (ClickReport.ReportInfo report : ClickReport.getReports()) {
            if ("ad".equals(report.actionType) && action.equals(report.subactionType) && report.reserves.contains(cookie)) {
                count++;
            }
        }
        return count;
    }

    /**
     * nativeLikeUrl is the page the web view loads, and videoUrl is what the player gets. The
     * cookie is stored under key 1 of the cookie map, and adReports later looks for that value in
     * the report reserves.
     */
    private static ActivityController<QZoneBrowserVideoActivity> open(String cookie) {
        VideoInfo video = new VideoInfo();
        video.videoId = "ad1";
        video.videoUrl = new VideoUrl();
        video.videoUrl.url = "http://127.0.0.1/ad1.mp4";
        video.nativeLikeUrl = "http://127.0.0.1/ad1/landing.html";
        BusinessFeedData feed = new BusinessFeedData();
        feed.cellOperationInfo = new CellOperationInfo();
        feed.cellOperationInfo.cookie = new HashMap<>();
        feed.cellOperationInfo.cookie.put(1, cookie);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneBrowserVideoActivity.class);
        ParcelableWrapper.putExtra(intent, QZoneBrowserVideoActivity.KEY_VIDEO_INFO, video);
        ParcelableWrapper.putExtra(intent, QZoneBrowserVideoActivity.KEY_BUSINESSDATA, feed);
        return Robolectric.buildActivity(QZoneBrowserVideoActivity.class, intent).setup();
    }

    @Test
    public void theVideoPlaysAboveItsPageWhichIsReportedOnce() {
        ActivityController<QZoneBrowserVideoActivity> controller = open("adpage");
        QZoneBrowserVideoActivity screen = controller.get();
        TouchWebView page = (TouchWebView) screen.findViewById(R.id.webview);
        // The shadow is taken of the view that TouchWebView wraps, since that view is the one that
        // loaded the page.
        assertEquals("http://127.0.0.1/ad1/landing.html", shadowOf(page.getView()).getLastLoadedUrl());
        FeedAutoVideoFull video = (FeedAutoVideoFull) screen.findViewById(R.id.video);
        assertEquals("http://127.0.0.1/ad1.mp4", video.getVideoPlayInfo().videoUrl.getDefaultUrl());

        WebViewClient client = shadowOf(page.getView()).getWebViewClient();
        // Two page finishes, the second for a different url, must still produce just one "2000"
        // report.
        client.onPageFinished(page.getView(), "http://127.0.0.1/ad1/landing.html");
        client.onPageFinished(page.getView(), "http://127.0.0.1/ad1/next.html");
        assertEquals(1, adReports("2000", "adpage"));
        shadowOf(page.getView()).getWebChromeClient().onReceivedTitle(page.getView(), "新游戏");
        assertEquals("新游戏", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        // Back with no page history leaves; the leave is reported once, on pause, not again on destroy.
        screen.findViewById(R.id.tv_back).performClick();
        // With no page history, the back button finishes the activity rather than going back a
        // page.
        assertTrue(screen.isFinishing());
        // Runs the rest of the lifecycle so destroy also gets its chance to report. The "2005"
        // count must stay at 1.
        controller.pause().stop().destroy();
        assertEquals(1, adReports("2005", "adpage"));
    }

    @Test
    public void anAppLinkOpensOnlyRightAfterATouch() {
        QZoneBrowserVideoActivity screen = open("adlink").get();
        TouchWebView page = (TouchWebView) screen.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page.getView()).getWebViewClient();
        // Advances the main looper's clock by two seconds, so the first link check comes long
        // after any touch made during setup.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Not touched for a while and the page not authorized: taken, and nothing opens.
        assertTrue(client.shouldOverrideUrlLoading(page.getView(), "market://details?id=com.example.game"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        long now = SystemClock.uptimeMillis();
        // A fresh ACTION_DOWN at the current uptime is the touch the next override needs. The
        // override then starts an ACTION_VIEW intent for the same market uri.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(client.shouldOverrideUrlLoading(page.getView(), "market://details?id=com.example.game"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), opened.getData());
    }
}
