/*
 * Checks the "more" menu of feed cards. Which rows it lists follows the bits set in the feed's
 * operatemask, choosing a row adds a click report, and a friend-feed screen's showDropDown opens
 * it. rows renders every adapter position through getView and reads each row's label, so labels
 * can be checked without the list being on screen. The first test logs the runtime in, initialises
 * the feed environment and clears FeedServer before starting the screen. The second builds the
 * menu directly on a plain activity to test it alone.
 */
package com.syteria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.module.feedcomponent.ui.FeedViewTest;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QZonePopupWindowTest {

    /**
     * A null convertView makes getView build a fresh row for each position, so no row is reused
     * between reads.
     */
    static ArrayList<String> rows(ListView list) {
        ArrayList<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.id_7f081422)).getText().toString());
        }
        return names;
    }

    @Test
    public void aFriendsFeedCardsMoreButtonOpensTheMenuForItsFeed() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        QZoneFriendFeedActivity screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        BusinessFeedData feed = FeedViewTest.feed();
        // Only bit 10 (1024) is set, so the menu must at least offer the delete row.
        feed.getFeedCommInfo().operatemask = 1 << 10;
        View list = screen.findViewById(R.id.id_7f080013);

        // The menu is not returned by the screen; it is found afterwards as the latest popup
        // window the application's shadow saw.
        screen.showDropDown(list, feed, 0, new ClickedPoint(10, 100, 0, 0, 40, 40));
        PopupWindow menu = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(menu instanceof QZonePopupWindow);
        assertTrue(menu.isShowing());
        assertTrue(rows((ListView) menu.getContentView().findViewById(R.id.id_7f0809e0)).contains("删除"));
    }

    @Test
    public void moreMenuOffersWhatTheFeedAllowsAndReportsTheChoice() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FeedInitialize.initFeedEnv(activity.getApplication(), activity.getApplication());
        BusinessFeedData feed = FeedViewTest.feed();
        // The feed's rights: it may be collected (bit 17) and deleted (bit 10).
        feed.getFeedCommInfo().operatemask = (1 << 17) | (1 << 10);

        QZonePopupWindow menu = new QZonePopupWindow(activity);
        menu.setFeedData(0, feed);
        ListView list = (ListView) menu.getContentView().findViewById(R.id.id_7f0809e0);
        // Labels come back in adapter order, so a label's index in names is also its adapter
        // position.
        ArrayList<String> names = rows(list);
        assertTrue(names.toString(), names.contains("收藏"));
        assertTrue(names.toString(), names.contains("删除"));

        // Choosing "删除" closes the menu and reports the choice.
        int before = ClickReport.getReports().size();
        // The row is rendered again at the delete label's index, and clicking that view runs the
        // row's own click handler.
        View delete = list.getAdapter().getView(names.indexOf("删除"), null, list);
        delete.performClick();
        ClickReport.ReportInfo last = ClickReport.getReports().get(ClickReport.getReports().size() - 1);
        // The report list grows over the whole run, so the count is compared with the size saved
        // before the click, not with a fixed number.
        assertEquals(before + 1, ClickReport.getReports().size());
        assertEquals("21", last.subactionType);

        // A feed that may only be deleted offers no collecting.
        BusinessFeedData own = FeedViewTest.feed();
        own.getFeedCommInfo().operatemask = 1 << 10;
        QZonePopupWindow ownMenu = new QZonePopupWindow(activity);
        ownMenu.setFeedData(0, own);
        ArrayList<String> ownNames = rows((ListView) ownMenu.getContentView().findViewById(R.id.id_7f0809e0));
        assertTrue(ownNames.toString(), !ownNames.contains("收藏") && ownNames.contains("删除"));
    }
}
