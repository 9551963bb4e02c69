package com.syteria.module.feedcomponent.ui;

import com.syteria.proxy.feedcomponent.util.FeedUIHelper;

/**
 * The content section of a feed card (text, pictures, video, voice) as the card builds it.
 */
public class FeedContent {
    /** What a picture of the card carries as its tag: its place among the feed's pictures. */
    public static class FeedImageTagData {
        public int position;

        public FeedImageTagData(int position) {
            this.position = position;
        }
    }

    /** Whether a picture this size is a long one (shown cut, with the long-picture mark). */
    public static boolean isGoldenCudgel(int width, int height) {
        return FeedUIHelper.isGoldenCudgel(width, height);
    }
}
