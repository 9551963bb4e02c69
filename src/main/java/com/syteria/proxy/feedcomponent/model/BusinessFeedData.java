/*
 * Models one feed entry as a set of optional cells (comment, like, pictures, video, ads and more),
 * plus type flags, getters and a few derived answers. createFrom decodes a server single_feed into
 * it, and createBusinessFeedData rebuilds one from a recommended video's cells. The constructor
 * gives every feed a base set of empty cells. The @NeedParcel fields are the ones parceled:
 * writeTo marshals the parcel into a single BLOB column, and DB_CREATOR reads it back, so a feed
 * can be cached and restored whole. Nested feeds of the same class (originalInfo, parentFeedData,
 * recBusinessFeedDatas) are marked for the parcel too.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;

import com.syteria.adapter.feedcomponent.DataPreCalculateHelper;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.single_feed;
import com.syteria.module.feedcomponent.extend.CellPatchData;
import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.tencent.component.app.common.SmartParcelable;
import com.syteria.component.cache.database.DbCacheData;
import com.syteria.lib.wrapper.db.IDBCacheDataWrapper;
import com.tencent.component.app.common.ParcelableWrapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Two roles at once: a cache row through DbCacheData, with writeTo and the DB_CREATOR below, and a
 * SmartParcelable whose parcel bytes are that row's only content.
 */
public class BusinessFeedData extends DbCacheData implements SmartParcelable {
    /**
     * The one User that getUser hands out when a feed has no user cell or its cell has no user;
     * every feed shares this same object.
     */
    private static final User EMPTY_USER = new User();

