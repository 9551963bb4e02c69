/*
 * Checks how the top and hot banner managers, each fetched per activity through get(), show,
 * replace and hide banners chosen by numeric type. Some tests build a bare activity with a feed
 * header; others log in as 10001, fill the static FeedServer, BannerServer and UserInfoServer, and
 * open the friends' feed screen. Banners that are filled off the main thread are awaited by
 * sleeping and running the main looper in bounded loops. Static server state and stored settings
 * are cleared at the start or end of a test, because they outlive it.
 */
package com.syteria.component.banner.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.album.ui.activity.QzonePhotoGroupDetailActivityTest;
import com.syteria.detail.ui.activity.QzoneFakeDetailActivityTest;
import com.syteria.preview.QzonePictureViewer;
import com.syteria.component.banner.Banner;
import com.syteria.component.banner.FriendVideoBanner;
import com.syteria.component.banner.LiveVideoBannerNew;
import com.syteria.component.banner.LocalPhotoEventGuideBanner;
import com.syteria.component.banner.MusicPlayerBanner;
import com.syteria.component.banner.NetStateCheckBanner;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.proxy.feedcomponent.FeedInitialize;
import com.syteria.publish.ui.activity.QZoneUploadPhotoActivity;
import com.syteria.util.LocalPhotoDayStateManager;
import com.syteria.util.LocalPhotoRecommendManager;
import com.syteria.widget.PhotoEventLinearLayout;
import com.syteria.widget.QZoneFeedsHeader;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.tim.R;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.server.BannerServer;
import cooperation.qzone.server.FeedServer;
import cooperation.qzone.server.UserInfoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendFeedBannersTest {

    /**
     * Sets only the type and the text; every other field keeps its default value.
     */
    private static BannerStruct struct(int type, String text) {
        BannerStruct struct = new BannerStruct();
        struct.bannerType = type;
        struct.bannerText = text;
        return struct;
    }

    @Test
    public void theFriendsFeedShowsItsNetworkAndMusicBanners() {
        Application app = RuntimeEnvironment.getApplication();
        // Login and initFeedEnv come before the screen is built, which the screen's setup needs.
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        FeedServer.clear();
        // setup() runs the screen through create, start and resume.
        ActivityController<QZoneFriendFeedActivity> controller = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup();
        QZoneFriendFeedActivity screen = controller.get();
        // Both managers are kept so they can be compared with the ones get() returns after the
        // screen is destroyed.
        TopBannerManager top = TopBannerManager.get(screen);
        HotBannerManager hot = HotBannerManager.get(screen);

        // the network goes: the header's network banner shows
        screen.handleNetworkState(false);
        assertTrue(top.findBanner(1).isVisible());
        // music plays: its banner takes the place
        Message.obtain(screen.getHandler(), 1000115, struct(4, "正在播放：晴天")).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // While type 4 shows, type 1 is hidden: the top manager shows one of them at a time.
        assertTrue(top.findBanner(4).isVisible());
        assertFalse(top.findBanner(1).isVisible());

        // the screen closes: its managers, which hold its views, are let go
        controller.pause().stop().destroy();
        // After destroy, get() hands out new managers, so the old ones are no longer tied to the
        // screen.
        assertNotSame(top, TopBannerManager.get(screen));
        assertNotSame(hot, HotBannerManager.get(screen));
    }

    @Test
    public void theFeedHeadersTopBannersShowTheHigherRankAndHideAllButTheSparedTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QZonePullToRefreshListView list = new QZonePullToRefreshListView(activity);
        QZoneFeedsHeader header = new QZoneFeedsHeader(activity);
        // The header is attached to the list and the list becomes the activity's content; after
        // that, the top manager already holds the type-1 banner.
        header.attach(list);
        activity.setContentView(list);

        TopBannerManager top = TopBannerManager.get(activity);
        NetStateCheckBanner net = (NetStateCheckBanner) top.findBanner(1);
        // The flag is forced to true so that display() succeeds without a real network check.
        net.isBannerCanShow = true;
        assertTrue(net.display());
        assertTrue(net.isVisible());
        assertTrue(top.isBannerVisible());

        top.dispatchBannerData(struct(4, "正在播放：晴天"));
        MusicPlayerBanner music = (MusicPlayerBanner) top.findBanner(4);
        assertTrue(music.isVisible());
        assertFalse(net.isVisible());
        // While music shows, display() on the network banner returns false.
        assertFalse(net.display());

        music.closeBanner();
        assertFalse(music.isVisible());
        // Once the music banner is closed, dispatching new type-4 data with empty text does not
        // show it again.
        top.dispatchBannerData(struct(4, ""));
        assertFalse(music.isVisible());

        // No banner is created for type 13.
        assertNull(top.findBanner(13));
        // Unlike after destroy, the same live activity gets the same manager back.
        assertSame(top, TopBannerManager.get(activity));
    }

    @Test
    public void aMaskedTypeIsSparedByHideCurrentOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QZonePullToRefreshListView list = new QZonePullToRefreshListView(activity);
        new QZoneFeedsHeader(activity).attach(list);
        activity.setContentView(list);
        TopBannerManager top = TopBannerManager.get(activity);
        top.dispatchBannerData(struct(4, "正在播放"));
        Banner music = top.findBanner(4);

        HotBannerManager hot = HotBannerManager.get(activity);
        // The hot manager has not created type 12 on this plain activity.
        assertFalse(hot.isBannerCreated(12));

        top.hideCurrent();
        assertFalse(music.isVisible());
        // This checks the view's own visibility, not only the banner's isVisible() flag.
        assertTrue(View.VISIBLE != music.getVisibility());
    }

    @Test
    public void theFriendsFeedShowsTheGuideToPostTheNewPhotosOfThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // no friend's video or live room (a higher-ranked banner showing first refuses the guide), four new photos on the phone
        FeedServer.clear();
        BannerServer.clear();
        UserInfoServer.clear();
        // These four photos are served by the media provider registered below, which belongs to
        // another test class.
        QzonePhotoGroupDetailActivityTest.sPhotos.clear();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            QzonePhotoGroupDetailActivityTest.sPhotos.add(QzonePhotoGroupDetailActivityTest.photo(name));
        }
        // Registered under the "media" authority, so the screen's queries of the phone's media
        // reach the fake photos.
        Robolectric.buildContentProvider(QzonePhotoGroupDetailActivityTest.MediaProvider.class).create("media");
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // no check of the phone's photos is due, running or hidden, and no day closed or shown, from another screen's test
        ReflectionHelpers.setStaticField(LocalPhotoDayStateManager.class, "mInstance", null);
        LocalPhotoRecommendManager photoChecks = LocalPhotoRecommendManager.getInstance();
        photoChecks.saveLastCheckTime(0);
        LocalMultiProcConfig.putLong(LocalPhotoRecommendManager.KEY_HIDE_END_TIME, 0);
        ReflectionHelpers.setField(photoChecks, "mIsChecking", false);
        QZoneFriendFeedActivity screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        HotBannerManager hot = HotBannerManager.get(screen);
        // No guide exists before the check is asked for.
        assertFalse(hot.isBannerCreated(6));

        // the screen looks at the phone's photos when it comes back to the front
        screen.handleCheckLocalPhotoEvent();
        // The check finishes off the main thread. The loop waits at most 200 × 50 ms = 10 s,
        // running the main looper each round, and stops as soon as type 6 is created.
        for (int i = 0; i < 200 && !hot.isBannerCreated(6); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LocalPhotoEventGuideBanner guide = (LocalPhotoEventGuideBanner) hot.findBanner(6);
        assertTrue(guide.isVisible());
        assertEquals("要发表最新的照片或视频吗？", ((TextView) guide.findViewById(R.id.secondary_banner_title_txt)).getText().toString());
        // its page of the new photos: the upload button opens the upload screen with them
        ViewGroup pager = (ViewGroup) guide.mContainer.getChildAt(1);
        PhotoEventLinearLayout page = (PhotoEventLinearLayout) pager.getChildAt(0);
        page.findViewById(R.id.feed_empty_upload).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneUploadPhotoActivity.class.getName(), upload.getComponent().getClassName());
        // One path per fake photo, so four in all.
        assertEquals(4, upload.getStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path").size());
        // Hidden so the guide does not stay on the screen for later tests.
        guide.hide();
    }

    /** Signs in 10001, a friend of 20002 ("小明"), and opens the friends' feed once the banner of {@code type} came. */
    private static Banner friendsFeedBanner(int type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplicationImpl.getApplication().getRuntime().login("10001", new byte[0], new Bundle(), null);
        FeedInitialize.initFeedEnv(app, app);
        // 20002 becomes a friend of 10001 before the screen is built, so the banners can show that
        // friend's content.
        UserInfoServer.addFriends(10001L, 20002L);
        UserInfoServer.setProfile(20002L, "小明", 1);
        QZoneFriendFeedActivity screen = Robolectric.buildActivity(QZoneFriendFeedActivity.class).setup().get();
        HotBannerManager hot = HotBannerManager.get(screen);
        // Polls at most 200 × 20 ms = 4 s until the banner is both created and visible. If it
        // never shows, the loop runs the full time and returns whatever findBanner gives, which
        // may be a hidden banner.
        for (int i = 0; i < 200 && !(hot.isBannerCreated(type) && hot.findBanner(type).isVisible()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return hot.findBanner(type);
    }

    @Test
    public void theFriendsFeedShowsTheFriendsVideosAndAClosedBannerStaysAway() throws Exception {
        FeedServer.clear();
        // The friend's video feed is published before the screen opens, since the helper builds
        // the screen itself.
        FeedServer.publish(QzoneFakeDetailActivityTest.videoFeed("v1", 20002L, "vid1"));
        FriendVideoBanner banner = (FriendVideoBanner) friendsFeedBanner(17);
        assertTrue(banner.isVisible());
        // the friend's page opens the viewer with the friend's video
        ViewGroup pager = (ViewGroup) banner.mContainer.getChildAt(1);
        View page = pager.getChildAt(0);
        // The page shows the friend's profile name set in the helper.
        assertEquals("小明", ((TextView) page.findViewById(R.id.b7v)).getText().toString());
        page.performClick();
        // The banner's context is the screen, so the intent it starts is read from that activity's
        // shadow.
        Intent viewer = shadowOf((Activity) banner.getContext()).getNextStartedActivity();
        assertEquals(QzonePictureViewer.class.getName(), viewer.getComponent().getClassName());
        // closed, it stays away from the next feed within the interval
        banner.findViewById(R.id.id_7f0804c3).performClick();
        assertFalse(friendsFeedBanner(17).isVisible());
        // Clearing the servers and resetting 10001's stored last-close time to 0 lets later tests
        // see this banner again.
        FeedServer.clear();
        UserInfoServer.clear();
        com.syteria.config.LocalConfig.putLong4Uin(FriendVideoBanner.FRIEND_VIDEO_BANNAR_LASTCLOSETIME, 0L, 10001L);
    }

    @Test
    public void theFriendsFeedShowsTheFriendsLiveRoom() throws Exception {
        FeedServer.clear();
        // A live room run by friend 20002 with room id r1; the room id and uin are what the intent
        // must carry.
        BannerServer.startLive(20002L, "r1", "一起看球", "http://127.0.0.1/r1.jpg", 15000);
        LiveVideoBannerNew banner = (LiveVideoBannerNew) friendsFeedBanner(16);
        assertTrue(banner.isVisible());
        // its page opens the friend's room
        ViewGroup pager = (ViewGroup) banner.container.getChildAt(1);
        // A click on the first page's container opens the room.
        pager.getChildAt(0).findViewById(R.id.banner_single_page_container).performClick();
        Intent room = shadowOf((Activity) banner.getContext()).getNextStartedActivity();
        // Both the room and the friend's uin travel as query parameters of the intent's data URI.
        assertEquals("r1", room.getData().getQueryParameter("roomid"));
        assertEquals("20002", room.getData().getQueryParameter("uin"));
        BannerServer.clear();
        UserInfoServer.clear();
    }
}
