/*
 * Draws a small red dot near the image's top right corner while a named key has not been marked
 * seen in the local settings. updateRedDotDisplay reads the key's seen flag and sets the dot;
 * onClick writes the flag and hides the dot; setOffSet moves the dot in from the corner. Callers
 * must pass the same key to both calls for a tap to clear the dot.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syteria.config.LocalConfig;

/**
 * A button picture with a red dot at its top right while its red-dot key is new: a click with the
 * key marks it seen (kept in the settings) and the dot goes.
 */
public class RedDotImageView extends ImageView {
    /**
     * Put in front of each key to form its settings entry.
     */
    static final String SEEN_PREFIX = "red_dot_seen_";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowRedDot;
    private int mOffsetX;
    private int mOffsetY;

    public RedDotImageView(Context context) {
        super(context);
        mPaint.setColor(0xFFFF3B30);
    }

    public RedDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF3B30);
    }

    /** Shows the dot while {@code key} was not seen. */
    public void updateRedDotDisplay(String key) {
        // A key that was never stored counts as unseen, so the dot shows.
        mShowRedDot = !LocalConfig.getBool(SEEN_PREFIX + key, false);
        invalidate();
    }

    /** Moves the dot left ({@code x}) and down ({@code y}) from the corner, in dp. */
    public void setOffSet(int x, int y) {
        // Converted once here, so the stored offsets are in px: 2 dp at density 3 becomes 6 px.
        float density = getResources().getDisplayMetrics().density;
        mOffsetX = (int) (x * density);
        mOffsetY = (int) (y * density);
        invalidate();
    }

    public void onClick(String key) {
        // Stored before the dot hides, so later updateRedDotDisplay calls with the same key keep
        // it hidden.
        LocalConfig.putBool(SEEN_PREFIX + key, true);
        mShowRedDot = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowRedDot) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // With both offsets zero, the circle touches the top right corner: at density 3 the
            // radius is 12 px, so on a 120 px wide view the center is at (108, 12).
            canvas.drawCircle(getWidth() - radius - mOffsetX, radius + mOffsetY, radius, mPaint);
        }
    }
}
