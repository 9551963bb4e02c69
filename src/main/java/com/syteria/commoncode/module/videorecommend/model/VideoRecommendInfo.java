/*
 * Flattens a feed into the cells the video float needs. Server records go through
 * BusinessFeedData, and convertFromBusinessFeedData copies each cell, using a forward's original
 * video when the feed has none of its own. A topic from an intent becomes a thin item with only
 * its key, owner, video and counts. For playback the item is turned back into a BusinessFeedData
 * and handed to FeedVideoHelper together with its video. A pre-roll ad attached through
 * setPasterVideoInfo gets its own play info the same way.
 */
package com.syteria.commoncode.module.videorecommend.model;

import NS_MOBILE_FEEDS.single_feed;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellCommentInfo;
import com.syteria.proxy.feedcomponent.model.CellFeedCommInfo;
import com.syteria.proxy.feedcomponent.model.CellForwardListInfo;
import com.syteria.proxy.feedcomponent.model.CellIdInfo;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.model.CellOperationInfo;
import com.syteria.proxy.feedcomponent.model.CellRecommAction;
import com.syteria.proxy.feedcomponent.model.CellRecommHeader;
import com.syteria.proxy.feedcomponent.model.CellRedBonus;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.util.ArrayList;

/**
 * A recommended video as the video float and its list show it: the cells of its feed.
 */
public class VideoRecommendInfo implements SmartParcelable {
    @NeedParcel
    public CellFeedCommInfo mFeedCommInfo;

    @NeedParcel
    public CellUserInfo mCellUserInfo;

    @NeedParcel
    public CellIdInfo mCellIdInfo;

    @NeedParcel
    public CellOperationInfo mCellOperationInfo;

    /** The video itself. */
    @NeedParcel
    public VideoInfo mCellVideoInfo;

    @NeedParcel
    public CellLikeInfo mCellLikeInfo;

    @NeedParcel
    public CellCommentInfo mCellCommentInfo;

    @NeedParcel
    public CellForwardListInfo mCellForwardListInfo;

    @NeedParcel
    public CellSummary mCellSummary;

    @NeedParcel
    public CellRedBonus mCellRedBonus;

    @NeedParcel
    public CellRecommAction mCellRecommAction;

    @NeedParcel
    public CellRecommHeader mCellRecommHeader;

    /** The video is the feed's own, not the original of a forward. */
    @NeedParcel
    public boolean mIsOriginal = true;

    /** The feed forwards a video whose original is gone. */
    @NeedParcel
    public boolean mIsOriginalDeleted;

    /** The topic video the stream opened with. */
    @NeedParcel
    public boolean mIsTopicData;

    /** An ad banner stands below the video. */
    @NeedParcel
    public boolean hasAdvBannerBelowVideo;

    /**
     * Read through isAdFeeds(). It is set from the feed in convertFromBusinessFeedData and stays
     * false for a topic item.
     */
    @NeedParcel
    private boolean isAdFeeds;

    @NeedParcel
    private boolean isBrandUgcAdvFeeds;

    /**
     * Null for a topic item, since convertFromTopicFeedData never sets it.
     */
    @NeedParcel
    private String feedTypeStr;

    private PasterVideoInfo mPasterVideoInfo;

