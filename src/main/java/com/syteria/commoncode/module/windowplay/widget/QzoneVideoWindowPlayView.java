/*
 * Shows the floating small-window video player. It inflates a layout, puts a WindowPlayVideo into
 * its container, and sends size changes, clicks and touches to the static
 * QzoneVideoWindowPlayManager. setData turns a recommendation item into play info, calls
 * BaseVideoManagerUtils.C and BaseVideoManager ir depending on its two flags, and sizes a shadow
 * box around the manager's adjusted video size. A touch listener keeps per-gesture state: drags
 * move the window, and a tap in the top-right 30dp corner hides it. showPlayNextText and
 * hidePlayNextText set the play-next text and the cover's playNextShown flag together.
 */
package com.syteria.commoncode.module.windowplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter;
import com.syteria.commoncode.module.windowplay.ui.QzoneVideoWindowPlayManager;
import com.syteria.util.ViewUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManagerUtils;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.WindowPlayVideo;
import com.tencent.mobileqq.qzoneplayer.video.WindowPlayVideoCover;
import com.tencent.util.Pair;

import java.util.LinkedList;
import java.util.List;

public class QzoneVideoWindowPlayView extends FrameLayout {
    private static final String LOG_TAG = "QzoneVideoWindowPlayView";

    private static final int SCREEN_WIDTH = ViewUtils.getScreenWidth();
    private static final int SCREEN_HEIGHT = ViewUtils.getScreenHeight();
    private static final int STATUS_BAR_HEIGHT = ViewUtils.getStatusBarHeight(BaseApplicationImpl.getContext());

    /**
     * Side lengths of the square close hit area, in pixels, measured inward from the video's
     * top-right corner.
     */
    private static final int CLOSE_WIDHT = ViewUtils.dpToPx(30);
    private static final int CLOSE_HEIGHT = ViewUtils.dpToPx(30);

    private WindowPlayVideo video;

    private TextView playNextText;

    private RelativeLayout rootLayout;
    private RelativeLayout videoContainer;
    private TextView shadow;

    public QzoneVideoWindowPlayView(Context context) {
        super(context);
        initView(context);
    }

