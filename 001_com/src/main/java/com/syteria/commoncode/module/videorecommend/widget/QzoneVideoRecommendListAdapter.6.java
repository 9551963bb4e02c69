package com.syteria.commoncode.module.videorecommend.widget;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.commoncode.module.videorecommend.VideoFloatReport;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.module.feedcomponent.ui.AnimationViewHelper;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLikeInfo;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.util.FastClickUtil;
import com.syteria.util.QZLog;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManagerUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the recommended-video list that also handles clicks on every control inside a row.
 * Controls only act for the row held by mCurrentHolder; a tap on any other row scrolls toward it
 * instead.
 */
public class QzoneVideoRecommendListAdapter extends BaseAdapter implements View.OnClickListener

{
    protected int mAdapterFirstEmptyItemHeight;
    protected QZonePullToRefreshListView mListView;
    protected Context mContext;
    public Holder mCurrentHolder;
    protected TextCellLayout.OnCellClickListener mOnCellClickListener;
    AbsListView.OnScrollListener mScrollListener;
    public boolean mIsFullScreen;
    protected QzoneVideoRecommendListHelper mHelper;
    private boolean mTopicDataLiked = false;
    private boolean mTopicDataUnLiked = false;
    private BaseVideoManagerUtils.ChangeSurfaceResult mChangeSurfaceResult;
    private boolean mIsActionDownJustSetItemOut = false;
    private Animation praiseAnimationOut;

