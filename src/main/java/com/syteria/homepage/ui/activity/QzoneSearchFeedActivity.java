/*
 * Runs a feed search screen: the typed keyword is sent to a SearchUGCFeedService on a background
 * handler thread, and the results come back as a UI-thread event that fills
 * QzoneSearchFeedResultAdapter. onCreate registers the event observer, then builds the views, then
 * creates the service, and initData relies on initUI having already found the shortcut-button
 * container. A search first shows the progress bar and hides the result area. The service's
 * onServiceResult call then clears the progress state, and the event carries the feed list and the
 * has-more flag. Tapping the adapter's load-more row pages with the stored keyword, and three
 * shortcut buttons open pages through the scheme manager.
 */
package com.syteria.homepage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.homepage.business.service.SearchUGCFeedService;
import com.syteria.network.report.ClickReport;
import com.syteria.util.QZLog;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;
import com.syteria.util.jump.JumpDetailUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.util.scheme.QZoneUrlCommUtils;
import com.syteria.util.scheme.SchemeInfo;
import com.tencent.mobileqq.util.AccessibilityUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;

public class QzoneSearchFeedActivity extends BaseActivity implements View.OnClickListener, Observer {

    /**
     * The {uin} placeholders are filled by QZoneUrlCommUtils.replaceWithUin with the logged-in
     * account's uin, not the owner uin read from the intent.
     */
    private final static String URL_CARE_FEEDS = "http://h5.qzone.qq.com/platform/carefeeds/{uin}?uin={uin}";
    private final static String URL_LAST_YEAR = "http://h5.qzone.qq.com/platform/lastyearfeeds/{uin}?uin={uin}";

    /**
     * Intent extra holding the uin whose feeds are searched; when it is absent, initData falls
     * back to the logged-in uin.
     */
    public static final String KEY_OWNER_UIN = "key_owner_uin";
    /**
     * Intent extra that picks home-page mode; that mode hides the shortcut buttons and changes the
     * click-report codes.
     */
    public static final String KEY_IS_HOME_PAGE_SEARCH = "key_is_home_page_search";

    /**
     * These two values are the only ones showView acts on; any other value leaves both the layout
     * and mCurView unchanged.
     */
    public static final int VIEW_TYPE_NONE = 0;
    public static final int VIEW_TYPE_SEARCH_RESULT = 2;

    protected String TAG = "QzoneSearchFeedActivity";

    private RelativeLayout mRoot;
    private RelativeLayout mSearchPanel;

    private EditText mSearchEditText;
    private RelativeLayout mResultLayout;
    private ImageButton mClearBtn;
    private TextView mCancelBtn;
    private ImageView mBackBtn;

    private LinearLayout mProgressBar;
    private InputMethodManager imm;

    private XListView mResultList;
    private QzoneSearchFeedResultAdapter mResultAdapter;
    /**
     * Touching the result list hides the keyboard and the cursor and moves the selection to the
     * end of the text. It returns false so the list still handles the touch for scrolling and item
     * clicks.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mSearchEditText.clearFocus();
            mSearchEditText.setCursorVisible(false);
            String editTextStr = mSearchEditText.getText().toString();
            mSearchEditText.setSelection(editTextStr.length());
            return false;
        }
    };

    /**
     * Holds the keyword of the last submitted search; getMore pages with this value, so edits made
     * in the box after searching do not change paging.
     */
    private String keyword;
    /**
     * Set only when develop-level logging is on, and read again in onEventUIThread to log how long
     * the search took.
     */
    private long beginTime;

    private TextView mNoResutText;

    private int mCurView = VIEW_TYPE_NONE;

    private SearchUGCFeedService mCurService;

    private long uin;
    boolean isHomePageSearch;

