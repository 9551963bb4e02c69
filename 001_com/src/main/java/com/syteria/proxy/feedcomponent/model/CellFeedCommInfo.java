package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;
import java.util.Map;

public class CellFeedCommInfo {
    private boolean isBizRecomFamousFeeds;
    private boolean isBizRecomFeeds;
    private boolean isBrandUgcAdvFeeds;
    private boolean isFamousSpaceRecommFeed;
    private boolean isHotRecommFeed;
    private boolean isHotRecommFeeds;
    private boolean isLikeRecommFamousFeed;
    private boolean isMayKnowFriendFeed;
    private boolean isNeedAddFriendBtn;
    private boolean isNeedFollowBtn;
    private boolean isPicUpLayout;
    private boolean isPlayBarFeed;
    private boolean isQbossPurchaseFeeds;
    private boolean isRankingFeeds;
    private boolean isTodayInHistoryFeed;
    private boolean isTopFeed;
    private boolean isYunYingFeeds;

    private boolean isAppAdvFeed;
    private boolean isFamousRecommAdvFeed;
    private boolean isVideoAdv;
    private boolean isVideoAdvShareFeed;

    public String actionurl;

    public int appid;

    public byte feedsDelTime;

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

    public int actiontype;

    public long adv_subtype;

    public String clientkey;

    public String curlikekey;

    public ArrayList<NS_MOBILE_FEEDS.s_droplist_option> customDroplist;

    public long feedsAttr;
    /** The feedsAttr bit of a feed its owner pinned to the top of the space. */
    public static final long FEEDS_ATTR_TOP = 0x1000;

    public int feedsType;

    public String feedsid;

    public String feedskey;

    public String interestkey;

    public boolean isFollowed;

    public boolean isFriendAdded;

    public boolean isHotFeedsFetched;

    public boolean isInstalled;

    public boolean isStay;

    public boolean isSubOfMultiAdvContainerFeed;

    public boolean isSubOfSingleAdvContainerFeed;

    public int operatemask2;

    public String paykey;

    public int positionmask;

    public int positionmask2;

    public int recomtype;

    public int reportfeedsattr;

    public long showMask;

    public int spaceRight;

    public String sqDynamicFeedsKey;

    public int subid;

    public long time;

    public int ugcRight;

    public String ugckey;

    /** The server's A/B test switches of the feed (switch number to value). */
    public Map<Integer, Integer> stMapABTest;

    public Map<Integer, Integer> getStMapABTest() {
        return stMapABTest;
    }

    public long getTime() {
        return time;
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

    public void setTopFeed(boolean topFeed) {
        this.isTopFeed = topFeed;
    }

    public boolean isYunYingFeeds() {
        return isYunYingFeeds;
    }

    public boolean needAdvReport() {
        return isAppAdvFeed() || isVideoAdv() || isBrandUgcAdvFeeds();
    }

    public boolean needQBossReport() {
        return isQbossPurchaseFeeds();
    }
}
