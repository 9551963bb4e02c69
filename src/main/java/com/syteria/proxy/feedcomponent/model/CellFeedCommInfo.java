/*
 * Holds a feed's shared metadata: keys for the feed and its likes, type, subtype and app ints, bit
 * masks, rights, a server time, A/B switches and many boolean classification flags. The
 * classification flags are private and read through is-getters. Only isTopFeed and
 * isBrandUgcAdvFeeds can be changed here, through setTopFeed and setBrandUgcAdvFeeds.
 * needAdvReport and needQBossReport combine flags so callers can ask one question instead of
 * checking each kind. customDroplist is the only instance field without @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.Map;

public class CellFeedCommInfo implements SmartParcelable {
    /**
     * isHotRecommFeed and isHotRecommFeeds are two distinct flags with distinct getters, so pick
     * the one a caller actually needs.
     */
    @NeedParcel
    private boolean isBizRecomFamousFeeds;
    @NeedParcel
    private boolean isBizRecomFeeds;
    @NeedParcel
    private boolean isBrandUgcAdvFeeds;
    @NeedParcel
    private boolean isFamousSpaceRecommFeed;
    @NeedParcel
    private boolean isHotRecommFeed;
    @NeedParcel
    private boolean isHotRecommFeeds;
    @NeedParcel
    private boolean isLikeRecommFamousFeed;
    @NeedParcel
    private boolean isMayKnowFriendFeed;
    @NeedParcel
    private boolean isNeedAddFriendBtn;
    @NeedParcel
    private boolean isNeedFollowBtn;
    @NeedParcel
    private boolean isPicUpLayout;
    @NeedParcel
    private boolean isPlayBarFeed;
    @NeedParcel
    private boolean isQbossPurchaseFeeds;
    @NeedParcel
    private boolean isRankingFeeds;
    @NeedParcel
    private boolean isTodayInHistoryFeed;
    @NeedParcel
    private boolean isTopFeed;
    @NeedParcel
    private boolean isYunYingFeeds;

    @NeedParcel
    private boolean isAppAdvFeed;
    @NeedParcel
    private boolean isFamousRecommAdvFeed;
    @NeedParcel
    private boolean isVideoAdv;
    @NeedParcel
    private boolean isVideoAdvShareFeed;

    @NeedParcel
    public String actionurl;

    @NeedParcel
    public int appid;

    /**
     * A byte, so it can hold only -128 to 127.
     */
    @NeedParcel
    public byte feedsDelTime;

    @NeedParcel
    public int operatemask;

    public boolean isAppAdvFeed() {
        return isAppAdvFeed;
    }

    public boolean isFamousRecommAdvFeed() {
        return isFamousRecommAdvFeed;
    }

    public boolean isVideoAdv() {
        return isVideoAdv;
    }

    public boolean isVideoAdvShareFeed() {
        return isVideoAdvShareFeed;
    }

    @NeedParcel
    public int actiontype;

    @NeedParcel
    public long adv_subtype;

    @NeedParcel
    public String clientkey;

    @NeedParcel
    public String curlikekey;

    public ArrayList<NS_MOBILE_FEEDS.s_droplist_option> customDroplist;

    /**
     * A bit field, tested as (feedsAttr & FEEDS_ATTR_TOP) != 0: 0x1001 has the top bit and 0x0001
     * does not. Nothing in this class ties the bit to isTopFeed, so the two can disagree.
     */
    @NeedParcel
    public long feedsAttr;
    /** The feedsAttr bit of a feed its owner pinned to the top of the space. */
    public static final long FEEDS_ATTR_TOP = 0x1000;

    @NeedParcel
    public int feedsType;

    @NeedParcel
    public String feedsid;

    @NeedParcel
    public String feedskey;

    @NeedParcel
    public String interestkey;

    @NeedParcel
    public boolean isFollowed;

    @NeedParcel
    public boolean isFriendAdded;

    @NeedParcel
    public boolean isHotFeedsFetched;

    @NeedParcel
    public boolean isInstalled;

    @NeedParcel
    public boolean isStay;

    @NeedParcel
    public boolean isSubOfMultiAdvContainerFeed;

    @NeedParcel
    public boolean isSubOfSingleAdvContainerFeed;

    @NeedParcel
    public int operatemask2;

    @NeedParcel
    public String paykey;

    @NeedParcel
    public int positionmask;

    @NeedParcel
    public int positionmask2;

    @NeedParcel
    public int recomtype;

    @NeedParcel
    public int reportfeedsattr;

    @NeedParcel
    public long showMask;

    @NeedParcel
    public int spaceRight;

    @NeedParcel
    public String sqDynamicFeedsKey;

    @NeedParcel
    public int subid;

    @NeedParcel
    public long time;

    @NeedParcel
    public int ugcRight;

    @NeedParcel
    public String ugckey;

    /** The server's A/B test switches of the feed (switch number to value). */
    @NeedParcel
    public Map<Integer, Integer> stMapABTest;

    /**
     * Returns the field itself rather than a copy, so changes made through the map show in this
     * object; it is null if never set.
     */
    public Map<Integer, Integer> getStMapABTest() {
        return stMapABTest;
    }

    /** The feed's time in milliseconds ({@link #time} holds the server's seconds). */
    public long getTime() {
        // The 1000L literal keeps the product in long arithmetic: 1,500,000,000 seconds gives
        // 1,500,000,000,000 ms, which an int could not hold.
        return time * 1000L;
    }

    public boolean isBizRecomFamousFeeds() {
        return isBizRecomFamousFeeds;
    }

    public boolean isBizRecomFeeds() {
        return isBizRecomFeeds;
    }

    public boolean isBrandUgcAdvFeeds() {
        return isBrandUgcAdvFeeds;
    }

    public boolean isFamousSpaceRecommFeed() {
        return isFamousSpaceRecommFeed;
    }

    public boolean isHotRecommFeed() {
        return isHotRecommFeed;
    }

    public boolean isHotRecommFeeds() {
        return isHotRecommFeeds;
    }

    public boolean isLikeRecommFamousFeed() {
        return isLikeRecommFamousFeed;
    }

    public boolean isMayKnowFriendFeed() {
        return isMayKnowFriendFeed;
    }

    public boolean isNeedAddFriendBtn() {
        return isNeedAddFriendBtn;
    }

    public boolean isNeedFollowBtn() {
        return isNeedFollowBtn;
    }

    public boolean isPicUpLayout() {
        return isPicUpLayout;
    }

    public boolean isPlayBarFeed() {
        return isPlayBarFeed;
    }

    public boolean isQbossPurchaseFeeds() {
        return isQbossPurchaseFeeds;
    }

    public boolean isRankingFeeds() {
        return isRankingFeeds;
    }

    public boolean isTodayInHistoryFeed() {
        return isTodayInHistoryFeed;
    }

    public boolean isTopFeed() {
        return isTopFeed;
    }

    /**
     * The only setter that takes a value; it overwrites the flag either way, so passing false
     * clears it.
     */
    public void setTopFeed(boolean topFeed) {
        this.isTopFeed = topFeed;
    }

    public boolean isYunYingFeeds() {
        return isYunYingFeeds;
    }

    /**
     * True when any one of the three flags is set. For example, a brand UGC feed with neither the
     * app nor the video flag still qualifies. isFamousRecommAdvFeed and isVideoAdvShareFeed are
     * not part of this test.
     */
    public boolean needAdvReport() {
        return isAppAdvFeed() || isVideoAdv() || isBrandUgcAdvFeeds();
    }

    /**
     * Mirrors isQbossPurchaseFeeds alone and is independent of needAdvReport, so one feed can need
     * both reports.
     */
    public boolean needQBossReport() {
        return isQbossPurchaseFeeds();
    }

    @NeedParcel
    public String orglikekey;

    @NeedParcel
    public String ugcRightKey;

    @NeedParcel
    public int originaltype;

    /**
     * Like the earlier private flags, these five have getters only; no method here changes them.
     */
    @NeedParcel
    private boolean canCustomPraise;

    @NeedParcel
    private boolean isOperationFeed;

    @NeedParcel
    private boolean isRecomLiveShowFeed;

    @NeedParcel
    private boolean isFeedCommentRedPocket;

    @NeedParcel
    private boolean isFeedCommentRedPocketEnable;

    public boolean canCustomPraise() {
        return canCustomPraise;
    }

    public boolean isOperationFeed() {
        return isOperationFeed;
    }

    public boolean isRecomLiveShowFeed() {
        return isRecomLiveShowFeed;
    }

    public boolean isFeedCommentRedPocket() {
        return isFeedCommentRedPocket;
    }

    public boolean isFeedCommentRedPocketEnable() {
        return isFeedCommentRedPocketEnable;
    }

    /**
     * One-way: it sets the flag true with no way back in this class, and from then on
     * needAdvReport also returns true.
     */
    public void setBrandUgcAdvFeeds() {
        isBrandUgcAdvFeeds = true;
    }

    /** The seconds of play after which an ad video's button lights up (0: it does not). */
    @NeedParcel
    public int advButtonShowTime;
}
