package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.business.service.QZoneWriteOperationService;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.albumcomponent.util.DateUtil;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.util.QZLog;
import com.syteria.util.StringUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFullFunc;
import com.tencent.mobileqq.qzoneplayer.video.FeedVideoElement;
import com.tencent.mobileqq.qzoneplayer.video.OnFeedVideoElementClickListener;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.BaseApplication;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener {
    public static int DEFAULT_NICK_WIDTH = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(173.0F);
    public boolean mIsLandscape;
    public String ugcKey;
    public boolean mIsFullScreen;
    public static HashMap<Integer, VideoRecommendInfo> mNeedReportExposeAdvMap = new HashMap<Integer, VideoRecommendInfo>();
    protected Context mContext;
    protected QzoneVideoRecommendListHelper mHelper;
    public boolean mGetPopAdvFailed;

    /**
     * Per-row data. position is rewritten on each bind, and dataType 2 marks a video ad.
     */
    public static class VideoItemData {

        public VideoRecommendInfo videoRecommendInfo;
        public int position;
        public int itemType;
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public Rect rect;

        public int dataType;

        public boolean isVideoAdv = false;

        /**
         * Returns null when either the recommend info or its video cell is missing.
         */
        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            } else {
                return null;
            }
        }
    }

    /**
     * Binds one recycled row to the item at position. It does nothing for a null item or while in
     * full screen, so the holder keeps its previous binding then. Listeners and helpers are
     * created once per holder and reused on later binds.
     */
    protected void setHolderData(final int position, View convertView, Holder holder) {
        final VideoItemData videoItemData = getItem(position);

        if (videoItemData == null || mIsFullScreen) {
            return;
        }

        // data type 2 marks a video advertisement item
        videoItemData.isVideoAdv = videoItemData.dataType == 2;

        holder.videoItemData = videoItemData;
        // The position is written into the item so controllers handed videoItemData see the row it
        // is currently bound to.
        holder.videoItemData.position = position;
        final VideoRecommendInfo videoRecommendInfo = videoItemData.videoRecommendInfo;
        if (videoRecommendInfo != null && videoRecommendInfo.isBrandUgcAdvFeeds()) {
            // This map is static and keyed by list position, so it is shared by every adapter
            // instance. Rebinding a position overwrites its entry, and nothing here removes
            // entries.
            mNeedReportExposeAdvMap.put(position, videoRecommendInfo);
        }

        if (videoRecommendInfo != null) {
            holder.rootContainer.setVisibility(View.VISIBLE);
            // Every clickable view carries its position under the same tag key, so the shared
            // onClick can find the item. likeContainer also carries the holder under a second key.
            holder.rootContainer.setTag(R.id.follow_game_icon_view, position);
            holder.operationBtn.setTag(R.id.follow_game_icon_view, position);
            holder.tagBtn.setTag(R.id.follow_game_icon_view, position);
            holder.moreDescBtn.setTag(R.id.follow_game_icon_view, position);
            holder.commentContainer.setTag(R.id.follow_game_icon_view, position);
            holder.redPocketContainer.setTag(R.id.follow_game_icon_view, position);
            holder.likeContainer.setTag(R.id.follow_game_icon_view, position);
            holder.likeContainer.setTag(R.id.video_btn_like_new, holder);
            holder.forwardContainer.setTag(R.id.follow_game_icon_view, position);
            holder.rapidForwardContainer.setTag(R.id.follow_game_icon_view, position);
            holder.headImage.setTag(R.id.follow_game_icon_view, position);
            holder.nickName.setTag(R.id.follow_game_icon_view, position);

            holder.likeBtn.setTag(R.id.follow_game_icon_view, position);
            holder.commentBtn.setTag(R.id.follow_game_icon_view, position);
            holder.redPocketBtn.setTag(R.id.follow_game_icon_view, position);
            holder.forwardBtn.setTag(R.id.follow_game_icon_view, position);
            holder.rapidForwardBtn.setTag(R.id.follow_game_icon_view, position);

            holder.videoDesc.setTag(R.id.follow_game_icon_view, position);

            holder.mask.setTag(R.id.follow_game_icon_view, position);

            holder.advertiseBannerBelowVideo.setTag(R.id.follow_game_icon_view, position);
            holder.advertiseBannerButton.setTag(R.id.follow_game_icon_view, position);
            holder.advertiseBannerDesc.setTag(R.id.follow_game_icon_view, position);

            if (videoRecommendInfo.mCellUserInfo == null) {
                holder.headImage.loadDefaultAvatar();
                holder.nickName.setRichText("");
            } else {
                // Ad accounts with uin 0 have no user avatar, so the logo URL is loaded instead.
                if (videoRecommendInfo.mCellUserInfo.getUser().uin == 0 && videoRecommendInfo.isAdFeeds()) {
                    holder.headImage.loadAvatar(videoRecommendInfo.mCellUserInfo.getUser().logo);
                } else {
                    holder.headImage.loadAvatar(videoRecommendInfo.mCellUserInfo.getUser().uin);
                }
                holder.nickName.setRichText(videoRecommendInfo.mCellUserInfo.getUser().nickName);
            }
            // DEFAULT_NICK_WIDTH is fixed when the class loads: screen width minus 173dp. For
            // example, 1080px at density 3 gives 1080 - 519 = 561px.
            holder.nickName.setMaxWidth(DEFAULT_NICK_WIDTH);

            // Non-ad feeds show the post time. Brand UGC ads show it only when their ugckey equals
            // this adapter's ugcKey. Other ads show the header's left title, or "广告" when that
            // title is empty.
            if (!videoRecommendInfo.isAdFeeds() || (videoRecommendInfo.isBrandUgcAdvFeeds() && ugcKey.equals(videoRecommendInfo.mFeedCommInfo.ugckey))) {
                if (videoRecommendInfo.mFeedCommInfo != null) {
                    // A zero time hides the date but keeps its space.
                    if (videoRecommendInfo.mFeedCommInfo.getTime() != 0) {
                        holder.feedDate.setText(DateUtil.getDisplayTime(videoRecommendInfo.mFeedCommInfo.getTime()));
                        holder.feedDate.setVisibility(View.VISIBLE);
                    } else
                        holder.feedDate.setVisibility(View.INVISIBLE);
                }
            } else {
                String feedDateTxt = "广告";
                if (videoRecommendInfo.mCellRecommHeader != null && !StringUtil.isEmpty(videoRecommendInfo.mCellRecommHeader.leftTitle)) {
                    feedDateTxt = videoRecommendInfo.mCellRecommHeader.leftTitle;
                    holder.feedDate.setVisibility(View.VISIBLE);
                }
                holder.feedDate.setText(feedDateTxt);
            }

            holder.headImage.setOnClickListener(this);
            holder.nickName.setOnClickListener(this);
            // This block decides the final visibility of feedDate and overrides what the date
            // logic above set. It is GONE while the tag view is shown and VISIBLE when the user
            // has no tags or the mode is 5.
            if (mHelper.getMode() != 5 && videoRecommendInfo.mCellUserInfo != null && videoRecommendInfo.mCellUserInfo.getUser() != null && videoRecommendInfo.mCellUserInfo.getUser().tagInfos != null && videoRecommendInfo.mCellUserInfo.getUser().tagInfos.size() > 0) {
                // The tag control view is created only when the scene check passes. Once it
                // exists, the holder keeps it, so later binds with tags show it without repeating
                // the check.
                if (checkYYTagScene(videoRecommendInfo.mCellUserInfo.getUser().tagInfos, 3) && holder.videoYYTagControlView == null) {
                    getVideoYYTagControlView(holder);
                }

                if (holder.videoYYTagControlView != null) {
                    holder.videoYYTagControlView.setData(videoRecommendInfo, position);
                    holder.videoYYTagControlView.show();
                    holder.feedDate.setVisibility(View.GONE);
                }
            } else {
                holder.feedDate.setVisibility(View.VISIBLE);
                if (holder.videoYYTagControlView != null) {
                    holder.videoYYTagControlView.hide();
                }
            }

            // The container size is reset before resetVideoViewLayout, so a width or height left
            // by the previous item bound to this row does not carry over.
            holder.videoView = getVideoView(holder);
            if (holder.videoViewContainer != null) {
                ViewGroup.LayoutParams lp = holder.videoViewContainer.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.videoViewContainer.setLayoutParams(lp);
            }
            resetVideoViewLayout(holder);

            if (holder.videoViewController == null) {
                holder.videoViewController = getVideoControllerEventListener();
            }
            holder.videoView.setOnControllerEventListener(holder.videoViewController);
            if (holder.videoFullFunc == null) {
                // The getters read the adapter fields when they are called, not when the object is
                // created. Later changes to mIsFullScreen or mIsLandscape therefore take effect
                // without a rebind.
                holder.videoFullFunc = new FeedAutoVideoFullFunc() {

                    @Override
                    public boolean getIsFullScreen() {
                        return mIsFullScreen;
                    }

                    @Override
                    public boolean getIsLandscapeMode() {
                        return mIsLandscape;
                    }
                };
            }
            holder.videoView.setFeedAutoVideoFullFunc(holder.videoFullFunc);
            if (holder.videoDataOperationControl == null) {
                holder.videoDataOperationControl = getVideoDataOpertaionControl();
            }
            holder.videoView.setVideoDataOpertaionHelper(holder.videoItemData, holder.videoDataOperationControl);

            VideoInfo videoInfo = videoRecommendInfo.mCellVideoInfo;
            if (videoInfo != null && videoInfo.coverUrl != null) {
                // An empty videoUrl falls back to the high-bitrate URL. This writes into the
                // shared model, so the fallback stays for later binds. No fallback happens when
                // videoUrl itself is null.
                if (videoInfo.videoUrl != null && TextUtils.isEmpty(videoInfo.videoUrl.url))
                    videoInfo.videoUrl = videoInfo.highBrUrl;

                VideoPlayInfo videoPlayInfo = VideoRecommendInfo.convertToVideoPlayInfo(videoRecommendInfo);
                if (videoRecommendInfo.isAdFeeds() || videoRecommendInfo.isBrandUgcAdvFeeds()) {
                    // For ad feeds, the play info records the list position of the row.
                    videoPlayInfo.adv_pos = position;
                }
                holder.videoView.setVideoPlayInfo(videoPlayInfo);
                if (holder.videoPlayInfoListener == null) {
                    holder.videoPlayInfoListener = getVideoPlayInfoListener(holder);
                }

                BaseVideoManager.getInstance().a(holder.videoPlayInfoListener);
                List<Integer> sort = VideoAdvPlaySort.convertStrsToInts(videoInfo.advPriority);

                if (videoInfo.advPriority == null || videoInfo.advPriority.length == 0) {
                    QZLog.d("QzoneVideoRecommendListAdapter", 4, "advPriority = null");
                } else {
                    QZLog.d("QzoneVideoRecommendListAdapter", 4, "advPriority = " +
                            videoInfo.advPriority);
                }
                if (sort != null && !sort.isEmpty()) {
                    holder.advPlaySort = new VideoAdvPlaySort(sort);
                    // An earlier failed pop-ad fetch turns off type 2 on each newly built sort.
                    if (mGetPopAdvFailed) {
                        holder.advPlaySort.setAdvValue(2, false);
                    }
                }
            } else if (videoInfo != null && videoInfo.bigUrl != null) {
                videoInfo.width = videoInfo.bigUrl.width;
                videoInfo.height = videoInfo.bigUrl.height;
                if (videoInfo.width > 0 && videoInfo.height > 0) {
                    if (videoInfo.videoUrl != null && TextUtils.isEmpty(videoInfo.videoUrl.url))
                        videoInfo.videoUrl = videoInfo.highBrUrl;
                    VideoPlayInfo videoPlayInfo = VideoRecommendInfo.convertToVideoPlayInfo(videoRecommendInfo);
                    if (videoRecommendInfo.isAdFeeds() || videoRecommendInfo.isBrandUgcAdvFeeds()) {
                        videoPlayInfo.adv_pos = position;
                    }
                    holder.videoView.setVideoPlayInfo(videoPlayInfo);
                    if (holder.videoPlayInfoListener == null) {
                        holder.videoPlayInfoListener = getVideoPlayInfoListener(holder);
                    }

                    BaseVideoManager.getInstance().a(holder.videoPlayInfoListener);
                    List<Integer> sort = VideoAdvPlaySort.convertStrsToInts(videoInfo.advPriority);
                    if (sort != null && !sort.isEmpty()) {
                        holder.advPlaySort = new VideoAdvPlaySort(sort);
                        if (mGetPopAdvFailed) {
                            holder.advPlaySort.setAdvValue(2, false);
                        }
                    }
                } else {
                    QZLog.i("QzoneVideoRecommendListAdapter", 1, String.format("this" +
                            " should not happend!"));
                }
            }
            if (holder.advPlaySort != null && holder.advPlaySort.allowGetPasterAdv(1)) {
                preparePasterVideoView(holder);
            }
            // Type 2 requests pop ad info over the whole video, from time 0 to videoTime.
            if (holder.advPlaySort != null && holder.advPlaySort.allowGetPasterAdv(2)) {
                if (holder.videoItemData != null && holder.videoItemData.videoRecommendInfo != null) {
                    VideoRecommendInfo videoInfo2 = holder.videoItemData.videoRecommendInfo;
                    if (videoInfo2.mCellVideoInfo != null)
                        checkRequestVideoPopAdvInfo(holder, 0L, videoInfo2.mCellVideoInfo.videoTime, true);
                }
            }
            // Plain ads, not brand UGC ads, hide all counters. Other feeds show the play count
            // when above 0 and the like count when nonzero. The comment count is always hidden.
            if (videoRecommendInfo.isAdFeeds()&&!videoRecommendInfo.isBrandUgcAdvFeeds()) {
                holder.operationDetailContainer.setVisibility(View.GONE);
                holder.browseNumText.setVisibility(View.GONE);
                holder.praiseNumText.setVisibility(View.GONE);
                holder.commentNumText.setVisibility(View.GONE);
            } else {
                holder.operationDetailContainer.setVisibility(View.VISIBLE);
                if (videoRecommendInfo.mCellVideoInfo != null && videoRecommendInfo.mCellVideoInfo.videoplaycnt > 0) {
                    holder.browseNumText.setText("播放" + convertNum(videoRecommendInfo.mCellVideoInfo.videoplaycnt, false));
                    holder.browseNumText.setVisibility(View.VISIBLE);
                } else {
                    holder.browseNumText.setVisibility(View.GONE);
                }
                if (videoRecommendInfo.mCellLikeInfo != null && videoRecommendInfo.mCellLikeInfo.likeNum != 0) {
                    holder.praiseNumText.setText("赞" + convertNum(videoRecommendInfo.mCellLikeInfo.likeNum, false));
                    holder.praiseNumText.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseNumText.setVisibility(View.GONE);
                }
                holder.commentNumText.setVisibility(View.GONE);
            }

            if (videoRecommendInfo.mCellRedBonus != null) {
                long totleNum = videoRecommendInfo.mCellRedBonus.payMenNum;
                holder.redBonusNumText.setVisibility(View.GONE);
            } else {
                holder.redBonusNumText.setVisibility(View.GONE);
            }

            int operatemask = videoRecommendInfo.mFeedCommInfo
                    .operatemask;
            boolean isYellowLikeEnabled = checkOperatemaskEnabled(operatemask,
                    0);
            boolean isCommentEnabled = checkOperatemaskEnabled(operatemask,
                    3);
            boolean isForwardEnabled = checkOperatemaskEnabled(operatemask,
                    1);
            boolean isRapidForwardEnabled = checkOperatemaskEnabled(operatemask,
                    2);
            checkOperatemaskEnabled(operatemask,
                    27);
            boolean isFeedCommentRedPocket = videoRecommendInfo
                    .mFeedCommInfo.isFeedCommentRedPocket();
            boolean isFeedCommentRedPocketEnable = videoRecommendInfo
                    .mFeedCommInfo.isFeedCommentRedPocketEnable();
            boolean isHideRaipdForward = checkOperatemaskEnabled(videoRecommendInfo
                            .mFeedCommInfo.operatemask2,
                    3);

            holder.likeBtn.setEnabled(isYellowLikeEnabled);
            holder.likeText.setEnabled(isYellowLikeEnabled);
            holder.likeContainer.setEnabled(isYellowLikeEnabled);
            // The middle action slot shows exactly one of rapid forward, red pocket or comment.
            // Rapid forward wins over red pocket, and red pocket wins over comment.
            if (isHideRaipdForward) {
                holder.commentContainer.setVisibility(View.GONE);
                holder.redPocketContainer.setVisibility(View.GONE);
                holder.rapidForwardContainer.setVisibility(View.VISIBLE);
                holder.rapidForwardBtn.setEnabled(isForwardEnabled || isRapidForwardEnabled);
                holder.rapidForwardText.setEnabled(isForwardEnabled || isRapidForwardEnabled);
                holder.rapidForwardContainer.setEnabled(isForwardEnabled || isRapidForwardEnabled);
            } else if (isFeedCommentRedPocket) {
                holder.commentContainer.setVisibility(View.GONE);
                holder.rapidForwardContainer.setVisibility(View.GONE);
                holder.redPocketContainer.setVisibility(View.VISIBLE);
                holder.redPocketBtn.setEnabled(isFeedCommentRedPocketEnable);
                holder.redPocketText.setEnabled(isFeedCommentRedPocketEnable);
                holder.redPocketContainer.setEnabled(isFeedCommentRedPocketEnable);
            } else {
                holder.redPocketContainer.setVisibility(View.GONE);
                holder.rapidForwardContainer.setVisibility(View.GONE);
                holder.commentContainer.setVisibility(View.VISIBLE);
                holder.commentBtn.setEnabled(isCommentEnabled);
                holder.commentText.setEnabled(isCommentEnabled);
                holder.commentContainer.setEnabled(isCommentEnabled);
            }

            // The forward button is enabled when either forward or rapid forward is allowed.
            holder.forwardBtn.setEnabled(isForwardEnabled || isRapidForwardEnabled);
            holder.forwardText.setEnabled(isForwardEnabled || isRapidForwardEnabled);
            holder.forwardContainer.setEnabled(isForwardEnabled || isRapidForwardEnabled);


            // Non-ad items show the tag button when any operatemask flag is set. Video ads show it
            // only when they have a custom drop list. It is 39x37dp, right-aligned and vertically
            // centered.
            if ((!videoItemData.isVideoAdv && operatemask != 0) || (videoItemData.isVideoAdv && videoRecommendInfo.hasCustomDropList())) {
                holder.tagBtn.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(39), ViewUtils.dpToPx(37));
                lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                holder.tagBtn.setLayoutParams(lp1);
            } else {
                holder.tagBtn.setVisibility(View.GONE);
            }

            updateFollowBtnByHolder(holder);

            if (videoRecommendInfo.mCellLikeInfo != null && videoRecommendInfo.mCellLikeInfo.isLiked) {
                holder.likeBtn.setSelected(true);
                holder.likeText.setText("已赞");
            } else {
                holder.likeBtn.setSelected(false);
                holder.likeText.setText("赞");
            }

            if (videoRecommendInfo.mCellSummary != null && !TextUtils.isEmpty(videoRecommendInfo.mCellSummary.summary)) {
                holder.descContainer.setVisibility(View.VISIBLE);
                // Only one leading full-width colon is stripped. The model is changed in place, so
                // later binds see the stripped text.
                if (videoRecommendInfo.mCellSummary.summary.startsWith("：")) {
                    videoRecommendInfo.mCellSummary.summary = videoRecommendInfo.mCellSummary.summary.replaceFirst("：", "");
                }
                holder.videoDesc.setRichText(videoRecommendInfo.mCellSummary.summary);
                if (videoRecommendInfo.isBrandUgcAdvFeeds()) {
                    // Brand UGC ads use the ad title color for links in the description.
                    holder.videoDesc.setTextColorLink(BaseApplication.getContext().getResources().getColor(R.color.adv_default_title_text_color));
                }
                setVideoDesc(holder);
            } else {
                holder.videoDesc.setRichText("");
                holder.descContainer.setVisibility(View.GONE);
            }
            setDividerLineVisible(holder);
        } else {
            holder.rootContainer.setVisibility(View.GONE);
        }

        // 默认状态重置
        if (holder.maskSpring == null) {
            holder.maskSpring = getMaskSpring(holder);
        }
        holder.maskSpring.S(0.95f);
        holder.maskSpring.T(0.95f);
        setMaskViewHeight(holder, false, -1);
        if (Build.VERSION.SDK_INT >= 11) {
            // The old listener is removed before a new one is added, so a recycled root never
            // holds more than one. addOnLayoutChangeListener exists only from API 11.
            holder.rootContainer.removeOnLayoutChangeListener(holder.rootContainerOnlayoutChangeListener);
            holder.rootContainerOnlayoutChangeListener = getRootContainerLayoutChangeListener(holder);
            holder.rootContainer.addOnLayoutChangeListener(holder.rootContainerOnlayoutChangeListener);
        }
        setMaskViewVisible(holder);

        // The below-video banner is filled from the action only when tipsIconUrl is empty;
        // otherwise the banner is hidden.
        if (videoRecommendInfo != null && videoRecommendInfo.mCellRecommAction != null) {
            if (TextUtils.isEmpty(videoRecommendInfo.mCellRecommAction.tipsIconUrl)) {
                setAdvertiseBannerData(holder, videoRecommendInfo);
            } else {
                setViewVisibility(holder.advertiseBannerBelowVideo, View.GONE);
            }
        }
        if (holder.videoView != null) {
            holder.videoView.setFeedPos(position, position);
            // The listener is replaced on every bind. It looks the item up again by feedPos when
            // the click happens, so it acts on whatever item is at that position at click time.
            holder.videoView.onFeedVideoElementClickListener = new OnFeedVideoElementClickListener() {

                @Override
                public void onClick(View v, FeedVideoElement feedVideoElement, int feedPos, Object data) {
                    VideoItemData videoItemData = QzoneVideoRecommendListAdapter.this.getItem(feedPos);
                    if (videoItemData != null && videoItemData.videoRecommendInfo != null) {
                        if (feedVideoElement == FeedVideoElement.ADV_MICRO) {
                            if (videoItemData.videoRecommendInfo.mCellRecommAction != null)
                                mHelper.onNewAdvStyleButtonClick(v, videoItemData.videoRecommendInfo, feedPos, 1, 6, videoItemData.videoRecommendInfo.mCellRecommAction.actionType);
                        } else if (feedVideoElement == FeedVideoElement.AUTO_VIDEO) {
                            VideoRecommendInfo recommendInfo = videoItemData.videoRecommendInfo;
                            BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(recommendInfo);
                            VideoInfo videoInfo = feedData.getVideoInfo();
                            if (videoInfo == null && feedData.getOriginalInfo() != null) {
                                videoInfo = feedData.getOriginalInfo().getVideoInfo();
                            }
                            // actionType 49 opens the landing page and sends a report with
                            // click_scene 1 and click_pos 6. If the feed itself carries no video,
                            // the original post's video is checked instead.
                            if (videoInfo != null && videoInfo.actionType == 49) {
                                //click video topAdv cell to watch the video.
                                FeedVideoHelper.playWithVideoTopAdvLandingPage((BaseActivity) mContext, recommendInfo.mCellVideoInfo, feedPos, BusinessFeedData.createBusinessFeedData(recommendInfo));
                                JSONObject reportInfo = new JSONObject();
                                try {
                                    reportInfo.put("click_scene", "1");
                                    reportInfo.put("click_pos", "6");
                                } catch (JSONException e) {
                                    QZLog.w("QzoneVideoRecommendListAdapter", "JSON err:" + e);
                                }
                                QZoneWriteOperationService.getInstance().advReport(BusinessFeedData.createBusinessFeedData(recommendInfo).getOperationInfo().cookie, 5001, 0, 0, 0, 0, false, false, null, null, 0L, false, false, reportInfo.toString(), false);
                            }
                        }
                    }
                }
            };
        }
        // The extended animation view is hidden again after its data is set, so a recycled row
        // does not show the previous item's animation.
        setExtendedAnimationData(holder, videoRecommendInfo, position);

        if (holder != null && holder.videoExtendedAnimationView != null) {
            holder.videoExtendedAnimationView.setVisibility(View.GONE);
            holder.videoExtendedAnimationView.ebI();
        }
        // The seek bar callback is created once per holder and set again on each bind.
        if (holder.videoSeekBarChangeListener == null) {
            holder.videoSeekBarChangeListener = getVideoSeekBarChangeCallback(holder);
        }
        if (holder.videoView != null) {
            holder.videoView.setSeekBarChangeListener(holder.videoSeekBarChangeListener);
        }
    }
}
