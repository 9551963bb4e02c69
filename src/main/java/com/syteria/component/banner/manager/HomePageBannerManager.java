/*
 * Keeps a set of banner views inside one FrameLayout container and lets one of them show at a
 * time, chosen by priority. Banners are looked up by type through findBanner. On the main thread,
 * findBanner also creates a missing banner, adds it to the container, and attaches the shared
 * display listener. When a banner asks to show or hide through that listener, tryToShowBanner and
 * tryToHideBanner compare priorities across the list. initUI must run before any banner can be
 * created, and the container-based setters need it too.
 */
package com.syteria.component.banner.manager;

import com.syteria.feed.business.model.BannerStruct;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syteria.component.banner.Banner;
import com.syteria.component.banner.MusicPlayerBanner;
import com.syteria.component.banner.YellowDiamondRemindFeeBanner;
import com.syteria.util.QZLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class HomePageBannerManager {
    public static final String TAG = "HomePageBannerManager";
    private FrameLayout mBannerContainer;
    /**
     * Owned list of created banners, at most one per type because findBanner only creates a banner
     * when no entry of that type exists; tryToHideBanner re-sorts it in place by priority.
     */
    protected ArrayList<Banner> mBanners = new ArrayList();
    private WeakReference<Context> mWeakRefContext = null;
    /**
     * Shared by every created banner: a show request returns whether the banner may show, while a
     * hide request is always accepted.
     */
    private Banner.OnDisplayListener mDisplayListener = new Banner.OnDisplayListener() {
        @Override
        public boolean onDisplay(boolean display, int type, int barPriority) {
            if (display) {
                return tryToShowBanner(type);
            }
            tryToHideBanner(type, barPriority);
            return true;
        }
    };
    /**
     * Orders nulls first, then by ascending priority value, so sorting with it puts the smallest
     * priority numbers at the front.
     */
    private Comparator<Banner> comparator = new Comparator<Banner>() {
        public int compare(Banner b1, Banner b2) {
            if (b1 == null) {
                return -1;
            }
            if (b2 == null) {
                return 1;
            }
            if (b1.getPriority() > b2.getPriority()) {
                return 1;
            }
            if (b1.getPriority() < b2.getPriority()) {
                return -1;
            }
            return 0;
        }
    };

    public HomePageBannerManager(Context context) {
        this.mWeakRefContext = new WeakReference(context);
    }

    public void initUI(View view) {
        if (this.mWeakRefContext == null) {
            QZLog.e(TAG, "initUI failed!! activity==null");
        } else {
            // If the given view lacks this id, the container stays null and findBanner can never
            // create banners.
            this.mBannerContainer = (FrameLayout) view.findViewById(2131238107);
        }
    }

    public View getBannerContainer() {
        return this.mBannerContainer;
    }

    public void setMarginTop(int marginTop) {
        // The cast holds only while the container sits in a RelativeLayout; -1 keeps the current
        // top margin but still reapplies the params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mBannerContainer.getLayoutParams();
        if (marginTop != -1) {
            lp.topMargin = marginTop;
        }
        this.mBannerContainer.setLayoutParams(lp);
    }

    /**
     * Goes through findBanner, so this can create the banner on first use, unlike hide.
     */
    public void show(int type) {
        Banner banner = findBanner(type);
        if (banner != null) {
            banner.display();
        }
    }

    public void hide(int type) {
        // Checks the list first so hiding never causes a banner to be created.
        if (this.mBanners != null && !this.mBanners.isEmpty()) {
            Banner banner = findBanner(type);
            if (banner != null) {
                banner.hide();
            }
        }
    }

    public Banner findBanner(int type) {
        // Off the main thread nothing is looked up or created and null is returned.
        boolean checkResult = checkUIThread();
        Banner targetBanner = null;
        if (checkResult) {
            if (this.mBanners == null) {
                this.mBanners = new ArrayList();
            }
            synchronized (this) {
                if (this.mBanners.size() != 0) {
                    Iterator<Banner> iterator = this.mBanners.iterator();
                    while (true) {
                        // Linear scan returning the first banner whose type matches; order follows
                        // the list, which may already be sorted by priority.
                        if (iterator.hasNext()) {
                            Banner banner = iterator.next();
                            if (banner.getType() == type) {
                                targetBanner = banner;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Creates a banner only when the context is still alive and initUI found the
                // container; unknown types give null and nothing is added.
                if (targetBanner == null && this.mWeakRefContext != null) {
                    Context context = this.mWeakRefContext.get();
                    if (!(context == null || this.mBannerContainer == null)) {
                        targetBanner = createBanner(context, type);
                        if (targetBanner != null) {
                            // The banner is attached to the container and initialized before its
                            // listener is set and it is listed, so its show or hide requests are
                            // routed only after it is ready.
                            this.mBannerContainer.addView(targetBanner);
                            targetBanner.initView(null);
                            targetBanner.setOnDisplayListener(this.mDisplayListener);
                            this.mBanners.add(targetBanner);
                        }
                    }
                }
            }
        }
        return targetBanner;
    }

    private boolean checkUIThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        QZLog.e(TAG, "findBanner checkUIThread error");
        return false;
    }

    /**
     * Subclasses may override to map more types; 4 and 9 are the only types handled here.
     */
    protected Banner createBanner(Context context, int type) {
        switch (type) {
            case 4:
                return new MusicPlayerBanner(context);
            case 9:
                return new YellowDiamondRemindFeeBanner(context);
            default:
                return null;
        }
    }

    public void showBannerContainer() {
        if (this.mBannerContainer != null && this.mBannerContainer.getVisibility() != View.VISIBLE) {
            this.mBannerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideBannerContainer() {
        if (this.mBannerContainer != null && this.mBannerContainer.getVisibility() != View.GONE) {
            this.mBannerContainer.setVisibility(View.GONE);
        }
    }

    public void scrollTo(int x, int y) {
        this.mBannerContainer.scrollTo(x, y);
    }

    private boolean tryToShowBanner(int bannerType) {
        Banner topBanner = findBanner(bannerType);
        if (topBanner == null) {
            return false;
        }
        // Only the first other visible banner is considered. Example: a visible banner at 100
        // blocks a request at 150, returning false; a visible one at 200 is hidden and the 150
        // banner shown.
        Iterator<Banner> iterator = this.mBanners.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Banner banner = iterator.next();
            if (!(banner == null || banner == topBanner || !banner.isVisible())) {
                if (banner.getPriority() < topBanner.getPriority()) {
                    return false;
                }
                banner.internal_show(false);
                break;
            }
        }
        // Showing the container first makes sure the banner is not hidden by a gone parent.
        if (!topBanner.isVisible()) {
            showBannerContainer();
            topBanner.internal_show(true);
        }
        return true;
    }

    private void tryToHideBanner(int bannerType, int priority) {
        Banner toHideBanner = findBanner(bannerType);
        if (toHideBanner != null) {
            toHideBanner.internal_show(false);
            // The sort changes the stored order, which later scans in findBanner and
            // tryToShowBanner then follow.
            Collections.sort(this.mBanners, this.comparator);
            Iterator<Banner> iterator = this.mBanners.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Banner banner = iterator.next();
                    // Picks the first hidden, initialized, showable banner whose priority exceeds
                    // the passed value, not the hidden banner's own priority.
                    if (banner != null && banner != toHideBanner && banner.isBannerInitialized && banner.isBannerCanShow && banner.getPriority() > priority && !banner.isVisible()) {
                        // Candidates at 200 or above are promoted only when the hidden banner was
                        // also at 200 or above. Example: hiding 150 with candidates 180 and 250
                        // shows 180; with only 250, nothing is shown.
                        if (toHideBanner.getPriority() >= 200 || banner.getPriority() < 200) {
                            banner.internal_show(true);
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    public boolean isBannerVisible() {
        if (this.mBannerContainer == null || this.mBannerContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Reports true only when the container is visible and at least one child view is.
        for (int i = 0; i < this.mBannerContainer.getChildCount(); i++) {
            if (this.mBannerContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public boolean isBannerVisible(int type) {
        // May create the banner as a side effect, since it goes through findBanner.
        Banner topBanner = findBanner(type);
        if (topBanner == null) {
            return false;
        }
        return topBanner.isVisible();
    }

    public int getBannerHeight() {
        return this.mBannerContainer.getHeight();
    }

    public void setAlpha(float alpha) {
        this.mBannerContainer.setAlpha(alpha);
    }

    /**
     * After clearing, a later findBanner creates fresh banners for requested types.
     */
    public void destroyAll() {
        if (this.mBanners != null && this.mBanners.size() > 0) {
            for (Banner banner : this.mBanners) {
                banner.destroy();
            }
            this.mBanners.clear();
        }
    }

    /** Hands the data to the banner of its type (made when first needed); a banner that takes it asks to show. */
    public void dispatchBannerData(BannerStruct struct) {
        if (struct == null) {
            return;
        }
        // Off the main thread findBanner yields null, so the data is dropped.
        Banner banner = findBanner(struct.bannerType);
        if (banner != null) {
            banner.updateBannerData(struct);
        }
    }

    /** Hides the banners that show, but those of the types {@link #isHideMasked} spares. */
    public void hideCurrent() {
        if (this.mBanners == null) {
            return;
        }
        // Iterates a copy because hiding can reach tryToHideBanner, whose sort changes mBanners
        // during the loop.
        for (Banner banner : new ArrayList<Banner>(this.mBanners)) {
            if (banner.isVisible() && banner.isNeedHiden() && !isHideMasked(banner.getType())) {
                banner.hide();
            }
        }
    }

    /**
     * The default spares no type; subclasses override to keep chosen types on screen.
     */
    protected boolean isHideMasked(int type) {
        return false;
    }
}
