/*
 * Full-screen video player view that puts a social layer over the base player: a follow header, a
 * footer with description, upload time and praise, comment and forward counts, a YYTag label and a
 * half-screen comment list. A caller binds an item with setVideoDataOpertaionHelper. From then on,
 * data reads and user actions go through a VideoDataOperationHelperFull, and setVideoPlayInfo
 * attaches the media player and the tag for each video. Two flags steer the layout:
 * mIsFullScreenControllerMode, set by switchController, swaps the base controller for one hosted
 * in the footer, and mIsClearMode, flipped by taps or by playback completion, slides the header
 * and bottom bar out and back. Visibility changes driven by player callbacks and image loads are
 * posted through PlayerUtils.runOnUiThread.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoRecommendActivity;
import com.syteria.detail.ui.comment.CommentListBaseController;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.FeedAutoVideoFull;
import com.tencent.mobileqq.qzoneplayer.video.MediaControllerListener;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as its own click listener for the header and footer controls; onClick dispatches on the
 * clicked view's id.
 */
public class QzoneVideoRecommendVideoView extends FeedAutoVideoFull implements View.OnClickListener {
    private ImageView mBackBtn;
    private Button mConcernBtn;
    private ImageView mMoreBtn;
    private TextView mUploadtimeTextView;
    private CellTextView mDecriptionTextView;
    private CellTextView mEditDescCellTextView;
    private TextView mCommentArea;
    private ImageView mPraiseIcon;
    private TextView mPraiseNum;
    private ImageView mCommentIcon;
    private TextView mCommentNum;
    private ImageView mMoreIcon;
    private TextView mForwardNum;
    private ImageView mForwardIcon;
    private View mHeaderView;
    private View mFooterView;
    private View mDescUploadTimeLayout;

    private View mBottomExtendLayout;
    private RelativeLayout mVideoControllerLayout;//底部控制条的容器布局
    /**
     * Created lazily on the first bind and reused by later binds; it is null until then.
     */
    private VideoDataOperationHelperFull mVideoDataOperationHelper;
    /**
     * True while the header and bottom bar are slid out of view; only toggleSwitchShowMode assigns
     * it.
     */
    private boolean mIsClearMode = false;
    protected QzoneVideoRecommendFullScreenControllerView mFullScrrenControllerView;
    /**
     * Reset whenever a YYTag is bound and set after the first exposure report, so
     * updateYYTagLayout reports at most once per binding.
     */
    private boolean mHasReportExposed;
    private TextView mYYTagView;

    /**
     * Set by switchController. While true, the footer-hosted controller replaces mControllerView,
     * hideOperationContainer does nothing, and a single tap toggles clear mode instead of calling
     * mControllerView.Xc(0).
     */
    private boolean mIsFullScreenControllerMode = false;

    /**
     * Lets progress callbacks show the controls once per play segment: start, pause, stop and
     * error reset it, and the first progress update sets it.
     */
    private boolean mLastControllerVisiblityState = false;
    /**
     * Set on completion so that the stop which follows also clears mNeedShowPlayPauseButton; every
     * stop clears it.
     */
    private boolean mIsVideoPlayComplete = false;

    /**
     * Owns the comment list UI and is created once, in initCommentView.
     */
    protected CommentListBaseController mCommentListBaseController;
    protected View mCommentView;
    protected QZonePullToRefreshListView mCommentListView;
    private YYTag mYYTag;

    /**
     * Guards addCommentView against attaching the comment view twice; removeCommentView clears it.
     */
    boolean mHasCommentViewAdded;

    /**
     * Duration in milliseconds shared by all four slide animations.
     */
    private int mAnimationDurTime = 300;

    /**
     * Built lazily by initHeaderAnimation and initFooterAnimation from the view heights at that
     * moment, then reused for every later toggle.
     */
    private TranslateAnimation mHeaderLayoutTranslateDownAnimation;
    private TranslateAnimation mHeaderLayoutTranslateUpAnimation;
    private TranslateAnimation mBottomLayoutTranslateDownAnimation;
    private TranslateAnimation mBottomLayoutTranslateUpAnimation;

    public QzoneVideoRecommendVideoView(Context context) {
        super(context);
    }

    /**
     * Binds an item: the helper receives the data and control, then the description, praise icon,
     * counts, upload time and icon enable state are refreshed from it. It uses footer views
     * created in initBottomView, so initChildView must have run first.
     */
    public void setVideoDataOpertaionHelper(QzoneVideoRecommendListAdapter.VideoItemData videoDetailInfo, VideoDataOperationHelperFull.VideoDataOperationControl control) {
        if (mVideoDataOperationHelper == null) {
            mVideoDataOperationHelper = new VideoDataOperationHelperFull();
        }
        mVideoDataOperationHelper.setVideoDataOpertaionControl(videoDetailInfo, control);

        // With no description, the whole description and upload-time row is hidden rather than
        // left as an empty line.
        if (!TextUtils.isEmpty(mVideoDataOperationHelper.getVideoDetailInfo())) {
            if (mDecriptionTextView != null) {
                mDecriptionTextView.setRichText(mVideoDataOperationHelper.getVideoDetailInfo());
            }
        } else {
            mDescUploadTimeLayout.setVisibility(View.GONE);
        }

        initPraiseIcon();
        updatePraiseNum();
        updateCommentNum();
        updateForwardNum();
        initUploadTime();

        updateIconEnableState(videoDetailInfo);
    }

    /**
     * Returns null until the first bind.
     */
    public QzoneVideoRecommendListAdapter.VideoItemData getCurrentData() {
        return mVideoDataOperationHelper == null ? null : mVideoDataOperationHelper.getData();
    }

