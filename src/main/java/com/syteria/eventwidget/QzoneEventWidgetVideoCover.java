/*
 * A fixed-size cover drawn over the event widget's video. It measures itself to
 * QZoneEventWidget.VIDEO_WIDTH by VIDEO_HEIGHT whatever the parent offers, stretches the cover
 * drawable over that box, centres a 33dp play icon on it, and refuses all touches.
 */
package com.syteria.eventwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.syteria.util.ViewUtils;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoCover;

public class QzoneEventWidgetVideoCover extends BaseVideoCover {

    private static final int PLAY_BTN_WIDTH = (int) ViewUtils.dip2px(33);

    public QzoneEventWidgetVideoCover(Context context, BaseVideo videoView) {
        super(context, videoView);
        setVideoPicMixMode(true);
        setVideoPicMixModeClipSize(QZoneEventWidget.VIDEO_WIDTH);
    }

    @Override
    public int getMaxWidth() {
        return QZoneEventWidget.VIDEO_WIDTH;
    }

    @Override
    public void onMeasure(int inWidth, int inHeight) {
        // The measure specs are ignored; the draw methods also use these two fields for their
        // bounds.
        mCoverWidth = QZoneEventWidget.VIDEO_WIDTH;
        mCoverHeight = QZoneEventWidget.VIDEO_HEIGHT;
        setMeasuredDimension(mCoverWidth, mCoverHeight);
    }

    @Override
    public void drawPlayIcon(Canvas canvas) {
        if (playIcon == null) {
            PlayerUtils.log(android.util.Log.WARN, "AutoVideoCover", "Error! play icon is null");
            return;
        }
        // Centres the square icon; e.g. with a 200px-wide cover and a 66px icon, left is 67 and
        // right is 133, and the same is done vertically.
        playIcon.setBounds((mCoverWidth - PLAY_BTN_WIDTH) / 2, (mCoverHeight - PLAY_BTN_WIDTH) / 2,
                (mCoverWidth + PLAY_BTN_WIDTH) / 2, (mCoverHeight + PLAY_BTN_WIDTH) / 2
        );

        playIcon.draw(canvas);
    }

    @Override
    public void drawCover(Canvas canvas) {
        if (singleDrawable == null) {
            PlayerUtils.log(android.util.Log.WARN, "AutoVideoCover", "drawCover singleDrawable is null");
            return;
        }
        singleDrawable.setBounds(0, 0, mCoverWidth, mCoverHeight);
        if (singleDrawable != null && canvas != null) {
            singleDrawable.draw(canvas);
        }
    }

    @Override
    public void setCoverWarnType(Canvas canvas, CoverWarnType type) {
        // Every warning type is drawn as the plain play icon.
        drawPlayIcon(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the cover never consumes a touch.
        return false;
    }
}