    public QzoneVideoWindowPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QzoneVideoWindowPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. inflate with this as root attaches the layout to this view, so
     * the findViewById lookups below search the inflated children.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.qz_widget_recommendvideowindowplayview_layout, this);

        rootLayout = view.findViewById(R.id.recommend_video_window_root_layout);
        videoContainer = view.findViewById(R.id.recommend_video_window_container);
        playNextText = view.findViewById(R.id.video_window_plaympl_next_view);
        shadow = view.findViewById(R.id.recommend_vidio_window_play_box_shaow_id);

        // 初始化小窗播放的视频
        video = new WindowPlayVideo(context);
        // The manager resizes the window first. The shadow is then laid out around the manager's
        // adjusted size for the same width and height, so the two stay in step.
        video.setOnVideoSizeChangeListener(new WindowPlayVideo.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(int width, int height) {
                QzoneVideoWindowPlayManager.updateWindowSize(width, height);
                Pair<Integer, Integer> adjustedSize = QzoneVideoWindowPlayManager.getVideoSize(width, height);
                relayoutShadow(adjustedSize.first, adjustedSize.second);
            }
        });
        video.setOnVideoTouchedListener(onVideoTouchedListener);
        video.setVideoClickedListener(new WindowPlayVideo.VideoClickedListener() {
            @Override
            public void onClick() {
                QzoneVideoWindowPlayManager.backToRecommendFloat();
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Index 0 makes the video the container's first child, so any later children draw above
        // it.
        videoContainer.addView(video, 0, layoutParams);
    }

    /**
     * Returns without changes if the video, the item or its recommend info is null. Otherwise the
     * play info is set before the manager calls, so they see the new info.
     */
    public void setData(QzoneVideoRecommendListAdapter.VideoItemData videoItemData, boolean useBitmap, boolean canGoSwitchWindow) {
        if (video == null || videoItemData == null || videoItemData.videoRecommendInfo == null) {
            return;
        }
        VideoPlayInfo videoPlayInfo = VideoRecommendInfo.convertToVideoPlayInfo(videoItemData.videoRecommendInfo);
        video.setVideoPlayInfo(videoPlayInfo);
        BaseVideoManagerUtils.ChangeSurfaceResult result = null;
        if (useBitmap) {
            result = BaseVideoManagerUtils.C(video);
        }
        // ir runs only when canGoSwitchWindow is true and C gave no usable result. That covers
        // three cases: useBitmap was false, C returned null, or zNV is false.
        if ((result == null || !result.zNV) && canGoSwitchWindow) {
            List<WindowPlayVideo> videoList = new LinkedList<>();
            videoList.add(video);
            BaseVideoManager.getInstance().ir(videoList);
        }

        // The zeros stay when the play info or its videoSize is missing, and relayoutShadow then
        // hides the shadow.
        int adjustedWidth = 0;
        int adjustedHeight = 0;
        if (videoPlayInfo != null && videoPlayInfo.videoSize != null) {
            Pair<Integer, Integer> adjustedSize = QzoneVideoWindowPlayManager.getVideoSize(videoPlayInfo.videoSize.width, videoPlayInfo.videoSize.height);
            adjustedWidth = adjustedSize.first;
            adjustedHeight = adjustedSize.second;
        }
        relayoutShadow(adjustedWidth, adjustedHeight);
    }

    /**
     * Posts the change through PlayerUtils.runOnUiThread, so the shadow's layout params are
     * changed on the UI thread whoever calls. If either size is zero the shadow is hidden.
     * Otherwise it is 4dp wider and taller than the video; for example, a 300x200 px video gets a
     * 300+dpToPx(4) by 200+dpToPx(4) shadow.
     */
    private void relayoutShadow(final int videoWidth, final int videoHeight) {
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoWidth != 0 && videoHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = shadow.getLayoutParams();
                    layoutParams.width = videoWidth + ViewUtils.dpToPx(4);
                    layoutParams.height = videoHeight + ViewUtils.dpToPx(4);
                    shadow.setLayoutParams(layoutParams);
                    shadow.setVisibility(VISIBLE);
                } else {
                    shadow.setVisibility(GONE);
                }
            }
        });
    }

    public void removeVideo() {
        BaseVideoManager.getInstance().b(video);
    }

    /**
     * Sizes the text to the video's current laid-out size, which is 0x0 before the video's first
     * layout. The cover flag is set and layout is requested on the cover and the video so they
     * measure again with it.
     */
    public void showPlayNextText() {
        playNextText.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = playNextText.getLayoutParams();
        layoutParams.width = video.getWidth();
        layoutParams.height = video.getHeight();
        playNextText.setLayoutParams(layoutParams);
        ((WindowPlayVideoCover) video.mVideoCover).playNextShown = true;
        video.mVideoCover.requestLayout();
        video.requestLayout();
    }

    public void hidePlayNextText() {
        playNextText.setVisibility(GONE);
        ((WindowPlayVideoCover) video.mVideoCover).playNextShown = false;
    }

    public void setMaxWidth(int maxWidth) {
        if (video != null) {
            video.setMaxWidth(maxWidth);
        }
    }

    /**
     * Per-gesture state survives between events: the down point in view and screen coordinates,
     * and whether a drag has begun.
     */
    private WindowPlayVideo.OnVideoTouchedListener onVideoTouchedListener = new WindowPlayVideo.OnVideoTouchedListener() {
        private float xDownInView;
        private float yDownInView;

        private float xDownInScreen;
        private float yDownInScreen;

        private boolean hasMove;

        @Override
        public boolean onVideoTouched(MotionEvent event) {
            float x = event.getRawX();
            float y = event.getRawY();
            PlayerUtils.log(Log.DEBUG, LOG_TAG, "onTouchEvent action=" + event.getAction() + " rawX=" + x + " rawY=" + y);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xDownInView = event.getX();
                    yDownInView = event.getY();

                    xDownInScreen = x;
                    yDownInScreen = y;

                    hasMove = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw movements under 5 pixels on both axes are ignored until a drag starts.
                    // From down at (100,100), a move to (103,104) returns false, while a move to
                    // (106,100) starts the drag. After that every move repositions the window,
                    // however small.
                    if (!hasMove && Math.abs(x - xDownInScreen) < 5 && Math.abs(y - yDownInScreen) < 5) {
                        return false;
                    }
                    hasMove = true;
                    // Subtracting the in-view down offset keeps the finger on the same spot of the
                    // window. With the down point at (20,10) in the view and the finger now at raw
                    // (320,510), the window goes to (300,500).
                    QzoneVideoWindowPlayManager.updateWindowPosition((int) (x - xDownInView), (int) (y - yDownInView));
                    break;
                case MotionEvent.ACTION_UP:
                    if (hasMove) {
                        // After a drag the manager settles the window from the release point. This
                        // is the only path that returns true.
                        QzoneVideoWindowPlayManager.autoSetupPosition((int) x, (int) y, true);
                        hasMove = false;
                        return true;
                    } else {
                        // Converts the tap to its distance from the video's right edge. With a
                        // width of 400 and a tap at x 380, the distance is 20, which lies inside
                        // the close area if 20 is under CLOSE_WIDHT.
                        float closeXInView = video.getWidth() - event.getX();
                        float closeYInView = event.getY();
                        if (isInCloseArea(closeXInView, closeYInView)) {
                            PlayerUtils.log(Log.INFO, LOG_TAG, "window play close button clicked.");
                            QzoneVideoWindowPlayManager.hideWindow();
                        }
                    }

                    xDownInView = 0;
                    yDownInView = 0;
                    break;
            }

            return false;
        }

        private boolean isInCloseArea(float x, float y) {
            // x为距视频右边的距离，y为距顶部的距离，判断是否落在右上角的关闭区域
            if (x < CLOSE_WIDHT && y < CLOSE_HEIGHT) {
                return true;
            }
            return false;
        }
    };

    public WindowPlayVideo getVideo() {
        return video;
    }
}
