package com.syteria.album.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_PHOTO.Album;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteria.album.business.QZoneAlbumService;
import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Issue 8 job 1 / issue 6 job 6: the personal album page as the album jump opens it. The page runs on
 * the platform's own TabHost (Robolectric's stand-in for it keeps the tab indicators out of the tab
 * widget, which the page reads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QZonePersonalAlbumActivityTest.PlatformTabHost.class, QZonePersonalAlbumActivityTest.PlatformTabSpec.class})
public class QZonePersonalAlbumActivityTest {
    @Implements(TabHost.class)
    public static class PlatformTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    private static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void createAlbum(String name) {
        Album album = new Album();
        album.name = name;
        QZoneAlbumService.getInstance().createAlbum(new Handler(Looper.getMainLooper()), album, null, "", 1);
    }

    @Test
    public void theOwnersAlbumsAreListedOnTheFirstTab() {
        createAlbum("旅行");
        createAlbum("家人");
        settle();
        long uin = LoginData.getInstance().getUin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePersonalAlbumActivity.class)
                .putExtra("key_album_owner_uin", uin);
        QZonePersonalAlbumActivity screen = Robolectric.buildActivity(QZonePersonalAlbumActivity.class, intent).setup().get();
        settle();

        assertEquals("相册", ((TextView) screen.findViewById(com.syteria.R.id.id_7f0804b8)).getText().toString());
        QzoneAlbumTab tab = screen.getCurrentTabActivity();
        assertTrue(tab instanceof QZonePersonalAlbumListTab);
        ArrayList<AlbumCacheData> albums = AlbumManager.getInstance().getAlbumList(uin);
        assertEquals(2, albums.size());
        // The first row of the list shows both albums, in the order they were made.
        assertEquals("旅行", ((TextView) tab.contentView.findViewById(com.syteria.R.id.item_0_album_name)).getText().toString());
        assertEquals("家人", ((TextView) tab.contentView.findViewById(com.syteria.R.id.item_1_album_name)).getText().toString());

        // The video tab asks the server for the owner's videos when it is shown: it holds none.
        screen.getTabHost().setCurrentTab(2);
        settle();
        QzoneAlbumTab videos = screen.getCurrentTabActivity();
        assertTrue(videos instanceof QZonePersonalAlbumVideoTab);
        TextView tip = (TextView) videos.contentView.findViewById(com.syteria.R.id.id_7f080a75);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("还没有内容", tip.getText().toString());
    }
}
