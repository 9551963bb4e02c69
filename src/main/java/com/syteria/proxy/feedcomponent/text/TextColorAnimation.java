/*
 * Each animation step maps the interpolated time onto the gaps between neighboring colors. It
 * blends each ARGB channel linearly, stores the result and asks the layout to redraw. With fewer
 * than two colors nothing changes: curColor stays the first color, or black for an empty list.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;

/**
 * Moves the text color of a layout through a list of colors; the layout reads
 * {@link #getCurColor()} while it draws.
 */
public class TextColorAnimation extends Animation {
    private final TextCellLayout layout;
    private final ArrayList<Integer> colors;
    private int curColor;

    public TextColorAnimation(TextCellLayout layout, ArrayList<Integer> colors) {
        this.layout = layout;
        this.colors = colors;
        this.curColor = colors.isEmpty() ? Color.BLACK : colors.get(0);
    }

    public int getCurColor() {
        return curColor;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (colors.size() < 2) {
            return;
        }
        // With three colors, time 0.75 gives position 1.5, index 1 and fraction 0.5: halfway from
        // the second to the third color. At time 1.0, position 2 is clamped to index 1 with
        // fraction 1, landing exactly on the last color.
        float position = interpolatedTime * (colors.size() - 1);
        int index = Math.min((int) position, colors.size() - 2);
        float fraction = position - index;
        int from = colors.get(index);
        int to = colors.get(index + 1);
        curColor = Color.argb(blend(Color.alpha(from), Color.alpha(to), fraction), blend(Color.red(from), Color.red(to), fraction),
                blend(Color.green(from), Color.green(to), fraction), blend(Color.blue(from), Color.blue(to), fraction));
        // The layout is asked to redraw so that it picks up the new curColor.
        layout.postInvalidateOnAnimation();
    }

    /**
     * Rounds rather than truncates: blending 0 to 255 at 0.5 gives 128 (127.5 rounded).
     */
    private static int blend(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
