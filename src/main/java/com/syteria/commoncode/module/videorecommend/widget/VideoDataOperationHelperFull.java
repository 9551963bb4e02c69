/*
 * Binds one recommended-video list item to a VideoDataOperationControl, so a view can read and
 * change the item's counts and states and pass user actions on. Readers pull values from the cells
 * of mData.videoRecommendInfo and fall back to 0, false, "" or null when the data or a cell is
 * missing. Writers such as fixPraiseNum, updateCommentNum and updatePraiseState change that model
 * in place, so every holder of the same item sees the change. Action methods hand mData to the
 * control, and setVideoDataOpertaionControl must run first: until then reads return defaults and
 * actions do nothing.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.syteria.common.account.LoginData;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.util.QZLog;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

import cooperation.qzone.model.MapParcelable;
import cooperation.qzone.report.lp.LpReportInfo_dc00321;

import java.util.HashMap;

public class VideoDataOperationHelperFull {

    /**
     * The item that every reader and writer below works on; it is replaced only through
     * setVideoDataOpertaionControl.
     */
    private QzoneVideoRecommendListAdapter.VideoItemData mData;
    private VideoDataOperationControl mDataOperationHelper;

    /**
     * Both fields are replaced together. A null control turns every action into a no-op, while
     * null data makes reads return defaults but still lets most actions pass null to the control.
     */
    public void setVideoDataOpertaionControl(QzoneVideoRecommendListAdapter.VideoItemData data, VideoDataOperationControl dataOperationHelper) {
        mData = data;
        mDataOperationHelper = dataOperationHelper;
    }

    public QzoneVideoRecommendListAdapter.VideoItemData getData() {
        return mData;
    }

    /**
     * Action methods change no state here; they only pass the current mData, which may be null, to
     * the control.
     */
    public void onPraiseAction() {
        if (mDataOperationHelper != null) {
            mDataOperationHelper.onPraiseAction(mData);
        }
    }

    public void onCommentAction() {
        if (mDataOperationHelper != null) {
            mDataOperationHelper.onCommentAction(mData);
        }
    }

    public void onJumpDetail(boolean openComment) {
        if (mDataOperationHelper != null) {
            mDataOperationHelper.onJumpDetail(mData, openComment);
        }
    }

    public void showMoreActionMenu() {
        if (mDataOperationHelper != null) {
            mDataOperationHelper.showMoreActionMenu(mData);
        }
    }

    public void enterMainPage() {
        if (mDataOperationHelper != null) {
            mDataOperationHelper.enterMainPage(mData);
        }
    }

    public void onYYTagClick(YYTag yyTag) {
        if (mDataOperationHelper != null) {
            mDataOperationHelper.onYYTagClick(mData, yyTag);
        }
    }

    private boolean getConcernState(long uin) {
        if (mDataOperationHelper != null) {
            return mDataOperationHelper.getConcernState(uin);
        }
        // Without a control the user counts as not following, so updateFollowBtn shows the
        // unfollowed text and onFollowAction never runs.
        return false;
    }

    /**
     * Reports 12 when the user was already following (unfollow) and 11 when not. The new state
     * passed on is the inverse of the current one.
     */
    public void onFollowAction() {
        if (mDataOperationHelper != null && mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            // info is not null-checked, unlike getVideoDetailInfo.
            if (info.mFeedCommInfo != null && info.mCellUserInfo != null) {
                //获取关注状态
                boolean isFollow = getConcernState(info.mCellUserInfo.getUser().uin);
                //对PGC用户执行关注操作
                mDataOperationHelper.doFollowAction(info, mData.position, !isFollow);
                //上报follow行为
                LpReportInfo_dc00321.report(27, 1, isFollow ? 12 : 11);
            }
        }
    }

    /**
     * Once mData is set, videoRecommendInfo must be non-null here, since only its video cell is
     * checked before the vid is reported.
     */
    public void reportYYTagExpose() {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info.mCellVideoInfo != null) {
                java.util.Map<String, String> params = new HashMap<>();
                params.put("vid", info.mCellVideoInfo.videoId);
                LpReportInfo_dc00321.report(33, 1, 0, params);
            } else {
                QZLog.e("QzoneVideoRecommendListAdapter", "onYYTagExpose report error!vid is invalid!");
            }
        }
    }

    public String getVideoDetailInfo() {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info != null && info.mCellSummary != null && !TextUtils.isEmpty(info.mCellSummary.summary)) {
                // Strips one leading full-width colon, and stores the result back on the model so
                // it is trimmed only once.
                if (info.mCellSummary.summary.startsWith("：")) {
                    info.mCellSummary.summary = info.mCellSummary.summary.replaceFirst("：", "");
                }
                return info.mCellSummary.summary;
            }
        }
        // Missing data, model or summary all give an empty string, never null.
        return "";
    }

    /**
     * Reads the same likeNum field that fixPraiseNum edits, so a call after fixPraiseNum(true)
     * returns one more.
     */
    public int getPraiseNum() {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info != null && info.mCellLikeInfo != null) {
                return info.mCellLikeInfo.likeNum;
            }
        }
        return 0;
    }

    /**
     * Scans the user's tags in list order and returns the first whose scene equals tagType, e.g.
     * scenes [2, 5, 5] with tagType 5 give the second tag. Null tags are skipped, and null means
     * no match or no user data.
     */
    public YYTag getYYTag(int tagType) {
        if (mData == null) {
            return null;
        }
        VideoRecommendInfo info = mData.videoRecommendInfo;
        if (info != null && info.mCellUserInfo != null && info.mCellUserInfo.getUser() != null &&
                info.mCellUserInfo.getUser().tagInfos != null && info.mCellUserInfo.getUser().tagInfos.size() > 0) {
            for (YYTag tag : info.mCellUserInfo.getUser().tagInfos) {
                if (tag != null && tag.scene == tagType) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * Decrement stops at zero, so the count never goes negative. Increment has no upper bound.
     */
    public void fixPraiseNum(boolean isAdd) {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info != null && info.mCellLikeInfo != null) {
                if (isAdd) {
                    info.mCellLikeInfo.likeNum += 1;
                } else {
                    if (info.mCellLikeInfo.likeNum > 0) {
                        info.mCellLikeInfo.likeNum -= 1;
                    }
                }
            }
        }
    }

    /**
     * This and the readers and writers below it up to getUploadTime check mData but not
     * videoRecommendInfo, so the model must be present once data is set.
     */
    public int getCommentNum() {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info.mCellCommentInfo != null) {
                return info.mCellCommentInfo.commentNum;
            }
        }
        return 0;
    }

    /**
     * 直接更新评论数量
     * @param num 新的评论数量
     */
    public void updateCommentNum(int num) {
        // Stores num exactly as given, with no range check, so a negative value is kept as it is.
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info.mCellCommentInfo != null) {
                info.mCellCommentInfo.commentNum = num;
            }
        }
    }

    public int getForwardNum() {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info.mCellForwardListInfo != null) {
                return info.mCellForwardListInfo.num;
            }
        }
        return 0;
    }

    /**
     * Only mData and videoRecommendInfo are null-checked. Every cell read below must be present or
     * this throws.
     */
    public Bundle createCommentDataBundle() {
        // Null is returned only for a missing item or model. The bundle carries the cell ids,
        // owner uin, feed keys, business parameters and current comment count under fixed string
        // keys.
        if (mData == null || mData.videoRecommendInfo == null) {
            return null;
        }
        VideoRecommendInfo info = mData.videoRecommendInfo;
        Bundle bundle = new Bundle();
        bundle.putString("cell_id", info.mCellIdInfo.cellId);
        bundle.putLong("uin", info.mCellUserInfo.getUser().uin);
        bundle.putString("sub_id", info.mCellIdInfo.subId);
        bundle.putInt("appid", info.mFeedCommInfo.appid);
        bundle.putString("ugc_key", info.mFeedCommInfo.ugckey);
        bundle.putString("feed_id", info.mFeedCommInfo.feedskey);
        // MapParcelable wraps busiParam so the map can be put into the Bundle as a Parcelable.
        bundle.putParcelable("business_params", new MapParcelable(info.mCellOperationInfo.busiParam));
        bundle.putInt("comment_num", info.mCellCommentInfo.commentNum);
        return bundle;
    }

    public boolean getPraiseState() {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info.mCellLikeInfo != null) {
                return info.mCellLikeInfo.isLiked;
            }
        }
        return false;
    }

    /**
     * @return 返回修改之前的点赞状态
     */
    public boolean updatePraiseState() {
        // Flips isLiked in place, e.g. true becomes false and true is returned. With no like cell
        // nothing changes and false is returned, which callers cannot tell apart from "was not
        // liked".
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info.mCellLikeInfo != null) {
                boolean isLiked = info.mCellLikeInfo.isLiked;
                info.mCellLikeInfo.isLiked = !isLiked;
                return isLiked;
            }
        }
        return false;
    }

    /**
     * Gives whatever the feed cell's getTime returns, or 0 when the data or feed cell is missing.
     */
    public long getUploadTime() {
        if (mData != null) {
            VideoRecommendInfo info = mData.videoRecommendInfo;
            if (info.mFeedCommInfo != null) {
                return info.mFeedCommInfo.getTime();
            }
        }
        return 0;
    }

    public void updateFollowBtn(final Button concernBtn) {
        // Posted to the UI thread because it changes the view. The data is read when the runnable
        // runs, not when it is posted.
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no data or no button the runnable returns before touching the view, so the
                // button keeps its earlier text and visibility.
                if (mData == null || concernBtn == null) {
                    return;
                }
                VideoRecommendInfo info = mData.videoRecommendInfo;
                if (info == null || info.mCellUserInfo == null) {
                    //拿不到用户数据，隐藏
                    concernBtn.setVisibility(View.GONE);
                } else {
                    //PGC用户且不是当前登录用户时显示关注按钮
                    if (info.mFeedCommInfo != null && checkIsPgcUser(info.mFeedCommInfo.feedsAttr)
                            && info.mCellUserInfo.getUser().uin != LoginData.getInstance().getUin()) {
                        //显示关注按钮
                        boolean isFollowed = getConcernState(info.mCellUserInfo.getUser().uin);
                        // Text and selected flag are set from the same value, so the label and
                        // selection always agree.
                        if (isFollowed) {
                            concernBtn.setText("已关注");
                            concernBtn.setSelected(true);
                        } else {
                            concernBtn.setText("关注");
                            concernBtn.setSelected(false);
                        }
                        concernBtn.setVisibility(View.VISIBLE);
                    } else {
                        concernBtn.setVisibility(View.GONE);
                    }
                }

                // Reached on every path after the null check, whether the button was hidden or
                // shown.
                concernBtn.invalidate();
            }
        });
    }

    public void onForwardAction() {
        if (mDataOperationHelper != null) {
            mDataOperationHelper.onForwardAction(mData);
        }
    }

    /**
     * Checks bit 26 of feedsAttr, e.g. 0x4000000 & (1L<<26) is non-zero, so that value counts as
     * PGC.
     */
    private boolean checkIsPgcUser(long feedsAttr) {
        // The mask is built as a long, so bit 26 is tested on the full 64-bit value, and since the
        // mask is positive, "> 0" means the bit is set.
        return (feedsAttr & ((long) 1 << 26)) > 0L;
    }

    /**
     * Callbacks that the view forwards to the list owner. Every wrapper above skips the call when
     * no control has been set.
     */
    public interface VideoDataOperationControl {
        /**
         * The data may be null when the helper was given null data; onFollowAction is the only
         * forwarding path that checks it.
         */
        void onPraiseAction(QzoneVideoRecommendListAdapter.VideoItemData data);

        void onCommentAction(QzoneVideoRecommendListAdapter.VideoItemData data);

        void onJumpDetail(QzoneVideoRecommendListAdapter.VideoItemData data, boolean openComment);

        void showMoreActionMenu(QzoneVideoRecommendListAdapter.VideoItemData data);

        void enterMainPage(QzoneVideoRecommendListAdapter.VideoItemData data);

        void onYYTagClick(QzoneVideoRecommendListAdapter.VideoItemData data, YYTag yyTag);

        /**
         * Used both to draw the follow button and, in onFollowAction, to work out the new state to
         * request.
         */
        boolean getConcernState(long uin);

        /**
         * isFollow is the wanted state, not the current one; onFollowAction passes the inverse of
         * getConcernState.
         */
        void doFollowAction(VideoRecommendInfo videoRecommendInfo, int position, boolean isFollow);

        void onForwardAction(QzoneVideoRecommendListAdapter.VideoItemData data);
    }
}
