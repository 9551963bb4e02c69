// Stand-in for the host's GIF-photo drawable (com.tencent.component.media.photogif.PhotoGifDrawable): keeps the drawable shown while a GIF photo's frames load.
package com.tencent.component.media.photogif;

import android.graphics.drawable.Drawable;

public class PhotoGifDrawable {
    private static Drawable sDefaultDrawable;

    /** Sets the drawable shown while a GIF photo loads (null: none). */
    public static void l(Drawable defaultDrawable) {
        sDefaultDrawable = defaultDrawable;
    }
}
