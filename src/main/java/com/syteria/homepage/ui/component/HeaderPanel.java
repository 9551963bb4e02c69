/*
 * Builds the header shown at the top of a homepage ListView and keeps it in step with lifecycle,
 * scroll and data events. One of the initHeader variants inflates the layout once, sizes the cover
 * area, adds it as a non-selectable list header and creates the cover container plus whichever
 * sub-panels that variant needs. onResume, onPause and onListViewScroll pass state to the cover
 * container, pausing its animation when the header scrolls out of view. onUpdateUserInfo and
 * updateCustomDressUp fan data out to the sub-panels, recompute the follow and fans bar, and feed
 * the birthday gift rotator, which mHandler drives. init must run first because it stores the
 * activity and creates mHandler, which the lifecycle and gift methods use without a null check.
 */
package com.syteria.homepage.ui.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.syteria.album.business.model.RedInfo;
import com.syteria.common.account.LoginData;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.config.BaseConfig;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.cover.business.QZoneWidgetControllerDecorator;
import com.syteria.cover.business.QzoneCoverRedPocketController;
import com.syteria.cover.business.QzoneWidgetService;
import com.syteria.homepage.business.model.BusinessUserInfoData;
import com.syteria.homepage.business.service.QZoneUserHomeEntryLogic;
import com.syteria.homepage.ui.activity.QzoneHomePageBaseActivity;
import com.syteria.network.report.ClickReport;
import com.syteria.personalize.business.QzoneCustomService;
import com.syteria.personalize.model.CustomNaviCacheData;
import com.syteria.proxy.covercomponent.CoverComponentProxy;
import com.syteria.proxy.covercomponent.adapter.CoverResAdapter;
import com.syteria.proxy.covercomponent.env.CoverEnv;
import com.syteria.proxy.covercomponent.ui.IOnCoverChangedListener;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;
import com.syteria.unread.QZoneFeedAlertService;
import com.syteria.util.QZLog;
import com.syteria.util.jump.QZoneJumpUrlManager;
import com.syteria.util.jump.QzoneJumpSpecialFamousSpaceHelper;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AvatarImageView;
import com.syteria.widget.CommonBtmLine;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.util.SharePreferenceUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.widget.ListView;

import common.config.service.QzoneConfig;

import cooperation.qzone.model.CoverCacheData;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.QZoneLogTags;

import java.util.ArrayList;
import com.syteria.cover.business.QZoneWidgetBaseController;

/**
 * Acts as the ViewSwitcher.ViewFactory for giftViewSwitcher, so makeView supplies the switcher's
 * child views. The two inherited update overloads are empty here, so data reaches this panel only
 * through onUpdateUserInfo and updateCustomDressUp.
 */
public class HeaderPanel extends UserInfoPanel implements ViewSwitcher.ViewFactory {
    private static final String FOLLOW_GUIDE_DIALOG_BUTTON = "知道了";
    private static final String FOLLOW_GUIDE_DIALOG_CONTENT = "粉丝能看到你的公开动态，不希望空间被关注？前往设置修改";
    private static final String FOLLOW_GUIDE_DIALOG_TITLE = "空间可以被关注啦";
    /**
     * 3000 ms, the same value the gift handler, onResume and onPause pass as literal delays.
     */
    private static final int INTERVAL_TIME = 3000;
    /**
     * Prefix joined with the logged-in account's uin, so the one-time follow guide is tracked per
     * login; the stored value "1" means it has already been shown.
     */
    private static final String KEY_PREFERENCE = "key_follow_guide_animation_";
    /**
     * Message code that shows the next gift and schedules itself again, so rotation continues
     * until the message is removed.
     */
    private static final int START_SWITCH = 1;
    private static final int STATUS_BAR_HEIGHT = ViewUtils.dip2px(25.0f);
    /**
     * Message code that clears any pending START_SWITCH and so ends the gift rotation.
     */
    private static final int STOP_SWITCH = 2;
    public static final String TAG = "AlbumHeaderPanel";
    /**
     * Gift entries shared by updateGift and showNextGift; replaced on each user info update and
     * set to null when the data is null.
     */
    public ArrayList<RedInfo> birthdayList;
    private View fansPanel;
    /**
     * Computed in updateFollow from remote config and the user's follow flags; read by
     * followGuideAnimation and onUpdateUserInfo.
     */
    private boolean fans_visible;
    private View followPanel;
    /**
     * Computed in updateFollow; for a guest it also needs the guest-visibility config flag.
     */
    private boolean follow_visible;
    private ViewSwitcher giftViewSwitcher;
    private boolean isCertification;
    /**
     * Set from outside this class; followGuideAnimation will not start the guide animation while
     * it is false.
     */
    public boolean isFacadeDialogDismiss;
    /**
     * True from the moment the guide animation starts until the last slide-in ends, so repeated
     * followGuideAnimation calls report it as running and do not restart it.
     */
    private boolean isShowingAnimation;
    /**
     * Set by updateFollow just before it calls followGuideAnimation, which needs it to be true
     * before the animation can run.
     */
    public boolean isUpdateFolowCalled;
    private ListView listView;
    private QzoneHomePageBaseActivity mActivity;
    private BriefInfoPanel mBriefInfoPanel;
    private CampusZonePanel mCampusZonePanel;
    private IQZoneCoverContainer mCoverContainer;
    private QzoneCoverRedPocketController mCoverRedPocketController;
    private QZoneWidgetControllerDecorator mCoverWidgetDec;
    private CustomNaviCacheData mCustomNaviCacheData;
    /**
     * Last first-visible index from onListViewScroll; isTop reads it to decide whether the list is
     * scrolled to the very top.
     */
    private int mFirstVisiableItem;
    private FrameLayout mFriendshipContainer;
    private FriendshipWidget mFriendshipWidget;
    private View mHeader;
    private View mHeaderView;
    private CommonBtmLine mLine;
    private LoverZonePanel mLoverZonePanel;
    private MusicPlayerPanel mMusicPlayerPanel;
    private ImageView mPersonalizeDotView;
    private SummaryInfoPanel mSummaryInfoPanel;
    private ViewGroup mTitleContainer;
    private BusinessUserInfoData mUserData;
    private YellowDiamondPanel mYellowDiamondPanel;
    /**
     * Pixel offsets read once in an initHeader variant; onListViewScroll uses the first two to
     * judge whether the cover can still be seen.
     */
    private int mCoverMarginBottom = 0;
    private int mCoverPaddingTop = 0;
    /**
     * Set to the screen width, so the cover area is square before the extra header height is
     * added.
     */
    private int mNormalCoverHeight = 0;
    private int mHeaderMoreHeight = 0;
    int mAlpha = -1;
    private boolean mIsFamousSpaceActivity = false;
    /**
     * Index into birthdayList of the next gift to show; showNextGift wraps it back to 0 when it
     * runs past the end.
     */
    int currentGiftIndex = 0;
    /**
     * True when gift data arrived before giftViewSwitcher existed; initGiftBar then replays
     * updateGift with the stored list.
     */
    boolean delayUpdate = false;
    /**
     * Created in init on the thread that calls init and used for gift rotation; onResume, onPause
     * and updateGift all assume it is not null.
     */
    Handler mHandler;

    private boolean isFamousSpaceActivity() {
        return this.mIsFamousSpaceActivity;
    }

    public HeaderPanel(Context context, long uin) {
        super(context, uin);
    }

