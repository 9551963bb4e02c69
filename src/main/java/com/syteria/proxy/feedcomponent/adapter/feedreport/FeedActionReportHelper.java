/*
 * Holds the network state for feed action reports and passes the session time tag on to the feed
 * component's service.
 */
package com.syteria.proxy.feedcomponent.adapter.feedreport;

import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.IFeedComponentService;

/**
 * The friend feed's side of the feed action reports: the network state they are tagged with and
 * the session's time tag, handed on to the feed component's service.
 */
public class FeedActionReportHelper {
    /**
     * A plain static field with no lock; any thread may read or write it.
     */
    public static int reportNetworkState;

    private static final FeedActionReportHelper sInstance = new FeedActionReportHelper();

    public static FeedActionReportHelper getInstance() {
        return sInstance;
    }

    public void setRecorderSessionTimeTag(long timeTag) {
        IFeedComponentService service = FeedComponentProxy.g.getServiceInterface();
        // With no service yet, the tag is dropped, not kept for later.
        if (service != null) {
            service.setCurrentFeedTimeTag(timeTag);
        }
    }
}
