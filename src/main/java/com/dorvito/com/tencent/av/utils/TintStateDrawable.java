/*
 * Loads a drawable and a colour state list from resources, tints the drawable with the list and
 * sets it as the button's background; a null button is ignored.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.Button;

/**
 * Gives a button a background tinted with a colour state list, so that its states show apart.
 */
public class TintStateDrawable {
    public static void apply(Button button, int drawableId, int colorId) {
        if (button == null) {
            return;
        }
        // mutate gives this button its own drawable state, so the tint does not reach other users
        // of the same resource.
        Drawable drawable = button.getResources().getDrawable(drawableId).mutate();
        ColorStateList colors = button.getResources().getColorStateList(colorId);
        drawable.setTintList(colors);
        button.setBackground(drawable);
    }
}
