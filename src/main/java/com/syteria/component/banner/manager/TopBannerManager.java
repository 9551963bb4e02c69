package com.syteria.component.banner.manager;

import android.content.Context;

import com.syteria.component.banner.Banner;
import com.syteria.component.banner.CreditAppealBanner;
import com.syteria.component.banner.FeedPushBanner;
import com.syteria.component.banner.MusicPlayerBanner;
import com.syteria.component.banner.NetStateCheckBanner;
import com.syteria.component.banner.QZDownloadBanner;
import com.syteria.component.banner.YellowDiamondRemindFeeBanner;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The banners at the top of the friend feed, one manager per screen: the network state, feed
 * pushes (new feeds, red packets), the music player, the credit appeal, the VIP renewal and the
 * app download banners; the higher priority shows. The visitors' and special care's banners (10,
 * 11) and the medal banner (13) have no view in the plug-in: their data is dropped.
 */
public class TopBannerManager extends HomePageBannerManager {
    private static final Map<Context, TopBannerManager> sManagers = new WeakHashMap<Context, TopBannerManager>();

    public static synchronized TopBannerManager get(Context context) {
        TopBannerManager manager = sManagers.get(context);
        if (manager == null) {
            manager = new TopBannerManager(context);
            sManagers.put(context, manager);
        }
        return manager;
    }

    private TopBannerManager(Context context) {
        super(context);
    }

    @Override
    protected Banner createBanner(Context context, int type) {
        switch (type) {
            case 1:
                return new NetStateCheckBanner(context);
            case 2:
                return new FeedPushBanner(context);
            case 7:
                return new CreditAppealBanner(context);
            case 15:
                return new QZDownloadBanner(context);
            default:
                return super.createBanner(context, type);
        }
    }

    /** The screen is closed: its banners go, and so does its manager, which holds its views. */
    @Override
    public void destroyAll() {
        super.destroyAll();
        synchronized (TopBannerManager.class) {
            sManagers.values().remove(this);
        }
    }
}
