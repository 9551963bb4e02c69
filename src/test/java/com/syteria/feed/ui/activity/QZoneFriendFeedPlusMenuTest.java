/*
 * Tests the "+" menu of the friends' feed. open() signs in, clears the server and starts the
 * screen. tap() shows the plus dialog and finds the PlusOperationContainer in the window by its
 * type. It then clicks the tile whose uif text matches and returns the intent of the next started
 * activity, or null when nothing started. One test checks each tile's target class and extras with
 * storage mounted; the other shows that the photo tile starts nothing without storage.
 */
package com.syteria.feed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.plusoperation.PlusOperationContainer;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.server.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The friends' feed's "+" menu hands each item on to its publish screen. */
@RunWith(RobolectricTestRunner.class)
public class QZoneFriendFeedPlusMenuTest {
    private QZoneFriendFeedActivity screen;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
    }

    /**
     * Depth-first search that checks the view itself first and returns the first view of the type,
     * or null.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps "+" and then the menu tile titled {@code title}; gives the screen the tile opened. */
    private Intent tap(String title) {
        // Shows the dialog again on every call, because the tests tap several tiles in a row on
        // one screen.
        screen.showPlusOperationDialog();
        PlusOperationContainer menu = (PlusOperationContainer) find(screen.getWindow().getDecorView(), PlusOperationContainer.class);
        assertNotNull(menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (View tile : menu.operationItemViews) {
            if (title.contentEquals(((TextView) tile.findViewById(com.syteria.R.id.uif)).getText())) {
                tile.performClick();
                // getNextStartedActivity removes the intent it returns, so each tap reads only
                // what its own click started; it is null when the tile started nothing.
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        // Fails when no tile carries the title.
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Storage is marked mounted so that the photo tile goes on to its upload screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent mood = tap("说说");
        assertEquals("com.syteria.publish.ui.activity.QZonePublishMoodTabActivity", mood.getComponent().getClassName());
        assertEquals("shuoshuoPlus", mood.getStringExtra("refer"));
        Intent photo = tap("相册");
        assertEquals("com.syteria.publish.ui.activity.QZoneUploadPhotoActivity", photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("photoactivity_key_type", 0));
        Intent video = tap("拍摄");
        assertEquals("com.syteria.video.activity.VideoViewActivity", video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("support_pic", false));
        Intent signin = tap("签到");
        // The sign-in tile hands over a web address; only its "http" start is checked, not the
        // target class.
        assertTrue(signin.getStringExtra("url").startsWith("http"));
    }

    @Test
    public void photosNeedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the photo tile starts no screen at all.
        assertNull(tap("相册"));
    }
}
