package com.syteria.detail.ui.activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import com.syteria.app.QZoneContant;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.Observer;
import com.syteria.config.BaseConfig;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.detail.utils.QZoneDetailUtil;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.favorite.service.QzoneFavoriteService;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.FeedView;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.UserMedal;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.service.QzoneCustomPraiseService;
import com.syteria.proxy.feedcomponent.ui.AbsFeedView;
import com.syteria.proxy.feedcomponent.ui.detail.FeedDetailViewConfig;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.QZLog;
import com.syteria.util.ViewUtils;
import com.syteria.webview.QzoneWebViewBaseBuilder;
import com.syteria.webview.QzoneWebViewCommonBuilder;
import com.syteria.webview.QzoneWebViewPluginManager;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.biz.pubaccount.CustomWebChromeClient;
import com.tencent.biz.ui.RefreshView;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.webview.WebViewDirector;
import com.tencent.mobileqq.webview.swift.WebViewPluginEngine;
import com.tencent.mobileqq.widget.WebViewProgressBarController;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.PerfTracer;
import java.net.URLDecoder;
import org.json.JSONObject;

public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface,
        ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface {
    public long uin;
    public String cellid;
    public String subid;

    public int appid;
    private String qunId;
    private boolean isQunDetail = false;
    private boolean isFavorDetail = false;
    private boolean initUISeted = false;

    public boolean hasInitData;
    public View mLoadingView;
    public int source = 0;
    private QZonePullToRefreshListView mMainContentListView;

    FrameLayout qzoneListViewLayout;
    LinearLayout qzoneDetailCommentLayout;
    private FeedDetailViewManager vm;
    private QZoneDetailService detailService;
    private ListAdapter lastAdapter;
    private int feedType;
    BusinessFeedData feedDataFromIntent;
    BusinessFeedData feedDetailData;
    private boolean mCanOpenVip = true;
    int fromEntry = -1;
    private boolean isFavorite = false;
    private boolean canFavorite = true;
    private FeedDetailViewConfig config = new FeedDetailViewConfig();
    public int jumpToDetailFromQQWhat = -1;
    private boolean mqqflag;
    private boolean isForeground = false;
    private boolean isFromLocalCity = false;
    private int localCityFeedIndex = 0;
    private boolean autoScrollFlag = false;

    private boolean isWebViewInited = false;
    private TouchWebView mWebView;
    private RefreshView mRefreshView;
    private QzoneWebViewBaseBuilder mWebViewBuilder;
    private WebViewProgressBarController mProgressBarControl;
    protected CustomWebChromeClient mChromeClient;

    // message 1: report the banner as seen, then load more
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                QzoneDetailActivity.this.reportBannerSeen();
                QzoneDetailActivity.this.onGetMore();
            }
            super.handleMessage(message);
        }
    };

    private void initWebView() {
        if (!isWebViewInited) {
            try {
                this.mWebView = new TouchWebView(QzoneDetailActivity.this);
            } catch (Exception e) {
                QZLog.d("QZoneDetailActivity", 1,
                        "initWebView error: " + e.toString() + ", " + e.getMessage());
                if (!isFinishing())
                    finish();
                Utils.handleWebViewCreateFailure(this.getAppRuntime());
                return;
            }
            this.mWebViewBuilder = new QzoneWebViewCommonBuilder(QzoneDetailActivity.this, QzoneDetailActivity.this,
                    getIntent(), QzoneWebViewPluginManager.getInstance().getRuntime(), true);
            this.mWebViewBuilder.setWebView(this.mWebView);
            this.mWebView.getSettings().
                    setMediaPlaybackRequiresUserGesture(false);
            isWebViewInited = true;
        }
    }

    private void initView() {
        if (QZoneContant.SCREEN_WIDTH == 0)
            QZoneContant.SCREEN_WIDTH = BaseConfig.getScreenWidth();

        setTitle("详情");
        mMainContentListView.getRefreshableView().addHeaderView(vm.getFeedView());

        String linkUrl = "";
        if (detailService != null) {
            feedDetailData = detailService.getCurrentDetailData();
            if (feedType != 2 && feedDetailData != null && feedDetailData.getFeedCommInfo() != null)
                feedType = feedDetailData.getFeedCommInfo().appid;

            if (feedDetailData != null && feedDetailData.getUser() != null && feedDetailData.getIdInfo() != null) {
                linkUrl = "http://h5.qzone.qq.com/ugc/share?_wv=1&appid=2&res_uin=" + feedDetailData.getUser().uin + "&cellid=" + feedDetailData.getIdInfo().cellId;
            }
        }
        boolean isFavDetail = false;
        if (feedType == 7035 && feedDetailData != null && feedDetailData.getFeedCommInfo() != null) {
            String actionurl = feedDetailData.getFeedCommInfo().actionurl;
            isFavDetail = actionurl.contains("blog");
            String[] strs = actionurl.split("/");
            String author = "";
            String cellId = "";
            if (strs != null && strs.length >= 6) {
                author = strs[3];
                cellId = strs[5];
            }

            if (isFavDetail) {
                linkUrl = "http://h5.qzone.qq.com/ugc/share?_wv=1&appid=2&res_uin=" + author + "&cellid=" + cellId + "&from=fav";
            } else {
                linkUrl = "http://h5.qzone.qq.com/ugc/share?_wv=1&appid=2&res_uin=" + author + "&cellid=" + cellId;
            }
        }

        boolean isForwardFeed = false;
        if (feedDataFromIntent != null && feedDataFromIntent.isForwardFeed() && feedDataFromIntent.getFeedCommInfo() != null
                && (feedDataFromIntent.getFeedCommInfo().actiontype != 50 && feedDataFromIntent.getFeedCommInfo().actiontype != 51)) {
            isForwardFeed = true;
        }

        if (isFavDetail || (feedType == 2 && !isForwardFeed)) {   //只在日志动态的详情页面中使用webview
            if (getIntent() != null)
                getIntent().removeExtra(BusinessFeedData.STORE_KEY);

            mMainContentListView.getRefreshableView().addHeaderView(vm.getBlogDetailTitle()); //顶部titleview
            if (mRefreshView != null) {
                mRefreshView.setVisibility(View.VISIBLE);
            }
            qzoneDetailCommentLayout.setVisibility(View.GONE);
            qzoneListViewLayout.setVisibility(View.GONE);
            if (!isWebViewInited) {
                initWebView();
            }

            new WebViewDirector(mWebViewBuilder).build(null, QzoneWebViewPluginManager.getInstance().getRuntime(), null);
            WebViewPluginEngine pluginEngine = mWebView.getPluginEngine();

            if (feedDataFromIntent != null && feedDataFromIntent.getFeedCommInfo() != null
                    && (feedDataFromIntent.getFeedCommInfo().actiontype == 51 || feedDataFromIntent.getFeedCommInfo().actiontype == 50)
                    && !TextUtils.isEmpty(feedDataFromIntent.getFeedCommInfo().actionurl)) {
                linkUrl = feedDataFromIntent.getFeedCommInfo().actionurl;
            }

            if (mRefreshView != null) {
                mRefreshView.setDelayBeforeScrollBack(800L);
                this.mWebView.setOnOverScrollHandler(mRefreshView);
                mRefreshView.addView(this.mWebView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (pluginEngine != null) {
                mWebView.loadUrl(linkUrl);
                if (mChromeClient == null)
                    mChromeClient = new CustomWebChromeClient();
                mWebView.setWebChromeClient(mChromeClient);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        webView.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        if (mProgressBarControl != null) {
                            if (mProgressBarControl.getStatus() == 2) { //重复回调？
                                return;
                            } else {
                                mProgressBarControl.setStatus((byte) 2);
                                if (mLoadingView != null)
                                    mLoadingView.setVisibility(View.GONE);
                            }
                        }
                    }

                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                        if (mProgressBarControl != null) {
                            if (mProgressBarControl.getStatus() == 0) {
                                return;
                            }
                            mProgressBarControl.setStatus((byte) 0);
                            if (mLoadingView != null)
                                mLoadingView.setVisibility(View.GONE);
                        }
                    }
                });
                if (mRefreshView != null) {
                    mRefreshView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                                return false;
                            }
                            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                                mWebView.goBack();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        } else {
            if (mLoadingView != null)
                mLoadingView.setVisibility(View.GONE);
        }

        mMainContentListView.setDispatchTouchEventListener(mListDispatchListener);
        mMainContentListView.setOnScrollListener(vm.getScrollManager(mMainContentListView, scrollHandler));
        vm.getScrollManager(mMainContentListView, scrollHandler).setExternalListener(mListScrollListener);
        vm.getFeedView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        if (mqqflag && isQunDetail)
            setQunFeedEntry();
        else
            onCreateRightContainer();

        initBottomOperationBar();
        initUIFooter(true);
        viewListFooter.setState(3);
        if (hasInitData)
            changeAdapter(vm.getMergeListAdapter());
        else
            changeAdapter(vm.getEmptyAdapter());

        mMainContentListView.setOnScrollListener(vm.getScrollManager(mMainContentListView, handler));
    }

    private void changeAdapter(ListAdapter adapter) {
        if (mMainContentListView.getRefreshableView() == null)
            return;
        if (lastAdapter != adapter) {
            mMainContentListView.getRefreshableView().setAdapter(adapter);
            lastAdapter = adapter;
        }
    }

    private boolean isGuest() {
        return getAuthorUin(detailService) != LoginData.getInstance().getUin();
    }

    public boolean canShowEnterHostSpaceWidget() {
        if (jumpToDetailFromQQWhat == 0 ||
                jumpToDetailFromQQWhat == 1) {
            return true;
        }
        return false;
    }

    public void startOpenVipActivity() {
        if (mCanOpenVip) {
            mCanOpenVip = false;
            startActivityForResult(IntentFactory.getOpenVipIntent(this, "jhan_feedzhiding", this.getString(com.syteria.module.feedcomponent.R.string.qz_com_ordinary_feed),
                    false, LoginData.getInstance().getUin(), LoginData.getInstance().isQzoneVip()), 2);
        }
    }

    public void showDeleteDialog() {
        DialogUtil.createCustomDialog(this, 230).setTitle((this.getString(2131632479))).setPositiveButton(this.getString(2131632614), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int whichButton) {
                showWaittingDialog(getResources().getString(2131632365));
                QZoneWriteOperationService.getInstance().deleteMessage(handler, appid, uin, cellid, subid, 0, null);
            }
        }).setNegativeButton(this.getString(2131632613), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    private boolean needScrollVideo(final BusinessFeedData feed) {
        if (feed != null && feed.getVideoInfo() != null) {
            final VideoInfo videoInfo = feed.getVideoInfo();
            if (videoInfo.height > videoInfo.width)
                return true;
        }
        return false;
    }

    public void render(BusinessFeedData feed) {
        PerfTracer.traceStart("Detail_render");
        if (feed == null) {
            return;
        }
        if (feed.getUser() == null || (feed.getUser().uin == 0 && !feed.isAdFeeds())) {
            return;
        }
        checkUIInited();
        setFeedDeleteCountDown();
        if (!initUISeted)
            return;

        if (!isGuest() && (fromEntry == 0 || 2 == fromEntry)) {
            updateSetFeedTopText();
        }

        BusinessRequestController.getInstance().initData(QzoneDetailActivity.this, getHandler(), uin, qunId, isFavorDetail, source, cellid, subid, feed.getUser().uin, feed);
        getOnFeedElementClickListener().setFeedData(feed);
        getOnFeedElementClickListener().setLocalCityInfo(isFromLocalCity, localCityFeedIndex);

        if (null != feed && null != feed.getCellUserInfo().getUser() && !TextUtils.isEmpty(feed.getCellUserInfo().getUser().qzoneDesc)) {
            try {
                JSONObject jsonObject = new JSONObject(feed.getCellUserInfo().getUser().qzoneDesc);
                String url = URLDecoder.decode(jsonObject.optString("url"), "UTF-8");
                String text = jsonObject.optString("text");
                String jsonDesc = "{url:" + url + ",text:" + text + "}";
                feed.getCellUserInfo().getUser().qzoneDesc = jsonDesc;
            } catch (Exception e) {
                QZLog.e("QZoneDetailActivity", "render", e);
            }
        }

        if (feed.getFeedCommInfo().appid == 2
                || feed.getOriginalInfoSafe().getFeedCommInfo().appid == 2
                || feed.getFeedCommInfo().originaltype == 1) {
            this.getResources().getDimensionPixelSize(com.syteria.module.feedcomponent.R.dimen.feed_blog_list_image_width);
        }


        if (appid == 2) {
            config.showContent = false;
            FeedComponentProxy.instance.getUiInterface().setFeedDetailViewData(this, vm.getFeedView(), feed, config);
            vm.getBlogDetailTitle().setVisibility(View.VISIBLE);
            String title = QZoneDetailUtil.cleanTitle(feed.getTitleInfo().title);
            vm.getBlogDetailTitle().setTitle(title);
        } else {
            if (vm.getFeedView() instanceof AbsFeedView) {
                if (appid == 334)
                    config.isMessage = true;
                config.showContent = isForeground;
                FeedComponentProxy.instance.getUiInterface().setFeedDetailViewData(this, vm.getFeedView(), feed, config);
                if (null != feed.getUser() && feed.getUser().medal != null) {
                    final UserMedal userMedal = feed.getUser().medal;
                    if (null != userMedal && userMedal.medalType == 1) {
                        ClickReport.report("479", "1", "2");
                    }
                }
            }
        }

        BusinessFeedData data = feed.getOriginalInfoSafe();
        // do not show forward content in blog
        if (data.getDetailContent() != null && data.getDetailContent().size() > 0 && data.getFeedCommInfo().appid != 2) {
            vm.getRichAdapter().setForward(true);
            vm.getRichAdapter().setData(data.getDetailContent());
        } else {
            vm.getRichAdapter().setForward(false);
            vm.getRichAdapter().setData(feed.getDetailContent() == null ? data.getDetailContent() : feed.getDetailContent());
        }

        mMainContentListView.setVisibility(View.VISIBLE);
        if (feed.isNewAdvStyle()) {
            vm.getDetailExtraAdapter().setVisiable(false);
        } else {
            vm.getDetailExtraAdapter().setData(feed);
        }
        if (appid != 7035 && !isQunDetail) {
            QzoneFavoriteService.getInstance().isFavorite(new QzoneFavoriteService.IsFavoriteListener() {
                @Override
                public void isFavorite(final String favUGCKey, final boolean bIsFavorite) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setFavorites(bIsFavorite);
                            canFavorite = true;
                        }
                    });
                }
            }, detailService.getCurrentDetailData().getFeedCommInfo().ugckey);
        }

        updateCommentTips();

        vm.getCommentAdapter().setData(feed.getCommentInfo().commments);
        if (feed.getCommentEssence() != null) {
            vm.getCommentEssenceAdapter().setData(feed.getCommentEssence().commments);
        }
        vm.getDetailCommentTipsWidgetAdapter().setWidgetData(feed.getCommentInfo().commments == null);

        switch (appid) {
            case 4:
            case 422: {
                if (feed.getPictureInfo() != null) {
                    feed.getPictureInfo();
                    if (!TextUtils.isEmpty(feed.getRemarkInfo().remark)) {
                        boolean result = feed.getRemarkInfo().remark.startsWith("转载");
                    }
                }
                break;
            }
            case 311:
            case 6100: {
                if (feed.getPictureInfo() != null) {
                    int unum = feed.getPictureInfo().uploadnum;
                }
                break;
            }
            case 6600: {
                vm.getCommentAdapter().setCommentLikeVisible(false);
                vm.getCommentEssenceAdapter().setCommentLikeVisible(false);
                break;
            }
            case 334: {
                vm.getCommentAdapter().setIsReplyVisible(false);
                vm.getCommentEssenceAdapter().setIsReplyVisible(false);
                break;
            }
            default:
                break;
        }

        notifyAdapter(vm.getMergeListAdapter());
        if (needScrollVideo(feed) && !autoScrollFlag) {
            if (((FeedView) vm.getFeedView()).getFeedContent() != null
                    && ((FeedView) vm.getFeedView()).getFeedContent().getVideoView() != null) {
                autoScrollFlag = true;
                vm.getMainContentListView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vm.getMainContentListView().scrollTo(0, ((FeedView) vm.getFeedView()).getFeedContent().getVideoView()
                                .getTop() - ViewUtils.dip2px(10.0F));
                    }
                }, 30);
            }
        }

        EventCenter.getInstance().post("Feed", 20);
        PerfTracer.traceEnd("Detail_render");
    }

    private boolean canShowMainAction() {
        return appid != 334
                && appid != 7035
                && !isQunDetail;
    }


    @Override
    public void onScreenOrientationChange() {
        super.onScreenOrientationChange();
        render(detailService.getCurrentDetailData());
    }

    private void initManager() {
        detailService = QZoneDetailService.getDetailService();
        QzoneHandlerThreadFactory.getHandlerThread("Business_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                QzoneFavoriteService.getInstance();
                QzoneCustomPraiseService.getInstance().refreshLocalCache(LoginData.getInstance().getUin());
            }
        });

        addInterestedThing();
    }

    private void stopRefresh(boolean isSuccess, String msg) {
        if (mMainContentListView != null) {
            if (isSuccess) {
                mMainContentListView.showResultSucess(this.getString(2131632610));
            } else {
                mMainContentListView.showResultFail(this.getString(2131632609), msg);
            }
        }
        hideEmptyTipProgressBar();
        hideProgressBar();
        saveRefreshLastTimestamp();
    }

}
