// Stand-in for the host's album screen helpers (com.tencent.mobileqq.utils.AlbumUtil): screen transitions and the cover crop ratio.
package com.tencent.mobileqq.utils;

import android.app.Activity;

public class AlbumUtil {
    // Share of the spare height above the kept band when a tall photo is cropped to a cover.
    public static final float CROP_SPACE_RATIO = 0.3f;

    public static float getCropSpaceRatio() {
        return CROP_SPACE_RATIO;
    }

    // Screen transition: slide in from the right (enter) or out to the right (exit).
    public static void anim(Activity activity, boolean enter, boolean fromBottom) {
        if (activity == null) {
            return;
        }
        if (fromBottom) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (enter) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }
}
