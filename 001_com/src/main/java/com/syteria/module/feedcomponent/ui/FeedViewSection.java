package com.syteria.module.feedcomponent.ui;

import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

/**
 * Helpers the card sections share.
 */
public class FeedViewSection {
    /** Whether the picture has no address to load. */
    public static boolean isUrlEmpty(PictureUrl url) {
        return FeedUIHelper.isUrlEmpty(url);
    }
}