    /**
     * Plays the out animation, then the in animation on the same view when it ends. The out
     * animation is loaded once and reused, and its listener is replaced on each call so it always
     * targets the latest view.
     */
    private void setLikeAnimation(final View v) {
        if (praiseAnimationOut == null) {
            praiseAnimationOut = AnimationUtils.loadAnimation(mContext,
                    R.anim.new_feeds_like_animation_out);
        }
        if (praiseAnimationOut != null) {
            praiseAnimationOut.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {
                    Animation praiseAnimationIn = AnimationUtils.loadAnimation(mContext,
                            R.anim.new_feeds_like_animation_in);
                    v.startAnimation(praiseAnimationIn);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            v.startAnimation(praiseAnimationOut);
        }
    }

    /**
     * Reach-top is true only when the current item is at position 1 and its screen top exactly
     * equals mAdapterFirstEmptyItemHeight; one pixel off counts as not at top. Reach-bottom is
     * always reset to false. Nothing changes if the helper, current holder or its item data is
     * null.
     */
    public void checkListViewReachBorder(AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        if ((mHelper != null) && (mCurrentHolder != null) && (mCurrentHolder.videoItemData != null)) {
            getCount();
            if (mCurrentHolder.videoItemData.position == 1) {
                int top = getViewLocationTop(1);
                if (top == mAdapterFirstEmptyItemHeight) {
                    mHelper.setListViewReachTop(true);
                } else {
                    mHelper.setListViewReachTop(false);
                }
            } else {
                mHelper.setListViewReachTop(false);
            }
            mHelper.setListViewReachBottom(false);
        }
    }

    /**
     * Returns the on-screen y of the current holder's root container, or 0 when there is no holder
     * or container.
     */
    public int getViewLocationTop(int paramInt) {
        if ((this.mCurrentHolder == null) || (this.mCurrentHolder.rootContainer == null)) {
            return 0;
        }
        int arrayOfInt[] = new int[2];
        this.mCurrentHolder.rootContainer.getLocationOnScreen(arrayOfInt);
        int i = arrayOfInt[1];
        this.mCurrentHolder.rootContainer.getMeasuredHeight();
        return i;
    }

    /**
     * Bottom is the screen top plus the last measured height: top 300 and height 900 give 1200.
     * Returns 0 when there is no holder or container.
     */
    public int getViewLocationBottom(int paramInt) {
        if ((this.mCurrentHolder == null) || (this.mCurrentHolder.rootContainer == null)) {
            return 0;
        }
        int arrayOfInt[] = new int[2];
        this.mCurrentHolder.rootContainer.getLocationOnScreen(arrayOfInt);
        int i = arrayOfInt[1];
        int j = this.mCurrentHolder.rootContainer.getMeasuredHeight();
        return i + j;
    }

    /**
     * Picks which video view of the current holder goes to BaseVideoManager.getInstance().iq. The flag
     * admits the view even when FeedEnv does not allow auto play. Every path that passes the
     * mHelper check ends with preloadNextVideoCover.
     */
    public void onListViewIdle(boolean paramBoolean) {
        if (this.mHelper == null) {
            QZLog.e("QzoneVideoRecommendListAdapter", "onListViewIdle mHelper == null !!!!!!");
            return;
        }
        // The first branch runs unless cross-view play is enabled and mChangeSurfaceResult is
        // non-null with zNV set; that second case only considers the main video view, never the
        // paster view.
        if ((!(isCrossViewVideoPlayEnabled()))
                || (this.mChangeSurfaceResult == null)
                || (!this.mChangeSurfaceResult.zNV)) {
            List localLinkedList1 = new LinkedList<>();
            // The paster view wins whenever checkPasterVideoAdvState holds;
            // isPreparePasterVideoPlay is set only when that view is actually queued.
            if ((this.mCurrentHolder != null) && (this.mCurrentHolder.videoPasterView != null) && (checkPasterVideoAdvState(mCurrentHolder))) {
                if ((FeedEnv.g().canVideoAutoPlay()) || (paramBoolean)) {
                    mCurrentHolder.isPreparePasterVideoPlay = true;
                    localLinkedList1.add(mCurrentHolder.videoPasterView);
                    BaseVideoManager.getInstance().iq(localLinkedList1);
                }
            } else if (mCurrentHolder != null && mCurrentHolder.videoView != null) {
                // The paster view is skipped before the main video is queued.
                skipPasterVideoView(mCurrentHolder);
                if ((FeedEnv.g().canVideoAutoPlay()) || (paramBoolean)) {
                    localLinkedList1.add(mCurrentHolder.videoView);
                }
                // Called even with an empty list, when neither auto play nor the flag admitted the
                // video.
                BaseVideoManager.getInstance().iq(localLinkedList1);
            }
        } else {
            List localLinkedList = new LinkedList<>();
            if ((mCurrentHolder == null) || (mCurrentHolder.videoView == null)) {
                // An empty list is passed when there is no current video view.
                BaseVideoManager.getInstance().iq(localLinkedList);
            } else {
                if ((FeedEnv.g().canVideoAutoPlay()) || (paramBoolean)) {
                    localLinkedList.add(this.mCurrentHolder.videoView);
                }
                BaseVideoManager.getInstance().iq(localLinkedList);
            }
        }
        preloadNextVideoCover();
    }

    /**
     * Recycles the video view of each attached child whose tag is a Holder; only children
     * currently attached to the list are reached. Clearing mCurrentHolder afterwards makes later
     * clicks and idle calls find no current item.
     */
    public void onDestory() {
        if (mListView != null) {
            TcAdvVideoMonitor.getInstance().onDumpAllRemainAds();

            View view;
            ListView listView = mListView.getRefreshableView();
            if (listView != null) {
                int count = listView.getChildCount();

                for (int i = 0; i < count; i++) {
                    view = listView.getChildAt(i);
                    if (view != null) {
                        Object obj = view.getTag();

                        // instanceof already rules out null.
                        if ((obj != null) && (obj instanceof QzoneVideoRecommendListAdapter.Holder)) {
                            if (((QzoneVideoRecommendListAdapter.Holder) obj).videoView != null) {
                                ((QzoneVideoRecommendListAdapter.Holder) obj).videoView.onRecycled();
                            }

                        }
                    }
                }
            }

        }
        stopTimeTask();

        mScrollListener = null;
        mOnCellClickListener = null;
        mCurrentHolder = null;
        mChangeSurfaceResult = null;
    }

    public void onNetWorkChange(boolean paramBoolean) {
        BaseVideoManager.getInstance().vA(paramBoolean);
    }

    @Override
    public void onClick(View v) {
        String mIsOriginalStr = "1";
        // The fast-click guard runs first, so rapid repeat taps are dropped before anything else
        // is checked.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        // The position tag must be an Integer adapter position; views without one fall through
        // without effect, except for the mask check below.
        Object tag = v.getTag(R.id.feeds_tag_item_position);
        int id = v.getId();
        if (id == R.id.video_mask_to_out) {
            // only handled while the mask spring is at rest
            if (mCurrentHolder == null || mCurrentHolder.maskSpring == null
                    || !(Math.abs(mCurrentHolder.maskSpring.aSw() - 0) < 0.05)) {
                return;
            }
        }
        if (tag instanceof Integer) {

            int position = (int) tag;
            QzoneVideoRecommendListAdapter.VideoItemData data = getItem(position);
            if (!(data == null || data.videoRecommendInfo == null)) {
                // Only the row that matches the current holder by position reacts to its controls.
                if (mCurrentHolder != null && mCurrentHolder.videoItemData != null
                        && data.position == mCurrentHolder.videoItemData.position) {

                    // Same rest check as for the mask: taps while the mask spring is more than
                    // 0.05 from 0, or right after the item was set out on action down, do nothing.
                    if ((Math.abs(mCurrentHolder.maskSpring.aSw() - 0) < 0.05)) {
                        if (!mIsActionDownJustSetItemOut) {


                            VideoRecommendInfo info = data.videoRecommendInfo;
                            if (id == R.id.up_up_video) {
                                if (mHelper != null) {

                                    // The button hides itself before the description is updated
                                    // for this position.
                                    v.setVisibility(View.GONE);
                                    updateVideoDesc(position);
                                }
                            } else if ((id == R.id.video_sharebar_arrow_container) || (id == R.id.video_sharebar_arrow_icon)) {
                                if (mHelper != null) {
                                    mHelper.onRedPocketClick(v, info);
                                }
                            } else if ((id == R.id.video_forward_icon) || (id == R.id.video_forward)) {
                                if (mHelper != null) {
                                    if (!info.isAdFeeds()) {
                                        mHelper.onForwardClick(v, info);
                                    } else {
                                        AnimationViewHelper.updateUI(mCurrentHolder.advertiseBannerButton, mContext, -1, info.mFeedCommInfo);
                                        mHelper.onAdvForwardClick(v, info, position);
                                    }
                                    VideoFloatReport.VideoFloatForwardReport(info);
                                    // The third report argument is "1" for original content and
                                    // "2" otherwise; the same rule holds for the other reports
                                    // below.
                                    ClickReport.report("584", "12", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);

                                }
                            } else if ((id == R.id.comment_to_body) || (id == R.id.comment_icon)) {
                                if (mHelper != null) {
                                    if (!info.isAdFeeds()) {
                                        mHelper.onCommentClick(v, info);
                                    } else {
                                        AnimationViewHelper.updateUI(mCurrentHolder.advertiseBannerButton, mContext, -1, info.mFeedCommInfo);
                                        mHelper.onAdvCommentClick(v, info, position);
                                    }
                                    ClickReport.report("584", "11", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                                    VideoFloatReport.VideoFloatCommentReport(info);
                                }

                            } else if ((id == R.id.like_to_body) || (id == R.id.like_icon)) {
                                if (mHelper != null) {
                                    // The holder comes from the clicked view's own R.id.holder
                                    // tag, not from mCurrentHolder.
                                    Holder holder = (Holder) v.getTag(R.id.holder);
                                    if (info == null) {
                                        return;
                                    }
                                    if (info.mCellLikeInfo == null) {
                                        // Created on demand so the toggle works on items that
                                        // arrived without like info.
                                        info.mCellLikeInfo = new CellLikeInfo();
                                    }
                                    int likehMargin = 0;
                                    // Flips isLiked and derives the count change: liking 5 gives
                                    // 6, unliking 6 gives 5. The two topic flags are only touched
                                    // for position 1 with appid 7062 and are never both true.
                                    if (!info.mCellLikeInfo.isLiked) {
                                        info.mCellLikeInfo.isLiked = true;
                                        if (position == 1 && info.mFeedCommInfo != null && info.mFeedCommInfo.appid == 7062) {
                                            mTopicDataLiked = true;
                                            mTopicDataUnLiked = false;
                                        }
                                        likehMargin = 1;
                                        VideoFloatReport.VideoFloatLikeReport(info);

                                    } else {
                                        info.mCellLikeInfo.isLiked = false;
                                        if (position == 1 && info.mFeedCommInfo != null && info.mFeedCommInfo.appid == 7062) {
                                            mTopicDataUnLiked = true;
                                            mTopicDataLiked = false;
                                        }
                                        likehMargin = -1;

                                    }

                                    ImageView likeBtn = holder.likeBtn;

                                    // The animation plays only when going from unselected to
                                    // selected, i.e. on a like.
                                    if (!likeBtn.isSelected()) {
                                        setLikeAnimation(likeBtn);
                                    }

                                    // The button flips from its own selected state, not from
                                    // isLiked.
                                    likeBtn.setSelected(!likeBtn.isSelected());

                                    if (likeBtn.isSelected()) {
                                        holder.likeText.setText("已赞");

                                    } else {
                                        holder.likeText.setText("赞");

                                    }


                                    if (holder.praiseNumText != null) {

                                        int likeNum = info.mCellLikeInfo.likeNum;

                                        CellLikeInfo mCellLikeInfo = info.mCellLikeInfo;
                                        mCellLikeInfo.likeNum = likeNum + likehMargin;


                                        // The count text is hidden once the count reaches 0 and
                                        // always hidden for ad feeds.
                                        if (mCellLikeInfo.likeNum != 0 && !info.isAdFeeds()) {
                                            String likeNumStr = convertNum(mCellLikeInfo.likeNum, false);
                                            holder.praiseNumText.setText("赞" + likeNumStr);
                                            holder.praiseNumText.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.praiseNumText.setVisibility(View.GONE);
                                        }
                                    }
                                    if (!info.isAdFeeds()) {
                                        mHelper.onLikeClick(v, info);
                                    } else {
                                        AnimationViewHelper.updateUI(mCurrentHolder.advertiseBannerButton, mContext, -1, info.mFeedCommInfo);
                                        mHelper.onAdvLikeClick(v, info, position);
                                    }
                                    ClickReport.report("584", "10", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                                }


                            } else if (id == R.id.video_rapid_like_to_body || id == R.id.video_rapid_forward_text) {

                                if (mHelper != null) {
                                    // The rapid-forward controls are disabled before the helper
                                    // call, so a second tap cannot start another forward.
                                    mCurrentHolder.rapidForwardContainer.setEnabled(false);
                                    mCurrentHolder.rapidForwardBtn.setEnabled(false);
                                    mCurrentHolder.rapidForwardText.setEnabled(false);
                                    mCurrentHolder.rapidForwardContainer.invalidate();
                                    if (!info.isAdFeeds()) {
                                        mHelper.onRapidForwardClick(v, info);
                                    } else {
                                        mHelper.onAdvRapidForwardClick(v, info, position);
                                    }
                                    VideoFloatReport.VideoFloatForwardReport(info);

                                    ClickReport.report("584", "18", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);

                                }

                            } else if (id == R.id.video_concern_button) {
                                if (info.isAdFeeds()) {
                                    if (mHelper != null) {
                                        mHelper.onAdvButtonClick(v, info, position);
                                    }
                                } else {
                                    if (mHelper != null) {
                                        mHelper.onConcernClick(mCurrentHolder, info, position);
                                        ClickReport.report("584", "13", data.videoRecommendInfo.mIsOriginal ? "1" : "2", true);
                                    }
                                }
                            } else if (id == 2131239820) {
                                if (mHelper != null) {
                                    mHelper.hidePopAdv();
                                    // refresh the cached follow state before the popup shows it
                                    if (info.mCellUserInfo != null && info.mFeedCommInfo != null
                                            && checkIsPgcUser(info.mFeedCommInfo.feedsAttr)
                                            && checkHasConcernStateCache(info.mCellUserInfo.getUser().uin)) {
                                        info.mFeedCommInfo.isFollowed = checkConcernState(info.mCellUserInfo.getUser().uin);
                                    }
                                    mHelper.onTogglePopupWindowClick(v, data.videoRecommendInfo, position);
                                    ClickReport.report("584", "19", "1", true);
                                }
                            } else if (id == R.id.video_yangyitag || id == R.id.video_yangyicard_bg || id == R.id.video_yangyicard_icon) {
                                mHelper.onYYTagClick(v, info);
                                ClickReport.report("584", "20", "2", true);
                            } else if (id == 2131231003) {
                                if (info.isAdFeeds()) {
                                    if (info.mFeedCommInfo != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, 1000, info.mFeedCommInfo.actiontype);
                                    }
                                } else {
                                    if (info.mCellRecommAction != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, 1000, info.mCellRecommAction.actionType);
                                    }
                                }
                            } else if (id == 2131231004) {
                                if (info.mCellRecommAction != null) {
                                    mHelper.onNewAdvStyleButtonClick(v, info, position, 1, 8, info.mCellRecommAction.actionType);
                                }
                            } else if (id == 2131231005) {
                                int clickPos = info.isAdFeeds() ? 7 : 4;
                                if (info.isAdFeeds()) {
                                    if (info.mFeedCommInfo != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, clickPos, info.mFeedCommInfo.actiontype);
                                    }
                                } else {
                                    if (info.mCellRecommAction != null) {
                                        mHelper.onNewAdvStyleButtonClick(v, info, position, 1, clickPos, info.mCellRecommAction.actionType);
                                    }
                                }
                            } else if (id == 2131241166) {
                                // Ad feeds other than brand UGC ads go through the helper;
                                // everything else opens the detail page.
                                if (info.isAdFeeds() && !info.isBrandUgcAdvFeeds()) {
                                    if (mHelper != null) {
                                        mHelper.onAdvVideoBlankClick(v, info, position, 4);
                                    }
                                } else {
                                    goToDetailPage(info, 4);
                                }
                            } else if (id == R.id.video_float_icon || id == R.id.video_float_text) {
                                // Ignored in full screen.
                                if (mIsFullScreen) {
                                    return;
                                }
                                if (info.isAdFeeds() && !info.isBrandUgcAdvFeeds()) {
                                    if (mHelper != null) {
                                        mHelper.onAdvVideoBlankClick(v, info, position, 1000);
                                    }
                                    VideoFloatReport.VideoFloatAdvBannerClickReport(info);
                                } else if (info.mFeedCommInfo != null && info.mFeedCommInfo.appid != 7062) {
                                    goToDetailPage(info, 1000);
                                } else if (info.mFeedCommInfo != null && info.mFeedCommInfo.actiontype == 2
                                        && !TextUtils.isEmpty(info.mFeedCommInfo.actionurl)) {
                                    // otherwise open the feed's action url
                                    BusinessFeedData feedData = BusinessFeedData.createBusinessFeedData(info);
                                    // The scheme handler receives the feed under the key
                                    // "businessFeedData".
                                    Map params = new HashMap<>();
                                    params.put("businessFeedData", feedData);
                                    QZoneSchemeManager.handleScheme(info.mFeedCommInfo.actionurl, mContext, null, params);
                                }
                            } else if (id == R.id.video_avatar || id == R.id.video_avatar_icon) {
                                if (mHelper != null) {
                                    mHelper.hidePopAdv();
                                }
                                // Report code "4" is for the avatar and "5" for the avatar icon;
                                // ad feeds pass 2 or 3 to the helper instead.
                                if (!info.isAdFeeds()) {
                                    mHelper.onAvatarClick(v, info);
                                    if (id == R.id.video_avatar) {
                                        if (data.videoRecommendInfo.mIsOriginal) {
                                            mIsOriginalStr = "1";
                                        } else {
                                            mIsOriginalStr = "2";
                                        }
                                        ClickReport.report("584", "4", mIsOriginalStr, true);
                                    } else {
                                        if (data.videoRecommendInfo.mIsOriginal) {
                                            mIsOriginalStr = "1";
                                        } else {
                                            mIsOriginalStr = "2";
                                        }
                                        ClickReport.report("584", "5", mIsOriginalStr, true);
                                    }
                                } else {
                                    if (id == R.id.video_avatar) {
                                        mHelper.onAdvAvatarClick(v, info, position, 2);
                                    } else {
                                        mHelper.onAdvAvatarClick(v, info, position, 3);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // a neighbouring item was tapped: move to it
                    if (mCurrentHolder != null && mCurrentHolder.videoItemData != null) {
                        // Only the direction is used, the distance is not passed on; equal
                        // positions do nothing.
                        if (data.position > mCurrentHolder.videoItemData.position) {
                            scrollToNextItem();
                        } else if (data.position < mCurrentHolder.videoItemData.position) {
                            scrollToPreviousItem();
                        }
                    }

                }
            }
        }
    }

    /**
     * Per-row data. position is what clicks compare against the current holder. descLineCount is
     * only meaningful once isInitDescLineCount is set.
     */
    public static class VideoItemData {
        public int dataType;
        public int itemType;
        public int position;
        public Rect rect;
        public VideoRecommendInfo videoRecommendInfo;
        public boolean isShowAllDesc = false;
        public int descLineCount = 0;
        public boolean isInitDescLineCount = false;
        public boolean isVideoAdv = false;



        /**
         * Null when there is no recommend info or no video info.
         */
        public String getVideoId() {
            if (videoRecommendInfo != null && videoRecommendInfo.mCellVideoInfo != null) {
                return videoRecommendInfo.mCellVideoInfo.videoId;
            }
            return null;
        }

    }
}
