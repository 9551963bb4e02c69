/*
 * A feed picture view that accepts its type as an int and converts it to the parent's ImageType
 * before passing it on.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The feed picture view taking its type as a number: 0 a picture, 1 a GIF, 3 a video cover; the
 * mark is drawn as {@link com.syteria.module.feedcomponent.view.FeedImageView} draws it.
 */
public class FeedImageView extends com.syteria.module.feedcomponent.view.FeedImageView {
    private int mIconPosition;

    public FeedImageView(Context context) {
        super(context);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageType(int type) {
        // Codes other than 3 and 1, for example 2, fall through to NORMAL.
        setImageType(type == 3 ? ImageType.VIDEO : type == 1 ? ImageType.IMAGE_GIF : ImageType.NORMAL);
    }

    /** Where the type mark sits (2 the middle, 5 the bottom right corner). */
    public void setIconPosition(int position) {
        mIconPosition = position;
    }
}
