package com.syteria.component.banner.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.component.banner.Banner;
import com.syteria.component.banner.FriendVideoBanner;
import com.syteria.component.banner.LiveVideoBannerNew;
import com.syteria.component.banner.LocalPhotoEventGuideBanner;
import com.syteria.component.banner.WebViewBanner;
import com.syteria.component.banner.WhatsNewBanner;
import com.tencent.tim.R;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The hot banners of the friend feed, one manager per screen: the local photo event guide (its
 * title bar in its own container), announcements, live and friends' videos and the web banner; the
 * higher priority shows. A banner that could not show waits and shows when the screen comes back
 * or the operation feed closes.
 */
public class HotBannerManager extends HomePageBannerManager {
    private static final Map<Context, HotBannerManager> sManagers = new WeakHashMap<Context, HotBannerManager>();

    /** The types that the next {@link #hideCurrent} spares. */
    private final Set<Integer> mMaskHideTypes = new HashSet<Integer>();

    public static synchronized HotBannerManager get(Context context) {
        HotBannerManager manager = sManagers.get(context);
        if (manager == null) {
            manager = new HotBannerManager(context);
            sManagers.put(context, manager);
        }
        return manager;
    }

    private HotBannerManager(Context context) {
        super(context);
    }

    @Override
    protected Banner createBanner(Context context, int type) {
        switch (type) {
            case 6:
                LocalPhotoEventGuideBanner guide = new LocalPhotoEventGuideBanner(context);
                View container = LayoutInflater.from(context).inflate(R.layout.qzone_local_photo_event_banner, guide, false);
                guide.addView(container);
                guide.initView(container);
                return guide;
            case 12:
                return new WhatsNewBanner(context);
            case 16:
                LiveVideoBannerNew live = new LiveVideoBannerNew(context);
                live.initView(stub(live, R.layout.qzone_live_video_banner));
                return live;
            case 17:
                FriendVideoBanner friendVideos = new FriendVideoBanner(context);
                friendVideos.initView(stub(friendVideos, R.layout.qzone_friend_video_banner));
                return friendVideos;
            case 20:
                return new WebViewBanner(context);
            default:
                return null;
        }
    }

    /** A stub of the banner's container layout, in the banner, for its initView. */
    private static ViewStub stub(Banner banner, int layout) {
        ViewStub stub = new ViewStub(banner.getContext(), layout);
        banner.addView(stub, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return stub;
    }

    /** Whether the banner of the type was made (without making it). */
    public boolean isBannerCreated(int type) {
        for (Banner banner : mBanners) {
            if (banner.getType() == type) {
                return true;
            }
        }
        return false;
    }

    public void setMaskHideType(int type) {
        mMaskHideTypes.add(type);
    }

    @Override
    protected boolean isHideMasked(int type) {
        return mMaskHideTypes.contains(type);
    }

    /** The screen is closed: its banners go, and so does its manager, which holds its views. */
    @Override
    public void destroyAll() {
        super.destroyAll();
        synchronized (HotBannerManager.class) {
            sManagers.values().remove(this);
        }
    }

    @Override
    public void hideCurrent() {
        super.hideCurrent();
        mMaskHideTypes.clear();
    }

    /** Shows the banner that waits (has data, is not showing), the highest priority first. */
    public void tryToShowWaitingBanner() {
        Banner waiting = null;
        for (Banner banner : mBanners) {
            if (banner.isBannerInitialized && banner.isBannerCanShow && !banner.isVisible()
                    && (waiting == null || banner.getPriority() > waiting.getPriority())) {
                waiting = banner;
            }
        }
        if (waiting != null) {
            waiting.display();
        }
    }

    /** The operation ad feed was closed: a banner it kept back may show now. */
    public void doAfterOperateFeedClose() {
        tryToShowWaitingBanner();
    }

    /**
     * The ads or friends' video banner data came with the feeds: with {@code needExposure} the one
     * that waits shows (and so is seen).
     */
    public void dispatchOperationAdsOrFriendVideoBannerData(boolean needExposure) {
        if (needExposure) {
            tryToShowWaitingBanner();
        }
    }

    /** An ad feed at the top of the list keeps the ads banners (5, 19) away. */
    public void notifyAdvFeedIndicatorChanged() {
        if (FeedEnv.isAdvFeedTop()) {
            for (Banner banner : new ArrayList<Banner>(mBanners)) {
                if ((banner.getType() == 5 || banner.getType() == 19) && banner.isVisible()) {
                    banner.hide();
                }
            }
        }
    }

    public void handleBannerMsg(Message msg) {
        for (Banner banner : new ArrayList<Banner>(mBanners)) {
            banner.handleBannerMsg(msg);
        }
    }

    public void onScrollStateChangeed(AbsListView view, int scrollState) {
        for (Banner banner : new ArrayList<Banner>(mBanners)) {
            banner.onScrollStateChanged(scrollState);
        }
    }

    public void onPause() {
        for (Banner banner : new ArrayList<Banner>(mBanners)) {
            banner.onPause();
        }
    }

    public void onResume() {
        for (Banner banner : new ArrayList<Banner>(mBanners)) {
            banner.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Banner banner : new ArrayList<Banner>(mBanners)) {
            banner.onActivityResult(requestCode, resultCode, data);
        }
    }
}
