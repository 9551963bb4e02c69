/*
 * Shows one group's shared files of a single type as a paged list, with empty-state views and a
 * load-more footer. onCreate reads the group number and file type from the intent, then initUI
 * builds the views and title and initData sends the first request (or shows cached data when
 * offline). requestFileSearch sends a protobuf query carrying a sync cookie. businessObserver
 * parses each reply, stores the next cookie and end flag, appends items to a per-type list kept in
 * fileManager.EhX, and posts messages that handleMessage turns into showState calls and adapter
 * updates. Scrolling to the last row asks for the next page, guarded by isLoadingMore.
 */
package com.ralrevel.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileItemOperation;
import com.tencent.mobileqq.troop.data.TroopFileSearchByTypeItemData;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import com.tencent.mobileqq.troop.utils.RollangleImageView;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.troop.widget.EllipsizingTextView;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;
import com.ralrevel.core.widget.TroopFileViewMoreRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;

import tencent.im.cs.cmd0x383.cmd0x383;

public class TroopFileSearchByTypeActivity extends BaseTroopPluginActivity implements Handler.Callback {
    public static final int APP_ID_GROUP_FILE = 2;

    public static final int FILE_TYPE_ALL_CODE = 10000;

    public static final int MSG_EMPTY = 3;

    public static final int MSG_SHOW_LIST = 1;

    public static final int PAGE_SIZE = 20;

    public static final int SEARCH_TYPE_ALL = 1;

    public static final int SEARCH_TYPE_FILE = 2;

    public static final int SEARCH_TYPE_PAGE = 3;

    /**
     * STATE_ and SEARCH_TYPE_PAGE values double as showState arguments: 0 type-specific empty
     * text, 1 generic empty text, 2 load-failure toast over the list, 3 list visible, 4 the
     * initial "nothing" text; any other value leaves the views unchanged.
     */
    public static final int STATE_LOADING = 0;

    public static final int STATE_LOAD_MORE = 1;

    public static final int STATE_NETWORK_ERROR = 4;

    public static final int SUB_CMD_SEARCH = 2;

    public static final String TAG = "TroopFileSearchByTypeActivity";

    public static final int TYPE_DOC = 1;

    public static final int TYPE_PIC = 4;

    public static final String EXTRA_TITLE_TYPE = "title_type";
    public static final String EXTRA_TROOP_UIN = "troop_uin";
    public static final String EXTRA_REQUEST_FROM = "request_from";
    /**
     * REQUEST_FROM_DEFAULT has the same value as FROM_REFRESH, so the first request's reply goes
     * down the refresh path: the cached list is cleared and failures show the empty view instead
     * of a toast.
     */
    public static final int REQUEST_FROM_DEFAULT = 0;

    public static final int FROM_REFRESH = 0;
    public static final int FROM_LOAD_MORE = 1;

    private int requestFrom;

    private long mTroopUin;// 群号
    private int fileType;// 文件类型

    private TroopFileViewMoreRelativeLayout viewMoreLayout;
    /**
     * Pixel Y offset passed to every toast, read from a dimension in initUI.
     */
    private int toastOffset;

    private XListView listView;

    private FileSearchAdapter adapter;

    /**
     * Replaced on every parsed reply and sent back with the next request, so each load-more
     * continues where the previous page ended; it is null until the first reply and then sent as
     * an empty byte string.
     */
    private ByteStringMicro syncCookie;// 查询文件时服务器返回的cookie
    /**
     * Set from uint32_is_end of the last reply; when true, scrolling to the bottom only hides the
     * footer and no request is sent.
     */
    private boolean isEnd;
    /**
     * Counts consecutive automatic follow-up requests made while a short or empty page arrives;
     * capped at 3 and reset to 0 once a reply is handed to the UI.
     */
    private int retryCount;

    private TroopFileManager fileManager;
    private TroopFileTransferManager transferManager;// 文件传输管理
    /**
     * Usually points at the list stored in fileManager.EhX for fileType, so replies append to that
     * shared list; several paths re-read it from there before deciding which state to show.
     */
    private List<TroopFileSearchByTypeItemData> fileList = new ArrayList();

    protected HashMap<TroopFileSearchByTypeItemData, FileItemHolder> holderMap = new HashMap();
    /**
     * Keyed by TroopFileInfo.Tn of each loaded item; bizObserver looks up incoming status records
     * in it by FilePath to patch thumbnails.
     */
    protected HashMap<String, TroopFileSearchByTypeItemData> itemByName = new HashMap();