    @NeedParcel
    private CellActiveAdv activeAdv;
    @NeedParcel
    private VideoInfo allVideoInfo;
    @NeedParcel
    private ArrayList<AudioInfo> audioInfo;
    @NeedParcel
    private int batchUploadPhotoNum;
    @NeedParcel
    private CellAdvContainerAttach cellAdvContainerAttach;
    @NeedParcel
    private CellBottomRecomm cellBottomRecomm;
    @NeedParcel
    private CellCount cellCount;
    @NeedParcel
    private CellDynamicAlbum cellDynamicAlbum;
    @NeedParcel
    private CellForwardListInfo cellForwardInfo;
    @NeedParcel
    private CellFrdlikeContainer cellFrdlikeContainer;
    @NeedParcel
    private CellGuiding cellGuiding;
    @NeedParcel
    private CellInterest cellInterest;
    @NeedParcel
    private CellLuckyMoney cellLuckyMoney;
    @NeedParcel
    private CellRedBonus cellRedBonus;
    @NeedParcel
    private CellSummary cellSummary;
    @NeedParcel
    private CellTheme cellTheme;
    @NeedParcel
    private CellUserInfo cellUserInfo;
    @NeedParcel
    private CellCommentInfo commentInfo;
    @NeedParcel
    private CellCoverInfo coverInfo;
    private ArrayList<Object> detailContent;
    @NeedParcel
    private CellFeedCommInfo feedCommInfo;
    @NeedParcel
    private String firstSubFeedCookie;
    @NeedParcel
    private CellGiftInfo giftInfo;
    @NeedParcel
    private CellHeaderInfo header;
    @NeedParcel
    private CellIdInfo idInfo;
    @NeedParcel
    private CellLbsInfo lbsInfoV2;
    @NeedParcel
    private CellLeftThumb leftThumb;
    @NeedParcel
    private CellLikeInfo likeInfo;
    @NeedParcel
    private CellLocalInfo localInfo;
    @NeedParcel
    private MusicInfo musicInfo;
    @NeedParcel
    public CellOperationInfo cellOperationInfo;
    /**
     * The feed this one carries, itself a full BusinessFeedData; getOriginalInfoSafe answers with
     * a new empty feed when it is null.
     */
    @NeedParcel
    private BusinessFeedData originalInfo;
    @NeedParcel
    private CellPermissionInfo permissionInfo;
    @NeedParcel
    private CellPicTextInfo picTextInfo;
    @NeedParcel
    private CellPictureInfo pictureInfo;
    /**
     * Further feeds of this same class held inside this one, read through getRecBusinessFeedDatas.
     */
    @NeedParcel
    private ArrayList<BusinessFeedData> recBusinessFeedDatas;
    @NeedParcel
    private CellRecommAction recommAction;
    @NeedParcel
    private CellRecommHeader recommHeader;
    @NeedParcel
    private CellRecommItem recommItem;
    @NeedParcel
    private CellReferInfo referInfoV2;
    @NeedParcel
    private CellRemarkInfo remarkInfoV2;
    @NeedParcel
    private int singlePicAdvStyle;
    @NeedParcel
    private String timeDelKey;
    @NeedParcel
    private String timeLbsKey;
    @NeedParcel
    private CellTitleInfo titleInfo;
    @NeedParcel
    private VideoInfo videoInfo;
    @NeedParcel
    private CellVisitorInfo visitorInfo;
    @NeedParcel
    private boolean isAdFeeds;
    @NeedParcel
    private boolean isAppAd;
    @NeedParcel
    private boolean isAttach;
    @NeedParcel
    private boolean isBabyAlbumFeed;
    @NeedParcel
    private boolean isBrandUgcAdvFeeds;
    @NeedParcel
    private boolean isCanvasAd;
    @NeedParcel
    private boolean isCardFriendsRecommendContainerFeed;
    @NeedParcel
    private boolean isCardStyleButtonGlobal;
    @NeedParcel
    private boolean isDeepLink;
    @NeedParcel
    private boolean isDeleteOnTimeFeed;
    @NeedParcel
    private boolean isDynamicAlbumFeed;
    @NeedParcel
    private boolean isFakeFeed;
    @NeedParcel
    private boolean isFeedCommentInsertImage;
    @NeedParcel
    private boolean isFeedCommentRedPocketEnable;
    @NeedParcel
    private boolean isForwardFeed;
    @NeedParcel
    private boolean isFriendAnniversaryFeed;
    @NeedParcel
    private boolean isFriendBirthdayContainerFeed;
    @NeedParcel
    private boolean isFriendBirthdayGift;
    @NeedParcel
    private boolean isFriendLikeContainer;
    @NeedParcel
    private boolean isFunctionGuideFeed;
    @NeedParcel
    private boolean isInterestMessageFeeds;
    @NeedParcel
    private boolean isLiveVideoFeed;
    @NeedParcel
    private boolean isLocalAd;
    @NeedParcel
    private boolean isMultiAdvContainerFeed;
    @NeedParcel
    private boolean isNewAdvStyle;
    @NeedParcel
    private boolean isRecomEventTagFeed;
    @NeedParcel
    private boolean isRecommendLiveShowContainerFeed;
    @NeedParcel
    private boolean isSecretFeed;
    @NeedParcel
    private boolean isSingleAdvContainerFeed;
    @NeedParcel
    private boolean isSingleAdvContainerNewStyle;
    @NeedParcel
    private boolean isSingleCardStyle;
    @NeedParcel
    private boolean isSpecialCareInContainerFeed;
    @NeedParcel
    private boolean isSquareCardStyle;
    @NeedParcel
    private boolean isSubOfFriendBirthdayContainerFeed;
    @NeedParcel
    private boolean isSubOfMultiAdvContainerFeed;
    @NeedParcel
    private boolean isSubOfSingleAdvContainerFeed;
    @NeedParcel
    private boolean isSubOfSingleAdvContainerNewStyle;
    @NeedParcel
    private boolean isThemeAlbumFeed;
    @NeedParcel
    private boolean isTouchFlipAdv;
    @NeedParcel
    private boolean isTravelAlbumFeed;
    @NeedParcel
    private boolean isUgcAdvFeeds;

    /** The key a feed is handed on under, in a Bundle or Intent. */
    public static final String STORE_KEY = "business_feed_data";

    @NeedParcel
    public CellCanvas cellCanvas;

    @NeedParcel
    public CellFollowGuide cellFollowGuide;

    @NeedParcel
    public CellLive cellLive;

    public CellPatchData cellPatch;

    @NeedParcel
    public int containerIndex;

    @NeedParcel
    public int currShowIndex;

    @NeedParcel
    public boolean disPlayed;

    @NeedParcel
    public String feedTitleReadstr;

