/*
 * Draws a loaded picture, then a mark on top chosen by its type. A video cover gets a translucent
 * circle with a white play triangle in the centre. A GIF gets a small translucent box with the
 * word GIF in its bottom-right corner. Normal pictures get no mark.
 */
package com.syteria.module.feedcomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.syteria.widget.AsyncImageView;

/**
 * A picture of a feed loaded by URL; a video cover shows a play mark over it and a GIF the word
 * "GIF" in its corner.
 */
public class FeedImageView extends AsyncImageView {
    public enum ImageType {
        NORMAL, IMAGE_GIF, VIDEO
    }

    /**
     * A single paint shared by every instance; each mark sets its color (and the GIF mark its text
     * size) before use, so no setting from one view carries into another.
     */
    private static final Paint sMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected ImageType mImageType = ImageType.NORMAL;

    public FeedImageView(Context context) {
        super(context);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageType(ImageType type) {
        // Null falls back to NORMAL, and the view is redrawn so the mark changes at once.
        mImageType = type == null ? ImageType.NORMAL : type;
        invalidate();
    }

    public ImageType getImageType() {
        return mImageType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mImageType == ImageType.VIDEO) {
            // The circle's radius is a sixth of the shorter side (a 300 by 200 view gets about 33
            // pixels), and the triangle is sized from that radius.
            float radius = Math.min(getWidth(), getHeight()) / 6f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            sMarkPaint.setColor(0x99000000);
            canvas.drawCircle(cx, cy, radius, sMarkPaint);
            sMarkPaint.setColor(Color.WHITE);
            android.graphics.Path play = new android.graphics.Path();
            play.moveTo(cx - radius / 3, cy - radius / 2);
            play.lineTo(cx + radius / 2, cy);
            play.lineTo(cx - radius / 3, cy + radius / 2);
            play.close();
            canvas.drawPath(play, sMarkPaint);
        } else if (mImageType == ImageType.IMAGE_GIF) {
            sMarkPaint.setColor(0x99000000);
            // The badge is 28 by 16 dp in the bottom-right corner; the text is 11 dp, with its
            // baseline 4 dp above the bottom and its start 4 dp in from the box's left edge.
            float w = 28 * density;
            float h = 16 * density;
            canvas.drawRect(getWidth() - w, getHeight() - h, getWidth(), getHeight(), sMarkPaint);
            sMarkPaint.setColor(Color.WHITE);
            sMarkPaint.setTextSize(11 * density);
            canvas.drawText("GIF", getWidth() - w + 4 * density, getHeight() - 4 * density, sMarkPaint);
        }
    }
}
