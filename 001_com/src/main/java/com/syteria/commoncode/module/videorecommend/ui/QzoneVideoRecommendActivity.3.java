package com.syteria.commoncode.module.videorecommend.ui;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.CustomListViewActivity;
import com.syteria.common.activities.base.QZoneFeedOperateLogic;
import com.syteria.common.business.service.DownloadImmediatelyService;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.Observer;
import com.syteria.common.logic.presenter.BaseFeedPresenter;
import com.syteria.commoncode.module.gdt.GdtClickEventUtilForQZone;
import com.syteria.commoncode.module.gdt.GdtFeedUtilForQZone;
import com.syteria.commoncode.module.gdt.GdtReporterForQZoneVideoFeeds;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.model.PasterVideoInfo;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.service.QzoneVideoRecommendService;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListHelper;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendTransformController;
import com.syteria.commoncode.module.videorecommend.widget.TcAdvVideoMonitor;
import com.syteria.commoncode.module.videorecommend.widget.VideoRecommendGuideLayout;
import com.syteria.commoncode.module.videorecommend.widget.VideoYYTagView;
import com.syteria.detail.ui.component.EightGridView;
import com.syteria.feed.utils.QZoneFeedUtilInterface;
import com.syteria.module.feedcomponent.ui.button.RecommActionButton;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;
import com.syteria.util.QZLog;
import com.syteria.util.SystemTools;
import com.syteria.util.ToastUtil;
import com.syteria.util.jump.JumpDetailUtil;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.QZonePopupWindow;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.widget.QZoneVideoRecommendPullToRefreshListView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import cooperation.qzone.QZoneTopGestureLayout;
import java.util.HashMap;
import java.util.Map;

