/*
 * Gives AsyncImageView its two usual view constructors, passing the context and attributes
 * through; it adds nothing of its own.
 */
package com.syteria.module.feedcomponent.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.syteria.widget.AsyncImageView;

/** The like button's picture: the account's custom praise button when it wears one, selected once liked. */
public class SuperLikeView extends AsyncImageView {
    public SuperLikeView(Context context) {
        super(context);
    }

    public SuperLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
