/*
 * Checks the action sheet opened for a video cover, both on a bare activity and from the owner's
 * home page. On a bare activity, the short-video entry shows a toast and closes the sheet. On the
 * home page, a saved video cover's tap offers the sheet, and its album entry starts the album page
 * on the video tab. The findText helper locates the sheet's entries by their exact label text,
 * because the tests reach them only through the dialog's decor view.
 */
package com.syteria.proxy.covercomponent.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.album.ui.activity.QZonePersonalAlbumActivity;
import com.syteria.album.ui.activity.QZonePersonalAlbumActivityTest;
import com.syteria.album.ui.activity.QZonePersonalAlbumVideoTab;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivityTest;
import com.syteria.proxy.covercomponent.CoverComponentProxy;
import com.syteria.proxy.covercomponent.QzoneCoverConst;

import cooperation.qzone.model.CoverCacheData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenVideoCoverActionSheetTest {

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given label
     * exactly, with the view itself checked before its children; null when no view in the tree
     * matches.
     */
    private static TextView findText(View view, String text) {
        // contentEquals compares against the CharSequence itself, so a styled or spanned label
        // still matches by its characters, where equals on a String would fail.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a non-matching leaf, or for a group none of whose children matched, which
        // lets the caller's loop go on to the next sibling.
        return null;
    }

    @Test
    public void recordingAVideoCoverWithoutTheRecorderTellsWhy() {
        // A plain platform Activity is enough here, because the sheet needs only a window to
        // attach its dialog to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenVideoCoverActionSheet().openActionSheet(activity);
        // The sheet is a Dialog, so Robolectric's latest-dialog record is the only way to reach it
        // without a reference from openActionSheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View content = sheet.getWindow().getDecorView();
        assertNotNull(findText(content, "空间相册"));

        findText(content, "短视频").performClick();
        // The click's effects may be posted to the main looper, so it is drained before the
        // dismissal and the toast are asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        assertEquals("短视频不可用", ShadowToast.getTextOfLatestToast());
    }

    /** On the own home page a video cover's tap offers the sheet; its album button opens the album page's video tab. */
    @Test
    @Config(shadows = {QZonePersonalAlbumActivityTest.PlatformTabHost.class, QZonePersonalAlbumActivityTest.PlatformTabSpec.class})
    public void tappingTheOwnVideoCoverOffersTheAlbumsVideos() throws Exception {
        // The home page has to see a signed-in account for 10001 to be the viewer's own page,
        // which is what makes the cover offer the sheet.
        QZoneUserHomeActivityTest.signIn();
        CoverCacheData cover = new CoverCacheData();
        cover.type = QzoneCoverConst.CoverStringType.COVER_TYPE_VIDEO_COVER;
        // Saving a video-type cover under the owner's number makes the home page render its cover
        // as a video cover.
        CoverComponentProxy.g.getServiceInterface().saveCover(10001L, cover);
        QZoneUserHomeActivity home = QZoneUserHomeActivityTest.open(10001L);
        QZoneUserHomeActivityTest.idle(5);
        // Earlier start requests from opening the home page are dropped, so getNextStartedActivity
        // below returns the one the album button starts.
        shadowOf(home).clearNextStartedActivities();
        ArrayList<View> covers = new ArrayList<View>();
        // The cover view is found by its content description inside the container, so this flag is
        // needed; the default text match would miss it.
        home.findViewById(com.syteria.R.id.id_7f08284b).findViewsWithText(covers, "背景商城", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        covers.get(0).performClick();
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(content, "更多视频背景"));
        findText(content, "空间相册").performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        // The saved cover is cleared before any assertion can fail, so later tests never start
        // with this video cover in place.
        CoverComponentProxy.g.getServiceInterface().saveCover(10001L, null);
        assertEquals(QZonePersonalAlbumActivity.class.getName(), album.getComponent().getClassName());
        // Building the album page from the captured intent runs the same extras the sheet put in,
        // which is what selects the video tab.
        ActivityController<QZonePersonalAlbumActivity> page = Robolectric.buildActivity(QZonePersonalAlbumActivity.class, album).setup();
        assertTrue(page.get().getCurrentTabActivity() instanceof QZonePersonalAlbumVideoTab);
        // Tearing the page down releases its tab host and child activities, so none of them stay
        // alive into the next test.
        page.pause().stop().destroy();
    }
}