    /**
     * The activity passed in must be a QzoneHomePageBaseActivity, because of the cast below; the
     * host view is not used.
     */
    @Override // com.syteria.homepage.ui.component.UserInfoPanel
    public void init(View host, Activity activity) {
        this.mActivity = (QzoneHomePageBaseActivity) activity;
        // Rotates the birthday gift entries every 3 seconds until stopped.
        this.mHandler = new Handler() {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // START_SWITCH queues its next run before it shows a gift, so the 3000 ms cycle
                // keeps going; STOP_SWITCH only removes those queued messages.
                switch (msg.what) {
                    case HeaderPanel.START_SWITCH:
                        HeaderPanel.this.mHandler.sendEmptyMessageDelayed(HeaderPanel.START_SWITCH, 3000L);
                        HeaderPanel.this.showNextGift();
                        return;
                    case HeaderPanel.STOP_SWITCH:
                        HeaderPanel.this.mHandler.removeMessages(HeaderPanel.START_SWITCH);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Resumes the cover and, only when the list sits at the very top, its breeze animation, then
     * reapplies the header transparency. Gift rotation restarts 3000 ms later through
     * START_SWITCH.
     */
    public void onResume() {
        if (this.mCoverContainer != null) {
            this.mCoverContainer.onResume();
            if (isTop()) {
                this.mCoverContainer.breezeResume();
            }
            setHeaderTrans();
        }
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.onResume();
        }
        this.mHandler.sendEmptyMessageDelayed(START_SWITCH, 3000L);
    }

    public void onPause() {
        if (this.mCoverContainer != null) {
            this.mCoverContainer.onPause();
            this.mCoverContainer.breezePause();
        }
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.onPause();
        }
        // STOP_SWITCH is queued with the same 3000 ms delay, so any START_SWITCH still pending is
        // removed only when that delay ends.
        this.mHandler.sendEmptyMessageDelayed(STOP_SWITCH, 3000L);
    }

    /**
     * Nulling mCoverContainer makes later scroll, resume and refresh calls skip the cover, because
     * they all check for null.
     */
    public void onDestory() {
        if (this.mCoverContainer != null) {
            this.mCoverContainer.onDestory();
            this.mCoverContainer = null;
        }
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.onDestroy();
        }
    }

    /**
     * Forwards the list's visible padding to the cover container; nothing happens once the
     * container is gone.
     */
    public void onListViewScrollChanged(int hBreezeTop, int vBreezeTop) {
        if (this.mCoverContainer != null) {
            this.mCoverContainer.setVisiblePadding(hBreezeTop, vBreezeTop);
        }
    }

    /**
     * Records the first visible index for isTop, refreshes the breeze state, then pauses or
     * resumes the cover by how much of it is still on screen, and also tells the red-pocket
     * controller whether the list is at the top.
     */
    public void onListViewScroll(int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        if (this.mCoverContainer != null) {
            this.mFirstVisiableItem = firstVisiableItem;
            refreshBreezeDrawable();
            // The cover counts as hidden when the header's bottom minus mCoverMarginBottom plus
            // mCoverPaddingTop drops below zero. For example, bottom 40, margin 100 and padding 50
            // give -10, so the cover pauses; with bottom 60 the sum is 10, so a paused cover
            // resumes. A missing header view also pauses it.
            if (this.mHeaderView == null || this.mHeaderView.getBottom() - this.mCoverMarginBottom + this.mCoverPaddingTop < 0) {
                this.mCoverContainer.onPause();
            } else if (this.mCoverContainer.isPaused()) {
                this.mCoverContainer.onResume();
            }
        }
        if (this.mCoverRedPocketController != null) {
            this.mCoverRedPocketController.setIsCoverTop(isTop());
        }
    }

    /**
     * Runs the cover's breeze animation only while isTop holds and pauses it otherwise, so it
     * animates only when the header is fully scrolled into place.
     */
    private void refreshBreezeDrawable() {
        if (this.mCoverContainer != null) {
            if (isTop()) {
                this.mCoverContainer.breezeResume();
            } else {
                this.mCoverContainer.breezePause();
            }
        }
    }

    public void hideRedPocketPopWarnView() {
        if (this.mCoverRedPocketController != null) {
            this.mCoverRedPocketController.hidePopWarnWindow();
        }
    }

    /**
     * Scroll idle re-checks the breeze state, since the last scroll callback may have arrived
     * before the list settled.
     */
    public void onLionListViewScrollIdle() {
        refreshBreezeDrawable();
    }

    /**
     * True only when item 0 is the first visible item and its top lines up exactly with the list's
     * top padding, so a list scrolled by even one pixel gives false. Needs listView, which only
     * the initHeader variants set.
     */
    private boolean isTop() {
        boolean result = false;
        if (this.mFirstVisiableItem == 0) {
            View childAt = this.listView.getChildAt(0);
            if (childAt != null && childAt.getTop() == this.listView.getPaddingTop()) {
                result = true;
            }
        }
        return result;
    }

    public IQZoneCoverContainer getCoverContainer() {
        return this.mCoverContainer;
    }

    public MusicPlayerPanel getMusicPlayerPanel() {
        return this.mMusicPlayerPanel;
    }

    public QZoneWidgetControllerDecorator getWidgetDecorate() {
        return this.mCoverWidgetDec;
    }

    /**
     * Looks up the widget decorator in the header and initialises it only once, guarded by
     * isInitiated; if the layout does not contain it, the method returns and mCoverWidgetDec stays
     * null.
     */
    private void initCoverWidget(boolean isWidgetConfiged, Handler mHandler, int widgetType) {
        this.mCoverWidgetDec = (QZoneWidgetControllerDecorator) this.mHeaderView.findViewById(2131238207);
        if (this.mCoverWidgetDec == null) {
            return;
        }
        if (!this.mCoverWidgetDec.isInitiated()) {
            this.mCoverWidgetDec.init(this.mContext, mHandler, widgetType);
        }
    }

    public FrameLayout getFriendshipContainer() {
        return this.mFriendshipContainer;
    }

    /**
     * Runs only when the viewed space belongs to someone else, per isGuest. The container's top
     * margin is the title bar height minus mCoverPaddingTop: for example, padding 50 and title bar
     * 70 give 20. For that reason it has to run after mCoverPaddingTop is set.
     */
    private void initFriendshipWidget() {
        if (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            return;
        }
        this.mFriendshipContainer = (FrameLayout) this.mHeaderView.findViewById(2131238274);
        FrameLayout.LayoutParams linearlayoutparams = (FrameLayout.LayoutParams) this.mFriendshipContainer.getLayoutParams();
        linearlayoutparams.topMargin = (-this.mCoverPaddingTop) + this.mActivity.getTransparentTitleBar();
        this.mFriendshipContainer.setLayoutParams(linearlayoutparams);
        this.mFriendshipWidget = new FriendshipWidget(this.mContext);
        View widget = this.mFriendshipWidget.getView();
        // Clears the container before adding the new widget view, so calling this again does not
        // stack widgets.
        this.mFriendshipContainer.removeAllViews();
        this.mFriendshipContainer.addView(widget);
    }

    /**
     * Builds the cover container for the famous-space variants from the application context and
     * gives it a square height (screen width). The same default background URL goes in as both
     * fallback arguments of setCustomWebviewCover.
     */
    private void initFamousSpaceCover(Handler mHandler, int coverShowType, int refer, String customCoverId) {
        FrameLayout mAlbumFrameLayout = (FrameLayout) this.mHeaderView.findViewById(2131241035);
        this.mCoverContainer = CoverComponentProxy.g.getUiInterface().getCoverContainerInstance(BaseApplicationImpl.getContext(), mAlbumFrameLayout, this.mUin, CoverResAdapter.getInstance());
        this.mCoverContainer.setActivity(this.mActivity);
        if (this.mActivity != null) {
            this.mActivity.setCoverContainer(this.mCoverContainer);
        }
        // The attach view is set to mNormalCoverHeight, while the outer frame was already set to
        // that height plus mHeaderMoreHeight, which leaves room below the cover.
        ViewGroup.LayoutParams coverLP = this.mCoverContainer.getAttachView().getLayoutParams();
        coverLP.height = this.mNormalCoverHeight;
        this.mCoverContainer.getAttachView().setLayoutParams(coverLP);
        this.mCoverContainer.setHandler(mHandler);
        this.mCoverContainer.setVisiblePadding(coverShowType, 0);
        String defaultFamousCoverUrl = CoverEnv.getContentTypeFamousSpaceBgUrl(this.mUin);
        this.mCoverContainer.setCustomWebviewCover(this.mUin, customCoverId, defaultFamousCoverUrl, defaultFamousCoverUrl);
    }

