/*
 * Answers one question for the detail page: is forwarding offered? A null feed or a feed without
 * local info counts as not forwardable, so callers need no null checks of their own.
 */
package com.syteria.module.feedcomponent.detail;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * Questions the detail page's blocks ask about its feed.
 */
public class DetailUtil {
    /** Whether the feed may be forwarded: its own rights allow it and it is sent (not a local draft). */
    public static boolean canForward(BusinessFeedData feedData) {
        return feedData != null && feedData.getLocalInfo() != null && feedData.getLocalInfo().canForward
                && feedData.getLocalInfo().isReal();
    }
}