    /**
     * Runs on every bind because the views are reused. Two independent checks run in order, so the
     * advert rules below override the first block's praise and comment-area state.
     */
    private void updateIconEnableState(QzoneVideoRecommendListAdapter.VideoItemData videoDetailInfo) {
        if (videoDetailInfo == null) {
            return;
        }
        if (videoDetailInfo.videoRecommendInfo != null && videoDetailInfo.videoRecommendInfo.mFeedCommInfo != null) {
            if (videoDetailInfo.videoRecommendInfo.mFeedCommInfo.appid == 7035) {
                mPraiseIcon.setEnabled(false);
                mCommentArea.setEnabled(false);
                mCommentArea.setTextColor(getResources().getColor(R.color.qz_skin_weak_content));
            } else {
                mPraiseIcon.setEnabled(true);
                mCommentArea.setEnabled(true);
                mCommentArea.setTextColor(getResources().getColor(R.color.qz_skin_content));
            }
        }
        //视频广告
        if (videoDetailInfo.videoRecommendInfo != null && videoDetailInfo.videoRecommendInfo.mCellUserInfo != null) {
            // An advert whose user uin is 0 gets praise, comment and forward disabled; any other
            // item re-enables them (praise and comment area stay off for appid 7035), undoing a
            // previous advert's state on a reused view.
            if (videoDetailInfo.isVideoAdv && videoDetailInfo.videoRecommendInfo.mCellUserInfo.getUser().uin == 0) {
                mPraiseIcon.setEnabled(false);
                mPraiseIcon.setImageResource(R.drawable.qzone_icon_feeds_video_no_praise_small);
                mCommentArea.setEnabled(false);
                mCommentIcon.setEnabled(false);
                mForwardIcon.setEnabled(false);
                mCommentArea.setTextColor(getResources().getColor(R.color.qz_skin_weak_content));
            } else {
                boolean is7035 = videoDetailInfo.videoRecommendInfo.mFeedCommInfo != null && videoDetailInfo.videoRecommendInfo.mFeedCommInfo.appid == 7035;
                mPraiseIcon.setEnabled(!is7035);
                // Restores the praise drawable, which the advert branch replaces with the small
                // no-praise image.
                initPraiseIcon();
                mCommentArea.setEnabled(!is7035);
                mCommentIcon.setEnabled(true);
                mForwardIcon.setEnabled(true);
                mCommentArea.setTextColor(getResources().getColor(is7035 ? R.color.qz_skin_weak_content : R.color.qz_skin_content));
            }
        }
    }

    /**
     * Counts the view as playing when the player reports playing or getState() returns 2; used for
     * the play/pause image and when re-showing the YYTag after the bottom bar slides back.
     */
    public boolean getIsPlaying() {
        return mediaPlayerControl.isPlaying() || getState() == 2;
    }