    private LinearLayout mGoodContainer;
    private TextView mConcernBtn;
    private TextView mThoseYearBtn;
    private TextView mPublicSpaceBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qz_activity_search_feed);
        // The observer is registered before initUI, so onEventUIThread null-checks each view.
        addInterestingThing();
        initUI();
        // Must run after initUI, because initData may hide mGoodContainer, which initUI assigns.
        initData();
    }

    private void addInterestingThing() {
        // Listens for what == 1 events on the "searchUGCFeed" source; onEventUIThread also drops
        // events sent by any service other than mCurService.
        EventCenter.getInstance().addUIObserver(this, "searchUGCFeed", 1);
    }

    private void initData() {
        mCurService = new SearchUGCFeedService();
        Intent intent = getIntent();
        uin = intent.getLongExtra(KEY_OWNER_UIN, LoginData.getInstance().getUin());
        isHomePageSearch = intent.getBooleanExtra(KEY_IS_HOME_PAGE_SEARCH, false);
        mCurService.init(uin, isHomePageSearch);
        // A config value of 0 hides the shortcut buttons; when the key is missing the default of 1
        // keeps them visible, unless home-page mode hides them.
        int switchOn = QzoneConfig.getInstance().getConfig("FeedsSearch", "showGlobalSearchBubble", 1);
        if (isHomePageSearch || switchOn == 0) {
            mGoodContainer.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        mRoot = (RelativeLayout) super.findViewById(R.id.root);
        mRoot.setOnClickListener(this);
        mSearchPanel = (RelativeLayout) super.findViewById(R.id.search_panel);
        mSearchEditText = (EditText) mSearchPanel.findViewById(R.id.edit_text);
        mSearchEditText.setHintTextColor(0xAAA6A6A6);
        mSearchEditText.setEllipsize(TextUtils.TruncateAt.END);
        mClearBtn = (ImageButton) mSearchPanel.findViewById(R.id.image_clear);
        AccessibilityUtil.a(mSearchEditText, "搜索");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mClearBtn.getLayoutParams();
        // The clear button is forced to 22 dp square, whatever size the layout gives it.
        params.width = ViewUtils.dpToPx(22f);
        params.height = ViewUtils.dpToPx(22f);
        mClearBtn.setLayoutParams(params);
        mCancelBtn = (TextView) mSearchPanel.findViewById(R.id.text_cancel);
        mCancelBtn.setContentDescription(getString(R.string.qz_action_back));
        mProgressBar = (LinearLayout) super.findViewById(R.id.progress_container);

        mBackBtn = (ImageView) findViewById(R.id.back_button);

        mResultLayout = (RelativeLayout) super.findViewById(R.id.result_container);
        mResultList = (XListView) super.findViewById(R.id.result_list);
        mNoResutText = (TextView) super.findViewById(R.id.no_result_text);

        mResultList.setOnTouchListener(this.mOnTouchListener);
        mResultList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // imm is created only once here, and the touch listener, onClick and the delayed keyboard
        // request all use it.
        if (imm == null) {
            imm = (InputMethodManager) super.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mClearBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or a hardware search key. An empty box
                // starts no search, but the event is still consumed and the cursor is still moved
                // to the end.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    if (!TextUtils.isEmpty(mSearchEditText.getText())) {
                        search();
                        if (isHomePageSearch) {
                            ClickReport.report(uin, "", "", "", true, "308", "69");
                        } else {
                            ClickReport.report(uin, "", "", "", true, "616", "1");
                        }
                    }
                    String editTextStr = mSearchEditText.getText().toString();
                    mSearchEditText.setSelection(editTextStr.length());
                    return true;
                }
                return false;

            }
        });
        mSearchEditText.setOnClickListener(this);
        mSearchEditText.setFocusable(true);
        mSearchEditText.setFocusableInTouchMode(true);
        // The keyboard request is posted 500 ms later instead of being made at once after
        // requestFocus.
        mSearchEditText.requestFocus();
        mSearchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(mSearchEditText, 0);
            }
        }, 500);

        mResultAdapter = new QzoneSearchFeedResultAdapter(this);
        mResultList.setAdapter(mResultAdapter);
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter: type 2 holds a feed to open and type 3 is the
                // load-more row. Any other type, or a null item, does nothing.
                QzoneSearchFeedResultAdapter.ListItem item = (QzoneSearchFeedResultAdapter.ListItem) mResultAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (item.type == 2) {

                    JumpDetailUtil.JumpDetail(QzoneSearchFeedActivity.this, item.feedData, getCurSkinId(), 12, 0L);

                    if (isHomePageSearch) {
                        ClickReport.report(uin, "", "", "", true, "308", "70");
                    } else {
                        ClickReport.report(uin, "", "", "", true, "616", "2");
                    }

                } else if (item.type == 3) {
                    // The tapped row is switched to its loading look before the request is posted,
                    // so the tap gets feedback while the service works.
                    mResultAdapter.setLoading(true, view);
                    getMore();
                }
            }
        });

        mGoodContainer = $(R.id.good_container);
        mConcernBtn = $(R.id.bt_concern_feed);
        mConcernBtn.setOnClickListener(this);
        mThoseYearBtn = $(R.id.bt_those_year);
        mThoseYearBtn.setOnClickListener(this);
        mPublicSpaceBtn = $(R.id.bt_public_space);
        mPublicSpaceBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and back both hide the keyboard before finishing, so it does not stay on screen
        // over the previous activity.
        if (v == mCancelBtn || v == mBackBtn) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            this.finish();
        } else if (v == mSearchEditText) {
            mSearchEditText.setCursorVisible(true);
        } else if (v == mConcernBtn) {
            // Builds the URL from the logged-in uin, while the click report below uses the owner
            // uin from the intent.
            String url = QZoneUrlCommUtils.replaceWithUin(URL_CARE_FEEDS, LoginData.getInstance().getUin());
            SchemeInfo schemeInfo = new SchemeInfo(url);
            handleScheme(schemeInfo);
            ClickReport.report(uin, "", "", "", true, "616", "4");
        } else if (v == mThoseYearBtn) {
            String url = QZoneUrlCommUtils.replaceWithUin(URL_LAST_YEAR, LoginData.getInstance().getUin());
            SchemeInfo schemeInfo = new SchemeInfo(url);
            handleScheme(schemeInfo);
            ClickReport.report(uin, "", "", "", true, "616", "3");
        } else if (v == mPublicSpaceBtn) {
            // The public-space URL comes from config, and the literal is used only when the config
            // has no value.
            String url_public = QzoneConfig.getInstance().getConfig("FeedsSearch", "publicSpace",
                    "http://h5.qzone.qq.com/topicGroup/homev3?_proxy=1&_wv=1027");
            SchemeInfo schemeInfo = new SchemeInfo(url_public);
            handleScheme(schemeInfo);
            ClickReport.report(uin, "", "", "", true, "616", "5");
        }
    }

    private void handleScheme(final SchemeInfo schemeInfo) {
        // Scheme handling is posted to the shared business handler thread instead of running on
        // the UI thread.
        QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QZoneSchemeManager.handleScheme(QzoneSearchFeedActivity.this, schemeInfo);
            }
        });
    }

    /**
     * Stores the keyword, posts the request and then shows the progress state, which disables the
     * box and hides the result layout until a result arrives.
     */
    private void search() {
        if (QZLog.isDevelopLevel()) {
            beginTime = System.currentTimeMillis();
            QZLog.d(TAG, 4, "search begin, time=" + beginTime);
        }
        keyword = mSearchEditText.getText().toString();
        requestSearch(keyword);
        showProgress(true);
    }

    private void getMore() {
        if (QZLog.isDevelopLevel()) {
            beginTime = System.currentTimeMillis();
            QZLog.d(TAG, 4, "search begin, time=" + beginTime);
        }
        // Does not call showProgress, so the screen stays usable while the next page loads; the
        // load-more row shows the progress instead.
        requestGetMore(keyword);
    }

    @Override
    public void onServiceResult(QZoneResult result) {
        super.onServiceResult(result);
        if (result == null) {
            return;
        }
        // loadmore 和 refresh都会进入该函数
        switch (result.what) {
            case 999902:
                boolean succeed = result.getSucceed();
                Bundle extraData = (Bundle) result.getData();
                boolean endRefresh = false;
                if (extraData != null) {
                    endRefresh = extraData.getBoolean("end_refreshing");
                }
                String msg = null;
                QZLog.i("PieceFeed", "refresh finish --> endRefresh:" + endRefresh + "| succeed:" + succeed + "| data is null:" + (extraData == null));
                // On success with end_refreshing false, msg stays null, so no message is fetched
                // or shown.
                if (endRefresh || !succeed) {
                    msg = result.getMessage();
                }
                if (!succeed && !TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
                showResultView(succeed);
                break;
            case 999903:
                succeed = result.getSucceed();
                extraData = (Bundle) result.getData();
                endRefresh = false;
                if (extraData != null) {
                    endRefresh = extraData.getBoolean("end_refreshing");
                }
                msg = null;
                QZLog.i("PieceFeed", "getmore finish --> endRefresh:" + endRefresh + "| succeed:" + succeed + "| data is null:" + (extraData == null));
                if (endRefresh || !succeed) {
                    msg = result.getMessage();
                }
                if (!succeed && !TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
                // The get-more case changes no views; the new rows arrive through onEventUIThread.
                break;
        }
    }

    /**
     * 下拉刷新完成之后的回调函数
     *
     * @param isSuccess    是否成功
     * @param hasMore      是否还有更多
     * @param errorMessage 失败错误信息
     */
    private void onRefreshFinished(boolean isSuccess, boolean hasMore, String errorMessage) {
    }

    private void onLoadMoreFinished(boolean isSuccess, String errorMessage) {
    }

    /**
     * Turns off progress first, then shows the list when showResult is true, or else the no-result
     * string. It also hides the keyboard, since the keyboard may have been shown again on the UI
     * thread.
     */
    protected void showResultView(boolean showResult) {
        showProgress(false);
        if (showResult) {
            mNoResutText.setVisibility(View.GONE);
            mResultList.setVisibility(View.VISIBLE);
        } else {
            mResultList.setVisibility(View.GONE);
            mNoResutText.setVisibility(View.VISIBLE);
            mNoResutText.setText(R.string.qz_search_user_feed_result_none);
        }
        if (imm != null && mSearchEditText != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }

    /**
     * The keyword is captured as a final parameter, so the posted task uses the value from the
     * time it was posted. The true argument and the activity passed as the listener go to the
     * service unchanged.
     */
    private void requestSearch(final String kw) {
        QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                mCurService.refresh(QzoneSearchFeedActivity.this, true, kw);
            }
        });
    }

    private void requestGetMore(final String kw) {
        QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                mCurService.getMore(QzoneSearchFeedActivity.this, true, kw);
            }
        });
    }

    /**
     * Only mResultLayout is toggled here; the list and the no-result text inside it are set
     * elsewhere.
     */
    protected void showView(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NONE:
                mResultLayout.setVisibility(View.GONE);
                mCurView = VIEW_TYPE_NONE;
                break;
            case VIEW_TYPE_SEARCH_RESULT:
                mResultLayout.setVisibility(View.VISIBLE);
                mCurView = VIEW_TYPE_SEARCH_RESULT;
                break;
            default:
                break;
        }
    }

    /**
     * Showing progress locks the search box and the clear button, and resets the cancel button
     * text and its description. Hiding progress unlocks them but leaves the result layout as it
     * is; showResultView or onEventUIThread decides what becomes visible next.
     */
    protected void showProgress(boolean show) {
        if (show) {
            mSearchEditText.clearFocus();
            mSearchEditText.setCursorVisible(false);
            showView(VIEW_TYPE_NONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mClearBtn.setEnabled(false);
            mSearchEditText.setEnabled(false);
            mCancelBtn.setText(R.string.button_cancel);
            mCancelBtn.setContentDescription(getString(R.string.qz_action_back));
        } else {
            mProgressBar.setVisibility(View.GONE);
            mClearBtn.setEnabled(true);
            if (mSearchEditText != null)
                mSearchEditText.setEnabled(true);
        }
    }

    @Override
    public void onEventAsyncThread(Event event) {
    }

    @Override
    public void onEventUIThread(Event event) {
        // Events from any sender other than mCurService are ignored, so results from another
        // service instance never reach this adapter.
        Object eventService = event.source.getSender();
        if (eventService != mCurService) {
            return;
        }
        if (event.what == 1) {
            // The event params are expected as an array of the feed list, an Integer code and a
            // Boolean has-more flag, in that order.
            Object[] objs = (Object[]) event.params;
            List feedDatas = (List) objs[0];
            Integer code = (Integer) objs[1];
            Boolean hasMore = (Boolean) objs[2];
            // A code of 0 returns before any view changes, so the progress and result views keep
            // whatever state onServiceResult left.
            if (code == 0) {
                return;
            }
            // Any delivered result hides the shortcut buttons for the rest of the screen's life;
            // nothing here shows them again.
            if (mGoodContainer != null) {
                mGoodContainer.setVisibility(View.GONE);
            }
            // A null or empty list shows the no-result text inside a visible result layout. For
            // example, a search that finds 0 feeds hides the list and shows that text.
            if (feedDatas == null || feedDatas.size() <= 0) {
                if (mNoResutText != null)
                    mNoResutText.setVisibility(View.VISIBLE);
                if (mResultList != null)
                    mResultList.setVisibility(View.GONE);
                if (mResultLayout != null)
                    mResultLayout.setVisibility(View.VISIBLE);
            } else {
                if (mNoResutText != null)
                    mNoResutText.setVisibility(View.GONE);
                if (mResultLayout != null)
                    mResultLayout.setVisibility(View.VISIBLE);
                if (mResultList != null)
                    mResultList.setVisibility(View.VISIBLE);
                if (mResultAdapter != null) {
                    // The has-more flag is set before the data, so the adapter already knows
                    // whether to add a load-more row when it rebuilds its rows.
                    mResultAdapter.setHasMore(hasMore);
                    mResultAdapter.setData(feedDatas);
                }
                if (QZLog.isDevelopLevel()) {
                    long endTime = System.currentTimeMillis();
                    long timeCost = endTime - beginTime;
                    QZLog.d(TAG, 4, "search finish. time cost=" + timeCost);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the activity loses the foreground, so it does not stay
        // open over whatever comes next.
        if (imm != null && mSearchEditText != null) {
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public Resources getResources() {
        // Loads split-install resources into the base Resources on every call before returning
        // them, so layouts and strings from the split resolve through this activity.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
