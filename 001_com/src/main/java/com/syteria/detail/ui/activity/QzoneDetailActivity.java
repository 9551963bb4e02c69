package com.syteria.detail.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adbanner.business.BusinessADBannerData;
import com.syteria.app.ImageEnvImpl;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.ListScrollDistanceListener;
import com.syteria.common.activities.base.QZoneSharePanel;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Observer;
import com.syteria.component.banner.util.BannerReporter;
import com.syteria.config.BaseConfig;
import com.syteria.config.preference.QZoneConfigHelper;
import com.syteria.detail.business.service.QZoneDetailService;
import com.syteria.detail.ui.component.FeedDetailGuideComment;
import com.syteria.detail.ui.component.FeedDetailViewManager;
import com.syteria.detail.ui.component.OnDetailFeedElementClickListener;
import com.syteria.detail.ui.component.QzoneForbidenUserView;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.AudioFeedBubble;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.ui.CustomPraiseView;
import com.syteria.proxy.feedcomponent.ui.detail.FeedDetailViewConfig;
import com.syteria.setting.ArchiveMemorySettingGuide;
import com.syteria.util.ListViewCounter;
import com.syteria.util.PerformanceUtil;
import com.syteria.util.QZLog;
import com.syteria.util.bag.ReferBag;
import com.syteria.webview.QzoneWebViewBaseBuilder;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.EditPositionBag;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.copyabletextview.FloatMenuRelativeLayout;
import com.syteria.widget.util.DialogUtils;
import com.tencent.biz.pubaccount.CustomWebChromeClient;
import com.tencent.biz.ui.RefreshView;
import com.tencent.biz.ui.TouchWebView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.widget.WebViewProgressBar;
import com.tencent.mobileqq.widget.WebViewProgressBarController;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import cooperation.qzone.QzoneJumpQBrowserInterface;
import cooperation.qzone.RDMEtraMsgCollector;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.PerfTracer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QzoneDetailActivity extends CustomListViewActivity implements Observer, QZoneFeedUtilInterface, ArchiveMemorySettingGuide.ArchiveMemorySettingGuideView, QzoneJumpQBrowserInterface
{
    class RedPocketHideLoadingRunnable implements Runnable
    {
        @Override
        public void run()
        {
            QzoneDetailActivity.this.hideRedPocketLoadingDialog();
        }
    }

    public static final int DELETE_COMMENT = 0;
    public static final int DELETE_REPLY = 1;
    public static final String PREFIX_PULLQBOSS_DIALOG_TAG = "needPullQBossDialog_";
    private static String REFER = "getdetail";
    public static final int REQUEST_CODE_SHARE_TO_QQFRIEND = 1;
    private static final String TAG = "QZoneDetailActivity";
    private QZoneDetailService detailService;
    private FeedDetailViewManager vm;
    protected CustomWebChromeClient mChromeClient;
    public QZoneSharePanel mShareOpPanel;
    protected CustomPraiseView customPraiseView;
    private static final int OPEN_VIP_REQUEST_CODE = 2;
    private FeedDetailGuideComment detailGuideComment;
    public int source = 0;
    private int bannerInfo;
    private ArrayList<BusinessADBannerData> mBannerInfos;
    private View mBannerView;
    private AsyncImageView mBannerImg;
    private int mBannerCurImgIndex;
    private int mBannerHeight;
    private WebViewProgressBar mProgressBar;
    private WebViewProgressBarController mProgressBarControl;
    private boolean mNeedBannerReport = false;
    private DialogUtils.LoadingDialog mRedPocketLoadingDlg;
    private boolean needNotifyFeed = false;
    public static final String KEY_FEED_TOP_REFRESH = "KEY_FEED_TOP_REFRESH";
    public static final String KEY_IS_FEED_TOP = "KEY_IS_FEED_TOP";
    public static final String KEY_SCROLL_TO_PRAISE = "key_srcoll_to_praise";
    public int appid;
    private Map<Integer, String> busiParam;
    private BusinessFeedData businessFeedDataRedPocket;
    public String bypassparam;
    public String cellid;
    private int drawbackposition;
    private BaseAdapter emptyAdapter;
    private EditPositionBag epBag;
    LinearLayout feedBottomAction;
    BusinessFeedData feedDataFromIntent;
    private Runnable feedDeleteRunnable;
    BusinessFeedData feedDetailData;
    private int feedType;
    FloatMenuRelativeLayout floatMenuRelativeLayout;
    private QzoneForbidenUserView forbiddenPage;
    public boolean hasInitData;
    public boolean isPreview;
    private boolean isVipReminderInited;
    public String jumpSource;
    private ListAdapter lastAdapter;
    private String lloc;
    private String mClientKey;
    protected CustomPraiseHandler mCustomPraiseHandler;
    public ActionSheet mDelConfirmActionSheet;
    LinearLayout mFooterViewLayout;
    private boolean mFromThoseYear;
    public View mLoadingView;
    private QZonePullToRefreshListView mMainContentListView;
    private Map<String, String> mQQParams;
    private ReferBag mReferBag;
    private RefreshView mRefreshView;
    private boolean mShowYearStub;
    private ViewStub mThoseYearsStub;
    private String mUgcKey2Feed;
    private TouchWebView mWebView;
    private QzoneWebViewBaseBuilder mWebViewBuilder;
    private boolean mqqflag;
    private boolean needDrawback;
    private boolean needRefreshComments;
    public OnDetailFeedElementClickListener onFeedElementClickListener;
    private String qunAlbumId;
    private String qunId;
    LinearLayout qzoneDetailCommentLayout;
    FrameLayout qzoneListViewLayout;
    private BusinessFeedData redPocketFeedData;
    private boolean scrollToPraiseOrComment;
    public String subid;
    public User targetAtUser;
    public long uin;
    private boolean mIsMyMsgboard = false;
    private boolean mIsMyLeaveMsg = false;
    private boolean isQunDetail = false;
    private boolean isFavorDetail = false;
    private boolean initDataSeted = false;
    private boolean initUISeted = false;
    private boolean isRelationActivity = false;
    private String relationCommentIndex = "";
    private String relationReplyIndex = "";
    private int deleteConfirmAction = 0;
    private Comment commentForDelete = null;
    private Reply replyForDelete = null;
    private Dialog viewWattingDialog = null;
    private TextView viewWattingDialogMsg = null;
    private boolean mCanOpenVip = true;
    public String feedskey = "";
    int fromEntry = -1;
    private boolean mFromUserHome = false;
    private boolean mBackNeedRefresh = false;
    public String mFeedsId = "";
    private boolean mIsFeedTop = false;
    private boolean mIsRealFeed = false;
    private boolean isFavorite = false;
    private boolean canFavorite = true;
    private boolean mIsFrdLikeFamousFeed = false;
    private FeedDetailViewConfig config = new FeedDetailViewConfig();
    public int jumpToDetailFromQQWhat = -1;
    private boolean isForeground = false;
    private Boolean needPullQBossDialog = null;
    private boolean isFromLocalCity = false;
    private int localCityFeedIndex = 0;
    private long localCity_timestamp = 0L;
    private Map<Integer, String> localCityCookie = new HashMap();
    private static final int MSG_CUSTOM_PRAISE_FEED_END = 100;
    private boolean autoScrollFlag = false;
    protected QZonePullToRefreshListView.OnDispatchTouchEventListener mListDispatchListener = new QZonePullToRefreshListView.OnDispatchTouchEventListener()
    {
        public boolean dispatchTouchEvent(MotionEvent event)
        {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A touch marks the list busy until the
            // finger lifts, and image loading resumes only on lift.
            if (event.getAction() == 0)
            {
                ImageEnvImpl.setListViewScrollIdle(false);
                QzoneDetailActivity.this.refreshFeedView(true);
            }
            else if (event.getAction() == 1)
            {
                ImageEnvImpl.setListViewScrollIdle(true);
                ImageLoader.onListViewIdle();
                QzoneDetailActivity.this.refreshFeedView(false);
            }
            else
            {
                event.getAction();
            }
            // Returning false never uses up the event, so the list still scrolls and handles taps
            // as usual.
            return false;
        }
    };
    protected AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener()
    {
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // Scroll states: 0 is idle, 1 is touch scroll and 2 is fling. Touch scroll changes
            // nothing here, because the touch listener has already marked the list busy.
            switch (scrollState)
            {
                case 0:
                    ImageEnvImpl.setCurrentLoadingImgStatus(true);
                    ImageEnvImpl.setListViewScrollIdle(true);
                    ImageLoader.onListViewIdle();
                    QzoneDetailActivity.this.refreshFeedView(false);
                    break;
                case 1:
                    break;
                case 2:
                    // Only devices with more than two cores check the fling speed to decide
                    // whether images keep loading during a fling. Slower devices always stop image
                    // loading while flinging.
                    if (PerformanceUtil.getNumCores() > 2)
                    {
                        boolean isScrollingFastBySpeed = ListViewCounter.checkFlingVelocity(view, BaseConfig.screenHeight);
                        ImageEnvImpl.setCurrentLoadingImgStatus(isScrollingFastBySpeed);
                    }
                    else
                    {
                        ImageEnvImpl.setCurrentLoadingImgStatus(false);
                    }
                    ImageEnvImpl.setListViewScrollIdle(false);
                    QzoneDetailActivity.this.refreshFeedView(true);
                    break;
            }
            // The distance listener is optional and gets every state, after the image state above
            // has been updated.
            if (QzoneDetailActivity.this.listScrollDistanceListener != null)
            {
                QzoneDetailActivity.this.listScrollDistanceListener.onScrollStateChanged(view, scrollState);
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (QzoneDetailActivity.this.listScrollDistanceListener != null)
            {
                QzoneDetailActivity.this.listScrollDistanceListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
    private boolean isWebViewInited = false;
    protected ListScrollDistanceListener listScrollDistanceListener = null;
    private TextCellLayout.OnCellClickListener onCellClickListener = new TextCellLayout.OnCellClickListener()
    {
        @Override
        public void onClick(TextCell cell, View view)
        {
            StringBuilder builder = new StringBuilder();
            builder.append("[Actvity] ");
            builder.append(QzoneDetailActivity.this.simpleClassname);
            if (view != null)
            {
                builder.append("  click view  id:");
                builder.append(Integer.toHexString(view.getId()));
            }
            // The click is logged before it is handled, so it is recorded even when the cell has
            // neither a uin nor a url.
            RDMEtraMsgCollector.getInstance().addMessage(builder.toString());
            // what 6: open a user, what 5: open a link
            if (cell.getUin() != null)
            {
                Message message = Message.obtain();
                message.what = 6;
                message.obj = cell.getUin();
                QzoneDetailActivity.this.getHandler().sendMessage(message);
            }
            else if (!TextUtils.isEmpty(cell.getUrl()))
            {
                Message message = Message.obtain();
                message.what = 5;
                message.obj = new String[]{cell.text, cell.getUrl(), cell.getPost()};
                QzoneDetailActivity.this.getHandler().sendMessage(message);
            }
        }

        @Override
        public boolean onLongClick(View view, CellTextView.OnTextOperater operater)
        {
            DialogUtils.showCopyAlert(QzoneDetailActivity.this, operater);
            return true;
        }
    };
    Runnable pullDialogRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            QzoneDetailActivity.this.getQBossDialog();
        }
    };
    private ActionSheet.OnButtonClickListener mAciontSheetClickListener = new ActionSheet.OnButtonClickListener()
    {
        public void OnClick(View view, int which)
        {
            RDMEtraMsgCollector.getInstance().addNoramlClickAction(QzoneDetailActivity.this.simpleClassname, view);
            // When networkAlert reports a problem, the sheet is closed and nothing is deleted, and
            // the pending targets are left as they are.
            if (QzoneDetailActivity.this.networkAlert())
            {
                if (QzoneDetailActivity.this.mDelConfirmActionSheet != null)
                {
                    ActionSheetHelper.dismissActionSheet(QzoneDetailActivity.this.getActivity(), QzoneDetailActivity.this.mDelConfirmActionSheet);
                }
                return;
            }
            // deleteConfirmAction picks the target: DELETE_COMMENT (0) deletes commentForDelete,
            // and DELETE_REPLY (1) deletes replyForDelete under commentForDelete. Any other value
            // sends no request and only closes the sheet.
            int action = QzoneDetailActivity.this.deleteConfirmAction;
            if (action != DELETE_COMMENT)
            {
                if (action == DELETE_REPLY)
                {
                    if (QzoneDetailActivity.this.replyForDelete != null)
                    {
                        // Group feeds go through a separate call that needs the group id and the
                        // album id taken from the current detail data, so those parts of the
                        // detail data must be present.
                        if (QzoneDetailActivity.this.isQunDetail)
                        {
                            BusinessFeedData currentDetailData = QzoneDetailActivity.this.detailService.getCurrentDetailData();
                            QZoneWriteOperationService.getInstance().deleteQunReply(QzoneDetailActivity.this.handler, currentDetailData.getUser().uin,
                                    currentDetailData.getFeedCommInfo().ugckey, QzoneDetailActivity.this.qunId,
                                    currentDetailData.getPictureInfo().albumid, currentDetailData.getOperationInfo().busiParam,
                                    QzoneDetailActivity.this.replyForDelete.replyId, QzoneDetailActivity.this.commentForDelete.commentid,
                                    QzoneDetailActivity.this.commentForDelete.isFake);
                        }
                        else
                        {
                            QZoneWriteOperationService.getInstance().deleteReply(QzoneDetailActivity.this.handler,
                                    QzoneDetailActivity.this.detailService.getCurrentDetailData(),
                                    QzoneDetailActivity.this.replyForDelete, QzoneDetailActivity.this.commentForDelete, 0);
                        }
                    }
                    else
                    {
                        // Shown when the reply target is gone. The sheet is still closed below.
                        BaseActivity.toast("\u8be5\u6761\u56de\u590d\u4e0d\u5b58\u5728\u6216\u5df2\u88ab\u5220\u9664", 0);
                    }
                }
            }
            else if (QzoneDetailActivity.this.commentForDelete != null)
            {
                if (QzoneDetailActivity.this.isQunDetail)
                {
                    BusinessFeedData currentDetailData = QzoneDetailActivity.this.detailService.getCurrentDetailData();
                    QZoneWriteOperationService.getInstance().deleteQunComment(QzoneDetailActivity.this.handler, currentDetailData.getUser().uin,
                            currentDetailData.getFeedCommInfo().ugckey, QzoneDetailActivity.this.qunId,
                            currentDetailData.getPictureInfo().albumid, currentDetailData.getOperationInfo().busiParam,
                            QzoneDetailActivity.this.commentForDelete.commentid, QzoneDetailActivity.this.commentForDelete.isFake, 0);
                }
                else
                {
                    QZoneWriteOperationService.getInstance().deleteComment(QzoneDetailActivity.this.handler,
                            QzoneDetailActivity.this.detailService.getCurrentDetailData(), QzoneDetailActivity.this.commentForDelete);
                }
            }
            else
            {
                BaseActivity.toast("\u8be5\u6761\u8bc4\u8bba\u4e0d\u5b58\u5728\u6216\u5df2\u88ab\u5220\u9664", 0);
            }
            // The sheet is closed on every path after the network check, whether a request was
            // sent or not.
            if (QzoneDetailActivity.this.mDelConfirmActionSheet != null)
            {
                ActionSheetHelper.dismissActionSheet(QzoneDetailActivity.this.getActivity(), QzoneDetailActivity.this.mDelConfirmActionSheet);
            }
        }
    };
    private int comboCount = 0;
    private int[] windowPos = new int[2];
    private int statusBarHeight = 0;
    private RedPocketHideLoadingRunnable mRedPocketHideRunable = new RedPocketHideLoadingRunnable();
    private Handler scrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            // what 1 first reports the banner as seen and then loads the next page, in that order.
            if (message.what == 1)
            {
                QzoneDetailActivity.this.reportBannerSeen();
                QzoneDetailActivity.this.onGetMore();
            }
            super.handleMessage(message);
        }
    };
    private AsyncImageable.AsyncImageListener mBannerImageListener = new AsyncImageable.AsyncImageListener()
    {
        @Override
        public void onImageLoaded(AsyncImageable imageable)
        {
            // A banner image that finishes loading before the detail data is set up is not shown;
            // it is removed instead of being placed over an incomplete page.
            if (QzoneDetailActivity.this.hasInitData)
            {
                // Set before the view is made visible, so reportBannerSeen called below already
                // finds the flag set.
                QzoneDetailActivity.this.mNeedBannerReport = true;
                AsyncImageView view = (AsyncImageView) imageable;
                Drawable drawable = view.getDrawable();
                // Only first-time showing: the size and margins are set just while mBannerView is
                // not yet VISIBLE (0), and the zero checks keep the ratio below from dividing by
                // zero. A drawable of zero width leaves the banner hidden but is still reported as
                // seen.
                if (BaseConfig.screenWidth != 0 && drawable.getIntrinsicWidth() != 0 && QzoneDetailActivity.this.mBannerView.getVisibility() != 0)
                {
                    int topMargin = QzoneDetailActivity.this.getResources().getDimensionPixelSize(2131100367);
                    int bottomMargin = QzoneDetailActivity.this.getResources().getDimensionPixelSize(2131100366);
                    int sideMargin = QzoneDetailActivity.this.getResources().getDimensionPixelSize(2131100256);
                    // scale the banner to the screen width, keeping the image's aspect ratio
                    QzoneDetailActivity.this.mBannerHeight = drawable.getIntrinsicHeight() * BaseConfig.screenWidth / drawable.getIntrinsicWidth();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, QzoneDetailActivity.this.mBannerHeight);
                    params.bottomMargin = bottomMargin;
                    params.topMargin = topMargin;
                    params.rightMargin = sideMargin;
                    params.leftMargin = sideMargin;
                    view.setLayoutParams(params);
                    view.setVisibility(0);
                    // From here on mBannerHeight holds the image height plus both vertical
                    // margins, so adjustBannerViewPosition works with the full space the banner
                    // takes. For example, a 200x100 image on a 1080-pixel-wide screen gives 540,
                    // and margins of 20 and 30 make it 590.
                    QzoneDetailActivity.this.mBannerHeight = QzoneDetailActivity.this.mBannerHeight + (topMargin + bottomMargin);
                    QzoneDetailActivity.this.adjustBannerViewPosition();
                    QzoneDetailActivity.this.mBannerView.setVisibility(0);
                }
                QzoneDetailActivity.this.reportBannerSeen();
                if (QzoneDetailActivity.this.getCurrentBannerData() != null)
                {
                    BannerReporter.reportForFootBanner(QzoneDetailActivity.this, 1, QzoneDetailActivity.this.getCurrentBannerData(), true);
                }
            }
            else
            {
                // Data is not ready yet, so the banner is dropped rather than kept for later.
                QzoneDetailActivity.this.removeBannerDelay();
            }
        }

        @Override
        public void onImageFailed(AsyncImageable imageable)
        {
            QzoneDetailActivity.this.removeBannerDelay();
        }

        @Override
        public void onImageProgress(AsyncImageable imageable, float progress)
        {
        }

        @Override
        public void onImageStarted(AsyncImageable imageable)
        {
        }
    };
    private View.OnClickListener onBannerClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Only the banner's own view id opens the link. Clicks on any other view return early
            // and leave the banner in place.
            if (view.getId() != 2131231427)
            {
                return;
            }
            BusinessADBannerData data = QzoneDetailActivity.this.getCurrentBannerData();
            if (data != null)
            {
                QzoneDetailActivity.this.jmpBannerUrl(data);
            }
            // After a valid click the banner is removed whether or not there was data to open.
            QzoneDetailActivity.this.removeBannerDelay();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Detail_onCreate is opened before super.onCreate, so the trace covers base setup too.
        // Detail_init runs until the Detail_initEmoView step.
        PerfTracer.traceStart("Detail_onCreate");
        super.onCreate(savedInstanceState);
        PerfTracer.traceStart("Detail_init");
        setContentView(2131429169);
        // initData must run before getVm() so the view manager and intent data are ready when the
        // list view is looked up.
        initData();
        FeedEnv.g().setFeedVideoPlay(true);

        this.mMainContentListView = getVm().getMainContentListView();
        this.mMainContentListView.setOnRefreshListener(new QZonePullToRefreshListView.OnRefreshListener()
        {

            @Override
            public void onRefreshComplete() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onRefreshComplete");
                }
                QzoneDetailActivity.this.hideProgressBar();
                // The scroll is posted to the UI thread because onRefreshComplete may be called
                // from elsewhere. The flag is cleared after the first completion, so only the
                // first refresh scrolls to praise or comment.
                QzoneDetailActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (QzoneDetailActivity.this.scrollToPraiseOrComment)
                        {
                            QzoneDetailActivity.this.scrollToPraiseOrCommentPosition();
                        }
                        QzoneDetailActivity.this.scrollToPraiseOrComment = false;
                    }
                });
            }

            @Override
            public void onRefresh() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onRefresh");
                }
                // Any audio still playing is stopped before a pull refresh rebuilds the feed
                // views.
                AudioFeedBubble.stopAll();
                QzoneDetailActivity.this.onRefresh();
            }

            @Override
            public void onPullStart() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onPullStart");
                }
                QzoneDetailActivity.this.notifyRefreshLastTimestamp();
            }

            @Override
            public void onGetMore() {
                if (QZLog.isColorLevel()) {
                    QZLog.d(QzoneDetailActivity.TAG, 2, "onGetMore");
                }
                QzoneDetailActivity.this.onGetMore();
            }

            @Override
            public void onPullEnd() {
            }
        });
        // Pull-up is turned on so that reaching the end of the list calls onGetMore.
        this.mMainContentListView.setRefreshing(false);
        this.mMainContentListView.setSupportPullUp(true);

        PerfTracer.trace("Detail_init", "Detail_initEmoView");
        initEmptyView();

        PerfTracer.traceEnd("Detail_initEmoView");

        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays hidden when the page
        // opens.
        getWindow().setSoftInputMode(3);
        PerfTracer.traceEnd("Detail_onCreate");
    }

    /**
     * Resets the year and refresh flags, then creates the managers before reading the intent, so
     * the intent values have a service to go into.
     */
    public void initData()
    {
        this.mShowYearStub = false;
        this.mFromThoseYear = false;
        this.mBackNeedRefresh = false;
        initManager();
        getDataFromIntent();
        // The follow-button report and the config read run on a background thread, away from
        // startup. The detail data is checked for null because the intent may not have supplied
        // any.
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable()
        {
            @Override
            public void run()
            {
                if (QzoneDetailActivity.this.detailService.getCurrentDetailData() != null)
                {
                    BusinessFeedData firstData = QzoneDetailActivity.this.detailService.getCurrentDetailData();
                    if (firstData.getOriginalInfoSafe().getFeedCommInfo().isNeedFollowBtn())
                    {
                        ClickReport.report("462", "1", "1", true);
                    }
                }
                // The result is not used here. The call is made on the background thread, not on
                // the UI thread.
                QZoneConfigHelper.getDetailMaxPicShowNum();
            }
        });
        // getIntent is checked for null. When the extra is missing, no scroll to praise or comment
        // is made.
        this.scrollToPraiseOrComment = getIntent() != null ? getIntent().getBooleanExtra(KEY_SCROLL_TO_PRAISE, false) : false;
    }
}