    // ui handler
    protected Handler mUiHandler = null;

    private View emptyView = null;
    private ImageView emptyIcon = null;
    private TextView emptyText = null;

    private String mTitle = "";

    public boolean isScrolling = false;  // 判断滑动中。
    public boolean isScrollIdle = false;  //判断是否滑动结束
    /**
     * True from the moment scrolling triggers a page request until its reply (or failure) arrives;
     * while true, onScrollStateChanged ignores all scroll events so only one page request is
     * pending.
     */
    private boolean isLoadingMore = false;

    protected BizTroopObserver bizObserver = new BizTroopObserver() {
        // Runs when a file status update arrives; it does nothing until the adapter exists, and it
        // only rebinds when the status matches a loaded item and carries a small thumbnail path,
        // which it copies into that item before notifyDataSetChanged redraws the rows.
        public void ec(Object object) {
            TroopFileStatusInfo statusInfo = (TroopFileStatusInfo) object;
            if (adapter == null)
                return;
            TroopFileSearchByTypeItemData itemData = (TroopFileSearchByTypeItemData) itemByName.get(statusInfo.FilePath);
            if ((itemData != null) && (statusInfo.ThumbnailFile_Small != null)) {
                itemData.DYz.ThumbnailFile_Small = statusInfo.ThumbnailFile_Small;
                adapter.notifyDataSetChanged();
            }
            return;
        }
    };

