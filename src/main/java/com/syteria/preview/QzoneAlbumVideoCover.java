/*
 * Video cover for a BaseVideo that keeps all of BaseVideoCover's drawing except the play icon.
 */
package com.syteria.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoCover;

/**
 * 相册视频封面，不绘制播放图标
 */
public class QzoneAlbumVideoCover extends BaseVideoCover {
    /**
     * Each constructor passes its arguments unchanged to the matching BaseVideoCover constructor.
     */
    public QzoneAlbumVideoCover(Context context, AttributeSet attributeSet, BaseVideo baseVideo) {
        super(context, attributeSet, baseVideo);
    }

    public QzoneAlbumVideoCover(Context context, BaseVideo baseVideo) {
        super(context, baseVideo);
    }

    public QzoneAlbumVideoCover(Context context, AttributeSet attributeSet, int defStyle, BaseVideo baseVideo) {
        super(context, attributeSet, defStyle, baseVideo);
    }

    /**
     * Empty override: when the base class asks for the play icon, nothing is drawn on the canvas.
     */
    @Override
    public void drawPlayIcon(Canvas canvas) {

    }
}
