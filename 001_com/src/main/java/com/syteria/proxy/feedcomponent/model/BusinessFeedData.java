package com.syteria.proxy.feedcomponent.model;

import NS_MOBILE_FEEDS.single_feed;
import com.syteria.module.feedcomponent.extend.CellPatchData;
import java.util.ArrayList;
import java.util.Calendar;

public class BusinessFeedData {
    private CellActiveAdv activeAdv;
    private VideoInfo allVideoInfo;
    private ArrayList<AudioInfo> audioInfo;
    private int batchUploadPhotoNum;
    private CellAdvContainerAttach cellAdvContainerAttach;
    private CellBottomRecomm cellBottomRecomm;
    private CellCount cellCount;
    private CellDynamicAlbum cellDynamicAlbum;
    private CellForwardListInfo cellForwardInfo;
    private CellFrdlikeContainer cellFrdlikeContainer;
    private CellGuiding cellGuiding;
    private CellInterest cellInterest;
    private CellLuckyMoney cellLuckyMoney;
    private CellRedBonus cellRedBonus;
    private CellRedBonus cellRedBonusSafe;
    private CellSummary cellSummary;
    private CellSummary cellSummaryV2;
    private CellTheme cellTheme;
    private CellUserInfo cellUserInfo;
    private CellCommentInfo commentInfo;
    private CellCommentInfo commentInfoV2;
    private CellCoverInfo coverInfo;
    private ArrayList<Object> detailContent;
    private CellFeedCommInfo feedCommInfo;
    private CellFeedCommInfo feedCommInfoV2;
    private String firstSubFeedCookie;
    private CellGiftInfo giftInfo;
    private CellHeaderInfo header;
    private CellIdInfo idInfo;
    private CellLbsInfo lbsInfoV2;
    private CellLeftThumb leftThumb;
    private CellLikeInfo likeInfo;
    private CellLikeInfo likeInfoV2;
    private CellLocalInfo localInfo;
    private CellLocalInfo localInfoV2;
    private MusicInfo musicInfo;
    private CellOperationInfo operationInfo;
    private CellOperationInfo operationInfoV2;
    private BusinessFeedData originalInfo;
    private BusinessFeedData originalInfoSafe;
    private CellPermissionInfo permissionInfo;
    private CellPermissionInfo permissionInfoV2;
    private CellPicTextInfo picTextInfo;
    private CellPictureInfo pictureInfo;
    private ArrayList<BusinessFeedData> recBusinessFeedDatas;
    private CellRecommAction recommAction;
    private CellRecommHeader recommHeader;
    private CellRecommItem recommItem;
    private CellReferInfo referInfoV2;
    private CellRemarkInfo remarkInfoV2;
    private int singlePicAdvStyle;
    private String timeDelKey;
    private String timeLbsKey;
    private CellTitleInfo titleInfo;
    private CellTitleInfo titleInfoV2;
    private User user;
    private VideoInfo videoInfo;
    private CellVisitorInfo visitorInfo;
    private boolean isAdFeeds;
    private boolean isAppAd;
    private boolean isAttach;
    private boolean isBabyAlbumFeed;
    private boolean isBrandUgcAdvFeeds;
    private boolean isCanvasAd;
    private boolean isCardFriendsRecommendContainerFeed;
    private boolean isCardStyleButtonGlobal;
    private boolean isDeepLink;
    private boolean isDeleteOnTimeFeed;
    private boolean isDynamicAlbumFeed;
    private boolean isFakeFeed;
    private boolean isFeedCommentInsertImage;
    private boolean isFeedCommentRedPocketEnable;
    private boolean isForwardFeed;
    private boolean isFriendAnniversaryFeed;
    private boolean isFriendBirthdayContainerFeed;
    private boolean isFriendBirthdayGift;
    private boolean isFriendLikeContainer;
    private boolean isFunctionGuideFeed;
    private boolean isInterestMessageFeeds;
    private boolean isLiveVideoFeed;
    private boolean isLocalAd;
    private boolean isMultiAdvContainerFeed;
    private boolean isNewAdvStyle;
    private boolean isRecomEventTagFeed;
    private boolean isRecommendLiveShowContainerFeed;
    private boolean isSecretFeed;
    private boolean isSingleAdvContainerFeed;
    private boolean isSingleAdvContainerNewStyle;
    private boolean isSingleCardStyle;
    private boolean isSpecialCareInContainerFeed;
    private boolean isSquareCardStyle;
    private boolean isSubOfFriendBirthdayContainerFeed;
    private boolean isSubOfMultiAdvContainerFeed;
    private boolean isSubOfSingleAdvContainerFeed;
    private boolean isSubOfSingleAdvContainerNewStyle;
    private boolean isThemeAlbumFeed;
    private boolean isTouchFlipAdv;
    private boolean isTravelAlbumFeed;
    private boolean isUgcAdvFeeds;

