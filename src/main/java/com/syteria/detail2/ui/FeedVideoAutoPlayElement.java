/*
 * Shows one feed's auto-playing video. When the feed's video is natively played, getView builds a
 * video view through the UI proxy, sizes it to the screen, binds the feed data and a click
 * listener, and may schedule playback. Playback is deferred: a main-thread post waits 300 ms, then
 * an idle handler starts the video when the message queue next runs out of pending work. onPause
 * cancels both stages, pauses the view and marks it stale, so the next getView discards it and
 * builds a new one.
 */
package com.syteria.detail2.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.config.BaseConfig;
import com.syteria.detail2.controller.BusinessRequestController;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoRemark;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.tencent.mobileqq.utils.ViewUtils;

public class FeedVideoAutoPlayElement extends AbstractFeedElement {
    /**
     * Created lazily on the main looper and kept so onPause can drop every message still posted
     * through it.
     */
    private Handler mUiHanlder;
    /**
     * Reused across binds so onPause can remove the same instance that was added to the queue.
     */
    private MessageQueue.IdleHandler mIdleHanlder;
    private View videoView;
    /**
     * Set by onPause so that initView replaces videoView on the next bind instead of reusing the
     * paused instance.
     */
    private boolean needRefresh = false;

    public FeedVideoAutoPlayElement(Context mContext) {
        this(mContext, -1);
    }


    public FeedVideoAutoPlayElement(Context context, int priority) {
        super(context, priority);
    }

    /**
     * True only when the cover is at least as wide as it is tall and the environment is in
     * big-picture mode; a 1280x720 cover qualifies, a 720x1280 one does not.
     */
    private boolean canFullColum() {
        return mFeedData.getVideoInfo() != null && mFeedData.getVideoInfo().coverUrl != null
                && mFeedData.getVideoInfo().coverUrl.width >= mFeedData.getVideoInfo().coverUrl.height
                && FeedEnv.g().isPicBigMode();
    }

    /**
     * Needs mFeedData to be set, since every step after the view creation reads it; the width rule
     * here must stay in step with getDefaultLayoutParams.
     */
    private void initView() {
        if (needRefresh || videoView == null) {
            // Detach the stale view from its old parent before creating a replacement, so the old
            // one is not left in the layout.
            if(videoView != null){
                ViewGroup parent = (ViewGroup)videoView.getParent();
                if(parent != null)
                {
                    parent.removeView(videoView);
                }
            }
            videoView = FeedComponentProxy.g.getUiInterface().getFeedAutoVideo(mContext);
            needRefresh = false;
        }
        if (mFeedData.getVideoInfo() == null) {
            return;
        }
        // Fall back to currentUrl so that canFullColum, which needs a cover, can still choose a
        // layout.
        if (mFeedData.getVideoInfo().coverUrl == null) {
            mFeedData.getVideoInfo().coverUrl = mFeedData.getVideoInfo().currentUrl;
        }
        int videoWidth = 0;
        // Full screen width only for wide covers with no display remark, otherwise 10 dp off each
        // side. If dip2px(10) is 30 px on a 1080 px screen, the result is 1080 or 1020, and a
        // forwarded feed takes off another 90 px, giving 930 from the narrow case.
        if (canFullColum() && (mFeedData.getVideoInfo().videoRemark == null || TextUtils.isEmpty(mFeedData.getVideoInfo().videoRemark.getDisplayRemark()))) {
            videoWidth = BaseConfig.getScreenWidth();
        } else {
            videoWidth = BaseConfig.getScreenWidth() - ViewUtils.dip2px(10) * 2;
        }
        if (mFeedData.isForwardFeedData) {
            videoWidth -= ViewUtils.dip2px(15) * 2;// narrower inside a forwarded feed
        }
        FeedComponentProxy.g.getUiInterface().setFeedAutoVideoMaxWidth(videoView, videoWidth);
        FeedComponentProxy.g.getUiInterface().setFeedAutoVideoRecycled(videoView);
        FeedComponentProxy.g.getUiInterface().setFeedAutoVideoData(videoView, mFeedData);
        // A click on the video sends a click report for this feed; a click on the remark or the
        // ad's get-more area opens the remark's action URL, but only when its actiontype is 2.
        FeedComponentProxy.g.getUiInterface().setFeedAutoVideoOnFeedElementClickListener(videoView, new OnFeedElementClickListener() {
            @Override
            public void onClick(View host, FeedElement FeedElementID, int subID, Object object) {
                switch (FeedElementID) {
                    case AUTO_VIDEO_CLICK:
                        if (mFeedData != null) {
                            BusinessRequestController.getInstance().onFeedClickReport(mFeedData, 17, 0, 0);
                        }
                        break;
                    case VIDEO_REMARK:
                    case AUTO_VIDEO_ADV_GET_MORE:
                        if (mFeedData != null && mFeedData.getVideoInfo() != null && mFeedData.getVideoInfo().videoRemark != null) {
                            VideoRemark video = mFeedData.getVideoInfo().videoRemark;
                            if (2 == video.actiontype) {
                                QZoneSchemeManager.handleScheme(video.actionurl, mContext, null);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onLongClick(FeedElement FeedElementID, Object object, View host, CellTextView.OnTextOperater operater) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Scheduled only when both the video and the environment allow auto-play.
        if (mFeedData.getVideoInfo().isAutoPlay() && FeedEnv.g().canVideoAutoPlay()) {

            if (mUiHanlder ==null) {
                mUiHanlder = new Handler(Looper.getMainLooper());
            }
            // Two-stage delay: after 300 ms the idle handler is queued, and playback starts only
            // once the main queue has no pending messages.
            mUiHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIdleHanlder==null) {
                        mIdleHanlder = new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                // 视频广告不在这里自动播放
                                if(!mFeedData.getFeedCommInfo().isVideoAdv()){
                                    FeedComponentProxy.g.getUiInterface().playdetailVideo(videoView);
                                }
                                // Returning false unregisters the handler after one run, so each
                                // scheduling starts playback at most once.
                                return false;
                            }
                        };
                    }
                    // Looper.myQueue is the main queue here, because this Runnable runs on the
                    // main-looper handler.
                    Looper.myQueue().addIdleHandler(mIdleHanlder);
                }
            }, 300);
        }
    }

