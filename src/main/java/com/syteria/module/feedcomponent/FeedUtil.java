/*
 * Null-safe checks on the parts of a feed: each check returns false for a null feed or a missing
 * part instead of throwing, so a card can call them on partly filled data.
 */
package com.syteria.module.feedcomponent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;

/**
 * Questions the card views ask about a feed.
 */
public class FeedUtil {
    public static boolean hasComment(BusinessFeedData data) {
        // Needs a non-empty comment list, not just comment info; an empty list counts as no
        // comments.
        return data != null && data.getCommentInfo() != null && data.getCommentInfo().commments != null
                && !data.getCommentInfo().commments.isEmpty();
    }

    public static boolean hasPraiseList(BusinessFeedData data) {
        // The same rule applies to likes: the likeMans list must exist and hold at least one
        // entry.
        return data != null && data.getLikeInfo() != null && data.getLikeInfo().likeMans != null
                && !data.getLikeInfo().likeMans.isEmpty();
    }

    public static boolean hasRedBonus(BusinessFeedData data) {
        return data != null && data.getCellRedBonus() != null;
    }

    /** Whether the feed is the one placed right after the pinned ad feed (its gap is drawn above it). */
    public static boolean isCurrentFeedAdvFeedTopAfter(BusinessFeedData data) {
        if (data == null || !FeedEnv.isAdvFeedTop() || data.getFeedCommInfo() == null) {
            return false;
        }
        // Compares against the feed key held by FeedEnv; a null key, or a feed with no common
        // info, never matches.
        String key = FeedEnv.getAdvFeedTopFeedkeyAfter();
        return key != null && key.equals(data.getFeedCommInfo().feedskey);
    }
}
