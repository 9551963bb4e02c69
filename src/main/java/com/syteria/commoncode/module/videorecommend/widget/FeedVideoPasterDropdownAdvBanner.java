/*
 * Only the two standard LinearLayout constructors, one for code and one for XML inflation, so all
 * of its content and behaviour are supplied from outside the class.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The ad banner that drops down over the pre-roll ad video: the ad's icon, words and button in a row.
 */
public class FeedVideoPasterDropdownAdvBanner extends LinearLayout {
    public FeedVideoPasterDropdownAdvBanner(Context context) {
        super(context);
    }

    public FeedVideoPasterDropdownAdvBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