    private static boolean isUrldomainEqual(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return url1 == null && url2 == null;
        }
        int start1 = url1.indexOf('?');
        if (start1 >= 0)
            url1 = url1.substring(0, start1);
        int start2 = url2.indexOf('?');
        if (start2 >= 0)
            url2 = url2.substring(0, start2);
        return url1.equals(url2);
    }

    @Override
    public void onPause() {
        if (videoView == null)
            return;

        // Forces initView to build a fresh view on the next getView.
        needRefresh = true;
        if (mUiHanlder != null) {
            // A null token removes every pending callback, including a playback start still
            // waiting out its 300 ms.
            mUiHanlder.removeCallbacksAndMessages(null);
        }
        if (mIdleHanlder != null) {
            // Removes an idle handler that is queued but has not run yet.
            Looper.myQueue().removeIdleHandler(mIdleHanlder);
        }
        FeedComponentProxy.g.getUiInterface().setFeedAutoVideoPause(videoView);
    }

    @Override
    public View getView() {
        // Invalid data skips initView and returns videoView as it is, which is null if no valid
        // bind has happened yet; the builder's removal path checks for null.
        if (!isValid())
            return videoView;
        initView();
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        return videoView;
    }

    @Override
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same condition as the width choice in initView: full-column videos get no margins and
        // others get 10 dp on each side, so for a feed that is not forwarded, margins plus width
        // equal the screen width.
        if (canFullColum() && (mFeedData.getVideoInfo().videoRemark == null
                || TextUtils.isEmpty(mFeedData.getVideoInfo().videoRemark.getDisplayRemark()))) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = lp.rightMargin = ViewUtils.dip2px(10);
        }
        return lp;
    }

    @Override
    public boolean isValid() {
        // The builder adds this element only when this returns true; otherwise it removes the
        // element and detaches its view.
        return mFeedData != null && mFeedData.getVideoInfo() != null && isVideoNativePlay(mFeedData);
    }

    /**
     * True only for a non-null feed whose video has actionType 3 or 19; a null feed or a null
     * video gives false.
     */
    public static boolean isVideoNativePlay(BusinessFeedData feedData) {
        if (feedData != null) {
            if (feedData.getVideoInfo() != null) {
                if (feedData.getVideoInfo().actionType == 3 || feedData.getVideoInfo().actionType == 19) {
                    return true;
                }
            }
        }
        return false;
    }
}
