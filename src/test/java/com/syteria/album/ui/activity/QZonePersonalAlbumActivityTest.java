/*
 * Drives the personal album page end to end for a freshly logged-in account. Two albums are
 * created through the album service, and one photo is sent to the first through the real upload
 * screen. The page is then opened for the owner's uin. The test walks the list tab, the recent
 * tab, the video tab and the owner's "more" panel, then destroys the page and checks that the list
 * tab dropped its view controller. settle drains the main looper and the business looper in turns,
 * because requests are posted to one and their replies come back on the other. The two empty
 * shadow classes make the real platform TabHost code run, which the page relies on.
 */
package com.syteria.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_PHOTO.Album;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteria.album.business.QZoneAlbumService;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.album.business.model.CachePhotoInfo;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.tencent.common.app.BaseApplicationImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The personal album page as the album jump opens it. The page runs on
 * the platform's own TabHost (Robolectric's stand-in for it keeps the tab indicators out of the tab
 * widget, which the page reads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QZonePersonalAlbumActivityTest.PlatformTabHost.class, QZonePersonalAlbumActivityTest.PlatformTabSpec.class})
public class QZonePersonalAlbumActivityTest {
    // An @Implements class with no methods overrides nothing, so the platform's own TabHost code
    // runs; extending ShadowViewGroup keeps the usual view group handling.
    @Implements(TabHost.class)
    public static class PlatformTabHost extends ShadowViewGroup {
    }

    // Does the same for TabSpec, so the real spec builds the indicators that the real TabHost then
    // places.
    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    // Each of the three rounds advances the main clock by one second, running posts due within it,
    // then drains the business looper. A request posted from the main thread runs on the business
    // looper in round one, and its reply runs on the main thread in round two. The last idle runs
    // whatever the final business pass posted back.
    private static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Written by createAlbum's handler and read only after settle has delivered the reply; it is a
    // field because the anonymous handler cannot assign a local.
    private String createdId;

    private String createAlbum(String name) {
        Album album = new Album();
        album.name = name;
        // The handler is bound to the main looper, so its reply is handled during settle's
        // main-looper steps; it reads "albumid" from the result bundle.
        QZoneAlbumService.getInstance().createAlbum(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                createdId = QZoneResult.unpack(msg).getBundle().getString("albumid");
            }
        }, album, null, "", 1);
        settle();
        // If no reply came within settle's rounds, this returns the previous value, which is null
        // on the first call.
        return createdId;
    }

    /** A photo put into the album through the upload screen. */
    private static void upload(String albumId) throws IOException {
        // A real three-byte file, so the upload screen is given a path that exists.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneUploadPhotoActivity.class)
                .putStringArrayListExtra(QZoneUploadPhotoActivity.KEY_SELECTED_IMAGE_PATH, paths)
                .putExtra(QZoneUploadPhotoActivity.KEY_ALBUM_ID, albumId);
        // setup runs the create, start and resume steps; clicking rightView sends the picked photo
        // to the given album.
        Robolectric.buildActivity(QZoneUploadPhotoActivity.class, intent).setup().get().rightView.performClick();
        settle();
    }

    @Test
    public void theOwnersAlbumsAreListedOnTheFirstTab() throws IOException {
        // An account of its own: the server's and the album manager's lists are kept per account.
        BaseApplicationImpl.getApplication().getRuntime().login("20001", null, null, null);
        // "旅行" is made first and gets the one photo, so it is expected as item_0 and
        // albums.get(0).
        upload(createAlbum("旅行"));
        createAlbum("家人");
        long uin = LoginData.getInstance().getUin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePersonalAlbumActivity.class)
                .putExtra("key_album_owner_uin", uin);
        // The owner uin equals the logged-in uin, which is what makes the owner's "more" panel
        // available later in the test.
        ActivityController<QZonePersonalAlbumActivity> page = Robolectric.buildActivity(QZonePersonalAlbumActivity.class, intent).setup();
        QZonePersonalAlbumActivity screen = page.get();
        settle();

        assertEquals("相册", ((TextView) screen.findViewById(com.syteria.R.id.id_7f0804b8)).getText().toString());
        QzoneAlbumTab tab = screen.getCurrentTabActivity();
        assertTrue(tab instanceof QZonePersonalAlbumListTab);
        // The album manager keys its lists by uin; this account made exactly two albums.
        ArrayList<AlbumCacheData> albums = AlbumManager.getInstance().getAlbumList(uin);
        assertEquals(2, albums.size());
        // The first row of the list shows both albums, in the order they were made.
        assertEquals("旅行", ((TextView) tab.contentView.findViewById(com.syteria.R.id.item_0_album_name)).getText().toString());
        assertEquals("家人", ((TextView) tab.contentView.findViewById(com.syteria.R.id.item_1_album_name)).getText().toString());
        // albumnum of 1 counts the single upload made to "旅行".
        assertEquals(1, albums.get(0).albumnum);

        // The title bar's "最近" shows the recent tab, with the photo just uploaded.
        screen.findViewById(com.syteria.R.id.id_7f0804b9).performClick();
        // Switching tabs triggers loading, whose requests and replies only run inside settle.
        settle();
        assertTrue(screen.getCurrentTabActivity() instanceof QZonePersonalAlbumRecentTab);
        ArrayList<CachePhotoInfo> recent = AlbumManager.getInstance().getRecentPhotos(uin);
        assertEquals(1, recent.size());
        // The recent photo belongs to the first album, the one that received the upload.
        assertEquals(albums.get(0).albumid, recent.get(0).albumId);
        assertEquals(View.VISIBLE, screen.getCurrentTabActivity().contentView.findViewById(500).getVisibility());

        // The video tab asks the server for the owner's videos when it is shown: it holds none.
        screen.getTabHost().setCurrentTab(2);
        // Index 2 is the video tab; settle lets its request to the server and the empty reply
        // complete.
        settle();
        QzoneAlbumTab videos = screen.getCurrentTabActivity();
        assertTrue(videos instanceof QZonePersonalAlbumVideoTab);
        TextView tip = (TextView) videos.contentView.findViewById(com.syteria.R.id.id_7f080a75);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The server holds no videos for this account, so the empty tip is shown with this text.
        assertEquals("还没有内容", tip.getText().toString());

        // The owner's "more" panel: its first item opens the upload screen.
        screen.findViewById(com.syteria.R.id.TitleBtnRightLayout).performClick();
        // The panel opens as soon as the click is handled, with no looper work needed.
        assertEquals(View.VISIBLE, screen.findViewById(com.syteria.R.id.album_rl_control_bar).getVisibility());
        assertEquals("上传照片", ((TextView) screen.findViewById(com.syteria.R.id.photo_i_albumlist_item_txtview)).getText().toString());
        screen.findViewById(com.syteria.R.id.photo_select_item_1).performClick();
        // getNextStartedActivity only reports the intent; Robolectric does not start the upload
        // screen.
        assertEquals(QZoneUploadPhotoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Leaving the page ends its tabs with it.
        page.pause().stop().destroy();
        // tab was taken before the tab switches and still refers to the list tab, which drops its
        // viewController once the page is destroyed.
        assertTrue(((QZonePersonalAlbumListTab) tab).viewController == null);
    }
}
