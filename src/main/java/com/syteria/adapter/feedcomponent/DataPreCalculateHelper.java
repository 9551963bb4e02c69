/*
 * preCalculateFeedData readies a feed once. It computes the pictures in layout 0 and copies the
 * summary into displayStr. It builds the praise line with likeText, then does the same for the
 * forwarded feed. Finally it sets hasCalculate, so later calls return at once.
 */
package com.syteria.adapter.feedcomponent;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.util.NickUtil;

/**
 * Works out once what a feed's card needs before it is shown: the pictures in the layout the card
 * uses, for the feed and the feed it forwards.
 */
public class DataPreCalculateHelper {

    /** The feed's pictures in layout {@code photoMode}, or null for no feed. */
    public static FeedPictureInfo[] getFeedPics(BusinessFeedData feedData, int photoMode) {
        return feedData == null ? null : feedData.getFeedPics(photoMode);
    }

    /** The praise line: the likers' names, then how many like it. */
    static String likeText(CellLikeInfo like) {
        StringBuilder text = new StringBuilder();
        if (like.likeMans != null) {
            for (CellLikeInfo.LikeMan man : like.likeMans) {
                // Likers without a user are skipped and add no name.
                if (man.user == null) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append("、");
                }
                text.append(NickUtil.buildNicknameString(man.user.uin, man.user.nickName));
            }
        }
        // Returns null, not an empty string, when there are neither likers nor a positive count.
        if (like.likeNum <= 0 && text.length() == 0) {
            return null;
        }
        // The count is the larger of the server total and the number of listed likers. Example:
        // likers A and B with likeNum 5 give "A、B等5人觉得很赞", and one liker A with likeNum 1 gives
        // "A觉得很赞".
        int count = Math.max(like.likeNum, like.likeMans == null ? 0 : like.likeMans.size());
        return text.length() == 0 ? count + "人觉得很赞" : text + (count > 1 ? "等" + count + "人觉得很赞" : "觉得很赞");
    }

    /** Readies the feed (and the feed it forwards) for its card; done once a feed. */
    public static void preCalculateFeedData(BusinessFeedData feedData) {
        if (feedData == null || feedData.hasCalculate) {
            return;
        }
        getFeedPics(feedData, 0);
        CellSummary summary = feedData.getCellSummaryV2();
        // Fills displayStr only when nothing has set it, so an earlier value is kept.
        if (summary != null && summary.displayStr == null) {
            summary.displayStr = summary.summary;
        }
        CellLikeInfo like = feedData.getLikeInfo();
        if (like != null && like.displayStr == null) {
            like.displayStr = likeText(like);
        }
        if (feedData.getOriginalInfo() != null) {
            // Recurses into the forwarded feed, which carries its own hasCalculate flag and so is
            // also readied only once.
            preCalculateFeedData(feedData.getOriginalInfo());
        }
        // Set last, so an exception in the steps above leaves it false and the next call tries
        // again.
        feedData.hasCalculate = true;
    }
}