    /**
     * Builds the normal cover container, registers it with the activity and loads the cached cover
     * for mUin as the last step.
     */
    private void initCover(Handler mHandler, int coverShowType, int refer) {
        FrameLayout mAlbumFrameLayout = (FrameLayout) this.mHeaderView.findViewById(2131241035);
        this.mCoverContainer = CoverComponentProxy.g.getUiInterface().getCoverContainerInstance(this.mContext, mAlbumFrameLayout, this.mUin, CoverResAdapter.getInstance());
        this.mCoverContainer.setRefer(2);
        this.mCoverContainer.getAttachView().setContentDescription("背景商城");
        this.mCoverContainer.setActivity(this.mActivity);
        if (this.mActivity != null) {
            this.mActivity.setCoverContainer(this.mCoverContainer);
            // For a guest, the activity schedules a delayed default cover; onHandleMessage cancels
            // it when message 1000024 arrives.
            if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                this.mActivity.setDefaultCoverDelay();
            }
        }
        ViewGroup.LayoutParams coverLP = this.mCoverContainer.getAttachView().getLayoutParams();
        coverLP.height = this.mNormalCoverHeight;
        this.mCoverContainer.getAttachView().setLayoutParams(coverLP);
        this.mCoverContainer.setHandler(mHandler);
        this.mCoverContainer.setVisiblePadding(coverShowType, 0);
        // Each cover change reapplies the cover's transparency to the whole header, so the header
        // matches the new cover.
        this.mCoverContainer.setOnCoverChangedListener(new IOnCoverChangedListener() {
            @Override // com.syteria.proxy.covercomponent.ui.IOnCoverChangedListener
            public void onCoverChanged(CoverCacheData oldCover, CoverCacheData newCover) {
                HeaderPanel.this.setHeaderTrans();
            }
        });
        this.mCoverContainer.setCacheCover(this.mUin);
    }

    /**
     * Sets up the gift bar for the owner only, since it returns early for a guest. Config values
     * decide whether it shows, its label and its icon, and the switcher gets its view factory and
     * animations here. Data that arrived earlier is then replayed.
     */
    private void initGiftBar() {
        if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            return;
        }
        View giftBar = this.mHeaderView.findViewById(2131236634);
        // Any config value other than "0" turns the bar on; an empty name then hides it again in
        // the else branch below.
        if (!QZoneConfigHelper.getUserhomeBarShow().equals("0")) {
            giftBar.setVisibility(View.VISIBLE);
            if (!QZoneConfigHelper.getUserhomeBarName().equals("")) {
                TextView textView = (TextView) this.mHeaderView.findViewById(2131236636);
                textView.setText(QZoneConfigHelper.getUserhomeBarName());
            } else {
                giftBar.setVisibility(View.GONE);
            }
            AsyncImageView iconImageView = (AsyncImageView) this.mHeaderView.findViewById(2131236635);
            iconImageView.setAsyncImage(QZoneConfigHelper.getUserhomeBarIconUrl());
            this.giftViewSwitcher = (ViewSwitcher) this.mHeaderView.findViewById(2131234446);
            this.giftViewSwitcher.setFactory(this);
            this.giftViewSwitcher.setInAnimation(getContext(), 17432576);
            this.giftViewSwitcher.setOutAnimation(getContext(), 17432577);
            // Replays the list saved by updateGift(BusinessUserInfoData) when user info arrived
            // before this switcher existed.
            if (this.delayUpdate) {
                updateGift(this.birthdayList);
            }
            giftBar.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The schema is read again on every click, so config changes made after setup
                    // take effect; an empty schema makes the click do nothing.
                    if (!TextUtils.isEmpty(QZoneConfigHelper.getUserhomeBarSchema())) {
                        QZoneJumpUrlManager.jumpToGiftStore(HeaderPanel.this.mContext, QZoneConfigHelper.getUserhomeBarSchema());
                    }
                }
            });
            return;
        }
        giftBar.setVisibility(View.GONE);
    }

    /**
     * Famous-space header with the cover, follow panel and summary panel. Only the first call does
     * anything, because everything sits behind the mHeaderView null check. The extra height comes
     * from a different dimension resource than in initHeader.
     */
    public void initHeaderForFamousSpace(ListView listView, Handler mHandler, int coverShowType, String customCoverId) {
        this.mIsFamousSpaceActivity = true;
        if (this.mHeaderView == null) {
            this.mHeaderView = getLayoutInflater().inflate(2131429094, (ViewGroup) null);
            this.listView = listView;
            this.listView.addHeaderView(this.mHeaderView, null, false);
            this.mCoverMarginBottom = getResources().getDimensionPixelSize(2131101384);
            this.mCoverPaddingTop = CoverEnv.getCoverPaddingTop();
            this.mNormalCoverHeight = BaseConfig.getScreenWidth();
            this.mHeaderMoreHeight = getResources().getDimensionPixelSize(2131101385);
            this.mHeader = this.mHeaderView.findViewById(2131241035);
            ViewGroup.LayoutParams headerLP = this.mHeader.getLayoutParams();
            // The header frame is the square cover plus the extra height; for example, a 1080 px
            // screen width and a 300 px extra height give 1380 px.
            headerLP.height = this.mNormalCoverHeight + this.mHeaderMoreHeight;
            this.mHeader.setLayoutParams(headerLP);
            initFamousSpaceCover(mHandler, coverShowType, 0, customCoverId);
            initFollowPanel(this.mHeaderView);
            initSummaryPanel(this.mHeaderView);
            View backgroundProgressBar = this.mHeaderView.findViewById(2131238202);
            if (backgroundProgressBar != null) {
                backgroundProgressBar.setVisibility(View.GONE);
            }
            // Hides the view with the ID that initCoverWidget looks up as the widget decorator,
            // since this variant never sets that widget up.
            View loveView = this.mHeaderView.findViewById(2131238207);
            if (loveView != null) {
                loveView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same inflation and sizing as initHeaderForFamousSpace but builds only the cover, so the
     * follow and summary panel fields stay null; only the first call has an effect.
     */
    public void initActiveHeaderForFamousSpace(ListView listView, Handler mHandler, int coverShowType, String customCoverId) {
        this.mIsFamousSpaceActivity = true;
        if (this.mHeaderView == null) {
            this.mHeaderView = getLayoutInflater().inflate(2131429094, (ViewGroup) null);
            this.listView = listView;
            this.listView.addHeaderView(this.mHeaderView, null, false);
            this.mCoverMarginBottom = getResources().getDimensionPixelSize(2131101384);
            this.mCoverPaddingTop = CoverEnv.getCoverPaddingTop();
            this.mNormalCoverHeight = BaseConfig.getScreenWidth();
            this.mHeaderMoreHeight = getResources().getDimensionPixelSize(2131101387);
            this.mHeader = this.mHeaderView.findViewById(2131241035);
            ViewGroup.LayoutParams headerLP = this.mHeader.getLayoutParams();
            headerLP.height = this.mNormalCoverHeight + this.mHeaderMoreHeight;
            this.mHeader.setLayoutParams(headerLP);
            initFamousSpaceCover(mHandler, coverShowType, 0, customCoverId);
        }
    }

    /**
     * Full header for a normal homepage, built once. The dimension values are read before the
     * sub-panels are set up, because initFriendshipWidget uses mCoverPaddingTop. initCover goes
     * last among the cover steps so the container exists when the activity registers it.
     */
    public void initHeader(ListView listView, Handler mHandler, int coverShowType, int refer) {
        if (this.mHeaderView == null) {
            this.mHeaderView = getLayoutInflater().inflate(2131429094, (ViewGroup) null);
            this.listView = listView;
            this.listView.addHeaderView(this.mHeaderView, null, false);
            this.mCoverMarginBottom = getResources().getDimensionPixelSize(2131101384);
            this.mCoverPaddingTop = CoverEnv.getCoverPaddingTop();
            this.mNormalCoverHeight = BaseConfig.getScreenWidth();
            this.mHeaderMoreHeight = getResources().getDimensionPixelSize(2131101387);
            this.mHeader = this.mHeaderView.findViewById(2131241035);
            ViewGroup.LayoutParams headerLP = this.mHeader.getLayoutParams();
            headerLP.height = this.mNormalCoverHeight + this.mHeaderMoreHeight;
            this.mHeader.setLayoutParams(headerLP);
            initFollowPanel(this.mHeaderView);
            initYellowDiamondPanel(this.mHeaderView);
            initPersonalizationPanel(this.mHeaderView);
            initBriefPanel(this.mHeaderView);
            initSummaryPanel(this.mHeaderView);
            initMusicPanel(this.mHeaderView);
            initLoverZonePanel(this.mHeaderView);
            initFamousZonePanel(this.mHeaderView);
            initCampusZonePanel(this.mHeaderView);
            initFriendshipWidget();
            initCoverWidget(false, mHandler, coverShowType);
            initCover(mHandler, refer, 0);
            // For the owner, the custom navigation decoration is read on a background handler
            // thread and then applied on the UI thread, since updateCustomDressUp changes views.
            if (!isGuest()) {
                QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        final CustomNaviCacheData cacheData = QzoneCustomService.getInstance().getNaviDeco(HeaderPanel.this.mUin);
                        HeaderPanel.this.mActivity.runOnUiThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                HeaderPanel.this.updateCustomDressUp(cacheData);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Creates the red-pocket controller only the first time VISIBLE is requested and initialises
     * it once. Hiding before that point does nothing, because there is no controller yet. Needs
     * mHeaderView to exist when it is first shown.
     */
    public void setRedPocketVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (this.mCoverRedPocketController == null) {
                this.mCoverRedPocketController = new QzoneCoverRedPocketController(this.mActivity, this.mHeaderView, this.mUin);
                this.mCoverRedPocketController.init();
            }
            this.mCoverRedPocketController.setVisibility(visibility);
        } else if (this.mCoverRedPocketController != null) {
            this.mCoverRedPocketController.setVisibility(visibility);
        }
    }

    /**
     * Each of these does nothing until an initHeader variant has inflated mHeaderView. addHeader
     * uses the single-argument overload, so a re-added header gets the list's default
     * selectability rather than the false used at first insertion.
     */
    public void removeHeader(ListView listView) {
        if (this.mHeaderView != null) {
            listView.removeHeaderView(this.mHeaderView);
        }
    }

    public void addHeader(ListView listView) {
        if (this.mHeaderView != null) {
            listView.addHeaderView(this.mHeaderView);
        }
    }

    /**
     * Every sub-panel below is created with the activity and mUin, then bound to views inside the
     * given header view through its init method.
     */
    public void initYellowDiamondPanel(View HeaderView) {
        this.mYellowDiamondPanel = new YellowDiamondPanel(this.mActivity, this.mUin);
        this.mYellowDiamondPanel.init(HeaderView, this.mActivity);
    }

    /**
     * The listener is set before init here, while initSummaryPanel sets it after init.
     */
    public void initBriefPanel(View HeaderView) {
        this.mBriefInfoPanel = new BriefInfoPanel(this.mActivity, this.mUin, true);
        this.mBriefInfoPanel.setUserInfoListener(this.mActivity);
        this.mBriefInfoPanel.init(HeaderView, this.mActivity);
    }

    public void initSummaryPanel(View HeaderView) {
        this.mSummaryInfoPanel = new SummaryInfoPanel(this.mActivity, this.mUin);
        this.mSummaryInfoPanel.init(HeaderView, this.mActivity);
        this.mSummaryInfoPanel.setUserInfoListener(this.mActivity);
    }

    public void initMusicPanel(View HeaderView) {
        this.mMusicPlayerPanel = new MusicPlayerPanel(this.mActivity, this.mUin);
        this.mMusicPlayerPanel.init(HeaderView, this.mActivity);
    }

    public void initLoverZonePanel(View HeaderView) {
        this.mLoverZonePanel = new LoverZonePanel(this.mActivity, this.mUin);
        this.mLoverZonePanel.init(HeaderView, this.mActivity);
    }

    public void initCampusZonePanel(View HeaderView) {
        this.mCampusZonePanel = new CampusZonePanel(this.mActivity, this.mUin);
        this.mCampusZonePanel.init(HeaderView, this.mActivity);
    }

    /**
     * Shows the personalize dot only while the unread count for the configured ID is above zero;
     * does nothing until initPersonalizationPanel has found the dot view.
     */
    public void updatePersonalizeDot() {
        if (this.mPersonalizeDotView != null) {
            int count = QZoneFeedAlertService.getInstance().getSingleUnreadCount(QZoneConfigHelper.getUserhomeBarPersonalizeID());
            if (count <= 0) {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QZoneLogTags.LOG_TAG_PERSONALIZE, 2, "updatePersonalizeDot GONE");
                }
                this.mPersonalizeDotView.setVisibility(View.GONE);
                return;
            }
            if (QZLog.isColorLevel()) {
                QZLog.d(QZoneLogTags.LOG_TAG_PERSONALIZE, 2, "updatePersonalizeDot VISIBLE");
            }
            this.mPersonalizeDotView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when the caller should show the follow and fans panels directly, and true when
     * the guide is running or still pending, in which case updateFollow leaves them as they are.
     * The guide runs at most once per login, only for an owner, non-famous, non-certified space
     * where both panels are enabled. It starts only after the facade dialog is dismissed and
     * updateFollow has run.
     */
    public boolean followGuideAnimation() {
        if (!this.fans_visible || !this.follow_visible || QzoneJumpSpecialFamousSpaceHelper.getInstance().isFamousSpace(this.mUin) || this.isCertification) {
            return false;
        }
        if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            return false;
        }
        if (this.isShowingAnimation) {
            return true;
        }
        // A stored "1" means the guide already ran for this login, so panels are shown normally.
        if ("1".equals(SharePreferenceUtils.get(this.mContext, KEY_PREFERENCE + LoginData.getInstance().getUin()))) {
            return false;
        }
        // While the facade dialog is still up, true keeps the panels hidden so the guide can run
        // later.
        if (!this.isFacadeDialogDismiss) {
            return true;
        }
        if (!this.isUpdateFolowCalled || !this.isFacadeDialogDismiss || this.mHeaderView == null || this.fansPanel == null || this.followPanel == null) {
            return true;
        }
        this.isShowingAnimation = true;
        // The bar container starts at height 0 with both panels and one view hidden and another
        // shown. It grows over 700 ms, after which the follow panel and then the fans panel slide
        // in.
        final LinearLayout otherBarContainer = (LinearLayout) this.mHeaderView.findViewById(2131236477);
        int translationHeight = ViewUtils.dpToPx(96.0f);
        // A single device manufacturer and model combination gets 88 dp instead of 96 dp.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && "mi note pro".equalsIgnoreCase(Build.MODEL)) {
            translationHeight = ViewUtils.dpToPx(88.0f);
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) otherBarContainer.getLayoutParams();
        layoutParams.height = 0;
        otherBarContainer.setLayoutParams(layoutParams);
        this.fansPanel.setVisibility(View.GONE);
        this.followPanel.setVisibility(View.GONE);
        this.mHeaderView.findViewById(2131236152).setVisibility(View.GONE);
        this.mHeaderView.findViewById(2131239707).setVisibility(View.VISIBLE);
        ObjectAnimator moveDown = ObjectAnimator.ofInt(otherBarContainer, "translationY", 0, translationHeight);
        moveDown.setInterpolator(new LinearInterpolator());
        moveDown.setDuration(700L);
        // Each animated value is also posted as the container's layout height, so the bar grows
        // from 0 to translationHeight along with the translation.
        moveDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                otherBarContainer.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                        otherBarContainer.setLayoutParams(layoutParams);
                    }
                });
            }
        });
        moveDown.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                otherBarContainer.clearAnimation();
                HeaderPanel.this.slideLeftInAnimation(HeaderPanel.this.followPanel, false);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }
        });
        moveDown.start();
        // The one-time flag is written only after the animation has actually started, so the
        // early-return paths above do not use up the guide.
        SharePreferenceUtils.set(this.mContext, KEY_PREFERENCE + LoginData.getInstance().getUin(), "1");
        return true;
    }

    /**
     * Two-step slide chain. The first call (isLastAnimation false) makes the fans panel INVISIBLE
     * so it keeps its space, then slides the given view in from the left edge of the screen over
     * 600 ms with acceleration. When that ends, the method calls itself for the fans panel with a
     * 400 ms decelerating slide. The end of the second slide swaps the two views back and clears
     * isShowingAnimation.
     */
    private void slideLeftInAnimation(final View view, final boolean isLastAnimation) {
        TranslateAnimation slideInLeft;
        if (view == null) {
            return;
        }
        if (!isLastAnimation && this.fansPanel != null) {
            this.fansPanel.setVisibility(View.INVISIBLE);
        }
        view.setVisibility(View.VISIBLE);
        if (isLastAnimation) {
            slideInLeft = new TranslateAnimation(-ViewUtils.getScreenWidth(), 0.0f, 0.0f, 0.0f);
            // Fill-after keeps each view at its end position until onAnimationEnd clears the
            // animation.
            slideInLeft.setFillAfter(true);
            slideInLeft.setDuration(400L);
            slideInLeft.setInterpolator(new DecelerateInterpolator());
        } else {
            slideInLeft = new TranslateAnimation(-ViewUtils.getScreenWidth(), 0.0f, 0.0f, 0.0f);
            slideInLeft.setFillAfter(true);
            slideInLeft.setDuration(600L);
            slideInLeft.setInterpolator(new AccelerateInterpolator());
        }
        slideInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                if (isLastAnimation) {
                    HeaderPanel.this.mHeaderView.findViewById(2131236152).setVisibility(View.VISIBLE);
                    HeaderPanel.this.mHeaderView.findViewById(2131239707).setVisibility(View.GONE);
                    HeaderPanel.this.isShowingAnimation = false;
                    return;
                }
                HeaderPanel.this.slideLeftInAnimation(HeaderPanel.this.fansPanel, true);
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(slideInLeft);
    }

    /**
     * Binds the follow and fans panels. Both start GONE until updateFollow decides their
     * visibility. The follow button is shown only to a guest and the fans icon only to the owner.
     * The label under the fans count depends on whether the viewer is a guest.
     */
    public void initFollowPanel(View HeaderView) {
        this.fansPanel = HeaderView.findViewById(2131236147);
        this.followPanel = HeaderView.findViewById(2131236154);
        ((AsyncImageView) this.fansPanel.findViewById(2131236151)).setAsyncImage(QZoneConfigHelper.getUserHomeBarFansIconUrl());
        ImageView fansIcon = (ImageView) this.fansPanel.findViewById(2131236150);
        TextView followButton = (TextView) this.fansPanel.findViewById(2131236156);
        followButton.setText("关注");
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Passes the tap to the activity's own click handler when mContext is the homepage
                // activity, then reports it. The last report value is 3 when mUserData says the
                // host is already followed and 2 otherwise, including before any user info
                // arrives.
                if (HeaderPanel.this.mContext != null && (HeaderPanel.this.mContext instanceof QzoneHomePageBaseActivity)) {
                    ((QzoneHomePageBaseActivity) HeaderPanel.this.mContext).onClick(7, view);
                }
                LpReportInfo_pf00064.allReport(308, 74, (HeaderPanel.this.mUserData == null || !HeaderPanel.this.mUserData.isFollowed) ? 2 : 3);
            }
        });
        // Hidden up front so the panels do not flash before updateFollow has the config and user
        // data.
        this.fansPanel.setVisibility(View.GONE);
        this.followPanel.setVisibility(View.GONE);
        ((TextView) this.fansPanel.findViewById(2131236153)).setText(!QZoneUserHomeEntryLogic.isGuest(this.mUin) ? "我的粉丝" : "TA的粉丝");
        // Opens a configurable page with the host uin filled into its placeholder; any exception
        // during the report or the jump is swallowed, so a bad URL only makes the tap do nothing.
        this.fansPanel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    LpReportInfo_pf00064.allReport(308, 75, 1);
                    QZoneSchemeManager.handleScheme(QzoneConfig.getInstance().getConfig("HomepageBar", "follow_fans_url", "https://h5.qzone.qq.com/qzone/follow/{hostuin}/fans?_wv=1027&_proxy=1&loginuin={uin}").replace("{hostuin}", "" + HeaderPanel.this.mUin).replace("{loginuin}", LoginData.getInstance().getUinString()), HeaderPanel.this.mContext, null);
                } catch (Exception e) {
                }
            }
        });
        followButton.setVisibility(QZoneUserHomeEntryLogic.isGuest(this.mUin) ? View.VISIBLE : View.GONE);
        fansIcon.setVisibility(!QZoneUserHomeEntryLogic.isGuest(this.mUin) ? View.VISIBLE : View.GONE);
        // Same pattern as the fans panel, using a different config key and report value.
        this.followPanel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    LpReportInfo_pf00064.allReport(308, 74, 1);
                    QZoneSchemeManager.handleScheme(QzoneConfig.getInstance().getConfig("HomepageBar", "follow_followers_url", "https://h5.qzone.qq.com/follow/feeds/{hostuin}/followfeeds?_wv=1027&_proxy=1").replace("{hostuin}", "" + HeaderPanel.this.mUin).replace("{loginuin}", LoginData.getInstance().getUinString()), HeaderPanel.this.mContext, null);
                } catch (Exception e) {
                }
            }
        });
        ((TextView) this.followPanel.findViewById(2131236161)).setText(!QZoneUserHomeEntryLogic.isGuest(this.mUin) ? "我的关注" : "TA的关注");
    }

    /**
     * Recomputes fans and follow visibility, then lets followGuideAnimation decide whether to show
     * the panels or leave them to the guide. After that it fills in counts, labels, the guest
     * follow button and the divider lines. Returns early without changes for null data or before
     * the header exists.
     */
    private void updateFollow(BusinessUserInfoData mData) {
        if (mData == null || this.mHeaderView == null) {
            return;
        }
        // The follow and fans config flags default to 1 (on); the guest follow flag defaults to 0,
        // so a guest sees the follow panel only when that flag is configured above zero.
        this.follow_visible = QzoneConfig.getInstance().getConfig("HomepageBar", "bar_myfollow_visible", 1) > 0;
        this.fans_visible = QzoneConfig.getInstance().getConfig("HomepageBar", "bar_myfans_visible", 1) > 0;
        boolean follow_guest_visible = QzoneConfig.getInstance().getConfig("HomepageBar", "bar_myfollow_guest_visible", 0) > 0;
        if (QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            this.follow_visible = this.follow_visible && follow_guest_visible;
        }
        // Fans need the host's gray flag and open-follow flag, and for a guest also the visitor's
        // gray flag. For example, an owner with isHostFollowGrayUsr true but isOpenFollow false
        // gets fans hidden whatever the config says.
        boolean isFansGrayUsr = QZoneUserHomeEntryLogic.isGuest(this.mUin) ? mData.isVisitorFollowGrayUsr && mData.isHostFollowGrayUsr && mData.isOpenFollow : mData.isHostFollowGrayUsr && mData.isOpenFollow;
        this.fans_visible = isFansGrayUsr && this.fans_visible;
        QZLog.i(TAG, "fans_visible is " + this.fans_visible + ", data.isHostFollowGrayUsr is " + mData.isHostFollowGrayUsr + ", data.isOpenFollow is " + mData.isOpenFollow);
        this.isCertification = mData.isCertification;
        // Must be set before followGuideAnimation, which returns true without animating while this
        // flag is false.
        this.isUpdateFolowCalled = true;
        if (!followGuideAnimation()) {
            QZLog.i(TAG, "followGuideAnimation() is false.");
            this.followPanel.setVisibility(this.follow_visible ? View.VISIBLE : View.GONE);
            this.fansPanel.setVisibility(this.fans_visible ? View.VISIBLE : View.GONE);
        }
        LinearLayout bottomLayout = (LinearLayout) this.mHeaderView.findViewById(2131236477);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
        // Puts the bar container back to wrap-content height, replacing any fixed height left in
        // its layout params.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomLayout.setLayoutParams(layoutParams);
        TextView fansCount = (TextView) this.fansPanel.findViewById(2131236148);
        // Counts of zero or below show as empty text, not "0".
        if (mData.fansCount > 0) {
            fansCount.setText("" + mData.fansCount);
        } else {
            fansCount.setText("");
        }
        // Owner labels are fixed; guest labels depend on gender, where 1 selects one form and any
        // other value the other.
        if (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            ((TextView) this.fansPanel.findViewById(2131236153)).setText("我的粉丝");
            ((TextView) this.followPanel.findViewById(2131236161)).setText("我的关注");
        } else {
            ((TextView) this.fansPanel.findViewById(2131236153)).setText(mData.gender == 1 ? "他的粉丝" : "她的粉丝");
            ((TextView) this.followPanel.findViewById(2131236161)).setText(mData.gender == 1 ? "他的关注" : "她的关注");
        }
        TextView followCount = (TextView) this.followPanel.findViewById(2131236155);
        if (mData.followCount > 0) {
            followCount.setText("" + mData.followCount);
        } else {
            followCount.setText("");
        }
        TextView followButton = (TextView) this.fansPanel.findViewById(2131236156);
        // The follow button's text and color change only when it is visible, which initFollowPanel
        // allows only for a guest.
        if (followButton.getVisibility() == View.VISIBLE) {
            if (mData.isFollowed) {
                followButton.setText("已关注");
                followButton.setTextColor(-9408400);
            } else {
                followButton.setText("+ 关注");
                followButton.setTextColor(-16735233);
            }
        }
        View followDevideLine = this.followPanel.findViewById(2131236159);
        // The follow panel's divider shows only when the fans panel is hidden. The bar line below
        // shows only when both panels are hidden.
        followDevideLine.setVisibility(!this.fans_visible ? View.VISIBLE : View.GONE);
        this.mHeaderView.findViewById(2131236641).setVisibility((this.fans_visible || this.follow_visible) ? View.GONE : View.VISIBLE);
    }

    /**
     * Owner-only personalize entry. It loads unread counts, applies the config show flag, name and
     * icon, sets the dot from the current unread count and keeps a reference to the bar line for
     * updatePersonalize. An empty configured name hides the entry.
     */
    public void initPersonalizationPanel(View HeaderView) {
        if (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            QZoneFeedAlertService.getInstance().ensureLoadUnread();
            View userhome_personize = HeaderView.findViewById(2131236644);
            if (!QZoneConfigHelper.getUserhomeBarPersonalizeShow().equals("0")) {
                userhome_personize.setVisibility(View.VISIBLE);
                // mLine is set only on this path, so updatePersonalize does nothing when the entry
                // is disabled or the viewer is a guest.
                this.mLine = (CommonBtmLine) HeaderView.findViewById(2131236641);
                QZoneConfigHelper.getUserhomeBarPersonalizeSchema();
                final int id = QZoneConfigHelper.getUserhomeBarPersonalizeID();
                this.mPersonalizeDotView = (ImageView) HeaderView.findViewById(2131236638);
                if (QZLog.isColorLevel()) {
                    QZLog.d(QZoneLogTags.LOG_TAG_PERSONALIZE, 2, "QZoneUserHomeActivity personize count id: " + id);
                    QZLog.d(QZoneLogTags.LOG_TAG_PERSONALIZE, 2, "QZoneUserHomeActivity personize get unread from QZoneFeedAlertService: " + QZoneFeedAlertService.getInstance().getSingleUnreadCount(id));
                }
                if (QZoneFeedAlertService.getInstance().getSingleUnreadCount(id) <= 0) {
                    this.mPersonalizeDotView.setVisibility(View.GONE);
                } else {
                    this.mPersonalizeDotView.setVisibility(View.VISIBLE);
                }
                if (!QZoneConfigHelper.getUserhomeBarPersonalizeName().equals("")) {
                    TextView textView = (TextView) this.mHeaderView.findViewById(2131236643);
                    textView.setText(QZoneConfigHelper.getUserhomeBarPersonalizeName());
                } else {
                    userhome_personize.setVisibility(View.GONE);
                }
                AsyncImageView imageView = (AsyncImageView) this.mHeaderView.findViewById(2131236640);
                imageView.setAsyncImage(QZoneConfigHelper.getUserhomeBarPersonalizeIconUrl());
                userhome_personize.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        // With a non-empty schema, the dot is hidden and the unread count cleared
                        // before the jump, so the dot stays gone when the user comes back.
                        String personalizeSchema = QZoneConfigHelper.getUserhomeBarPersonalizeSchema();
                        if (!TextUtils.isEmpty(personalizeSchema)) {
                            HeaderPanel.this.mPersonalizeDotView.setVisibility(View.GONE);
                            ClickReport.report("", "", "", new int[]{308, 45});
                            QZoneFeedAlertService.getInstance().clearSingleUnreadCount(QZoneConfigHelper.getUserhomeBarPersonalizeID());
                            QZoneSchemeManager.handleScheme(personalizeSchema, HeaderPanel.this.mContext, null);
                        }
                    }
                });
                return;
            }
            userhome_personize.setVisibility(View.GONE);
        }
    }

    /**
     * Owner-only entry shown when its config value is non-zero; a click jumps only when the
     * configured schema is non-empty.
     */
    public void initFamousZonePanel(View HeaderView) {
        if (!QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
            View famouszone = HeaderView.findViewById(2131233614);
            if (QZoneConfigHelper.getUserHomeBarFamousZoneShow() != 0) {
                famouszone.setVisibility(View.VISIBLE);
                famouszone.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        String famousZoneSchema = QZoneConfigHelper.getUserHomeBarFamousZoneSchema();
                        if (!TextUtils.isEmpty(famousZoneSchema)) {
                            ClickReport.report("", "", "", true, new String[]{"308", "63", "1"});
                            QZoneJumpUrlManager.jumpToFamousZone(HeaderPanel.this.mContext, famousZoneSchema);
                        }
                    }
                });
                return;
            }
            famouszone.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the activity back on the cover container if it has none before passing the message on;
     * does nothing once the container is destroyed.
     */
    private void onCoverMsgArrived(Message msg) {
        if (this.mCoverContainer != null) {
            if (this.mCoverContainer.getActivity() == null) {
                this.mCoverContainer.setActivity(this.mActivity);
            }
            this.mCoverContainer.onHandleMessage(msg);
        }
    }

    /**
     * Sends numbered messages to the cover and widget. 1193 shows the full-screen cover in the
     * list's parent, only when the header is visible and the payload is CoverCacheData. 1194 hides
     * it. 1000024 first cancels the guest's delayed default cover from initCover. 1000055 reloads
     * the widget from cache. 20140716 asks the widget decorator to lay out again.
     */
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1192:
                onCoverMsgArrived(msg);
                break;
            case 1193:
                if (this.mHeaderView != null && this.mHeaderView.getVisibility() == View.VISIBLE && (msg.obj instanceof CoverCacheData)) {
                    this.mCoverContainer.showFullscreenCover((ViewGroup) this.listView.getParent());
                }
                break;
            case 1194:
                this.mCoverContainer.hideFullscreenCover();
                break;
            case 1000024:
                if (this.mActivity != null && QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                    this.mActivity.removeDelayDefaultCoverRunnable();
                }
                onCoverMsgArrived(msg);
                break;
            case 1000055:
                updateQzoneVipWidget(QZoneWidgetBaseController.WIDGET_TYPE_QZONEVIP);
                break;
            case 20140716:
                this.mCoverWidgetDec.requestLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Applies a refresh result: the cover from the bundle's "CoverCacheData" entry and, only when
     * present, the "CustomNaviCacheData" decoration. It then refreshes the avatar and the widget
     * UI; the last step needs mCoverWidgetDec to exist.
     */
    public void onRefreshFinish(QZoneResult result) {
        if (this.mCoverContainer != null) {
            this.mCoverContainer.setCacheCover(this.mUin, (CoverCacheData) result.getBundle().getParcelable("CoverCacheData"));
        }
        CustomNaviCacheData coverCustomNaviData = (CustomNaviCacheData) result.getBundle().getParcelable("CustomNaviCacheData");
        if (coverCustomNaviData != null) {
            updateCustomDressUp(coverCustomNaviData);
        }
        updateCoverAvater();
        this.mCoverWidgetDec.getWidgetBase().refreshUI();
    }

    /**
     * Copies the cover container's transparency onto the whole header view; does nothing until
     * both exist.
     */
    private void setHeaderTrans() {
        if (this.mCoverContainer != null && this.mHeaderView != null) {
            ViewUtils.changeTransparency(this.mHeaderView, this.mCoverContainer.getTransparency());
        }
    }

    /**
     * Any exception while restyling, including one from a missing header view, is caught and
     * logged with the data, so a bad decoration leaves the header partly styled rather than
     * crashing.
     */
    public void updateCustomDressUp(CustomNaviCacheData naviData) {
        try {
            updateCustomDressUpWithData(naviData);
        } catch (Exception e) {
            QZLog.e(TAG, "updateCustomDressUp with error data " + naviData);
        }
    }

    /**
     * Unchanged decoration, as judged by naviEqual, only reapplies transparency. Otherwise it
     * stores the new data, forwards it to each existing sub-panel except the brief panel and
     * restyles the bars. Custom navigation data supplies the colors; without it, default resources
     * and fixed colors are used. Transparency is reapplied at the end in both cases.
     */
    private void updateCustomDressUpWithData(CustomNaviCacheData naviData) {
        if (QzoneCustomService.naviEqual(this.mCustomNaviCacheData, naviData)) {
            setHeaderTrans();
            return;
        }
        this.mCustomNaviCacheData = naviData;
        if (this.mSummaryInfoPanel != null) {
            this.mSummaryInfoPanel.update(this.mCustomNaviCacheData);
        }
        if (this.mMusicPlayerPanel != null) {
            this.mMusicPlayerPanel.update(this.mCustomNaviCacheData);
        }
        if (this.mLoverZonePanel != null) {
            this.mLoverZonePanel.update(this.mCustomNaviCacheData);
        }
        if (this.mYellowDiamondPanel != null) {
            this.mYellowDiamondPanel.update(this.mCustomNaviCacheData);
        }
        if (this.mCampusZonePanel != null) {
            this.mCampusZonePanel.update(this.mCustomNaviCacheData);
        }
        // The stored color fields are cast to int and used as ARGB colors; arrow icons are
        // generated from the description text color.
        if (QzoneCustomService.hasCustomNavi(this.mCustomNaviCacheData)) {
            ((ImageView) this.mHeaderView.findViewById(2131234738)).setImageBitmap(QzoneCustomService.getInstance().getForwardBitMap((int) this.mCustomNaviCacheData.profileDescTextColor));
            this.mHeaderView.findViewById(2131236637).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131236634).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarBgColor);
            ((TextView) this.mHeaderView.findViewById(2131236636)).setTextColor((int) this.mCustomNaviCacheData.btnTextColor);
            ((ImageView) this.mHeaderView.findViewById(2131236639)).setImageBitmap(QzoneCustomService.getInstance().getForwardBitMap((int) this.mCustomNaviCacheData.profileDescTextColor));
            this.mHeaderView.findViewById(2131236641).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131236642).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131236644).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarBgColor);
            ((TextView) this.mHeaderView.findViewById(2131236643)).setTextColor((int) this.mCustomNaviCacheData.btnTextColor);
            this.mHeaderView.findViewById(2131241039).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131236477).setBackgroundResource(0);
            this.mHeaderView.findViewById(2131236477).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarBgColor);
            this.mHeaderView.findViewById(2131236154).setBackgroundResource(2131172391);
            this.mHeaderView.findViewById(2131236159).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131236160).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            ((TextView) this.mHeaderView.findViewById(2131236161)).setTextColor((int) this.mCustomNaviCacheData.btnTextColor);
            ((TextView) this.mHeaderView.findViewById(2131236155)).setTextColor((int) this.mCustomNaviCacheData.btnTextColor);
            ((ImageView) this.mHeaderView.findViewById(2131236157)).setImageBitmap(QzoneCustomService.getInstance().getForwardBitMap((int) this.mCustomNaviCacheData.profileDescTextColor));
            this.mHeaderView.findViewById(2131236147).setBackgroundResource(2131172391);
            this.mHeaderView.findViewById(2131239707).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131236152).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131236149).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            ((TextView) this.mHeaderView.findViewById(2131236153)).setTextColor((int) this.mCustomNaviCacheData.btnTextColor);
            ((TextView) this.mHeaderView.findViewById(2131236148)).setTextColor((int) this.mCustomNaviCacheData.btnTextColor);
            ((ImageView) this.mHeaderView.findViewById(2131236150)).setImageBitmap(QzoneCustomService.getInstance().getForwardBitMap((int) this.mCustomNaviCacheData.profileDescTextColor));
            ((ImageView) this.mHeaderView.findViewById(2131233612)).setImageBitmap(QzoneCustomService.getInstance().getForwardBitMap((int) this.mCustomNaviCacheData.profileDescTextColor));
            this.mHeaderView.findViewById(2131233615).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarSeparatorColor);
            this.mHeaderView.findViewById(2131233614).setBackgroundColor((int) this.mCustomNaviCacheData.profileCrossBarBgColor);
            ((TextView) this.mHeaderView.findViewById(2131233613)).setTextColor((int) this.mCustomNaviCacheData.btnTextColor);
        } else {
            ((ImageView) this.mHeaderView.findViewById(2131234738)).setImageResource(2131170327);
            this.mHeaderView.findViewById(2131236637).setBackgroundColor(getResources().getColor(2131035192));
            this.mHeaderView.findViewById(2131236634).setBackgroundResource(2131171243);
            ((TextView) this.mHeaderView.findViewById(2131236636)).setTextColor(-16777216);
            ((ImageView) this.mHeaderView.findViewById(2131236639)).setImageResource(2131170327);
            this.mHeaderView.findViewById(2131236641).setBackgroundColor(getResources().getColor(2131035192));
            this.mHeaderView.findViewById(2131236642).setBackgroundColor(getResources().getColor(2131035192));
            this.mHeaderView.findViewById(2131236644).setBackgroundResource(2131171243);
            ((TextView) this.mHeaderView.findViewById(2131236643)).setTextColor(-16777216);
            this.mHeaderView.findViewById(2131241039).setBackgroundColor(getResources().getColor(2131035192));
            ((ImageView) this.mHeaderView.findViewById(2131233612)).setImageResource(2131170327);
            this.mHeaderView.findViewById(2131233615).setBackgroundColor(getResources().getColor(2131035192));
            this.mHeaderView.findViewById(2131233614).setBackgroundResource(2131171243);
            ((TextView) this.mHeaderView.findViewById(2131233613)).setTextColor(-16777216);
            this.mHeaderView.findViewById(2131236477).setBackgroundResource(2131171243);
            this.mHeaderView.findViewById(2131236154).setBackgroundResource(2131172391);
            this.mHeaderView.findViewById(2131236147).setBackgroundResource(2131172391);
        }
        setHeaderTrans();
    }

    /**
     * Forwards to the brief panel, if it has been created.
     */
    public void updateCoverAvater() {
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.updateCoverAvater();
        }
    }

    public void setVisibility(int visibility) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setVisibility(visibility);
        }
    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    /**
     * Stores the data so the follow button's click report can read it later. updateFollow runs
     * first so follow_visible and fans_visible are current for the visibility checks below; the
     * gift list is updated last.
     */
    public void onUpdateUserInfo(long uin, BusinessUserInfoData busiData) {
        this.mUserData = busiData;
        updateFollow(busiData);
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.update(busiData);
        }
        if (this.mSummaryInfoPanel != null) {
            this.mSummaryInfoPanel.update(busiData);
        }
        if (this.mFriendshipWidget != null) {
            this.mFriendshipWidget.update(busiData, uin);
        }
        if (this.mMusicPlayerPanel != null) {
            this.mMusicPlayerPanel.update(busiData, 2);
            if (this.mHeaderView != null) {
                View pMusicLoverView = this.mHeaderView.findViewById(2131236644);
                // A separator view is shown for a guest when the personalize entry is gone and
                // both the follow and fans panels are hidden.
                if (pMusicLoverView != null && pMusicLoverView.getVisibility() == View.GONE && !this.follow_visible && QZoneUserHomeEntryLogic.isGuest(this.mUin) && !this.fans_visible) {
                    this.mHeaderView.findViewById(2131241039).setVisibility(View.VISIBLE);
                }
            }
        }
        if (this.mLoverZonePanel != null) {
            this.mLoverZonePanel.update(busiData);
            View v = this.mLoverZonePanel.mLine;
            if (v != null) {
                // For a guest with the follow panel visible, the lover-zone line shows only when
                // the music panel has a positive height; in every other case it shows.
                if (this.follow_visible && QZoneUserHomeEntryLogic.isGuest(this.mUin)) {
                    if (this.mMusicPlayerPanel == null || this.mMusicPlayerPanel.getHeight() <= 0) {
                        v.setVisibility(View.GONE);
                    } else {
                        v.setVisibility(View.VISIBLE);
                    }
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
        if (this.mYellowDiamondPanel != null) {
            this.mYellowDiamondPanel.update(busiData);
            // Runs after the yellow diamond update because updatePersonalize reads that panel's
            // isVisible flag.
            updatePersonalize();
        }
        if (this.mCampusZonePanel != null) {
            this.mCampusZonePanel.update(busiData);
        }
        updateGift(busiData);
    }

    /**
     * Stops any rotation, restarts at index 0 and stores the new list; null data clears it.
     * Without a switcher yet, delayUpdate makes initGiftBar render the list later.
     */
    private void updateGift(BusinessUserInfoData busiData) {
        this.delayUpdate = false;
        this.mHandler.removeMessages(START_SWITCH);
        if (busiData != null) {
            this.currentGiftIndex = 0;
            this.birthdayList = busiData.birthdayList;
        } else {
            this.currentGiftIndex = 0;
            this.birthdayList = null;
        }
        if (this.giftViewSwitcher != null) {
            updateGift(this.birthdayList);
            this.delayUpdate = false;
            return;
        }
        this.delayUpdate = true;
    }

    /**
     * Shows the switcher for a non-empty list and hides it for null or empty. One entry is shown
     * once without rotation; two or more start START_SWITCH at once, which then repeats every 3000
     * ms.
     */
    private void updateGift(ArrayList<RedInfo> list) {
        if (this.giftViewSwitcher == null) {
            return;
        }
        this.giftViewSwitcher.setVisibility(View.VISIBLE);
        if (list == null || list.size() <= 0) {
            this.giftViewSwitcher.setVisibility(View.GONE);
            return;
        }
        if (list.size() == 1) {
            showNextGift();
        } else {
            this.mHandler.sendEmptyMessage(START_SWITCH);
        }
    }

    private void updatePersonalize() {
        // mLine is set only when the personalize entry is enabled; otherwise the line is left as
        // is.
        if (!QZoneUserHomeEntryLogic.isGuest(this.mUin) && this.mYellowDiamondPanel.isVisible && this.mLine != null) {
            RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) this.mLine.getLayoutParams();
            lineLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 2131236643);
            this.mLine.setLayoutParams(lineLayoutParams);
        }
    }

    /**
     * Fills the switcher's off-screen child with the current entry and flips to it, then advances
     * the index. A null entry is skipped but still uses up its turn. For example, with three
     * entries the index goes 0, 1, 2, then 3 wraps to 0 on the next call. An empty list stops the
     * rotation.
     */
    private void showNextGift() {
        if (this.giftViewSwitcher == null) {
            return;
        }
        if (this.birthdayList == null || this.birthdayList.size() <= 0) {
            this.mHandler.removeMessages(START_SWITCH);
            return;
        }
        if (this.currentGiftIndex >= this.birthdayList.size()) {
            this.currentGiftIndex = 0;
        }
        RedInfo redInfo = this.birthdayList.get(this.currentGiftIndex);
        if (redInfo != null) {
            ViewGroup root = (ViewGroup) this.giftViewSwitcher.getNextView();
            TextView summaryTextView = (TextView) root.findViewById(2131236265);
            // The summary text uses the decoration's description color when custom navigation is
            // active, otherwise a fixed color.
            if (QzoneCustomService.hasCustomNavi(this.mCustomNaviCacheData)) {
                summaryTextView.setTextColor((int) this.mCustomNaviCacheData.profileDescTextColor);
            } else {
                summaryTextView.setTextColor(-10066330);
            }
            AvatarImageView photoView = (AvatarImageView) root.findViewById(2131231359);
            summaryTextView.setText(redInfo.summary);
            photoView.loadAvatar(redInfo.uin);
            this.giftViewSwitcher.showNext();
        }
        this.currentGiftIndex++;
    }

    /**
     * Deferred setup: delayed cover display, a widget refresh from cache and, except on
     * famous-space headers, the gift bar. Because the gift bar is built this late, updateGift may
     * already have stored data and set delayUpdate.
     */
    public void delayShow() {
        if (this.mCoverContainer != null) {
            this.mCoverContainer.delayShow();
        }
        updateQzoneVipWidget(QZoneWidgetBaseController.WIDGET_TYPE_QZONEVIP);
        if (!isFamousSpaceActivity()) {
            initGiftBar();
        }
    }

    /**
     * Does nothing until the header is inflated; after that it forwards the text to the brief
     * panel.
     */
    public void updateTALKBACK(String updateInfo) {
        if (this.mHeaderView == null) {
            return;
        }
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.updateTALKBACK(updateInfo);
        }
    }

    /**
     * Reads the widget's cached info on a background handler thread. Only when both the data and
     * the decorator exist does it go back to the UI thread to update the widget and refresh the
     * avatar.
     */
    public void updateQzoneVipWidget(final int widgetType) {
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                final Object data = QzoneWidgetService.getInstance().getWidgetInfoFromCache(widgetType, false, HeaderPanel.this.mUin);
                if (data != null && HeaderPanel.this.mCoverWidgetDec != null) {
                    HeaderPanel.this.mActivity.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            HeaderPanel.this.mCoverWidgetDec.update(data);
                            HeaderPanel.this.updateCoverAvater();
                        }
                    });
                }
            }
        });
    }

    public void setCacheCover(long uin, CoverCacheData coverData) {
        if (this.mCoverContainer != null) {
            this.mCoverContainer.setCacheCover(uin, coverData);
        }
    }

    public void showSpecialCare(boolean isShow) {
        if (this.mBriefInfoPanel != null) {
            this.mBriefInfoPanel.showSpecialCare(isShow);
        }
    }

    /**
     * The ViewSwitcher calls this for each child it needs, and showNextGift fills whichever child
     * is currently hidden.
     */
    @Override // android.widget.ViewSwitcher.ViewFactory
    public View makeView() {
        return getLayoutInflater().inflate(2131429091, (ViewGroup) null);
    }

    /**
     * No-op; user info for this panel arrives through onUpdateUserInfo.
     */
    @Override // com.syteria.homepage.ui.component.UserInfoPanel
    public void update(BusinessUserInfoData busiUserInfo) {
    }

    /**
     * No-op; decoration data arrives through updateCustomDressUp.
     */
    @Override // com.syteria.homepage.ui.component.UserInfoPanel
    public void update(CustomNaviCacheData naviData) {
    }
}
