/*
 * Shows one canvas ad video at full screen width and drives its playback from visibility events.
 * setComponentData stores the feed and video data, onUpdate turns them into a VideoPlayInfo for
 * the embedded FeedAutoVideoFullCanvas and sizes the view from the video's aspect ratio plus
 * scaled top and bottom padding, and onUserVisible starts or resumes playback when auto-play is
 * allowed. videoState is shared between the listener callbacks, which set PAUSE or STOP or PLAY,
 * and onUserVisible, which reads it to choose between resuming and starting. onUpdate has to run
 * before onUserVisible, since it creates the listener that onUserVisible registers.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasVideoInfo;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.util.ViewUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoCanvasControllerView;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullCanvas;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;

import java.util.LinkedList;
import java.util.List;

public class CanvasVideoView extends CanvasBaseView
{
    /**
     * Playback state as this view last saw it; it stays DEFAULT until the first start, then
     * changes through the listener callbacks and onUserVisible.
     */
    enum VideoState {
        DEFAULT,
        PAUSE,
        STOP,
        PLAY
    }

    public static String TAG = "CanvasVideoView";
    private OnControllerVisibilityListener mOnControllerVisibilityListener;
    private VideoState videoState = VideoState.DEFAULT;
    /**
     * Recreated by initListener on each onUpdate and handed to BaseVideoManager in onUserVisible,
     * so that its callbacks can update videoState.
     */
    private BaseVideoManager.VideoPlayInfoListener mVideoListener;

    private void initListener() {
        mVideoListener = new BaseVideoManager.VideoPlayInfoListener() {
            @Override
            public void onVideoPlayStart(VideoPlayInfoHolder infoHolder) {
                videoState = VideoState.PLAY;
            }

            @Override
            public void onVideoPlayComplete(VideoPlayInfoHolder infoHolder) {
            }

            @Override
            public void onVideoPlayError(VideoPlayInfoHolder infoHolder) {
            }

            @Override
            public void onVideoPlayPause(VideoPlayInfoHolder infoHolder) {
                // A pause is recorded so the next onUserVisible resumes instead of restarting, and
                // the manager's eao() value is passed to the video's vH.
                videoState = VideoState.PAUSE;
                if (video != null) {
                    video.vH(BaseVideoManager.getInstance().eao());
                }
            }

            @Override
            public void onVideoPlayStop(VideoPlayInfoHolder infoHolder) {
                // Same as a pause, except that STOP makes the next onUserVisible pass the video
                // list to iq again instead of resuming.
                videoState = VideoState.STOP;
                if (video != null) {
                    video.vH(BaseVideoManager.getInstance().eao());
                }
            }

            @Override
            public void onVideoPlayProgressUpdate(VideoPlayInfoHolder infoHolder) {
            }
        };
    }

    /**
     * Returns a new wrapper on each call; it reads mOnControllerVisibilityListener only when a
     * change fires, so a listener set later through setControllerVisibilityListener still gets
     * changes, and nothing is forwarded while it is null.
     */
    public FeedAutoVideoCanvasControllerView.OnControllerVisibilityListener getVideoControllerVisibleChangeListener() {
        return new FeedAutoVideoCanvasControllerView.OnControllerVisibilityListener() {
            @Override
            public void onControllerVisibleChange(boolean isVisible) {
                if (mOnControllerVisibilityListener != null) {
                    mOnControllerVisibilityListener.onControllerVisibleChange(isVisible);
                }
            }
        };
    }

    /**
     * Both are set by setComponentData, and onUpdate does nothing until both are non-null.
     */
    BusinessFeedData feedData;
    CanvasVideoInfo componentData;
    /**
     * Built lazily in onUserVisible as a one-element list holding video.
     */
    List<BaseVideo> videos;

    FeedAutoVideoFullCanvas video;
    RelativeLayout mLayout;

    public CanvasVideoView(Context context) {
        this(context, null);
    }

    public CanvasVideoView(Context context, AttributeSet attr) {
        super(context, attr);
        attachContext(context);
        initUI(context);
    }

    private void initUI(Context context) {
        video = new FeedAutoVideoFullCanvas(context);
        if (null != video) {
            mLayout = new RelativeLayout(context);
            mLayout.addView(video);
            // addView gave video the container's default RelativeLayout.LayoutParams, which is why
            // this cast succeeds and the centering rules can be added to them.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) video
                    .getLayoutParams();
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            video.setLayoutParams(param);
            addView(mLayout);

            video.setOnControllerVisibilityListener(getVideoControllerVisibleChangeListener());
        }
    }

    /**
     * Copies the canvas fields into a VideoInfo. The cover uses the video's own width and height,
     * only a loopType of 1 makes the video loop, and a null input returns null.
     */
    private VideoInfo buildVideoInfo(CanvasVideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }
        VideoInfo video = new VideoInfo();
        video.videoId = videoInfo.videoId;
        video.videoUrl = new VideoUrl(videoInfo.videoUrl);
        video.width = videoInfo.videoWidth;
        video.height = videoInfo.videoHeight;
        video.coverUrl = new PictureUrl();
        video.coverUrl.width = videoInfo.videoWidth;
        video.coverUrl.height = videoInfo.videoHeight;
        video.coverUrl.url = videoInfo.thumbUrl;
        video.videoTime = videoInfo.videoDuration;
        video.isCircle = videoInfo.loopType == 1;

        return video;
    }

    /**
     * Only stores the data; nothing is rebuilt until onUpdate runs.
     */
    public void setComponentData(BusinessFeedData feedData, CanvasVideoInfo videoInfo) {
        this.feedData = feedData;
        this.componentData = videoInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the gesture goes on to parent views such
        // as the scroller.
        FLog.d(TAG, "canvas video touch event " + event.getAction());
        return false;
    }

    @Override
    protected boolean isEmptyData() {
        // Reports data as present whatever feedData and componentData hold.
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    protected void onUpdate() {
        if (feedData != null && componentData != null) {
            VideoInfo videoInfo = buildVideoInfo(componentData);
            VideoPlayInfo mVideoPlayInfo = FeedVideoHelper.convertToVideoPlayInfo(feedData,
                    videoInfo);
            // The loop flag is copied from the built VideoInfo onto the play info after
            // conversion.
            mVideoPlayInfo.isCircle = videoInfo.isCircle;
            mVideoPlayInfo.zUV = true;
            mVideoPlayInfo.zTA = "6";
            if (video != null) {
                video.zOz = componentData.componentId;
            }
            // The report cookie is copied only when operation info is present.
            if (feedData.getOperationInfoV2() != null) {
                mVideoPlayInfo.feedReportCookie = feedData.getOperationInfoV2().feedReportCookie;
            }
            if (video != null) {
                video.setVideoPlayInfo(mVideoPlayInfo);
            }
            initListener();

            int width = ViewUtils.getScreenWidth();
            // Height keeps the source aspect ratio at full screen width, e.g. a 1920x1080 video on
            // a 1080 px screen gives 1080*1080/1920 = 607. A videoWidth of 0 gives a height of 0.
            int height = componentData.videoWidth != 0
                    ? componentData.videoHeight * width / componentData.videoWidth : 0;
            // Paddings are in canvas units scaled to pixels against CanvasViewUtils.baseWidth. For
            // example, a paddingTop of 30 with baseWidth 1080 on a 1080 px screen stays 30, so a
            // 607 px video with equal bottom padding gets a componentHeight of 607 + 30 + 30 =
            // 667.
            int paddingTop = CanvasViewUtils
                    .getPixelOfCanvas(CanvasViewUtils.baseWidth, componentData.paddingTop);
            int paddingBottom = CanvasViewUtils
                    .getPixelOfCanvas(CanvasViewUtils.baseWidth, componentData.paddingBottom);
            componentWidth = width;
            componentHeight = height + paddingTop + paddingBottom;

            // The paddings become margins on the video container, which is why the view's total
            // height includes them.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLayout.getLayoutParams();
            mlp.setMargins(0, paddingTop, 0, paddingBottom);
            mLayout.setLayoutParams(mlp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(componentWidth, componentHeight);
            setLayoutParams(lp);
            if (video != null) {
                video.setVideoTotalTraffic(componentData.videoSize);
                // The cover image is shown only when auto-play is not allowed.
                if (FeedEnv.g().canVideoAutoPlay() == true) {
                    video.setShowCover(false);
                } else {
                    video.setShowCover(true);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Makes the same manager call that onViewShowPercentChange makes when visibility drops
        // below the threshold.
        BaseVideoManager.getInstance().eap();
    }

    @Override
    public View getUserVisibleView() {
        // Visibility is measured on the container that holds the video, not on this view.
        return mLayout;
    }

    @Override
    public void onUserVisible() {
        // Nothing happens when auto-play is off.
        if (FeedEnv.g().canVideoAutoPlay() == true) {
            if (videos == null && video != null) {
                videos = new LinkedList<BaseVideo>();
                videos.add(video);

            }
            // From PAUSE the listener is registered again and eai() is called; from STOP or
            // DEFAULT the one-element list is passed to iq. In PLAY nothing is called, so repeated
            // visibility events do not restart a running video. Both branches set PLAY at once,
            // before any start callback arrives.
            if (videoState == VideoState.PAUSE) {
                BaseVideoManager.getInstance().a(mVideoListener);
                BaseVideoManager.getInstance().eai();
                videoState = VideoState.PLAY;
            } else if (videoState == VideoState.STOP || videoState == VideoState.DEFAULT) {
                BaseVideoManager.getInstance().a(mVideoListener);
                BaseVideoManager.getInstance().iq(videos);
                videoState = VideoState.PLAY;
            }
        }
    }


    @Override
    public void onViewShowPercentChange(int percent) {
        // Calls eap() each time the visible percent is below userVisiblePercent, for example 40
        // against a threshold of 50, and does nothing at or above it.
        if (percent < userVisiblePercent) {
            BaseVideoManager.getInstance().eap();
        }
    }

    /**
     * Callers implement this to learn when the visibility of the video controller changes.
     */
    public interface OnControllerVisibilityListener {
        void onControllerVisibleChange(boolean isVisible);
    }

    public void setControllerVisibilityListener(OnControllerVisibilityListener listener) {
        mOnControllerVisibilityListener = listener;
    }

}
