/*
 * Abstract base controller for an album entry page that hosts up to three tab activities in a
 * TabHost and shows an optional slide-up "more" panel from the title bar. On create it inflates
 * the page layout and reads tab titles and the first tab from the launch intent. It then builds
 * the title bar and the tabs, calls the subclass registration hook, and selects the first tab. Tab
 * changes from the host flow through setPage, which looks up the activity now current in the host
 * and hands its controller a back-reference to this shell. It also moves the indicator and may
 * refresh that tab using mAsyncRefreshCounter.
 */
package com.syteria.proxy.albumcomponent.controller.entrypage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.common.account.LoginData;
import com.syteria.proxy.albumcomponent.controller.AlbumBaseViewController;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.ui.widget.TitleBarAlbumInfoPanel;
import com.syteria.proxy.feedcomponent.FLog;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qzone.video.QzoneVideoBeaconReport;

/**
 * Subclasses supply the tab intents, the register and unregister hooks, and the panel item
 * actions. The class is also the click listener handed to the title bar in initTitleBar, and those
 * clicks arrive in onClick.
 */
public abstract class AlbumTabHostBaseViewController extends AlbumBaseViewController implements View.OnClickListener {
    private final String TAG = "AlbumTabHostBaseViewController";
    /**
     * Intent extra keys read by parseIntent; an absent or empty title falls back to a string
     * resource, and an absent selected tab falls back to the list tab.
     */
    public static final String KEY_LEFT_TAB_TITLE = "key_left_tab_title";
    public static final String KEY_RIGHT_TAB_TITLE = "key_rihgt_tab_title";
    public static final String KEY_THIRD_TAB_TITLE = "key_third_tab_title";
    public static final String KEY_SELECTED_TAB = "key_selected_tab";

    /**
     * Tab indices, which double as child positions in the TabWidget, so showIndicator relies on
     * the tabs having been added in this order: list, recent, video.
     */
    public static final int TAB_ALUBM_LIST = 0;
    public static final int TAB_ALUBM_RECENT = 1;
    public static final int TAB_ALUBM_VIDEO = 2;

    /**
     * Tags given to newTabSpec; setPage compares the tag passed to the change listener against
     * these to decide which tab activity to bind.
     */
    public static final String TAG_ALBUM_LIST = "tag_album_list";
    public static final String TAG_ALBUM_RECENT = "tag_album_recent";
    public static final String TAG_ALBUM_VIDEO = "tag_album_video";

    /**
     * Set from mFirstSelectedTab at create and changed afterwards only by setCurrentTab; switches
     * that reach only setPage leave it as it was.
     */
    protected int mCurrentTabIndex = TAB_ALUBM_LIST;
    /**
     * Stays 0 when the intent is null, because parseIntent then skips every read.
     */
    protected int mFirstSelectedTab;
    /**
     * Tab activities, re-read from the host each time setPage handles their tab; only the list one
     * is also captured at the end of initTabs.
     */
    private Activity albumListTabSpecActivity;
    private Activity albumRecentTabSpecActivity;
    private Activity albumVideoTabSpecActivity;

    private TabHost tabHostActivity;
    private String mLeftTabTitle;
    private String mRightTabTitle;
    private String mThirdTabTitle;

    private LinearLayout mContainer;
    ImageView moreBotton;
    RotateAnimation rotateAniClock;
    RotateAnimation rotateAniClockReverse;
    /**
     * Null until initMoreOperation inflates the panel stub; its visibility is the open or closed
     * state of the panel that onAddClick and the Back key check.
     */
    private RelativeLayout backgroundLayout;
    private Animation mhidebBarAnimation;
    private Animation mhideBgAnimation;
    /**
     * Passed to the current tab's controller through updateAsyncRefreshCounter and needAutoUpdate;
     * this class only reads it.
     */
    public long mAsyncRefreshCounter = 1;

    /**
     * Stays null unless initTitleBarAlbumCountPanel runs with a non-null root view, which is why
     * every use here is null-checked.
     */
    private TitleBarAlbumInfoPanel mTitleBarCountPanel;
    public AlbumTabHostBaseViewController(Activity shellActivity) {
        super(shellActivity);
    }

