package com.syteria.adapter.feedcomponent;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;

/**
 * Works out once what a feed's card needs before it is shown: the pictures in the layout the card
 * uses, for the feed and the feed it forwards.
 */
public class DataPreCalculateHelper {

    /** The feed's pictures in layout {@code photoMode}, or null for no feed. */
    public static FeedPictureInfo[] getFeedPics(BusinessFeedData feedData, int photoMode) {
        return feedData == null ? null : feedData.getFeedPics(photoMode);
    }

    /** Readies the feed (and the feed it forwards) for its card; done once a feed. */
    public static void preCalculateFeedData(BusinessFeedData feedData) {
        if (feedData == null || feedData.hasCalculate) {
            return;
        }
        getFeedPics(feedData, 0);
        if (feedData.getOriginalInfo() != null) {
            preCalculateFeedData(feedData.getOriginalInfo());
        }
        feedData.hasCalculate = true;
    }
}