    @Override
    public void initChildView() {
        super.initChildView();
        // Header, back, more and follow controls come from mOperationContainer's base layout; all
        // three buttons are forced visible here.
        mHeaderView = mOperationContainer.findViewById(R.id.btn_concern_on);
        mBackBtn = (ImageView) mOperationContainer.findViewById(R.id.qzone_video_full_back_btn);
        mMoreBtn = (ImageView) mOperationContainer.findViewById(R.id.qzone_video_full_header_more_btn);
        mConcernBtn = (Button) mOperationContainer.findViewById(R.id.btn_concern);
        mBackBtn.setVisibility(VISIBLE);
        mMoreBtn.setVisibility(VISIBLE);
        mConcernBtn.setVisibility(VISIBLE);


        mBackBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mConcernBtn.setOnClickListener(this);
        // Avatar, nickname and feed time also route to this view's onClick, which acts by view id.
        avatarContainer.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        feedTimeView.setOnClickListener(this);

        // The footer-hosted controller is built before initBottomView, which needs it non-null to
        // place it in the footer's controller slot.
        mFullScrrenControllerView = new QzoneVideoRecommendFullScreenControllerView(getContext());
        mFullScrrenControllerView.bindSwitchBtnListener(new OnClickListener() {
            public void onClick(View v) {
                mFullScrrenControllerView.doPauseResume();
                LpReportInfo_dc00321.report(27, 1, 4);
            }
        });
        mFullScrrenControllerView.initUI();
        mFullScrrenControllerView.setContentDescription("QzoneVideoRecommendFullScreenControllerView");
        mFullScrrenControllerView.setVisibility(VISIBLE);
        // Shrinking from the full-screen controller reuses the back button's click path, so both
        // leave full screen the same way.
        mFullScrrenControllerView.setShrinkListener(new OnClickListener() {
            public void onClick(View v) {
                if (mBackBtn != null) {
                    mBackBtn.performClick();
                }
            }
        });

        // Keeps the full-screen controller's play/pause image in step with playback; the image
        // change is posted via PlayerUtils.runOnUiThread.
        setMediaControllerListener(new MediaControllerListener() {

            @Override
            public void onUpdatePlayPauseButton() {
                if (mFullScrrenControllerView != null) {
                    final ImageButton imgBtn = mFullScrrenControllerView.getPlayPauseButton();
                    if (imgBtn == null) {
                        return;
                    }

                    if (getIsPlaying()) {
                        PlayerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgBtn.setImageResource(R.drawable.b_751);
                            }
                        });
                    } else {
                        PlayerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgBtn.setImageResource(R.drawable.b_750);
                            }
                        });

                    }
                }
            }
        });

        // Must run after mFullScrrenControllerView exists, so the controller can be embedded in
        // the footer.
        initBottomView();
        // Overrides the base play button. In controller mode it pauses or resumes through the
        // full-screen controller and suppresses the centre button; otherwise it goes through
        // mControllerView. mIsUserPositivePause is then taken from the state read right after the
        // toggle: still playing means the user resumed, otherwise the user paused.
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsFullScreenControllerMode) {
                    mNeedShowPlayPauseButton = false;
                    mFullScrrenControllerView.doPauseResume();
                    LpReportInfo_dc00321.report(27, 1, 5);
                } else {
                    mControllerView.doPauseResume();
                }

                if (mediaPlayerControl.isPlaying()) {
                    mIsUserPositivePause = false;
                } else {
                    mIsUserPositivePause = true;
                }
            }
        });

        // Tap handling for the overlay. It separates single taps, multi-tap bursts, long presses
        // and taps that only close the comment list, and defers a single tap by CLICK_DELAY so
        // that a second tap can cancel it.
        mOperationContainer.setOnTouchListener(new OnTouchListener() {
            // Time of the previous ACTION_DOWN, used both for the tap-count window and for the
            // long-press check on up.
            private long mOperationContainerTouchDownTimestamp;
            // Set when a down closed the comment list; the deferred click then skips its action
            // and clears the flag.
            boolean isDismissCommentAction = false;
            // Set when a down lands inside the visible comment list, so the matching up is not
            // passed to onMotionUpEvent.
            boolean isInCommnetListArea = false;
            private static final int DOUBLE_CLICK_INTERVAL = 300;
            private static final int CLICK_DELAY = 400;
            // Number of downs in the current burst; reset when a down comes more than CLICK_DELAY
            // after the previous one.
            private int count;
            // Deferred single-tap action: outside controller mode it calls mControllerView.Xc(0),
            // inside it toggles clear mode.
            private Runnable clickRunnable = new Runnable() {
                @Override
                public void run() {
                    //如果是点击事件导致的评论列表关闭，就过滤掉开始播放事件
                    if (!isDismissCommentAction) {
                        if (!mIsFullScreenControllerMode) {
                            mControllerView.Xc(0);
                        } else {
                            toggleSwitchShowMode();
                        }
                    }

                    isDismissCommentAction = false;
                }
            };

            /**
             * Up事件处理差异集中在 isInCommentListArea、isDismissCommentAction
             */
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_MASK strips the pointer-index bits so the switch sees the bare action
                // code.
                int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
                long timetamp = System.currentTimeMillis();

                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Returning false while getState() is 8 declines the gesture, so its later
                        // events are not delivered here.
                        if (getState() == 8) {
                            return false;
                        }
                        onMotionDownEvent(motionEvent);

                        //如果用户点击的可点击区域为评论列表区域或评论列表显示期间触发，不产生切换播放器ui模式交互
                        if (isCommentListViewArea(motionEvent) == false) {
                            // dismissCommentListView returns true only when a list was open; the
                            // deferred click reads the result later.
                            isDismissCommentAction = dismissCommentListView();
                        } else {
                            isInCommnetListArea = true;
                        }

                        // A new down cancels any single-tap action still pending from the previous
                        // tap.
                        removeCallbacks(clickRunnable);

                        //两次按下间隔在CLICK_DELAY内计为连击
                        if (timetamp - mOperationContainerTouchDownTimestamp > CLICK_DELAY) {
                            count = 0;
                        }

                        // Example: downs at 0 ms and 250 ms give count 2. A down 450 ms after the
                        // one at 250 ms exceeds CLICK_DELAY, so count resets to 0 and becomes 1.
                        ++count;
                        mOperationContainerTouchDownTimestamp = timetamp;
                        mControllerView.ebs();
                        // Returning true claims the gesture, so ACTION_UP and ACTION_CANCEL arrive
                        // here.
                        return true;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // onMotionUpEvent gets first refusal on ups outside the comment list; if
                        // it consumes the event, tap counting is skipped.
                        if (isInCommnetListArea == false) {
                            if (onMotionUpEvent(motionEvent)) {
                                return true;
                            }
                        }
                        isInCommnetListArea = false;
                        // A press held longer than 500 ms since its down also calls
                        // mControllerView.ebt().
                        if (timetamp - mOperationContainerTouchDownTimestamp > 500) {
                            mControllerView.ebt();
                        }

                        // The first tap, or any tap when double-tap is not wanted, schedules the
                        // deferred action. Later taps of a burst call mediaPlayerControl.dZf()
                        // directly; because their down already removed the pending runnable, the
                        // first tap's action never runs.
                        if (count == 1 || !needResponseDoubleClick()) {
                            postDelayed(clickRunnable, CLICK_DELAY);
                        } else {
                            mediaPlayerControl.dZf();
                        }
                        break;
                    }
                }

                return false;
            }
        });

    }

    @Override
    public void showOperationContainer() {
        // In full screen with controller mode, the footer returns unless the comment list covers
        // it, and the comment view is attached (nothing happens if it already is). Without
        // controller mode the header shows and the footer hides. Outside full screen both bars
        // hide and the comment view is detached. The controls are then shown.
        super.showOperationContainer();
        closeVideoBtn.setVisibility(View.GONE);
        if (mediaPlayerControl.isFullScreen()) {
            if (mIsFullScreenControllerMode) {
                if (!isCommmentListViewVisible()) {
                    mFooterView.setVisibility(View.VISIBLE);
                }
                addCommentView(mCommentView);
            } else {
                mHeaderView.setVisibility(View.VISIBLE);
                mFooterView.setVisibility(View.GONE);
            }
            invalideFollowBtn();
        } else {
            mHeaderView.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
            removeCommentView();
        }
        setControllerVisibility(true);
    }


    /**
     * 关闭按钮始终隐藏
     */
    @Override
    public void updateCloseVideoBtn(int visibility) {
        closeVideoBtn.setVisibility(View.GONE);
    }

    @Override
    public void hideOperationContainer() {
        // In controller mode the base class never hides the overlay, so the header and footer stay
        // until clear mode slides them out.
        if (!mIsFullScreenControllerMode) {
            super.hideOperationContainer();
        }
    }

    //判断触摸点是否落在评论列表区域内
    private boolean isCommentListViewArea(MotionEvent event) {
        if (mCommentView != null && isCommmentListViewVisible() && event != null) {
            // The bounds come from the comment view's on-screen position plus its measured size;
            // the strict comparisons exclude points on the edge.
            int locationOnScreen[] = new int[2];
            mCommentView.getLocationOnScreen(locationOnScreen);
            int left = locationOnScreen[0];
            int top = locationOnScreen[1];
            int right = left + mCommentView.getMeasuredWidth();
            int bottom = top + mCommentView.getMeasuredHeight();
            float x = event.getX();
            float y = event.getY();
            if (x > left && x < right && y > top && y < bottom)
                return true;
        }
        return false;
    }

    /**
     * Builds the footer from drawer_layout_qzone and embeds the full-screen controller with a 6 dp
     * top margin. It wires the footer controls to onClick, adds the footer hidden at the bottom of
     * the overlay, and finally creates the comment controller.
     */
    private void initBottomView() {
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_layout_qzone, null);

        mBottomExtendLayout = mFooterView.findViewById(R.id.overlay_layout);
        mVideoControllerLayout = (RelativeLayout) mFooterView.findViewById(R.id.VideoControllerLayout);
        if (mFullScrrenControllerView != null && mVideoControllerLayout != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin += ViewUtils.dpToPx(6);
            mVideoControllerLayout.addView(mFullScrrenControllerView, layoutParams);
        }
        mDescUploadTimeLayout = mFooterView.findViewById(R.id.desc_upload_time_layout);
        mDecriptionTextView = (CellTextView) mFooterView.findViewById(R.id.video_desc);
        mEditDescCellTextView = (CellTextView) mFooterView.findViewById(R.id.qzone_video_full_footer_edit_desc);
        mUploadtimeTextView = (TextView) mFooterView.findViewById(R.id.upload_time);
        mCommentArea = (TextView) mFooterView.findViewById(R.id.comment_area);
        mPraiseIcon = (ImageView) mFooterView.findViewById(R.id.praise_icon);
        mPraiseNum = (TextView) mFooterView.findViewById(R.id.num_praise);
        mCommentIcon = (ImageView) mFooterView.findViewById(R.id.comment_icon);
        mCommentNum = (TextView) mFooterView.findViewById(R.id.num_comment);
        mMoreIcon = (ImageView) mFooterView.findViewById(R.id.more_sns_icon);
        mMoreIcon.setVisibility(GONE);
        mForwardNum = (TextView) mFooterView.findViewById(R.id.num_forward);
        mForwardNum.setVisibility(VISIBLE);
        mForwardIcon = (ImageView) mFooterView.findViewById(R.id.forward_icon);
        mForwardIcon.setVisibility(VISIBLE);
        mUploadtimeTextView.setVisibility(VISIBLE);
        mUploadtimeTextView.setOnClickListener(this);

        mEditDescCellTextView.setVisibility(GONE);
        mDecriptionTextView.setMaxLine(1);
        mDecriptionTextView.setCellClickable(false);
        mDecriptionTextView.setOnClickListener(this);
        mDecriptionTextView.setVisibility(VISIBLE);

        mDecriptionTextView.setMaxLine(1);
        mDecriptionTextView.setCellClickable(false);
        mDecriptionTextView.setOnClickListener(this);


        mCommentArea.setOnClickListener(this);
        mPraiseIcon.setOnClickListener(this);
        mCommentIcon.setOnClickListener(this);
        mForwardIcon.setOnClickListener(this);
        mForwardNum.setOnClickListener(this);

        mBottomExtendLayout.setBackgroundResource(2131171370);
        mBottomExtendLayout.setPadding(0, 0, 0, 0);

        // Starts hidden; switchController, showOperationContainer and the comment-dismiss paths
        // decide when it appears.
        mFooterView.setVisibility(GONE);

        addFooterView(mFooterView);

        initCommentView();

    }

    /**
     * Created only once. The context must be a QzoneVideoRecommendActivity, or the cast throws
     * ClassCastException.
     */
    private void initCommentView() {
        if (mCommentListBaseController == null) {
            mCommentListBaseController = CommentListBaseController.create((QzoneVideoRecommendActivity)getContext(), 2);
            mCommentView = mCommentListBaseController.getCommentView();
            mCommentListView = mCommentListBaseController.getMainContentListView();
            // On dismiss, the list's comment count is written to the label and the helper, and the
            // footer reappears if the player is still in full screen.
            mCommentListBaseController.setOnCommentViewDismissListener(new CommentListBaseController.OnCommentViewDismissListener() {
                @Override
                public void onCommentViewDismiss() {
                    setCommentNum(mCommentListBaseController.getCommentNum());
                    if(mFooterView != null && mFooterView.getVisibility() == GONE){
                        if(mediaPlayerControl != null && mediaPlayerControl.isFullScreen()){
                            mFooterView.setVisibility(VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void setCommentNum(int remoteCommentNum) {
        updateCommentNum(remoteCommentNum);
    }


    /**
     * Anchored to the bottom at half the screen height and added hidden. mHasCommentViewAdded
     * keeps repeated showOperationContainer calls from adding the same view twice.
     */
    private void addCommentView(View comentsView) {
        if (mOperationContainer == null || comentsView == null || mHasCommentViewAdded) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils.getScreenHeight() / 2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        comentsView.setId(R.id.qzone_video_comment_list_container_new);
        mOperationContainer.addView(comentsView, layoutParams);

        mHasCommentViewAdded = true;
        mCommentListBaseController.setVisible(false);
    }


    /**
     * Clears the flag so the next addCommentView re-attaches the view; called for each new video
     * and when leaving full screen or controller mode.
     */
    private void removeCommentView() {
        if (mOperationContainer != null && mCommentView != null) {
            mOperationContainer.removeView(mCommentView);
            mHasCommentViewAdded = false;
        }
    }

    /**
     * Opens the list only when the helper yields a comment bundle. The footer is hidden while the
     * list is up and restored by either dismiss path.
     */
    private void showCommentListView() {
        if (mVideoDataOperationHelper != null) {
            Bundle bundle = mVideoDataOperationHelper.createCommentDataBundle();
            if (bundle != null) {
                mCommentListBaseController.setData(bundle);
                mCommentListBaseController.showCommentView();
                if (mFooterView != null && mFooterView.getVisibility() == VISIBLE) {
                    mFooterView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns whether a visible list was closed; the touch handler uses this to swallow the tap
     * that closed it.
     */
    private boolean dismissCommentListView() {
        if (mCommentListBaseController != null && mCommentListBaseController.isCommentViewVisible()) {
            mCommentListBaseController.dismissCommentView();
            if(mediaPlayerControl != null && mediaPlayerControl.isFullScreen()){
                mFooterView.setVisibility(VISIBLE);
            }
            return true;
        }
        return false;
    }

    public boolean isCommmentListViewVisible() {
        return mCommentListBaseController != null ? mCommentListBaseController.isCommentViewVisible() : false;
    }

    /**
     * True means playback controls on: in controller mode the controller slot shows and the
     * description row hides, false swaps them, and mNeedShowPlayPauseButton takes the opposite
     * value. Without a description the row becomes INVISIBLE instead of VISIBLE. Every call also
     * repositions or hides the YYTag.
     */
    private void setControllerVisibility(final boolean visibility) {
        if (mIsFullScreenControllerMode) {
            mNeedShowPlayPauseButton = !visibility;

            PlayerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mVideoControllerLayout != null) {
                        mVideoControllerLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
                    }

                    if (!TextUtils.isEmpty(mVideoDataOperationHelper.getVideoDetailInfo())) {
                        if (mDescUploadTimeLayout != null) {
                            mDescUploadTimeLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
                        }
                    } else {
                        mDescUploadTimeLayout.setVisibility(visibility ? View.GONE : View.INVISIBLE);
                    }

                    if (mFullScrrenControllerView != null && visibility) {
                        mFullScrrenControllerView.show();
                    }
                }
            });
        }
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the bottom bar is hidden or slid out, so the tag does not reappear
                // in clear mode.
                if (mBottomExtendLayout != null && mBottomExtendLayout.getVisibility() == VISIBLE) {
                    updateYYTagLayout(visibility);
                }
            }
        });

    }


    @Override
    public void initData() {
        super.initData();

        // Replaces the base listener so the controls follow playback state.
        mVideoPlayInfoListener = new BaseVideoManager.VideoPlayInfoListener() {
            @Override
            public void onVideoPlayStart(VideoPlayInfoHolder videoPlayInfoHolderNew) {
                mLastControllerVisiblityState = false;
                setControllerVisibility(true);

            }

            @Override
            public void onVideoPlayProgressUpdate(VideoPlayInfoHolder videoPlayInfoHolderNew) {
                // Example: after a pause resets the flag, the first progress tick shows the
                // controls and sets the flag, so later ticks do nothing until the next start,
                // pause, stop or error.
                if (!mLastControllerVisiblityState) {
                    setControllerVisibility(true);
                    mLastControllerVisiblityState = true;
                }
            }

            @Override
            public void onVideoPlayPause(VideoPlayInfoHolder videoPlayInfoHolderNew) {
                mLastControllerVisiblityState = false;
                setControllerVisibility(false);
            }

            @Override
            public void onVideoPlayStop(VideoPlayInfoHolder videoPlayInfoHolderNew) {
                mLastControllerVisiblityState = false;
                setControllerVisibility(false);
                // A stop that follows completion also clears mNeedShowPlayPauseButton; the
                // completion flag is consumed either way.
                if (mIsVideoPlayComplete) {
                    mNeedShowPlayPauseButton = false;
                }
                mIsVideoPlayComplete = false;
            }

            @Override
            public void onVideoPlayComplete(VideoPlayInfoHolder videoPlayInfoHolderNew) {
                mIsVideoPlayComplete = true;
                // At the end of a video in controller mode, the bars slide out into clear mode
                // unless they are already out.
                if (!mIsClearMode && mIsFullScreenControllerMode) {
                    PlayerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toggleSwitchShowMode();
                        }
                    });
                }
            }

            @Override
            public void onVideoPlayError(VideoPlayInfoHolder videoPlayInfoHolderNew) {
                mLastControllerVisiblityState = false;
                setControllerVisibility(false);
            }
        };


    }

    @Override
    public void setVideoPlayInfo(VideoPlayInfo videoinfo) {
        // Called per video. It attaches the player to the full-screen controller, rebuilds or
        // drops the YYTag view from the helper's getYYTag(4), detaches any comment view left from
        // the previous video, and refreshes the follow button.
        super.setVideoPlayInfo(videoinfo);

        if (mFullScrrenControllerView != null) {
            mFullScrrenControllerView.setMediaPlayer(mediaPlayerControl);
            mFullScrrenControllerView.setEnabled(true);
        }


        if (mVideoDataOperationHelper != null) {
            mYYTag = mVideoDataOperationHelper.getYYTag(4);
            if (mYYTag != null) {
                initYYTagView(mYYTag);
            } else if (mYYTagView != null && mOperationContainer != null) {
                mOperationContainer.removeView(mYYTagView);
                mYYTagView = null;
            }
        }

        removeCommentView();
        updateFollowBtn(mConcernBtn);
    }

    public void invalideFollowBtn() {
        updateFollowBtn(mConcernBtn);
    }

    /**
     * Delegates the follow button's state to the helper; does nothing before the first bind.
     */
    private void updateFollowBtn(Button button) {
        if (mVideoDataOperationHelper != null) {
            mVideoDataOperationHelper.updateFollowBtn(button);
        }
    }

    private void initYYTagView(final YYTag yyTag) {
        // Reuses one TextView across videos and resets the exposure flag so each new tag is
        // reported once. The text is white at alpha 0xb3, about 70 percent opacity.
        if (yyTag != null) {
            if (mYYTagView == null) {
                mYYTagView = new TextView(getContext());
            }
            mHasReportExposed = false;
            mYYTagView.setText(yyTag.content);
            mYYTagView.setTextColor(0xb3ffffff);
            mYYTagView.setTextSize(14.0f);
            mYYTagView.setGravity(Gravity.CENTER);
            mYYTagView.setHeight(ViewUtils.dpToPx(30));
            mYYTagView.setPadding(ViewUtils.dpToPx(12), 0, ViewUtils.dpToPx(12), 0);
            // The logo is applied at once if loadImage returns a drawable, otherwise when the
            // listener delivers it on the UI thread. Alpha 128 of 255 leaves the background about
            // half transparent; a failed load leaves the tag without a background.
            Drawable logoDrawable = ImageLoader.getInstance(null).loadImage(yyTag.logo, new ImageLoader.ImageLoadListener() {
                public void onImageLoaded(String url, final Drawable drawable, ImageLoader.Options options) {
                    PlayerUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (drawable != null && mYYTagView != null) {
                                mYYTagView.setBackgroundDrawable(drawable);
                                mYYTagView.getBackground().setAlpha(128);
                            }
                        }
                    });
                }

                public void onImageFailed(String url, ImageLoader.Options options) {
                }

                public void onImageProgress(String url, float progress, ImageLoader.Options options) {
                }

                public void onImageCanceled(String url, ImageLoader.Options options) {
                }
            });
            if (logoDrawable != null) {
                mYYTagView.setBackgroundDrawable(logoDrawable);
                mYYTagView.getBackground().setAlpha(128);
            }
            mYYTagView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mVideoDataOperationHelper != null) {
                        mVideoDataOperationHelper.onYYTagClick(yyTag);
                    }
                }
            });
        }
        // Runs even for a null tag; addYYTagView does nothing when no tag view exists.
        addYYTagView();
    }

    protected void switchController(boolean switchRealtime) {
        // Enters controller mode only in full screen with switchRealtime true; any other call
        // leaves it, restoring mControllerView and detaching the comment list. The header shows in
        // both cases, and with no player nothing changes.
        if (mediaPlayerControl != null) {
            if (mediaPlayerControl.isFullScreen() && switchRealtime) {
                mControllerView.setVisibility(View.GONE);
                mFooterView.setVisibility(View.VISIBLE);
                mIsFullScreenControllerMode = true;
                updateFollowBtn(mConcernBtn);
            } else {
                mControllerView.dZq();
                mControllerView.setVisibility(View.VISIBLE);
                mFooterView.setVisibility(GONE);
                removeCommentView();
                mIsFullScreenControllerMode = false;
            }
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qzone_video_full_back_btn://退出全屏
                // Back leaves full screen only if the player is in it, by calling
                // mediaPlayerControl.dZf(), then shows the controller for its default timeout; the
                // report is sent either way.
                if (mediaPlayerControl.isFullScreen()) {
                    mediaPlayerControl.dZf();
                    mControllerView.show(VideoControllerView.sDefaultTimeout);
                }
                LpReportInfo_dc00321.report(27, 1, 3);
                break;
            case R.id.nick_name:
            case R.id.attention_user_icon:
            case R.id.qzone_video_more_desc_btn://个人空间
                if (mVideoDataOperationHelper != null) {
                    mVideoDataOperationHelper.enterMainPage();
                }
                LpReportInfo_dc00321.report(27, 1, 2);
                break;
            case R.id.qzone_video_full_header_more_btn://更多
                if (mVideoDataOperationHelper != null) {
                    mVideoDataOperationHelper.showMoreActionMenu();
                }
                LpReportInfo_dc00321.report(27, 1, 10);
                break;
            case R.id.btn_concern://加关注
                if (mVideoDataOperationHelper != null) {
                    mVideoDataOperationHelper.onFollowAction();
                }
                break;
            case R.id.video_desc:
            case R.id.upload_time:
                if (mVideoDataOperationHelper != null) {
                    mVideoDataOperationHelper.onJumpDetail(false);
                }
                break;
            case R.id.comment_area:
                if (mVideoDataOperationHelper != null) {
                    mVideoDataOperationHelper.onCommentAction();
                }
                LpReportInfo_dc00321.report(27, 1, 7);
                break;
            case R.id.praise_icon:
                if (mVideoDataOperationHelper != null) {
                    // The icon and count update before the helper performs the praise action.
                    updatePraiseIconState();
                    mVideoDataOperationHelper.onPraiseAction();
                }
                LpReportInfo_dc00321.report(27, 1, 8);
                break;
            case R.id.comment_icon://评论列表
                // Opens the in-place comment list, unlike comment_area, which hands off to the
                // helper's onCommentAction.
                showCommentListView();
                LpReportInfo_dc00321.report(27, 1, 9);
                break;
            case R.id.forward_icon:
                if (mVideoDataOperationHelper != null) {
                    mVideoDataOperationHelper.onForwardAction();
                }
                LpReportInfo_dc00321.report(27, 1, 13);
                break;
        }
    }

    private void updatePraiseIconState() {
        if (mVideoDataOperationHelper == null) {
            return;
        }
        // A false result from updatePraiseState shows the praised icon with the
        // qzvideo_praise_anim animation and calls fixPraiseNum(true); true shows the unpraised
        // icon and calls fixPraiseNum(false). The count label is then refreshed from the helper.
        if (!mVideoDataOperationHelper.updatePraiseState())//点赞状态
        {
            mPraiseIcon.setImageResource(R.drawable.qzone_icon_feeds_video_had_praise);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.qzvideo_praise_anim);
            mPraiseIcon.startAnimation(animation);
            mVideoDataOperationHelper.fixPraiseNum(true);
        } else {
            mPraiseIcon.setImageResource(R.drawable.qzone_icon_feeds_video_no_praise);
            mVideoDataOperationHelper.fixPraiseNum(false);
        }
        updatePraiseNum();
    }

    /**
     * Sets the icon and its accessibility description from the helper's praise state; does nothing
     * before a bind.
     */
    public void initPraiseIcon() {
        if (mVideoDataOperationHelper != null) {
            boolean isPraise = mVideoDataOperationHelper.getPraiseState();
            if (isPraise) {
                mPraiseIcon.setImageResource(R.drawable.qzone_icon_feeds_video_had_praise);
                mPraiseIcon.setContentDescription("取消点赞");
            } else {
                mPraiseIcon.setImageResource(R.drawable.qzone_icon_feeds_video_no_praise);
                mPraiseIcon.setContentDescription("点赞");
            }
        }
    }

    private void updatePraiseNum() {
        if (mVideoDataOperationHelper != null && mPraiseNum != null) {
            int num = mVideoDataOperationHelper.getPraiseNum();
            String numberStr = "" + num;
            // Counts are capped at two digits: 42 shows "42", 150 shows "99+", and zero or a
            // negative value shows empty text while keeping the view.
            if (num > 0) {
                if (num > 99) {
                    numberStr = "99+";
                }
                mPraiseNum.setText(numberStr);
            } else {
                mPraiseNum.setText("");
            }
        }

    }

    /**
     * Same display rule as praise, reading the helper's comment count.
     */
    public void updateCommentNum() {
        if (mVideoDataOperationHelper != null && mCommentNum != null) {
            int number = mVideoDataOperationHelper.getCommentNum();
            String numberStr = "" + number;
            if (number > 0) {
                if (number > 99) {
                    numberStr = "99+";
                }
                mCommentNum.setText(numberStr);
            } else {
                mCommentNum.setText("");
            }
        }
    }

    /**
     * Overload fed by the comment list on dismiss. It shows remoteCommentNum with the same rule,
     * then stores it in the helper so that a later updateCommentNum() shows the same value.
     */
    private void updateCommentNum(int remoteCommentNum) {
        String numberStr = "" + remoteCommentNum;
        if (remoteCommentNum > 0) {
            if (remoteCommentNum > 99) {
                numberStr = "99+";
            }
            mCommentNum.setText(numberStr);
        } else {
            mCommentNum.setText("");
        }
        if (mVideoDataOperationHelper != null) {
            mVideoDataOperationHelper.updateCommentNum(remoteCommentNum);
        }
    }

    /**
     * Same cap as praise, but a zero or negative count hides the label instead of blanking it.
     */
    private void updateForwardNum() {
        if (mVideoDataOperationHelper != null && mForwardNum != null) {
            int num = mVideoDataOperationHelper.getForwardNum();
            String numberStr = "" + num;
            if (num > 0) {
                if (num > 99) {
                    numberStr = "99+";
                }
                mForwardNum.setText(numberStr);
                mForwardNum.setVisibility(VISIBLE);
            } else {
                mForwardNum.setText("");
                mForwardNum.setVisibility(GONE);
            }
        }
    }

    /**
     * Formats the helper's upload time, which Date reads as epoch milliseconds, with a
     * year-month-day pattern in the default time zone, then appends the upload suffix. A new
     * SimpleDateFormat is made on every call.
     */
    private void initUploadTime() {
        if (mVideoDataOperationHelper != null) {
            long time = mVideoDataOperationHelper.getUploadTime();
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
            String format = sdf.format(new Date(time));

            if (!android.text.TextUtils.isEmpty(format)) {
                mUploadtimeTextView.setText(format + "上传");
                mUploadtimeTextView.setVisibility(VISIBLE);
            } else {
                mUploadtimeTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加底部组件
     */
    protected void addFooterView(View overlayView) {
        // Does nothing before mOperationContainer exists; otherwise the view is laid out full
        // width, aligned to the bottom and centred.
        if (mOperationContainer == null || overlayView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        overlayView.setId(R.id.qzone_video_overlay_layout_new);

        mOperationContainer.addView(overlayView, layoutParams);
    }

    /**
     * Removing the view first lets the same TextView be re-added without the exception
     * ViewGroup.addView throws for a child that already has a parent. It starts GONE, and
     * updateYYTagLayout decides its visibility and position.
     */
    private void addYYTagView() {
        if (mOperationContainer != null && mYYTagView != null) {
            mOperationContainer.removeView(mYYTagView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            mYYTagView.setVisibility(GONE);
            mOperationContainer.addView(mYYTagView, layoutParams);
        }
    }

    /**
     * Hidden outside full screen or when controls are off. When shown it sits centred just above
     * the active bar, with its bottom margin set to that bar's height. The first showing per
     * binding reports exposure.
     */
    private void updateYYTagLayout(boolean visibility) {
        if (mYYTagView != null) {
            if (mediaPlayerControl == null || !mediaPlayerControl.isFullScreen()) {
                mYYTagView.setVisibility(GONE);
            } else if (visibility) {
                if (mIsFullScreenControllerMode) {
                    // measure(0, 0) passes UNSPECIFIED specs, giving the footer's natural height
                    // to use as the tag's bottom margin.
                    mFooterView.measure(0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    layoutParams.setMargins(0, 0, 0, mFooterView.getMeasuredHeight());
                    mYYTagView.setLayoutParams(layoutParams);
                    mYYTagView.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    // Outside controller mode, mControllerView's last measured height is used
                    // without measuring it again.
                    layoutParams.setMargins(0, 0, 0, mControllerView.getMeasuredHeight());
                    mYYTagView.setLayoutParams(layoutParams);
                    mYYTagView.setVisibility(View.VISIBLE);
                }

                if (mVideoDataOperationHelper != null && !mHasReportExposed) {
                    mVideoDataOperationHelper.reportYYTagExpose();
                    mHasReportExposed = true;
                }
            } else {
                mYYTagView.setVisibility(GONE);
            }
        }
    }

    /**
     * Flips clear mode and animates both bars: entering it slides the header up and the bottom bar
     * down out of view, and leaving it slides them back. Each animation is created on first use
     * from the current height.
     */
    private void toggleSwitchShowMode() {
        mIsClearMode = !mIsClearMode;


        if (mHeaderView != null) {
            if (mIsClearMode) {
                if (mHeaderLayoutTranslateUpAnimation == null) {
                    initHeaderAnimation(false);
                }
                mHeaderView.startAnimation(mHeaderLayoutTranslateUpAnimation);
            } else {
                if (mHeaderLayoutTranslateDownAnimation == null) {
                    initHeaderAnimation(true);
                }
                mHeaderView.startAnimation(mHeaderLayoutTranslateDownAnimation);
            }
        }

        if (mBottomExtendLayout != null) {
            if (mIsClearMode) {
                if (mBottomLayoutTranslateDownAnimation == null) {
                    initFooterAnimation(true);
                }

                mBottomExtendLayout.startAnimation(mBottomLayoutTranslateDownAnimation);
            } else {
                if (mBottomLayoutTranslateUpAnimation == null) {
                    initFooterAnimation(false);
                }
                mBottomExtendLayout.startAnimation(mBottomLayoutTranslateUpAnimation);
            }
        }
    }

    private void initHeaderAnimation(boolean isDownAnimation) {
        if (mHeaderView != null) {
            if (isDownAnimation) {
                // Slides from one header height above into place; for example, a 120 px header
                // starts at y = -120 and ends at 0. The header becomes visible as the slide
                // starts.
                mHeaderLayoutTranslateDownAnimation = new TranslateAnimation(0.0f, 0.0f, -mHeaderView.getHeight(), 0.0f);
                mHeaderLayoutTranslateDownAnimation.setDuration(mAnimationDurTime);
                mHeaderLayoutTranslateDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mHeaderView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                // Slides to one height above. The header is marked INVISIBLE at the start and
                // again by a posted runnable after the end, so it stays hidden once the animation
                // finishes.
                mHeaderLayoutTranslateUpAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -mHeaderView.getHeight());
                mHeaderLayoutTranslateUpAnimation.setDuration(mAnimationDurTime);
                mHeaderLayoutTranslateUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mHeaderView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getHandler().post(new Runnable() {
                            public void run() {
                                mHeaderView.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    private void initFooterAnimation(boolean isDownAnimation) {
        if (mBottomExtendLayout != null) {
            if (isDownAnimation) {
                // Slides the bottom bar down by its own height. It turns INVISIBLE at the start
                // and again after the end, when a visible YYTag is hidden as well.
                mBottomLayoutTranslateDownAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, mBottomExtendLayout.getHeight());
                mBottomLayoutTranslateDownAnimation.setDuration(mAnimationDurTime);
                mBottomLayoutTranslateDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mBottomExtendLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getHandler().post(new Runnable() {
                            public void run() {
                                mBottomExtendLayout.setVisibility(View.INVISIBLE);
                                if (mYYTagView != null && mYYTagView.getVisibility() == View.VISIBLE) {
                                    mYYTagView.setVisibility(GONE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                // Slides back up from one height below. The bar becomes VISIBLE at the end, and a
                // hidden YYTag is laid out again only while playing.
                mBottomLayoutTranslateUpAnimation = new TranslateAnimation(0.0f, 0.0f, mBottomExtendLayout.getHeight(), 0.0f);
                mBottomLayoutTranslateUpAnimation.setDuration(mAnimationDurTime);
                mBottomLayoutTranslateUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBottomExtendLayout.setVisibility(View.VISIBLE);
                        if (mYYTagView != null && mYYTagView.getVisibility() == GONE && getIsPlaying()) {
                            updateYYTagLayout(true);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        }
    }

    /**
     * 播放结束tips
     */
    @Override
    public void showNextVideoTip() {
        // No next-video tip while the comment list is open.
        if (isCommmentListViewVisible()) {
            return;
        }
        super.showNextVideoTip();
    }

    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the comment list only while it is showing, and returns
        // whether it did.
        if (mCommentListBaseController != null && isCommmentListViewVisible()) {
            mCommentListBaseController.onActivityResult(requestCode, resultCode, data);
            return true;
        }

        return false;
    }

    @Override
    public void onRecycled() {
        // Runs the base cleanup, then releases the comment controller.
        super.onRecycled();
        if (mCommentListBaseController != null) {
            mCommentListBaseController.onDestroy();
        }
    }

}