    @Override
    public void onShellActivityCreate(Activity shellActivity) {
        // The click trace is reported from the launch intent before the content view is set.
        AlbumEnvEntryPageSection.g().albumBaseActivityTraceClick2Activity(getIntent());
        FLog.d(TAG, "onShellActivityCreate");
        // The order below matters: parseIntent fills the titles that the title bar and tab views
        // read, and initTabs creates tabHostActivity before setCurrentTab uses it.
        shellActivity.setContentView(getRootView(shellActivity, R.layout.qzone_album_base_activity));
        parseIntent();
        initUI();
        addInterestedThing();
        mCurrentTabIndex = mFirstSelectedTab;
        tabHostActivity.setCurrentTab(mCurrentTabIndex);
        // The tab change listener calls setPage, not onTabSelected, so the left/right check state
        // of the title bar is applied here explicitly.
        onTabSelected(mCurrentTabIndex);
        // Reset on every create so the first tap on the more button inflates the panel.
        isMoreOprationInited = false;
        // Only the activity current in the host at this moment receives the counter.
        updateAsyncRefreshCounter(this.shellActivity);
        AlbumEnvEntryPageSection.g().baseActivityReportPerformanceOnCreateEnd(shellActivity, getIntent());
    }

    @Override
    public void onShellActivityDestroy(Activity shellActivity) {
        // Pairs with addInterestedThing, which runs once in onShellActivityCreate.
        deleteInterestedThing();
    }

