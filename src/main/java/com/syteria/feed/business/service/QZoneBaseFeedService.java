/*
 * Abstract base for feed services: it is an Observable created under a name, "Feed" by default,
 * and declares the refresh, load-more and load-more-up operations each subclass implements against
 * an Android Handler, plus a static mapping from request codes to task types.
 */
package com.syteria.feed.business.service;

import android.os.Handler;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.event.Observable;

public abstract class QZoneBaseFeedService extends Observable implements IQZoneServiceListener {
    public static final int TASK_GET_MORE_COMMENT = 5;
    public static final int TASK_TYPE_IGNORE = 0;
    public static final int TASK_TYPE_LOAD_MORE_UP = 3;
    public static final int TASK_TYPE_MORE = 2;
    public static final int TASK_TYPE_PRELOAD = 4;
    public static final int TASK_TYPE_REFRESH = 1;
    public int mFeedType;
    /**
     * getClass() resolves to the runtime subclass, so each concrete service gets its own simple
     * name here.
     */
    protected final String TAG = getClass().getSimpleName();

    public QZoneBaseFeedService() {
        this("Feed");
    }

    public QZoneBaseFeedService(String name) {
        super(name);
    }

    public abstract void loadMoreUpFeed(Handler handler);

    public abstract boolean hasMore();

    public abstract void moreFeed(Handler handler);

    // Maps a request type to the matching TASK_TYPE_* value; unknown types are ignored.
    public static int convertRequestType(int type) {
        // For example, request 2 yields 4 (TASK_TYPE_PRELOAD) and 3 yields 3, while any code
        // outside 0 to 3, including negatives, falls to TASK_TYPE_IGNORE.
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    public abstract void refreshFeed(Handler handler, String str);
}