public class QzoneVideoRecommendActivity extends CustomListViewActivity implements View.OnClickListener,
        Observer, QzoneVideoRecommendTransformController, QZoneFeedUtilInterface, QZoneServiceCallback {
    private QzoneVideoRecommendService mService;
    private QzoneVideoRecommendListHelper mVideoListHelper;
    public QzoneVideoRecommendListAdapter mVideoListAdapter;
    private QZoneVideoRecommendPullToRefreshListView mVideoList;
    private RelativeLayout mTopLayout;
    private RelativeLayout mTopLeftLayout;
    private RelativeLayout mTopRightLayout;
    private TextView mTopTitle;
    private String mYYTagTitle;
    private boolean misFromTranslucentAcivity;

    private BusinessFeedData mMoreMenuFeedData;
    private int mMoreMenuIndex;
    private EightGridView mMoreDialog;
    private QZonePopupWindow mQZonePopupWindow;
    private int mMode;

    private VideoPlayInfoHolder mCurrentVideoPlayInfoHolder;
    private View.OnTouchListener mFlingOutListener;

    private static int supportWindowPlay = -1;//是否支持小窗播放
    private QzoneVideoRecommendListAdapter.VideoItemData mMoreMenuVideoItemData;
    private VideoRecommendGuideLayout mNextVideoButton;
    private Map<Integer, String> mBuisParamMap;
    private QZoneFeedOperateLogic mFeedOperateLogic;
    private String ugcKey;
    private boolean mConcernState;
    private Rect mWindowRect;
    private boolean mIsListViewReachTop;
    private boolean mIsListViewReachBottom;
    private int gdtPopAfterN;
    private int gdtPopVideoLengthExceed;
    private int gdtPopVideoPlayLongerThan;
    private int gdtPopFirstVideoPlayLongerThan;
    private volatile boolean hasRequestedVideoInfo;
    private volatile int requestPopAdvRetryTime;
    private volatile String previousPopAdvRequestVid;
    private BusinessFeedData mPopVideoAdvDate;
    private VideoRecommendInfo mTranslatedPopVideoAdvDate;
    private volatile boolean hasInitUI;
    private int mPopAdvHeight;
    private View mCurPopAdvView;
    private boolean mIsInTouch;

    /**
     * Builds the list helper that routes every list callback into this activity, then creates the
     * adapter around it.
     */
    private void initAdapter() {
        if (mVideoListHelper == null) {
            mVideoListHelper = new QzoneVideoRecommendListHelper() {
                @Override
                public void reachStartLimit() {
                }

                @Override
                public void reachEndLimit() {
                }

                @Override
                public QZonePullToRefreshListView getListView() {
                    return viewList;
                }

                @Override
                public void setListViewReachTop(boolean reachTop) {
                    mIsListViewReachTop = reachTop;
                }

                @Override
                public void setListViewReachBottom(boolean reachBottom) {
                    mIsListViewReachBottom = reachBottom;
                }

                @Override
                public boolean getIsInTouch() {
                    return mIsInTouch;
                }

                @Override
                public boolean getCanScroll() {
                    // The list cannot scroll while the adapter is in full screen.
                    if ((mVideoListAdapter != null) && (mVideoListAdapter.mIsFullScreen)) {
                        return false;
                    }

                    return true;
                }

                @Override
                public void updateTitleText(String title) {
                    if (title != null)
                        mTopTitle.setText(title);
                }

                @Override
                public Rect getWindowRect() {
                    return mWindowRect;
                }

                @Override
                public int getMode() {
                    return mMode;
                }

                @Override
                public String getYYTagTitle() {
                    return mYYTagTitle;
                }

                @Override
                public void toggleTopLayoutVisible(boolean isvisible) {
                    // A null mTopLayout means the views are not built yet, so the call does
                    // nothing.
                    if (mTopLayout != null) {
                        mTopLayout.setVisibility(isvisible ? View.VISIBLE : View.GONE);
                        mTopRightLayout.setVisibility(isvisible ? View.VISIBLE : View.GONE);
                        mTopTitle.setVisibility(isvisible ? View.VISIBLE : View.GONE);
                        // The left area appears only when the bar is visible and small-window play
                        // is enabled (value 1). The initial -1 keeps it hidden.
                        mTopLeftLayout.setVisibility((!isvisible || supportWindowPlay != 1) ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void setTopLayoutAlpha(boolean isdown) {
                    if (isdown) {
                        setTopLayoutAlphaDown();
                    } else {
                        setTopLayoutAlphaUp();
                    }
                }

                @Override
                public void enableGesture() {
                    QZoneTopGestureLayout.setBackEnabled(true);
                }

                @Override
                public void disableGesture() {
                    QZoneTopGestureLayout.setBackEnabled(false);
                }

                @Override
                public VideoPlayInfoHolder getCurrentVideoPlayInfoHolder() {
                    return mCurrentVideoPlayInfoHolder;
                }

                @Override
                public void onMoreDescBtnClick(View itemview, VideoRecommendInfo vinfo) {
                    ToastUtil.showToast("点更多");
                }

                @Override
                public void onCommentClick(View itemview, VideoRecommendInfo vinfo) {
                    onCommentAction(vinfo, 0);
                }

                @Override
                public void onRedPocketClick(View itemview, VideoRecommendInfo vinfo) {
                    onRedPocketAction(vinfo, 0);
                }

                @Override
                public void onLikeClick(View itemview, VideoRecommendInfo vinfo) {
                    onPraiseAction(itemview, vinfo, 0);
                }

                @Override
                public void onForwardClick(View itemview, VideoRecommendInfo vinfo) {
                    onForwardAction(vinfo, 0, false);
                }

                @Override
                public void onRapidForwardClick(View itemview, VideoRecommendInfo vinfo) {
                    onForwardAction(vinfo, 0, true);
                }

                @Override
                public void showUpWave() {
                    showUpWaveBtn();
                }

                @Override
                public void hideUpWave() {
                    hideUpWaveBtn();
                }

                @Override
                public void onTouchUp(MotionEvent event) {
                    // The fling listener is given a null view, so it must not depend on the view
                    // argument.
                    if (mFlingOutListener != null) {
                        mFlingOutListener.onTouch(null, event);
                    }
                    if (mVideoListAdapter != null) {
                        // Lifting a touch restarts the adapter's timer.
                        mVideoListAdapter.startTimeTask();
                    }
                }

                @Override
                public void onSeekBarTouchMove(MotionEvent event) {
                    if (mVideoListAdapter != null) {
                        mVideoListAdapter.onSeekBarTouchMove(event);
                    }
                }

                @Override
                public void onConcernClick(QzoneVideoRecommendListAdapter.Holder holder, VideoRecommendInfo vinfo, int index) {
                    if (vinfo == null) {
                        return;
                    }
                    if (holder != null) {
                        // The new follow state is the opposite of the button's current selection.
                        // It is stored even if the request below is skipped.
                        boolean status = holder.operationBtn.isSelected();

                        mConcernState = !status;
                        // The request needs both feed and operation info. Without them, only
                        // mConcernState changes.
                        if (vinfo.mFeedCommInfo == null || vinfo.mCellOperationInfo == null) {
                            return;
                        }
                        QZoneWriteOperationService.getInstance().followFamous(vinfo.mCellUserInfo.getUser().uin,
                                !status, 2, getHandler(),
                                vinfo.mFeedCommInfo.feedskey, index,
                                vinfo.mFeedCommInfo.needAdvReport(),
                                vinfo.mCellOperationInfo.cookie,
                                vinfo.mFeedCommInfo.isInstalled,
                                BusinessFeedData.createBusinessFeedData(vinfo),
                                false,
                                1);
                    }
                }

                @Override
                public void onTogglePopupWindowClick(View view, VideoRecommendInfo vinfo, int index) {
                    // A null feed conversion suppresses the drop-down menu.
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    if (feedData != null) {
                        onDropDownButtonClick(view, feedData, index);
                    }
                }

                @Override
                public void onAvatarClick(View itemview, VideoRecommendInfo vinfo) {
                    if (vinfo != null && vinfo.mCellUserInfo != null && vinfo.mCellUserInfo.getUser() != null
                            && vinfo.mFeedCommInfo != null) {
                        goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, 2);
                    }
                    // The ad banner click is reported even when the jump was skipped for missing
                    // data.
                    if (vinfo != null && vinfo.isAdFeeds()) {
                        VideoFloatReport.VideoFloatAdvBannerClickReport(vinfo);
                    }
                }

                @Override
                public void goToDetail(VideoRecommendInfo vinfo, int index) {
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    boolean comeFromTopic = false;
                    // comeFromTopic is true only when a topic ugcKey was given and matches this
                    // feed's ugckey.
                    if (ugcKey != null) {
                        comeFromTopic = feedData != null && (ugcKey.equals(feedData.getFeedCommInfo().ugckey));
                    }
                    JumpDetailUtil.JumpDetail(QzoneVideoRecommendActivity.this, feedData, QzoneVideoRecommendActivity.this.getCurSkinId(), 11, 0L, index, comeFromTopic);
                }

                @Override
                public void onAdvLikeClick(View v, VideoRecommendInfo vinfo, int index) {
                    onPraiseAction(v, vinfo, index);
                }

                @Override
                public void onAdvCommentClick(View v, VideoRecommendInfo vinfo, int index) {
                    onCommentAction(vinfo, index);
                }

                @Override
                public void onAdvForwardClick(View v, VideoRecommendInfo vinfo, int index) {
                    onForwardAction(vinfo, index, false);
                }

                @Override
                public void onAdvRapidForwardClick(View v, VideoRecommendInfo vinfo, int index) {
                    onForwardAction(vinfo, index, true);
                }

                @Override
                public void onAdvButtonClick(View v, final VideoRecommendInfo vinfo, final int index) {
                    // A missing recommend action means no button action is defined.
                    if (vinfo == null || vinfo.mCellRecommAction == null) {
                        return;
                    }
                    int actionType = vinfo.mCellRecommAction.actionType;
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    switch (actionType) {
                        case 6://关注
                            String attach = VideoTopicReport.getAdvClickAttachInfo(1, 8, 0);
                            doFollowFamous(v, vinfo, index, attach);
                            break;
                        case 20:
                            VideoFloatReport.VideoFloatAdvBannerClickReport(vinfo);
                            // The banner click report is sent before this check, so it is counted
                            // even without operation info.
                            if (vinfo.mCellOperationInfo == null) {
                                return;
                            }
                            int operationActionType = vinfo.mCellOperationInfo.actionType;
                            String adFeedType = vinfo.getFeedTypeStr();
                            switch (operationActionType) {
                                case 2:
                                    String urlAgain = vinfo.mCellOperationInfo.downloadUrl;
                                    // The acttype suffix depends on the ad feed type: outlink
                                    // appends 33, page_outlink appends 30. App ads leave the url
                                    // alone and report install state instead.
                                    if ("outlink".equalsIgnoreCase(adFeedType)) {
                                        urlAgain = urlAgain + "&acttype=" + 33;
                                    } else if ("page_outlink".equalsIgnoreCase(adFeedType)) {
                                        urlAgain = urlAgain + "&acttype=" + 30;
                                    } else if ("app".equalsIgnoreCase(adFeedType)) {
                                        // reportInBacknd sends 1 for an installed app and 0
                                        // otherwise.
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            //判断广告应用是否安装
                                            reportInBacknd(vinfo, index, 1);
                                        } else {
                                            reportInBacknd(vinfo, index, 0);
                                        }
                                    }
                                    BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                            urlAgain, null,
                                            1, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                                    break;
                                case 5://个人页
                                    if (vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null
                                            || vinfo.mCellRecommAction == null) {
                                        return;
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellRecommAction.buttonActionType, vinfo.mCellRecommAction.buttonUrl,
                                            vinfo, 8);

                                    break;
                                case 22:
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            reportInBacknd(vinfo, index, 1);
                                        } else {
                                            reportInBacknd(vinfo, index, 0);
                                        }

                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                // This sends an ad report with code 13 and the given install flag.
                // vinfo.mCellOperationInfo must be non-null.
                public void reportInBacknd(VideoRecommendInfo vinfo, int index, int isappinstalled) {
                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0, index,
                            22,
                            isappinstalled, false, false, null, null, 0, false, false, null, false);
                }

                @Override
                public void onAdvAvatarClick(View v, VideoRecommendInfo vinfo, int index, int gdt_click_scene) {
                    if (vinfo == null || vinfo.mCellUserInfo == null) {
                        return;
                    }
                    int actionType = vinfo.mCellUserInfo.actionType;
                    int clickType = v.getId();
                    String adFeedType = vinfo.getFeedTypeStr();
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    switch (actionType) {
                        case 5://个人页
                            if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                return;
                            }
                            // Only page and page_outlink ads report avatar or nickname clicks
                            // before the jump. A click on another view sends no report.
                            if ("page_outlink".equalsIgnoreCase(adFeedType) || "page".equalsIgnoreCase(adFeedType)) {
                                int clickReportType = 0;
                                // Avatar clicks report as 2 and nickname clicks as 3. The scene
                                // value comes from the caller.
                                if (clickType == R.id.item_ico_userHead) {
                                    clickReportType = 2;
                                } else if (clickType == R.id.item_textView_nickName) {
                                    clickReportType = 3;
                                }
                                if (clickReportType != 0) {
                                    BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 2, 0, index,
                                            0, 0, false, false, null, null, 0, false,
                                            false, null, false, feedData,
                                            1, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), true);
                                }
                            }
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl,
                                    vinfo, gdt_click_scene);
                            break;
                        case 20:
                            if (vinfo.mCellOperationInfo == null) {
                                return;
                            }
                            int buttonActionType = vinfo.mCellOperationInfo.actionType;
                            switch (buttonActionType) {
                                case 2: {
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    int clickReportType = 0;
                                    int clickScene = 0;
                                    // Avatar maps to report type 1 and scene 2, nickname to report
                                    // type 2 and scene 3. Any other view keeps 0 for both.
                                    if (clickType == R.id.item_ico_userHead) {
                                        clickReportType = 1;
                                        clickScene = 2;
                                    } else if (clickType == R.id.item_textView_nickName) {
                                        clickReportType = 2;
                                        clickScene = 3;
                                    }
                                    boolean needReport = false;
                                    boolean needAppInstalledReport = false;
                                    boolean isAppInstalled = false;
                                    // Outlink ads are always reported as installed and ask for the
                                    // installed report. App ads report their real install state.
                                    // Other types jump without reporting.
                                    if ("outlink".equalsIgnoreCase(adFeedType)) {
                                        needReport = true;
                                        needAppInstalledReport = true;
                                        isAppInstalled = true;
                                    } else if ("app".equalsIgnoreCase(adFeedType)) {
                                        needReport = true;
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            isAppInstalled = true;
                                        }
                                    }
                                    if (needReport) {
                                        BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, clickReportType, 0,
                                                index,
                                                22, isAppInstalled ? 1 : 0, false, false, null, null, 0, false,
                                                false, null, false, feedData,
                                                1, 1, clickScene, BaseFeedPresenter.getAttributeTypeFromData(feedData), needAppInstalledReport);
                                    }
                                    BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null, 1, 1, clickScene,
                                            BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, null, url);
                                    break;
                                }
                                case 5://个人页
                                    if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                        return;
                                    }
                                    if ("page_outlink".equalsIgnoreCase(adFeedType) || "page".equalsIgnoreCase(adFeedType)) {
                                        int clickReportType = 0;
                                        if (clickType == R.id.item_ico_userHead) {
                                            clickReportType = 2;
                                        } else if (clickType == R.id.item_textView_nickName) {
                                            clickReportType = 3;
                                        }
                                        if (clickReportType != 0) {
                                            // The report scene here is clickReportType, not
                                            // gdt_click_scene.
                                            BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 1, 0, index,
                                                    0, 0, false, false, null, null, 0, false,
                                                    false, null, false, feedData,
                                                    1, 1, clickReportType, BaseFeedPresenter.getAttributeTypeFromData(feedData), true);
                                        }
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, gdt_click_scene);
                                    break;
                                case 22:
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        int clickReportType = 0;
                                        int clickScene = 0;
                                        if (clickType == R.id.item_ico_userHead) {
                                            clickReportType = 1;
                                            clickScene = 2;
                                        } else if (clickType == R.id.item_textView_nickName) {
                                            clickReportType = 2;
                                            clickScene = 3;
                                        }
                                        // When the app is installed, the flag comes from
                                        // getAppActionExpection rather than a plain 1.
                                        int appInstalledFlag = 0;
                                        boolean isAppNotInstalled = true;
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            appInstalledFlag = getAppActionExpection(QzoneVideoRecommendActivity.this.getBaseContext(), BusinessFeedData.createBusinessFeedData(vinfo));
                                            isAppNotInstalled = false;
                                        }
                                        BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, clickReportType, 0, index,
                                                22, appInstalledFlag, false, isAppNotInstalled, null, null, 0, false,
                                                false, null, false, feedData,
                                                1, 1, clickScene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                @Override
                public void onAdvVideoBlankClick(View v, VideoRecommendInfo vinfo, int index, int gdt_click_scene) {
                    if (vinfo == null || vinfo.mCellSummary == null) {
                        return;
                    }
                    int actionType = vinfo.mCellSummary.actionType;
                    String adFeedType = vinfo.getFeedTypeStr();
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    // Without operation info no branch can report, so nothing happens.
                    if (vinfo.mCellOperationInfo == null) {
                        return;
                    }
                    switch (actionType) {
                        case 5://个人页
                            // This report needs mCellUserInfo and mFeedCommInfo for the jump that
                            // follows, but they are not checked here.
                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                    index,
                                    0, 0, false, false, null, null, 0, false,
                                    false, null, false);
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellOperationInfo.actionType, vinfo.mCellOperationInfo.actionUrl, vinfo, gdt_click_scene);
                            break;
                        case 20:
                            int operationActionType = vinfo.mCellOperationInfo.actionType;
                            switch (operationActionType) {
                                case 2:
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 9, 0, index,
                                            22, 0, false, false, null, null, 0, false,
                                            false, null, false, feedData,
                                            4, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null, 4, 1, gdt_click_scene,
                                            BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, null, url);
                                    break;
                                case 5://个人页
                                    BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 9, 0, index,
                                            22, 0, false, false, null, null, 0, false,
                                            false, null, false, feedData,
                                            4, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellOperationInfo.actionType, vinfo.mCellOperationInfo.actionUrl, vinfo, gdt_click_scene);
                                    break;
                                case 22:
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        int localActionExpection = 0;
                                        boolean isAppInstalled = false;
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            localActionExpection = getAppActionExpection(QzoneVideoRecommendActivity.this.getBaseContext(), BusinessFeedData.createBusinessFeedData(vinfo));
                                            isAppInstalled = true;
                                        }
                                        BaseFeedPresenter.onAdvNewReport(vinfo.mCellOperationInfo.cookie, 9, 0, index,
                                                22, localActionExpection, false, isAppInstalled, null, null, 0, false,
                                                false, null, false, feedData,
                                                4, 1, gdt_click_scene, BaseFeedPresenter.getAttributeTypeFromData(feedData), false);
                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                @Override
                public void onAdvTipClick(VideoRecommendInfo vinfo, int index) {
                    if (vinfo == null || vinfo.mCellRecommAction == null) {
                        return;
                    }
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    int tipActionType = vinfo.mCellRecommAction.detailActionType;
                    String adFeedType = vinfo.getFeedTypeStr();
                    if (vinfo.mCellOperationInfo == null) {
                        return;
                    }
                    switch (tipActionType) {
                        case 2:
                            if (vinfo.mCellRecommAction == null) {
                                return;
                            }
                            String urlAgain = vinfo.mCellRecommAction.detailUrl;
                            // The detail url gets acttype 33 for outlink and 29 for page_outlink.
                            // App ads report install state with code 13.
                            if ("outlink".equalsIgnoreCase(adFeedType)) {
                                urlAgain = urlAgain + "&acttype=" + 33;
                            } else if ("page_outlink".equalsIgnoreCase(adFeedType)) {
                                urlAgain = urlAgain + "&acttype=" + 29;
                            } else if ("app".equalsIgnoreCase(adFeedType)) {
                                //判断广告应用是否安装
                                if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                            index,
                                            22, 1, false, false, null, null, 0,
                                            false, false, null, false);
                                } else {
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                            index,
                                            22, 0, false, false, null, null, 0,
                                            false, false, null, false);
                                }
                            }
                            BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                    urlAgain, null, 4, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                            break;
                        case 5:
                            //0 广告上报
                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                    index,
                                    0, 0, false, false, null, null, 0, false,
                                    false, null, false);
                            // The ad report is sent before the null checks, so it is counted even
                            // when the jump is skipped.
                            if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null || vinfo.mCellRecommAction == null)) {
                                return;
                            }
                            //1 跳转
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellRecommAction.detailActionType, vinfo.mCellRecommAction.detailUrl,
                                    vinfo, 13);

                            break;
                        case 20:
                            int actionType = vinfo.mCellOperationInfo.actionType;
                            switch (actionType) {
                                case 2:
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    if ("outlink".equalsIgnoreCase(adFeedType)) {
                                        url = url + "&acttype=" + 33;
                                    } else if ("page_outlink".equalsIgnoreCase(adFeedType)) {//page_outlink
                                        url = url + "&acttype=" + 29;
                                    } else if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                                    index,
                                                    22, 1, false, false, null, null, 0,
                                                    false, false, null, false);
                                        } else {
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                                    index,
                                                    22, 0, false, false, null, null, 0,
                                                    false, false, null, false);
                                        }
                                    }
                                    BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                            url, null, 4, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                                    break;
                                case 5:
                                    //0 广告上报
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                            index,
                                            0, 0, false, false, null, null, 0, false,
                                            false, null, false);
                                    if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null ||
                                            vinfo.mCellRecommAction == null)) {
                                        return;
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellRecommAction.detailActionType, vinfo.mCellRecommAction.detailUrl,
                                            vinfo, 13);
                                    break;
                                case 22:
                                    //判断广告应用是否安装
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            // This nested scheme branch reports with code 9, while
                                            // the top-level scheme branch uses code 13.
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                                    index,
                                                    22, 1, false, false, null, null, 0,
                                                    false, false, null, false);
                                        } else {
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 9, 0,
                                                    index,
                                                    22, 0, false, false, null, null, 0,
                                                    false, false, null, false);
                                        }

                                    }
                                    doOpenScheme(null, vinfo, 6);
                                    break;
                            }
                            break;

                        case 22: {
                            //判断广告应用是否安装
                            if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                        index,
                                        22, 1, false, false, null, null, 0,
                                        false, false, null, false);
                            } else {
                                QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 13, 0,
                                        index,
                                        22, 0, false, false, null, null, 0,
                                        false, false, null, false);
                            }
                            doOpenScheme(null, vinfo, 6);
                            break;
                        }
                    }
                }

                @Override
                public void onYYTagClick(View tagView, VideoRecommendInfo vinfo) {
                    if (tagView != null) {
                        if (tagView instanceof VideoYYTagView) {
                            YYTag tag = ((VideoYYTagView) tagView).getYYTagData();
                            BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                            if (tag != null) {
                                // actiontype 2 opens the tag url through the ad jump. actiontype
                                // 14 opens a new instance of this page on the top activity. Other
                                // tag types do nothing.
                                if (tag.actiontype == 2) {
                                    String jumpUrl = tag.actionurl;
                                    BaseFeedPresenter.onAdvNewCgiReportAndJump(BaseApplicationImpl.getContext(), feedData,
                                            jumpUrl, null, 4, 1, 8, BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, 1);
                                } else if (tag.actiontype == 14) {
                                    BaseActivity activity = BaseActivity.getTopActivity();
                                    // When no activity is on top, the tag click is dropped.
                                    if (activity != null) {
                                        QzoneVideoRecommendActivity.show(activity, 5,
                                                0, vinfo, tag.content);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public boolean getIsShowNextVideoButton() {
                    if (mNextVideoButton != null && mNextVideoButton.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onNewAdvStyleButtonClick(View v, VideoRecommendInfo vinfo, int index, int adCellsCount, int style, int buttonType) {
                    if (vinfo == null || vinfo.mCellRecommAction == null) {
                        return;
                    }
                    // The banner click is reported before the operation info check. It is counted
                    // even when no action follows.
                    VideoFloatReport.VideoFloatAdvBannerClickReport(vinfo);
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    if (vinfo.mCellOperationInfo == null) {
                        return;
                    }
                    switch (buttonType) {
                        case 20:
                            int operationActionType = vinfo.mCellOperationInfo.actionType;
                            String adFeedType = vinfo.getFeedTypeStr();
                            int codeReport = 5001;
                            switch (operationActionType) {
                                case 2: {
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    boolean isShouldReport;
                                    int oldStyle;
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        // The download-immediately path applies only to app ads
                                        // that are not installed, clicked on a RecommActionButton.
                                        // It reports with style 6 and code 5000, and the button
                                        // decides whether to report.
                                        if (DownloadImmediatelyService.isDownloadImmediately(vinfo.mFeedCommInfo) && !FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, vinfo.mCellOperationInfo.appid) && v instanceof RecommActionButton) {
                                            RecommActionButton actionBtn = (RecommActionButton) v;
                                            isShouldReport = DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(actionBtn);
                                            DownloadImmediatelyService.onDownloadActionClick(actionBtn, feedData, QzoneVideoRecommendActivity.this, adCellsCount);
                                            oldStyle = 6;
                                            codeReport = 5000;
                                        } else {
                                            // For app ads outside that path, code 5000 marks a
                                            // not-installed app. An installed app keeps 5001.
                                            oldStyle = BaseFeedPresenter.getAttributeTypeFromData(feedData);
                                            //判断广告应用是否安装
                                            if (!SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                                codeReport = 5000;
                                            }
                                            isShouldReport = true;
                                        }
                                    } else {
                                        // Non-app ads always report with code 5000 and style 0.
                                        oldStyle = 0;
                                        codeReport = 5000;
                                        isShouldReport = true;
                                    }

                                    // When the button suppresses reporting, the jump is skipped as
                                    // well. The download service already handled the click.
                                    if (isShouldReport) {
                                        String attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, oldStyle);
                                        QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0,
                                            index,
                                            22, 1, false, false, null, null, 0,
                                            false, false, attachInfo, false);
                                        // The auto-download flag is appended only for app ads
                                        // clicked on the current item's banner button. A null url
                                        // is left as is.
                                        if (url != null && feedData.isAppAd() && mVideoListAdapter != null
                                                && mVideoListAdapter.mCurrentHolder != null
                                                && v == mVideoListAdapter.mCurrentHolder.advertiseBannerButton) {
                                            url = url + "&_autodownload=1";
                                        }
                                        BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null,
                                                4, 1, style, BaseFeedPresenter.getAttributeTypeFromData(feedData), null,
                                                false, null, url);
                                    }
                                    break;
                                }
                                case 5://个人页
                                    // The report below runs even when the jump is skipped for
                                    // missing user or feed info.
                                    if (vinfo.mCellUserInfo != null && vinfo.mFeedCommInfo != null && vinfo.mCellRecommAction != null) {
                                        goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                                vinfo.mCellRecommAction.buttonActionType, vinfo.mCellRecommAction.buttonUrl,
                                                vinfo, style);
                                    }

                                    String attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 0);
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 5001, 0,
                                        index,
                                        22, 1, false, false, null, null, 0,
                                        false, false, attachInfo, false);
                                    break;
                                case 22:
                                    int attributeType = 6;
                                    boolean isNeedSmartReport = true;
                                    codeReport = 5001;
                                    // For app ads the report is sent when the app is installed.
                                    // When it is not installed, it is sent only if smart reporting
                                    // allows it. The scheme opens either way.
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        String appid = null;
                                        if (feedData != null && feedData.getOperationInfoV2() != null) {
                                            appid = feedData.getOperationInfoV2().appid;
                                        }
                                        if (DownloadImmediatelyService.isDownloadImmediately(vinfo.mFeedCommInfo) && !FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, appid) && v instanceof RecommActionButton) {
                                            RecommActionButton actionBtn = (RecommActionButton) v;
                                            isNeedSmartReport = DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(actionBtn);
                                            codeReport = 5000;
                                            attributeType = 6;
                                        } else {
                                            attributeType = BaseFeedPresenter.getAttributeTypeFromData(feedData);
                                        }
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, attributeType);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0,
                                                index,
                                                22, 1, false, false, null, null, 0,
                                                false, false, attachInfo, false);
                                        } else if (isNeedSmartReport) {
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, attributeType);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0,
                                                index,
                                                22, 0, false, false, null, null, 0,
                                                false, false, attachInfo, false);
                                        }

                                    }
                                    doOpenScheme(v, vinfo, 1);
                                    break;
                            }
                            break;
                        case 21:
                            String attach = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 0);
                            // buttonType 21 is a follow, which carries the click attach info.
                            doFollowFamous(v, vinfo, index, attach);
                            break;
                    }
                }

                @Override
                public void onNewAdvAvatarClick(View v, VideoRecommendInfo vinfo, int index, int adCellsCount, int style) {
                    if (vinfo == null || vinfo.mCellUserInfo == null) {
                        return;
                    }
                    int actionType = vinfo.mCellUserInfo.actionType;
                    int clickType = v.getId();
                    String adFeedType = vinfo.getFeedTypeStr();
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                    // The default attach info assumes state 0. The download and scheme branches
                    // replace it.
                    String attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 0);
                    switch (actionType) {
                        case 5://个人页
                            if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                return;
                            }
                            goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                    vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, style);
                            break;
                        case 20:
                            if (vinfo.mCellOperationInfo == null) {
                                return;
                            }
                            int buttonActionType = vinfo.mCellOperationInfo.actionType;
                            switch (buttonActionType) {
                                case 2: {
                                    String url = vinfo.mCellOperationInfo.downloadUrl;
                                    // appState is 1 when installed, 3 when not, and stays 0 for
                                    // non-app ads. It goes into the attach info.
                                    int appState = 0;
                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        appState = SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid) ? 1 : 3;
                                    }
                                    attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, appState);
                                    QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, 5000, 0, index,
                                        22, 1, false, false, null, null, 0, false,
                                        false, attachInfo, false);
                                    BaseFeedPresenter.goNewCgiProtolAndJump(BaseApplicationImpl.getContext(), feedData, null, 4, 1, 8,
                                            BaseFeedPresenter.getAttributeTypeFromData(feedData), null, false, null, url);
                                    break;
                                }
                                case 5://个人页
                                    if ((vinfo.mCellUserInfo == null || vinfo.mFeedCommInfo == null)) {
                                        return;
                                    }
                                    goToMainPage(vinfo.mCellUserInfo.getUser().uin, vinfo.mFeedCommInfo.ugckey,
                                            vinfo.mCellUserInfo.getUser().actiontype, vinfo.mCellUserInfo.getUser().actionurl, vinfo, style);
                                    break;
                                case 22:
                                    int codeReport = 5001;

                                    if ("app".equalsIgnoreCase(adFeedType)) {
                                        //判断广告应用是否安装
                                        if (SystemTools.checkAppInstalled(BaseApplicationImpl.getContext(), vinfo.mCellOperationInfo.appid)) {
                                            // The scheme branch passes 1 for installed and 2 for
                                            // not installed, which differs from the download
                                            // branch.
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 1);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0, index,
                                                    22, 1, false, false, null, null, 0, false,
                                                    false, attachInfo, false);
                                        } else {
                                            attachInfo = VideoTopicReport.getAdvClickAttachInfo(adCellsCount, style, 2);
                                            QZoneWriteOperationService.getInstance().advReport(vinfo.mCellOperationInfo.cookie, codeReport, 0, index,
                                                    22, 0, false, false, null, null, 0, false,
                                                    false, attachInfo, false);
                                        }
                                    }
                                    doOpenScheme(v, vinfo, 6);
                                    break;
                            }
                            break;
                    }
                }

                @Override
                public void onPopAdvClick(View v, VideoRecommendInfo videoRecommendInfo, BusinessFeedData advData, int index, int adCellsCount) {
                    if (videoRecommendInfo == null || advData == null) {
                        return;
                    }
                    String adVideoInfo = addCurrentVideoWeMediaInfo(videoRecommendInfo);
                    VideoFloatReport.VideoFloatAdvBannerClickReport(videoRecommendInfo);

                    boolean isShouldReport = true;
                    // A download-immediately ad whose app is not installed, clicked on a
                    // RecommActionButton, lets the button decide whether this click is reported.
                    // All other clicks are reported.
                    if (DownloadImmediatelyService.isDownloadImmediately(videoRecommendInfo.mFeedCommInfo) && !FeedGlobalEnv.g().checkHasInstallPackage(QzoneVideoRecommendActivity.this, videoRecommendInfo.mCellOperationInfo.appid) && v instanceof RecommActionButton) {
                        RecommActionButton actionBtn = (RecommActionButton) v;
                        isShouldReport = DownloadImmediatelyService.shouldReportDownloadImmediatelyClick(actionBtn);
                    }
                    // rouseData stays empty when the click is not reported. It is still passed on
                    // to the page or follow action.
                    String rouseData = "";
                    if (isShouldReport) {
                        // The click report comes first. Its attachment is then forwarded to
                        // whatever the click opens.
                        rouseData = GdtReporterForQZoneVideoFeeds.reportClickEvent(advData, index, adCellsCount, v);
                        rouseData = GdtClickEventUtilForQZone.getAttachment(rouseData);
                    }
                    // mCellOperationInfo is checked only after reporting. The click is therefore
                    // counted even when no action follows.
                    if (videoRecommendInfo.mCellOperationInfo == null) {
                        return;
                    }
                    // The action is read from the GDT ad data, not from the VideoRecommendInfo
                    // cells. The ad count takes part in choosing it.
                    int actionType = GdtFeedUtilForQZone.getBasicActionType(advData, adCellsCount);

                    switch (actionType) {
                        case 2:
                            doOpenWebPage(v, videoRecommendInfo, advData, adVideoInfo, rouseData);
                            break;
                        case 20: {
                            int operationActionType = GdtFeedUtilForQZone.getOperationActionType(advData);
                            switch (operationActionType) {
                                case 2:
                                    doOpenWebPage(v, videoRecommendInfo, advData, adVideoInfo, rouseData);
                                    break;
                                case 22:
                                    doOpenScheme(v, videoRecommendInfo, 1);
                                    break;
                                case 5:
                                    if ((videoRecommendInfo.mCellUserInfo == null || videoRecommendInfo.mFeedCommInfo == null || videoRecommendInfo.mCellRecommAction == null)) {
                                        return;
                                    }
                                    // Here the ad count is passed where other call sites pass a
                                    // click scene.
                                    goToMainPage(videoRecommendInfo.mCellUserInfo.getUser().uin, videoRecommendInfo.mFeedCommInfo.ugckey,
                                            videoRecommendInfo.mCellUserInfo.getUser().actiontype, videoRecommendInfo.mCellUserInfo.getUser().actionurl, videoRecommendInfo, adCellsCount);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        case 5:
                            if ((videoRecommendInfo.mCellUserInfo == null || videoRecommendInfo.mFeedCommInfo == null)) {
                                return;
                            }
                            goToMainPage(videoRecommendInfo.mCellUserInfo.getUser().uin, videoRecommendInfo.mFeedCommInfo.ugckey,
                                    videoRecommendInfo.mCellUserInfo.getUser().actiontype, videoRecommendInfo.mCellUserInfo.getUser().actionurl, videoRecommendInfo, adCellsCount);
                            break;
                        case 21:

                            doFollowFamous(v, videoRecommendInfo, index, rouseData);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onLikeClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null) {
                        onPraiseAction(null, itemData.videoRecommendInfo, itemData.position);
                    }
                }

                @Override
                public void onCommentClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null) {
                        onCommentAction(itemData.videoRecommendInfo, itemData.position);
                    }
                }

                @Override
                public void onMoreBtnClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null && itemData.videoRecommendInfo != null) {
                        mMoreMenuVideoItemData = itemData;
                        mMoreMenuIndex = itemData.position;
                        mMoreMenuFeedData = BusinessFeedData.createBusinessFeedData(itemData.videoRecommendInfo);
                        // The item, index and feed data are stored before this check. An already
                        // open menu therefore acts on the most recently pressed item.
                        if (isMoreActionMenuShowing()) {
                            return;
                        }

                        // The operate logic is created once and reused. Only its feed data is
                        // replaced per item.
                        if (mFeedOperateLogic == null) {
                            mFeedOperateLogic = new QZoneFeedOperateLogic(handler, QzoneVideoRecommendActivity.this, "feed");
                        }

                        mFeedOperateLogic.setFeedData(mMoreMenuFeedData);

                        if (mMoreDialog == null)
                            createMoreActionMenu();

                        // The report entry, and the comment entry for PGC authors, are added only
                        // when the video's owner is not the logged-in user.
                        if (itemData.videoRecommendInfo.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
                            addMoreDialogButton(2, 6, R.drawable.icon_report_normal,
                                    R.string.more_action_report_string, true);
                            if (itemData.videoRecommendInfo.mFeedCommInfo != null && checkIsPgcUser(itemData.videoRecommendInfo.mFeedCommInfo.feedsAttr)) {
                                addMoreDialogButton(2, 7, R.drawable.icon_like_normal,
                                        R.string.more_action_comment_string, true);
                            }
                        }
                        // Every menu entry is disabled when the page comes from the favourites
                        // business. Otherwise each entry depends on its opmask bits.
                        setItemEnable(4, !isFromFavorBusiness() && (checkOpmask(1) || checkOpmask(2)));
                        setItemEnable(1, !isFromFavorBusiness() && checkOpmask(14));
                        setItemEnable(2, !isFromFavorBusiness() && checkOpmask(13));
                        setItemEnable(3, !isFromFavorBusiness() && checkOpmask(13));
                        setItemEnable(5, !isFromFavorBusiness());

                        updateDynamicText(itemData);

                        doShowMoreActionMenu();
                    }
                }

                @Override
                public void enterMainPage(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    VideoRecommendInfo vinfo = itemData.videoRecommendInfo;
                    // A null mFeedCommInfo skips the jump, since its ugckey is passed to the main
                    // page.
                    if (vinfo.mFeedCommInfo != null) {
                        goToMainPage(vinfo.mCellUserInfo.getUser().uin,
                                vinfo.mFeedCommInfo.ugckey, vinfo.mCellUserInfo.getUser().actiontype,
                                vinfo.mCellUserInfo.getUser().actionurl, vinfo, 8);
                    }
                }

                @Override
                public void onForwardClickFull(QzoneVideoRecommendListAdapter.VideoItemData itemData) {
                    if (itemData != null) {
                        onForwardAction(itemData.videoRecommendInfo, itemData.position, false);
                    }
                }

                @Override
                public void dispatchTouchEvent(MotionEvent event) {
                    if (mVideoListAdapter != null) {
                        mVideoListAdapter.dispatchMoveEvent(event);
                    }
                }

                @Override
                public void onGetMoreVideo() {
                    doGetMore();
                }

                @Override
                public boolean getIsFromTranslucentAcivity() {
                    return misFromTranslucentAcivity;
                }

                @Override
                public void onScrollToNextItem() {
                    // Moving to the next item dismisses any floating popup so it does not stay
                    // over the new video.
                    if (mQZonePopupWindow != null) {
                        mQZonePopupWindow.dismissOnFloat();
                    }
                }

                @Override
                public void preLoadPasterVideoAdv(String vid) {
                    // Nothing is preloaded until both the service and the adapter exist.
                    if (mService != null && mVideoListAdapter != null) {
                        // A request record is written before the call. Repeated preload calls for
                        // the same vid then take the cached branch instead of sending a second
                        // request.
                        if (PasterVideoAdvHelper.getInstance().canRequestPasterVideoAdv(vid)) {
                            PasterVideoAdvHelper.getInstance().putRequestRecord(vid);
                            mService.getPasterVideoAdv(getApplicationContext(), LoginData.getInstance().getUin(),
                                    vid, mVideoListAdapter.pasterVideoAdvuuid,
                                    TcAdvVideoMonitor.getInstance().getAdCookie(),
                                    null, getHandler());
                        } else if (PasterVideoAdvHelper.getInstance().hasRequestPasterVideoAdv(vid)) {
                            // For a vid that was already requested, the adapter loads from what it
                            // already holds, with null data.
                            mVideoListAdapter.loadPasterVideoAdv(vid, null);
                        }
                    }
                }

                @Override
                public void checkRequestVIdeoPopAdvInfo(String vid, QzoneVideoRecommendListAdapter.Holder holder, int index, final long currentPlayedTime, final long videoDuration, boolean isForcePullPop) {
                    // 检查开关
                    if (!(gdtPopAfterN != -1 && gdtPopVideoLengthExceed != -1 && gdtPopVideoPlayLongerThan != -1 && vid != null && gdtPopFirstVideoPlayLongerThan != -1)) {
                        return;
                    }
                    // At three or more recorded retries, no further pop-ad request is made. This
                    // method only reads the counter and never raises it.
                    if (requestPopAdvRetryTime >= 3) {
                        return;
                    }
                    if (!isForcePullPop) {
                        // Unless the pull is forced, a request is skipped when a paster ad has
                        // been preloaded for this item but is not yet prepared to play.
                        if (holder.isPreloadPasterAdv && !holder.isPreparePasterVideoPlay) {
                            return;
                        }
                    }
                    // The trigger point is five units before the configured threshold, floored at
                    // zero. A forced pull ignores the threshold entirely. For example,
                    // getLongerThan(index) = 20 gives 15, 3 gives 0, and any forced pull gives 0.
                    long longerThan = !isForcePullPop && getLongerThan(index) - 5 >= 0 ? (getLongerThan(index) - 5) : 0;
                    // Every condition must hold before a request is made. The item must be at or
                    // past position gdtPopAfterN, playback must have reached the trigger point,
                    // and the video must be longer than gdtPopVideoLengthExceed. No request may
                    // have been made already, and this vid must differ from the last one
                    // requested.
                    if (index >= gdtPopAfterN && currentPlayedTime >= longerThan && videoDuration > gdtPopVideoLengthExceed && !hasRequestedVideoInfo
                            && (previousPopAdvRequestVid == null || !vid.equals(previousPopAdvRequestVid))) {
                        // The vid is recorded before mService is checked. So a vid that failed the
                        // request here, because the service was null, is still not retried on the
                        // next call.
                        previousPopAdvRequestVid = vid;
                        if (QzoneVideoRecommendActivity.this.mService != null) {
                            Map<Integer, String> extparams = new HashMap<>();
                            // Only key 113 of the business parameters is forwarded, and only when
                            // it is present. Otherwise the request goes out with an empty map.
                            if (mBuisParamMap != null && mBuisParamMap.get(113) != null) {
                                extparams.put(113, mBuisParamMap.get(113));
                            }
                            if (mVideoListAdapter != null && mVideoListAdapter.mPreloadPopVideoMap != null) {
                                // The holder is registered under its vid before the request is
                                // sent. A response can then be matched back to the item that asked
                                // for it.
                                mVideoListAdapter.mPreloadPopVideoMap.put(vid, holder);
                            }
                            mService.getVideoPopAdv(getApplicationContext(), LoginData.getInstance().getUin(),
                                    vid, extparams,
                                    getHandler(), isForcePullPop);

                        }
                    }
                }

                @Override
                public void onPasterDetailClick(VideoRecommendInfo vinfo) {
                    // Only a paster ad with a non-empty jump url is handled. Anything else is
                    // logged as an error.
                    if (vinfo != null && vinfo.getPasterVideoInfo() != null && !TextUtils.isEmpty(vinfo.getPasterVideoInfo().jumpurl)) {
                        PasterVideoInfo pasterAdvData = vinfo.getPasterVideoInfo();
                        // Only actiontype 2 opens the scheme. The ad click is recorded in either
                        // case.
                        if (pasterAdvData.actiontype == 2) {
                            BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(vinfo);
                            QZoneSchemeManager.handleScheme(pasterAdvData.jumpurl,
                                    QzoneVideoRecommendActivity.this.getApplicationContext(),
                                    null, getExtargs(feedData));
                        }
                        if (mVideoListAdapter != null) {
                            String vid = vinfo.mCellVideoInfo.videoId;
                            // An empty video id skips the click record.
                            if (!TextUtils.isEmpty(vid)) {
                                TcAdvVideoMonitor.getInstance().onClickAd(vid, 0);
                            }
                        }
                    } else {
                        QZLog.e("PasterVideo", "onPasterDetailClick Error!data is null");
                    }

                }

                @Override
                public boolean checkShowVideoPopAdv(Rect itemRect, QzoneVideoRecommendListAdapter.Holder holder, int index, long currentPlayTime, long currentPlayedTime, String vid, String currentVideoId, final long videoDuraion) {
                    // 检查开关
                    if (!(gdtPopAfterN != -1 && gdtPopVideoLengthExceed != -1 && gdtPopVideoPlayLongerThan != -1 && gdtPopFirstVideoPlayLongerThan != -1)) {
                        return false;
                    }
                    // The shared show budget must be positive. Each successful show below lowers
                    // it by one.
                    if (PasterVideoAdvHelper.getInstance().getVideoAdvShowCount() <= 0) {
                        return false;
                    }
                    // Elapsed play time counts only when the reported vid matches the video now
                    // playing. On any mismatch or empty id it stays 0, so the time test below
                    // fails and the ad is not shown.
                    long currentPlayTimeNew = 0;
                    if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(currentVideoId) && vid.equals(currentVideoId))
                        currentPlayTimeNew = currentPlayedTime - currentPlayTime;
                    // The ad is shown only once the layout is ready, the pop view exists and is
                    // hidden, its height is known, and it fits under the item with a 10px margin.
                    // For example, screen height 1920, item bottom 1500 and ad height 300 give
                    // 1920 - 1500 - 300 - 10 = 110 > 0, so it shows. With item bottom 1700 the
                    // result is -90, so it does not.
                    if (index >= gdtPopAfterN && currentPlayTimeNew > getLongerThan(index) && videoDuraion > gdtPopVideoLengthExceed
                            && hasInitUI && mCurPopAdvView != null && mCurPopAdvView.getVisibility() != View.VISIBLE
                            && mPopAdvHeight > 0
                            && FeedGlobalEnv.g().getScreenHeight() - itemRect.bottom - mPopAdvHeight - 10 > 0) {
                        // isShownPopAdv limits each holder to one pop ad. A null holder never
                        // shows one.
                        if (holder != null && !holder.isShownPopAdv) {
                            QZLog.i("QzoneVideoRecommendActivity", 1, "advPriority, show gdtPop");
                            showPopAdvWithAnimation(mCurPopAdvView, mPopAdvHeight);
                            // The impression is reported against mPopVideoAdvDate. The click info
                            // is built from the translated copy.
                            addCurrentVideoWeMediaInfo(mTranslatedPopVideoAdvDate);
                            GdtReporterForQZoneVideoFeeds.reportImpressionEvent(mPopVideoAdvDate, index);
                            holder.isShownPopAdv = true;
                            // The global show count drops only on an actual show, not on a
                            // rejected check.
                            PasterVideoAdvHelper.getInstance().reducePasterVideoAdvShowCount();
                            return true;
                        }

                    }
                    return false;
                }

                @Override
                public boolean hidePopAdv() {
                    // True is returned only when a visible pop view was actually hidden. This lets
                    // callers tell whether anything changed.
                    if (hasInitUI && mCurPopAdvView != null && mCurPopAdvView.getVisibility() == View.VISIBLE) {
                        hidePopAdvWithAnimation(mCurPopAdvView, mPopAdvHeight);
                        return true;
                    }

                    return false;
                }
            };
        }
        // The helper is created once and kept. The adapter is rebuilt on every call and gets the
        // same helper.
        mVideoListAdapter = new QzoneVideoRecommendListAdapter(this, mVideoListHelper);
        // The list view must exist before this runs, since it receives the helper directly.
        mVideoList.setQzoneVideoRecommendListHelper(mVideoListHelper);
        // A null ugcKey is passed as an empty string. The adapter always gets a non-null key.
        mVideoListAdapter.setUgcKey(ugcKey != null ? ugcKey : "");
    }

}
