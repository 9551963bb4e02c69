/*
 * Immutable request value: all three fields are final and set only by the constructor, which
 * accepts a null handler or feed and any count, including 0 or a negative one.
 */
package com.syteria.proxy.feedcomponent.model;

import android.os.Handler;

/** A request for more recommended videos made from a feed: who hears the answer, the feed, and how many videos it shows. */
public class VideoDataWraper {
    private final Handler handler;
    private final BusinessFeedData feedData;
    private final int count;

    public VideoDataWraper(Handler handler, BusinessFeedData feedData, int count) {
        this.handler = handler;
        this.feedData = feedData;
        this.count = count;
    }

    public Handler getHandler() {
        return handler;
    }

    public BusinessFeedData getFeedData() {
        return feedData;
    }

    public int getCount() {
        return count;
    }
}
