/*
 * Checks that starting the feed component installs its environment and a resource table that maps
 * the component's own numbers to the app's layouts, views, colors, integers, drawables and
 * styleables. Each lookup goes through FeedResources' static getters, which read the table
 * FeedInitialize.initFeedEnv installs. That means the init call has to come first. A number with
 * no entry in the table yields 0 rather than an error.
 */
package com.syteria.proxy.feedcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.R;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.text.CellTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedResourcesImplTest {

    @Test
    public void componentNumbersReachTheAppResources() {
        Application app = RuntimeEnvironment.getApplication();
        // The host's start installs the component's environment, this table among it.
        FeedInitialize.initFeedEnv(app, app);
        assertTrue(FeedEnv.g() instanceof FeedEnvImpl);
        assertTrue(FeedResources.g() instanceof FeedResourcesImpl);

        // The detail title: its layout holds the view the component looks up by its own number.
        View title = LayoutInflater.from(app).inflate(FeedResources.getLayoutId(FeedResources.LayoutID.FEED_DETAIL_TITLE_BIG), null);
        // Passes only if the layout number and the view number both resolve to the app's real IDs,
        // and if the inflated layout holds the component's text view under that ID.
        assertTrue(title.findViewById(FeedResources.getViewId(FeedResources.ViewID.ID_FEED_DETAIL_TITLE_BIG)) instanceof CellTextView);

        assertEquals(app.getResources().getColor(R.color.link), FeedResources.getColor(FeedResources.ColorID.LINK));
        // The app defines this integer resource as 3, so the test also shows the lookup reaches
        // the app's value rather than a default.
        assertEquals(3, FeedResources.getInteger(FeedResources.IntegerID.FEED_LEFT_THUMB_SUMMARY_MAX_LINES));
        assertNotNull(FeedResources.getDrawable(FeedResources.DrawableID.FEED_BUTTON_PLAY));
        // A styleable resolves to the app's attribute array rather than to a single ID.
        assertTrue(FeedResources.getStyleable(FeedResources.StyleID.RECOMMEND_ACTION_BUTTON_STYLE) instanceof int[]);
        // A number the table does not hold answers 0.
        assertEquals(0, FeedResources.getViewId(1));
        // Colors follow the same rule as IDs: an unknown number gives 0, so callers cannot tell it
        // apart from a real color 0.
        assertEquals(0, FeedResources.getColor(12345));
    }
}
