/*
 * Shows one text bubble at a time as a popup window anchored to a view, through the shared
 * instance. showGuideBubble first closes any bubble already up, then builds a padded text view on
 * a rounded background, places it below or above the anchor, and remembers it in the single bubble
 * field. dismissGuideBubble and the optional timer both clear that field. Both methods lock the
 * instance, and the timer takes the same lock before it checks the field.
 */
package com.syteria.widget;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A guide bubble: a short text in a rounded colored bubble under (or over) a view, gone after its
 * time, on a tap, or when asked. One bubble shows at a time.
 */
public class QzoneGuideBubbleHelper {
    /** The bubble stands under its view. */
    public static final int POSITION_BELOW = 1;

    /**
     * Created eagerly, so every caller shares one bubble slot.
     */
    private static final QzoneGuideBubbleHelper sInstance = new QzoneGuideBubbleHelper();

    /**
     * The bubble now showing, or null; each new show replaces it and every dismiss clears it.
     */
    private PopupWindow bubble;

    public static QzoneGuideBubbleHelper getInstance() {
        return sInstance;
    }

    /**
     * Shows {@code text} ({@code textSize} sp, on {@code backgroundColor}) at {@code anchor}, below it
     * for {@link #POSITION_BELOW}, else above; {@code paddingHorizontal}/{@code paddingVertical} in dp;
     * gone after {@code duration} ms (0: until dismissed); {@code outsideTouchDismiss}: a touch
     * elsewhere closes it; {@code focusable}: it takes the keys; {@code yOffset} in px;
     * {@code onClick} hears a tap on it (it closes).
     */
    public synchronized PopupWindow showGuideBubble(Activity activity, View anchor, String text, int position, float textSize,
            double paddingHorizontal, double paddingVertical, long duration, int backgroundColor, boolean outsideTouchDismiss,
            boolean focusable, int yOffset, final View.OnClickListener onClick) {
        // Closes the previous bubble even when the new one is refused below, so a call always ends
        // any earlier bubble.
        dismissGuideBubble();
        // A popup needs the anchor's window token to attach; without one, or with a finishing
        // screen, nothing shows and null is returned.
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return null;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView content = new TextView(activity);
        content.setText(text);
        content.setTextColor(0xFFFFFFFF);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // dp becomes px by truncation: 12 dp at density 2.75 gives 33 px.
        int padH = (int) (paddingHorizontal * density);
        int padV = (int) (paddingVertical * density);
        content.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(6 * density);
        content.setBackground(background);
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        window.setOutsideTouchable(outsideTouchDismiss);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGuideBubble();
                if (onClick != null) {
                    onClick.onClick(v);
                }
            }
        });
        // Measured up front because the above placement needs the bubble's height before it is
        // laid out.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the window under the anchor, so placing it above lifts it by the
        // anchor's and the bubble's heights. With a 100 px anchor, a 40 px bubble and yOffset 0, y
        // is -140, which leaves the bubble's bottom at the anchor's top.
        int y = position == POSITION_BELOW ? yOffset : -(anchor.getHeight() + content.getMeasuredHeight()) + yOffset;
        window.showAsDropDown(anchor, 0, y);
        bubble = window;
        if (duration > 0) {
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (QzoneGuideBubbleHelper.this) {
                        // Closes only the bubble this timer was started for; if a newer bubble has
                        // replaced it, the old timer does nothing.
                        if (bubble == window) {
                            dismissGuideBubble();
                        }
                    }
                }
            }, duration);
        }
        return window;
    }

    public synchronized void dismissGuideBubble() {
        if (bubble != null) {
            try {
                bubble.dismiss();
            } catch (RuntimeException e) {
                // the window's screen may be gone already
            }
            // Cleared even when dismiss threw, so the next show starts from an empty slot.
            bubble = null;
        }
    }
}
