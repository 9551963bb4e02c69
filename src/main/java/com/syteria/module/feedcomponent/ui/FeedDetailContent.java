/*
 * Adds nothing to FeedContent, so a detail page attaches and updates its content exactly as a list
 * card does.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;

/**
 * The content section of a feed's detail page: the same views as a list card's content.
 */
public class FeedDetailContent extends FeedContent {
    public FeedDetailContent(Context context, FeedView root) {
        super(context, root);
    }
}