    public static String STORE_KEY;

    public CellCanvas cellCanvas;

    public CellFollowGuide cellFollowGuide;

    public CellLive cellLive;

    public CellPatchData cellPatch;

    public int containerIndex;

    public int currShowIndex;

    public boolean disPlayed;

    public String feedTitleReadstr;

    public int feedType;

    public boolean hasCalculate;

    public boolean hasDropdownFinishedAddFriend;

    public boolean isAfterFollowGuide;

    public boolean isBlankSearchNoResultTip;

    public boolean isEventTagFeed;

    public boolean isForwardFeedData;

    public boolean isSubFeed;

    public boolean needShowSearchNoResultTip;

    public BusinessFeedData parentFeedData;

    public Calendar searchClickCalendar;

    public Calendar searchRealCalendar;

    public boolean setFeedViewGapWhite;

    public void calculateTimeDescription() {
    }

    public boolean canEngage() {
        CellLocalInfo info = getLocalInfo();
        return info == null || info.canComment || info.canLike;
    }

    public static BusinessFeedData createFrom(single_feed arg0, int arg1) {
        return null;
    }

    public CellActiveAdv getActiveAdv() {
        return activeAdv;
    }

    public VideoInfo getAllVideoInfo() {
        return allVideoInfo;
    }

    public ArrayList<AudioInfo> getAudioInfo() {
        return audioInfo;
    }

    public int getBatchUploadPhotoNum() {
        return batchUploadPhotoNum;
    }

    public CellAdvContainerAttach getCellAdvContainerAttach() {
        return cellAdvContainerAttach;
    }

    public CellBottomRecomm getCellBottomRecomm() {
        return cellBottomRecomm;
    }

    public CellCanvas getCellCanvas() {
        return cellCanvas;
    }

    public CellCount getCellCount() {
        return cellCount;
    }

    public CellDynamicAlbum getCellDynamicAlbum() {
        return cellDynamicAlbum;
    }

    public CellForwardListInfo getCellForwardInfo() {
        return cellForwardInfo;
    }

    public CellFrdlikeContainer getCellFrdlikeContainer() {
        return cellFrdlikeContainer;
    }

    public CellGuiding getCellGuiding() {
        return cellGuiding;
    }

    public CellInterest getCellInterest() {
        return cellInterest;
    }

    public CellLive getCellLive() {
        return cellLive;
    }

    public CellLuckyMoney getCellLuckyMoney() {
        return cellLuckyMoney;
    }

    public CellRedBonus getCellRedBonus() {
        return cellRedBonus;
    }

    public CellRedBonus getCellRedBonusSafe() {
        return cellRedBonusSafe;
    }

    public CellSummary getCellSummary() {
        return cellSummary;
    }

    public CellSummary getCellSummaryV2() {
        return cellSummaryV2;
    }

    public CellTheme getCellTheme() {
        return cellTheme;
    }

    public CellUserInfo getCellUserInfo() {
        return cellUserInfo;
    }

    public CellCommentInfo getCommentInfo() {
        return commentInfo;
    }

    public CellCommentInfo getCommentInfoV2() {
        return commentInfoV2;
    }

    public CellCoverInfo getCoverInfo() {
        return coverInfo;
    }