    /** The videos of the server's feeds, each with its feed's cells; a feed without a video is left out. */
    public static ArrayList<VideoRecommendInfo> convertFromJceDataList(ArrayList<single_feed> feeds) {
        // Never null: a null input gives an empty list.
        ArrayList<VideoRecommendInfo> list = new ArrayList<VideoRecommendInfo>();
        if (feeds == null) {
            return list;
        }
        for (single_feed feed : feeds) {
            // createFrom may give null, and convertFromBusinessFeedData turns that into a null
            // item, so a feed that fails to convert is skipped just like a feed without a video.
            VideoRecommendInfo info = convertFromBusinessFeedData(BusinessFeedData.createFrom(feed, 0));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * A feed's video with the feed's cells; a forward's video is its original's (then the video is
     * not the feed's own). Null for a feed without a video.
     */
    public static VideoRecommendInfo convertFromBusinessFeedData(BusinessFeedData data) {
        if (data == null) {
            return null;
        }
        VideoInfo video = data.getVideoInfo();
        // The feed's own video comes first; the original's is tried only when the feed has none,
        // so a forward that carries its own video keeps original true.
        boolean original = true;
        if (video == null && data.getOriginalInfo() != null) {
            video = data.getOriginalInfo().getVideoInfo();
            original = false;
        }
        // Also reached when the feed has no video and no original info, as in a forward whose
        // original is gone: there is nothing to play, so there is no item.
        if (video == null) {
            return null;
        }
        VideoRecommendInfo info = new VideoRecommendInfo();
        info.mFeedCommInfo = data.getFeedCommInfo();
        info.mCellUserInfo = data.getCellUserInfo();
        info.mCellIdInfo = data.getIdInfo();
        // Any of these cells may be null when the feed lacks it, and readers such as isVideoAdv
        // and hasCustomDropList check for that.
        info.mCellOperationInfo = data.getOperationInfo();
        info.mCellVideoInfo = video;
        info.mCellLikeInfo = data.getLikeInfo();
        info.mCellCommentInfo = data.getCommentInfo();
        info.mCellForwardListInfo = data.getCellForwardInfo();
        info.mCellSummary = data.getCellSummary();
        info.mCellRedBonus = data.getCellRedBonus();
        info.mCellRecommAction = data.getRecommAction();
        info.mCellRecommHeader = data.getRecommHeader();
        info.mIsOriginal = original;
        // Independent of mIsOriginal: it only asks whether the feed is a forward with no original
        // info left.
        info.mIsOriginalDeleted = data.isForwardFeed() && data.getOriginalInfo() == null;
        info.isAdFeeds = data.isAdFeeds();
        info.isBrandUgcAdvFeeds = data.isBrandUgcAdvFeeds();
        info.feedTypeStr = data.getFeedTypeStr();
        return info;
    }

    /** The topic video the stream opens with, as the list's first item. */
    public static VideoRecommendInfo convertFromTopicFeedData(TopicFeedData topic) {
        // Only the cells built below are filled; the operation, id, summary and other cells stay
        // null, and mIsOriginal keeps its default of true.
        VideoRecommendInfo info = new VideoRecommendInfo();
        info.mIsTopicData = true;
        info.mFeedCommInfo = new CellFeedCommInfo();
        info.mFeedCommInfo.ugckey = topic.ugckey;
        info.mCellUserInfo = new CellUserInfo();
        info.mCellUserInfo.user = new User();
        info.mCellUserInfo.user.uin = topic.ownuin;
        info.mCellVideoInfo = new VideoInfo();
        info.mCellVideoInfo.videoId = topic.videoId;
        // A topic carries only a url string for its video, so that string is wrapped in a new
        // VideoUrl.
        info.mCellVideoInfo.videoUrl = new VideoUrl(topic.videoUrl);
        info.mCellLikeInfo = new CellLikeInfo();
        info.mCellLikeInfo.likeNum = topic.likeNum;
        // Any likeType other than 1, including 0, counts as not liked.
        info.mCellLikeInfo.isLiked = topic.likeType == 1;
        info.mCellCommentInfo = new CellCommentInfo();
        info.mCellCommentInfo.commentNum = topic.commentNum;
        return info;
    }

    /** What the host player is given to play the video. */
    public static VideoPlayInfo convertToVideoPlayInfo(VideoRecommendInfo info) {
        if (info == null) {
            return null;
        }
        // The item is rebuilt into a BusinessFeedData for the helper, and the video is passed
        // separately so that a forward's original video is the one played.
        return FeedVideoHelper.convertToVideoPlayInfo(BusinessFeedData.createBusinessFeedData(info), info.mCellVideoInfo);
    }

    public boolean isAdFeeds() {
        return isAdFeeds;
    }

    public boolean isBrandUgcAdvFeeds() {
        return isBrandUgcAdvFeeds;
    }

    public boolean isVideoAdv() {
        // False when the feed cell is missing.
        return mFeedCommInfo != null && mFeedCommInfo.isVideoAdv();
    }

    /** The server gave the ad's own menu rows. */
    public boolean hasCustomDropList() {
        // A list that is present but empty counts as none.
        return mFeedCommInfo != null && mFeedCommInfo.customDroplist != null && !mFeedCommInfo.customDroplist.isEmpty();
    }

    /** The ad's kind as the server names it ("app" for an app to install), as its feed has it. */
    public String getFeedTypeStr() {
        return feedTypeStr;
    }

    /** A pre-roll ad may play before this video: the video allows one and is not itself an ad. */
    public boolean allowShowPaster() {
        // An ad feed never gets a pre-roll ad, even when its video allows one, and a missing video
        // cell also means no.
        return mCellVideoInfo != null && mCellVideoInfo.allowShowPasterVideoAdv && !isAdFeeds;
    }

    public PasterVideoInfo getPasterVideoInfo() {
        return mPasterVideoInfo;
    }

    public void setPasterVideoInfo(PasterVideoInfo pasterVideoInfo) {
        mPasterVideoInfo = pasterVideoInfo;
    }

    /** What the host player is given to play the pre-roll ad; null without one. */
    public VideoPlayInfo initPasterVideoPlayInfo() {
        // Each link is checked because setPasterVideoInfo accepts any value and a PasterVideoInfo
        // may hold a feed without a video.
        if (mPasterVideoInfo == null || mPasterVideoInfo.mFeedData == null || mPasterVideoInfo.mFeedData.getVideoInfo() == null) {
            return null;
        }
        return FeedVideoHelper.convertToVideoPlayInfo(mPasterVideoInfo.mFeedData, mPasterVideoInfo.mFeedData.getVideoInfo());
    }
}
