// Stand-in for the host video player's resource lookup (com.tencent.mobileqq.qzoneplayer.video.FeedResources): the app maps the player's resource keys to its own resources.
package com.tencent.mobileqq.qzoneplayer.video;

import android.graphics.drawable.Drawable;

public interface FeedResources {
    Drawable getDrawable(int resId);

    int getAnimationId(int resId);

    int getColor(int resId);

    String getString(int resId);

    int getDrawableId(int resId);

    int getInteger(int resId);

    int getLayoutId(int resId);

    int getRawId(int resId);

    CharSequence getText(int resId);

    int getViewId(int resId);
}
