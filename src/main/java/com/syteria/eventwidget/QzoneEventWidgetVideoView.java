/*
 * A video view for the event widget built on BaseVideo. It installs QzoneEventWidgetVideoCover at
 * the widget's fixed video size, turns off the time and sound-line views, and transforms the
 * player's TextureView with a matrix so the video fills the box. QzoneEventWidgetDragableLayout
 * drives it through startPlay and stopPlay, which compare getState() with 3 and pass lists to the
 * base video manager's iq.
 */
package com.syteria.eventwidget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.util.LinkedList;
import java.util.List;

public class QzoneEventWidgetVideoView extends BaseVideo {

    public final static String TAG = "QzoneEventWidgetVideoView";
    Matrix matrix = new Matrix();

    public QzoneEventWidgetVideoView(Context context) {
        super(context);
        initUI();
        initData();
    }

    private void initUI() {
        mTimeview = null;
        mSoundLinesLayout = null;
    }

    private void initData() {

    }

    @Override
    public void addAutoVideoCover(Context context) {
        mVideoCover = new QzoneEventWidgetVideoCover(context, this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(QZoneEventWidget.VIDEO_WIDTH,
                QZoneEventWidget.VIDEO_HEIGHT);
        addView(mVideoCover, lp);
    }

    @Override
    public void measureCover(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureCover(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVideoPlayInfo(final VideoPlayInfo info) {
        super.setVideoPlayInfo(info);
        // The view must already be attached to a ViewGroup parent, since the parent is cast and
        // given a content description.
        ViewGroup parent = (ViewGroup) getParent();
        parent.setContentDescription("videoContainer");
        hideTextViewAndSoundLinear();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);

    }

    @Override
    public boolean onTouchExt(View v, MotionEvent event) {
        return false;
    }

    /**
     * Lays the base view out at the cover's size instead of the incoming size, then builds the
     * matrix from that size and the incoming zLe and zLf, taken as the video width and height. The
     * matrix is applied only when the player view is a TextureView.
     */
    @Override
    public void reLayoutSurfaceView(VideoSize videopByTimeSize) {
        int width = getVideoCoverWidth();
        int height = getVideoCoverHeight();
        matrix.reset();
        mVideoSize = new VideoSize(width, height);
        super.reLayoutSurfaceView(mVideoSize);
        initMatrix(width, height, videopByTimeSize.zLe, videopByTimeSize.zLf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && mVideoView instanceof TextureView) {
            ((TextureView) mVideoView).setTransform(matrix);
        }
    }

    /**
     * Undoes the TextureView's stretch (preScale), places the native-size frame (preTranslate),
     * then scales it about the centre by the larger ratio so that it covers the box; e.g. with a
     * 300x200 box and 400x400 video, the offset is (-50, -100) and the scale is 0.75, giving
     * 300x300 with 50px cut off at the top and bottom.
     */
    private void initMatrix(int layoutWidth, int layoutHeight, int videoWidth, int videoHeight) {
        float sx = (float) layoutWidth / (float) videoWidth;
        float sy = (float) layoutHeight / (float) videoHeight;
        float maxScale = Math.max(sx, sy);

        Matrix matrix = this.matrix;
        if (matrix == null) {
            this.matrix = new Matrix();
        } else {
            matrix.reset();
        }
        // Wide or square video is centred; for tall video the vertical offset is (layoutWidth -
        // videoWidth)/2 + (videoWidth - videoHeight)/3.
        if (videoWidth >= videoHeight) {
            this.matrix.preTranslate((layoutWidth - videoWidth) / 2.0f, (layoutHeight - videoHeight)
                    / 2.0f);
        } else {
            this.matrix.preTranslate((layoutWidth - videoWidth) / 2.0f,
                    (layoutWidth - videoWidth) / 2.0f + (videoWidth - videoHeight) / 3.0f);
        }

        this.matrix.preScale(videoWidth / (float) layoutWidth, videoHeight / (float) layoutHeight);
        this.matrix.postScale(maxScale, maxScale, layoutWidth / 2.0f, layoutHeight / 2.0f);
    }

    @Override
    public boolean needShowTimeView() {
        return false;
    }

    @Override
    public boolean needShowSoundLine() {
        return false;
    }

    @Override
    public void showLightTipTimeText() {

    }

    /**
     * Acts only when getState() returns 3, the value startPlay's check also uses, and then passes
     * an empty list to iq.
     */
    public void stopPlay() {
        int state = getState();
        if (state == 3) {
            LinkedList<BaseVideo> singleVideoList = new LinkedList();
            getBaseVideoManager().iq(singleVideoList);
        }
    }

    /**
     * Passes a list holding only this view to iq, unless the state is 3 or isOherVideoPlaying
     * holds.
     */
    public void startPlay() {
        boolean isPlaying = getState() == 3 || isOherVideoPlaying();
        if (!isPlaying) {
            List<BaseVideo> singleVideoList = new LinkedList();
            singleVideoList.add(this);
            getBaseVideoManager().iq(singleVideoList);
        }
    }

    /**
     * True when the state is not 3 but a play URL is set.
     */
    private boolean isOherVideoPlaying() {
        return getState() != 3 && !TextUtils.isEmpty(getPlayVideoUrl());
    }
}