    public ArrayList<Object> getDetailContent() {
        return detailContent;
    }

    public CellFeedCommInfo getFeedCommInfo() {
        return feedCommInfo;
    }

    public CellFeedCommInfo getFeedCommInfoV2() {
        return feedCommInfoV2;
    }

    public FeedPictureInfo[] getFeedPics(int arg0) {
        CellPictureInfo info = getPictureInfo();
        if (info == null || info.pics == null) {
            return new FeedPictureInfo[0];
        }
        int count = arg0 > 0 ? Math.min(arg0, info.pics.size()) : info.pics.size();
        FeedPictureInfo[] pics = new FeedPictureInfo[count];
        for (int i = 0; i < count; i++) {
            pics[i] = new FeedPictureInfo(info.pics.get(i));
        }
        return pics;
    }

    public String getFirstSubFeedCookie() {
        return firstSubFeedCookie;
    }

    public CellGiftInfo getGiftInfo() {
        return giftInfo;
    }

    public CellHeaderInfo getHeader() {
        return header;
    }

    public CellIdInfo getIdInfo() {
        return idInfo;
    }

    public CellLbsInfo getLbsInfoV2() {
        return lbsInfoV2;
    }

    public CellLeftThumb getLeftThumb() {
        return leftThumb;
    }

    public CellLikeInfo getLikeInfo() {
        return likeInfo;
    }

    public CellLikeInfo getLikeInfoV2() {
        return likeInfoV2;
    }

    public CellLocalInfo getLocalInfo() {
        return localInfo;
    }

