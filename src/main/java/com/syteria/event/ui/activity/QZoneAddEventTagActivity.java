/*
 * Lets the user pick or type an event tag and returns it to the caller as an activity result.
 * onCreate builds the service, the views and then the data. History and cached recommended tags
 * load on a background handler thread, and network recommendations load from the list's refresh
 * callback; all of them come back as messages to onHandleMessage, which fills the adapters and
 * shows the matching header views. Typing swaps the select list for a search list of recommended
 * tags that contain the text. The done button or a tap on a gallery card builds a PublishEventTag,
 * saves it to history, sets the result and finishes.
 */
package com.syteria.event.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.event.ui.adapter.QzoneHorizontalEventTagCardAdapter;
import com.syteria.event.ui.adapter.QzoneSearchEventTagAdapter;
import com.syteria.event.ui.adapter.QzoneSelectHistoryEventTagAdapter;
import com.syteria.event.ui.model.EventTag;
import com.syteria.event.ui.model.HistoryEventTagCacheData;
import com.syteria.event.ui.model.PublishEventTag;
import com.syteria.event.ui.model.SearchEventTag;
import com.syteria.event.ui.service.QZoneAddEventTagService;
import com.syteria.event.ui.widget.ExtendAdapterView;
import com.syteria.event.ui.widget.ExtendGallery;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.util.EmotcationUtils;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;

import common.config.service.QzoneConfig;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Two pull-to-refresh lists share one screen area, and only one is visible at a time. The select
 * list is also stored in the inherited viewList, so refresh and progress handling in the base
 * class act on it.
 */
public class QZoneAddEventTagActivity extends CustomListViewActivity {

    // 请求事件标签数
    public static final int REQUEST_EVENT_TAG_COUNT = 20;

    // 事件标签最大长度限制,15个字符以内
    private static final int EVENT_TAG_NAME_MAX_LENGTH = 15;

    /**
     * Key under which the PublishEventTag is wrapped into the result Intent through
     * ParcelableWrapper.
     */
    public static final String PUBLISH_EVENT_TAG_INTENT_KEY = "publish_event_tag_intent_key";

    /**
     * The AlbumLikeTextWatcher on this field limits its length, strips emoji and drives the search
     * list.
     */
    private EditText mTitleBarInputEdit;

    /**
     * Also assigned to viewList; it holds the three header views and the history adapter.
     */
    private QZonePullToRefreshListView selectEventTaglistView;     // 选择事件标签
    private QZonePullToRefreshListView searchEventTaglistView;     // 搜索事件标签

    /**
     * Set from the history-load message, and set to null again when the user clears history.
     */
    private LinkedList<HistoryEventTagCacheData> mHistoryList;    // 历史数据
    /**
     * Replaced as a whole by each non-empty recommendation result; it feeds both the gallery cards
     * and the substring search.
     */
    private List<EventTag> mRecommendList;   // 推荐数据

    private QzoneSelectHistoryEventTagAdapter mSelectHistoricalEventTagAdapter;  // 历史记录的适配器
    private QzoneHorizontalEventTagCardAdapter mHorizontalSelectEventTagCardAdapter;  // 推荐的适配器
    private QzoneSearchEventTagAdapter mSearchEventTagAdapter;  //搜索事件标签适配器
    private QZoneAddEventTagService mAddEventTagService; // 添加事件标签service

    private View mRecommendTagHeaderView;
    private ExtendGallery mHorizontalEventTagGallery;
    private View mHistoricalTagHeaderView;
    private View mHorizontalView;

