package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.module.feedcomponent.ui.AnimationViewHelper;
import com.tencent.ads.monitor.AdMonitorEvent;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFull;
import com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the list of recommended videos: playback callbacks, seek bar handling and pop-up ad timing.
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter
        implements View.OnClickListener {
    private final Handler mMainHandler;
    protected Context mContext;

    public Holder mCurrentHolder;
    public Holder mPreHolder;
    public int mAutoScrollToNextVideoDelayTime;
    // 视频全屏播放标记
    public boolean mIsFullScreen;
    protected boolean mIsScrolling = false;
    // 视频播放完毕标记
    private volatile boolean isVideoPlayComplete;
    public boolean needUpdatePopVideoTime;
    public long popVideoStartTime;
    public String popVideoVid;
    protected QzoneVideoRecommendListHelper mHelper;
    public String mCurrentPlayVideoId;


    @Override
    public long getItemId(int paramInt) {
        // The id is the position, so ids are not stable when items are inserted or removed.
        return paramInt;
    }

    public void startTimeTask() {

    }
    public void onCurrentHolderHold() {

    }


    public void showCurrentHolderItem() {

    }

    protected void setItemIn(Holder holder) {

    }

    protected void setItemOut(Holder holder) {

    }

    public static class VideoSeekBarChangeCallback implements SeekBar.OnSeekBarChangeListener {

        WeakReference<QzoneVideoRecommendListAdapter> mAdapter;
        WeakReference<Holder> mHolder;

        public VideoSeekBarChangeCallback(QzoneVideoRecommendListAdapter adapter, Holder holder) {
            this.mAdapter = new WeakReference<>(adapter);
            this.mHolder = new WeakReference<>(holder);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            // Seeking changes the play position, so the pop-ad start time is resampled on the next
            // progress update.
            adapter.needUpdatePopVideoTime = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.needUpdatePopVideoTime = true;
        }
    }

    public static class VideoPlayInfoCallback implements BaseVideoManager.VideoPlayInfoListener, VideoExtendedAnimationView.OnJumpToNextVideoListener {

        /**
         * The listener is registered with the player and holds only weak references, so it does
         * not keep the adapter or holder alive; every callback returns early once the adapter is
         * gone.
         */
        WeakReference<QzoneVideoRecommendListAdapter> mAdapter;
        WeakReference<Holder> mHolder;

        public VideoPlayInfoCallback(QzoneVideoRecommendListAdapter adapter, Holder holder) {
            this.mAdapter = new WeakReference<>(adapter);
            this.mHolder = new WeakReference<>(holder);
        }

        /**
         * 视频开始播放
         *
         * @param holder
         */
        @Override
        public void onVideoPlayStart(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();

            if (adapter == null) {
                return;
            }
            // Each start clears the completion mark and requests a fresh pop-ad start time.
            adapter.needUpdatePopVideoTime = true;
            adapter.isVideoPlayComplete = false;
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adapter.startTimeTask();
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }
                    QzoneVideoRecommendListAdapter.getRecommendVideoUrlList(adapter);
                    String vid = getCurrentAdapterVid(adapter);
                    adapter.mCurrentPlayVideoId = vid;
                    if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                        TcAdvVideoMonitor.getInstance().onPlayAd(vid, 0);
                        TcAdvVideoMonitor.getInstance().onAdPlaying(vid, 100L);
                        // The shared show count is reduced only the first time a paster ad plays
                        // for this vid, so replays do not count again.
                        if (!PasterVideoAdvHelper.getInstance().hasPasterVideoPlayed(vid)) {
                            PasterVideoAdvHelper.getInstance().reducePasterVideoAdvShowCount();
                        }
                        if (adapter.mCurrentHolder.videoItemData != null) {
                            reportAdvPasterPlay(adapter.mCurrentHolder.videoItemData.videoRecommendInfo,
                                    0,
                                    adapter.mCurrentHolder.videoItemData.position);
                        }

                    }
                }
            });
        }

        /**
         * 视频播放进度更新
         *
         * @param holder
         */
        @Override
        public void onVideoPlayProgressUpdate(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();

            if (adapter == null) {
                return;
            }
            // 开始时间
            final long beginSec = holder.zUW;
            // 结束时间
            final long endSec = holder.zUZ;
            // 当前播放时间
            final long currentSec = holder.zUY;
            // 视频的总时间
            final long totalSec = holder.zVa;
            final String vid = getCurrentAdapterVid(adapter);

            // 播放进度到达广告按钮动画时间后更新广告按钮
            if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoItemData != null
                    && adapter.mCurrentHolder.videoItemData.videoRecommendInfo != null
                    && adapter.mCurrentHolder.videoItemData.videoRecommendInfo.mFeedCommInfo != null) {
                int showButtonTime = AnimationViewHelper.getAdvButtonAnimation(adapter.mCurrentHolder.videoItemData.videoRecommendInfo.mFeedCommInfo);
                // A button time of zero or less disables the update. Past the threshold, every
                // progress update posts another refresh; with a button time of 5, updates at 5, 6,
                // 7 and later each post one.
                if (showButtonTime > 0 && currentSec >= showButtonTime) {
                    adapter.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                AnimationViewHelper.updateUI(adapter.mCurrentHolder.advertiseBannerButton, adapter.mContext, -1, adapter.mCurrentHolder.videoItemData.videoRecommendInfo.mFeedCommInfo);
                            }
                        }
                    });
                }
            }

            // The pop-ad start point is sampled once, on the first progress update after a play
            // start or a seek, and stays fixed until the flag is set again.
            if (adapter.needUpdatePopVideoTime) {
                adapter.popVideoVid = getCurrentAdapterVid(adapter);
                adapter.popVideoStartTime = holder.zUY;
                adapter.needUpdatePopVideoTime = false;
            }

            // When the extended animation applies, this branch returns early, so pop ads and the
            // up-wave guide are never checked for that item.
            if (isVideoExtendedAnimationNeadAppear(adapter.mCurrentHolder)) {

                // Landscape is turned off only in the last second. For example, with total 30 and
                // current 29, 1 second is left and landscape is disabled; with current equal to
                // total, nothing happens here.
                if (currentSec < totalSec) {
                    long leftLeastPlayTime = totalSec - currentSec;
                    if (leftLeastPlayTime <= 1L) {
                        VideoExtendedAnimationView videoExtedAnimationView = adapter.mCurrentHolder.videoExtendedAnimationView;
                        if (videoExtedAnimationView != null) {
                            videoExtedAnimationView.setCanLandscape(false);
                        }
                    }
                }

                return;
            } else if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                if (!TextUtils.isEmpty(vid) && currentSec < totalSec && adapter.mCurrentHolder != null) {
                    if (adapter.mCurrentHolder.isPreparePasterVideoPlay) {
                        // Progress is converted from seconds to milliseconds, for example 12
                        // becomes 12000, and is only reported once the holder is marked as
                        // preparing a paster play.
                        TcAdvVideoMonitor.getInstance().onAdPlaying(vid, currentSec * 1000);
                    }
                }
                return;
            }

            // 非全屏时检查并显示弹出广告
            adapter.checkRequestVideoPopAdvInfo(adapter.mCurrentHolder, currentSec, totalSec, false);
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!adapter.mIsFullScreen) {
                        adapter.checkShowVideoPopAdv(adapter.getVideoContainerRect(), adapter.mCurrentHolder, adapter.popVideoStartTime, currentSec, adapter.popVideoVid, vid, totalSec);
                    }

                }
            });
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // 检查可以滑动到下一个且当前播放时间与视频总时间的差值不超过3秒时弹出信息浮层
                    if (adapter.checkCanScrollToNextItem()) {
                        // The guide shows only in the last 3 seconds. With total 60, current 57
                        // shows it and current 56 hides it; current equal to or past total also
                        // hides it.
                        if ((currentSec < totalSec) && (totalSec - currentSec) <= 3L) {
                            adapter.mHelper.hidePopAdv();//跳转视频引导出现之前先把广告隐藏
                            adapter.mHelper.showUpWave();
                            Holder holder = mHolder.get();
                            if (holder != null) {
                                adapter.setItemOut(holder);
                            }
                        } else {
                            adapter.mHelper.hideUpWave();
                        }
                    }
                }
            });
        }

        /**
         * 视频播放暂停
         *
         * @param holder
         */
        @Override
        public void onVideoPlayPause(VideoPlayInfoHolder holder) {

        }

        /**
         * 视频播放停止
         *
         * @param holder
         */
        @Override
        public void onVideoPlayStop(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            final String vid = getCurrentAdapterVid(adapter);

            // The stop comes from a different video while scrolling, before the old one completed.
            // mCurrentPlayVideoId still holds the id set at the last start, so the paster record
            // goes to the video being left, and mPreHolder's prepare flag is cleared.
            if (!TextUtils.isEmpty(vid) && !vid.equals(adapter.mCurrentPlayVideoId) && !adapter.isVideoPlayComplete && adapter.mIsScrolling) {
                if (isPasterVideoPlayExpected(adapter.mPreHolder)) {
                    adapter.mPreHolder.isPreparePasterVideoPlay = false;
                    PasterVideoAdvHelper.getInstance().putPasterPlayRecord(adapter.mCurrentPlayVideoId);
                }
            } else if (!TextUtils.isEmpty(vid) && vid.equals(adapter.mCurrentPlayVideoId) && !adapter.isVideoPlayComplete) {
                if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                    PasterVideoAdvHelper.getInstance().putPasterPlayRecord(adapter.mCurrentPlayVideoId);
                }
            }

            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }
                }
            });
        }

        /**
         * 视频播放完毕
         *
         * @param holder
         */
        @Override
        public void onVideoPlayComplete(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            // Set before posting, so a stop callback that arrives after completion skips both
            // paster-record branches in onVideoPlayStop.
            adapter.isVideoPlayComplete = true;
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // On completion, exactly one path runs: the extended animation, finishing the
                    // paster ad and then the main video, or auto-scrolling to the next item after
                    // mAutoScrollToNextVideoDelayTime.
                    if (isVideoExtendedAnimationNeadAppear(adapter.mCurrentHolder)) {
                        FeedAutoVideoFull videoView = adapter.mCurrentHolder.videoView;
                        videoView.showVideoExtendedAnimationViewContainer();
                        videoView.getOperationContainer().setVisibility(View.GONE);
                        videoView.startExtendedAnimation();
                    } else if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                        final String vid = getCurrentAdapterVid(adapter);
                        TcAdvVideoMonitor.getInstance().onAdPlayFinish(vid);
                        PasterVideoAdvHelper.getInstance().putPasterPlayRecord(vid, true);
                        adapter.skipPasterVideoView(adapter.mCurrentHolder);
                        if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoView != null) {
                            // Queued 200 ms after skipPasterVideoView has run, and then hands the
                            // current video view to the player manager.
                            adapter.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    List arrayList = new LinkedList<>();
                                    arrayList.add(adapter.mCurrentHolder.videoView);
                                    //播放完前贴片广告就立即播放正片
                                    BaseVideoManager.getInstance().iq(arrayList);
                                }
                            }, 200);

                        }
                    } else {
                        adapter.scrollToNextItem(adapter.mAutoScrollToNextVideoDelayTime);
                    }
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }
                }
            });
        }
        /**
         * 视频播放出错
         *
         * @param holder
         */
        @Override
        public void onVideoPlayError(VideoPlayInfoHolder holder) {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isPasterVideoPlayExpected(adapter.mCurrentHolder)) {
                        final String vid = getCurrentAdapterVid(adapter);
                        TcAdvVideoMonitor.getInstance()
                                .onSkipAd(vid, AdMonitorEvent.SkipCause.PLAY_FAILED);
                        adapter.skipPasterVideoView(adapter.mCurrentHolder);
                        if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoView != null) {
                            adapter.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    List arrayList = new LinkedList<>();
                                    arrayList.add(adapter.mCurrentHolder.videoView);
                                    BaseVideoManager.getInstance().iq(arrayList);
                                }
                            }, 200);
                        }
                    }
                }
            });
        }

        /**
         * 展示跳转到下一视频按钮
         */
        @Override
        public void showJumpToNextVideoButton() {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            // The jump button belongs only to the extended-animation flow; otherwise this is a
            // no-op.
            if (!isVideoExtendedAnimationNeadAppear(adapter.mCurrentHolder)) {
                return;
            }
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.checkCanScrollToNextItem()) {
                        adapter.mHelper.showUpWave();
                        Holder holder = mHolder.get();
                        if (holder != null) {
                            adapter.setItemOut(holder);
                        }
                    } else {
                        adapter.mHelper.hideUpWave();
                    }
                }
            });
        }

        @Override
        public void onExtendedAnimationComplete() {
            final QzoneVideoRecommendListAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.mHelper != null) {
                        adapter.mHelper.hideUpWave();
                    }

                    Holder holder = mHolder.get();
                    if (holder == null) {
                        return;
                    }

                    // The list scrolls on only if this callback's holder is still the current
                    // item, compared by position, so a late callback from an item already scrolled
                    // away does not scroll twice.
                    if (adapter.mCurrentHolder != null && adapter.mCurrentHolder.videoItemData != null &&  holder.videoItemData.position ==  adapter.mCurrentHolder.videoItemData.position) {
                        adapter.scrollToNextItem();
                    }

                    FeedAutoVideoFull videoView = holder.videoView;
                    View videoExtedAnimationViewContainer = videoView.getVideoExtendedAnimationViewContainer();
                    // The container is hidden and the cover restored only while it is visible, so
                    // repeated completion callbacks leave the view unchanged.
                    if (videoExtedAnimationViewContainer.getVisibility() == View.VISIBLE) {
                        videoView.hideVideoExtendedAnimationViewNow();
                        videoView.showNextVideoTipAboveExtendedAnimView();
                        videoView.getVideoCover().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
    /**
     * preRecommendData must be non-null. When it has no paster info, the report is sent with a
     * null cookie.
     */
    public static void reportAdvPasterPlay(VideoRecommendInfo preRecommendData, int advertType, int eleType) {
        Map tempCookie = null;
        if (preRecommendData.getPasterVideoInfo() != null) {
            tempCookie = preRecommendData.getPasterVideoInfo().cookie;
        }
        QZoneWriteOperationService.getInstance().advReport(tempCookie, advertType, 0, eleType, 0, 0, false, false, null, null, 0, false, false, null, false);
    }

    /**
     * True only after a completion that has not yet been cleared by a new start while in full
     * screen.
     */
    public boolean isFullScreenAndPlayCompleteState() {
        return isVideoPlayComplete && mIsFullScreen;
    }

    public class MaskHeightInfo {
        // 视频上方遮罩
        public int topMaskHeight = 0;
        // 视频下方遮罩
        public int bottomMaskHeight = 0;
        // 上遮罩+下遮罩高
        public int maskHeight = 0;

    }
    private Handler getHandler() {
        // mContext must be a BaseActivity; any other Context throws ClassCastException here.
        return ((BaseActivity) mContext).getHandler();
    }

    private boolean checkIsPgcUser(int ope) {
        // 0x4000000 is bit 26 (1 << 26). Since that is not the sign bit, a set bit gives a
        // positive result.
        return (ope & 0x4000000) > 0;
    }

    /**
     * maskType is a bit index. Java uses only its low 5 bits for the shift, so 32 behaves like 0.
     */
    private static boolean checkOperatemaskEnabled(int oper, int maskType) {
        return (oper & (1 << maskType)) != 0;
    }

    /**
     * Disable the operatemask bit and return the new result
     */
    private static int disableOperatemask(int oper, int maskType) {
        // Example: oper 0b0101 with maskType 2 gives 0b0001; other bits are kept.
        return oper & ~(1 << maskType);
    }

    /**
     * Enable the operatemask bit and return the new result
     */
    private static int enableOperatemask(int oper, int maskType) {
        // Example: oper 0b0001 with maskType 2 gives 0b0101; setting a bit that is already set
        // changes nothing.
        return oper | (1 << maskType);
    }

}
