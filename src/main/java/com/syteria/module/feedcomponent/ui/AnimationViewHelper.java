/*
 * Styles an ad's action button into its lit state. getAdvButtonAnimation reads from the feed's
 * info when that should happen, and updateUI paints the button once and marks it so that later
 * calls leave it alone.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;

/** The ad video's action button lighting up once the video has played long enough (or on a tap). */
public class AnimationViewHelper {
    /** The lit button's color when the caller gives none (-1). */
    static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF12B7F5;

    /** The seconds of play after which the feed's ad button lights up (0: never). */
    public static int getAdvButtonAnimation(CellFeedCommInfo commInfo) {
        return commInfo == null ? 0 : commInfo.advButtonShowTime;
    }

    /** Lights the button up in {@code color} (-1: the default), its text white; done once per button. */
    public static void updateUI(View button, Context context, int color, CellFeedCommInfo commInfo) {
        // The mark is a Boolean tag stored under the button's own id.
        if (button == null || Boolean.TRUE.equals(button.getTag(button.getId()))) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color == -1 ? DEFAULT_HIGHLIGHT_COLOR : color);
        // Corners of 4 dp, e.g. 12 px at density 3.
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        button.setBackground(background);
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(0xFFFFFFFF);
        }
        // A button without an id gets no mark, so each call paints it again.
        if (button.getId() != View.NO_ID) {
            button.setTag(button.getId(), Boolean.TRUE);
        }
    }
}