    private BusinessObserver businessObserver = new BusinessObserver() {

        // Handles every search reply. It reads EXTRA_REQUEST_FROM from the reply Bundle to tell a
        // refresh from a load-more, and on failure falls back to whatever list is cached for
        // fileType. Rows reach the screen only through mUiHandler messages handled in
        // handleMessage, never by touching the adapter here.
        public void onReceive(int type, boolean isSuccess, Bundle data) {

            try {
                // No Bundle at all: nothing to parse, so the cached list decides between the empty
                // view (state 1) and a failure toast over the existing list (state 2).
                if (data == null) {// 从缓存里面拿
                    fileList = (List) fileManager.EhX.get(fileType);
                    if ((fileList == null) || (fileList.size() == 0)) {
                        showState(1);
                    } else {
                        isLoadingMore = false;
                        showState(2);// 加载失败
                    }
                    return;
                }
                // Request failed: a refresh with nothing to show gets the empty view, while a
                // failed load-more clears isLoadingMore so the next scroll to the bottom can try
                // again.
                if (!isSuccess) {
                    requestFrom = data.getInt(EXTRA_REQUEST_FROM);
                    if (requestFrom == FROM_REFRESH) {
                        showState(1);
                    } else {
                        isLoadingMore = false;
                        showState(2);// 加载失败
                    }
                    return;
                }
                byte[] result = data.getByteArray("data");

                requestFrom = data.getInt(EXTRA_REQUEST_FROM);
                // Cleared before parsing so that every later return in this method, including the
                // error branches, leaves load-more available again.
                if (requestFrom == FROM_LOAD_MORE) {
                    isLoadingMore = false;
                }
                cmd0x383.RspBody rspBody = new cmd0x383.RspBody();
                try {
                    // 获取群文件服务器返回的消息
                    cmd0x383.RspBody body = (cmd0x383.RspBody) rspBody.mergeFrom(
                            result);
                    if (body == null) {
                        if (requestFrom == FROM_REFRESH) {
                            showState(1);
                        } else {
                            showState(2);// 加载失败
                        }
                        return;
                    }
                    int ret_code = body.int32_ret_code.get();
                    // A negative ret_code is a server-side error; -22 gets its own toast text,
                    // every other negative code the generic one.
                    if (ret_code < 0) {
                        if (ret_code == -22) {
                            QQToast.makeText(TroopFileSearchByTypeActivity.this,
                                    2, "加载失败,你不是该群成员", 0).showWithYOffset(toastOffset);
                        } else {
                            QQToast.makeText(TroopFileSearchByTypeActivity.this,
                                    2, "加载失败", 0).showWithYOffset(toastOffset);
                        }
                        // After a server error a refresh falls back to the cached list, while a
                        // load-more just hides the footer and keeps the rows already shown.
                        fileList = (List) fileManager.EhX.get(fileType);
                        if (requestFrom == FROM_REFRESH) {
                            if ((fileList == null) || (fileList.size() == 0)) {
                                showState(1);
                            } else {
                                mUiHandler.sendEmptyMessage(MSG_SHOW_LIST);
                            }
                        } else {
                            viewMoreLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    cmd0x383.ApplyFileSearchRspBody rspSearchBody = (cmd0x383.ApplyFileSearchRspBody) body.msg_file_search_rsp_body.get();

                    if (rspSearchBody == null) {
                        if (requestFrom == FROM_REFRESH) {
                            showState(1);
                        } else {
                            showState(2);// 加载失败
                        }
                        return;
                    }
                    // 从返回的消息中获得所需要的内容
                    syncCookie = rspSearchBody.bytes_sync_cookie.get();
                    // Only the exact value 1 counts as end of results; any other value keeps
                    // paging enabled.
                    isEnd = (rspSearchBody.uint32_is_end.get() == 1);

                    // Debug-only trace of the cookie, end flag, key word and total match count of
                    // each reply.
                    if (QLog.isDevelopLevel()) {
                        String cookie = "onRspTroopFileSearch cookie = "
                                + syncCookie.toStringUtf8();
                        String isEndStr = ", isEnd = " + isEnd;
                        String keyWord = ", keyWord = "
                                + rspSearchBody.bytes_key_word.get()
                                .toStringUtf8();
                        String totalCount = ", totalCount = "
                                + rspSearchBody.uint32_total_match_count.get();
                        QLog.d(TAG, 4, cookie + isEndStr + keyWord + totalCount);
                    }

                    fileList = (List) fileManager.EhX.get(fileType);

                    // The first reply for a file type creates the list and registers it in
                    // fileManager.EhX, so later replies and the offline path in initData find it
                    // there.
                    if (fileList == null) {
                        fileList = new ArrayList();
                        fileManager.EhX.put(fileType, fileList);
                    }
                    // A refresh rebuilds the list from this page; a load-more keeps earlier pages
                    // and appends.
                    if (requestFrom == FROM_REFRESH) {// 刷新
                        fileList.clear();
                    }

                    List<cmd0x383.ApplyFileSearchRspBody.Item> list = rspSearchBody.item_list.get();

                    // A reply without an item list either finishes paging (refresh shows the
                    // type-specific empty view, load-more hides the footer) or, when more pages
                    // remain, asks for the next page up to three times in a row.
                    if (list == null) {
                        Message msg = null;
                        if (isEnd) {
                            if (requestFrom == FROM_REFRESH) {
                                msg = mUiHandler.obtainMessage(0);
                            } else {
                                viewMoreLayout.setVisibility(View.GONE);
                            }
                        } else  if (retryCount < 3) {
                            requestFileSearch(app, mTroopUin, syncCookie,
                                    FROM_LOAD_MORE, businessObserver);
                            retryCount += 1;
                        }
                        if (msg != null) {
                            mUiHandler.sendMessage(msg);
                        }

                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        cmd0x383.ApplyFileSearchRspBody.Item item = (cmd0x383.ApplyFileSearchRspBody.Item) list.get(i);
                        // Each reply item is wrapped into a row model; DYz holds the TroopFileInfo
                        // that rows and clicks read from.
                        TroopFileSearchByTypeItemData searchItem = new TroopFileSearchByTypeItemData(
                                app, item);

                        if (searchItem.DYz != null) {
                            // This local manager is looked up for the item's own groupCode and
                            // shadows the fileManager field inside the loop.
                            TroopFileManager fileManager = TroopFileManager.B(
                                    app, searchItem.groupCode);
                            TroopFileInfo troopFileInfo = fileManager
                                    .awI(searchItem.DYz.Tn);
                            // A file already known to the manager under the same Tn keeps its
                            // existing Id, so both records share one identifier; otherwise a new
                            // random UUID is assigned before the info is stored through
                            // fileManager.a.
                            if (troopFileInfo != null) {
                                searchItem.DYz.Id = troopFileInfo.Id;
                            } else {
                                searchItem.DYz.Id = UUID.randomUUID();
                            }

                            fileManager.a(searchItem.DYz.Tn,
                                    searchItem.DYz);
                        }
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 4, "fileList[" + i + "]: "
                                    + searchItem.toString());
                        }
                        fileList.add(searchItem);
                        // Only items with file info are indexed by Tn, so bizObserver can patch
                        // thumbnails only for those.
                        if (searchItem.DYz != null) {
                            itemByName.put(searchItem.DYz.Tn, searchItem);
                        }
                    }

                    Message msg = null;
                    // A short page is topped up at once, with no UI update. Example: a refresh
                    // brings 8 items, isEnd is false and retryCount is 0, so another page is
                    // requested as FROM_LOAD_MORE (appending, not clearing) and retryCount becomes
                    // 1; this repeats until the list holds 15 items, the server reports the end,
                    // or three follow-ups have been sent.
                    if ((fileList.size() < 15) && (!isEnd)
                            && (retryCount < 3)) {
                        requestFileSearch(app, mTroopUin, syncCookie,
                                FROM_LOAD_MORE, businessObserver);
                        retryCount += 1;
                        return;
                    }

                    // Reset only once a reply is delivered to the UI, so the three-request cap
                    // applies to each run of short pages rather than to the whole session.
                    retryCount = 0;
                    // An empty result after a refresh shows the type-specific empty text (message
                    // 0); after a load-more the list is shown as it is.
                    if (fileList.size() == 0) {// 空视图

                        if (requestFrom == FROM_REFRESH) {
                            msg = mUiHandler.obtainMessage(0);
                        } else {
                            msg = mUiHandler.obtainMessage(MSG_SHOW_LIST);
                        }
                    } else {
                        msg = mUiHandler.obtainMessage(MSG_SHOW_LIST);
                    }
                    if (msg != null) {
                        mUiHandler.sendMessage(msg);
                    }
                    return;
                } catch (InvalidProtocolBufferMicroException e) {
                    // Parse errors are logged only when develop-level logging is enabled; no state
                    // change or toast follows.
                    if (QLog.isDevelopLevel()) {
                        QLog.d(TAG, 4, QLog.getStackTraceString(e));
                    }
                }
            } catch (Exception e) {
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, QLog.getStackTraceString(e));
                }
            }
        }
    };

    /**
     * The group number defaults to 0 and the file type to 0 when the extras are missing; the type
     * picks the title in initUI and is sent in every request.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mTroopUin = intent.getLongExtra(EXTRA_TROOP_UIN, 0L);
            fileType = intent.getIntExtra(EXTRA_TITLE_TYPE, 0);
        }
        initUI();
        initData();
    }

    /**
     * Runs on the UI thread for messages posted by businessObserver, initData and the adapter's
     * scroll handling, and always returns false.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {// 切换状态的时候
        case 0:
            // Message 0 maps to state 0, the type-specific empty view, not a loading indicator.
            showState(STATE_LOADING);
            break;
        case MSG_SHOW_LIST:
            // SEARCH_TYPE_PAGE has the value 3, which showState treats as "list visible"; the
            // adapter is only refilled when the list has rows, so an empty result keeps the old
            // rows.
            showState(SEARCH_TYPE_PAGE);

            if (fileList != null && fileList.size() != 0) {
                adapter.setItems(fileList);
                adapter.notifyDataSetChanged();
            }
            break;
        case 2:
            // Message 2 is posted one second after scrolling stops; if scrolling has resumed by
            // then, isScrollIdle is false and thumbnail loading stays suspended.
            if (!isScrollIdle)
                return false;
            isScrolling = false;
            RollangleImageView.setSuspendLoad(false);
            adapter.refreshVisibleThumbnails();
            break;
        }
        return false;
    }

    /**
     * Pending handler messages are dropped first so that a delayed message 2 or a late show-list
     * message cannot touch views after the activity is gone; the observer added in initData is
     * removed here to match.
     */
    public void onDestroy() {
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
        app.removeObserver(bizObserver);
        itemByName.clear();
        super.onDestroy();
    }

    /**
     * Toggles between the list and the empty view; only state 2 leaves the list in place, hiding
     * the footer and showing a retry toast.
     */
    public void showState(int state) {
        switch (state) {
        default:
            return;
        case 3:
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            return;
        case 0:
            listView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setBackgroundResource(R.drawable.empty_default);
            emptyText.setText(String.format(getString(R.string.s_group_filetype),
                    new Object[]{mTitle}));
            return;
        case 2:
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            viewMoreLayout.setVisibility(View.GONE);
            QQToast.makeText(this, 2, "加载失败,请重试", 0).showWithYOffset(toastOffset);
            return;
        case 1:
            listView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setBackgroundResource(R.drawable.empty_default);
            emptyText.setText(R.string.s_group_empty);
            return;
        // State 4 falls out of the switch into the code below, which is the only path that reaches
        // it.
        case 4:
        }
        listView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyIcon.setBackgroundResource(R.drawable.empty_default);

        emptyText.setText(R.string.s_group_noneth);
    }

    /**
     * Builds the views and the handler; it must run before initData, whose callbacks use
     * mUiHandler, listView and the empty-view fields.
     */
    public void initUI() {
        setContentView(R.layout.troop_filesearchbytype_activity_layout);

        emptyView = findViewById(R.id.linearLayout1);
        emptyIcon = (ImageView) findViewById(R.id.imageView6);
        emptyText = (TextView) findViewById(R.id.textView1);

        listView = ((XListView) findViewById(R.id.s_xlistview));
        mUiHandler = new Handler(this);

        viewMoreLayout = new TroopFileViewMoreRelativeLayout(this);
        viewMoreLayout.setBackgroundResource(R.drawable.bg_texture);
        viewMoreLayout.setTextColor(getResources().getColor(2131035429));
        viewMoreLayout.setVisibility(View.GONE);

        adapter = new FileSearchAdapter();

        // The footer is added before setAdapter, because older ListView versions reject footers
        // added after an adapter is set.
        listView.addFooterView(viewMoreLayout);
        listView.setAdapter(adapter);

        toastOffset = getResources().getDimensionPixelSize(
                R.dimen.ChatFavoriteButtonNormalBottom);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastVisibleIndex = 0;
            int totalItemCount = 0;

            // Synchronized on the listener instance so overlapping scroll callbacks cannot both
            // start a page request.
            public synchronized void onScrollStateChanged(AbsListView view,
                                                          int scrollState) {
                if (isLoadingMore) {
                    return;
                }
                // Load more only once scrolling has stopped with the last row visible.
                // The isLoadingMore check above stops a second page request while one is still
                // pending.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (fileList != null) && (lastVisibleIndex == totalItemCount - 2)) {
                    // 1.是最后一条 2.是idle
                    if (isEnd) {
                        // No more pages on the server: the footer is hidden instead of starting a
                        // request.
                        updateViewMoreVisibility(true);
                    } else if (isNetworkAvailable()) {
                        updateViewMoreVisibility(false);
                        // Set before the request is sent so any scroll events until the reply
                        // arrives are ignored.
                        isLoadingMore = true;
                        requestFileSearch(app, mTroopUin, syncCookie,
                                FROM_LOAD_MORE, businessObserver);

                    } else {
                        updateViewMoreVisibility(true);
                        QQToast.makeText(TroopFileSearchByTypeActivity.this, 2,
                                "当前网络不可用,请检查你的网络设置", 0).showWithYOffset(toastOffset);
                    }
                }
            }

            // Records the position used by onScrollStateChanged; lastVisibleIndex equals
            // totalItemCount - 2 exactly when the last row, footer included, is visible. Example:
            // firstVisibleItem 10, visibleItemCount 10, totalItemCount 20 gives 18, which matches
            // 20 - 2.
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.totalItemCount = totalItemCount;
                this.lastVisibleIndex = (firstVisibleItem + visibleItemCount - 1 - 1);
            }
        });
        // Types 1 to 4 and FILE_TYPE_ALL_CODE pick a title string; any other type keeps the empty
        // title, which also fills the state 0 empty text.
        switch (fileType) {// 设置标题
        default:
            break;
        case 1:
            mTitle = getString(R.string.s_group_doc);
            break;
        case 2:
            mTitle = getString(R.string.s_group_ppt);
            break;
        case 3:
            mTitle = getString(R.string.s_group_excel);
            break;
        case 4:
            mTitle = getString(R.string.s_group_image);
            break;
        case 10000:
            mTitle = getString(R.string.s_group_other);
        }
        setTitle(mTitle);
    }

    /**
     * Registers bizObserver and shows state 4 while the managers are fetched. The transfer manager
     * is obtained on a background thread, and the file manager on the UI thread just before the
     * first request, so fileManager is set before any reply can read fileManager.EhX.
     */
    public void initData() {
        app.addObserver(bizObserver);
        showState(4);

        ThreadManager.post(new Runnable() {

            @Override
            public void run() {
                transferManager = TroopFileTransferManager.C(app, mTroopUin);

                // 更新ui

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        fileManager = TroopFileManager.B(app, mTroopUin);

                        // Offline start: a toast plus whatever list is already cached for this
                        // type, or the empty view when there is none; no request is sent.
                        if (!isNetworkAvailable()) {
                            QQToast.makeText(TroopFileSearchByTypeActivity.this, 2,
                                    "当前网络不可用,请检查你的网络设置", 0).showWithYOffset(toastOffset);
                            fileList = (List) fileManager.EhX.get(fileType);
                            if ((fileList == null) || (fileList.size() == 0)) {
                                showState(1);
                            } else {
                                mUiHandler.sendEmptyMessage(MSG_SHOW_LIST);
                            }
                        } else {
                            requestFileSearch(app, mTroopUin, syncCookie,
                                    REQUEST_FROM_DEFAULT, businessObserver);
                        }
                    }
                });
            }
        }, 8, null, true);
    }

    /**
     * 功能描述：查询指定的文件列表
     */
    public final synchronized void requestFileSearch(QQAppInterface app,
                                                     long groupUin, ByteStringMicro cookie, int requestFrom,
                                                     BusinessObserver businessObserver) {

        // Builds a file-list search for this activity's fileType, asking for PAGE_SIZE items after
        // the given cookie. It is synchronized on the activity, so scroll-triggered and follow-up
        // requests are built one at a time. The reply is delivered to the given observer.
        cmd0x383.ApplyFileSearchReqBody reqBody = new cmd0x383.ApplyFileSearchReqBody();

        // syncCookie is null until the first reply, so the first request sends an empty cookie
        // rather than leaving the field unset.
        if (cookie == null) {
            cookie = ByteStringMicro.copyFromUtf8("");
        }
        reqBody.bytes_sync_cookie.set(cookie);
        reqBody.uint32_search_type.set(SEARCH_TYPE_FILE);// 查询指定的文件列表
        reqBody.uint32_file_type.set(fileType);
        reqBody.uint32_count.set(PAGE_SIZE);// 20

        // 创建请求体
        cmd0x383.ReqBody body = new cmd0x383.ReqBody();

        body.uint64_groupcode.set(groupUin);
        body.uint32_app_id.set(3);// 群文件查询
        body.msg_file_search_req_body.set(reqBody);
        body.setHasFlag(true);

        Bundle data = new Bundle();
        // requestFrom travels with the request so the reply handler can read EXTRA_REQUEST_FROM to
        // choose refresh or load-more behaviour.
        data.putInt(EXTRA_REQUEST_FROM, requestFrom);

        NewIntent intent = new NewIntent(app.getApp(), ProtoServlet.class);
        intent.putExtra("cmd", "GroupFileAppSvr.GetFileSearch");
        intent.putExtra("data", body.toByteArray());
        intent.putExtras(data);
        intent.setObserver(businessObserver);
        app.startServlet(intent);
    }

    /**
     * Caches the row's child views; the whole row layout gets the adapter as its click listener.
     */
    class FileItemHolder {
        public RelativeLayout mLayout;

        public View itemView;

        public RollangleImageView thumbnailView;

        public EllipsizingTextView fileNameView;

        public TextView fileSizeView;

        public TextView senderView;

        public TextView statusView;

        public TextView timeView;

        public FileItemHolder(View itemView,
                              View.OnClickListener onClickListener) {
            this.mLayout = ((RelativeLayout) itemView
                    .findViewById(R.id.filesearch_item));
            this.mLayout.setOnClickListener(onClickListener);
            this.itemView = itemView;
            this.thumbnailView = ((RollangleImageView) itemView
                    .findViewById(R.id.thumbnail_view));

            this.fileNameView = ((EllipsizingTextView) itemView
                    .findViewById(R.id.file_name_view));

            this.statusView = ((TextView) itemView
                    .findViewById(R.id.status_view));
            this.fileSizeView = ((TextView) itemView
                    .findViewById(R.id.file_size_view));
            this.senderView = ((TextView) itemView
                    .findViewById(R.id.file_operator_view));

            this.timeView = ((TextView) itemView
                    .findViewById(R.id.file_time_view));
        }

        /**
         * Fills a row from its item and tags the layout with the item so onClick can recover it.
         * The sender shows memberInfo.troopnick when a member record exists and ContactUtils.mK
         * accepts it, otherwise fileItem.DYu. Rows for items without file info keep whatever text
         * they showed before.
         */
        public void bindItem(Context context,
                             TroopFileSearchByTypeItemData fileItem, boolean isScrolling) {
            this.mLayout.setTag(R.id.filesearch_file_id, fileItem);
            TroopFileInfo fileInfo = fileItem.DYz;
            if (fileInfo != null) {
                this.fileNameView.setText(fileInfo.str_file_name);

                fileNameView.setMaxLines(2);
                fileNameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                TroopManager troopManager = (TroopManager) app.getManager(52);
                TroopMemberInfo memberInfo = troopManager.gn(fileItem.groupCode
                        + "", fileItem.DYt + "");
                boolean useTroopNick = false;
                if ((memberInfo != null) && (ContactUtils.mK(memberInfo.troopnick, fileItem.DYt + "")))
                    useTroopNick = true;
                this.senderView.setText(useTroopNick ?
                        memberInfo.troopnick : fileItem.DYu);
                this.timeView.setText(fileInfo.DXS);

                this.fileSizeView.setText(fileInfo.eEF());

                String fileType = FileUtil.getExtension(fileInfo.str_file_name);
                // While the list is moving, setParamsOnScrolling is used; once scrolling stops,
                // setParams is used instead, and a file with no small thumbnail path yet is passed
                // to transferManager.o with its Tn, name, DXE and 128.
                if (isScrolling)
                    this.thumbnailView.setParamsOnScrolling(fileType,
                            fileInfo.ThumbnailFile_Small);
                else {
                    this.thumbnailView.setParams(fileType,
                            fileInfo.ThumbnailFile_Small);
                    if ((fileInfo != null)
                            && (fileInfo.ThumbnailFile_Small == null))
                        TroopFileSearchByTypeActivity.this.transferManager.o(fileInfo.Tn,
                                fileInfo.str_file_name,
                                fileInfo.DXE, 128);
                }
                return;
            }
        }

        /**
         * Picks the icon extension from the transfer status file name when one exists and is
         * non-empty, else from the stored file name, then hands the small thumbnail path to the
         * image view through Edu and ym(true).
         */
        public void loadThumbnail(RollangleImageView imageView,
                                  TroopFileInfo fileInfo) {
            TroopFileStatusInfo statusInfo = TroopFileSearchByTypeActivity.this.transferManager
                    .awL(fileInfo.Tn);

            if ((statusInfo != null)
                    && (!TextUtils.isEmpty(statusInfo.FileName)))
                imageView.extension = FileUtil
                        .getExtension(statusInfo.FileName);
            else {
                imageView.extension = FileUtil
                        .getExtension(fileInfo.str_file_name);
            }
            imageView.Edu = fileInfo.ThumbnailFile_Small;
            imageView.ym(true);
        }
    }

    class FileSearchAdapter extends BaseAdapter implements
            View.OnClickListener, AbsListView.OnScrollListener {

        private List<TroopFileSearchByTypeItemData> items = new ArrayList();

        public FileSearchAdapter() {

        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int index) {
            return this.items.get(index);
        }

        public long getItemId(int index) {
            return index;
        }

        /**
         * Reuses a recycled row only when its tag is a FileItemHolder; otherwise a new row is
         * inflated and tagged, so every bound row has a holder. Rows are bound with the activity's
         * current isScrolling flag.
         */
        public View getView(int index, View convertView, ViewGroup viewGroup) {
            FileItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(TroopFileSearchByTypeActivity.this).inflate(R.layout.troop_filesearchbytype_activity_layout_item, viewGroup, false);

                holder = new FileItemHolder(convertView, this);
                convertView.setTag(holder);
            } else {
                Object object = convertView.getTag();
                if ((object instanceof FileItemHolder)) {
                    holder = (FileItemHolder) object;
                } else {
                    convertView = LayoutInflater.from(TroopFileSearchByTypeActivity.this).inflate(R.layout.troop_filesearchbytype_activity_layout_item, viewGroup, false);

                    holder = new FileItemHolder(convertView, this);
                    convertView.setTag(holder);
                }
            }
            holder.bindItem(TroopFileSearchByTypeActivity.this, (TroopFileSearchByTypeItemData) this.items.get(index), TroopFileSearchByTypeActivity.this.isScrolling);

            return convertView;
        }

        /**
         * Ignores clicks from users who are not members of the group. Otherwise it rebuilds a
         * status record from the tagged item's file info through TroopFileUtils.a and passes it,
         * with DXK, DXG and the value 2, to TroopFileItemOperation.a.
         */
        public void onClick(View view) {
            if (view.getId() == R.id.filesearch_item) {
                if (!TroopInfo.isTroopMember(TroopFileSearchByTypeActivity.this.app, String.valueOf(TroopFileSearchByTypeActivity.this.mTroopUin))) {
                    return;
                }
                Object tag = view.getTag(R.id.filesearch_file_id);
                if ((tag != null) && ((tag instanceof TroopFileSearchByTypeItemData))) {
                    TroopFileSearchByTypeItemData troopFileSearchByTypeItemData = (TroopFileSearchByTypeItemData) tag;
                    TroopFileInfo fileInfo = troopFileSearchByTypeItemData.DYz;
                    TroopFileStatusInfo statusInfo = TroopFileUtils.a(TroopFileSearchByTypeActivity.this.app, TroopFileSearchByTypeActivity.this.mTroopUin, fileInfo.Id.toString(), fileInfo.Tn, fileInfo.str_file_name, fileInfo.uint64_file_size, fileInfo.DXE);

                    TroopFileSearchByTypeActivity activity = TroopFileSearchByTypeActivity.this;
                    TroopFileItemOperation.a(activity, activity.app, troopFileSearchByTypeItemData.groupCode, statusInfo, fileInfo.DXK, fileInfo.DXG, 2); return;
                }
            }
        }

        public void onScroll(AbsListView absListView, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        /**
         * On idle, marks the list idle, posts message 2 with a one-second delay and refreshes
         * visible thumbnails at once; any other state suspends image loading and marks the list as
         * scrolling.
         */
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                isScrollIdle = true;
                TroopFileSearchByTypeActivity.this.mUiHandler
                        .sendEmptyMessageDelayed(2, 1000L);
                refreshVisibleThumbnails();
            } else {
                isScrollIdle = false;
                RollangleImageView.setSuspendLoad(true);
                isScrolling = true;
            }
        }

        /**
         * Walks visible positions from the first to one before the last. Example: first 3 and last
         * 12 visit positions 3 to 11. It stops at the first position past the adapter's items, and
         * only rows with a holder in holderMap get loadThumbnail.
         */
        public void refreshVisibleThumbnails() {
            int firstVisibleIndex = TroopFileSearchByTypeActivity.this.listView.getFirstVisiblePosition();
            int lastVisibleIndex = TroopFileSearchByTypeActivity.this.listView
                    .getLastVisiblePosition();

            for (lastVisibleIndex--; firstVisibleIndex <= lastVisibleIndex; firstVisibleIndex++) {
                if (firstVisibleIndex >= this.items.size()) {
                    return;
                }
                TroopFileSearchByTypeItemData troopFileSearchByTypeItemData = (TroopFileSearchByTypeItemData) this.items.get(firstVisibleIndex);
                if (troopFileSearchByTypeItemData != null) {
                    FileItemHolder holder = (FileItemHolder) TroopFileSearchByTypeActivity.this.holderMap.get(troopFileSearchByTypeItemData);
                    if (holder != null) {
                        holder.loadThumbnail(holder.thumbnailView, troopFileSearchByTypeItemData.DYz);
                    }
                }
            }
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to fileList only show
         * after another setItems call.
         */
        public void setItems(List<TroopFileSearchByTypeItemData> list) {
            this.items.clear();
            this.items.addAll(list);
        }
    }

    /**
     * When the list is scrolled to its top (first visible position 0) the footer is always hidden,
     * whatever the argument; otherwise hide chooses between hiding it and showing it with text and
     * icon.
     */
    protected void updateViewMoreVisibility(boolean hide) {
        if (this.listView.getFirstVisiblePosition() == 0) {
            this.viewMoreLayout.setVisibility(View.GONE);
            return;
        }
        if (hide) {
            this.viewMoreLayout.setVisibility(View.GONE);
            return;
        }
        this.viewMoreLayout.setVisibility(View.VISIBLE);
        this.viewMoreLayout.setText(R.string.s_group_noneth);
        this.viewMoreLayout.setTextLeftDrawable(R.drawable.troop_file_view_more);
    }

    /**
     * Trims the formatted time text based on TimeFormatterUtils.pZ, and only when the text
     * contains a space that is not its last character. Example: for text "AAAA BB", kind 1 keeps
     * "BB", other kinds keep "AAAA", and kind 5 also drops the first two characters, giving "AA".
     * A null text is returned unchanged.
     */
    public static String formatFileTime(Context context,
                                        long time) {
        String text = TimeFormatterUtils.y(context, time);
        if (text != null) {
            int timeKind = TimeFormatterUtils.pZ(time);
            int spaceIndex = text.indexOf(" ");
            if ((spaceIndex != -1) && (spaceIndex < text.length() - 1))
                if (timeKind == 1) {
                    text = text.substring(spaceIndex + 1);
                } else {
                    text = text.substring(0, spaceIndex);
                    if (timeKind == 5)
                        text = text.substring(2);
                }
        }
        return text;
    }

    /**
     * Any non-zero result from TroopFileUtils.jt counts as a usable network.
     */
    public boolean isNetworkAvailable() {
        return TroopFileUtils.jt(this) != 0;
    }
}
