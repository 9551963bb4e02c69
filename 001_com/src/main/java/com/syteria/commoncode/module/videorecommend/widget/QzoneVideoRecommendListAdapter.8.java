package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.utils.PasterVideoAdvHelper;
import com.syteria.network.report.ClickReport;
import com.syteria.network.report.VideoTopicReport;
import com.syteria.network.ttt.TTTReportManager;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.TencentVideoUtil;
import com.syteria.util.QZLog;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.animation.rebound.BaseSpringSystem;
import com.tencent.component.animation.rebound.SimpleSpringListener;
import com.tencent.component.animation.rebound.Spring;
import com.tencent.component.animation.rebound.SpringConfig;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullPaster;
import com.tencent.mobileqq.qzoneplayer.video.VideoExtendedAnimationView;
import com.tencent.mobileqq.utils.ViewUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the video recommend list. It tracks the holder now playing and the normal and ad
 * items whose exposure is still to be reported, and handles clicks from its child views.
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Static, so it is shared by every adapter instance. It is keyed by item position, so a later
	 * ad at the same position replaces the earlier entry.
	 */
	public static HashMap<Integer, VideoRecommendInfo> mNeedReportExposeAdvMap = new HashMap<>();

	protected Context mContext;
	protected boolean mIsGetRecommendVideoResponse = false;
	protected QzoneVideoRecommendListHelper mHelper;
	public Holder mCurrentHolder;

	private HashMap<String, Holder> mPreloadPasterVideoMap;
	/**
	 * Normal videos (dataType 1) waiting for exposure reporting, keyed by item position.
	 */
	private HashMap<Integer, VideoRecommendInfo> mNeedReportExposeMap;

	protected QZonePullToRefreshListView mListView;

	protected CountDownTimer countDownTimer;

	private Handler mHandler;

	private long mAdvReportBeginTime;
	private int mAdvReportStayTimeIndex;
	private boolean mNeedReportStayTime;
	private boolean mDisplayFollowButtonInVideoLayer;

	private final BaseSpringSystem mSpringSystem;

	private float mMaskSpringPreValue;
	public int mScrollToNextItemPreValue;
	public Spring mScrollToNextItemSpring;

	/**
	 * When playback first starts on a holder, this closes any pending ad stay-time report and then
	 * records the new item. The cleanup steps after the if block run on every call.
	 */
	public void onCurrentHolderChange(final boolean playerFirstStart) {
        if (playerFirstStart) {
            if (mCurrentHolder != null && mCurrentHolder.videoItemData != null) {

                // This must run before the dataType 2 branch overwrites the index and begin time;
                // otherwise the previous ad's stay time is lost. For example, a begin time of 1000
                // and a current time of 4500 report 3500 ms.
                if (mNeedReportStayTime && mNeedReportExposeAdvMap.containsKey(mAdvReportStayTimeIndex)) {
                    reportAdvStayTime(mNeedReportExposeAdvMap.get(mAdvReportStayTimeIndex), 26, mAdvReportStayTimeIndex, System.currentTimeMillis() - mAdvReportBeginTime);
                    mNeedReportStayTime = false;
                    mAdvReportBeginTime = 0L;
                }

                updateFollowBtnByHolder(mCurrentHolder);

				// dataType values other than 1 and 2 are never queued for exposure and start no
				// stay timer.
				if (mCurrentHolder.videoItemData.dataType == 1) {
                    mNeedReportExposeMap.put(mCurrentHolder.videoItemData.position, mCurrentHolder.videoItemData.videoRecommendInfo);// 用于视频推荐list普通视频曝光
                } else if (mCurrentHolder.videoItemData.dataType == 2) {
                    mNeedReportExposeAdvMap.put(mCurrentHolder.videoItemData.position, mCurrentHolder.videoItemData.videoRecommendInfo);// 用于视频推荐list广告视频曝光
                    mNeedReportStayTime = true;
                    mAdvReportStayTimeIndex = mCurrentHolder.videoItemData.position;
                    mAdvReportBeginTime = System.currentTimeMillis();
                }
            }
        }

        stopTimeTask();
        hideVideoExtendedAnimView();
        onListViewIdle(false);
        setTopTitle();
    }

	/**
	 * The follow button shows only when display is true and the item is a brand UGC ad or the
	 * layer allows follow buttons. display becomes true from a cached concern state or from
	 * operatemask bit 27.
	 */
	private void updateFollowBtnByHolder(Holder vh) {
        if (vh == null || vh.videoItemData == null) {
            return;
        }
        boolean display = false;
        VideoRecommendInfo feedData = vh.videoItemData.videoRecommendInfo;
        if (feedData != null) {
            if (feedData.mCellUserInfo != null && checkIsPgcUser(feedData.mFeedCommInfo.feedsAttr)) {
                if (!checkHasConcernStateCache(feedData.mCellUserInfo.getUser().uin)) {
                    // With no cached state, the item's own followed flag seeds the cache, except
                    // for the logged-in user's own uin.
                    if (feedData.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
                        updateConcernState(feedData.mCellUserInfo.getUser().uin, feedData.mFeedCommInfo.isFollowed);
                    }
                } else {
					// The cached state is written back into the shared info object, so
					// setFollowBtn and later binds see it.
					VideoRecommendInfo videoRecommendInfo = feedData;
					videoRecommendInfo.mFeedCommInfo.isFollowed = checkConcernState(feedData.mCellUserInfo.getUser().uin);
                    display = true;
                }
            }
            // OR-ing keeps display true if either source enables it.
            display |= checkOperatemaskEnabled(feedData.mFeedCommInfo.operatemask, 27);
			if (display && (feedData.isBrandUgcAdvFeeds() || mDisplayFollowButtonInVideoLayer)) {
                vh.operationBtn.setVisibility(0);
                setFollowBtn(feedData, vh);
            } else {
                vh.operationBtn.setVisibility(8);
            }
            vh.operationBtn.invalidate();
        }
    }

    public void setTopTitle() {
        if (mHelper != null && mCurrentHolder != null && mCurrentHolder.videoItemData != null) {
            // Position 1 gets an empty title and other positions get "更多视频". Mode 5 replaces both
            // with the YY tag title.
            String title = mCurrentHolder.videoItemData.position == 1 ? "" : "更多视频";
            if (mHelper.getMode() == 5) {
                title = mHelper.getYYTagTitle();
            }
            mHelper.updateTitleText(title);
        }
    }

	public void pauseVideoPlay() {

        if (mCurrentHolder != null && mCurrentHolder.videoPasterView != null) {
            mCurrentHolder.videoPasterView.onPause();
        }
        if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
            mCurrentHolder.videoView.onPause();
        }

    }

    public void resumeVideoPlay() {
        if (mCurrentHolder != null) {
            // 添加播放信息回调
            if (mCurrentHolder.videoPlayInfoListener == null) {
                // Each holder creates its listener once and reuses it, but the listener is
                // registered again on every resume.
                mCurrentHolder.videoPlayInfoListener = getVideoPlayInfoListener(mCurrentHolder);
            }
			BaseVideoManager.getInstance().a(mCurrentHolder.videoPlayInfoListener);
            if (mCurrentHolder.videoItemData != null) {
                // Position 1 only sends the float exposure, and only after the recommend response
                // has arrived. Other positions get the full exposure report.
                if (mCurrentHolder.videoItemData.position == 1) {
                    if (mIsGetRecommendVideoResponse) {
						VideoItemData videoItemData = mCurrentHolder.videoItemData;
						if (videoItemData != null && videoItemData.videoRecommendInfo != null) {
                            VideoFloatReport.VideoFloatExpose(videoItemData.videoRecommendInfo);
                        }
                    }
                } else {
					doVideoRecommendExposeReport(mCurrentHolder.videoItemData.position);
                }
            }
        }
        onListViewIdle(false);
    }

    public void stopTimeTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

	/**
	 * Each call builds a new spring that drives this holder's mask alpha. The exposure report
	 * fires once per holder when the mask has faded out on the current holder.
	 */
	protected Spring getMaskSpring(Holder holder) {
        return mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(60, 18)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if (holder != null && holder.mask != null) {
                    float maskAlphaValue = (float) spring.getCurrentValue();
                    // setAlpha runs only when alpha moves more than 0.1. From 0.5, a value of 0.55
                    // is skipped and 0.62 is applied.
                    if (Math.abs(mMaskSpringPreValue - maskAlphaValue) > 0.1f) {
                        ViewUtils.setAlpha(holder.mask, maskAlphaValue);
                        mMaskSpringPreValue = maskAlphaValue;
                    }

                    // At 0.45 or below the mask is hidden, even though alpha is still changing.
                    if (maskAlphaValue <= 0.45f) {

						holder.mask.setVisibility(View.GONE);
						// The exposeReported flag stops a second report until it is reset.
						if (mCurrentHolder != null && mCurrentHolder == holder && Math.abs(maskAlphaValue - 0.0f) < 0.1f) {
							if (mCurrentHolder.videoItemData != null && !mCurrentHolder.exposeReported) {
								mCurrentHolder.exposeReported = true;

								QZLog.i("VideoFloatReport",
										"really call doVideoRecommendExposeReport!" + "position：" + mCurrentHolder.videoItemData.position);

								doVideoRecommendExposeReport(mCurrentHolder.videoItemData.position);
                            }
                        }
                    } else {
                        if (holder.mask.getVisibility() != View.VISIBLE) {
                            holder.mask.setVisibility(View.VISIBLE);
                        }
						if (mCurrentHolder != null && mCurrentHolder == holder) {
							if (maskAlphaValue == 0.95f) {
								mCurrentHolder.exposeReported = false;
								QZLog.i("VideoFloatReport",
										"reset exposeReported=false!" + "position：" + mCurrentHolder.videoItemData.position);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
                // mMaskSpringPreValue is shared by every mask spring this adapter creates, so it
                // is reloaded from the spring when one starts and when it rests.
                mMaskSpringPreValue = (float) spring.getCurrentValue();
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                mMaskSpringPreValue = (float) spring.getCurrentValue();
            }
        });
    }

    /**
     * The normal map is checked first, so a position present in both maps is reported only as a
     * normal video.
     */
    private void doVideoRecommendExposeReport(int position) {
        VideoRecommendInfo videoRecommendInfo = mNeedReportExposeMap.get(position);
        if (videoRecommendInfo != null) {// 普通视频
            // The banner exposure goes to GDT only for non-ad videos that have a banner below
            // them.
            if (videoRecommendInfo.hasAdvBannerBelowVideo && !videoRecommendInfo.isVideoAdv()) {
                reportVideoBannerExposeToGDT(videoRecommendInfo, position);
            }
			VideoFloatReport.VideoFloatExpose(videoRecommendInfo);
            TTTReportManager.getInstance().doReport(5, 13, 6, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(videoRecommendInfo), position, 0);
            ClickReport.report(Integer.valueOf("584"), Integer.valueOf("14"), "" + position, true,
                    new String[]{"", videoRecommendInfo.mCellVideoInfo == null ? "" : videoRecommendInfo.mCellVideoInfo.videoId});
        } else {
			videoRecommendInfo = mNeedReportExposeAdvMap.get(position);
			if (videoRecommendInfo != null && !videoRecommendInfo.isBrandUgcAdvFeeds()) {
                // 视频推荐层，品专合集不上报
                VideoFloatReport.VideoFloatExpose(videoRecommendInfo);
                // hasReportExposure is incremented after this call, so the first exposure sends
                // false and later ones send true.
                exposureReport(videoRecommendInfo, position);
                TTTReportManager.getInstance().doReport(5, 13, 6, System.currentTimeMillis(), null, BusinessFeedData.createBusinessFeedData(videoRecommendInfo), position, 0);
				videoRecommendInfo.mCellOperationInfo.hasReportExposure++;
				mNeedReportExposeAdvMap.put(position, videoRecommendInfo);

                ClickReport.report(Integer.valueOf("584"), Integer.valueOf("14"), "" + position, true,
						new String[]{"", videoRecommendInfo.mCellVideoInfo == null ? "" : videoRecommendInfo.mCellVideoInfo.videoId});
            }
        }

        // The browse conversion report uses the current holder, not the position argument.
        if (mCurrentHolder != null && mCurrentHolder.videoItemData != null) {
            if (mCurrentHolder.videoItemData.videoRecommendInfo != null) {
                // 广义视频浏览转化 上报
                BusinessFeedData videoLayerData = BusinessFeedData.createBusinessFeedData(mCurrentHolder.videoItemData.videoRecommendInfo);
                VideoTopicReport.videoLayerBrowseConversionReport(videoLayerData);
            }
        }
    }

    private void exposureReport(VideoRecommendInfo feedData, int position) {
        if (feedData != null && feedData.mCellOperationInfo != null) {
            QZoneWriteOperationService.getInstance().advReport(feedData.mCellOperationInfo.cookie,
                    0, 0, position,
                    0, 0, true, false, null, null, 0L, (feedData.mCellOperationInfo.hasReportExposure > 0), false, null, false);
        }
    }

    /**
     * The spring is created lazily and only once. Updates turn the spring value into incremental
     * list scrolls: going from 100 to 160 scrolls by 60 pixels.
     */
    public Spring getScrollToNextItemSpring() {
        if (mScrollToNextItemSpring == null) {
            mScrollToNextItemSpring = mSpringSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(18, 18)).addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {

                    if (mListView != null) {

                        // A touch clears the spring, but this update still runs to the end.
                        if (mHelper.getIsInTouch()) {
                            clearScrollToNextItemSpring();
                        }

                        // 0 means "no previous value", so the start is read from the spring. It is
                        // reset to 0 when the spring rests.
                        if (mScrollToNextItemPreValue == 0) {
                            mScrollToNextItemPreValue = (int) spring.getCurrentValue();
                        }

                        int value = (int) spring.getCurrentValue();

                        int new_delatation = value - mScrollToNextItemPreValue;

                        if (new_delatation != 0) {
                            mListView.getRefreshableView().smoothScrollBy(new_delatation, 0);
                        }

                        mScrollToNextItemPreValue = value;
                    }
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    super.onSpringAtRest(spring);
                    mScrollToNextItemPreValue = 0;
                }
            });
        }

        return mScrollToNextItemSpring;
    }

    public void clearScrollToNextItemSpring() {
        getScrollToNextItemSpring().aSH();
    }

	protected BaseVideoManager.VideoPlayInfoListener getVideoPlayInfoListener(Holder holder) {
        return new VideoPlayInfoCallback(this, holder);
    }

	protected SeekBar.OnSeekBarChangeListener getVideoSeekBarChangeCallback(Holder holder) {
        return new VideoSeekBarChangeCallback(this, holder);
    }

	protected VideoExtendedAnimationView.OnJumpToNextVideoListener getOnJumpToNextVideoListener(Holder holder) {
        return new VideoPlayInfoCallback(this, holder);
    }

	private static String getCurrentAdapterVid(QzoneVideoRecommendListAdapter adapter) {
		if (adapter == null || adapter.mCurrentHolder == null || adapter.mCurrentHolder.videoItemData == null || adapter.mCurrentHolder.videoItemData.videoRecommendInfo == null) {
			return null;
		}
		VideoRecommendInfo videoRecommendInfo = adapter.mCurrentHolder.videoItemData.videoRecommendInfo;
		// The id is returned only when comment info is also present; otherwise the result is null.
		if (videoRecommendInfo != null && videoRecommendInfo.mCellCommentInfo != null && videoRecommendInfo.mCellVideoInfo != null
				&& videoRecommendInfo.mCellVideoInfo.videoId != null) {
			return videoRecommendInfo.mCellVideoInfo.videoId;
		}
		return null;
	}

	public static void getRecommendVideoUrlList(QzoneVideoRecommendListAdapter adapter) {
		if (adapter == null || adapter.mCurrentHolder == null) {
			return;
		}
		List<VideoRecommendInfo> list = new ArrayList<>();
		VideoItemData currentVideoItemData = adapter.mCurrentHolder.videoItemData;
		if (currentVideoItemData != null) {
			list.add(currentVideoItemData.videoRecommendInfo);

			// This collects the current item plus up to sCheckVideoRecommend - 1 following items
			// and skips missing ones. With a limit of 3 at position 4, items 5 and 6 are added.
			for (int i = 1; i < TencentVideoUtil.sCheckVideoRecommend; i++) {
				VideoItemData position = adapter.getItem(currentVideoItemData.position + i);
				if (position == null) {
					continue;
				}
				list.add(position.videoRecommendInfo);
			}
			if (list.size() > 0) {
				TencentVideoUtil.getInstance().getVideoRecommendSafeUrl(list, TencentVideoUtil.sRequestSafeUrlRecommend);
			}
		}
	}

    /**
     * mContext must be a BaseActivity, or the cast throws. Nothing is posted once the activity is
     * finishing. The handler post runs later even when called on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mContext != null) {
            BaseActivity activity = (BaseActivity) mContext;
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                runOnMainThread(runnable, 0);
            }
        }
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        // The runnable is dropped silently when it or the handler is null.
        if (runnable != null && mHandler != null) {
            mHandler.postDelayed(runnable, delayMillis);
        }
    }

	/**
	 * A reused video view and its operation and tip containers are detached first, because
	 * re-adding a view that still has a parent throws. The container must be a RelativeLayout for
	 * the layout params cast to work.
	 */
	public QzoneVideoRecommendVideoView getVideoView(Holder holder) {
        QZLog.i("QzoneVideoRecommendListAdapter", 1, String.format("getVideoView() start"));

        if (holder == null) {
            return null;
        }

        if (holder != null) {
            // If the container is missing, a new view is created but never attached.
            if (holder.videoView == null || holder.videoViewContainer == null) {
                holder.videoView = new QzoneVideoRecommendVideoView(mContext);
            } else {
                holder.videoViewContainer.removeView(holder.videoView);
                holder.videoViewContainer.removeView(holder.videoView.getOperationContainer());
                holder.videoViewContainer.removeView(holder.videoView.getTipFloatContainer());
                holder.videoView.resetHasOpertaionContainer();
            }
        }

        if (holder.videoViewContainer != null) {
            holder.videoViewContainer.addView(holder.videoView, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.videoView.setLayoutParams(layoutParams);
        }
        return holder.videoView;
    }

    /**
     * The paster view goes in at index 0 and is then brought to front. Items that may not show a
     * paster have any old paster view removed.
     */
    public void preparePasterVideoView(Holder holder) {
        if (mContext != null && holder != null && holder.videoViewContainer != null) {
            if (holder.videoItemData != null && holder.videoItemData.videoRecommendInfo != null &&
					holder.videoItemData.videoRecommendInfo.mCellVideoInfo != null &&
					holder.videoItemData.videoRecommendInfo.allowShowPaster()) {
				VideoRecommendInfo videoRecommendInfo = holder.videoItemData.videoRecommendInfo;
				String video_id = videoRecommendInfo.mCellVideoInfo.videoId;
				if (PasterVideoAdvHelper.getInstance().canPreparePasterVideoView(video_id)) {
					if (holder.videoPasterView != null) {
						holder.videoViewContainer.removeView(holder.videoPasterView);
					} else {
						holder.videoPasterView = new FeedAutoVideoFullPaster(mContext);
					}
					holder.videoViewContainer.addView(holder.videoPasterView, 0);
					holder.videoPasterView.bringToFront();

					if (mHelper != null) {
						// Keyed by video id, so a later holder with the same id replaces the
						// earlier one.
						mPreloadPasterVideoMap.put(video_id, holder);
						mHelper.preLoadPasterVideoAdv(video_id);
					}
				} else {
					holder.videoViewContainer.removeView(holder.videoPasterView);
				}
			} else {
				holder.videoViewContainer.removeView(holder.videoPasterView);
            }
        }
    }

	public void checkRequestVideoPopAdvInfo(Holder holder, long started_time, long duration, boolean needCheckRequest) {
		if (holder == null) {
            return;
        }
		if (mHelper != null && holder.videoItemData != null &&
				holder.videoItemData.videoRecommendInfo != null
				&& holder.videoItemData.videoRecommendInfo.mCellVideoInfo != null) {
			if (holder.advPlaySort != null && holder.advPlaySort.allowGetPasterAdv(2)) {
				String video_id = holder.videoItemData.videoRecommendInfo.mCellVideoInfo.videoId;
				mHelper.checkRequestVIdeoPopAdvInfo(video_id, holder, holder.videoItemData.position, started_time, duration, needCheckRequest);
			}
		}
    }

	public void checkShowVideoPopAdv(Rect rect, Holder holder, long started_time, long lastedTime, String buttonDesc, String actionUrl, long orderId) {
		if (holder == null || holder.videoItemData == null) {
            return;
        }
		mHelper.checkShowVideoPopAdv(rect, holder, holder.videoItemData.position, started_time, lastedTime, buttonDesc, actionUrl, orderId);
    }

    public void skipPasterVideoView(Holder holder) {
        if (mContext != null && holder != null && holder.videoViewContainer != null && holder.videoPasterView != null) {
            holder.videoPasterView.onPause();
            holder.videoViewContainer.removeView(holder.videoPasterView);
            // Clearing the view means the next prepare builds a fresh paster view.
            holder.videoPasterView = null;
            holder.isPreparePasterVideoPlay = false;
        }
    }

	public VideoYYTagControlView getVideoYYTagControlView(Holder holder) {
        if (holder == null) {
            return null;
        }
        // Created once per holder and kept for reuse.
        if (holder.videoYYTagControlView == null) {
			holder.videoYYTagControlView = new VideoYYTagControlView(mContext, mHelper, holder.videoYYTagsRootContainer);
			holder.videoYYTagControlView.setOnClickListener(this);
        }
		return holder.videoYYTagControlView;
    }

    public static class VideoItemData {
        public VideoRecommendInfo videoRecommendInfo;
        public int itemType;
        public int position;
        public Rect rect;
        public boolean isShowAllDesc = false;// 文字内容是否全屏展示
        public int descLineCount = 0; // 文字内容默认可一行展示的行数
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;
        /**
         * Returns null when the item has no video info.
         */
        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }

		public int dataType; // 1 代表普通视频，2 代表广告视频
    }
}
