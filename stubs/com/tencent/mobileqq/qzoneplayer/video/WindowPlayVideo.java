// Stand-in for the host video player's floating-window video (com.tencent.mobileqq.qzoneplayer.video.WindowPlayVideo): a video sized to its play request within a maximum width, that hands touches to the window and tells a tap.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.view.MotionEvent;

public class WindowPlayVideo extends BaseVideo {
    public interface OnVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height);
    }

    public interface OnVideoTouchedListener {
        // True when the window used the touch.
        boolean onVideoTouched(MotionEvent event);
    }

    public interface VideoClickedListener {
        void onClick();
    }

    private OnVideoSizeChangeListener sizeListener;
    private OnVideoTouchedListener touchedListener;
    private VideoClickedListener clickedListener;
    private int maxWidth;
    private boolean moved;

    public WindowPlayVideo(Context context) {
        super(context);
    }

    @Override
    public void addAutoVideoCover(Context context) {
        mVideoCover = new WindowPlayVideoCover(context, this);
        addView(mVideoCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnVideoSizeChangeListener(OnVideoSizeChangeListener listener) {
        sizeListener = listener;
    }

    public void setOnVideoTouchedListener(OnVideoTouchedListener listener) {
        touchedListener = listener;
    }

    public void setVideoClickedListener(VideoClickedListener listener) {
        clickedListener = listener;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    public void setVideoPlayInfo(VideoPlayInfo info) {
        super.setVideoPlayInfo(info);
        if (info != null && info.videoSize != null && info.videoSize.width > 0 && info.videoSize.height > 0 && sizeListener != null) {
            sizeListener.onVideoSizeChange(info.videoSize.width, info.videoSize.height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        VideoPlayInfo info = mVideoPlayInfo;
        if (info != null && info.videoSize != null && info.videoSize.width > 0 && info.videoSize.height > 0) {
            int width = maxWidth > 0 ? Math.min(maxWidth, info.videoSize.width) : info.videoSize.width;
            int height = width * info.videoSize.height / info.videoSize.width;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean used = touchedListener != null && touchedListener.onVideoTouched(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && used) {
            moved = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && !used && !moved && clickedListener != null) {
            clickedListener.onClick();
        }
        return true;
    }
}