    public CellLocalInfo getLocalInfoV2() {
        return localInfoV2;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public CellOperationInfo getOperationInfo() {
        return operationInfo;
    }

    public CellOperationInfo getOperationInfoV2() {
        return operationInfoV2;
    }

    public BusinessFeedData getOriginalInfo() {
        return originalInfo;
    }

    public BusinessFeedData getOriginalInfoSafe() {
        return originalInfoSafe;
    }

    public CellPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public CellPermissionInfo getPermissionInfoV2() {
        return permissionInfoV2;
    }

    public CellPicTextInfo getPicTextInfo() {
        return picTextInfo;
    }

    public CellPictureInfo getPictureInfo() {
        return pictureInfo;
    }

    public ArrayList<BusinessFeedData> getRecBusinessFeedDatas() {
        return recBusinessFeedDatas;
    }

    public CellRecommAction getRecommAction() {
        return recommAction;
    }

    public CellRecommHeader getRecommHeader() {
        return recommHeader;
    }

    public CellRecommItem getRecommItem() {
        return recommItem;
    }

    public CellReferInfo getReferInfoV2() {
        return referInfoV2;
    }

    public CellRemarkInfo getRemarkInfoV2() {
        return remarkInfoV2;
    }

    public int getSinglePicAdvStyle() {
        return singlePicAdvStyle;
    }

    public String getTimeDelKey() {
        return timeDelKey;
    }

    public String getTimeLbsKey() {
        return timeLbsKey;
    }

    public CellTitleInfo getTitleInfo() {
        return titleInfo;
    }

    public CellTitleInfo getTitleInfoV2() {
        return titleInfoV2;
    }

    public User getUser() {
        return user;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public CellVisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public boolean hasCustomDropList() {
        CellFeedCommInfo comm = getFeedCommInfo();
        return comm != null && comm.customDroplist != null && !comm.customDroplist.isEmpty();
    }

    public boolean isAdFeeds() {
        return isAdFeeds;
    }

    public boolean isAppAd() {
        return isAppAd;
    }

    public boolean isAttach() {
        return isAttach;
    }

    public boolean isBabyAlbumFeed() {
        return isBabyAlbumFeed;
    }

    public boolean isBrandUgcAdvFeeds() {
        return isBrandUgcAdvFeeds;
    }

    public boolean isCanvasAd() {
        return isCanvasAd;
    }

    public boolean isCardFriendsRecommendContainerFeed() {
        return isCardFriendsRecommendContainerFeed;
    }

    public boolean isCardStyleButtonGlobal() {
        return isCardStyleButtonGlobal;
    }

    public boolean isDeepLink() {
        return isDeepLink;
    }

    public boolean isDeleteOnTimeFeed() {
        return isDeleteOnTimeFeed;
    }

    public boolean isDynamicAlbumFeed() {
        return isDynamicAlbumFeed;
    }

    public boolean isFakeFeed() {
        return isFakeFeed;
    }

    public boolean isFeedCommentInsertImage() {
        return isFeedCommentInsertImage;
    }

    public boolean isFeedCommentRedPocketEnable() {
        return isFeedCommentRedPocketEnable;
    }

    public boolean isForwardFeed() {
        return isForwardFeed;
    }

    public boolean isFriendAnniversaryFeed() {
        return isFriendAnniversaryFeed;
    }

    public boolean isFriendBirthdayContainerFeed() {
        return isFriendBirthdayContainerFeed;
    }

    public boolean isFriendBirthdayGift() {
        return isFriendBirthdayGift;
    }

    public boolean isFriendLikeContainer() {
        return isFriendLikeContainer;
    }

    public boolean isFunctionGuideFeed() {
        return isFunctionGuideFeed;
    }

    public boolean isInterestMessageFeeds() {
        return isInterestMessageFeeds;
    }

    public boolean isLiveVideoFeed() {
        return isLiveVideoFeed;
    }

    public boolean isLocalAd() {
        return isLocalAd;
    }

    public boolean isMultiAdvContainerFeed() {
        return isMultiAdvContainerFeed;
    }

    public boolean isNewAdvStyle() {
        return isNewAdvStyle;
    }

    public boolean isRecomEventTagFeed() {
        return isRecomEventTagFeed;
    }

    public boolean isRecommendLiveShowContainerFeed() {
        return isRecommendLiveShowContainerFeed;
    }

    public boolean isSecretFeed() {
        return isSecretFeed;
    }

    public boolean isSingleAdvContainerFeed() {
        return isSingleAdvContainerFeed;
    }

    public boolean isSingleAdvContainerNewStyle() {
        return isSingleAdvContainerNewStyle;
    }

    public boolean isSingleCardStyle() {
        return isSingleCardStyle;
    }

    public boolean isSpecialCareInContainerFeed() {
        return isSpecialCareInContainerFeed;
    }

    public boolean isSquareCardStyle() {
        return isSquareCardStyle;
    }

    public boolean isSubOfFriendBirthdayContainerFeed() {
        return isSubOfFriendBirthdayContainerFeed;
    }

    public boolean isSubOfMultiAdvContainerFeed() {
        return isSubOfMultiAdvContainerFeed;
    }

    public boolean isSubOfSingleAdvContainerFeed() {
        return isSubOfSingleAdvContainerFeed;
    }

    public boolean isSubOfSingleAdvContainerNewStyle() {
        return isSubOfSingleAdvContainerNewStyle;
    }

    public boolean isThemeAlbumFeed() {
        return isThemeAlbumFeed;
    }

    public boolean isTouchFlipAdv() {
        return isTouchFlipAdv;
    }

    public boolean isTravelAlbumFeed() {
        return isTravelAlbumFeed;
    }

    public boolean isUgcAdvFeeds() {
        return isUgcAdvFeeds;
    }

    public void preCalculate() {
        hasCalculate = true;
    }

    public void setCellBottomRecomm(CellBottomRecomm arg0) {
        this.cellBottomRecomm = arg0;
    }

    public void setCellDynamicAlbum(CellDynamicAlbum arg0) {
        this.cellDynamicAlbum = arg0;
    }

    public void setCoverInfo(CellCoverInfo arg0) {
        this.coverInfo = arg0;
    }

    public void setHeader(CellHeaderInfo arg0) {
        this.header = arg0;
    }

    public void setPermissionInfo(CellPermissionInfo arg0) {
        this.permissionInfo = arg0;
    }

    public void setVideoInfo(VideoInfo arg0) {
        this.videoInfo = arg0;
    }
}
