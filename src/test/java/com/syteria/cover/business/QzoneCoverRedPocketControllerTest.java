/*
 * Builds a home page activity and a header holding an icon with the id the controller looks for,
 * then drives QzoneCoverRedPocketController by advancing the Robolectric main looper's clock. init
 * makes the icon visible. Advancing seven seconds runs both the timed warning popup and its
 * automatic hide, and a click leaves a toast. A second controller for the same owner shows no new
 * popup, so the warned-once mark outlives the first controller instance.
 */
package com.syteria.cover.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.widget.AsyncImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A home page's cover: its red packet icon wobbles, warns once, and tells that grabbing is not in this version. */
@RunWith(RobolectricTestRunner.class)
public class QzoneCoverRedPocketControllerTest {

    /**
     * Concrete subclass with a null feed service, a fixed timestamp key and a no-op update; it
     * serves only to host the controller.
     */
    public static class HomePage extends QZoneBaseFeedActivity {
        public QZoneBaseFeedService getCurFeedService() {
            return null;
        }

        protected String getTimestampKey() {
            return "home";
        }

        public void updateFeedData(List<BusinessFeedData> list, boolean isRefresh) {
        }
    }

    /** The home page's header with the cover's red packet icon, on screen. */
    private static FrameLayout header() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout header = new FrameLayout(screen);
        AsyncImageView icon = new AsyncImageView(screen);
        // The icon carries the id the test looks up again. It starts GONE, so its later visibility
        // comes from init.
        icon.setId(2131238206);
        icon.setVisibility(View.GONE);
        header.addView(icon, 60, 60);
        screen.setContentView(header);
        return header;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theIconWarnsOnceAndGrabbingIsNotInThisVersion() {
        // The home page is only built, not set up, so it has no views of its own; the header lives
        // on a separate activity.
        HomePage home = Robolectric.buildActivity(HomePage.class).get();
        FrameLayout header = header();
        View icon = header.findViewById(2131238206);
        new QzoneCoverRedPocketController(home, header, 20002L).init();
        assertEquals(View.VISIBLE, icon.getVisibility());

        // The warning shows on the tenth swing, then hides itself five seconds later.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        PopupWindow warn = latestPopup();
        assertEquals("空间里有红包，快来抢！", ((TextView) warn.getContentView()).getText().toString());
        assertFalse(warn.isShowing());

        icon.performClick();
        // Runs the work the click posted so the toast is recorded before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("当前版本暂不支持领取红包", ShadowToast.getTextOfLatestToast());

        // The next visit's cover does not warn again.
        FrameLayout again = header();
        new QzoneCoverRedPocketController(home, again, 20002L).init();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The latest popup is still the first warning, so the second controller did not show
        // another.
        assertSame(warn, latestPopup());
    }
}
