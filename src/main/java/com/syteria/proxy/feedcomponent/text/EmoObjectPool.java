/*
 * A lazily created singleton map from emoticon code to drawable, guarded by its own lock.
 * refreshEmoDrawable looks up the cell's text. On a hit it sets the cell's drawable and loaded
 * flag and asks for a redraw; on a miss it leaves the cell untouched.
 */
package com.syteria.proxy.feedcomponent.text;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoticon pictures by code, shared by every text view. The host's emoticon table is empty
 * here, so an emoticon keeps drawing its code.
 */
public class EmoObjectPool {
    private static EmoObjectPool instance;

    private final Map<String, Drawable> drawables = new HashMap<String, Drawable>();

    public static synchronized EmoObjectPool getInstance() {
        if (instance == null) {
            instance = new EmoObjectPool();
        }
        return instance;
    }

    /** Gives the cell its picture if the pool has it, and redraws the view. */
    public void refreshEmoDrawable(EmoCell cell, TextLayoutBase view) {
        Drawable drawable;
        // Only the lookup is locked; the cell and view are updated outside the lock.
        synchronized (drawables) {
            drawable = drawables.get(cell.text);
        }
        if (drawable != null) {
            cell.drawable = drawable;
            cell.isDrawableLoaded = true;
            // postInvalidate may be called from any thread, so the refresh need not run on the UI
            // thread.
            if (view != null) {
                view.postInvalidate();
            }
        }
    }
}
