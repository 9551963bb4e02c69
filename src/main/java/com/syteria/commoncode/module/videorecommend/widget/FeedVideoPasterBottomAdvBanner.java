/*
 * Adds nothing to LinearLayout beyond the constructors for code and for XML inflation, so its
 * children and behaviour come from whoever builds or inflates it.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The ad banner below the pre-roll ad video: the ad's icon, words and button in a row.
 */
public class FeedVideoPasterBottomAdvBanner extends LinearLayout {
    public FeedVideoPasterBottomAdvBanner(Context context) {
        super(context);
    }

    public FeedVideoPasterBottomAdvBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
