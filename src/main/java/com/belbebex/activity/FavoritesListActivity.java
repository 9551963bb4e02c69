/*
 * Runs the favorites list screen. The swipe list has three parts: a search bar header, an
 * empty-state header, and a footer built on first use for load-more. The favorite service fills
 * the list one page at a time. buildSearchParams creates each request and startSearch sends it.
 * onSearchResult keeps a reply only if its category and group ids still match the display
 * controller. Select mode and edit mode share the title bar, the edit bottom bar and the adapter's
 * selection, and batch delete, move-to-group and forward all start from that selection. Audio
 * player callbacks, activity results and a main-thread handler for delayed refresh, toast and
 * spring-back steps make up the rest of the screen.
 */
package com.belbebex.activity;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.FavoriteService;
import com.belbebex.data.DataCenter;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.edit.QfavEditActivity;
import com.belbebex.group.activity.QfavGroupActivity;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.util.ActionSheetUtil;
import com.belbebex.util.AudioPlayHelper;
import com.belbebex.util.Util;
import com.belbebex.widget.QfavEditBottomBar;
import com.belbebex.widget.QfavSwipListView;
import com.tencent.mobileqq.activity.DirectForwardActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.forward.ForwardBaseOption;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.SwipListView;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.app.Activity;

/**
 * The activity itself implements the draft, search, audio-player and swipe-row listener
 * interfaces, so the service, the player and the list call back into this instance. onResume also
 * stores the instance as the base class's current activity.
 */
public class FavoritesListActivity extends AbsFavoriteActivity implements View.OnClickListener, FavoriteService.LastDraftDataCallback, FavoriteService.SearchCallback, AudioMsgPlayer.Listener, SwipListView.SwipListListener {

    /** Request codes for startActivityForResult calls */
    public static int REQUEST_FINISH = 1001;
    /**
     * onActivityResult handles each code. REQUEST_MOVE_TO_GROUP goes to handleMoveToGroupResult,
     * REQUEST_FINISH closes this screen, and REQUEST_SPLASH opens the chat through the splash
     * activity with the forward result's extras. These fields are static but not final, so their
     * values are shared by every instance.
     */
    public static int REQUEST_SPLASH = 1002;
    public static int REQUEST_MOVE_TO_GROUP = 1003;
    public static int REQUEST_GROUP_CHANGE = 1004;
    public static int REQUEST_AIO_FORWARD = 1005;

    /**
     * Main list. Its headers must be added here in onCreate, before onSearchResult binds the
     * adapter. On older Android versions addHeaderView must run before setAdapter.
     */
    QfavSwipListView listView = null;
    /**
     * Only the MSG_SCROLL_BACK handler uses this list, so it must be assigned before that message
     * arrives.
     */
    QfavSwipListView secondaryListView = null;

    RelativeLayout rootLayout = null;
    FavoritesListAdapter adapter = null;

    TextView loadMoreText = null;

    TextView emptyHintText = null;

    /**
     * The footer holds the load-more text, its clickable image and the empty hint. getFooterView
     * inflates it on first call and getLoadMoreView wires its click targets.
     */
    View footerClickView = null;
    View footerView = null;

    /**
     * Sits inside emptyHeaderView. The list's global-layout callback sets its minimum height to
     * the list's measured height so the empty state fills the visible list.
     */
    View mEmptyView = null;
    View emptyHeaderView = null;

    TextView emptyTitleText = null;
    TextView emptySubText = null;

    View topHeaderView = null;
    View searchBarView = null;

    TextView batchEditButton = null;

    private QfavEditBottomBar editBottomBar = null;
    private ViewGroup editBarContainer;
    private TextView audioToggleText;

    /**
     * This cache is only trusted once playStateLoaded is true. Until then isAudioPlaying reads the
     * app-wide flag on each call.
     */
    public boolean audioPlaying = true;
    public boolean playStateLoaded = false;
    public boolean editMode = false;
    public static boolean sRefreshPending;
    private TextView subtitleView;
    /**
     * Set true in onCreate. The delayed task posted in onResume reads it and clears it, so the
     * first page is requested only once per activity instance.
     */
    private boolean needInitialLoad;
    /**
     * Message codes handled by mHandler. They are posted from refreshListState, from onResume's
     * initial load and from scheduleSearchDelayed.
     */
    private static final int MSG_REFRESH_COMPLETE = 1;
    private static final int MSG_NETWORK_CHECK = 2;
    private static final int MSG_SEARCH = 3;
    private static final int MSG_NETWORK_ERROR = 4;
    private static final int MSG_SCROLL_BACK = 5;
    /**
     * The first matching search result binds the adapter to the list and clears this flag. Later
     * results go through adapter.handleSearchResult.
     */
    public boolean mFirstRefresh = true;

    public FavoriteListDisplayController displayController = null;

    boolean scrollingBack = false;

    /**
     * Runs on the thread that created the activity, the main thread, so each case may touch views
     * directly. Delayed posts here let a refresh animation finish before the header springs back.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_COMPLETE:
                    // stop pull refresh
                    listView.setRefreshState(false);
                    listView.springBackOverScrollHeaderView();
                    stopCenterAnim();
                    break;

                case MSG_NETWORK_CHECK:
                    // Posted 200 ms after the initial search. The header springs back and the
                    // toast appears only when no network is connected; when online it does
                    // nothing.
                    if (!Util.isNetworkConnected(qfavAppInterface)) {
                        listView.springBackOverScrollHeaderView();
                        QfavUtil.showToast(FavoritesListActivity.this, 2131626718, 2 );
                    }
                    break;
                case MSG_SEARCH:
                    // arg1 comes from scheduleSearchDelayed's showTips flag: 1 selects toast type
                    // 3, anything else selects type 2. The keyword passed as msg.obj is the text
                    // shown.
                    QfavUtil.showTextToast(FavoritesListActivity.this, (String)msg.obj, msg.arg1 == 1 ? 3 : 2 );
                    break;

                case MSG_NETWORK_ERROR:
                    QfavUtil.showToast(FavoritesListActivity.this, 2131626702, 0 );
                    break;
                // scrollingBack is cleared before the spring-back, so code that checks it sees the
                // scroll as over even while the header is still animating.
                case MSG_SCROLL_BACK:
                    scrollingBack = false;
                    secondaryListView.springBackOverScrollHeaderView();
                    stopCenterAnim();
                    break;
            }
        }
    };

    // intent params
    boolean selectMode = false;
    SessionInfo sessionInfo = null;

    //custom views
    NewFavoriteLogic newFavoriteLogic = null;
    FavoriteSearchLogic searchLogic = null;
    public FavoriteGroupLogic groupLogic = null;


    /**
     * current search category
     * @see FavoritesListActivity#getSearchCategory()
     */
    int searchCategory = 0;

    /**
     * Serves both as a search category number and as the item type value that onBatchForwardResult
     * matches for location favorites.
     */
    public static final int CATEGORY_LOCATION = 7;

    // dialogs
    QQCustomDialogWtihInput inputDialog = null;
    /**
     * Both the batch-delete and the batch-forward dialogs use this one field. The isShowing check
     * before each rebuild stops two confirmations from opening at once.
     */
    private QQCustomDialog confirmDialog = null;

    // extra layout
    RelativeLayout extraLayout = null;
    /**
     * The drawable drawn to the right of the title as the group arrow. updateTitle,
     * startCenterAnim and stopCenterAnim leave it out in select mode, and updateTitle and
     * setEditMode remove it in edit mode.
     */
    protected int groupDrawableRes = 2131169193;
    // set while a batch forward request is pending
    protected boolean pendingForward = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qfavAppInterface.getFavoriteService();
        {
            // statistics
            ReportUtils.report(null, "dc01108", "KeyApp", "Favorite", "0X8006B4F");
        }

        // Comes from the intent and defaults to false. When true the screen starts in edit mode
        // with select-style buttons; see enterSelectMode at the end of onCreate.
        selectMode = getIntent().getBooleanExtra("bEnterToSelect", false);
        sessionInfo = getIntent().getParcelableExtra("paSessionInfo");

        // The controller holds the current group taken from the intent extras. It must exist
        // before buildSearchParams, switchGroup or isSameSearchParams run, because each of them
        // reads its group ids.
        displayController = new FavoriteListDisplayController(qfavAppInterface, getIntent().getExtras());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // main view
        super.setContentViewNoTitle(2131428611);