    /**
     * Set by createFrom from its caller's argument; the feed's other fields do not affect it.
     */
    @NeedParcel
    public int feedType;

    @NeedParcel
    public boolean hasCalculate;

    @NeedParcel
    public boolean hasDropdownFinishedAddFriend;

    @NeedParcel
    public boolean isAfterFollowGuide;

    @NeedParcel
    public boolean isBlankSearchNoResultTip;

    @NeedParcel
    public boolean isEventTagFeed;

    @NeedParcel
    public boolean isForwardFeedData;

    @NeedParcel
    public boolean isSubFeed;

    @NeedParcel
    public boolean needShowSearchNoResultTip;

    @NeedParcel
    public BusinessFeedData parentFeedData;

    public Calendar searchClickCalendar;

    public Calendar searchRealCalendar;

    @NeedParcel
    public boolean setFeedViewGapWhite;

    /**
     * The feed's time as its card shows it (the feed time is in seconds): "刚刚" within a minute,
     * minutes and hours ago within a day, else the date and time.
     */
    public String calculateTimeDescription() {
        // A missing comm cell counts as time 0, and the next check turns 0 or any negative time
        // into an empty string.
        long time = getFeedCommInfo() == null ? 0 : getFeedCommInfo().time;
        if (time <= 0) {
            return "";
        }
        // The server time is in seconds; it becomes milliseconds to be compared with
        // currentTimeMillis.
        long millis = time * 1000L;
        long elapsed = System.currentTimeMillis() - millis;
        // A feed time in the future gives a negative elapsed time, which also lands here as 刚刚.
        if (elapsed < 60 * 1000L) {
            return "刚刚";
        }
        if (elapsed < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: an elapsed 150,000 ms gives 150000 / 60000 = 2, so
            // 2分钟前.
            return (elapsed / (60 * 1000L)) + "分钟前";
        }
        if (elapsed < 24 * 60 * 60 * 1000L) {
            // Whole hours, rounded down: 3 h 59 min gives 3小时前; from 24 h on, the date form below
            // is used instead.
            return (elapsed / (60 * 60 * 1000L)) + "小时前";
        }
        // A new formatter on each call, in the device's default time zone: month and day without
        // leading zeros, hour and minute padded, and no year.
        return new java.text.SimpleDateFormat("M月d日 HH:mm", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    public boolean canEngage() {
        CellLocalInfo info = getLocalInfo();
        // True with no local cell at all, or when the cell allows commenting or liking; false only
        // when a local cell allows neither.
        return info == null || info.canComment || info.canLike;
    }

    /** A new feed has the cells every feed has (comm, user, id, operation, like, comment, local), empty. */
    public BusinessFeedData() {
        this.feedCommInfo = new CellFeedCommInfo();
        this.cellUserInfo = new CellUserInfo();
        // The user cell gets its own empty User, so getUser on a new feed returns this object
        // rather than EMPTY_USER.
        this.cellUserInfo.user = new User();
        this.idInfo = new CellIdInfo();
        this.cellOperationInfo = new CellOperationInfo();
        this.likeInfo = new CellLikeInfo();
        this.commentInfo = new CellCommentInfo();
        this.localInfo = new CellLocalInfo();
    }

    /**
     * A feed from the server's {@code single_feed}: its cells are decoded from the cell map and
     * turned into the model. {@code feedType} tells the list the feed belongs to.
     */
    public static BusinessFeedData createFrom(single_feed feed, int feedType) {
        // A missing feed or a missing cell map gives null, not an empty feed.
        if (feed == null || feed.singlefeed == null) {
            return null;
        }
        JceCellData cells = new JceCellData(feed.singlefeed);
        // Every default cell the constructor made is replaced below by a fresh one; optional cells
        // such as summary, title and pictures stay null when their server cell is absent.
        BusinessFeedData data = new BusinessFeedData();
        data.feedType = feedType;
        // Built apart from data's own comm cell, so the feedskey check below can see whether the
        // server cell supplied a key.
        CellFeedCommInfo comm = new CellFeedCommInfo();
        if (cells.commCell != null) {
            comm.appid = cells.commCell.appid;
            comm.feedskey = cells.commCell.feedskey;
            comm.time = cells.commCell.time;
            comm.feedsType = cells.commCell.feedstype;
            comm.operatemask = cells.commCell.operatemask;
            comm.actiontype = cells.commCell.actiontype;
            comm.actionurl = cells.commCell.actionurl;
            comm.ugckey = cells.commCell.ugckey;
            comm.curlikekey = cells.commCell.curlikekey;
            comm.subid = cells.commCell.subid;
            comm.feedsAttr = cells.commCell.feedsattr;
            // The top flag is one bit of feedsAttr: any value with the FEEDS_ATTR_TOP bit set
            // marks the feed as top, whatever the other bits hold.
            comm.setTopFeed((comm.feedsAttr & CellFeedCommInfo.FEEDS_ATTR_TOP) != 0);
        }
        // A comm cell with no key, or no comm cell at all, takes the outer feed's feedskey. This
        // must come before the comments are converted, because each of them is given
        // comm.feedskey.
        if (comm.feedskey == null || comm.feedskey.length() == 0) {
            comm.feedskey = feed.feedskey;
        }
        data.feedCommInfo = comm;
        // A fresh CellUserInfo whose user is set only from a present user cell; when that leaves
        // the user null, getUser answers with EMPTY_USER.
        data.cellUserInfo = new CellUserInfo();
        if (cells.userinfoCell != null) {
            data.cellUserInfo.user = FeedDataConvertHelper.getUser(cells.userinfoCell.user);
        }
        data.idInfo = new CellIdInfo();
        // The id cell's values are copied only when it is present; otherwise idInfo stays a fresh
        // empty cell.
        if (cells.idCell != null) {
            data.idInfo.cellId = cells.idCell.cellid;
            data.idInfo.subId = cells.idCell.subid;
        }
        // Every listed feed has its operation cell (the write requests send its business parameters).
        data.cellOperationInfo = new CellOperationInfo();
        if (cells.operationCell != null) {
            data.cellOperationInfo.busiParam = cells.operationCell.busi_param;
        }
        if (cells.summaryCell != null) {
            data.cellSummary = new CellSummary();
            data.cellSummary.summary = cells.summaryCell.summary;
        }
        if (cells.titleCell != null) {
            data.titleInfo = new CellTitleInfo();
            data.titleInfo.title = cells.titleCell.title;
        }
        data.likeInfo = new CellLikeInfo();
        if (cells.likeCell != null) {
            // Any nonzero isliked counts as liked.
            data.likeInfo.isLiked = cells.likeCell.isliked != 0;
            data.likeInfo.likeNum = cells.likeCell.num;
        }
        data.commentInfo = new CellCommentInfo();
        // The comment list is always non-null, even with no comment cell, so readers can iterate
        // over it without a null check.
        data.commentInfo.commments = new ArrayList<Comment>();
        if (cells.commentCell != null) {
            data.commentInfo.commentNum = cells.commentCell.num;
            if (cells.commentCell.comments != null) {
                for (s_commment comment : cells.commentCell.comments) {
                    // Each comment is converted with the feed's key, including the key taken from
                    // the outer feed.
                    data.commentInfo.commments.add(FeedDataConvertHelper.getComment(comment, comm.feedskey));
                }
            }
        }
        // Pictures stay null with no picture cell; a cell whose picdata is null gives an empty
        // list.
        if (cells.picCell != null) {
            CellPictureInfo pictures = new CellPictureInfo();
            pictures.albumid = cells.picCell.albumid;
            pictures.albumname = cells.picCell.albumname;
            pictures.uploadnum = cells.picCell.uploadnum;
            pictures.pics = new ArrayList<PictureItem>();
            if (cells.picCell.picdata != null) {
                for (s_picdata pic : cells.picCell.picdata) {
                    pictures.pics.add(FeedDataConvertHelper.getPictureItem(pic));
                }
            }
            data.pictureInfo = pictures;
        }
        // Video and audio are converted from cells that may be null; the helper decides what a
        // missing cell gives.
        data.videoInfo = FeedDataConvertHelper.getVideo(cells.videoCell);
        data.audioInfo = FeedDataConvertHelper.getAudio(cells.audioCell);
        data.permissionInfo = new CellPermissionInfo();
        // Only the three permission values are copied; with no permission cell, permissionInfo
        // stays a fresh empty cell, never null.
        if (cells.permissionCell != null) {
            data.permissionInfo.permission_info = cells.permissionCell.permission_info;
            data.permissionInfo.permission_mask = cells.permissionCell.permission_mask;
            data.permissionInfo.status_info = cells.permissionCell.status_info;
        }
        if (cells.operationCell != null) {
            data.cellOperationInfo = new CellOperationInfo();
            data.cellOperationInfo.busiParam = cells.operationCell.busi_param;
        }
        // Every local permission is granted here, whatever the server sent; the server's
        // permission cell stays separate in permissionInfo.
        CellLocalInfo local = new CellLocalInfo();
        local.canComment = true;
        local.canLike = true;
        local.canForward = true;
        local.canShare = true;
        local.canReply = true;
        local.canQuote = true;
        local.canReferReply = true;
        data.localInfo = local;
        data.commentEssence = CellCommentEssence.create(cells);
        // Runs last, after every cell above is in place, and gets the same decoded cells.
        CellPatchData.fillExtendData(data, cells);
        return data;
    }

    /** The feed a recommended video stands for: the cells the video float keeps of it. */
    public static BusinessFeedData createBusinessFeedData(com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo info) {
        if (info == null) {
            return null;
        }
        // The recommended info's cell objects are shared, not copied: a change made to a cell
        // through either object shows in both.
        BusinessFeedData data = new BusinessFeedData();
        // Cells the info does not supply differ: localInfo keeps the constructor's empty
        // CellLocalInfo, while pictures and permission stay null.
        data.feedCommInfo = info.mFeedCommInfo;
        data.cellUserInfo = info.mCellUserInfo;
        data.idInfo = info.mCellIdInfo;
        data.cellOperationInfo = info.mCellOperationInfo;
        data.videoInfo = info.mCellVideoInfo;
        data.likeInfo = info.mCellLikeInfo;
        data.commentInfo = info.mCellCommentInfo;
        data.cellForwardInfo = info.mCellForwardListInfo;
        data.cellSummary = info.mCellSummary;
        data.cellRedBonus = info.mCellRedBonus;
        data.recommAction = info.mCellRecommAction;
        data.recommHeader = info.mCellRecommHeader;
        // The ad flags come from the info's methods rather than its cells, so isAdFeeds and
        // isBrandUgcAdvFeeds on the rebuilt feed match the recommended item.
        data.isAdFeeds = info.isAdFeeds();
        data.isBrandUgcAdvFeeds = info.isBrandUgcAdvFeeds();
        data.feedTypeStr = info.getFeedTypeStr();
        return data;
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
        // With no red-bonus cell, a new empty one is made on each call. It is never stored, so
        // changes made to it are lost.
        return cellRedBonus != null ? cellRedBonus : new CellRedBonus();
    }

    public CellSummary getCellSummary() {
        return cellSummary;
    }

    public CellSummary getCellSummaryV2() {
        // Returns the same field as getCellSummary; every V2 getter here returns the same object
        // as its plain twin.
        return cellSummary;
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
        return commentInfo;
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
        return feedCommInfo;
    }

    public FeedPictureInfo[] getFeedPics(int arg0) {
        CellPictureInfo info = getPictureInfo();
        // No picture cell or no picture list gives an empty array, never null.
        if (info == null || info.pics == null) {
            return new FeedPictureInfo[0];
        }
        // A positive arg0 caps the count, while zero or less means all: 9 pictures with arg0 4
        // give 4, and with arg0 12 or 0 they give 9. Each picture is wrapped in a new
        // FeedPictureInfo.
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
        return likeInfo;
    }

    public CellLocalInfo getLocalInfo() {
        return localInfo;
    }

    public CellLocalInfo getLocalInfoV2() {
        return localInfo;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public CellOperationInfo getOperationInfo() {
        return cellOperationInfo;
    }

    public CellOperationInfo getOperationInfoV2() {
        return cellOperationInfo;
    }

    public BusinessFeedData getOriginalInfo() {
        return originalInfo;
    }

    public BusinessFeedData getOriginalInfoSafe() {
        // A present original is returned as it is. Otherwise a new feed is built on each call and
        // never kept, so writes to it are lost.
        if (originalInfo != null) {
            return originalInfo;
        }
        // The stand-in for a missing original has an empty comm cell and summary, so callers may read them.
        BusinessFeedData empty = new BusinessFeedData();
        empty.feedCommInfo = new CellFeedCommInfo();
        // The summary is null in a new feed, so it is set here for callers of getCellSummary.
        empty.cellSummary = new CellSummary();
        return empty;
    }

    public CellPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public CellPermissionInfo getPermissionInfoV2() {
        return permissionInfo;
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
        return titleInfo;
    }

    public User getUser() {
        // Falls back to the shared EMPTY_USER when either the user cell or its user is missing, so
        // the result is never null.
        return cellUserInfo != null && cellUserInfo.getUser() != null ? cellUserInfo.getUser() : EMPTY_USER;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public CellVisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public boolean hasCustomDropList() {
        CellFeedCommInfo comm = getFeedCommInfo();
        // False when there is no comm cell, no list, or an empty list.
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

    /** Readies the feed for its card (once). */
    public void preCalculate() {
        DataPreCalculateHelper.preCalculateFeedData(this);
    }

    public void setCellBottomRecomm(CellBottomRecomm cellBottomRecomm) {
        this.cellBottomRecomm = cellBottomRecomm;
    }

    public void setCellDynamicAlbum(CellDynamicAlbum cellDynamicAlbum) {
        this.cellDynamicAlbum = cellDynamicAlbum;
    }

    public void setCoverInfo(CellCoverInfo coverInfo) {
        this.coverInfo = coverInfo;
    }

    public void setHeader(CellHeaderInfo header) {
        this.header = header;
    }

    public void setPermissionInfo(CellPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @NeedParcel
    public CellDecorateInfo cellDecorateInfo;

    @NeedParcel
    private CellGoods goods;

    @NeedParcel
    private CellCommentEssence commentEssence;

    @NeedParcel
    private CellViewMore cellViewMore;

    @NeedParcel
    private CellSpecialCare cellSpecialCare;

    @NeedParcel
    private CellSeparatorInfo separatorInfo;

    @NeedParcel
    private CellQbossPsvAdv cellQbossPsvAdv;

    @NeedParcel
    private boolean isHideSecretComment;

    /** The ad's kind as the server names it ("app" for an app to install). */
    @NeedParcel
    private String feedTypeStr;

    /** A fake feed's state while its mixed videos and pictures are posted: still uploading. */
    public static final int FAKE_TYPE_MIX_UPLOADING = 1;
    /** ... uploaded, the video being transcoded. */
    public static final int FAKE_TYPE_MIX_TRANSCODING = 2;

    public CellDecorateInfo getCellDecorateInfo() {
        return cellDecorateInfo;
    }

    public CellGoods getGoods() {
        return goods;
    }

    public CellCommentEssence getCommentEssence() {
        return commentEssence;
    }

    public CellViewMore getCellViewMore() {
        return cellViewMore;
    }

    public CellSpecialCare getCellSpecialCare() {
        return cellSpecialCare;
    }

    public CellSeparatorInfo getSeparatorInfo() {
        return separatorInfo;
    }

    public CellQbossPsvAdv getCellQbossPsvAdv() {
        return cellQbossPsvAdv;
    }

    public CellRemarkInfo getRemarkInfo() {
        return remarkInfoV2;
    }

    public String getFeedTypeStr() {
        return feedTypeStr;
    }

    public boolean isHideSecretComment() {
        return isHideSecretComment;
    }

    public boolean isLoverAlbumData() {
        // False when there is no picture cell; otherwise the picture cell answers.
        return pictureInfo != null && pictureInfo.isLoverAlbumData();
    }

    public boolean isIndividualAlbumData() {
        return pictureInfo != null && pictureInfo.individualAlbum;
    }

    /** Pictures and videos posted together. */
    public boolean isMixVideoPic() {
        // Answered by the picture cell; false when there is none.
        return pictureInfo != null && pictureInfo.isVideoPicMix();
    }

    /** The place of the first video among the mixed pictures, or -1. */
    public int getMixVideoIndex() {
        // Scans the pictures in order and returns the first one flagged as a video: flags 0, 0, 1,
        // 1 give 2. No cell, no list, or no flagged item gives -1.
        if (pictureInfo == null || pictureInfo.pics == null) {
            return -1;
        }
        for (int i = 0; i < pictureInfo.pics.size(); i++) {
            if (isVideoInVideoPicMix(i)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isVideoInVideoPicMix(int index) {
        // A null cell or list, or an index outside 0 to size minus 1, gives false rather than an
        // exception.
        if (pictureInfo == null || pictureInfo.pics == null || index < 0 || index >= pictureInfo.pics.size()) {
            return false;
        }
        PictureItem item = pictureInfo.pics.get(index);
        // Only a videoflag of 1 counts; a null item is not a video.
        return item != null && item.videoflag == 1;
    }

    public boolean isMixFakeFeed() {
        // Needs both the fake flag and a picture cell that reports mixed videos and pictures.
        return isFakeFeed && isMixVideoPic();
    }

    public boolean isMixFake1() {
        // Reads the upload stage from localInfo.fakeType; a null local cell gives false, as does a
        // feed that is not a mixed fake feed.
        return isMixFakeFeed() && localInfo != null && localInfo.fakeType == FAKE_TYPE_MIX_UPLOADING;
    }

    public boolean isMixFake2() {
        return isMixFakeFeed() && localInfo != null && localInfo.fakeType == FAKE_TYPE_MIX_TRANSCODING;
    }

    /** A red packet being posted from this device. */
    public boolean isFakeRedPocketFeed() {
        // True only for a fake feed that also has a lucky-money cell.
        return isFakeFeed && cellLuckyMoney != null;
    }

    public void setUser(User user) {
        // Creates the user cell when it is missing, so setting a user never fails on a null cell;
        // a null user is stored as it is, and getUser then answers EMPTY_USER.
        if (cellUserInfo == null) {
            cellUserInfo = new CellUserInfo();
        }
        cellUserInfo.user = user;
    }

    public void setCellSummary(CellSummary cellSummary) {
        this.cellSummary = cellSummary;
    }

    /** A cached feed is one row: the feed as parcel bytes (the event-tag page keeps its list so). */
    public static final String FEED_DATA = "feed_data";

    @Override
    public void writeTo(ContentValues values) {
        // The whole feed becomes one value under FEED_DATA: it is written to a pooled Parcel with
        // flags 0, marshalled to bytes, and the Parcel is recycled only after marshall has
        // returned those bytes.
        Parcel parcel = Parcel.obtain();
        ParcelableWrapper.writeDataToParcel(parcel, 0, this);
        values.put(FEED_DATA, parcel.marshall());
        parcel.recycle();
    }

    /**
     * Reads back what writeTo stores, through the same FEED_DATA column name.
     */
    public static final IDBCacheDataWrapper.DbCreator<BusinessFeedData> DB_CREATOR = new IDBCacheDataWrapper.DbCreator<BusinessFeedData>() {
        @Override
        public IDBCacheDataWrapper.Structure[] structure() {
            // A single BLOB column, FEED_DATA, holding the marshalled parcel bytes.
            return new IDBCacheDataWrapper.Structure[] { new IDBCacheDataWrapper.Structure(FEED_DATA, "BLOB") };
        }

        @Override
        public String sortOrder() {
            // Null requests no sort order of its own.
            return null;
        }

        @Override
        public int version() {
            return 1;
        }

        @Override
        public BusinessFeedData createFromCursor(Cursor cursor) {
            byte[] b = cursor.getBlob(cursor.getColumnIndex(FEED_DATA));
            // A null blob gives null instead of an empty feed.
            if (b == null) {
                return null;
            }
            Parcel p = Parcel.obtain();
            try {
                p.unmarshall(b, 0, b.length);
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before the feed is read.
                p.setDataPosition(0);
                // The result is cast back to this class, to match the object writeTo parceled.
                return (BusinessFeedData) ParcelableWrapper.createDataFromParcel(p);
            } finally {
                // Recycled in finally, so the pooled Parcel is returned even when reading or the
                // cast throws.
                p.recycle();
            }
        }
    };
}
