package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.network.report.ClickReport;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.util.QZLog;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.animation.rebound.BaseSpringSystem;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.video.OperationContainer;
import com.tencent.mobileqq.qzoneplayer.video.TipFloatContainer;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import java.util.HashMap;

public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
    protected Context mContext;
    public Holder mCurrentHolder;
    protected QzoneVideoRecommendListHelper mHelper;
    protected QZonePullToRefreshListView mListView;

    protected int mScreenHeight;
    protected int mScreenWidth;

    /**
     * 0 is the normal state restored in onSpringAtRest; 3 and 4 choose where fixContainerPosition
     * places the containers.
     */
    public int mCurVideoState = 0;

    public boolean mIsFullScreen = false;
    private boolean mIsInFullScreenSpring = false;
    private final BaseSpringSystem mSpringSystem;
    public boolean mFullSpringNeedScale = false;
    public int mFullSpringStartWidth;
    public int mFullSpringStartHeight;
    public int mFullSpringDeltaWidth;
    public int mFullSpringDeltaHeight;
    public boolean mFullSpringNeedScroll = false;
    public int mFullSpringScroll;
    public int mFullScreenPreScrollValue = 0;
    public boolean mFullSpringNeedRotaion = false;
    public int mFullSpringDeltaRotationValue = 0;
    public int mFullSpringStartRotationValue = 0;
    private Spring mFullScreenSpring;

    public String ugcKey;

    protected Spring getFullScreenSpring() {

        // Built once and reused for every full-screen transition; later calls return the same
        // spring with the same listener.
        if (mFullScreenSpring == null) {
            mFullScreenSpring = mSpringSystem.createSpring()
                                             .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(70.0, 20.0))
                                             .addListener(new SimpleSpringListener() {
                                                 @Override
                                                 public void onSpringUpdate(Spring spring) {
                                                     // The listener reads mCurrentHolder and the
                                                     // mFullSpring* fields on each update, so these must
                                                     // be set before the spring is driven. A holder
                                                     // missing its container, video view or operation
                                                     // container makes the update do nothing.
                                                     if (mCurrentHolder == null
                                                             || mCurrentHolder.videoViewContainer == null
                                                             || mCurrentHolder.videoView == null
                                                             || mCurrentHolder.videoView.getOperationContainer() == null) {
                                                         return;
                                                     }
                                                     float progress = (float) spring.getCurrentValue();
                                                     OperationContainer operationContainer = mCurrentHolder.videoView.getOperationContainer();
                                                     TipFloatContainer tipFloatContainer = mCurrentHolder.videoView.getTipFloatContainer();
                                                     if (mFullSpringNeedScale) {
                                                         // Size changes linearly: start 720 and delta 360
                                                         // give a width of 900 at progress 0.5. The cast
                                                         // truncates each product toward zero.
                                                         int width = mFullSpringStartWidth + (int) (mFullSpringDeltaWidth * progress);
                                                         int height = mFullSpringStartHeight + (int) (mFullSpringDeltaHeight * progress);
                                                         ViewGroup.LayoutParams lp = mCurrentHolder.videoViewContainer.getLayoutParams();
                                                         lp.width = width;
                                                         lp.height = height;
                                                         mCurrentHolder.videoViewContainer.setLayoutParams(lp);
                                                         // Width and height are swapped in the overrides only
                                                         // when |start − delta| is exactly 90 or 270. A view
                                                         // turned a quarter turn lays its content out along
                                                         // the other axis. With start 0 and delta 90, a
                                                         // 720x1280 box is overridden as 1280x720.
                                                         if (mFullSpringNeedRotaion && (Math.abs(mFullSpringStartRotationValue - mFullSpringDeltaRotationValue) == 90 || Math.abs(
                                                                 mFullSpringStartRotationValue - mFullSpringDeltaRotationValue) == 270)) {
                                                             mCurrentHolder.videoView.setContainerDimensionOverride(lp.height, lp.width, true);
                                                             operationContainer.setContainerDimensionOverride(lp.height, lp.width, true);
                                                             tipFloatContainer.setContainerDimensionOverride(lp.height, lp.width, true);
                                                         } else {
                                                             mCurrentHolder.videoView.setContainerDimensionOverride(lp.width, lp.height, true);
                                                             operationContainer.setContainerDimensionOverride(lp.width, lp.height, true);
                                                             tipFloatContainer.setContainerDimensionOverride(lp.width, lp.height, true);
                                                         }
                                                     }

                                                     if (mListView != null && mFullSpringNeedScroll) {
                                                         // Math.abs drops the sign of each step, so the
                                                         // direction comes only from the sign of
                                                         // mFullSpringScroll. A duration of 0 makes every
                                                         // smoothScrollBy step take effect at once.
                                                         if (mFullSpringScroll < 0) {
                                                             int vscroll = (int) (mFullSpringScroll * progress);
                                                             // Each update scrolls only the step since the last
                                                             // update, so by progress 1 the steps add up to
                                                             // mFullSpringScroll. With mFullSpringScroll −300 and
                                                             // progress 0.4, vscroll is −120; if the last value
                                                             // was −60, the list moves by −60.
                                                             // mFullScreenPreScrollValue has to hold 0 when a run
                                                             // starts, or the first step also covers the leftover
                                                             // amount.
                                                             int va = Math.abs(vscroll - mFullScreenPreScrollValue);
                                                             mListView.getRefreshableView()
                                                                      .smoothScrollBy(0 - va, 0);
                                                             mFullScreenPreScrollValue = vscroll;
                                                         } else {
                                                             int vscroll = (int) (mFullSpringScroll * progress);
                                                             int va = Math.abs(vscroll - mFullScreenPreScrollValue);
                                                             mListView.getRefreshableView()
                                                                      .smoothScrollBy(va, 0);
                                                             mFullScreenPreScrollValue = vscroll;
                                                         }
                                                     }

                                                     // Without rotation, both containers are hidden on
                                                     // every update, not only when the spring starts.
                                                     if (mFullSpringNeedRotaion) {
                                                         // Until the last 5% of progress, the operation and
                                                         // tip containers keep their previous rotation; only
                                                         // the video view turns. At exactly 0 they are
                                                         // hidden, so they never show half turned.
                                                         if (progress > 0.95f) {
                                                             ViewUtils.setRotation(operationContainer,
                                                                     mFullSpringStartRotationValue + mFullSpringDeltaRotationValue * progress);
                                                             //剩下5%时间，这里要矫正任务栏位置
                                                             fixContainerPosition(operationContainer);
                                                             ViewUtils.setRotation(tipFloatContainer,
                                                                     mFullSpringStartRotationValue + mFullSpringDeltaRotationValue * progress);
                                                             fixContainerPosition(tipFloatContainer);
                                                         } else if (progress == 0.0f) {
                                                             //在刚转动的时候，隐藏OperationContainer的动画
                                                             mCurrentHolder.videoView.hideOperationContainerNow();
                                                             mCurrentHolder.videoView.hideTipFloatContainerNow();
                                                         }

                                                         // The video view is rotated on every update: start
                                                         // 0, delta 90 and progress 0.5 give 45 degrees.
                                                         ViewUtils.setRotation(mCurrentHolder.videoView,
                                                                 mFullSpringStartRotationValue + progress * mFullSpringDeltaRotationValue);
                                                     } else {
                                                         mCurrentHolder.videoView.hideOperationContainerNow();
                                                         mCurrentHolder.videoView.hideTipFloatContainerNow();
                                                     }

                                                 }

                                                 @Override
                                                 public void onSpringAtRest(Spring spring) {
                                                     super.onSpringAtRest(spring);
                                                     // The in-transition flag is cleared on every rest,
                                                     // whatever the video state.
                                                     mIsInFullScreenSpring = false;

                                                     // Only state 0 drops the dimension override, and
                                                     // only on the video view.
                                                     if (mCurVideoState == 0) {
                                                         if (mCurrentHolder == null || mCurrentHolder.videoViewContainer == null
                                                                 || mCurrentHolder.videoView == null
                                                                 || mCurrentHolder.videoView.getOperationContainer() == null) {
                                                             return;
                                                         }
                                                         mCurrentHolder.videoView.getOperationContainer();
                                                         //回到普通态，取消覆盖宽高
                                                         mCurrentHolder.videoView.setContainerDimensionOverride(0, 0, false);
                                                     }

                                                 }

                                                 @Override
                                                 public void onSpringActivate(Spring spring) {
                                                     super.onSpringActivate(spring);
                                                 }
                                             });
        }
        return mFullScreenSpring;
    }

    //修复任务栏位置
    private void fixContainerPosition(View container) {
        if (container == null) {
            return;
        }
        int[] location = new int[2];
        // Translation is reset before measuring so that getLocationOnScreen reports the
        // untranslated position. Otherwise the previous correction would be counted again, and the
        // offsets would grow on every call.
        ViewUtils.setTranslationX(container, 0);
        ViewUtils.setTranslationY(container, 0);
        container.getLocationOnScreen(location);
        int curX = location[0];
        int curY = location[1];
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        // Each translation is target minus current position, e.g. curX 600 with mScreenWidth 1080
        // gives translationX 480. State 3 aligns the container to (mScreenWidth, 0) and state 4 to
        // (0, mScreenHeight). Any other state leaves both translations at 0.
        if (mCurVideoState == 3) {
            int rightX = (mScreenWidth);
            if (curX != rightX) {
                ViewUtils.setTranslationX(container, rightX - curX);
            }
            if (curY != 0) {
                ViewUtils.setTranslationY(container, 0 - curY);
            }
        } else if (mCurVideoState == 4) {
            int bottomX = (mScreenHeight);
            if (curX != 0) {
                ViewUtils.setTranslationX(container, 0 - curX);
            }
            if (curY != bottomX) {
                ViewUtils.setTranslationY(container, bottomX - curY);
            }
        }
    }

    public VideoControllerView.OnControllerEventListener getVideoControllerEventListener() {
        return new VideoControllerView.OnControllerEventListener() {

            @Override
            public void onRequestToggleFullscreen(View v, boolean isToFullscreen) {
                // The toggle follows mIsFullScreen and ignores isToFullscreen. Entering full
                // screen needs a video view, while leaving does not. The click report is sent even
                // when entering is skipped.
                if (mIsFullScreen) {
                    excuteVideoViewDisplayState(0);
                    // 输出全屏取消事件
                    if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                        ClickReport.report("584", "2", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                    }
                } else {
                    if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
                        excuteVideoViewDisplayState(1);
                    }
                    // 输出全屏事件
                    if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                        ClickReport.report("584", "1", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", false);
                    }
                }
            }

            @Override
            public void onControllerHide(View v) {

            }

            @Override
            public void onRequestPlayVideo() {

                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                    ClickReport.report("584", "8", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                }
            }

            @Override
            public void onRequestPauseVideo() {
                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                    ClickReport.report("584", "9", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);

                    //广告上报
                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(mCurrentHolder.videoItemData.videoRecommendInfo);
                    if (feedData != null) {
                        // ugcKey must be non-null before a pause event with feed data arrives,
                        // since equals is called on it. A feed whose ugckey matches gets the
                        // conversion report; any other gets the click report.
                        if (!ugcKey.equals(feedData.getFeedCommInfo().ugckey)) {
                            VideoTopicReport.clickReport(feedData, 1, 6);
                        } else {
                            VideoTopicReport.videoLayerClickConversionReport(feedData);
                        }
                    }
                }
            }

            @Override
            public void onRequestToggleLandscape(View v, boolean isToLandscape) {

            }

            @Override
            public void onGestureMoveUp() {
                // Vertical gestures act only in full screen; up passes true and down passes false.
                if (mIsFullScreen) {
                    onFullScreenIdle(true);
                }
            }

            @Override
            public void onGestureMoveDown() {
                if (mIsFullScreen) {
                    onFullScreenIdle(false);
                }
            }

            @Override
            public void onRequestOriginalVideo() {

                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                    ClickReport.report("584", "3", mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                }
            }

            @Override
            public void onRequsetJumpAdvUrl() {

            }
        };
    }

    public VideoDataOperationHelperFull.VideoDataOperationControl getVideoDataOpertaionControl() {
        return new VideoDataOperationHelperFull.VideoDataOperationControl() {
            @Override
            public void onPraiseAction(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.onLikeClickFull(videoItemData);
            }

            @Override
            public void onCommentAction(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.onCommentClickFull(videoItemData);
            }

            @Override
            public void onForwardAction(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.onForwardClickFull(videoItemData);
            }

            @Override
            public void onJumpDetail(VideoItemData videoItemData, boolean showComment) {
                if (null == videoItemData) {
                    return;
                }
                // showComment is not used, so the detail page is always opened with 8.
                goToDetailPage(videoItemData.videoRecommendInfo, 8);
            }

            @Override
            public void showMoreActionMenu(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                // isFollowed is refreshed from the concern cache only for users passing
                // checkIsPgcUser whose state is cached. Otherwise the stored value goes to the
                // menu unchanged. videoItemData must be non-null.
                if (videoItemData.videoRecommendInfo != null && videoItemData.videoRecommendInfo.mCellUserInfo != null && videoItemData.videoRecommendInfo.mFeedCommInfo != null &&
                        checkIsPgcUser(videoItemData.videoRecommendInfo.mFeedCommInfo.feedsAttr)) {
                    if (checkHasConcernStateCache(videoItemData.videoRecommendInfo.mCellUserInfo.getUser().uin)) {
                        videoItemData.videoRecommendInfo.mFeedCommInfo.isFollowed = checkConcernState(videoItemData.videoRecommendInfo.mCellUserInfo.getUser().uin);
                    }
                }
                mHelper.onMoreBtnClickFull(videoItemData);
            }

            @Override
            public void onYYTagClick(VideoItemData videoItemData, YYTag yyTag) {
                if (yyTag != null) {
                    VideoRecommendInfo videoRecommendInfo = videoItemData.videoRecommendInfo;
                    // Action type 2 opens actionurl in the browser. Type 14 opens the recommend
                    // activity from the current top activity, and is skipped if there is none.
                    // Other types only report.
                    if (yyTag.actiontype == 2) {
                        String url = yyTag.actionurl;
                        BusinessRequestController.getInstance().toBrowser(mContext, videoRecommendInfo, url, null);
                    } else if (yyTag.actiontype == 14) {
                        if (BaseActivity.getTopActivity() != null) {
                            QzoneVideoRecommendActivity.show(BaseActivity.getTopActivity(),
                                    7, 0, videoRecommendInfo,
                                    yyTag.content);
                        }
                    }
                    // The report is sent for every non-null tag that has video info, whichever
                    // action ran.
                    if (videoRecommendInfo.mCellVideoInfo != null) {
                        HashMap map = new HashMap<>();
                        map.put("vid", videoRecommendInfo.mCellVideoInfo.videoId);
                        LpReportInfo_dc00321.report(33, 2, 0, map);
                    } else {
                        QZLog.e("QzoneVideoRecommendListAdapter", "onYYTagClick report error!vid is invalid!");
                    }
                }
            }

            @Override
            public boolean getConcernState(long uin) {
                return checkConcernState(uin);
            }

            @Override
            public void doFollowAction(VideoRecommendInfo videoRecommendInfo, int feedPos, boolean isToFavoritesTab) {
                // Following needs both feed and operation info; without them the call is dropped
                // without any log.
                if (videoRecommendInfo != null && videoRecommendInfo.mFeedCommInfo != null && videoRecommendInfo.mCellOperationInfo != null) {
                    QZoneWriteOperationService.getInstance()
                                              .followFamous(videoRecommendInfo.mCellUserInfo.getUser().uin, isToFavoritesTab,
                                                              2, getHandler(),
                                                              videoRecommendInfo.mFeedCommInfo.feedskey, feedPos,
                                                              videoRecommendInfo.mFeedCommInfo.needAdvReport(), videoRecommendInfo.mCellOperationInfo.cookie,
                                                              videoRecommendInfo.mFeedCommInfo.isInstalled, BusinessFeedData.createBusinessFeedData(videoRecommendInfo), false,
                                                              1);
                }
            }

            @Override
            public void enterMainPage(VideoItemData videoItemData) {
                if (null == mHelper) {
                    return;
                }
                mHelper.enterMainPage(videoItemData);
            }
        };
    }

    public static class VideoItemData {
        public int itemType;
        public int dataType;
        public int position;

        public Rect rect;
        public VideoRecommendInfo videoRecommendInfo;
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;

        /**
         * Returns null when either the recommend info or its video cell is missing.
         */
        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            } else {
                return null;
            }
        }
    }
}