        // root view: init content view states
        rootLayout = (RelativeLayout)findViewById(2131233648);

        this.subtitleView = (TextView) findViewById(2131235189);

        listView = (QfavSwipListView)findViewById(2131233649);
        listView.setSwipListListener(this);

        listView.setContentBackground(2131165587);
        listView.bindCallBack(new QfavSwipListView.CallBack() {

            // When scrolling stops, this clicks load-more itself, but only when no pull refresh is
            // running, the footer is visible, the last adapter position is on screen and the
            // footer's bottom is within the list height.
            @Override
            public void onScrollStateChanged(int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (FavoritesListActivity.this.listView.isRefreshing()) {
                        return;
                    }
                    if (FavoritesListActivity.this.getFooterView() == null || FavoritesListActivity.this.getFooterView().getVisibility() != View.VISIBLE) {
                        return;
                    }

                    int lastVisibleItem = FavoritesListActivity.this.listView.getLastVisiblePosition();
                    int totalItems = FavoritesListActivity.this.listView.getCount();
                    int footerBottom = FavoritesListActivity.this.getFooterView().getBottom();
                    // Example: with 25 rows, lastVisibleItem 24 and a footer bottom of 1800 px in
                    // a 1900 px list, the check passes and the next page loads. If the footer
                    // bottom were 1950 px, the method would return without loading.
                    if ((lastVisibleItem != totalItems - 1) || footerBottom > FavoritesListActivity.this.listView.getHeight()) {
                        return;
                    }
                    FavoritesListActivity.this.getLoadMoreView().performClick();
                }
            }

            @Override
            public void onRefreshTriggered() {
                FavoritesListActivity.this.listView.getOverScrollHeader().setLastRefreshTime(0L);

                if (adapter.containsCurrentGroup()) return;

                FavoritesListActivity.this.refreshListState(false, false, false);
            }

            @Override
            public void onGlobalLayout() {
                mEmptyView.setMinimumHeight(listView.getMeasuredHeight());
            }
        });

        displayController.hasCustomGroup();

        //Title views
        if (!selectMode) {
            centerView.setText(2131626729);
            subtitleView.setText(2131631248);
            groupLogic = new FavoriteGroupLogic(this, centerView);

        } else {
            centerView.setText(2131626726);
        }

        // Sets up the shared title bar. The text button stays hidden until edit mode shows it, and
        // the icon button is hidden in select mode.
        setRightButton(2131631258, this);
        rightViewText.setVisibility(View.GONE);
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setTextColor(Color.parseColor("#888888"));
        subtitleView.setTextSize(12);
        centerView.setTextSize(16);
        centerView.setTextColor(Color.parseColor("#000000"));
        rightViewImg.setContentDescription(getString(2131628230));

        rightViewImg.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        rightViewImg.setImageResource(2131167090);

        //New note entry
        newFavoriteLogic = new NewFavoriteLogic(this, rightViewImg, qfavAppInterface.getCurrentAccountUin());

        // top header
        topHeaderView = inflater.inflate(2131428633, listView, false); //R.layout.favorites_head_item
        listView.addHeaderView(topHeaderView);

        // search bar
        searchBarView = topHeaderView.findViewById(2131237641);

        //custom group view
        if (displayController.hasCustomGroup()) {
            TextView tv = (TextView) topHeaderView.findViewById(2131240730);
            String groupname = displayController.getCurrentGroup().mName;
            if (groupname.length() > 8) {
                groupname = groupname.substring(0,8) + "...";
            }
            tv.setText(String.format(getString(2131631313), groupname));
        }

        //Batch edit button
        batchEditButton = (TextView)searchBarView.findViewById(2131237610);
        batchEditButton.setOnClickListener(this);

        if (selectMode) {
            batchEditButton.setVisibility(View.GONE);
        }

        // Search logic builds on the header's search bar view. getAdapterFor later reaches its
        // dialog's adapter.
        searchLogic = new FavoriteSearchLogic(this, searchBarView);

        // Empty view
        emptyHeaderView = inflater.inflate(2131428622, listView, false);
        listView.addHeaderView(emptyHeaderView);
        mEmptyView = emptyHeaderView.findViewById(2131233386);
        emptyTitleText = (TextView)emptyHeaderView.findViewById(2131233403);
        emptySubText = (TextView)emptyHeaderView.findViewById(2131233404);

        // favorites adapter
        adapter = new FavoritesListAdapter(this);

        // The adapter is still empty here, so updateEmptyState leaves the batch-edit button
        // disabled and shows the empty view until data loads.
        updateEmptyState(true, false);

        needInitialLoad = true;

        getIntent().getLongExtra("begin", -1);

        // A second ACTION_DOWN within 500 ms of the last one scrolls the list to the top.
        // Returning false lets the touch go on to child views. Example: taps at t=1000 and t=1300
        // jump to the top; a third tap at t=1900 only records the new time.
        this.contentRoot.setOnTouchListener(new View.OnTouchListener() {
            long lastTouchTime = 0L;

            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                if (paramMotionEvent.getAction() != MotionEvent.ACTION_DOWN)  {
                    return false;
                }
                long now = System.currentTimeMillis();
                if (now - this.lastTouchTime < 500L) {
                    if (listView != null) {
                        listView.setSelection(0);
                    }
                } else {
                    this.lastTouchTime = now;
                }
                return false;
            }
        });

        // Select mode starts straight in edit mode, so the bottom bar is created and rows can be
        // picked at once.
        if (selectMode)  {
            enterSelectMode( );
        }

    }

    /**
     * Keeps the left back view visible and hides both right buttons before setEditMode.
     * setEditMode in select mode does not change these three views, so this state holds.
     */
    private void enterSelectMode() {
        leftView.setVisibility(View.VISIBLE);
        rightViewImg.setVisibility(View.GONE);
        rightViewText.setVisibility(View.GONE);
        setEditMode( true);
        super.overridePendingTransition(com.tencent.mobileqq.R.anim.anim_7f01001f, com.tencent.mobileqq.R.anim.anim_7f010021);
    }

    /**
     * Builds the initial search request for the given category.
     *
     * @param category the search category
     * @return initialized request bundle
     */
    public Bundle buildSearchParams(int category) {
        final long LONG_ZERO = 0l;
        final int INT_ZERO = 0;

        Bundle params = new Bundle();
        params.putInt("search_params_iterator_status", INT_ZERO);
        params.putLong("search_params_iterator_timestamp", LONG_ZERO); //level and timestamp is a group for page data loading
        params.putBoolean("search_params_iterator_querylocaldb", true);
        params.putBoolean("search_params_local_end", false);
        params.putInt("search_params_category", category);
        params.putInt("search_params_req_cnt", 20);
        params.putString("search_params_key", "");
        params.putLong("search_params_custom_group_local_id", displayController.getLocalGroupId()); //group id
        params.putLong("search_params_custom_group_id", displayController.getCustomGroupId()); //group id
        params.putBoolean("is_set_top_first", true);
        params.putLong("top_seq", Long.MAX_VALUE);
        return params;
    }

    public int getSearchCategory() {
        return searchCategory;
    }

    /**
     * The favorite service answers through onLastDraftLoaded. onResume only asks for it on the
     * main list, not inside a custom group.
     */
    private void registerDraftCallback() {
        qfavAppInterface.getFavoriteService().queryLastDraft(this);
    }

    /** A favourite was added while the list shows: the list goes back to its newest item. */
    public void onAddFavoriteResult(boolean success, boolean fromForward, boolean fromShare, boolean fromChat,
            int selectedCount, boolean showPrompt) {
        // Scrolling to position 0 brings the newest item into view. Only the success flag is read;
        // the other arguments are ignored.
        if (success && this.listView != null) {
            this.listView.setSelection(0);
        }
    }

    /**
     * Swipe-row menu events from the list are passed on to the adapter, which owns the row state.
     */
    public void onRightIconMenuShow(View row) {
        adapter.onRightIconMenuShow(row);
    }

    public void onRightIconMenuHide(View row) {
        adapter.onRightIconMenuHide(row);
    }

    @Override
    public void onLastDraftLoaded(Bundle extras) {
        if (extras == null)
            return;

        if (extras.getBoolean("bAdd")) {
            /* new note entry */
            Intent intent = new Intent(this, QfavEditActivity.class);
            intent.putExtra("bAdd", true);
            this.startActivity(intent);
        } else {
            long id = extras.getLong("lId", -1);
            if (id > -1) {
                /* new note entry */
                Intent intent = new Intent(this, QfavEditActivity.class);
                intent.putExtra("lId", id);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onStart() {
        // Registers the audio player with the service and gives the music player this list and
        // adapter. onStop undoes both, so they run only while the screen is visible.
        super.onStart();
        qfavAppInterface.getFavoriteService().addListener(AudioMsgPlayer.getInstance(qfavAppInterface));
        qfavAppInterface.getMusicPlayer().setListView(this.listView, this.adapter);
    }

    @Override
    public void finish() {
        // A caller may pass a PendingIntent to be fired when this screen closes. It is sent before
        // super.finish(). If it was cancelled, the error is only logged and finishing goes ahead.
        PendingIntent intent = (PendingIntent) getIntent().getParcelableExtra("activity_finish_run_pendingIntent");
        if (intent != null && (intent instanceof PendingIntent)) {
            try {
                if (QLog.isColorLevel())
                    QLog.d("belbebex", 2, "-->finish--send callback using PendingIntent");
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                if (QLog.isDevelopLevel())
                    QLog.d("belbebex", 4, e.getMessage());
            }
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131241259: //faovorite_list_footer_text
            case 2131241235: //faovorite_list_footer_image
                // The tag holds the bundle that onSearchResult stored when a page ended. The next
                // page must come from the server, so it asks for 20 items and resets the response
                // count. The footer shows the loading spinner only if the search started.
                Bundle bundle = (Bundle)getLoadMoreView().getTag();
                if (bundle != null) {
                    bundle.putBoolean("search_params_iterator_querylocaldb", false);
                    bundle.putInt("search_params_req_cnt", 20);
                    bundle.putInt("search_params_rsp_cnt", 0);
                    updateFooter(true, startSearch(bundle));
                    // Clearing the tag means a second click before the next page arrives finds
                    // null and does nothing.
                    getLoadMoreView().setTag(null);
                }
                break;

            case 2131231059: //faovorite_list_bottombar_second_text
                // Flips the stored audio output flag and has the player apply the new route. The
                // UI update comes back through onSpeakerChanged or onPlayModeChanged.
                qfavAppInterface.setAudioPlayFlag(!isAudioPlaying());
                AudioMsgPlayer.getInstance(qfavAppInterface).refreshOutputRoute();
                break;

            case 2131237610: //qfav_search_enter_button
                setEditMode(true);
                QfavReport.report(qfavAppInterface, "User_BatchEditBtnClick", 0, 0, 0);
                break;

            case 2131235177:  //headerText
                // common title back click, handles both normal and edit mode
                if (selectMode) {
                    finish();
                } else  {
                    setEditMode(false);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over only in select or edit mode: select mode finishes and edit mode ends.
        // Returning true stops the default back handling. Otherwise the base class handles the
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                ((this.selectMode) || (this.editMode))) {

            if (selectMode) {
                finish();
            } else {
                setEditMode(false);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns early when the requested group id is already shown, so picking the same group does
     * not restart a search. The controller is updated before buildSearchParams so the new request
     * carries the new group's ids.
     */
    public void switchGroup(long customGroupId, FavoriteGroupData group) {
        if (displayController.getCustomGroupId() == customGroupId) {
            return;
        }
        centerView.setText(2131626729);
        subtitleView.setText(group.mName);
        displayController.setCurrentGroup(customGroupId, group);
        Bundle bundle = buildSearchParams(getSearchCategory());
        bundle.putBoolean("search_params_restart", true);
        startSearch(bundle);
    }

    public void startMoveToGroupPicker(Intent intent) {
        startActivityForResult(intent, REQUEST_MOVE_TO_GROUP);
    }

    /**
     * The bar is built once on first use and pinned to the bottom of the root layout (MATCH_PARENT
     * width, wrap height, rule 12 is ALIGN_PARENT_BOTTOM). It is registered as an observer of the
     * adapter's selection, so its buttons follow the selected count.
     */
    public QfavEditBottomBar getEditBottomBar() {
        if (this.editBottomBar == null) {
            editBottomBar = new QfavEditBottomBar(this);
            editBottomBar.setId(2131231816);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(12);
            rootLayout.addView(editBottomBar, layoutParams);
            editBottomBar.setPadding(0, 0, 0, 0);

            this.editBottomBar.setCallBack(new QfavEditBottomBar.OnButtonClickedCallback() {
                @Override
                public void onPrimaryAction() {
                    showBatchForwardDialog();
                }

                @Override
                public void onSecondaryAction() {

                    // Only the report event name depends on whether a custom group is shown.
                    // Either way the group picker opens with "mov_to_group" set, and its result
                    // comes back through REQUEST_MOVE_TO_GROUP.
                    if (displayController.hasCustomGroup()) {
                        QfavReport.report(qfavAppInterface,  "User_MoveToGroupBtnClick_InGroup", 0, 0, 0) ;
                        Util.logAlways("belbebexReport",  "User_MoveToGroupBtnClick_InGroup") ;
                    }
                    else {
                        QfavReport.report(FavoritesListActivity.this.qfavAppInterface, "User_MoveToGroupBtnClick_MainList" , 0, 0, 0);
                        Util.logAlways("belbebexReport",  "User_MoveToGroupBtnClick_MainList") ;
                    }

                    Intent intent = new Intent(FavoritesListActivity.this, QfavGroupActivity.class);
                    intent.putExtra("mov_to_group", true);

                    startMoveToGroupPicker(intent);
                }

                @Override
                public void onDeleteAction() {
                    showBatchDeleteDialog();
                }

                @Override
                public void onPrimaryAltAction() {

                }

                @Override
                public void onPrimaryThirdAction() {

                }

                @Override
                public void onDeleteThirdAction() {

                }
            });

            // Mode 4 is the starting mode. setEditMode switches it to 5, 1 or 0 later.
            editBottomBar.setMode(4);
            adapter.getSelectedObservable().addObserver(editBottomBar);
        }

        return editBottomBar;
    }

    /**
     * "fav_id" defaults to -2 as a marker. Any other value moves that one favorite, while -2 moves
     * the adapter's current selection. An empty selection returns without calling the service. The
     * entrance field records 1 for a single move and 2 for a batch move.
     */
    private void handleMoveToGroupResult(Intent data) {
        long localGroupId = data.getLongExtra("custom_group_local_id", -1);
        long customGroupId = data.getLongExtra("custom_group_id", 0);
        long id = data.getLongExtra("fav_id", -2);

        ArrayList<Long> localIdList;
        if (id != -2) {
            localIdList = new ArrayList();
            localIdList.add(id);
        } else {
            localIdList = adapter.getSelectedList();
            if (localIdList == null || localIdList.isEmpty()) {
                return;
            }

            // statistics
            if (displayController.hasCustomGroup()) {
                QfavReport.report(qfavAppInterface, "User_MoveToGroupConfirmBtnClick_InGroup", 0, 0, localIdList.size());
                Util.logAlways("belbebexReport", "User_MoveToGroupConfirmBtnClick_InGroup");
            } else {
                QfavReport.report(qfavAppInterface, "User_MoveToGroupConfirmBtnClick_MainList", 0, 0, localIdList.size());
                Util.logAlways("belbebexReport", "User_MoveToGroupConfirmBtnClick_MainList");
            }
        }

        Bundle bundle = new Bundle();
        bundle.putLong("custom_group_local_id", localGroupId);
        bundle.putSerializable("custom_group_collection_localid_list", localIdList);
        bundle.putLong("custom_group_id", customGroupId);
        bundle.putInt("mov_to_group_entrance", id == -2 ? 2 : 1);

        // A false return means the service did not accept the move, and a toast is shown.
        // Otherwise a progress dialog waits for the service's result.
        if (!qfavAppInterface.getFavoriteService().moveFavoritesToGroup(bundle))  {
            QfavUtil.showToast(FavoritesListActivity.this, 2131631292, 2);
        } else {
            showProgressDialog(2131631290);
        }
    }

    /**
     * The format gets the selected count and a fixed 20. Example: 3 selected fills the title
     * string with (3, 20). The title's drawables are removed so no arrow shows while counting.
     */
    public void updateSelectedCount(int count) {
        String title = String.format(getString(2131631315), new Object[] { Integer.valueOf(count), Integer.valueOf(20) });
        centerView.setText(title);
        centerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Does nothing while a confirmation is already showing, so repeated taps cannot stack dialogs.
     */
    private void showBatchDeleteDialog() {
        if ((confirmDialog != null) && (confirmDialog.isShowing())) {
            return;
        }

        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is copied before clearSelection, so the ids survive the clear.
                // Rows leave the adapter before the service delete is sent, then the empty state
                // is refreshed and edit mode ends.
                ArrayList localIdList = new ArrayList(adapter.getSelectedList());
                adapter.clearSelection();
                adapter.removeByIds(localIdList);

                Bundle bundle = new Bundle();
                bundle.putSerializable("favorite_id_list", localIdList);
                qfavAppInterface.getFavoriteService().deleteFavoritesFromBundle(bundle);
                onBatchDeleteDone(true);

                QfavReport.report(qfavAppInterface, "User_BatchDelBtnClick", 0, 0, localIdList.size());
                setEditMode(false);
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        Resources res = getResources();
        confirmDialog = DialogUtil.createCustomDialog(this, 230, res.getString(2131631251), res.getString(2131631250), res.getString(2131631258), res.getString(2131626055), deleteListener, cancelListener);


        TextView msgTextView = confirmDialog.getMessageTextView();
        ViewGroup.LayoutParams layoutParams = msgTextView.getLayoutParams();
        // Width -1 is MATCH_PARENT, so the centered gravity centers the text across the whole
        // dialog and not just within the text's own width.
        layoutParams.width = -1;
        msgTextView.setLayoutParams(layoutParams);
        msgTextView.setGravity(Gravity.CENTER);
        // Dialogs are not shown on a finishing activity, since a window cannot be attached at that
        // point.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * The adapter classifies the selected ids. Type 2 shows a notice dialog that only dismisses,
     * type 1 asks for confirmation before forwarding, and any other value forwards at once. The
     * report at the end fires in all three cases.
     */
    private void showBatchForwardDialog() {

        // check selection
        final ArrayList<Long> localIdList = new ArrayList<Long>(adapter.getSelectedList());
        int ret = adapter.getSelectionType(localIdList);

        if (ret == 2) {
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            };

            Resources res = getResources();
            confirmDialog = DialogUtil.createCustomDialog(this,
                    230, null, res.getString(2131631255),
                    res.getString(2131631258), res.getString(2131628434), cancelListener, null);

            TextView msgTextView = confirmDialog.getMessageTextView();
            ViewGroup.LayoutParams layoutParams = msgTextView.getLayoutParams();
            layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            msgTextView.setLayoutParams(layoutParams);
            msgTextView.setGravity(Gravity.CENTER);

            if (!isFinishing()) {
                confirmDialog.show();
            }

        } else if (ret == 1) {
            if ((confirmDialog != null) && (confirmDialog.isShowing())) {
                return;
            }

            DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle paramBundle = new Bundle() ;
                    paramBundle.putLong("custom_group_id",
                            displayController.getCustomGroupId());
                    paramBundle.putSerializable("favorite_id_list", localIdList);

                    // Set before the request so the reply is accepted by onBatchForwardResult. If
                    // the service refuses, the flag stays set until the next reply or onDestroy.
                    pendingForward = true;
                    if (qfavAppInterface.getFavoriteService().batchForwardFavorite(paramBundle)) {
                        showProgressDialog(2131626713);
                    } else {
                        QfavUtil.showToast(FavoritesListActivity.this, 2131627078, 2 );
                    }
                }
            };

            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };

            Resources res = getResources();
            confirmDialog = DialogUtil.createCustomDialog(this,
                    230, null, res.getString(2131631254),
                    res.getString(2131631258), res.getString(2131628434),
                    deleteListener, cancelListener
            );

            TextView msgTextView = confirmDialog.getMessageTextView();
            msgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            if (!isFinishing()) {
                confirmDialog.show();
            }
        } else  {
            Bundle paramBundle = new Bundle() ;
            paramBundle.putSerializable("favorite_id_list", localIdList);
            paramBundle.putLong("custom_group_id", displayController.getCustomGroupId());

            pendingForward = true;
            if (qfavAppInterface.getFavoriteService().batchForwardFavorite(paramBundle)) {
                showProgressDialog(2131626713);
            } else {
                QfavUtil.showToast(FavoritesListActivity.this, 2131627078, 2 );
            }
        }

        // statistics
        QfavReport.report(qfavAppInterface, "User_BatchForwardBtnClick", 0, 0, localIdList.size());
    }

    @SuppressWarnings("unchecked")
    public void onBatchForwardResult(Message msg) {
        // The flag is cleared on the first reply, so duplicate replies are dropped.
        if (!pendingForward) return;
        pendingForward = false;

        Bundle bundle = msg.getData();

        long customGroupId = bundle.getLong("custom_group_id", -1);
        // A reply for a group that is no longer shown is ignored, and the progress dialog for it
        // is not cancelled here.
        if (customGroupId != displayController.getCustomGroupId()) {
            return; //session unmatched
        }

        if (progressDialog != null) {
            progressDialog.cancel();
        }

        //fetch fav list error
        if (msg.arg1 != 0) {
            return;
        }

        ArrayList<FavoriteData> favoriteList = (ArrayList<FavoriteData>)bundle.getSerializable("favorite_list");
        HashMap<Long, Integer> resultMap = (HashMap<Long, Integer>)bundle.getSerializable("forward_result_map");

        if (favoriteList == null || favoriteList.size() == 0 )
            return;

        String picFilepath = "";
        boolean bSinglePicSelected = false;
        boolean typeFound = false;
        ArrayList<Bundle> bundleList = new ArrayList<Bundle>();

        for (final FavoriteData item : favoriteList) {
            // A non-zero code in the result map means this item failed to forward. It is logged
            // and skipped.
            int ret = resultMap.get(item.getId());
            if (ret != 0) {
                Util.logAlways("belbebex", "onBatchForward failed, id = " + item.getId());
                continue;
            }
            // Set for any item that forwarded without error, even if its type branch below skips
            // it or no branch matches. So the "nothing to forward" toast only appears when every
            // item failed.
            typeFound = true;
            if (item.mType == 8) {
                // A rich-media item with no title, no brief and exactly one picture is sent as a
                // plain picture (qfavType 2). Every other rich-media item is sent as a web card
                // (qfavType 8).
                VelneliaCommonMessage.CollectionSummary collectionSummary = item.getCollectionSummary();
                VelneliaCommonMessage.RichMediaSummary summary = null;

                //sanity check
                if ((collectionSummary != null) &&
                        (collectionSummary.rich_media_summary.has()) &&
                        (TextUtils.isEmpty((summary = (VelneliaCommonMessage.RichMediaSummary) collectionSummary.rich_media_summary.get()).title.get())) &&
                        (TextUtils.isEmpty(summary.brief.get())) &&
                        (summary.pic_list.has()) &&	(summary.pic_list.size()==1))
                {
                    VelneliaCommonMessage.PicInfo picInfo = (VelneliaCommonMessage.PicInfo) summary.pic_list.get(0);
                    String filePath = qfavAppInterface.getFavoriteService().resolvePicPath(item, picInfo , 0, true,  false,false);
                    String picUrl = picInfo.uri.get()  + "140";
                    // The assignment sits inside the condition, so bSinglePicSelected is true only
                    // when the whole reply holds exactly one favorite. Only then does the intent
                    // carry that picture's file path.
                    if (bSinglePicSelected = (favoriteList.size() == 1)){
                        picFilepath = filePath;
                    }

                    Bundle b = new Bundle();
                    b.putInt("qfavType", 2);
                    b.putString("forward_thumb", filePath);
                    b.putString("forward_filepath", filePath);
                    b.putInt("size", picInfo.size.get());
                    b.putString("forward_photo_md5", picInfo.md5.get().toString());
                    bundleList.add(b);

                } else {
                    //web type
                    List<String> sharedInfo = Util.getSummaryTexts(item, this);
                    String picUrl = getString(2131626710);
                    String summaryString = "";

                    if (sharedInfo.size() > 0)
                        summaryString = sharedInfo.get(0);
                    if (sharedInfo.size() > 1)
                        picUrl = sharedInfo.get(1); //maybe no pic available

                    String detailUrl = item.mShare_url;

                    Bundle b = new Bundle();
                    b.putInt("qfavType", 8);
                    //sanity check summary length
                    final int MAX_SUMMARY_LEN = 50;
                    // Descriptions are cut to 50 characters. Example: a 73-character summary keeps
                    // characters 0 to 49, and a 20-character one is unchanged.
                    int subIndex = Math.min(summaryString.length(), MAX_SUMMARY_LEN);
                    summaryString = summaryString.substring(0, subIndex);
                    b.putString("desc", summaryString);
                    b.putString("image_url_remote", picUrl);
                    b.putString("title", "");
                    b.putString("detail_url", detailUrl);
                    bundleList.add(b);
                }
            } else if (item.mType == 1) {
                // Text items without text content are skipped, and no bundle is added for them.
                if (item.getCollectionContent() == null || !item.getCollectionContent().text_content.has())
                    continue;

                VelneliaCommonMessage.TextContent content = (VelneliaCommonMessage.TextContent) item.getCollectionContent().text_content.get();
                String text = item.getCollectionContent().text_content.data.get();

                Bundle b = new Bundle();
                b.putInt("qfavType", 1);
                b.putString("text", text);
                bundleList.add(b);

            } else if (item.mType == 2) {
                // Gallery items send only their first picture, and empty galleries are skipped.
                // The thumbnail is the picture's URI with "140" appended, and the file path comes
                // from the service.
                if ((item.getCollectionSummary() == null) || !item.getCollectionSummary().gallery_summary.has())
                    continue;

                VelneliaCommonMessage.GallerySummary summary = (VelneliaCommonMessage.GallerySummary)item.getCollectionSummary().gallery_summary.get();
                List picList = summary.pic_list.get();
                if (picList.size() == 0)
                    continue;

                VelneliaCommonMessage.PicInfo pic = (VelneliaCommonMessage.PicInfo) picList.get(0);
                String filePath = qfavAppInterface.getFavoriteService().resolvePicPath(item, pic , 0, true,  false,false);
                if (bSinglePicSelected = (favoriteList.size() == 1)){
                    picFilepath = filePath;
                }

                Bundle b = new Bundle();
                b.putInt("qfavType", 2);
                b.putString("forward_thumb", pic.uri.get() + "140");
                b.putString("forward_filepath", filePath);
                bundleList.add(b);

            }

            // location
            else if (item.mType == CATEGORY_LOCATION) {
                VelneliaCommonMessage.CollectionSummary collectionSummary = item.getCollectionSummary();
                if ((collectionSummary != null) && (collectionSummary.location_summary.has())) {
                    VelneliaCommonMessage.LocationSummary locationSummary = (VelneliaCommonMessage.LocationSummary)collectionSummary.location_summary.get();
                    String lat = String.valueOf(locationSummary.latitude.get());

                    String lot = String.valueOf(locationSummary.longitude.get());

                    String title = locationSummary.name.get();

                    String shareUrl = locationSummary.address.get();

                    Bundle b = new Bundle();
                    b.putInt("qfavType", CATEGORY_LOCATION);
                    b.putString("lat", lat);
                    b.putString("lon", lot);
                    b.putString("title", title);
                    b.putString("address", shareUrl);
                    bundleList.add(b);
                }
            } else if (item.mType == 6) {
                VelneliaCommonMessage.CollectionSummary collectionSummary = item.getCollectionSummary();
                if ((collectionSummary != null) && (collectionSummary.link_summary.has()))
                {
                    VelneliaCommonMessage.LinkSummary linksummary = (VelneliaCommonMessage.LinkSummary)collectionSummary.link_summary.get();
                    String summaryString = linksummary.brief.get().toString();

                    String picUrl = "";

                    // Only the first picture of a link is used. "140" is appended only when its
                    // URI ends with "/"; other URIs are kept as they are.
                    if (linksummary.pic_list.size() > 0) {
                        picUrl = ((VelneliaCommonMessage.PicInfo)linksummary.pic_list.get(0)).uri.get().toString();
                    }
                    if (picUrl.endsWith("/")) {
                        picUrl = picUrl + "140";
                    }
                    String appName = linksummary.title.get().toString();

                    String shareUrl = linksummary.uri.get().toString();

                    Bundle b = new Bundle();
                    b.putInt("qfavType", 6);

                    // The description is cut to 30 characters and the title to 20. Example: a
                    // 45-character brief keeps 30 characters, and a 12-character app name is
                    // unchanged.
                    int subIndex = Math.min(summaryString.length(), 30);
                    summaryString = summaryString.substring(0, subIndex);

                    b.putString("desc", summaryString);
                    b.putString("image_url_remote", picUrl);
                    subIndex = Math.min(appName.length(), 20);
                    appName = appName.substring(0, subIndex);
                    b.putString("title", appName);
                    b.putString("detail_url", shareUrl);
                    // A link with type 2 also carries req_type 2 and its resource URI as
                    // "audio_url".
                    if ((linksummary.type.has()) && (linksummary.type.get() == 2)) {
                        b.putInt("req_type", 2);

                        b.putString("audio_url", linksummary.resource_uri.get().toString());
                    }
                    bundleList.add(b);
                }
            } else if (item.mType == 5) {
                // The video bundle comes from the short-video holder. Only the forward type and
                // qfavType are added here.
                Bundle b = ShortVideoItemViewHolder.buildVideoBundle( qfavAppInterface, item);

                b.putInt("forward_type", 21);
                b.putInt("qfavType", 5);

                bundleList.add(b);
            }
        }

        // Reached when no item forwarded without error. A toast is shown and the forward screen is
        // not opened.
        if (!typeFound) {
            QfavUtil.showToast(FavoritesListActivity.this, 2131626712, 2 );
            return;
        }

        Intent intent = new Intent();
        int requestCode = REQUEST_FINISH;

        // In select mode the forward targets the chat session the adapter's item factory belongs
        // to and skips the confirmation step. The result code REQUEST_FINISH closes this screen
        // afterwards. Otherwise the user picks a target, and REQUEST_SPLASH later opens that chat.
        if (selectMode) {
            requestCode = REQUEST_FINISH;
            intent.putExtra("bDisableAnimEnter", true);
            intent.putExtra("toUin", adapter.itemViewFactory.getSessionUin());
            intent.putExtra("uinType", adapter.itemViewFactory.getSessionType());
            intent.putExtra("troopUin", adapter.itemViewFactory.getTroopUin());
            intent.putExtra("needStartChatActivity", false);
            intent.putExtra("forwardFromAIO", true);
        } else {
            requestCode = REQUEST_SPLASH;
            intent.putExtra("needStartChatActivity", true);
            intent.putExtra("forwardFromAIO", false);
        }

        intent.putExtra("nickName", adapter.itemViewFactory.getSessionExtra());
        intent.putExtra("forward_type", 22);
        intent.putExtra("bSinglePicSelected", bSinglePicSelected);
        if (bSinglePicSelected)
            intent.putExtra("forward_filepath", picFilepath);
        intent.putParcelableArrayListExtra("bundleList", bundleList);


        if (selectMode) {
            intent.putExtra("belbebex_extra_skip_confirm", true);
            ForwardBaseOption.startDirectForwardForResult(this, intent, DirectForwardActivity.class, requestCode);
        }
        else {
            ForwardBaseOption.startForwardForResult(this, intent, requestCode);
        }

    }


    /**
     * Row dragging is turned off while editing, and the selection is always cleared, both when
     * entering and when leaving. The empty state is worked out again from the adapter and from
     * whether the footer is showing.
     */
    public void setEditMode(boolean bEdit) {
        listView.setDragEnable(!bEdit);

        this.editMode = bEdit;

        displayController.setForceRefresh(bEdit);
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        updateTitle();
        boolean bEmpty = adapter.isEmpty();
        boolean bMoreText = getFooterView().getVisibility() == 0;
        updateEmptyState(bEmpty, bMoreText);
        if (editMode) {
            this.subtitleView.setVisibility(View.GONE);

            this.centerView.setTextSize(20);
            if (!(isSelectMode())) {
                this.rightViewText.setVisibility(View.VISIBLE);
                this.rightViewImg.setVisibility(View.GONE);
                this.leftView.setVisibility(View.GONE);
            }

            // In edit mode the list is placed above the bottom bar (RelativeLayout rule 2 is
            // ABOVE), so the last rows are not hidden under it. The bar then uses mode 5 in select
            // mode and mode 1 otherwise.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)listView.getLayoutParams();
            layoutParams.addRule(2, getEditBottomBar().getId());
            listView.setLayoutParams(layoutParams);
            this.getEditBottomBar().setMode(this.selectMode ? 5 : 1);
        }

        else {
            this.subtitleView.setVisibility(View.VISIBLE);

            this.centerView.setTextSize(16);
            this.centerView.setText(2131626729);
            searchBarView.setVisibility( View.VISIBLE);

            this.rightViewText.setVisibility(View.GONE);
            this.rightViewImg.setVisibility(View.VISIBLE);
            this.leftView.setVisibility(View.VISIBLE);
            // When leaving edit mode, the ABOVE rule's anchor is set to -1 and the bar is set to
            // mode 0. getEditBottomBar builds the bar first if it does not exist yet.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)listView.getLayoutParams();
            layoutParams.addRule(2, -1);
            listView.setLayoutParams(layoutParams);
            this.getEditBottomBar().setMode(0);
        }
    }

    /**
     * A custom group other than the all-favorites group shows its own name. Otherwise the title
     * depends on select mode. The arrow drawable is removed in edit mode and added only outside
     * select mode.
     */
    private void updateTitle() {
        if ((this.displayController.hasCustomGroup()) &&
                (this.displayController.getCurrentGroup().mCustomGroupId != FavoriteGroupData.ALL_GROUP_ID))
        {
            String groupName = this.displayController.getCurrentGroup().mName;
            this.centerView.setText(groupName);
        } else if (!(this.selectMode)) {
            // reset title
            this.centerView.setText(2131626729);
        } else {
            // reset title
            this.centerView.setText(2131626726);
        }

        if (this.editMode)
        { // remove group arrow
            this.centerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (!(this.selectMode))
        {
            this.centerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.groupDrawableRes, 0);
        }
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Restarts the search of the current category.
     *
     * @param refresh whether the preceding refresh succeeded
     * @return whether the search was started
     */

    public boolean refreshSearchList(boolean refresh) {

        Bundle bundle = buildSearchParams(getSearchCategory());
        bundle.putBoolean("search_params_restart", true);
        bundle.putBoolean("search_params_refresh_suc", refresh);

        return startSearch(bundle);
    }

    /**
     * Sends the first-page request for the current category without the restart flag.
     */
    public boolean reloadList() {

        Bundle bundle = buildSearchParams(getSearchCategory());
        return startSearch(bundle);
    }

    /**
     * The bundle is registered with the DataCenter singleton, and this activity is stored as the
     * search callback under the returned id, before the service gets the request. The return value
     * is whatever searchFavorites returns.
     */
    public boolean startSearch(Bundle bundle) {
        long id = DataCenter.getInstance().addBundle(bundle);
        DataCenter.getInstance().putSearchCallback( id, this );

        return qfavAppInterface.getFavoriteService().searchFavorites(bundle, this);
    }

    /**
     * Results that don't match the current category and group are dropped. The first matching
     * result binds the adapter. On the main list that first result also ends the method, after it
     * sets the pull-refresh state and starts the title spinner when adapter.containsCurrentGroup()
     * is true.
     */
    @Override
    public void onSearchResult(List<FavoriteData> result, Bundle extra) {
        /* check what we expected */
        if (!isSameSearchParams(extra))
            return;

        updateEmptyHint();

        if (mFirstRefresh) {
            mFirstRefresh = false;

            /* bind adapter to listview
             * including before search has operations in the list */
            boolean bEmpty = (result == null || result.isEmpty());
            try {
                adapter.setFavoriteList(result);
                listView.setAdapter(adapter);
            } catch (Exception e) {
            } catch (Error e) {
            }

            boolean bFooterShowing = getFooterView().getVisibility() == 0;
            updateEmptyState(bEmpty, bFooterShowing);

            if (!displayController.hasCustomGroup()) {
                boolean hasItems = adapter.containsCurrentGroup();
                listView.setRefreshState(hasItems);
                if (hasItems) {
                    startCenterAnim();
                }
                return;
            }
        }

        // For every later result, and for the first one inside a custom group, the adapter merges
        // the page using the extras.
        adapter.handleSearchResult(result, extra);

        // When a page ends, the reply bundle is saved on the load-more view for the next click.
        // The local database is queried again only if local data is not exhausted.
        if (extra.getBoolean("search_params_end"))
        {
            extra.putBoolean("search_params_iterator_querylocaldb", !extra.getBoolean("search_params_local_end"));
            getLoadMoreView().setTag(extra);
        }
    }

    /**
     * Missing keys default to category 0 and group ids -1. So a reply without group ids matches
     * only when the controller also reports -1.
     */
    private boolean isSameSearchParams(Bundle bundle) {
        int category = bundle.getInt("search_params_category", 0);
        long localGroupId = bundle.getLong("search_params_custom_group_local_id", -1);
        long customGroupId = bundle.getLong("search_params_custom_group_id", -1);
        return
                (category == searchCategory) &&
                        (localGroupId == displayController.getLocalGroupId()) &&
                        (customGroupId == displayController.getCustomGroupId());
    }

    /**
     * Without window focus the animation is only marked pending in the base class. Once created it
     * is not restarted. The spinner goes on the left of the title, and the group arrow on the
     * right outside select mode; the title is left alone in edit mode.
     */
    @Override
    public void startCenterAnim() {
        if (!(this.windowFocused)) {
            this.pendingCenterAnim = true;
            return;
        }
        if (this.centerAnim == null) {
            this.centerAnim = ((Animatable)getResources().getDrawable(2131166110));

            Drawable arrowDrawable = getResources().getDrawable(this.groupDrawableRes);
            if (selectMode) {
                arrowDrawable = null;
            }
            if (!editMode) {
                this.centerView.setCompoundDrawablePadding(10);
                this.centerView.setCompoundDrawablesWithIntrinsicBounds((Drawable)this.centerAnim, null, arrowDrawable, null);
            }

            this.centerAnim.start();
        }
    }

    /**
     * Clears any pending start, then stops the spinner and puts the title's arrow back. The arrow
     * is left out in select mode, and in edit mode the title drawables are not touched.
     */
    @Override
    public void stopCenterAnim() {
        this.pendingCenterAnim = false;
        if (this.centerAnim != null) {
            this.centerAnim.stop();
            this.centerAnim = null;

            Drawable localDrawable = getResources().getDrawable(this.groupDrawableRes);
            if (this.selectMode) {
                localDrawable = null;
            }

            if (!(editMode)) {
                centerView.setCompoundDrawablePadding(10);
                this.centerView.setCompoundDrawablesWithIntrinsicBounds(null, null, localDrawable, null);
            }
        }
    }

    /**
     * The adapter is terminated before the base class tears down. currentActivity is cleared only
     * if it still points at this instance, so a newer list screen keeps its entry.
     */
    @Override
    public void onDestroy() {
        adapter.terminate();

        super.onDestroy();
        if (currentActivity == this)
            currentActivity = null;

        pendingForward = false;
    }

    @Override
    public void onPause() {
        // Playback stops whenever the screen is paused.
        super.onPause();
        AudioMsgPlayer.getInstance(qfavAppInterface).stop();
        if (QLog.isDevelopLevel()) {
            QLog.d("belbebex", 4, "FavoriteListActivity|onPause");
        }
    }

    @Override
    public void onResume() {
        // currentActivity is set before super.onResume, so code running in the base resume already
        // sees this instance.
        super.currentActivity = this;
        boolean needInit = needInitialLoad;
        super.onResume();
        if (QLog.isDevelopLevel()) {
            QLog.d("belbebex", 4, "FavoriteListActivity|onResume");
        }
        // Runs 200 ms after resume and only while needInitialLoad is set. The first page for
        // category 0 is requested and a network check is scheduled 200 ms later. The draft query
        // runs only on the main list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needInitialLoad) {
                    needInitialLoad = false;

                    Bundle searchParams = buildSearchParams(0);
                    startSearch(searchParams);
                    mHandler.sendEmptyMessageDelayed(MSG_NETWORK_CHECK, 200);

                    if (!displayController.hasCustomGroup()) {
                        registerDraftCallback();
                    }

                    // A background thread compares the message helper's URL with a fixed URL. If
                    // they differ, it posts MSG_NETWORK_ERROR to the handler, which shows the
                    // error toast on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            final String velneliaUrl = "http://collector.velnelia.com/collector.fcg";
                            if (!(velneliaUrl.equals(VelneliaMessageHelper.getUrl())))
                                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                        }
                    }.start();
                }
            }
        }
                , 200);
        // The adapter's forwarding state is reset on every resume, not only on the first one.
        if (adapter != null)
            adapter.resetForwarding();
    }

    @Override
    public void onStop() {
        // Undoes the registration made in onStart and detaches the list from the music player.
        super.onStop();
        if (QLog.isDevelopLevel()) {
            QLog.d("belbebex", 4, "FavoriteListActivity|onStop");
        }
        qfavAppInterface.getFavoriteService().removeListener(AudioMsgPlayer.getInstance(qfavAppInterface));
        qfavAppInterface.getMusicPlayer().setListView(null, null);
    }

    /**
     * Inflated and added as the list footer once, then hidden right away. updateFooter later shows
     * it, or removes it and adds it back.
     */
    private View getFooterView() {
        if (this.footerView == null) {
            this.footerView = LayoutInflater.from(getActivity()).inflate(2131428632, listView, false);
            this.footerView.setBackgroundResource(2131165587);
            listView.addFooterView(this.footerView);
            getFooterView().setVisibility(View.GONE);
        }
        return this.footerView;
    }

    /**
     * The text and the image beside it both go to onClick, so tapping either loads the next page.
     */
    private TextView getLoadMoreView() {
        if (this.loadMoreText == null) {
            this.loadMoreText = ((TextView)getFooterView().findViewById(2131241259));
            this.loadMoreText.setText(2131631277);
            this.loadMoreText.setOnClickListener(this);
            this.footerClickView = getFooterView().findViewById(2131241235);
            this.footerClickView.setOnClickListener(this);
        }
        return this.loadMoreText;
    }

    private TextView getEmptyHintView() {

        if (this.emptyHintText == null)  {
            emptyHintText = (TextView)getFooterView().findViewById(2131236295);
        }
        return emptyHintText;
    }

    /**
     * Shows or hides the empty state and footer only when data changed or the empty layout is
     * requested. During a pull refresh it shows the result (0 when scrolling to top, else 1) and
     * schedules the refresh to end after 800 ms, replacing any earlier pending end. The adapter
     * always asks for a sync at the end.
     */
    public void refreshListState(boolean scrollToTop, boolean updated, boolean showEmptyLayout) {
        updateEmptyHint();
        if ((updated) || (showEmptyLayout)) {
            updateEmptyState(adapter.getCount() == 0, showEmptyLayout);
            updateFooter(showEmptyLayout, false);
        }
        if (this.listView.isRefreshing()) {
            this.listView.getOverScrollHeader().showRefreshResult(scrollToTop ? 0 : 1);

            mHandler.removeMessages(MSG_REFRESH_COMPLETE);
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 800);
        }
        if ((adapter.hasMoreData()) || (updated)) {
            adapter.notifyDataSetChanged();
        }

        adapter.requestSync();
    }

    /**
     * Inside a custom group only the title changes. On the main list the subtitle text is also
     * made visible.
     */
    private void updateEmptyHint() {
        if (this.displayController.hasCustomGroup()) {
            this.emptyTitleText.setText(2131631267);
        } else {
            this.emptySubText.setVisibility(View.VISIBLE);
            this.emptyTitleText.setText(2131626727);
        }
    }

    /**
     * The footer is added back if it was removed before being shown. The empty hint inside it
     * shows only when the adapter has no rows. While the network is preparing, a fresh spinner
     * drawable replaces the load-more text; otherwise the text is restored.
     */
    private void updateFooter(boolean showFooter, boolean isPreparingNetwork) {
        if (getFooterView() != null) {
            if (showFooter) {
                if (this.listView.getFooterViewsCount() == 0) {
                    this.listView.addFooterView(getFooterView());
                }
                getFooterView().setVisibility(View.VISIBLE);
            } else {
                getFooterView().setVisibility(View.GONE);
                this.listView.removeFooterView(getFooterView());
            }

            if (adapter.getCount() != 0)
            {
                getEmptyHintView().setVisibility(View.GONE);
            }
            else
            {
                getEmptyHintView().setVisibility(View.VISIBLE);
            }
        }
        if (getLoadMoreView() != null) {
            Animatable loader = (Animatable)getResources().getDrawable(2131166102);
            if (loader != null) {
                TextView v = getLoadMoreView();
                if (v != null) {
                    if (isPreparingNetwork) {
                        v.setText("");
                        v.setCompoundDrawablesWithIntrinsicBounds((Drawable)loader, null, null, null);
                        loader.start();
                    } else {
                        v.setText(2131631277);
                        v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        loader.stop();
                    }
                }
            }
        }
    }

    /**
     * The batch-edit button is disabled first and only enabled in normal mode when the adapter has
     * rows. Edit mode hides the search bar, and select mode shows it without the button. The empty
     * view shows only when the list is empty and no pull-up footer is showing.
     */
    private void updateEmptyState(boolean isEmpty, boolean showPullup) {
        boolean needUpdateItems;
        if (adapter.getCount() != 0) {
            needUpdateItems = true;
        } else {
            needUpdateItems = false;
        }

        if (this.searchBarView != null) {
            this.batchEditButton.setEnabled(false);

            if (selectMode) {
                searchBarView.setVisibility(View.VISIBLE);
                batchEditButton.setVisibility(View.GONE);
            } else {
                if (!(editMode)) {
                    this.searchBarView.setVisibility(View.VISIBLE);
                    // search entry
                    if (needUpdateItems) {
                        this.batchEditButton.setEnabled(true);
                    }

                } else {
                    this.searchBarView.setVisibility(View.GONE);
                }
            }
        }
        if (mEmptyView != null)
            if ((isEmpty) && (!(showPullup)))
                this.mEmptyView.setVisibility(View.VISIBLE);
            else
                this.mEmptyView.setVisibility(View.GONE);
    }

    /**
     * The footer spinner shows unless the change was a set-top. Example: refreshAfterChange(false,
     * true) shows the footer with a spinner, while refreshAfterChange(true, false) hides the
     * footer and shows no spinner.
     */
    public void refreshAfterChange(boolean isSettop, boolean showPullup) {
        updateEmptyState(!(showPullup) && adapter.getCount() == 0, showPullup);
        adapter.notifyDataSetChanged();
        updateFooter(showPullup, !isSettop);
    }

    /**
     * The footer's visibility stands in for the pull-up state. The empty state is only worked out
     * again when the delete came from edit mode.
     */
    public void onBatchDeleteDone(boolean byEdit) {
        boolean showPullup = getFooterView().getVisibility() == View.VISIBLE;
        if (byEdit)
            updateEmptyState(!(showPullup) && adapter.getCount() == 0, showPullup);
        adapter.notifyDataSetChanged();
    }

    /**
     * A failure toast appears only when none of the five flags is set. Error -3001 has its own
     * message, and every other code gets the generic one. The empty hint then follows the
     * adapter's row count.
     */
    public void onSyncResult(boolean cancel, boolean networkError, boolean scrollToTop, boolean noMoreData, int errCode, boolean remoteOnly) {
        if ((!(cancel)) && (!(networkError)) && (!(scrollToTop)) && (!(noMoreData)) && (!(remoteOnly)))
            if (errCode == -3001)
                QfavUtil.showToast(this, 2131631300, 2);
            else {
                QfavUtil.showToast(this, 2131626717, 2);
            }
        if (scrollToTop) {
            listView.setSelectionFromTop(0, 0);
        }
        updateEmptyState(adapter.getCount() == 0, getFooterView().getVisibility() == 0);
        if (adapter.getCount() != 0) {
            getEmptyHintView().setVisibility(View.GONE);
        } else{
            getEmptyHintView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only audio rows react. The holder is looked up by favorite id, and rows that are not on
     * screen or are not audio are ignored.
     */
    @Override
    public void onDownloadStart(long id) {
        BaseItemViewHolder holder = adapter.itemViewFactory.getItemHolder(id);
        if ((holder != null) && (holder instanceof AudioItemViewHolder)) {
            ((AudioItemViewHolder)holder).showLoading();
        }
    }

    @Override
    public void onDownloadFinished(boolean success, long id) {
        BaseItemViewHolder holder = adapter.itemViewFactory.getItemHolder(id);
        if ((holder != null) && (holder instanceof AudioItemViewHolder)) {
            ((AudioItemViewHolder)holder).stopLoading();
        }
        // The download failure toast only shows while the activity is resumed.
        if ((isResume()) && (!(success)))
            QfavUtil.showToast(this, 2131626715, 2);
    }

    @Override
    public void onPlayStarted(long id) {
        AudioPlayHelper.updateSelectionView(getAudioBar(), getAudioTitleText(), true, isAudioPlaying());

        // The screen is kept on during playback, and the flag is cleared in
        // onPlayStopped.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseItemViewHolder holder = adapter.itemViewFactory.getItemHolder(id);
        if ((holder != null) && (holder instanceof AudioItemViewHolder))
            ((AudioItemViewHolder)holder).startBubbleAnimation();
    }

    @Override
    public void onPlayStopped(long id) {
        // Stream 3 is AudioManager.STREAM_MUSIC, so the volume keys control media volume once
        // playback stops. Flag 128 clears the keep-screen-on flag set in onPlayStarted.
        setVolumeControlStream(3);

        AudioPlayHelper.updateSelectionView(getAudioBar(), getAudioTitleText(), false, false);
        AudioPlayHelper.dismissLoading();

        getWindow().clearFlags(128);
        BaseItemViewHolder holder = adapter.itemViewFactory.getItemHolder(id);
        if ((holder != null) && (holder instanceof AudioItemViewHolder))
            ((AudioItemViewHolder)holder).stopBubbleAnimation();
    }

    @Override
    public void onError(int err, long id) {
        // The same reset as onPlayStopped, except that the loading dialog and the keep-screen-on
        // flag are not cleared here.
        setVolumeControlStream(3);

        AudioPlayHelper.updateSelectionView(getAudioBar(), getAudioTitleText(), false, false);

        BaseItemViewHolder holder = adapter.itemViewFactory.getItemHolder(id);
        if ((holder != null) && (holder instanceof AudioItemViewHolder))
            ((AudioItemViewHolder)holder).stopBubbleAnimation();
    }

    /**
     * The audio bar's ViewStub is inflated on first call, and the result is cached because a stub
     * can only be inflated once. Its toggle view is wired to onClick so the output route can be
     * switched.
     */
    private ViewGroup getAudioBar()
    {
        if (this.editBarContainer == null) {
            ViewStub stub = (ViewStub)findViewById(2131239607);
            this.editBarContainer = ((ViewGroup)stub.inflate());
            View v = this.editBarContainer.findViewById(2131231059);
            if (v != null)
                v.setOnClickListener(this);
        }
        return this.editBarContainer;
    }

    private TextView getAudioTitleText()
    {
        ViewGroup localTextView = getAudioBar();
        if ((localTextView != null) && (this.audioToggleText == null))
        {
            TextView textView = (TextView)localTextView.findViewById(2131231060);
            this.audioToggleText = textView;
        }
        return audioToggleText;
    }

    /**
     * Reads the app-wide flag until applyPlayingState has cached a value. After that the cached
     * value wins.
     */
    private  boolean isAudioPlaying() {
        if (!this.playStateLoaded)
            this.audioPlaying = qfavAppInterface.getAudioPlayFlag();
        return this.audioPlaying;
    }

    /**
     * Caches the state, marks it loaded, and updates the bar's selected state and label. It uses
     * editBarContainer and audioToggleText directly, so getAudioBar and getAudioTitleText must
     * have run first.
     */
    private void applyPlayingState(boolean state) {
        this.audioPlaying = state;
        this.playStateLoaded = true;
        this.editBarContainer.setSelected(this.audioPlaying);

        if (this.audioPlaying)
            this.audioToggleText.setText(2131624380);
        else
            this.audioToggleText.setText(2131624379);
    }

    /**
     * The talk-back toast is placed below the title bar. The selection view is only updated while
     * something is playing, and the cached speaker state is always stored.
     */
    @Override
    public void onPlayModeChanged(boolean single, boolean all, boolean speaker)
    {
        AudioPlayHelper.showTalkBackToast(this, speaker, single, all, this.getTitleBarHeight());
        if (AudioMsgPlayer.getInstance(qfavAppInterface).isPlaying()) {
            AudioPlayHelper.updateSelectionView(getAudioBar(), getAudioTitleText(), (!(single)) && (!(all)), speaker);
        }
        applyPlayingState(speaker );
    }

    @Override
    public void onSpeakerChanged(boolean loading, boolean speaker)
    {
        if (isResume()) {
            if (loading) {
                // The loading dialog is only shown when the window is active and not finishing,
                // since a dialog needs a live window.
                if ((getWindow() != null) && (getWindow().isActive()) && (!(isFinishing())))
                    AudioPlayHelper.showLoading(this);
            } else {
                AudioPlayHelper.dismissLoading();
            }
            AudioPlayHelper.showTalkBackToast(this, speaker, false, false, getTitleBarHeight());

            AudioPlayHelper.updateSelectionView(getAudioBar(), getAudioTitleText(), true, speaker);
        }

        applyPlayingState(speaker );
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A group change is handled whatever the result code, because the group may have been
        // renamed or deleted. If the current group is gone, the list switches to the all-favorites
        // group; otherwise the subtitle is set to the group's current name.
        if (REQUEST_GROUP_CHANGE == requestCode){
            FavoriteGroupData group = qfavAppInterface.getFavoriteService().getFavoriteGroup( displayController.getCustomGroupId(), displayController.getLocalGroupId());
            if (group == null ) {
                group = qfavAppInterface.getFavoriteService().getFavoriteGroup( FavoriteGroupData.ALL_GROUP_ID, FavoriteGroupData.ALL_GROUP_ID );
                if (group != null) {
                    switchGroup( FavoriteGroupData.ALL_GROUP_ID, group );
                }
            }
            else {
                this.centerView.setText(2131626729);
                subtitleView.setText(group.mName);
            }
        }

        // The request codes below act only on a successful result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_MOVE_TO_GROUP) {
            handleMoveToGroupResult(data);
        } else if (requestCode == REQUEST_FINISH) {
            finish();
        } else  if (requestCode == REQUEST_SPLASH) {
            Intent login = new Intent( this, SplashActivity.class);
            login = AIOUtils.setOpenAioIntent(login, null);
            login.putExtras(data);
            startActivity(login);
            finish();
        } else if (103 == requestCode) {
            if ((data != null) && (data.getBooleanExtra("editphoto", false))) {
                finish();
            } else  {
                ActionSheetUtil.onForwardResult(this, requestCode, resultCode, data);
            }
        } else if (REQUEST_AIO_FORWARD == requestCode) {
            Intent intent = data;
            intent = AIOUtils.setOpenAioIntent(intent, null);
            startActivity(intent);
            finish();
        } else {
            // Any other request code goes to the new-note logic, which started those requests.
            newFavoriteLogic.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the search dialog's adapter when isSearch is true, and the main list adapter
     * otherwise.
     */
    public BaseAdapter getAdapterFor(boolean isSearch) {
        if (isSearch) return searchLogic.searchDialog.getSearchAdapter();
        return adapter;
    }

    /**
     * Shows the keyword as a toast after one second. Each call cancels the previous pending one,
     * so only the last keyword typed within a second is shown. Example: "a" then "ab" 300 ms apart
     * shows only "ab". An empty keyword returns false and schedules nothing.
     */
    public boolean scheduleSearchDelayed(String keyword, boolean showTips) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        mHandler.removeMessages(MSG_SEARCH);
        Message msg = Message.obtain();
        msg.what = MSG_SEARCH;
        msg.arg1 = (showTips ? 1 : 0);
        msg.obj = keyword;
        mHandler.sendMessageDelayed(msg, 1000);
        return true;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    public void clearSearchState() {
    }

    public void setSearchVisible(boolean visible) {
    }

    /**
     * A null view blocks touches and any other view unblocks them.
     */
    public void updateCurShowRightView(View view) {
        if(null==view)
            setTouchBlocked(true);
        else
            setTouchBlocked(false);
    }

    /**
     * Split-install resources are loaded on every call before the base resources are returned.
     */
    @Override
    public Resources getResources()
    {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