    /**
     * May still be null when the first touch arrives, so dispatchTouchEvent fetches it on demand.
     */
    private InputMethodManager imm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qz_activity_input_eventtag);
        // The service must exist before initData, because initData's posted runnables call it;
        // initUI must run before initData so the posted setRefreshing finds viewList.
        initService();
        initUI();
        initData();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initUI() {
        initTitleBar();

        // Makes the root focusable so that it can take focus when the input calls clearFocus on an
        // outside tap.
        findViewById(R.id.eventtag_root_view).setFocusableInTouchMode(true);
        findViewById(R.id.eventtag_root_view).setFocusable(true);

        mTitleBarInputEdit = (EditText) findViewById(R.id.eventtag_name_input);
        // The AlbumLikeTextWatcher is the one attached; it enforces the length cap before it
        // filters.
        mTitleBarInputEdit.addTextChangedListener(new AlbumLikeTextWatcher());

        initListView();
    }

    class EventTagLikeTextWatcher implements TextWatcher {

        public EventTagLikeTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                rightView.setEnabled(false);
                showSelectEventTaglistview();
                return;
            }

            // 说明是输入错误的
            if (!checkTagInputValid(s.toString())) {
                rightView.setEnabled(false);
                return;
            }

            // 搜索已有的包含关键字的热门标签
            rightView.setEnabled(true);
            String filterStr = s.toString().trim();
            List<SearchEventTag> searchEventTagList = new ArrayList<SearchEventTag>();
            if (hasRecommendEventTag()) {
                for (EventTag eventTag : mRecommendList) {
                    int index = eventTag.showTxt.indexOf(filterStr);
                    if (index != -1) {
                        SearchEventTag searchEventTag = new SearchEventTag();
                        SpannableString spannable = new SpannableString(eventTag.showTxt);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index, index + filterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        searchEventTag.title = spannable;
                        searchEventTag.desc = eventTag.joinDesc;

                        searchEventTag.eventTag = eventTag;
                        searchEventTagList.add(searchEventTag);
                    }
                }
            }

            showSearchEventTaglistView(searchEventTagList);
        }
    }

    /**
     * 类似相册限制输入,标题输入框内容监听器
     */
    class AlbumLikeTextWatcher implements TextWatcher {
        /**
         * Position and inserted length of the edit that pushed the text past the cap, captured in
         * beforeTextChanged for use in afterTextChanged.
         */
        private int after;
        private int start;
        private boolean isFull = false;

        public AlbumLikeTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Projected length is the current length minus the replaced chars plus the inserted
            // ones. Example: 14 chars with 3 typed at the end gives 14 - 0 + 3 = 17 > 15, so start
            // = 14 and after = 3 are recorded.
            if (s.length() - count + after > EVENT_TAG_NAME_MAX_LENGTH) {
                isFull = true;
                this.start = start;
                this.after = after;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text disables done and brings back the select list with history and
            // recommendations.
            if (TextUtils.isEmpty(s)) {
                rightView.setEnabled(false);
                showSelectEventTaglistview();
                return;
            }

            int endSection = 0;
            if (isFull && s.length() > EVENT_TAG_NAME_MAX_LENGTH) {
                int inputPos = start;
                endSection = inputPos;
                char[] replaceStr = new char[EVENT_TAG_NAME_MAX_LENGTH];
                s.getChars(0, inputPos, replaceStr, 0);
                try {
                    // A tail exists only when the insertion was not at the end of the text.
                    if (inputPos + after != s.length()) {
                        s.getChars(inputPos + after, s.length(), replaceStr, inputPos);
                    }
                    s.replace(0, s.length(), String.valueOf(replaceStr).trim());
                    // Trimming can make the text shorter than the cursor position, so endSection
                    // is clamped to keep setSelection in range.
                    if (s.toString().trim().length() < endSection) {
                        endSection = s.toString().trim().length();
                    }
                } catch (Exception e) {
                    // A failure while copying is only logged; the cursor move and the toast still
                    // run.
                    e.printStackTrace();
                }
                mTitleBarInputEdit.setSelection(endSection);
                toast(String.format("标签名称不能超过%d个字", EVENT_TAG_NAME_MAX_LENGTH));
            }

            String srcStr = s.toString();
            // If stripping emoji changes the text, the Editable is replaced. Replacing it calls
            // this watcher again with the stripped text before the toast is shown.
            String tempPublishContent = EmotcationUtils.replaceEmojiText(srcStr, "");
            if (!srcStr.equals(tempPublishContent)) {
                s.replace(0, s.length(), tempPublishContent);
                toast(R.string.qz_str_album_edit_emoji_hit);
            }

            // Done is enabled only for non-blank, emoji-free text of at most 15 chars after
            // trimming.
            if (checkTagInputValid(s.toString())) {
                rightView.setEnabled(true);
            } else {
                rightView.setEnabled(false);
            }

            // 搜索已有的包含关键字的热门标签
            String filterStr = s.toString().trim();
            List<SearchEventTag> searchEventTagList = new ArrayList<SearchEventTag>();
            // A blank filter, or no recommendations, leaves the list empty, yet the search list is
            // still shown in place of the select list.
            if (!TextUtils.isEmpty(filterStr) && hasRecommendEventTag()) {
                for (EventTag eventTag : mRecommendList) {
                    int index = eventTag.showTxt.indexOf(filterStr);
                    if (index != -1) {
                        SearchEventTag searchEventTag = new SearchEventTag();
                        SpannableString spannable = new SpannableString(eventTag.showTxt);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), index, index + filterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        searchEventTag.title = spannable;
                        searchEventTag.desc = eventTag.joinDesc;

                        searchEventTag.eventTag = eventTag;
                        searchEventTagList.add(searchEventTag);
                    }
                }
            }
            showSearchEventTaglistView(searchEventTagList);
        }
    }

    /**
     * 检查输入的事件标签是否合法,合法的标签不包含表情,且长度不超过15个字符
     */
    private boolean checkTagInputValid(String eventTagInputName) {
        // Checks run in order: null or empty, blank after trim, contains emoji, longer than 15
        // after trim. Any failure returns false.
        if (TextUtils.isEmpty(eventTagInputName)) {
            return false;
        }

        // Spaces are trimmed before the length check, so "  abc  " counts as 3 chars.
        String tempStr = eventTagInputName.trim();
        if (TextUtils.isEmpty(tempStr)) {
            return false;
        }

        // Emoji are detected by comparing the text with its emoji-stripped copy.
        if (!tempStr.equals(EmotcationUtils.replaceEmojiText(tempStr, ""))) {
            return false;
        }

        if (tempStr.length() > EVENT_TAG_NAME_MAX_LENGTH) {
            return false;
        }

        return true;
    }

    private void initTitleBar() {
        // rightView and leftView come from the base title bar and may be absent, so each is set up
        // only when it exists.
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText("完成");
            // Done starts disabled; the text watcher enables it once the input is valid.
            rightView.setEnabled(false);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A typed tag is published with an empty desc, truncate count 0, the current
                    // uin, time 0 and its name as the protocol key, so the protocol becomes
                    // "<uin>_0_<name>". The picture comes from config, with the built-in default
                    // when the key is not set.
                    String name = mTitleBarInputEdit.getText().toString().trim();
                    String defaultImage = QzoneConfig.getInstance().getConfig("QZoneEventTag", "QZoneEventTag_EventTagDefaultPicUrl", "http://qzonestyle.gtimg.cn/aoi/sola/20170323194618_Xgy5reWQh0.png");
                    setEventTagResult(true, name, "", 0, LoginData.getInstance().getUin(), 0l, name, defaultImage, null);
                    ClickReport.report("638", "2", "3", true);
                }
            });
        }
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back cancels the screen; with success false the other arguments are ignored.
                    setEventTagResult(false, null, null, 0, 0, 0, null, null, null);
                }
            });
        }
        setTitle("添加标签");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger down outside the input's on-screen rect, focus is cleared and the keyboard
        // hidden. Both the rect and the raw coordinates are in screen space.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mTitleBarInputEdit != null) {
                Rect r = new Rect();
                mTitleBarInputEdit.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    mTitleBarInputEdit.clearFocus();
                    if (imm == null) {
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    imm.hideSoftInputFromWindow(mTitleBarInputEdit.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it.
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        // 加载本地的历史记录
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                if (mAddEventTagService != null) {
                    mAddEventTagService.loadHistoryEventTag(getHandler());
                }
            }
        });

        // 加载缓存的推荐标签数据
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                if (mAddEventTagService != null) {
                    mAddEventTagService.loadEventTagCache(getHandler());
                }
            }
        });

        // 无网络提示
        if (!checkNetworkConnectAndHandle()) {
            if (needShowNoNetworkTips()) {
                showNoNetworkTips();
            }

            return;
        }

        // Puts the list into its refreshing state on the UI handler; network recommendations are
        // requested from onRefresh.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (viewList != null) {
                    viewList.setRefreshing(true);
                }
            }
        });
    }

    private void initService() {
        // The service is a shared instance obtained through getInstance.
        mAddEventTagService = QZoneAddEventTagService.getInstance();
    }

    private void initListView() {
        initSelectEventTaglistView();
        initSearchEventTaglistView();
    }

    private void initSearchEventTaglistView() {
        // Starts hidden; the text watcher shows it once the input has text.
        searchEventTaglistView = (QZonePullToRefreshListView) findViewById(R.id.qz_add_eventtag_search_tag_listview);
        searchEventTaglistView.setVisibility(View.GONE);
        mSearchEventTagAdapter = new QzoneSearchEventTagAdapter(this);
        searchEventTaglistView.setAdapter(mSearchEventTagAdapter);
        searchEventTaglistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Pull-down is turned off, so this list cannot trigger a refresh.
        searchEventTaglistView.setSupportPullDown(false);
    }

    /**
     * Swaps to the search list and replaces its data, even when the list is empty.
     */
    private void showSearchEventTaglistView(List<SearchEventTag> searchEventTagList) {
        if (searchEventTaglistView != null) {
            searchEventTaglistView.setVisibility(View.VISIBLE);
        }

        if (selectEventTaglistView != null) {
            selectEventTaglistView.setVisibility(View.GONE);
        }

        mSearchEventTagAdapter.setDatas(searchEventTagList);
        mSearchEventTagAdapter.notifyDataSetChanged();
    }

    /**
     * Reverse swap; the select list keeps its headers and history data from before.
     */
    private void showSelectEventTaglistview() {
        if (searchEventTaglistView != null) {
            searchEventTaglistView.setVisibility(View.GONE);
        }

        if (selectEventTaglistView != null) {
            selectEventTaglistView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Protocol joins uin, time and key with underscores. Example: uin 12345, time 0 and key "run"
     * give "12345_0_run". Every call finishes the activity, whether or not it succeeds.
     */
    public void setEventTagResult(boolean success, String title, String desc, int descTruncateNum, long uin, long time, String protocalKey, String picUrl, String id) {
        if (success) {
            PublishEventTag publishEventTag = new PublishEventTag();
            publishEventTag.title = title;
            publishEventTag.desc = desc;
            publishEventTag.descTruncateNum = descTruncateNum;
            publishEventTag.protocol = String.valueOf(uin) + "_" + String.valueOf(time) + "_" + protocalKey;
            publishEventTag.picUrl = picUrl;
            publishEventTag.id = id;
            Intent data = new Intent();
            ParcelableWrapper.putExtra(data, PUBLISH_EVENT_TAG_INTENT_KEY, publishEventTag);

            // History is saved before the result is set. Only uin, time, key, picture and id are
            // passed, not the title or desc.
            mAddEventTagService.saveHistoryEventTag(uin, time, protocalKey, picUrl, id);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void initSelectEventTaglistView() {
        selectEventTaglistView = (QZonePullToRefreshListView) findViewById(R.id.qz_add_eventtag_select_tag_listview);
        selectEventTaglistView.setVisibility(View.VISIBLE);

        // Pull-down is off here too, so the refresh comes from the setRefreshing call in initData.
        viewList = selectEventTaglistView;
        viewList.setSupportPullDown(false);
        viewList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        viewList.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener() {
            @Override
            public void onPullEnd() {
            }

            @Override
            public void onRefreshComplete() {
                // Progress is hidden on the UI handler, because this callback may not run on the
                // UI thread.
                getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }

            @Override
            public void onGetMore() {

            }

            @Override
            public void onRefresh() {
                if (mAddEventTagService != null) {
                    // Asks for REQUEST_EVENT_TAG_COUNT tags; the reply arrives as the QZoneResult
                    // message handled in onHandleMessage.
                    mAddEventTagService.requestRecommendEventTag(getHandler(), REQUEST_EVENT_TAG_COUNT, false);
                }
            }

            @Override
            public void onPullStart() {
                notifyRefreshLastTimestamp();
            }
        });

        // listview头部
        mRecommendTagHeaderView = LayoutInflater.from(this).inflate(R.layout.qz_add_eventtag_header_recommend_tag, null);
        viewList.addHeaderView(mRecommendTagHeaderView);
        mRecommendTagHeaderView.setVisibility(View.GONE);

        // 推荐事件标签横滑
        mHorizontalView = LayoutInflater.from(this).inflate(R.layout.qz_add_eventtag_horizontal_card, null);
        mHorizontalEventTagGallery = (ExtendGallery) mHorizontalView.findViewById(R.id.gallery);
        mHorizontalSelectEventTagCardAdapter = new QzoneHorizontalEventTagCardAdapter(this);
        mHorizontalEventTagGallery.setAdapter(mHorizontalSelectEventTagCardAdapter);
        mHorizontalEventTagGallery.setGalleryMode(2);
        mHorizontalEventTagGallery.setOverScrollRatio(0f);
        mHorizontalEventTagGallery.setUnselectedAlpha(1f);
        // Card spacing is 7 dp, converted to pixels.
        mHorizontalEventTagGallery.setSpacing(FeedUIHelper.dpToPx(7));
        mHorizontalEventTagGallery.setOnItemClickListener(new ExtendAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(ExtendAdapterView<?> parent, View view, int position, long id) {
                // The position indexes mRecommendList, the same list last given to the card
                // adapter, and that tag's own fields are published.
                if (mRecommendList != null) {
                    EventTag eventTag = mRecommendList.get(position);
                    setEventTagResult(true, eventTag.showTxt, eventTag.joinDesc, eventTag.joinTruncateNum, eventTag.uin, eventTag.time, eventTag.title, eventTag.picUrl, eventTag.id);
                }
                ClickReport.report("638", "1", "2", true);
            }
        });
        viewList.addHeaderView(mHorizontalView);
        mHorizontalView.setVisibility(View.GONE);

        // listview历史记录头部
        mHistoricalTagHeaderView = LayoutInflater.from(this).inflate(R.layout.qz_add_eventtag_header_historical_tag, null);
        TextView header_clear = (TextView) mHistoricalTagHeaderView.findViewById(R.id.header_clear);
        header_clear.setOnClickListener(new View.OnClickListener() {
            // Clearing affects only history: the stored data, the adapter and its header. The
            // recommended headers stay as they are.
            @Override
            public void onClick(View v) {
                if (mAddEventTagService != null) {
                    mAddEventTagService.clearHistoryEventTag();
                }
                // 清除历史事件标签数据
                mHistoryList = null;
                mSelectHistoricalEventTagAdapter.setDatas(null);
                mSelectHistoricalEventTagAdapter.notifyDataSetChanged();
                mHistoricalTagHeaderView.setVisibility(View.GONE);
            }
        });
        viewList.addHeaderView(mHistoricalTagHeaderView);
        mHistoricalTagHeaderView.setVisibility(View.GONE);

        // 历史事件标签展示
        mSelectHistoricalEventTagAdapter = new QzoneSelectHistoryEventTagAdapter(this);
        selectEventTaglistView.setAdapter(mSelectHistoricalEventTagAdapter);
    }

    /**
     * True only for a non-null, non-empty list; used to decide whether the history header is
     * shown.
     */
    private boolean hasHistoryEventTag() {
        if (mHistoryList != null && mHistoryList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True only for a non-null, non-empty list; both the watcher and the message handler branch on
     * it.
     */
    private boolean hasRecommendEventTag() {
        if (mRecommendList != null && mRecommendList.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what) {
            case 1000167:
                // 处理刷新推荐事件
                QZoneResult result = QZoneResult.unpack(msg);
                // A message that does not unpack to a result is ignored.
                if (result == null) {
                    return;
                }

                // A failed or empty response leaves the screen unchanged. The first non-empty one
                // resets and shows the headers; later ones only swap the data.
                if (result.getSucceed()) {
                    ArrayList<EventTag> eventTags = (ArrayList<EventTag>) result.getData();
                    if (eventTags != null && eventTags.size() > 0) {
                        if (!hasRecommendEventTag()) {
                            // Reset hides all three headers, so each one needed must be shown
                            // again, including history if it loaded first.
                            resetListViewHeader();
                            mRecommendList = eventTags;
                            mRecommendTagHeaderView.setVisibility(View.VISIBLE);
                            mHorizontalView.setVisibility(View.VISIBLE);

                            if (hasHistoryEventTag()) {
                                mHistoricalTagHeaderView.setVisibility(View.VISIBLE);
                                mSelectHistoricalEventTagAdapter.setDatas(mHistoryList);
                                mSelectHistoricalEventTagAdapter.notifyDataSetChanged();
                            }
                            mHorizontalSelectEventTagCardAdapter.setDatas(eventTags);
                            mHorizontalSelectEventTagCardAdapter.notifyDataSetChanged();
                        } else {
                            mRecommendList = eventTags;
                            mHorizontalSelectEventTagCardAdapter.setDatas(eventTags);
                            mHorizontalSelectEventTagCardAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 1000168:
                // 处理加载历史事件标签
                mHistoryList = (LinkedList<HistoryEventTagCacheData>) msg.obj;

                if (hasHistoryEventTag()) {
                    // After the reset the recommended headers must be shown again if
                    // recommendations are already loaded; the history header is shown in both
                    // branches.
                    resetListViewHeader();

                    if (hasRecommendEventTag()) {
                        mRecommendTagHeaderView.setVisibility(View.VISIBLE);
                        mHorizontalView.setVisibility(View.VISIBLE);
                        mHistoricalTagHeaderView.setVisibility(View.VISIBLE);
                        mSelectHistoricalEventTagAdapter.setDatas(mHistoryList);
                        mSelectHistoricalEventTagAdapter.notifyDataSetChanged();
                    } else {
                        mHistoricalTagHeaderView.setVisibility(View.VISIBLE);
                        mSelectHistoricalEventTagAdapter.setDatas(mHistoryList);
                        mSelectHistoricalEventTagAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1000182:
                // 处理加载缓存标签
                ArrayList<EventTag> eventTags = (ArrayList<EventTag>) msg.obj;
                if (eventTags != null && eventTags.size() > 0) {
                    if (!hasRecommendEventTag()) {
                        resetListViewHeader();
                        mRecommendList = eventTags;
                        mRecommendTagHeaderView.setVisibility(View.VISIBLE);
                        mHorizontalView.setVisibility(View.VISIBLE);

                        if (hasHistoryEventTag()) {
                            mHistoricalTagHeaderView.setVisibility(View.VISIBLE);
                            mSelectHistoricalEventTagAdapter.setDatas(mHistoryList);
                            mSelectHistoricalEventTagAdapter.notifyDataSetChanged();
                        }

                        mHorizontalSelectEventTagCardAdapter.setDatas(eventTags);
                        mHorizontalSelectEventTagCardAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * 恢复listview头布局
     */
    private void resetListViewHeader() {
        // Hides all three headers so that callers can show just the ones their data supports.
        if (viewList == null) {
            return;
        }

        if (mRecommendTagHeaderView != null) {
            mRecommendTagHeaderView.setVisibility(View.GONE);
        }

        if (mHorizontalView != null) {
            mHorizontalView.setVisibility(View.GONE);
        }

        if (mHistoricalTagHeaderView != null) {
            mHistoricalTagHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public Resources getResources() {
        // Split resources are loaded into this context on every call, before the base resources
        // are returned.
        SplitInstallHelper.loadResources(
                this,
                super.getResources());
        return super.getResources();
    }

    @Override
    public boolean needShowNoNetworkTips() {
        // Always true, so initData shows the offline tip whenever no network is found.
        return true;
    }
}