    @Override
    public Pair<Boolean, Boolean> onShellActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // The pair is returned as (block key down, block key up). The default is (true, false); a
        // first Back press while the panel is open closes it and gives (false, true).
        boolean isBlockKeyUp = false;
        boolean isBlockKeyDown = true;
        // A repeat count of 0 means a held Back key closes the panel only once. The null check
        // covers a panel that was never inflated.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && needShowMoreOperation() && backgroundLayout != null
                && backgroundLayout.getVisibility() == View.VISIBLE) {
            hideMoreOperation();
            isBlockKeyUp = true;
            isBlockKeyDown = false;
        }
        return new Pair<>(isBlockKeyDown, isBlockKeyUp);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // With a null intent all titles stay null, the first tab stays 0 and subParseIntent is not
        // called.
        if (intent != null) {
            mLeftTabTitle = intent.getStringExtra(KEY_LEFT_TAB_TITLE);
            if (TextUtils.isEmpty(mLeftTabTitle)) {
                mLeftTabTitle = getString(R.string.uploadphoto_diy);
            }
            mRightTabTitle = intent.getStringExtra(KEY_RIGHT_TAB_TITLE);
            if (TextUtils.isEmpty(mRightTabTitle)) {
                mRightTabTitle = getString(R.string.uploadphoto_recent);
            }

            mThirdTabTitle = intent.getStringExtra(KEY_THIRD_TAB_TITLE);
            if (TextUtils.isEmpty(mThirdTabTitle)) {
                mThirdTabTitle = getString(R.string.video);
            }

            // There is no range check here: a value outside 0..2 is passed on to setCurrentTab and
            // is ignored by onTabSelected.
            mFirstSelectedTab = intent.getIntExtra(KEY_SELECTED_TAB, TAB_ALUBM_LIST);
            subParseIntent(intent);
        }
    }

    /**
     * Hook for subclasses to read their own extras; it runs only for a non-null intent and after
     * the title defaults have been applied.
     */
    protected void subParseIntent(Intent intent) {
    }

    private void initUI() {
        // The title bar is set up first, then the tabs, so subInitUI runs with tabHostActivity
        // already assigned.
        initTitleBar();
        initTabs();
        subInitUI();
    }

    protected void subInitUI() {

    }

    private void initTitleBar() {
        // Only the left and right titles go to the title bar, together with this class as its
        // click listener; the third title is used only by the tab view and the count panel.
        AlbumEnvEntryPageSection.g().baseActivityInitTitleBar(shellActivity, mLeftTabTitle, mRightTabTitle, this);
        // The more button is wired only when a subclass returns true from needShowMoreOperation.
        if (needShowMoreOperation()) {
            initRightView();
        }
    }

    /**
     * Public entry point for creating the count panel; a null root leaves any existing panel in
     * place.
     */
    public void initTitleBarAlbumCountPanel(View rootView) {
        if (rootView != null) {
            mTitleBarCountPanel = new TitleBarAlbumInfoPanel(rootView, this.shellActivity);
        }
    }



    @SuppressWarnings({"deprecation"})
    private void initTabs() {
        // Each tab is added only when its subclass intent is non-null. Building and adding the
        // spec is delegated to the environment section.
        tabHostActivity = (TabHost) findViewById(android.R.id.tabhost);
        AlbumEnvEntryPageSection.g().baseActivityInitTabHost(shellActivity, tabHostActivity);
        Intent leftTabIntent = getLeftTabIntent();
        if (leftTabIntent != null) {
            final TabHost.TabSpec albumListTabSpec = tabHostActivity
                    .newTabSpec(TAG_ALBUM_LIST).setIndicator(
                            getTabView(TAB_ALUBM_LIST));
            AlbumEnvEntryPageSection.g().baseActivityAddAlbumListTabSpec(shellActivity, albumListTabSpec, leftTabIntent);
        }

        Intent rightTabIntent = getRightTabIntent();
        if (rightTabIntent != null) {
            final TabHost.TabSpec albumRecentTabSpec = tabHostActivity
                    .newTabSpec(TAG_ALBUM_RECENT).setIndicator(
                            getTabView(TAB_ALUBM_RECENT));
            AlbumEnvEntryPageSection.g().baseActivityAddAlbumRecentTabSpec(shellActivity, albumRecentTabSpec, rightTabIntent);
        }

        Intent thirdTabIntent = getThirdTabIntent();
        if (thirdTabIntent != null) {
            final TabHost.TabSpec albumVideoTabSpec = tabHostActivity
                    .newTabSpec(TAG_ALBUM_VIDEO).setIndicator(
                            getTabView(TAB_ALUBM_VIDEO));
            AlbumEnvEntryPageSection.g().baseActivityAddAlbumVideoTabSpec(shellActivity, albumVideoTabSpec, thirdTabIntent);
        }
        // The listener is attached after all tabs are added, so setup does not pass through
        // setPage; the list tab is bound by hand just below instead.
        tabHostActivity.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                setPage(tabId);
            }
        });
        // The activity current in the host right after setup is treated as the list tab. Its
        // controller gets the shell back-reference, and the count panel title is set.
        albumListTabSpecActivity = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
        if (albumListTabSpecActivity != null) {
            showIndicator(TAB_ALUBM_LIST);
            setTabHostToTabSpec(shellActivity, albumListTabSpecActivity);
            if (mTitleBarCountPanel != null) {
                mTitleBarCountPanel.setTitle(TAG_ALBUM_LIST, mLeftTabTitle);
            }
        }
    }

    private View getTabView(int tabIndex) {
        // Inflated with a null parent; an index outside 0..2 leaves the title text as inflated
        // from the layout.
        View tabview = LayoutInflater.from(shellActivity).inflate(R.layout.tabwidget_layout, null);
        TextView tabTitileview = (TextView) tabview.findViewById(R.id.tabwidget_title);
        switch (tabIndex) {
            case TAB_ALUBM_LIST:
                tabTitileview.setText(mLeftTabTitle);
                break;
            case TAB_ALUBM_RECENT:
                tabTitileview.setText(mRightTabTitle);
                break;
            case TAB_ALUBM_VIDEO:
                tabTitileview.setText(mThirdTabTitle);
                break;
        }
        return tabview;
    }

    /**
     * 响应TabHost tab切换事件
     */
    private void setPage(String tag) {
        // Each branch reads the activity now current in the host and returns early if there is
        // none, which also skips the title and refresh steps. It then binds that activity's
        // controller to the shell and moves the indicator. An unknown tag falls through with an
        // empty title and still reaches both steps.
        String title = "";
        if (tag.equals(TAG_ALBUM_LIST)) {
            albumListTabSpecActivity = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
            if (albumListTabSpecActivity == null) {
                return;
            }
            setTabHostToTabSpec(shellActivity, albumListTabSpecActivity);
            showIndicator(TAB_ALUBM_LIST);

            // The list tab's controller must be an AlbumListTabSpecViewController or this cast
            // throws; changeTab is called only when switching to this tab.
            AlbumListTabSpecViewController albumListTabSpecViewController = (AlbumListTabSpecViewController) AlbumEnvEntryPageSection.
                    g().getShellActivityViewController(albumListTabSpecActivity);
            albumListTabSpecViewController.changeTab();
            title = mLeftTabTitle;
        } else if (tag.equals(TAG_ALBUM_RECENT)) {
            albumRecentTabSpecActivity = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
            if (albumRecentTabSpecActivity == null) {
                return;
            }
            showIndicator(TAB_ALUBM_RECENT);
            setTabHostToTabSpec(shellActivity, albumRecentTabSpecActivity);
            title = mRightTabTitle;
        } else if (tag.equals(TAG_ALBUM_VIDEO)) {
            albumVideoTabSpecActivity = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
            if (albumVideoTabSpecActivity == null) {
                return;
            }
            showIndicator(TAB_ALUBM_VIDEO);
            setTabHostToTabSpec(shellActivity, albumVideoTabSpecActivity);
            title = mThirdTabTitle;
        }
        if (mTitleBarCountPanel != null) {
            mTitleBarCountPanel.setTitle(tag, title);
        }
        // The newly shown tab decides, from mAsyncRefreshCounter, whether it needs a refresh; if
        // so, updataTabSpec updates it and passes the counter along.
        if (needAutoUpdateTabSpec(shellActivity)) {
            updataTabSpec(shellActivity);
        }
    }

    protected void updateTilteBarCount(int[] counts) {
        // The counts go straight to the panel; the call does nothing if the panel was never
        // created.
        if (mTitleBarCountPanel != null) {
            mTitleBarCountPanel.setAlbumCountInfo(counts);
        }

    }

    /**
     * 设置TabWidget中各个tab指示器的显示状态
     */
    private void showIndicator(int index) {
        // Shows the selected tab's indicator and hides the other two; this expects three tab views
        // at positions 0, 1 and 2.
        switch (index) {
            case TAB_ALUBM_LIST:
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_LIST).findViewById(R.id.tabwidget_indicator).setVisibility(View.VISIBLE);
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_RECENT).findViewById(R.id.tabwidget_indicator).setVisibility(View.GONE);
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_VIDEO).findViewById(R.id.tabwidget_indicator).setVisibility(View.GONE);
                break;
            case TAB_ALUBM_RECENT:
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_LIST).findViewById(R.id.tabwidget_indicator).setVisibility(View.GONE);
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_RECENT).findViewById(R.id.tabwidget_indicator).setVisibility(View.VISIBLE);
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_VIDEO).findViewById(R.id.tabwidget_indicator).setVisibility(View.GONE);
                break;
            case TAB_ALUBM_VIDEO:
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_LIST).findViewById(R.id.tabwidget_indicator).setVisibility(View.GONE);
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_RECENT).findViewById(R.id.tabwidget_indicator).setVisibility(View.GONE);
                this.tabHostActivity.getTabWidget().getChildTabViewAt(TAB_ALUBM_VIDEO).findViewById(R.id.tabwidget_indicator).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Cleared in onShellActivityCreate and set by onAddClick after the panel stub is inflated.
     */
    private boolean isMoreOprationInited = false;

    /**
     * 初始化标题栏右侧的更多按钮
     */
    private void initRightView() {
        // The whole right layout is the click target, so a tap anywhere in it, not only on the
        // image, toggles the panel.
        View rightButton = shellActivity.findViewById(R.id.TitleBtnRightLayout);
        rightButton.setVisibility(View.VISIBLE);
        moreBotton = (ImageView) shellActivity.findViewById(R.id.TitleBtnRightImage);
        moreBotton.setImageResource(R.drawable.qzone_topbar_icon_more_normal);
        // getDimension returns pixels as a float, and the cast truncates toward zero.
        moreBotton.setMaxHeight((int) getResources().getDimension(R.dimen.titlebar_right_icon_max_height));
        moreBotton.setVisibility(View.VISIBLE);
        moreBotton.setFocusable(true);
        // This description is swapped for the hide text in showMoreOperation and restored in
        // hideMoreOperation.
        moreBotton.setContentDescription(getResources().getString(R.string.album_more_function));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        AlbumEnvEntryPageSection.g().baseActivitySetLayerType(shellActivity, rightButton);
    }


    private void onAddClick() {
        // A ViewStub can be inflated only once, so this flag keeps initMoreOperation to a single
        // run per create.
        if (!isMoreOprationInited) {
            initMoreOperation();
            isMoreOprationInited = true;
        }
        // The panel opens or closes depending on whether backgroundLayout is currently VISIBLE.
        if (backgroundLayout != null) {
            if (backgroundLayout.getVisibility() != View.VISIBLE) {
                showMoreOperation();
            } else {
                hideMoreOperation();
            }
        }
    }

    /**
     * 当打开更多操作页面时，执行动画，改变标签的状态
     */
    private void showMoreOperation() {
        // The icon turns to -45 degrees, the panel is made visible, the item container slides in
        // from the bottom and the backdrop fades in.
        plusRote();
        backgroundLayout.setVisibility(View.VISIBLE);
        moreBotton.setContentDescription(getResources().getString(R.string.album_hide_more_function));
        mContainer.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.qzone_translate_in_from_bottom));
        View qzone_controlbar_background_layout = findViewById(R.id.qzone_controlbar_background_layout);
        qzone_controlbar_background_layout.startAnimation(AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.qzone_alpha_in));
        // The entry source from getBeaconEvent is mapped to one of three trace names. An empty
        // source leaves the trace empty, and it is still reported.
        String beaconEvent = getBeaconEvent();
        String trace = "";
        if (!TextUtils.isEmpty(beaconEvent)) {
            if (beaconEvent.equals("qzone_album_banner")) {
                trace = "qzone_album_banner_add";

            } else if (beaconEvent.equals("qzone_album_list")) {
                trace = "qzone_album_list_add";
            } else {
                trace = "qzone_album_other_add";
            }
        }
        QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), trace);
        AlbumEnvCommon.getInstance().report(4,
                "getApplist", 326, 1, 12);
    }


    private void initMoreOperation() {
        //加载更多按钮组件
        ViewStub viewStub = (ViewStub) findViewById(R.id.more_operation_layout_stub);
        // Inflating replaces the stub in the hierarchy, so the views below are looked up only
        // after this call.
        viewStub.inflate();
        mContainer = (LinearLayout) findViewById(R.id.qz_controlbar_vertical_container);
        backgroundLayout = (RelativeLayout) findViewById(R.id.album_rl_control_bar);
        // Both hide animations share mAnimationListener, so the panel becomes INVISIBLE when
        // either of them ends.
        mhidebBarAnimation = AnimationUtils.loadAnimation(shellActivity, R.anim.qzone_translate_out_from_top);
        mhidebBarAnimation.setAnimationListener(mAnimationListener);
        mhideBgAnimation = AnimationUtils.loadAnimation(shellActivity, R.anim.qzone_alpha_out);
        mhideBgAnimation.setAnimationListener(mAnimationListener);
        // 拦截容器上的点击，避免触发背景层
        mContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

            }
        });
        // Subclass hooks may rename and re-icon the three items; the default no-op versions keep
        // the inflated text and images.
        reSetFirstItemNameAndIcon((TextView) findViewById(R.id.photo_i_albumlist_item_txtview), (ImageView) findViewById(R.id.photo_i_albumlist_item_imgview));
        reSetSecondItemNameAndIcon((TextView) findViewById(R.id.photo_i_folders_item_txtview), (ImageView) findViewById(R.id.photo_i_folders_item_imgview));
        reSetThirdItemNameAndIcon((TextView) findViewById(R.id.photo_i_friends_item_txtview), (ImageView) findViewById(R.id.photo_i_friends_item_imgview));
        // Touching the backdrop closes an open panel, and returning true consumes every touch on
        // it so views underneath get none.
        findViewById(R.id.qzone_controlbar_background_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (backgroundLayout.getVisibility() == View.VISIBLE) {
                    hideMoreOperation();
                }
                return true;
            }
        });

        // Each item closes the panel first and then runs the subclass action for that item.
        findViewById(R.id.photo_select_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideMoreOperation();

                onFirstItemClick();
            }
        });

        findViewById(R.id.photo_select_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideMoreOperation();
                onSecondItemClick();
            }
        });

        findViewById(R.id.photo_select_item_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideMoreOperation();
                onThirdItemClick();
            }
        });
    }


    private void hideMoreOperation() {
        // Visibility is not changed here; the panel turns INVISIBLE in mAnimationListener once a
        // hide animation ends. This needs the panel to be inflated already, which the callers
        // ensure by checking backgroundLayout or by being listeners inside it.
        plusReverseRote();
        moreBotton.setContentDescription(getResources().getString(R.string.album_more_function));
        mContainer.startAnimation(mhidebBarAnimation);
        View qzone_controlbar_background_layout = findViewById(R.id.qzone_controlbar_background_layout);
        qzone_controlbar_background_layout.startAnimation(mhideBgAnimation);

        AlbumEnvCommon.getInstance().report(4,
                "getApplist", 326, 1, 13);
    }

    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(final Animation animation) {

        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs at the end of either hide animation; INVISIBLE keeps the panel's layout space.
            backgroundLayout.setVisibility(View.INVISIBLE);
        }
    };

    private void plusRote() {
        // Built on first use and reused: it rotates the icon about its own centre from 0 to -45
        // degrees over 400 ms. fillAfter keeps the final angle until the reverse rotation runs.
        if (rotateAniClock == null) {
            rotateAniClock = new RotateAnimation(0, -45,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAniClock.setFillAfter(true);
            rotateAniClock.setDuration(400);
        }
        moreBotton.startAnimation(rotateAniClock);
    }

    private void plusReverseRote() {
        // Mirror of plusRote, going from -45 back to 0 degrees over 400 ms, so the icon ends
        // upright.
        if (rotateAniClockReverse == null) {
            rotateAniClockReverse = new RotateAnimation(-45, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            rotateAniClockReverse.setFillAfter(true);
            rotateAniClockReverse.setDuration(400);
        }
        moreBotton.startAnimation(rotateAniClockReverse);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only two hard-coded view ids are handled, each selecting a tab and sending a report; any
        // other id is ignored.
        switch (v.getId()) {
            case 2131231928:
                setCurrentTab(TAB_ALUBM_LIST);
                AlbumEnvCommon.getInstance().report("326", "1", "22");
                break;
            case 2131231929:
                setCurrentTab(TAB_ALUBM_RECENT);
                AlbumEnvCommon.getInstance().report("326", "1", "23");
                break;
            default:
                break;
        }
    }

    protected void setCurrentTab(final int index) {
        if (this.tabHostActivity == null) {
            return;
        }
        // This compares against the host's real current tab rather than mCurrentTabIndex, and
        // re-selecting it only reapplies the check state.
        if (this.tabHostActivity.getCurrentTab() == index) {
            onTabSelected(index);
            return;
        }
        // The outgoing tab is told before the switch, because after setCurrentTab the host's
        // current activity is the new tab.
        Activity activity = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
        if (activity != null) {
            AlbumBaseTabSpecViewController albumBaseTabSpecViewController = (AlbumBaseTabSpecViewController) AlbumEnvEntryPageSection.
                    g().getShellActivityViewController(activity);
            albumBaseTabSpecViewController.onPreTabChanged();
        }
        mCurrentTabIndex = index;

        // TabHost calls the change listener synchronously, so setPage has already bound the new
        // tab when onTabSelected runs. For example, index 1 from tab 0 gives onPreTabChanged on
        // the list controller, then setPage with the recent tag, then onRightTabSelected.
        this.tabHostActivity.setCurrentTab(mCurrentTabIndex);
        onTabSelected(index);
    }

    protected void onTabSelected(int index) {
        // The outer switch only filters the index; values outside 0..2 do nothing.
        switch (index) {
            case TAB_ALUBM_LIST:
            case TAB_ALUBM_RECENT:
            case TAB_ALUBM_VIDEO:
                switch (index) {
                    case TAB_ALUBM_LIST:
                        onLeftTabSelected();
                        break;
                    case TAB_ALUBM_RECENT:
                        onRightTabSelected();
                        break;
                    case TAB_ALUBM_VIDEO:
                        onThirdTabSelected();
                        break;
                }
                break;
            default:
                break;
        }
    }

    protected void onLeftTabSelected() {
        // The title bar has just a left and a right check state; the video tab clears both.
        AlbumEnvEntryPageSection.g().baseActivitySetRightTabChecked(shellActivity, false);
        AlbumEnvEntryPageSection.g().baseActivitySetLeftTabChecked(shellActivity, true);
    }

    private void onRightTabSelected() {
        AlbumEnvEntryPageSection.g().baseActivitySetRightTabChecked(shellActivity, true);
        AlbumEnvEntryPageSection.g().baseActivitySetLeftTabChecked(shellActivity, false);

    }

    private void onThirdTabSelected() {
        AlbumEnvEntryPageSection.g().baseActivitySetRightTabChecked(shellActivity, false);
        AlbumEnvEntryPageSection.g().baseActivitySetLeftTabChecked(shellActivity, false);

    }

    private void setTabHostToTabSpec(Activity shellActivity, Activity shellActivityInTab) {
        // The cast requires the tab's controller to be an AlbumBaseTabSpecViewController. It is
        // given this shell activity through its mTabHostActivity field.
        AlbumBaseTabSpecViewController albumBaseTabSpecViewController = (AlbumBaseTabSpecViewController) AlbumEnvEntryPageSection.
                g().getShellActivityViewController(shellActivityInTab);
        albumBaseTabSpecViewController.mTabHostActivity = shellActivity;
    }

    protected void updataTabSpec(Activity shellActivity) {
        // Acts on whichever tab activity is current in the host: update runs first, then the
        // counter is handed over. Nothing happens when no activity is current.
        Activity shellActivityInTab = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
        if (shellActivityInTab != null) {
            AlbumBaseTabSpecViewController albumBaseTabSpecViewController = (AlbumBaseTabSpecViewController) AlbumEnvEntryPageSection.
                    g().getShellActivityViewController(shellActivityInTab);
            albumBaseTabSpecViewController.update();
            albumBaseTabSpecViewController.updateAsyncRefreshCounter(mAsyncRefreshCounter);
        }
    }

    private boolean needAutoUpdateTabSpec(Activity shellActivity) {
        // Returns false when no activity is current in the host; otherwise the tab's controller
        // judges mAsyncRefreshCounter.
        Activity shellActivityInTab = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
        if (shellActivityInTab != null) {
            AlbumBaseTabSpecViewController albumBaseTabSpecViewController = (AlbumBaseTabSpecViewController) AlbumEnvEntryPageSection.
                    g().getShellActivityViewController(shellActivityInTab);
            return albumBaseTabSpecViewController.needAutoUpdate(mAsyncRefreshCounter);
        }
        return false;
    }

    private void updateAsyncRefreshCounter(Activity shellActivity) {
        // Only the tab current at call time receives the counter; other tabs get it through
        // updataTabSpec when setPage shows them.
        Activity shellActivityInTab = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
        if (shellActivityInTab != null) {
            AlbumBaseTabSpecViewController albumBaseTabSpecViewController = (AlbumBaseTabSpecViewController) AlbumEnvEntryPageSection.
                    g().getShellActivityViewController(shellActivityInTab);
            albumBaseTabSpecViewController.updateAsyncRefreshCounter(mAsyncRefreshCounter);
        }
    }

    /**
     * A null intent from any of these three leaves that tab out of the host.
     */
    protected abstract Intent getRightTabIntent();

    protected abstract Intent getLeftTabIntent();

    protected abstract Intent getThirdTabIntent();

    /**
     * Called once in onShellActivityCreate, after the tabs are built and before the first tab is
     * selected.
     */
    protected abstract void addInterestedThing();

    protected abstract void deleteInterestedThing();

    /**
     * Run from the panel items after the panel has started hiding.
     */
    protected abstract void onFirstItemClick();
    protected abstract void onSecondItemClick();
    protected abstract void onThirdItemClick();
    protected abstract void onFourthItemClick();

    public String getBeaconEvent() {
        Intent intent = getIntent();
        String value;
        if (intent != null) {
            // The refer extra is mapped to three event names: getActiveFeeds gives the banner
            // name, one other known value gives the list name, and any other non-empty value gives
            // the other name. A null intent or an empty refer yields an empty string.
            value = intent.getStringExtra("refer");
            if (!TextUtils.isEmpty(value)) {
                if (value.equals("getActiveFeeds")) {
                    value = "qzone_album_banner";

                } else if (value.equals("mqqSetting")) {
                    value = "qzone_album_list";
                } else {
                    value = "qzone_album_other";
                }
            } else {
                value = "";
            }
        } else {
            value = "";
        }
        return value;
    }

    protected boolean needShowMoreOperation() {
        // While this is false, the more button is never shown and the Back key handling never
        // applies.
        return false;
    }

    /**
     * Default no-op hooks called from initMoreOperation, letting subclasses change an item's text
     * and icon.
     */
    protected void reSetFirstItemNameAndIcon(TextView txt, ImageView icon) {

    }

    protected void reSetSecondItemNameAndIcon(TextView txt, ImageView icon) {

    }

    protected void reSetThirdItemNameAndIcon(TextView txt, ImageView icon) {

    }

    protected void reSetFourthItemNameAndIcon(TextView txt, ImageView icon) {

    }
}
