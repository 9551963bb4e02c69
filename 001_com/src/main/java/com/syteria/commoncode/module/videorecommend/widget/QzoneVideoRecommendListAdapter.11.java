package com.syteria.commoncode.module.videorecommend.widget;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.EventSource;
import com.syteria.commoncode.module.videorecommend.model.TopicFeedData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.network.report.ClickReport;
import com.syteria.util.QZLog;
import com.tencent.ads.monitor.AdMonitorEvent;
import com.tencent.mobileqq.qzoneplayer.ui.RotationSeekBar;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManagerUtils;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullPaster;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the video recommendation list. It controls video playback, including the switch
 * between full screen and window play and paster ads, and forwards business actions to the Helper.
 **/
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements
        View.OnClickListener {

    public static class VideoItemData {
        public VideoRecommendInfo videoRecommendInfo;
        public int dataType;
        public int itemType;
        public int position;
        public Rect rect;
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false; // True if it is a video ad.

        /**
         * Returns null when the item has no video info.
         */
        public String getVideoId() {
            if (this.videoRecommendInfo != null && this.videoRecommendInfo.mCellVideoInfo != null) {
                return this.videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }
    }

    private BaseVideoManagerUtils.ChangeSurfaceResult mChangeSurfaceResult;
    protected QzoneVideoRecommendListHelper mHelper;
    List<VideoItemData> mData = new ArrayList<VideoItemData>();
    private boolean mTopicDataLiked;
    private boolean mTopicDataUnLiked;
    public Holder mFullScreenHolder;
    public Holder mCurrentHolder;
    public int mFullScreenCurrentPosition;
    public int mCurVideoState;
    protected int mScreenHeight;

    /**
     * Each call builds a new listener. Both callbacks act on whatever mCurrentHolder is when they
     * fire.
     */
    public FeedAutoVideoFullPaster.OnPasterVideoEventListener getPasterVideoEventListener() {
        return new FeedAutoVideoFullPaster.OnPasterVideoEventListener() {
            @Override
            public void onRequestJumpPasterAdvUrl() {

                // Jump requests are ignored unless the current holder is preparing a paster video.
                if (mCurrentHolder == null || mCurrentHolder.videoItemData == null || !mCurrentHolder.isPreparePasterVideoPlay) {
                    QZLog.e("QzoneVideoRecommendListAdapter", "onRequestJumpPasterAdvUrl error!no data");
                    return;
                }

                if (mHelper != null) {
                    VideoRecommendInfo data = mCurrentHolder.videoItemData.videoRecommendInfo;
                    if (data != null) {
                        mHelper.onPasterDetailClick(data);
                    }
                } else {
                    QZLog.e("QzoneVideoRecommendListAdapter", "onRequestJumpPasterAdvUrl error!callback is null");
                }
            }

            @Override
            public void onRequestSkipPasterVideo() {
                if (mCurrentHolder == null || mCurrentHolder.videoItemData == null
                        || mCurrentHolder.videoItemData.videoRecommendInfo == null
                        || !mCurrentHolder.isPreparePasterVideoPlay) {
                    QZLog.e("QzoneVideoRecommendListAdapter", "onRequestSkipPasterVideo error!no data");
                    return;
                }
                String vid = getCurrentAdapterVid(QzoneVideoRecommendListAdapter.this);
                TcAdvVideoMonitor.getInstance().onSkipAd(vid);
                PasterVideoAdvHelper.getInstance().putPasterPlayRecord(vid, true);
                skipPasterVideoView(mCurrentHolder);
                if(mCurrentHolder.videoView != null){
                    // After the 200 ms delay, the runnable reads mCurrentHolder as it is then, not
                    // the holder that was skipped.
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            List list = new LinkedList<>();
                            list.add(mCurrentHolder.videoView);
                            BaseVideoManager.getInstance().iq(list);
                        }
                    }, 200);

                }
            }
        };
    }


    /**
     * Moves mFullScreenCurrentPosition one step in the given direction, skipping ad micro videos,
     * then swaps the full-screen view to that item. Going back stops at position 1, so this method
     * never selects position 0. Going forward can reach getCount() itself before the end limit
     * fires.
     */
    private void onFullScreenIdle(boolean next) {
        // next: the page turning direction. The item to be shown is picked before the page turn starts.
        VideoItemData targetData;
        do {
            if (next) {
                if (mFullScreenCurrentPosition < getCount()) {
                    mFullScreenCurrentPosition++;
                } else {
                    if (mHelper != null) {
                        mHelper.reachEndLimit();
                    }
                    return;
                }
                targetData = getItem(mFullScreenCurrentPosition);
            } else {
                if (mFullScreenCurrentPosition > 1) {
                    mFullScreenCurrentPosition--;
                } else {
                    if (mHelper != null) {
                        mHelper.reachStartLimit();
                    }
                    return;
                }

                targetData = getItem(mFullScreenCurrentPosition);
            }
            // Ad micro videos are skipped.
            if (targetData != null && targetData.videoRecommendInfo != null
                    && targetData.videoRecommendInfo.mCellVideoInfo != null) {
                if (!targetData.videoRecommendInfo.mCellVideoInfo.isAdvMicroVideo()) {
                    break;
                }
            } else {
                // An item without video info ends the search too, so the loop never spins on
                // missing data. A null item leaves the position moved but swaps nothing.
                break;
            }
        } while (true);
        if (targetData != null) {
            final VideoItemData finalTargetData = targetData;
            final VideoPlayInfo targetVideo = VideoRecommendInfo
                    .convertToVideoPlayInfo(finalTargetData.videoRecommendInfo);
            if (targetVideo != null && mFullScreenHolder != null && mFullScreenHolder.videoView != null) {
                if (Build.VERSION.SDK_INT >= 11) {
                    Animation fadeout = new AlphaAnimation(1, 0);
                    fadeout.setDuration(200L);
                    final Animation fadein = new AlphaAnimation(0, 1);
                    fadein.setDuration(200L);
                    // The new play info is set only when the fade-in starts. By then the fade-out
                    // has finished and the view has been paused, so the old video is never shown
                    // with the new data.
                    fadein.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (mFullScreenHolder == null
                                    || mFullScreenHolder.videoView == null) {
                                return;
                            }
                            if (mFullScreenHolder.videoDataOperationControl == null) {
                                mFullScreenHolder.videoDataOperationControl = getVideoDataOpertaionControl();
                            }
                            mFullScreenHolder.videoView.setVideoDataOpertaionHelper(
                                    finalTargetData, mFullScreenHolder.videoDataOperationControl);

                            mFullScreenHolder.videoView.setVideoPlayInfo(targetVideo);
                            BaseVideoManager.getInstance().d(mFullScreenHolder.videoView);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });

                    fadeout.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (mFullScreenHolder == null
                                    || mFullScreenHolder.videoView == null) {
                                return;
                            }
                            // clearAnimation drops the fillAfter offset left by the flip, so the
                            // fade-in starts from the view's normal place.
                            mFullScreenHolder.videoView.clearAnimation();
                            mFullScreenHolder.videoView.onPause();

                            mFullScreenHolder.videoView.startAnimation(fadein);
                        }
                    });

                    AnimationSet animSet = new AnimationSet(true);
                    animSet.addAnimation(fadeout);
                    Animation flip = getFlipAnimation(next);
                    if (flip != null) {
                        animSet.addAnimation(flip);
                    }
                    mFullScreenHolder.videoView.startAnimation(animSet);
                } else {
                    mFullScreenHolder.videoView.onPause();
                    mFullScreenHolder.videoView.setVideoPlayInfo(targetVideo);
                    BaseVideoManager.getInstance().d(mFullScreenHolder.videoView);
                }
                LpReportInfo_dc00321.report(27, 1, 1);
                setExtendedAnimationData(mCurrentHolder, finalTargetData.videoRecommendInfo, mFullScreenCurrentPosition);
            }
        }
        // Load more videos when close to the end of the list.
        if (mFullScreenCurrentPosition >= getCount() - 2) {
            if (mHelper != null) {
                mHelper.onGetMoreVideo();
            }
        }
    }

    /**
     * States 1 and 2 slide vertically by half the screen height; states 3 and 4 slide horizontally
     * by half the view width. States 2 and 3 flip the sign. For example, next=true in state 1 with
     * mScreenHeight 1920 moves the view to -960 px. Any other state gives no flip, and the set
     * plays only the fade.
     */
    private Animation getFlipAnimation(boolean next) {
        Animation ret = null;
        boolean toPortrait = false;
        boolean reverse = false;
        switch (mCurVideoState) {
            case 1:
                toPortrait = true;
                break;
            case 2:
                toPortrait = true;
                reverse = true;
                break;
            case 3:
                reverse = true;
                break;
            case 4:
                break;
            default:
                return ret;
        }
        if (!toPortrait) {
            ret = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, (reverse ? 1 : -1) * (next ? 1 : -1) * 0.5f,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        } else {
            ret = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE,
                    (reverse ? 1 : -1) * (next ? 1 : -1) * 0.5f * mScreenHeight);
        }
        ret.setDuration(200L);
        // Keeps the view at its end offset until the fade-out listener clears the animation.
        ret.setFillAfter(true);
        return ret;
    }

    private void switchBackSurface() {
        if(mCurrentHolder == null){
            return;
        }

        if(mCurrentHolder.videoView != null){
            if(mCurrentHolder.videoView != null){
                // Set before any early return below, so the view is marked even when no surface is
                // switched back.
                mCurrentHolder.videoView.setActivityWillDestroy(true);
            }
        }

        if(mCurrentHolder.videoView == null){
            return;
        }
        // The surface is restored only when cross-view play is on and the earlier change
        // succeeded. The restore itself runs only for the item at position 1.
        if (isCrossViewVideoPlayEnabled()) {
            BaseVideoManagerUtils.ChangeSurfaceResult result = mChangeSurfaceResult;
            if(result != null && result.zNX){
                if(mCurrentHolder.videoItemData.position == 1){
                    PlayerUtils.log(Log.INFO, "sample_tag", "switchBackSurface start");
                    BaseVideoManagerUtils.ebp();
                    BaseVideoManager.getInstance().eau();
                }
                PlayerUtils.log(Log.INFO, "sample_tag", "switchBackSurface end");
            }
        }
    }

    public void videoSwitchToFeeds() {
        switchBackSurface();
    }

    public void videoSwitchToWindowPlay(String pageSource, boolean shouldReturnLocation, Map<Integer, String> indexToPaidLevelMap) {
        if (mCurrentHolder == null || mCurrentHolder.videoView == null || mCurrentHolder.videoItemData == null) {
            return;
        }
        VideoItemData data = mCurrentHolder.videoItemData;
        BaseVideoManagerUtils.ebq();
        int[] rect = new int[2];
        mCurrentHolder.videoView.getLocationOnScreen(rect);
        // While the extended animation is on screen, the window starts from the next item and uses
        // its cover size instead of the current view size. The next index is clamped: with 5 items
        // and position 4, it stays 4.
        if (isVideoExtendedAnimationNeadAppear(mCurrentHolder) && mCurrentHolder.videoView.getVideoExtendedAnimationViewContainer().getVisibility() == View.VISIBLE) {
            int position = mCurrentHolder.videoItemData.position + 1 >= mData.size() ? mCurrentHolder.videoItemData.position : mCurrentHolder.videoItemData.position + 1;
            VideoItemData itemData = getItem(position);
            if (itemData != null) {
                int picWidth = itemData.videoRecommendInfo.mCellVideoInfo.coverUrl.width;
                int picHeight = itemData.videoRecommendInfo.mCellVideoInfo.coverUrl.height;
                mCurrentHolder.videoView.onPause();
                QzoneVideoWindowPlayManager.showWindow(mData, position, pageSource, indexToPaidLevelMap, shouldReturnLocation, rect[0], rect[1], picWidth, picHeight);
            }
        }
        else {
            // State 3: the video is playing.
            if (mCurrentHolder.videoView.getState() == 3) {
                BaseVideoManagerUtils.ChangeSurfaceHolder holder = new BaseVideoManagerUtils.ChangeSurfaceHolder();
                holder.zNS = mCurrentHolder.videoView;
                BaseVideoManagerUtils.b(holder);
                mCurrentHolder.videoView.setActivityWillDestroy(true);
                mCurrentHolder.videoView.setWillSwitchToWindow(true);
            }
            QzoneVideoWindowPlayManager.showWindow(mData, data.position, pageSource, indexToPaidLevelMap, shouldReturnLocation, rect[0], rect[1], mCurrentHolder.videoView.getWidth(), mCurrentHolder.videoView.getHeight());
        }

        // When a paster ad is expected, leaving for the window counts as a failed ad play, and the
        // normal window-play report is not sent.
        if (isPasterVideoPlayExpected(mCurrentHolder)) {
            String vid = getCurrentAdapterVid(this);
            if (!TextUtils.isEmpty(vid)) {
                TcAdvVideoMonitor.getInstance().onSkipAd(vid, AdMonitorEvent.SkipCause.PLAY_FAILED);
            }
        }
        else {
            QzoneVideoWindowPlayManager.report(10, 1, 1, QzoneVideoWindowPlayManager.getReportExtraInfo(data.getVideoId()));
        }
    }

    public void onFinish(TopicFeedData topicData, boolean sendCallback) {
        if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
            if (mHelper != null) {
                BaseVideoManager.getInstance().h(mCurrentHolder.videoView);
            }
        }
        int id = topicData.tagId;
        int liked = mTopicDataLiked ? 1 : 0;
        int likeNum = topicData.likeNum;
        int commentNum = topicData.commentNum;
        // Adjusts the server count by the local change unless likeType already matches it. For
        // example, likeNum 10, likeType 0 and liked gives 11; unliked with likeType 1 gives 9. If
        // both flags are set, liked wins. topicData must not be null.
        if (mTopicDataUnLiked || mTopicDataLiked) {
            likeNum = mTopicDataLiked ? (topicData.likeType == 1 ? topicData.likeNum : topicData.likeNum + 1)
                    : (topicData.likeType == 0 ? topicData.likeNum : topicData.likeNum - 1);
        }
        if (sendCallback) {
            // Listeners read the payload by position as id, liked (1 or 0), likeNum and
            // commentNum.
            EventCenter.getInstance().post(new EventSource("video_float"),
                    1, new Object[]{id, liked, likeNum, commentNum}
            );
        }
    }

    public void onFinish() {
        if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
            if (mHelper != null) {
                BaseVideoManager.getInstance().h(mCurrentHolder.videoView);
            }
        }
    }

    public Pair<String, Long> getFirstVideoProgress() {
        // The first video sits at position 1, so fewer than two items means there is none. Returns
        // null also when its video info is missing.
        if (getCount() < 2) {
            return null;
        }
        VideoItemData data = getItem(1);
        Pair<String, Long> ret = null;
        if (data != null && data.videoRecommendInfo != null
                && data.videoRecommendInfo.mCellVideoInfo != null) {
            ret = new Pair<String, Long>(data.videoRecommendInfo.mCellVideoInfo.videoId,
                    BaseVideoManager.getInstance().amP(data.videoRecommendInfo.mCellVideoInfo.videoId));
        }
        return ret;
    }

    public void reportScreenOrientationChanged(String actionType) {
        if (mCurrentHolder != null
                && mCurrentHolder.videoItemData != null
                && mCurrentHolder.videoItemData.videoRecommendInfo != null) {
            // The third field is "1" for original content and "2" otherwise.
            ClickReport.report("584", actionType, mCurrentHolder.videoItemData.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
        }
    }

    public void onSeekBarTouchMove(MotionEvent event) {
        if (mCurrentHolder != null
                && mCurrentHolder.videoView != null
                && mCurrentHolder.videoView.getRotationSeekBar() != null) {
            if (checkTouchOnSeekBar(event)) {
                mCurrentHolder
                        .videoView
                        .getRotationSeekBar().dispatchTouchEvent(event);
                // Moving on the bar forces the operation controls visible and fully opaque, so
                // they stay shown while seeking.
                mCurrentHolder.videoView
                        .getOperationContainer()
                        .setVisibility(View.VISIBLE);
                ViewUtils.setAlpha(mCurrentHolder.videoView.getOperationContainer(), 1.0f);
            }
        }
    }

    private boolean checkTouchOnSeekBar(MotionEvent event) {
        // Only move events count, so taps and releases on the bar are never forwarded by
        // onSeekBarTouchMove.
        if (event == null || event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (mCurrentHolder == null || mCurrentHolder.videoView == null) {
            return false;
        }

        RotationSeekBar seekBar = mCurrentHolder.videoView.getRotationSeekBar();
        if (seekBar == null) {
            return false;
        }
        int[] location = new int[2];
        Rect rect = new Rect();

        seekBar.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int vh = seekBar.getMeasuredHeight();
        int vw = seekBar.getMeasuredWidth();
        // The view may be rotated, so the on-screen area depends on the video state.
        switch (mCurVideoState) {
            case 2:
                rect.left = startX - vw;
                rect.top = startY - vh;
                rect.right = startX;
                rect.bottom = startY;
                break;
            case 3:
                rect.left = startX - vh;
                rect.top = startY;
                rect.right = startX;
                rect.bottom = rect.top + vw;
                break;
            case 4:
                rect.left = startX;
                rect.top = startY - vw;
                rect.right = startX + vh;
                rect.bottom = startY;
                break;
            default:
                rect.left = startX;
                rect.top = startY;
                rect.right = rect.left + vw;
                rect.bottom = rect.top + vh;
                break;

        }
        if (rect.contains(x, y)) {
            return true;
        }
        return false;
    }

    private boolean checkTouchOnCommentListView(MotionEvent event) {
        if (event == null) {
            return false;
        }

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (mCurrentHolder == null || mCurrentHolder.videoView == null) {
            return false;
        }

        View commentlist = mCurrentHolder.videoView.mCommentListView;
        if (commentlist == null) {
            return false;
        }

        if (!mCurrentHolder.videoView.isCommmentListViewVisible()) {
            return false;
        }
        int[] location = new int[2];
        Rect rect = new Rect();

        commentlist.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int vh = commentlist.getMeasuredHeight();
        int vw = commentlist.getMeasuredWidth();

        switch (mCurVideoState) {
            case 2:
                rect.left = startX - vw;
                rect.top = startY - vh;
                rect.right = startX;
                rect.bottom = startY;
                break;
            case 3:
                rect.left = startX - vh;
                rect.top = startY;
                rect.right = startX;
                rect.bottom = rect.top + vw;
                break;
            case 4:
                rect.left = startX;
                rect.top = startY - vw;
                rect.right = startX + vh;
                rect.bottom = startY;
                break;
            default:
                rect.left = startX;
                rect.top = startY;
                rect.right = rect.left + vw;
                rect.bottom = rect.top + vh;
                break;

        }
        // A hit shifts the caller's event by the list's screen origin, so later readers of the
        // same event see list-local coordinates.
        if (rect.contains(x, y)) {
            event.offsetLocation(-startX, -startY);
            return true;
        }
        return false;
    }


    /**
     * mHelper must be set; this method does not check it.
     */
    protected void goToDetailPage(VideoRecommendInfo videoData, int position) {
        mHelper.goToDetail(videoData, position);
        mHelper.hidePopAdv();
    }

    /**
     * info and its mCellOperationInfo must not be null; the operation cookie identifies the ad in
     * the report.
     */
    public static void reportAdvStayTime(VideoRecommendInfo info, int action, int stayTime,
                                           long position) {
        QZoneWriteOperationService.getInstance().advReport(
                info.mCellOperationInfo.cookie, action, 0, stayTime, 0, 0, false, false, null,
                null, position, false, false, null, false);
    }
}
