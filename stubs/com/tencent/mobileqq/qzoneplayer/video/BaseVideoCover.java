// Stand-in for the host video player's cover (com.tencent.mobileqq.qzoneplayer.video.BaseVideoCover): the picture and play icon drawn over a video view until it plays.
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class BaseVideoCover extends View {
    public enum CoverWarnType {
        NONE, NO_NETWORK, ERROR
    }

    protected BaseVideo mParentVideoView;
    public Drawable playIcon;
    public Drawable singleDrawable;
    protected int mCoverWidth;
    protected int mCoverHeight;
    protected boolean mVideoPicMixMode;
    protected int mVideoPicMixModeClipSize;
    protected CoverWarnType mCoverWarnType = CoverWarnType.NONE;

    public BaseVideoCover(Context context, BaseVideo parentVideoView) {
        this(context, null, parentVideoView);
    }

    public BaseVideoCover(Context context, AttributeSet attrs, BaseVideo parentVideoView) {
        this(context, attrs, 0, parentVideoView);
    }

    public BaseVideoCover(Context context, AttributeSet attrs, int defStyle, BaseVideo parentVideoView) {
        super(context, attrs, defStyle);
        mParentVideoView = parentVideoView;
        if (FeedVideoEnv.playerResources != null) {
            playIcon = FeedVideoEnv.playerResources.getDrawable(1093);
        }
    }

    public void setVideoPicMixMode(boolean mixMode) {
        mVideoPicMixMode = mixMode;
    }

    public void setVideoPicMixModeClipSize(int clipSize) {
        mVideoPicMixModeClipSize = clipSize;
    }

    public int getMaxWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    // The cover shows this picture.
    public void setCoverDrawable(Drawable drawable) {
        singleDrawable = drawable;
        invalidate();
    }

    public void setCoverWarnType(CoverWarnType type) {
        mCoverWarnType = type;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mCoverWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), getMaxWidth());
        mCoverHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mCoverWidth, mCoverHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCover(canvas);
        setCoverWarnType(canvas, mCoverWarnType);
    }

    public void drawCover(Canvas canvas) {
        if (singleDrawable != null) {
            singleDrawable.setBounds(0, 0, mCoverWidth, mCoverHeight);
            singleDrawable.draw(canvas);
        }
    }

    public void drawPlayIcon(Canvas canvas) {
        if (playIcon == null) {
            return;
        }
        int w = playIcon.getIntrinsicWidth() > 0 ? playIcon.getIntrinsicWidth() : mCoverWidth / 5;
        int h = playIcon.getIntrinsicHeight() > 0 ? playIcon.getIntrinsicHeight() : w;
        playIcon.setBounds((mCoverWidth - w) / 2, (mCoverHeight - h) / 2, (mCoverWidth + w) / 2, (mCoverHeight + h) / 2);
        playIcon.draw(canvas);
    }

    // Draws what the warn type asks for: the play icon unless the video can't play.
    public void setCoverWarnType(Canvas canvas, CoverWarnType type) {
        if (type == CoverWarnType.NONE) {
            drawPlayIcon(canvas);
        }
    }
}
