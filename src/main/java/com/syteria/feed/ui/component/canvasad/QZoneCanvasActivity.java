/*
 * Shows a full-screen canvas ad built from the feed item in the launching intent, laid out as
 * vertically stacked pages that the user scrolls through, and reports timing and viewing metrics
 * through CanvasViewUtils. onCreate reads the intent into feedData and canvasAdInfo, sets up the
 * top and bottom bars, then builds one CanvasViewPagerScroller per page whose children are
 * CanvasBaseView instances chosen by componentType, and finally runs either a plain reveal or an
 * image-zoom entering animation. Page changes come from the scrollers' over-the-top and
 * over-the-end callbacks, which move curpage and the ViewPager together, while visibility checks
 * on the current page feed maxVieweComponentdIndex and the guide arrow. Pause and resume are
 * forwarded to the current page's children, destroy to every page's children, and onDestroy
 * reports show time and module count before clearing the static feedData in CanvasViewUtils.
 */
package com.syteria.feed.ui.component.canvasad;

import android.app.Activity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.feed.utils.QZoneFeedUtil;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasAdInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasButtonInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasComponent;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPage;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPanoramaInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicGroupComponent;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasVideoInfo;
import com.syteria.util.ViewUtils;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.widget.ActionSheet;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QZoneCanvasActivity extends BaseActivity {

    public static String tag = "QZoneCanvasActivity";

    public static final String KEY_SINGLE_PIC_POS_RECT = "SinglePicPosRect";
    public static final String KEY_BUSINESSDATA = "BusinessFeedData";

    /**
     * enterTime stays at the creation instant for the first-screen load time, startTime moves at
     * each resume and each addDurationTime call, and duration holds the summed visible
     * milliseconds.
     */
    private long enterTime = 0;
    private long startTime = 0;
    private long duration = 0;

    /**
     * Lets onDestroy tell whether onPause has already added the last visible span, so it is not
     * added twice.
     */
    private boolean isOnPause = false;

    /**
     * Running count of components built across all pages, incremented once per non-null view in
     * getCanvasPageView; its value before the increment becomes each view's container position.
     */
    private int totalCompoentCount = 0;
    /**
     * Highest container position seen visible so far; onDestroy reports it plus one as the number
     * of modules shown, e.g. positions 0 to 4 seen gives 5.
     */
    private int maxVieweComponentdIndex = 0;

    /**
     * Possible values of animationType, read from the canvas jumpType; doAnimation runs neither
     * branch for any other value.
     */
    private static final int NO_ANIMATION = 0, ANIMATION_1 = 1;
    private static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Static, so it is read once when the class loads and shared by every instance;
     * checkComponentState compares summed component heights against it.
     */
    private static int screenHeight = ViewUtils.getScreenHeight();

    /**
     * Screen rectangle of the tapped picture from the intent; initSourceImageView uses it as the
     * start size and position of the zoom.
     */
    private Rect mRect;
    protected static final long IMAGE_TRANSLATION_DURATION = 400;
    protected static final long SECOND_VIEW_TRANSLATION_DELAY = 200;
    protected static final long SECOND_VIEW_TRANSLATION_DURATION = 400;

    private AnimatorSet mEnteringAnimation;
    /**
     * Receives the nine values of the source image's 3x3 matrix at the start of the entering
     * animation.
     */
    private float[] mInitImageMatrixValues = new float[9];
    /**
     * The source view floats over the content at the tapped position and is animated; the target
     * view sits in the layout and is revealed when the animation ends.
     */
    private ImageView mSourceImageView;
    private ImageView mTargetImageView;
    private Drawable cutImg;
    private Drawable fullImg;

    private View topContainer;
    private View bottomContainer;

    private BusinessFeedData feedData;
    private int animationType;
    private CanvasPicInfo firstImg;
    private CanvasPage canvasFirstPage;
    private LinearLayout fakePage, secondViews;
    private ViewPager viewPager;
    CanvasVerticalViewPagerAdapter pagerAdapter;
    private List<View> viewList;

    /**
     * Video ids collected while building video components, handed to
     * CanvasViewUtils.clearAllVideoRecord in onDestroy.
     */
    private List<String> vidList = new ArrayList();

    private ImageView guide;
    /**
     * Pages the user has already paged away from; configGuide keeps the guide hidden on them, and
     * onResume clears the map so the guide can show again.
     */
    private HashMap<Integer, Boolean> guideMap = new HashMap();

    protected static final long SYSTEM_STATUS_BAR_DELAY = 10;
    protected ActionSheet mActionSheet;

    /**
     * isBottom is set true whenever the y passed to onScrollChange is at most 10; showController
     * mirrors the latest video controller visibility.
     */
    private boolean isBottom, showController;
    private CanvasSharePanel mShareOpPanel;
    private AnimationDrawable frameAnim;

    /**
     * Index of the shown page in viewList and in canvasAdInfo.pageList, moved by the scroll
     * callbacks and kept in step with the ViewPager.
     */
    int curpage = 0;

    /**
     * Maps the 1-based build counter of each tracked image component on page 0 to whether its
     * image has loaded.
     */
    private HashMap<Integer, Boolean> firstScreenComponentState = new HashMap();
    /**
     * Page 0 component heights are summed into firstScreenHeight until they reach screenHeight or
     * the last component is added, then isFirstScreenFull stops further tracking.
     */
    private boolean isFirstScreenFull = false;
    private int firstScreenHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The translucent status flag is set before the content view is inflated, so the layout is
        // drawn with the status bar translucent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);

        // Both clocks start at the same instant, so show time and first-screen load time are
        // measured from creation.
        enterTime = startTime = System.currentTimeMillis();

        setContentView(R.layout.hulk_ac_qzone_canvas);

        // Order matters: initParam fills feedData, canvasAdInfo, firstImg and the view fields that
        // initContainer, initViewPager and doAnimation read.
        initParam();
        initContainer();
        initViewPager();
        doAnimation();

        // Built last, once feedData is known; until then showActionSheet does nothing because the
        // panel is null.
        mShareOpPanel = new CanvasSharePanel(this, this, feedData);
    }

    @Override
    public void onPause() {
        // Time since the last resume is banked before the pause flag is set.
        addDurationTime();
        isOnPause = true;

        // Only the children of the current page receive onPause.
        onActivityPause();

        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Unlike pause and resume, every page's children are told the activity is being destroyed.
        onActivityDestroy();

        CanvasViewUtils.clearAllVideoRecord(vidList);

        // When the activity was paused, onPause has already banked the visible time; adding again
        // would count the paused interval.
        if (!isOnPause) {
            addDurationTime();
        }

        // Show time and module count go out as two separate reports under the same 54/24 codes.
        HashMap<String, Object> mapTTT = new HashMap();
        mapTTT.put("total_show_time", duration);
        CanvasViewUtils.doCanvasTTTReport(54, 24, mapTTT, 0, 0);

        HashMap<String, Object> mapModuleTTT = new HashMap();
        // The highest 0-based container position plus one is the number of modules viewed.
        mapModuleTTT.put("total_show_module", maxVieweComponentdIndex + 1);
        CanvasViewUtils.doCanvasTTTReport(54, 24, mapModuleTTT, 0, 0);

        // Drops the static reference that initParam set, so the feed item is not held after the
        // activity ends.
        CanvasViewUtils.feedData = null;
        BaseVideoManager.getInstance().ean();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // A new visible span starts here and is closed by addDurationTime in onPause or onDestroy.
        startTime = System.currentTimeMillis();
        isOnPause = false;

        onActivityResume();

        // Components on the current page are rechecked because their on-screen state may have
        // changed while paused.
        doCheckComponentVisible();

        guideMap.clear();

        super.onResume();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        // The message is unpacked into a QZoneResult and handled by onServiceResult.
        onServiceResult(QZoneResult.unpack(msg));
    }

    @Override
    public void onServiceResult(QZoneResult result) {

        Object data;

        // A null result is ignored; the only case handled is what 999908, which toasts a string
        // resource on success or the result's message on failure.
        if (result == null) {
            return;
        }

        switch (result.what) {
            case 999908: {
                if (result.getSucceed()) {
                    data = result.getData();
                    int requestCode = ((Integer) data).intValue();

                    toast(getResources().getString(2131626090), 3);

                } else {
                    toast(result.getMessage());
                }

                break;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled result returns at once, without reaching super.onActivityResult.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else {
            // The result is handled on a named background handler thread, off the UI thread.
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
                public void run() {
                    String extraCacheKey = null;

                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            extraCacheKey = data.getStringExtra("extraCacheKey");

                            // Only RESULT_OK with non-null data and this request code triggers
                            // doFeedAction, using the feed item stored in
                            // QZoneFeedUtil.sFeedDataMaps under a fixed key.
                            if (requestCode == 20121205) {
                                String shareExt = data.getStringExtra("contentIntentKey");

                                QZoneFeedUtil.doFeedAction(QZoneFeedUtil.sFeedDataMaps.get("activity_result_ahare_to_qzone_key"), shareExt, 2, null, extraCacheKey, handler, data.getBooleanExtra("extraForwardAndComment", false), 7);
                            }
                        }
                    }
                }
            });

            // super runs right after the task is posted, not after it finishes.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Adds the span since startTime and moves startTime to now, e.g. startTime 1000 and now 4000
     * adds 3000 and the next span starts at 4000.
     */
    private void addDurationTime() {
        long now = System.currentTimeMillis();
        duration += (now - startTime);

        startTime = now;
    }

    private void initContainer() {

        // With no ad info or page list, the top and bottom bars and the base width are never set
        // up.
        if ((this.canvasAdInfo == null) || (this.canvasAdInfo.pageList == null)) {
            return;
        }

        initTopContainer();

        initBottomContainer();

        // A basicWidth of 0 falls back to the default; baseWidth is static, so it applies to every
        // canvas view built afterwards.
        if (this.canvasAdInfo.basicWidth == 0) {
            CanvasViewUtils.baseWidth = CanvasViewUtils.DEFAULT_BASIC_WIDTH;
        } else {
            CanvasViewUtils.baseWidth = this.canvasAdInfo.basicWidth;
        }

        this.canvasFirstPage = this.canvasAdInfo.pageList.get(0);

        if (this.canvasFirstPage == null) {
            return;
        }

        // A null first-page colour falls back to the default; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        String bgColor = this.canvasFirstPage.backgroundColor;
        if (this.canvasFirstPage.backgroundColor == null) {
            bgColor = CanvasViewUtils.DEFAULT_BACKGROUND_COLOR;
        }

        // The fake page takes page 0's colour so it matches the first page while it fades in
        // during the entering animation.
        fakePage.setBackgroundColor(Color.parseColor(bgColor));

    }

    private void initTopContainer() {
        initClose();

        initMore();

        topContainer = findViewById(R.id.qzone_ac_feed_canvas_topbar);
    }

    private void initBottomContainer() {
        bottomContainer = findViewById(R.id.feed_canvas_bottom_container);

        guide = (ImageView) findViewById(R.id.qzone_canvas_guide);

        // The guide view must be found first, because initFrameAnim attaches the animation to it.
        initFrameAnim();
    }

    private void initClose() {
        findViewById(R.id.qzone_canvas_close_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                QZoneCanvasActivity.this.finish();
            }
        });
    }

    private void initMore() {
        findViewById(R.id.qzone_canvas_more_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showActionSheet();
            }
        });
    }

    private void initViewPager() {

        viewPager = (ViewPager) findViewById(R.id.feed_canvas_viewpager);

        Context context = getBaseContext();

        // One listener is shared by every page scroller; each callback acts on curpage, not on the
        // scroller that fired it.
        CanvasViewPagerScroller.OnScrollEventListener listener = new CanvasViewPagerScroller.OnScrollEventListener() {

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrollOverTheTop() {

                // Moving back is only possible from the second page onward.
                if (curpage >= 1) {

                    // tmpPage keeps the page being left so it can be rechecked and marked in
                    // guideMap after curpage changes.
                    final int tmpPage = curpage;
                    curpage--;

                    // The previous page is scrolled to its end first, and the page switch is
                    // posted 100 ms later, so the user arrives at its bottom and keeps scrolling
                    // upward.
                    final ScrollView sv = (ScrollView) viewList.get(curpage);
                    sv.fullScroll(View.FOCUS_DOWN);

                    sv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(curpage, true);
                            doDelayCheckComponentVisible(sv);
                        }
                    }, 100L);

                    // The page being left is rechecked after a delay so its components are updated
                    // once it is off screen.
                    ScrollView tsv = (ScrollView) viewList.get(tmpPage);
                    doDelayCheckComponentVisible(tsv);

                    // Marking the page left stops configGuide from showing the guide on it again
                    // until the next resume.
                    guideMap.put(tmpPage, true);
                }
            }

            @Override
            public void onScrollOverTheEnd() {

                // Moving forward is only possible while a later page exists, e.g. with 3 pages
                // from curpage 0 or 1.
                if (curpage < viewList.size() - 1) {

                    final int tmpPage = curpage;
                    curpage++;

                    // The next page starts at its top, and the switch is posted 100 ms later as
                    // when moving back.
                    final ScrollView sv = (ScrollView) viewList.get(curpage);
                    sv.scrollTo(0, 0);

                    sv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(curpage, true);
                            doDelayCheckComponentVisible(sv);
                        }
                    }, 100L);

                    ScrollView tsv = (ScrollView) viewList.get(tmpPage);
                    doDelayCheckComponentVisible(tsv);

                    guideMap.put(tmpPage, true);

                }

            }


            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollChange(ScrollView sv, int x, int y) {

                // Any reported y of 10 or less sets isBottom; larger values clear it.
                if (y <= 10) {
                    isBottom = true;
                } else {
                    isBottom = false;
                }

                // The guide is updated before the page's components are checked for visibility.
                configGuide(isBottom, showController);

                doCheckComponentVisible(sv);

            }
        };

        viewList = new ArrayList();

        viewList = getCanvasPageViewList(context, listener);

        pagerAdapter = new CanvasVerticalViewPagerAdapter();
        // The adapter receives the same list instance that curpage indexes.
        pagerAdapter.setViewList(viewList);

        viewPager.setAdapter(pagerAdapter);


        // The Handler uses the UI thread's looper; the 300 ms delay lets the first page lay out
        // before its components are checked.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                doCheckComponentVisible();
            }
        }, 300);

        // Reported once, after every page is built, so totalCompoentCount holds the count across
        // all pages.
        HashMap<String, Object> mapModuleTTT = new HashMap<>();
        mapModuleTTT.put("total_module", totalCompoentCount);
        CanvasViewUtils.doCanvasTTTReport(54, 23, mapModuleTTT, 0, 0);
    }

    public void doCheckComponentVisible() {

        if (viewList == null) {
            return;
        }
        // Only the current page is checked.
        View currentView = viewList.get(curpage);

        if (currentView == null) {
            return;
        }

        ScrollView sv = (ScrollView) currentView;

        doCheckComponentVisible(sv);
    }


    /**
     * Waits 200 ms after posting so a scroll or page change has settled before checking.
     */
    public void doDelayCheckComponentVisible(final ScrollView sv) {

        sv.postDelayed(new Runnable() {

            @Override
            public void run() {
                doCheckComponentVisible(sv);
            }
        }, 200);
    }


    public void doCheckComponentVisible(ScrollView sv) {

        if (sv == null) {
            return;
        }

        // The first child is the vertical LinearLayout built in getCanvasPageView, and each of its
        // children is cast to CanvasBaseView.
        ViewGroup container = (ViewGroup) sv.getChildAt(0);

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            CanvasBaseView view = (CanvasBaseView) container.getChildAt(i);

            // sv must be a CanvasViewPagerScroller, which every page view built by
            // getCanvasPageView is.
            CanvasViewPagerScroller vps = (CanvasViewPagerScroller) sv;
            // Visible children run their own user-visible check and may raise the highest viewed
            // position; hidden ones get a show percentage of -100.
            if (vps.isChildVisible(view)) {
                view.doCheckComponentUserVisible();

                if (view.getContainerPosition() > maxVieweComponentdIndex) {
                    maxVieweComponentdIndex = view.getContainerPosition();
                }
            } else {
                view.onViewShowPercentChange(-100);
            }
        }

    }


    /**
     * Returns the current page's component layout, or null when there are no views or the current
     * entry is null.
     */
    public ViewGroup getCurrentViewList() {

        if ((viewList == null) || (viewList.get(curpage) == null)) {
            return null;
        }

        ScrollView sv = (ScrollView) viewList.get(curpage);
        ViewGroup lr = (ViewGroup) sv.getChildAt(0);

        return lr;
    }


    private void onActivityDestroy() {

        // Walks every page, skipping pages with no layout and null children.
        for (int i = 0; i < viewList.size(); i++) {
            ScrollView sv = (ScrollView) viewList.get(i);

            ViewGroup lr = (ViewGroup) sv.getChildAt(0);

            if (lr == null) {
                continue;
            }

            int ct = lr.getChildCount();
            for (int j = 0; j < ct; j++) {
                CanvasBaseView v = (CanvasBaseView) lr.getChildAt(j);

                if (v == null) {
                    continue;
                }
                v.onActivityDestroy();
            }
        }

    }


    /**
     * Only the current page's components are paused; components on other pages are left as they
     * are.
     */
    private void onActivityPause() {
        ViewGroup lr = getCurrentViewList();
        if (lr == null) {
            return;
        }

        int ct = lr.getChildCount();
        for (int i = 0; i < ct; i++) {
            CanvasBaseView v = (CanvasBaseView) lr.getChildAt(i);
            v.onPause();
        }

    }


    private void onActivityResume() {
        ViewGroup lr = getCurrentViewList();
        if (lr == null) {
            return;
        }

        int ct = lr.getChildCount();
        for (int i = 0; i < ct; i++) {
            CanvasBaseView v = (CanvasBaseView) lr.getChildAt(i);
            v.onResume();
        }

    }


    private List<View> getCanvasPageViewList(final Context context, CanvasViewPagerScroller.OnScrollEventListener listener) {

        List<View> viewList = new ArrayList();

        // Without ad info or pages the list is empty, and the pager then has no pages.
        if ((canvasAdInfo == null) || (canvasAdInfo.pageList == null)) {
            return viewList;
        }

        int i = 0;
        for (int len = canvasAdInfo.pageList.size(); i < len; i++) {

            // Each page's index in the list matches its index in pageList, which curpage relies
            // on.
            viewList.add(getCanvasPageView(context, i, listener, canvasAdInfo.pageList.get(i)));


        }
        return viewList;
    }


    private View getCanvasPageView(Context context, int pageIndex, CanvasViewPagerScroller.OnScrollEventListener listener, CanvasPage page) {

        // Each page gets its own scroller that knows its page index and reports to the shared
        // listener.
        CanvasViewPagerScroller container = new CanvasViewPagerScroller(context);
        container.pageIndex = pageIndex;
        container.onScrollEventListener = listener;
        // fillViewport makes a short page stretch to the full height, so its background colour
        // fills the screen.
        container.setFillViewport(true);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // A null page or null page colour keeps the default background.
        String backgroundColor = CanvasViewUtils.DEFAULT_BACKGROUND_COLOR;
        if ((page == null) || (page.backgroundColor == null)) {
        } else {
            backgroundColor = page.backgroundColor;
        }

        layout.setBackgroundColor(Color.parseColor(backgroundColor));

        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        container.addView(layout);

        List<CanvasBaseView> viewList = new ArrayList();

        int ct = 0;
        if ((page != null) && (page.componentItemList != null)) {
            ct = page.componentItemList.size();

            for (int i = 0; i < ct; i++) {
                CanvasComponent data = page.componentItemList.get(i);

                // Unknown component types give null and are skipped, so they neither count toward
                // totalCompoentCount nor reach checkComponentState.
                CanvasBaseView view = getCanvasBaseViewFromData(data, i, context);
                if (view != null) {
                    viewList.add(view);

                    layout.addView(view);

                    // The counter is raised after the view is built, so checkComponentState gets a
                    // 1-based number while the view's container position is 0-based; the first
                    // component overall is position 0 and number 1.
                    totalCompoentCount++;
                    checkComponentState(view, data, totalCompoentCount, pageIndex, i == ct - 1);
                }
            }
        }

        // update runs only after every component has been added to the layout.
        int view2Length = viewList.size();
        for (int i = 0; i < view2Length; i++) {
            viewList.get(i).update();
        }

        return container;
    }


    private void checkComponentState(CanvasBaseView view, CanvasComponent componentData, final int containerPostion, int pageIndex, boolean isLast) {

        // Only page 0 is tracked, and only until the first screen is full.
        if ((pageIndex != 0) || (isFirstScreenFull)) {
            return;
        }

        // Example: screenHeight 1920 and heights 800, 700, 600 give 1500 after two components and
        // 2100 after three, so the third still counts and tracking ends after it; a last component
        // ends tracking even if the sum stays short.
        firstScreenHeight += view.getComponentHeight();
        isFirstScreenFull = firstScreenHeight >= screenHeight;
        isFirstScreenFull = (isFirstScreenFull) || (isLast);

        // Only image components (type 21) are tracked; each starts as not loaded until its image
        // listener fires.
        if (componentData.componentType == 21) {
            firstScreenComponentState.put(containerPostion, false);
            CanvasImageView v = (CanvasImageView) view;
            v.setOnImageListener(new CanvasImageView.OnImageListener() {
                @Override
                public void onImageLoader() {
                    // Number 1 is the first component built overall, so its load triggers the
                    // single-picture report.
                    if (containerPostion == 1) {
                        reportFirstImageLoad();
                    }

                    firstScreenComponentState.put(containerPostion, true);

                    // isFirstScreenFull is read when the image arrives, so a load before tracking
                    // ends does not run the all-loaded check.
                    if (isFirstScreenFull) {
                        checkFirstScreenOnload();
                    }
                }
            });
        }
    }


    private void reportFirstImageLoad() {
        long now = System.currentTimeMillis();

        HashMap<String, Object> mapTTT = new HashMap();
        mapTTT.put("pic_num", 1);
        CanvasViewUtils.doCanvasTTTReport(54, 19, mapTTT, 0, 0);
    }

    private void checkFirstScreenOnload() {

        // state turns false at the first entry still not loaded, which ends the loop.
        boolean state = true;
        Iterator<Boolean> it = firstScreenComponentState.values().iterator();
        while (it.hasNext()) {
            Boolean v = it.next();
            if ((!state) || (!v.booleanValue())) {
                state = false;
                break;
            }
        }

        // Example: enterTime 10000 and all tracked images loaded at 11500 report a succ_time of
        // 1500.
        if (state) {
            HashMap<String, Object> mapTTT = new HashMap();
            long now = System.currentTimeMillis();

            mapTTT.put("page", 1);
            mapTTT.put("succ_time", now - enterTime);
            CanvasViewUtils.doCanvasTTTReport(54, 25, mapTTT, 0, 0);
        }
    }


    private void initParam() {
        Intent data = getIntent();
        // The rectangle is read under the same key as KEY_SINGLE_PIC_POS_RECT and is null if the
        // intent lacks it.
        mRect = ((Rect) data.getParcelableExtra("SinglePicPosRect"));
        feedData = ((BusinessFeedData) ParcelableWrapper.getDataFromIntent(data, "BusinessFeedData"));
        // The feed item is also shared through a static field in CanvasViewUtils, cleared in
        // onDestroy.
        CanvasViewUtils.feedData = this.feedData;

        if ((this.feedData != null) && (this.feedData.getCellCanvas() != null)) {

            this.canvasAdInfo = this.feedData.getCellCanvas().getCanvasAdInfo();

            // A null canvasAdInfo leaves firstpage null, so animationType keeps 0, which is
            // NO_ANIMATION.
            CanvasPage firstpage = this.canvasAdInfo == null ? null : this.canvasAdInfo.pageList.get(0);
            if (firstpage != null) {

                this.animationType = this.feedData.getCellCanvas().jumpType;

                if (firstpage.componentItemList != null) {

                    // firstImg is set only when the first component of the first page is an image
                    // component (type 21).
                    CanvasComponent img = firstpage.componentItemList.get(0);
                    if ((img != null) && (img.componentType == 21)) {
                        this.firstImg = ((CanvasPicInfo) img);
                    }
                }
            }
        }

        // The source image view is created outside the layout; initSourceImageView adds it to the
        // content frame.
        mSourceImageView = new ImageView(getBaseContext());

        this.mTargetImageView = ((ImageView) findViewById(R.id.feed_canvas_cutimg));
        this.fakePage = ((LinearLayout) findViewById(R.id.feed_canvas_fakepage_id));
        this.secondViews = ((LinearLayout) findViewById(R.id.feed_canvas_second_views));
    }


    private CanvasAdInfo canvasAdInfo;

    public void showActionSheet() {
        // Nothing happens while the share panel is null; otherwise the menu opens and a 55/1
        // report is sent.
        if (this.mShareOpPanel != null) {
            this.mShareOpPanel.showShareMenue();
            CanvasViewUtils.doCanvasTTTReport(55, 1, null, 0, 0);
        }
    }

    private void doAnimation() {
        // NO_ANIMATION reveals the bars and pager at once; ANIMATION_1 first loads the first image
        // and then zooms it.
        switch (this.animationType) {

            case NO_ANIMATION: {
                noAnimation();
            }
            break;

            case ANIMATION_1: {
                animationOne();
            }
            break;

            default:
                break;
        }
    }


    private void animationOne() {

        // Without a first image, no entering step runs here.
        if (firstImg == null) {
            return;
        }

        // Only the failure and cancel callbacks check whether the activity is still reachable.
        final WeakReference<QZoneCanvasActivity> weakThis = new WeakReference(this);

        ImageLoader.getInstance(FeedGlobalEnv.g().getApplication()).loadImage(firstImg.imageUrl, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                // The cut and full drawables are the same loaded image, shown by both the source
                // and the target views.
                QZoneCanvasActivity.this.cutImg = (
                        QZoneCanvasActivity.this.fullImg = drawable);


                // The second views are built and their slide-in queued, then the source view is
                // placed and the target view sized before the pre-draw hook measures it.
                QZoneCanvasActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QZoneCanvasActivity.this.initSecondViews();
                        QZoneCanvasActivity.this.initSecondViewEnterAnimation();

                        QZoneCanvasActivity.this.initSourceImageView();

                        QZoneCanvasActivity.this.initImageEnterAnimation();
                    }

                });

                // This task is passed 800 ms; it shows the pager and hides the fake page used
                // during the animation.
                QZoneCanvasActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        QZoneCanvasActivity.this.viewPager.setVisibility(View.VISIBLE);
                        QZoneCanvasActivity.this.fakePage.setVisibility(View.INVISIBLE);

                    }
                }, 800L);
            }

            @Override
            public void onImageFailed(String url, ImageLoader.Options options) {
                // A failed or cancelled load reports an error and closes the activity.
                if (weakThis.get() != null) {
                    QZoneCanvasActivity.this.reportImageLoadErr();
                    QZoneCanvasActivity.this.finish();
                }
            }

            @Override
            public void onImageCanceled(String url, ImageLoader.Options options) {
                if (weakThis.get() != null) {
                    QZoneCanvasActivity.this.reportImageLoadErr();
                    QZoneCanvasActivity.this.finish();
                }
            }

            @Override
            public void onImageProgress(String url, float progress, ImageLoader.Options options) {
            }
        }, null);
    }


    private void reportImageLoadErr() {
        HashMap<String, Object> mapTTT = new HashMap();
        // The show time is reported as the fixed value 88888 under the same 54/24 codes as the
        // real show time in onDestroy.
        mapTTT.put("total_show_time", Integer.valueOf(88888));
        CanvasViewUtils.doCanvasTTTReport(54, 24, mapTTT, 0, 0);
    }

    private void noAnimation() {

        // Full screen is requested before the top bar and pager are shown.
        hideSystemStatusBar();

        this.topContainer.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * The source view is placed over the content at the rectangle passed in the intent. The target
     * is sized to screen width at the image's aspect ratio. Example: a 1080 px screen with a
     * 600x400 image gives a height of 720; an imageWidth of 0 gives a height of 0.
     */
    private void initSourceImageView() {


        // Without a loaded drawable the source view is never added and no zoom start is set up.
        if ((this.cutImg == null) || (this.fullImg == null)) {
            return;
        }

        // The content FrameLayout is found on the decor view by a fixed id and the source view is
        // added on top of everything in it.
        FrameLayout viewGroup = (FrameLayout) getWindow().getDecorView().findViewById(16908290);

        // The view is added first so its parent gives it FrameLayout.LayoutParams, which the cast
        // on the next lines needs.
        viewGroup.addView(this.mSourceImageView);

        this.mSourceImageView.setImageDrawable(this.cutImg);

        this.mSourceImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mSourceImageView.getLayoutParams();
        // Size and margins copy mRect, placing the source view where the tapped picture was; mRect
        // must be non-null here.
        layoutParams.width = this.mRect.width();
        layoutParams.height = this.mRect.height();
        layoutParams.setMargins(this.mRect.left, this.mRect.top, 0, 0);

        this.mTargetImageView.setImageDrawable(this.fullImg);

        int targwid = ViewUtils.getScreenWidth();
        int targhei = this.firstImg.imageWidth != 0 ? targwid * this.firstImg.imageHeight / this.firstImg.imageWidth : 0;

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(targwid, targhei);
        this.mTargetImageView.setLayoutParams(layoutParams2);
    }

    private void initImageEnterAnimation() {

        ViewTreeObserver vto = this.mTargetImageView.getViewTreeObserver();
        // The first pre-draw measures the target's screen position and starts the zoom, the second
        // does nothing, and the third removes the listener.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int mFrames = 0;

            public boolean onPreDraw() {

                ++this.mFrames;
                if (this.mFrames == 1) {

                    int[] location = new int[2];
                    QZoneCanvasActivity.this.mTargetImageView.getLocationOnScreen(location);
                    playEnteringAnimation(location[0],
                            location[1],
                            QZoneCanvasActivity.this.mTargetImageView.getWidth(),
                            QZoneCanvasActivity.this.mTargetImageView.getHeight());
                }

                else if (this.mFrames != 2) {
                    QZoneCanvasActivity.this.mTargetImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                // Returning true lets each frame draw normally.
                return true;
            }
        });
    }

    private void hideSystemStatusBar() {
        // FLAG_FULLSCREEN is set from a task run on the UI thread, passed SYSTEM_STATUS_BAR_DELAY.
        runOnUiThread(new Runnable() {
            public void run() {


                QZoneCanvasActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }, SYSTEM_STATUS_BAR_DELAY);
    }

    private void playEnteringAnimation(int left, int top, int width, int height) {
        // Below API 14 no zoom runs and the source view stays where it was placed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        // The source view's left, top, right and bottom move from their current values to the
        // target's location and size.
        PropertyValuesHolder left1 = PropertyValuesHolder.ofInt("left", new int[]{
                this.mSourceImageView.getLeft(), left});
        PropertyValuesHolder top1 = PropertyValuesHolder.ofInt("top", new int[]{
                this.mSourceImageView.getTop(), top});
        PropertyValuesHolder right1 = PropertyValuesHolder.ofInt("right", new int[]{
                this.mSourceImageView.getRight(), left + width});
        PropertyValuesHolder bottom1 = PropertyValuesHolder.ofInt("bottom", new int[]{
                this.mSourceImageView.getBottom(), top + height});

        ObjectAnimator rectAnimator = ObjectAnimator.ofPropertyValuesHolder(this.mSourceImageView, new PropertyValuesHolder[]{
                left1, top1, right1, bottom1});

        // A copy of the source matrix is taken and its values stored, so it stays fixed as the
        // start value while the view's own matrix changes.
        Matrix initMatrix = new Matrix(this.mSourceImageView.getImageMatrix());
        initMatrix.getValues(this.mInitImageMatrixValues);


        Matrix finalMatrix = new Matrix(this.mTargetImageView.getImageMatrix());
        // MatrixEvaluator interpolates from the source view's matrix to the target's, so the crop
        // eases into the target's scaling.
        ObjectAnimator matrixAnimator = ObjectAnimator.ofObject(this.mSourceImageView, MatrixEvaluator.ANIMATED_TRANSFORM_PROPERTY, new MatrixEvaluator(), new Matrix[]{initMatrix, finalMatrix});

        // The fake page fades in behind the moving image.
        ObjectAnimator animFakePage = ObjectAnimator.ofFloat(this.fakePage, "alpha", new float[]{0.0F, 1.0F});

        this.mEnteringAnimation = new AnimatorSet();

        // All three animators share the 400 ms duration and interpolator and start together.
        this.mEnteringAnimation.setDuration(IMAGE_TRANSLATION_DURATION);
        this.mEnteringAnimation.setInterpolator(DEFAULT_INTERPOLATOR);

        this.mEnteringAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator anim) {
                // Android calls onAnimationEnd after onAnimationCancel, so clearing the field here
                // makes the end callback skip the view swap.
                QZoneCanvasActivity.this.mEnteringAnimation = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On a normal end, the target image is shown, the floating source hidden and the
                // top bar revealed.
                if (QZoneCanvasActivity.this.mEnteringAnimation != null) {
                    QZoneCanvasActivity.this.mEnteringAnimation = null;
                    QZoneCanvasActivity.this.mTargetImageView.setVisibility(View.VISIBLE);
                    QZoneCanvasActivity.this.mSourceImageView.setVisibility(View.INVISIBLE);
                    QZoneCanvasActivity.this.topContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The status bar is hidden as the zoom starts.
                QZoneCanvasActivity.this.hideSystemStatusBar();
            }
        });
        this.mEnteringAnimation.playTogether(new Animator[]{
                rectAnimator, matrixAnimator, animFakePage});

        this.mEnteringAnimation.start();
    }

    private void initSecondViews() {

        // Builds components 1 onward of the first page; component 0 is the image animated
        // separately.
        if (this.canvasFirstPage == null) {
            return;
        }

        List<CanvasBaseView> viewList = new ArrayList();

        if (this.canvasFirstPage.componentItemList != null) {
            int i = 1;
            for (int len = this.canvasFirstPage.componentItemList.size(); i < len; i++) {
                CanvasComponent data = this.canvasFirstPage.componentItemList.get(i);

                // These views are not counted in totalCompoentCount, and their item position is
                // the component index in the page.
                CanvasBaseView view = getCanvasBaseViewFromData(data, i, getBaseContext());
                if (view != null) {
                    viewList.add(view);
                    this.secondViews.addView(view);
                }
            }
        }

        int i = 0;
        for (int len = viewList.size(); i < len; i++) {
            viewList.get(i).update();
        }

        // Kept invisible until initSecondViewEnterAnimation makes them visible and slides them in.
        this.secondViews.setVisibility(View.INVISIBLE);
    }


    private CanvasBaseView getCanvasBaseViewFromData(CanvasComponent data, int position, Context context) {
        CanvasBaseView view = null;

        // Types map as 21 image, 11 button, 23 panorama, 31 video, 22 image group; any other type
        // returns null.
        if (data.componentType == 21) {
            view = new CanvasImageView(context);
            ((CanvasImageView) view).setComponentData((CanvasPicInfo) data);
        } else {

            if (data.componentType == 11) {
                view = new CanvasButtonView(context);
                ((CanvasButtonView) view).setComponentData((CanvasButtonInfo) data);
            } else {

                if (data.componentType == 23) {
                    view = new CanvasPanoramaView(context);
                    ((CanvasPanoramaView) view).setComponentData((CanvasPanoramaInfo) data);

                } else {
                    if (data.componentType == 31) {
                        view = new CanvasVideoView(context);
                        ((CanvasVideoView) view).setComponentData(this.feedData, (CanvasVideoInfo) data);
                        ((CanvasVideoView) view).setControllerVisibilityListener(getVideoControllerVisibleChangeListener());
                        // Each video id is recorded so onDestroy can clear its records.
                        this.vidList.add(((CanvasVideoInfo) data).videoId);
                    } else {
                        if (data.componentType == 22) {
                            view = new CanvasImageGroupView(context);
                            ((CanvasImageGroupView) view).setComponentData((CanvasPicGroupComponent) data);
                        }
                    }
                }
            }
        }
        if (view != null) {
            // Item position is the index within the page; container position is the running count
            // at build time.
            view.setItemPosition(position);
            view.setContainerPosition(this.totalCompoentCount);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private void initSecondViewEnterAnimation() {
        if (this.secondViews == null) {
            return;
        }

        // Below API 11 the second views stay invisible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        // Posted so the views have been laid out before their rectangle is read.
        this.secondViews.post(new Runnable() {
            public void run() {
                Rect rectTo = new Rect();
                // Made visible before the global visible rectangle is read; the rectangle gives
                // the slide range.
                QZoneCanvasActivity.this.secondViews.setVisibility(View.VISIBLE);
                QZoneCanvasActivity.this.secondViews.getGlobalVisibleRect(rectTo);

                PropertyValuesHolder prAlpha = PropertyValuesHolder.ofFloat("alpha", new float[]{0.0F, 1.0F});
                // Example: a rectangle from top 700 to bottom 1900 slides y from 1900 to 700 while
                // alpha goes from 0 to 1.
                PropertyValuesHolder prY = PropertyValuesHolder.ofFloat("y", new float[]{rectTo.bottom, rectTo.top});
                ObjectAnimator mySecondViewYAnimator = ObjectAnimator.ofPropertyValuesHolder(QZoneCanvasActivity.this.secondViews, new PropertyValuesHolder[]{prY, prAlpha});

                mySecondViewYAnimator.setDuration(400L);
                mySecondViewYAnimator.setInterpolator(QZoneCanvasActivity.DEFAULT_INTERPOLATOR);
                mySecondViewYAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // When the slide ends, the bottom bar appears and the guide arrow starts.
                        QZoneCanvasActivity.this.bottomContainer.setVisibility(View.VISIBLE);
                        QZoneCanvasActivity.this.startFrameAnim();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                });
                mySecondViewYAnimator.start();
            }
        });
    }

    private void initFrameAnim() {

        // Built once; later calls only reattach it to the guide.
        if (this.frameAnim == null) {

            this.frameAnim = new AnimationDrawable();
            Resources res = getBaseContext().getResources();

            Drawable draw1 = res.getDrawable(2131170432);
            Drawable draw2 = res.getDrawable(2131170433);
            Drawable draw3 = res.getDrawable(2131170434);
            Drawable draw4 = res.getDrawable(2131170435);
            Drawable draw5 = res.getDrawable(2131170436);
            Drawable draw6 = res.getDrawable(2131170437);
            Drawable draw7 = res.getDrawable(2131170438);
            Drawable draw8 = res.getDrawable(2131170439);


            // Frames play forward then back, as a looping guide arrow
            if ((draw1 != null) && (draw2 != null) && (draw3 != null) && (draw4 != null) && (draw5 != null) && (draw6 != null) && (draw7 != null) && (draw8 != null)) {
                // One loop lasts 1600 ms: fourteen frames of 100 ms plus 200 ms on the last frame.
                this.frameAnim.addFrame(draw1, 100);
                this.frameAnim.addFrame(draw2, 100);
                this.frameAnim.addFrame(draw3, 100);
                this.frameAnim.addFrame(draw4, 100);
                this.frameAnim.addFrame(draw5, 100);
                this.frameAnim.addFrame(draw6, 100);
                this.frameAnim.addFrame(draw7, 100);
                // If any drawable is null, no frames are added and the animation shows nothing.
                this.frameAnim.addFrame(draw8, 200);
                this.frameAnim.addFrame(draw7, 100);
                this.frameAnim.addFrame(draw6, 100);
                this.frameAnim.addFrame(draw5, 100);
                this.frameAnim.addFrame(draw4, 100);
                this.frameAnim.addFrame(draw3, 100);
                this.frameAnim.addFrame(draw2, 100);
                this.frameAnim.addFrame(draw1, 100);
                // setOneShot(false) makes the sequence repeat until stopFrameAnim.
                this.frameAnim.setOneShot(false);
            }
        }

        if (this.guide != null) {
            this.guide.setImageDrawable(this.frameAnim);
            this.guide.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }


    public void startFrameAnim() {
        // Does nothing until the guide view and the animation both exist.
        if ((this.guide != null) && (this.frameAnim != null)) {
            this.frameAnim.start();
        }
    }

    public void stopFrameAnim() {
        if ((this.guide != null) && (this.frameAnim != null)) {
            this.frameAnim.stop();
        }
    }

    private boolean isLastPage() {
        // True with no ad info or on the last page, e.g. 3 pages and curpage 2 gives 3 <= 3.
        if ((this.canvasAdInfo == null) || (this.canvasAdInfo.pageList.size() <= this.curpage + 1)) {
            return true;
        }

        return false;
    }

    private boolean isLastVideo() {
        if ((this.canvasAdInfo == null) || (this.canvasAdInfo.pageList == null)) {
            return false;
        }

        // Checks whether the last component of the current page is a video (type 31).
        CanvasPage page = this.canvasAdInfo.pageList.get(this.curpage);
        if ((page == null) || (page.componentItemList == null)) {
            return false;
        }

        if (page.componentItemList.get(page.componentItemList.size() - 1).componentType == 31) {
            return true;
        }

        return false;
    }

    private void configGuide(boolean isBottom, boolean showController) {
        // The guide shows only when not on the last page, isBottom is set, the video controller is
        // not visible on a page ending with a video, and the page is not marked in guideMap;
        // otherwise it is hidden and stopped.
        if ((!isLastPage()) && (isBottom) && ((!showController) || (!isLastVideo())) && ((this.guideMap.get(Integer.valueOf(this.curpage)) == null) || (this.guideMap.get(Integer.valueOf(this.curpage)).booleanValue() != true))) {

            this.bottomContainer.setVisibility(View.VISIBLE);

            startFrameAnim();

        } else {
            this.bottomContainer.setVisibility(View.INVISIBLE);

            stopFrameAnim();
        }
    }

    public CanvasVideoView.OnControllerVisibilityListener getVideoControllerVisibleChangeListener() {
        return new CanvasVideoView.OnControllerVisibilityListener() {
            public void onControllerVisibleChange(boolean isShow) {

                // The controller state is stored, then the guide is re-evaluated with the current
                // isBottom.
                if (isShow) {

                    QZoneCanvasActivity.this.showController = true;
                } else {
                    QZoneCanvasActivity.this.showController = false;
                }

                QZoneCanvasActivity.this.configGuide(QZoneCanvasActivity.this.isBottom, QZoneCanvasActivity.this.showController);

            }
        };
    }


    @Override
    public Resources getResources() {
        // Split-installed resources are loaded on each call before the base resources are
        // returned, so lookups such as the toast strings can reach them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
