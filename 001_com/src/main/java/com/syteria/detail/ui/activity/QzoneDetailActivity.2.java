package com.syteria.detail.ui.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.event.Observer;
import com.syteria.config.LocalConfig;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.detail.ui.component.OnDetailFeedElementClickListener;
import com.syteria.feed.business.service.QZoneFeedUpdateService;
import com.syteria.feed.ui.activity.QZoneFriendFeedActivity;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.bag.ReferBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;
import com.tencent.biz.ui.RefreshView;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.widget.WebViewProgressBar;
import com.tencent.mobileqq.widget.WebViewProgressBarController;
import com.tencent.widget.ListView;
import cooperation.qzone.QZoneHelper;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.model.MapParcelable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface, ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface {
    public int appid;
    public OnDetailFeedElementClickListener onFeedElementClickListener;
    BusinessFeedData feedDataFromIntent;
    private TouchWebView mWebView;
    private WebViewProgressBarController mProgressBarControl;
    private WebViewProgressBar mProgressBar;
    public String bypassparam;
    public String cellid;

    public String jumpSource;
    LinearLayout qzoneDetailCommentLayout;
    FrameLayout qzoneListViewLayout;
    public String subid;
    public long uin;
    private QZoneDetailService detailService;
    private boolean isQunDetail = false;
    private boolean isFavorDetail = false;
    private Map<String, String> mQQParams;
    private boolean mqqflag;
    private String qunId;
    private String qunAlbumId;
    private String lloc;
    private boolean initDataSeted = false;
    //UI是否已设置
    private boolean initUISeted = false;
    private FeedDetailViewManager vm;
    private int feedType;
    private boolean isRelationActivity = false;
    private String relationCommentIndex = "";
    private String relationReplyIndex = "";
    public int source = 0;
    public boolean hasInitData;
    public String feedskey = "";
    int fromEntry = -1;
    private boolean mBackNeedRefresh = false;
    private String mClientKey;
    public String mFeedsId = "";
    private RefreshView mRefreshView;
    private ReferBag mReferBag;
    private boolean mIsFeedTop = false;
    private boolean mIsRealFeed = false;
    private boolean mIsFrdLikeFamousFeed = false;
    private boolean mShowYearStub;
    private boolean mFromThoseYear;
    public int jumpToDetailFromQQWhat = -1;
    private Map<Integer, String> busiParam;
    public View mLoadingView;
    FloatMenuRelativeLayout floatMenuRelativeLayout;
    private QZonePullToRefreshListView mMainContentListView;
    private boolean isFromLocalCity = false;
    private int localCityFeedIndex = 0;
    private long localCity_timestamp = 0;
    private Map<Integer, String> localCityCookie = new HashMap<>();
    private String mUgcKey2Feed;

    protected void refreshFeedView(boolean isPause) {
        if (mMainContentListView == null) {
            return;
        }

        ListView actualListView = mMainContentListView.getRefreshableView();
        // Video cover handling runs only while this activity is on top, so a detail page left on
        // the back stack does not touch its list.
        if (BaseActivity.getTopActivity() == this) {
            FeedComponentProxy.g.getUiInterface().onListViewIdleWithVideoCover(actualListView, null, vm.getMergeListAdapter(), isPause);
        }
    }

    /**
     * Check ui inited.
     */
    private boolean checkUIInited() {
        // Returns true only on the first call after intent data has been read; later calls, or
        // calls before getDataFromIntent has set initDataSeted, leave the view untouched.
        if (!initDataSeted) { // 没有初始化数据
            return false;
        }
        if (initUISeted) {
            return false;
        }

        // The flag is set after initView, so initView runs at most once per activity instance once
        // it returns normally.
        initView();
        initUISeted = true;

        return true;
    }

    public OnDetailFeedElementClickListener getOnFeedElementClickListener() {
        if (onFeedElementClickListener == null) {
            initClickListener();
        }
        return onFeedElementClickListener;
    }

    protected void initClickListener() {
        onFeedElementClickListener = new OnDetailFeedElementClickListener(this);
    }


    public FeedDetailViewManager getVm() {
        if (vm == null) {
            initViewManager();
        }
        return vm;
    }

    protected void initViewManager() {
        vm = new FeedDetailViewManager(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onBackEvent() {
        return onBackPress();
    }

    @Override
    public boolean onBackPress() {
        Intent intent = new Intent();
        if (mBackNeedRefresh) {
            intent.putExtra("KEY_FEED_TOP_REFRESH", mBackNeedRefresh);//刷新置顶feed
            intent.putExtra("KEY_IS_FEED_TOP", mIsFeedTop);
        }
        // Qun details and source 2 report like and comment state back, but only when the current
        // feed has a non-empty ugckey. Otherwise no result is set on this path, even when
        // mBackNeedRefresh is true.
        if (source == 2 || isQunDetail) {
            BusinessFeedData feedData = detailService.getCurrentDetailData();
            if (feedData != null && !TextUtils.isEmpty(feedData.getFeedCommInfo().ugckey)) {
                intent.putExtra("lloc", lloc);
                intent.putExtra("mylike", feedData.getLikeInfo().isLiked);
                intent.putExtra("like_num", feedData.getLikeInfo().likeNum);
                intent.putExtra("comment_num", feedData.getCommentInfo().commentNum);
                intent.putExtra("cell_id", feedData.getIdInfo().cellId);
                setResult(RESULT_OK, intent);
            }
        } else if (mBackNeedRefresh) {
            setResult(RESULT_OK, intent);
        }
        // Reuses the result intent, so QZoneFriendFeedActivity also receives the refresh extras
        // put above.
        if (getIntent() != null && getIntent().getBooleanExtra("isNeedBackToFriendFeed", false)) {
            intent.setClass(this, QZoneFriendFeedActivity.class);
            intent.putExtra("newflag", true);
            startActivity(intent);
            AlbumUtil.anim(this, true, false);
        }

        // feedType 2 comes from appid 2 or from the feed checks in getDataFromIntent. The current
        // feed is handed to the update service as a one-element list.
        if (feedType == 2) {
            List<BusinessFeedData> arrayList = new ArrayList<BusinessFeedData>();
            if (detailService != null && detailService.getCurrentDetailData() != null) {
                arrayList.add(detailService.getCurrentDetailData());
                QZoneFeedUpdateService.getInstance().getFeedUpdateInfo(arrayList);
            }
        }

        // The web view steps back one page, but finish() still runs right after, so back always
        // closes the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }

        finish();
        return true;
    }

    @Override
    public void saveRefreshLastTimestamp() {
        super.saveRefreshLastTimestamp();
        LocalConfig.putLong4Uin("key_detail_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
    }

    @Override
    public long getRefreshLastTimestamp() {
        // The super value is discarded; the stored timestamp is kept per logged-in account uin and
        // defaults to 0 when absent.
        super.getRefreshLastTimestamp();
        return LocalConfig.getLong4Uin("key_detail_refresh_last_timestamp", 0L, LoginData.getInstance().getUin());
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // Qun details never issue a refresh request on either path. The mobile-QQ path sends the
        // stringified extras gathered in getDataFromIntent.
        if (!mqqflag) {
            if (!isQunDetail) {
                // A non-empty refer takes priority over the local-city bypass parameter. Here the
                // refer is read without being consumed, unlike the mobile-QQ branch below, which
                // resets it.
                if (mReferBag != null && !TextUtils.isEmpty(mReferBag.getRefer())) {
                    detailService.getFeedDetailData(uin, appid, cellid, subid, busiParam, handler, mReferBag.getRefer(), null);
                } else if (!TextUtils.isEmpty(jumpSource) && !TextUtils.isEmpty(bypassparam)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("tongcheng_attach", bypassparam);
                    detailService.getFeedDetailData(uin, appid, cellid, subid, busiParam, handler, null, hashMap);
                } else {
                    detailService.getFeedDetailData(uin, appid, cellid, subid, busiParam, handler);
                }

            }
        } else {
            if (!isQunDetail) {
                if (mReferBag != null && !TextUtils.isEmpty(mReferBag.getRefer())) {
                    detailService.getFeedDetailDataFromMobileQQ(mQQParams, handler, mReferBag.getReferAndReset());
                } else {
                    detailService.getFeedDetailDataFromMobileQQ(mQQParams, handler);
                }
            }
        }
    }

    @Override
    public void doGetMore() {
        super.doGetMore();
        // Regular comments are paged first. Essence comments are requested only once no more
        // regular ones remain, and never while a comment load is in flight.
        if (this.detailService.hasMore > 0 && !this.detailService.isLoadingMoreComment) {
            if (!isQunDetail) {
                detailService.getMoreComment(uin, appid, cellid, subid, detailService.attachInfo, 29, busiParam, 1048578, false, true, handler);
            }
            // The footer enters loading state even for qun details, where no request is sent.
            viewListFooter.setState(1);
        } else if (this.detailService.hasMoreEssence > 0 && !this.detailService.isLoadingMoreComment) {
            if (!isQunDetail) {
                detailService.getMoreCommentEssence(uin, appid, cellid, subid, detailService.attachEssenceInfo, 29, busiParam, 1048579, false, true, handler);
            }
            viewListFooter.setState(1);
        } else {
            updateCommentTips();
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, only the refer bag is built. initDataSeted stays false, so checkUIInited
        // will not build the UI.
        if (extras == null) {
            mReferBag = ReferBag.create(getIntent());
            return;
        }

        jumpToDetailFromQQWhat = extras.getInt("jumpToDetailFromQQWhat", -1);

        appid = extras.getInt("appid");

        // appid 2 forces feedType 2; later feed-based checks can also set it but never clear it.
        if (2 == appid) {
            feedType = 2;
        }

        mqqflag = extras.getInt("mqqflag") == 1 ? true : false;

        // The mobile-QQ path returns early, so uin, cellid, subid, source and lloc below are never
        // read from extras for it.
        if (mqqflag) {
            isQunDetail = extras.getInt("qundetail") == 1 ? true : false;
            mQQParams = new HashMap<String, String>();
            // STEP 1 Get known parameters
            for (String key : extras.keySet()) {
                // Every extra is stored as its String.valueOf form, so a null value becomes the
                // text "null".
                mQQParams.put(key, String.valueOf(extras.get(key)));
            }
            try {
                if (mQQParams.containsKey("uin")) {
                    uin = Long.parseLong(mQQParams.get("uin"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Get uin from qq url
            String qqUrl = extras.getString("cell_operation.qq_url");
            if (!TextUtils.isEmpty(qqUrl)) {
                String uinString = Uri.parse(qqUrl).getQueryParameter("u");
                try {
                    uin = Long.parseLong(uinString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (isQunDetail) {
                    qunId = uinString;
                }
            }
            return;
        } else {
            isQunDetail = extras.getInt("qundetail") == 1 ? true : false;
            if (isQunDetail) {
                qunId = extras.getString("qunid");
                qunAlbumId = extras.getString("qunalbumid");
                source = extras.getInt("source");
                lloc = extras.getString("qunlloc");

                MapParcelable busiParamString = (MapParcelable) extras.getParcelable("businessparam");
                if (busiParamString != null) {
                    busiParam = busiParamString.getMap();
                }
                String ugCkey = extras.getString("ugckey");
                // Source 2 defers the ugckey to mUgcKey2Feed instead of registering it with the
                // service now.
                if (source != 2) {
                    detailService.setCurrentDetailData(null, ugCkey);
                } else {
                    mUgcKey2Feed = ugCkey;
                }
                hasInitData = true;
                initDataSeted = true;
                return;
            } else {
                isFavorDetail = extras.getBoolean("qzone.sourceFrom", false);
                // Favorite entries force appid 7035 and return early, so subid, source and
                // busiParam keep their defaults.
                if (isFavorDetail) {
                    appid = 7035;
                    cellid = extras.getString("qzone.cellid");
                    uin = extras.getLong("qzone.favorOwner");
                    initDataSeted = true;
                    return;
                }
                if (extras.getBoolean("isTodayInHistoryFeed", false)) {
                    mFromThoseYear = true;
                }
                fromEntry = extras.getInt("from", -1);
                // The year stub needs both entry 4 and the those-year flag.
                if (fromEntry == 4 && mFromThoseYear) {
                    mShowYearStub = true;
                }
                BusinessFeedData feedDataTmp = null;

                // Any exception in this block, such as a non-numeric cookie key, a non-string
                // cookie value or a missing feed index, is swallowed. Steps after the failing one
                // are then skipped, so the cookie and feed data may be only partly applied.
                try {
                    String sour = extras.getString("source");
                    if ("local_city".equals(sour)) {
                        isFromLocalCity = true;
                        String strCookie = extras.getString("cookie");
                        if (strCookie != null) {
                            JSONObject objCook = new JSONObject(strCookie);
                            localCityCookie.clear();
                            Iterator<String> it = objCook.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = (String) objCook.get(key);
                                // Cookie keys must be decimal integers; for example the key "3" is
                                // stored under Integer 3.
                                localCityCookie.put(Integer.valueOf(key), value);
                            }
                        }
                        localCity_timestamp = extras.getLong("start_timestamp");
                        localCityFeedIndex = Integer.valueOf(extras.getString("local_city_feedindex"));
                        String ugckey = extras.getString("ugckey");
                        detailService.setCurrentDetailData(null, ugckey);
                        detailService.setExtraCookie(localCityCookie);
                        String feedJson = extras.getString("local_city_feedData");
                        if (!TextUtils.isEmpty(feedJson)) {
                            feedDataTmp = parserFeedDataFromLocalCity(feedJson);
                        }
                    } else{
                        // Clears any extra cookie so values from an earlier local-city entry are
                        // not sent with this feed.
                        detailService.setExtraCookie(null);
                    }
                } catch (Exception ex) {


                }

                feedskey = extras.getString("feedskey");//获取feedskey

                BusinessFeedData feedDada = (BusinessFeedData) ParcelableWrapper.getDataFromBundle(extras, BusinessFeedData.STORE_KEY);
                // The JSON-built feed is used only when no parcelled feed was passed; a parcelled
                // feed always wins.
                if (isFromLocalCity && feedDataTmp != null && feedDada == null) {
                    feedDada = feedDataTmp;
                }
                feedDataFromIntent = feedDada;

                if (feedDataFromIntent != null) {
                    if(isFromLocalCity){
                        mergeFeedCookie(feedDataFromIntent,localCityCookie);
                    }
                    String ugCkey = extras.getString("ugckey");
                    detailService.setCurrentDetailData(feedDataFromIntent, ugCkey);
                    hasInitData = true;
                    mClientKey = feedDataFromIntent.getFeedCommInfo().clientkey;
                    mFeedsId = feedDataFromIntent.getFeedCommInfo().feedsid;
                    mIsFeedTop = feedDataFromIntent.getFeedCommInfo().isTopFeed();
                    mIsRealFeed = feedDataFromIntent.getLocalInfoV2().isReal();
                    mIsFrdLikeFamousFeed = feedDataFromIntent.getFeedCommInfo().isLikeRecommFamousFeed();

                    // The passed feed is marked with feedType 2 in place, so the caller's object
                    // sees the change if it is shared.
                    feedDataFromIntent.feedType = 2;
                    // A feed counts as type 2 when it, or its original, has appid 2, or when
                    // originaltype is 1.
                    if (feedDataFromIntent.getFeedCommInfo().appid == 2 || feedDataFromIntent.getOriginalInfoSafe().getFeedCommInfo().appid == 2 ||
                            feedDataFromIntent.getFeedCommInfo().originaltype == 1) {
                        feedType = 2;
                    }

                    // Entry 11 hides the recommend action area on the passed feed.
                    if (fromEntry == 11) {
                        if (feedDataFromIntent.getRecommAction() != null) {
                            feedDataFromIntent.getRecommAction().isHideActionArea = 1;
                        }
                    }
                }
            }

        }
        // A non-zero targetuin replaces uin; a missing key reads as 0, so uin then keeps the plain
        // "uin" value.
        uin = extras.getLong("uin");
        if (extras.getLong("targetuin", 0) != 0) {
            uin = extras.getLong("targetuin");
        }
        cellid = extras.getString("cellid");
        subid = extras.getString("subid");

        try {
            source = extras.getInt("source");
        } catch (Exception e) {
        }
        isRelationActivity = extras.getBoolean("my_relationactivity", false);

        try {
            if (isRelationActivity) {
                relationCommentIndex = extras.getString("relationCommentIndex");
                relationReplyIndex = extras.getString("relationReplyIndex");

            } else {
                relationCommentIndex = "";
                relationReplyIndex = "";
            }

        } catch (Exception e) {
            relationCommentIndex = "";
            relationReplyIndex = "";
        }
        // Only source 2 keeps the ugckey here for later lookup.
        if (source == 2) {
            mUgcKey2Feed = extras.getString("ugckey");
        }
        lloc = extras.getString("lloc");

        MapParcelable busiParamString = (MapParcelable) extras.getParcelable("businessparam");
        if (busiParamString != null) {
            busiParam = busiParamString.getMap();
        }

        initDataSeted = true;

        jumpSource = extras.getString("source");
        // bypassparam is kept only for local-city jumps; doRefresh sends it as "tongcheng_attach".
        if (!TextUtils.isEmpty(jumpSource) && jumpSource.equals("local_city")) {
            bypassparam = extras.getString("bypassparam");
        }

        mReferBag = ReferBag.create(getIntent());

    }

    /**
     * Builds a minimal video feed from local-city JSON. Only the first mediaList item and its "2"
     * url entry are read. Any missing key, a parse error or a uin of 0 or less returns null
     * instead of a partial feed.
     */
    private BusinessFeedData parserFeedDataFromLocalCity(String feedJson) {
        if (feedJson == null) {
            return null;
        }

        long uin = 0;
        String nick_name = "";
        String desc = "";
        long createTime = 0;
        String vid = "";
        long videoTime = 0;
        String videoUrl = "";
        String videoCoverUrl = "";
        int width = 0;
        int height = 0;
        try {
            JSONObject feedobj = new JSONObject(feedJson);
            JSONObject userobj = feedobj.getJSONObject("user");
            uin = userobj.getLong("uin");
            nick_name = userobj.getString("nickname");
            desc = feedobj.getString("desc");
            createTime = feedobj.getLong("createTime");
            JSONArray arr = feedobj.getJSONArray("mediaList");
            JSONObject videoObj = arr.getJSONObject(0).getJSONObject("video");
            vid = videoObj.getString("vid");
            videoTime = videoObj.getLong("videotime");
            videoObj = videoObj.getJSONObject("urls");
            videoObj = videoObj.getJSONObject("2");
            videoUrl = videoObj.getString("url");

            JSONObject imageObj = arr.getJSONObject(0).getJSONObject("photo");
            imageObj = imageObj.getJSONObject("urls");
            imageObj = imageObj.getJSONObject("2");
            videoCoverUrl = imageObj.getString("url");
            width = arr.getJSONObject(0).getJSONObject("photo").getJSONObject("urls").getJSONObject("2").getInt("width");
            height = arr.getJSONObject(0).getJSONObject("photo").getJSONObject("urls").getJSONObject("2").getInt("height");

            // getString never yields null for a present key, so in practice the uin check is what
            // rejects entries here.
            if (uin <= 0 || videoUrl == null || videoCoverUrl == null) {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
        BusinessFeedData feedData = new BusinessFeedData();
        User user = null;
        try {
            user = new User(uin, nick_name);
            feedData.setUser(user);
            // createTime is copied only when positive; otherwise the feed keeps its default time.
            if (createTime > 0)
                feedData.getFeedCommInfo().time = createTime;

            if (!TextUtils.isEmpty(desc)) {
                CellSummary cellSummary = new CellSummary();
                cellSummary.summary = desc;
                feedData.setCellSummary(cellSummary);
            }


            VideoInfo videoInfo = new VideoInfo();
            videoInfo.videoId = vid;
            videoInfo.videoUrl = new VideoUrl(videoUrl);
            videoInfo.coverUrl = new PictureUrl(videoCoverUrl, width, height);
            // The cover picture is used for both the cover and current url with the same size.
            videoInfo.currentUrl = new PictureUrl(videoCoverUrl, width, height);
            videoInfo.width = width;
            videoInfo.height = height;
            videoInfo.videoTime = videoTime;

            feedData.setVideoInfo(videoInfo);
            feedData.getLocalInfo().fakeType = 0;
        } catch (Exception ex1) {

        }
        return feedData;
    }


    /**
     * The right title button opens the group album for qunId.
     */
    private void setQunFeedEntry() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZoneHelper.forwardToQunAlbum(QzoneDetailActivity.this, null, qunId, "", false, 0);
            }
        });
        setTitle("详情");
        rightView.setText("群相册");
        rightView.setVisibility(View.VISIBLE);
    }

    private void initEmptyView() {
        floatMenuRelativeLayout = (FloatMenuRelativeLayout) findViewById(R.id.copyable_text_view);
        qzoneDetailCommentLayout =(LinearLayout)findViewById(R.id.qzoneDetailCommentLayout);
        mRefreshView = (RefreshView)findViewById(R.id.qz_main_refresh);
        qzoneListViewLayout = (FrameLayout)findViewById(R.id.qzone_listview_layout);
        mProgressBar = (WebViewProgressBar)findViewById(R.id.bar_qzone_progress_loading);
        mProgressBarControl = new WebViewProgressBarController();
        mProgressBar.setController(mProgressBarControl);
        mProgressBarControl.setProgressBar(mProgressBar);
        mLoadingView = findViewById(R.id.ph_my_feed_loading);
        View tipView = LayoutInflater.from(this).inflate(R.layout.com_syteria_empty_listview_tip, null, false);
        if (tipView != null) {
            TextView emptyTv = (TextView) tipView.findViewById(R.id.tv_empty_tip);
            ProgressBar progressBar = (ProgressBar) tipView.findViewById(R.id.empty_tip_loading);

            if (emptyTv != null) {
                mEmptyTipTextView = emptyTv;
                // When connected, the tip is set to the reload text but hidden; offline, it shows
                // the network-change text while the offline string is recorded as the current tip
                // id.
                if (checkNetworkConnect()) {
                    setEmptyTipText(R.string.qz_listview_currently_offline_toast_tip);
                    hideEmptyTip();
                } else {
                    setEmptyTipText(R.string.qz_listview_netchange_toast_tip);
                    setCurrentTipId(R.string.qz_listview_currently_offline_toast_tip);
                }
            }

            if (progressBar != null) {
                mEmptyTipReloadProgressBar = progressBar;
                hideEmptyTipProgressBar();
            }

            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RDMEtraMsgCollector.getInstance().addNoramlClickAction(simpleClassname, v);
                    try {
                        if (mEmptyTipTextView != null) {
                            String reloadText = getResources().getString(R.string.qz_listview_currently_offline_toast_tip);
                            // Reload runs only while the tip shows the reload text, so tapping the
                            // network-change text does nothing.
                            if (mEmptyTipTextView.getText().toString().equals(reloadText)) {
                                hideEmptyTip();
                                showEmptyTipProgressBar();
                                setNeedShowProgress(false);
                                onRefresh();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mMainContentListView.setEmptyView(tipView);
            mMainContentListView.setEmptyEnabled(true);
        }
    }

}
