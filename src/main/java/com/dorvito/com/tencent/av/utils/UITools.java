/*
 * Static helpers shared by the room screens: display metric lookups, a dp to pixel conversion and
 * resource decoding. They also map a chat's uin type to a relation type and provide small
 * null-tolerant text and accessibility setters.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

/**
 * Screen sizes, dp conversion, bitmaps and the relation type of a chat for the room's screens.
 */
public class UITools {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        // Returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Relation type of a chat's uin type: 1 group (uin type 1), 2 discussion (3000), else 0. */
    public static int getRelationType(int uinType) {
        if (uinType == 1) {
            return 1;
        }
        if (uinType == 3000) {
            return 2;
        }
        return 0;
    }

    /** Shows the tip's text in the tips view. */
    public static void applyTipsText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // The view is made visible whatever the text, empty or null included.
        view.setVisibility(View.VISIBLE);
    }

    /** The text cut with "..." to fit the view's paint in maxWidth pixels. */
    public static String getFitText(Context context, String text, TextView view, float maxWidth) {
        if (text == null || view == null) {
            return text;
        }
        // Measured with the view's current paint, so its text size counts. A maxWidth too small
        // even for the ellipsis yields an empty string.
        return TextUtils.ellipsize(text, view.getPaint(), maxWidth, TextUtils.TruncateAt.END).toString();
    }

    /** What a screen reader says for the view. */
    public static void setAccessibilityText(View view, String text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }
}
