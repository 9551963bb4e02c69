package com.syteria.component.banner.manager;

import android.app.Activity;
import android.view.View;

import com.syteria.component.banner.Banner;
import com.syteria.component.banner.MusicPlayerBanner;
import com.syteria.component.banner.NetStateCheckBanner;
import com.syteria.feed.business.model.BannerStruct;
import com.syteria.widget.QZoneFeedsHeader;
import com.syteria.widget.QZonePullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendFeedBannersTest {

    private static BannerStruct struct(int type, String text) {
        BannerStruct struct = new BannerStruct();
        struct.bannerType = type;
        struct.bannerText = text;
        return struct;
    }

    @Test
    public void theFeedHeadersTopBannersShowTheHigherRankAndHideAllButTheSparedTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QZonePullToRefreshListView list = new QZonePullToRefreshListView(activity);
        QZoneFeedsHeader header = new QZoneFeedsHeader(activity);
        header.attach(list);
        activity.setContentView(list);

        TopBannerManager top = TopBannerManager.get(activity);
        NetStateCheckBanner net = (NetStateCheckBanner) top.findBanner(1);
        net.isBannerCanShow = true;
        assertTrue(net.display());
        assertTrue(net.isVisible());
        assertTrue(top.isBannerVisible());

        top.dispatchBannerData(struct(4, "正在播放：晴天"));
        MusicPlayerBanner music = (MusicPlayerBanner) top.findBanner(4);
        assertTrue(music.isVisible());
        assertFalse(net.isVisible());
        assertFalse(net.display());

        music.closeBanner();
        assertFalse(music.isVisible());
        top.dispatchBannerData(struct(4, ""));
        assertFalse(music.isVisible());

        assertNull(top.findBanner(13));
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
        assertFalse(hot.isBannerCreated(12));
        assertNull(hot.findBanner(6));

        top.hideCurrent();
        assertFalse(music.isVisible());
        assertTrue(View.VISIBLE != music.getVisibility());
    }
}
