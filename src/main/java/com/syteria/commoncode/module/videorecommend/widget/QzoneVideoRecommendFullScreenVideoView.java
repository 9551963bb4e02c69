/*
 * Full-screen player view that lays a header (back, more, follow), a footer (one-line description,
 * upload time, praise, comment and forward counts, and a centered playback controller), an
 * optional tag label and a half-height comment list over the parent's operation container.
 * setVideoDataOpertaionHelper wraps the item in a VideoItemData and hands it to a
 * VideoDataOperationHelperFull, which then answers every count, state and action; clicks forward
 * to it and send report calls. initChildView builds the views the setter fills, so it must run
 * first. Playback callbacks from initData swap controller and description, and a touch listener
 * tells single taps (which slide header and footer) from double taps.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.ui.QzoneVideoFullscreenRecommendActivity;
import com.syteria.commoncode.module.videorecommend.widget.QzoneVideoRecommendListAdapter.VideoItemData;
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
import com.tencent.mobileqq.qzoneplayer.video.TipFloatContainer;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;
import com.tencent.mobileqq.utils.ViewUtils;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QzoneVideoRecommendFullScreenVideoView extends FeedAutoVideoFull implements View.OnClickListener {
    /**
     * 全屏时的 中间部分 的控制器
     */
    protected QzoneVideoRecommendFullScreenControllerView mFullScrrenControllerView;
    /**
     * Created lazily by the first setVideoDataOpertaionHelper call and reused after that; until
     * then it is null, which is why most update methods check it before reading counts or state.
     */
    private VideoDataOperationHelperFull mVideoDataOperationHelper;

    /**
     * Reset to false whenever a tag view is (re)initialised and set by updateYYTagLayout after the
     * first exposure report, so each tag set through setVideoPlayInfo is reported at most once
     * however often the footer is shown.
     */
    private boolean mHasReportExposed;

    /**
     * Built on demand in initYYTagView and reused; setVideoPlayInfo removes it from the container
     * and nulls it when the current item has no tag, which makes updateYYTagLayout a no-op.
     */
    private TextView mYYTagView;
    //全屏header部分
    private View mHeaderView;
    private ImageView mBackBtn;
    private ImageView mMoreBtn;
    private Button mConcernBtn;

    //全屏footer部分
    private View mFooterView;
    private CellTextView mDecriptionTextView;
    private CellTextView mEditDescCellTextView;
    private TextView mUploadtimeTextView;

    private TextView mCommentArea;
    private ImageView mPraiseIcon;
    private TextView mPraiseNum;
    private ImageView mCommentIcon;
    private TextView mCommentNum;
    private ImageView mMoreIcon;
    private TextView mForwardNum;
    private ImageView mForwardIcon;

    private View mDescUploadTimeLayout; //desc 和 uploadtime的容器
    protected CommentListBaseController mCommentListBaseController; //评论列表

    protected QZonePullToRefreshListView mCommentListView;
    protected View mCommentView;

    boolean mHasCommentViewAdded; // 根据这个控制在mOperationContainer上添加和移除mCommentView的逻辑

    private View mBottomExtendLayout; //footer位于底部扩展的layout
    private RelativeLayout mVideoControllerLayout;//承载 mFullScrrenControllerView 的容器
    /**
     * Flipped by every delayed single tap; true means the header has been slid up out of view and
     * the bottom extend layout slid down.
     */
    private boolean mIsClearMode = false;

    /**
     * Becomes true after the first progress tick shows the controller, so later ticks skip
     * setControllerVisibility; start, pause, stop and error clear it so the next tick shows the
     * controller again.
     */
    private boolean mLastControllerVisiblityState = false;

    /**
     * Tag fetched from the helper in setVideoPlayInfo; null means the item has no tag and no tag
     * view is kept.
     */
    private YYTag mYYTag;

    private boolean mIsVideoPlayComplete = false; //判断此次的播放状态是播放完成 还是普通的播放停止状态

    /**
     * These four animations are created lazily on the first toggle in each direction, using the
     * view heights at that moment, and then reused for later toggles.
     */
    private TranslateAnimation mHeaderLayoutTranslateDownAnimation; //header向下的动画
    private TranslateAnimation mHeaderLayoutTranslateUpAnimation; //header向上的动画

    private TranslateAnimation mBottomLayoutTranslateDownAnimation; //底部bar向下的动画
    private TranslateAnimation mBottomLayoutTranslateUpAnimation; //底部bar向上动画

    private int mAnimationDurTime = 300; //动画持续时间

    /**
     * All three constructors only delegate to the parent; the child views this class manages are
     * looked up and built later in initChildView.
     */
    public QzoneVideoRecommendFullScreenVideoView(Context context)
    {
        super(context);
    }

    public QzoneVideoRecommendFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QzoneVideoRecommendFullScreenVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Each call builds a fresh VideoItemData from the info and position but keeps the same helper
     * instance, then refreshes every footer element from it. It writes to footer views without
     * creating them, so initChildView (via initBottomView) must already have run.
     */
    public void setVideoDataOpertaionHelper(VideoRecommendInfo videoRecommendInfo, int position, VideoDataOperationHelperFull.VideoDataOperationControl videoControl) {
        if (mVideoDataOperationHelper == null) {
            mVideoDataOperationHelper = new VideoDataOperationHelperFull();
        }
        VideoItemData itemData = new VideoItemData();
        itemData.videoRecommendInfo = videoRecommendInfo;
        itemData.position = position;
        mVideoDataOperationHelper.setVideoDataOpertaionControl(itemData, videoControl);

        // An empty detail string hides the whole description and upload-time container, so the
        // upload time disappears along with the description line.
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
        updateIconEnableState(itemData);
    }

    /**
     * 获得当前展示的数据
     */
    public VideoItemData getCurrentData() {
        // Returns null until setVideoDataOpertaionHelper has been called at least once.
        VideoItemData itemData = null;
        if(mVideoDataOperationHelper != null) {
            itemData = mVideoDataOperationHelper.getData();
        }
        return itemData;
    }

    /**
     * 根据不同的source改变 一些点击按钮的态 比如 说控制广告的按钮等
     */
    private void updateIconEnableState(VideoItemData itemData) {
        // The two checks below run in order and are independent, so the second one overrides the
        // first when both apply: an item with appid 7035 and a user info that is not a zero-uin ad
        // is first disabled, then re-enabled by the second block's else branch.
        if (itemData == null) {
            return;
        }

        //设置评论键和点赞的可用状态 不同来源的视频点击可能不一样
        if (itemData.videoRecommendInfo != null && itemData.videoRecommendInfo.mFeedCommInfo != null) {
            if (itemData.videoRecommendInfo.mFeedCommInfo.appid == 7035) {
                mPraiseIcon.setEnabled(false);
                mCommentArea.setEnabled(false);
                mCommentArea.setTextColor(getResources().getColor(R.color.video_full_screen_comment_disable_color));
            } else {
                mPraiseIcon.setEnabled(true);
                mCommentArea.setEnabled(true);
                mCommentArea.setTextColor(getResources().getColor(R.color.video_full_screen_comment_enable_color));
            }
        }
        //广告视频禁用点赞、评论和转发
        if (itemData.videoRecommendInfo != null && itemData.videoRecommendInfo.mCellUserInfo != null) {
            // Only an ad item whose user uin is 0 is disabled; any other item with user info gets
            // all actions enabled and its praise image restored through initPraiseIcon.
            if (itemData.isVideoAdv && itemData.videoRecommendInfo.mCellUserInfo.getUser().uin == 0) {
                //不可用态
                mPraiseIcon.setEnabled(false);
                mPraiseIcon.setImageResource(2131170652);
                mCommentArea.setEnabled(false);
                mCommentIcon.setEnabled(false);
                mForwardIcon.setEnabled(false);
                mCommentArea.setTextColor(getResources().getColor(R.color.video_full_screen_comment_disable_color));
            } else {
                mPraiseIcon.setEnabled(true);
                initPraiseIcon();
                mCommentArea.setEnabled(true);
                mCommentIcon.setEnabled(true);
                mForwardIcon.setEnabled(true);
                mCommentArea.setTextColor(getResources().getColor(R.color.video_full_screen_comment_enable_color));
            }
        }
    }

    /**
     * True when the player reports playing or when getState() returns 2; onUpdatePlayPauseButton
     * uses it to choose between the pause and play images.
     */
    public boolean getIsPlaying() {
        if (mediaPlayerControl.isPlaying() || getState() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After the parent creates its views, this looks up the header controls inside
     * mOperationContainer, routes their clicks and the parent's avatar, nickname and time views to
     * onClick, builds the centered controller, installs the play/pause image listener, builds the
     * footer, and replaces the play button and touch handling.
     */
    @Override
    public void initChildView() {
        super.initChildView();
        // The tip container is given full width and wrap-content height inside the relative
        // layout.
        TipFloatContainer tipFloatContainer = getTipFloatContainer();
        if (tipFloatContainer != null) {
            tipFloatContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = mOperationContainer.findViewById(R.id.video_full_screen_layout_header);
        mBackBtn = (ImageView) mOperationContainer.findViewById(R.id.video_full_screen_back_iv);
        mMoreBtn = (ImageView) mOperationContainer.findViewById(R.id.video_full_screen_layout_more_iv);
        mConcernBtn = (Button) mOperationContainer.findViewById(R.id.video_full_screen_concern_btn);

        mBackBtn.setVisibility(View.VISIBLE);
        mMoreBtn.setVisibility(View.VISIBLE);
        mConcernBtn.setVisibility(View.VISIBLE);

        mBackBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mConcernBtn.setOnClickListener(this);

        avatarContainer.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        feedTimeView.setOnClickListener(this);

        // The controller must exist before initBottomView runs, because that method only adds it
        // to the footer's controller layout when it is non-null.
        mFullScrrenControllerView = new QzoneVideoRecommendFullScreenControllerView(getContext());
        mFullScrrenControllerView.bindSwitchBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mFullScrrenControllerView != null) {
                    mFullScrrenControllerView.doPauseResume();
                }
                // The switch button and the overlay play button below both toggle through
                // doPauseResume but send different report codes.
                LpReportInfo_dc00321.report(27, 1, 4);
            }
        });
        mFullScrrenControllerView.initUI();
        mFullScrrenControllerView.setContentDescription("QzoneVideoRecommendFullScreenControllerView");
        mFullScrrenControllerView.setVisibility(View.VISIBLE);

        setMediaControllerListener(new MediaControllerListener() {

            @Override
            public void onUpdatePlayPauseButton() {
                // The playing check happens when the callback fires, and only the resulting image
                // change is posted through PlayerUtils.runOnUiThread; a missing controller or
                // button leaves the image untouched.
                if (mFullScrrenControllerView != null) {
                    final ImageButton imgBtn = mFullScrrenControllerView.getPlayPauseButton();
                    if (imgBtn == null) {
                        return;
                    }
                    if (getIsPlaying()) {
                        PlayerUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                imgBtn.setImageResource(R.drawable.selector_video_full_pause_btn);
                            }
                        });

                    } else {
                        PlayerUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                imgBtn.setImageResource(R.drawable.selector_video_full_play_btn);
                            }
                        });
                    }
                }
            }
        });

        initBottomView();

        // Replaces the parent's play button handler: it clears mNeedShowPlayPauseButton, toggles
        // through the controller, and records mIsUserPositivePause from isPlaying read right after
        // the toggle, so a player still playing counts as not paused by the user.
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mNeedShowPlayPauseButton = false;
                mFullScrrenControllerView.doPauseResume();
                LpReportInfo_dc00321.report(27, 1, 5);
                if (mediaPlayerControl.isPlaying()) {
                    mIsUserPositivePause = false;
                } else {
                    mIsUserPositivePause = true;
                }
            }
        });
        // Custom tap handling: a down resets or increments the tap counter, an up either posts a
        // delayed single-tap toggle or, for a second tap, calls dZf; touches starting inside the
        // open comment list skip onMotionUpEvent.
        mOperationContainer.setOnTouchListener(new OnTouchListener() {
            private static final int DOUBLE_CLICK_INTERVAL = 300; //双击间隔
            private static final int CLICK_DELAY = 400; //单击执行延迟

            private int count; //计数器
            private long mOperationContainerTouchDownTimestamp;
            private boolean isInCommnetListArea = false;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking with 0xff keeps only the action code and drops the pointer index bits,
                // the same value getActionMasked returns.
                int action = motionEvent.getAction() & 0xff;
                long now = System.currentTimeMillis();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Returning false here leaves the down event unconsumed, so no counting or
                        // dismissal happens while getState() is 8.
                        if(getState() == 8){ //完成态下不用压制他的点击了
                            return false;
                        }
                        onMotionDownEvent(motionEvent);
                        if (!isCommentListViewArea(motionEvent)) {
                            // A down outside the comment list closes it; a down inside sets the
                            // flag checked on the matching up.
                            dismissCommentListView();
                        } else {
                            isInCommnetListArea = true;
                        }
                        // Cancelling the pending single tap is what turns a quick second tap into
                        // a double tap instead of two clear-mode toggles.
                        removeCallbacks(clickRunnable);
                        // Example: first down at 0 ms sets count 1 and its up posts the toggle for
                        // 400 ms later; a second down at 250 ms removes that post and, being
                        // within 400 ms, raises count to 2, so its up calls dZf instead of
                        // toggling.
                        if (now - mOperationContainerTouchDownTimestamp > CLICK_DELAY) { //说明两次点击间隔太久
                            count = 0;
                        }
                        ++count;
                        mOperationContainerTouchDownTimestamp = now;
                        mControllerView.ebs(); //操作区域中间点击 需要则隐藏控制
                        // Consuming the down is needed for this listener to receive the matching
                        // up or cancel event.
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        //滑动后不触发这些
                        if (!isInCommnetListArea) {
                            // When onMotionUpEvent reports it handled the event, the tap logic
                            // below is skipped entirely.
                            if (onMotionUpEvent(motionEvent)) {
                                return true;
                            }
                        } else {
                            isInCommnetListArea = false;
                        }

                        // A press held more than 500 ms from the last down triggers ebt on the
                        // controller view before the tap handling.
                        if (now - mOperationContainerTouchDownTimestamp > 500L) { //如果是长按
                            mControllerView.ebt();
                        }

                        // The counter is not reset on up, only on a down more than 400 ms after
                        // the previous one, so a third quick tap also takes the dZf branch; when
                        // needResponseDoubleClick is false every tap is handled as a single tap.
                        if (count == 1 || !needResponseDoubleClick()) { //单击 点击event可能封装为两个 不支持双击
                            postDelayed(clickRunnable, CLICK_DELAY); //间隔时间后才执行单击
                        } else {
                            mediaPlayerControl.dZf();//双击不会触发长按回调
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        break;
                    }
                }
                return false;
            }

            // One shared instance is needed so removeCallbacks on the next down can cancel exactly
            // the runnable posted here.
            private Runnable clickRunnable = new Runnable() {

                @Override
                public void run() {
                    toggleSwitchShowMode();
                }
            };
        });
    }

    /**
     * In full screen the footer is shown only when the comment list is closed, and the comment
     * view is attached once (guarded by mHasCommentViewAdded); the close button stays hidden and
     * the controller is shown in every case.
     */
    @Override
    public void showOperationContainer(){
        super.showOperationContainer();
        closeVideoBtn.setVisibility(View.GONE);
        if (mediaPlayerControl.isFullScreen()) {
            if (!isCommmentListViewVisible()) {
                mFooterView.setVisibility(VISIBLE);
            }
            addCommentView(mCommentView);
        }
        setControllerVisibility(true);
    }

    /**
     * Ignores the state passed in; the close button is kept hidden whatever the parent would
     * choose.
     */
    @Override
    public void updateCloseVideoBtn(final int state) {
        closeVideoBtn.setVisibility(View.GONE);
    }

    private boolean isCommentListViewArea(MotionEvent motionEvent) {
        // Compares the event coordinates with the comment view's on-screen box using strict
        // inequalities, so points exactly on an edge count as outside. Example: box at y 960 with
        // height 960 contains py 1000 but not py 960. Returns false when the view is missing, the
        // list is closed or the event is null.
        if (mCommentView != null && isCommmentListViewVisible() && motionEvent != null) {
            int[] point = new int[2];
            mCommentView.getLocationOnScreen(point);
            final int x = point[0];
            final int y = point[1];
            final int w = mCommentView.getMeasuredWidth();
            final int h = mCommentView.getMeasuredHeight();
            float px = motionEvent.getX();
            float py = motionEvent.getY();
            if (px > x && px < x + w) {
                if (py > y && py < y + h) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化底部bar
     */
    private void initBottomView() {
        // The footer is inflated without a parent, so its layout params come from addFooterView;
        // this method also attaches the centered controller, hides the more icon, shows forward,
        // registers clicks, adds the footer hidden and then creates the comment controller.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.qzone_video_full_screen_layout_footer, null);
        mBottomExtendLayout = mFooterView.findViewById(R.id.video_full_screen_bottom_layout_extend_complete);
        mVideoControllerLayout = (RelativeLayout) mFooterView.findViewById(R.id.video_full_screen_controller_layout);

        if (mFullScrrenControllerView != null && mVideoControllerLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The new params start with a top margin of 0, so this gives the controller exactly 6
            // dp of space above it.
            params.topMargin += ViewUtils.dpToPx(6f); //扩展区域上边距
            mVideoControllerLayout.addView(mFullScrrenControllerView, params);
        }

        mDescUploadTimeLayout = mFooterView.findViewById(R.id.video_full_screen_desc_uploadtime_layout);
        mDecriptionTextView = (CellTextView) mFooterView.findViewById(R.id.video_full_screen_desc_textView);
        mEditDescCellTextView = (CellTextView) mFooterView.findViewById(R.id.video_full_screen_desc_textView_edit_state);

        mUploadtimeTextView = (TextView) mFooterView.findViewById(R.id.video_full_screen_uploadtime_textView);

        mCommentArea = (TextView) mFooterView.findViewById(R.id.video_full_screen_comment_area);
        mPraiseIcon = (ImageView) mFooterView.findViewById(R.id.video_full_screen_praise_icon);
        mPraiseNum = (TextView)mFooterView.findViewById(R.id.video_full_screen_praisenum_textView);

        mCommentIcon = (ImageView) mFooterView.findViewById(R.id.video_full_screen_comment_icon);
        mCommentNum = (TextView) mFooterView.findViewById(R.id.video_full_screen_commentnum_textView);

        mMoreIcon = (ImageView) mFooterView.findViewById(R.id.video_full_screen_more_icon);
        mMoreIcon.setVisibility(View.GONE);

        mForwardNum = (TextView) mFooterView.findViewById(R.id.video_full_screen_forwardnum_textView);
        mForwardNum.setVisibility(View.VISIBLE);
        mForwardIcon = (ImageView) mFooterView.findViewById(R.id.video_full_screen_forward_icon);
        mForwardIcon.setVisibility(View.VISIBLE);

        mUploadtimeTextView.setVisibility(View.VISIBLE);
        mUploadtimeTextView.setOnClickListener(this);

        mEditDescCellTextView.setVisibility(View.GONE);
        mDecriptionTextView.setMaxLine(1);
        mDecriptionTextView.setCellClickable(false);
        mDecriptionTextView.setOnClickListener(this);

        mDecriptionTextView.setVisibility(View.VISIBLE);
        mDecriptionTextView.setMaxLine(1);
        mDecriptionTextView.setCellClickable(false);
        mDecriptionTextView.setOnClickListener(this);

        mCommentArea.setOnClickListener(this);
        mPraiseIcon.setOnClickListener(this);
        mCommentIcon.setOnClickListener(this);
        mForwardIcon.setOnClickListener(this);

        mBottomExtendLayout.setBackgroundResource(R.drawable.bg_card_translucent);
        // Padding is zeroed after setting the background because setting a background drawable can
        // apply that drawable's own padding to the view.
        mBottomExtendLayout.setPadding(0,0,0,0);

        // The footer starts hidden; setVideoPlayInfo, showOperationContainer and comment dismissal
        // are what make it visible.
        mFooterView.setVisibility(View.GONE);
        addFooterView(mFooterView);
        initCommentView();
    }

    /**
     * 初始化评论对应的视图
     */
    private void initCommentView() {
        // The comment controller is created only once; the context is cast to the full-screen
        // recommend activity, so this view must be hosted in that activity.
        if (mCommentListBaseController == null) {
            mCommentListBaseController = CommentListBaseController.create((QzoneVideoFullscreenRecommendActivity)getContext(),
                    2);
            mCommentView = mCommentListBaseController.getCommentView();
            mCommentListView = mCommentListBaseController.getMainContentListView();

            mCommentListBaseController.setOnCommentViewDismissListener(new CommentListBaseController.OnCommentViewDismissListener() {

                @Override
                public void onCommentViewDismiss() {
                    // On dismissal the controller's count is copied into the footer text and back
                    // into the helper, and the footer reappears only if it was hidden and the
                    // player is full screen.
                    setCommentNum(mCommentListBaseController.getCommentNum());
                    if (mFooterView != null) {
                        if (mFooterView.getVisibility() == View.GONE) {
                            if (mediaPlayerControl != null && mediaPlayerControl.isFullScreen()) {
                                mFooterView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards to the private updateCommentNum overload that also writes the count back into the
     * helper.
     */
    private void setCommentNum(int commentSize) {
        updateCommentNum(commentSize);
    }

    /**
     * 加入评论视图
     */
    private void addCommentView(View view) {
        // The comment view is pinned to the bottom at half the screen height (for a 1920 px
        // screen, 960 px tall); the flag stops a second add, and the controller is set invisible
        // right after attaching so the list starts closed.
        if (mOperationContainer != null && view != null && !mHasCommentViewAdded) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getScreenHeight() / 2);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            view.setId(R.id.actionbar);
            mOperationContainer.addView(view, params);
            mHasCommentViewAdded = true;
            mCommentListBaseController.setVisible(false);
        }
    }

    /**
     * Detaching clears the flag so the next showOperationContainer attaches the view again;
     * setVideoPlayInfo calls this for each new video.
     */
    private void removeCommentView() {
        if (mOperationContainer != null && mCommentView != null) {
            mOperationContainer.removeView(mCommentView);
            mHasCommentViewAdded = false;
        }
    }

    /**
     * Nothing opens without a helper or when it builds no bundle; otherwise the list gets the
     * bundle, opens, and the footer is hidden so it does not sit under the list.
     */
    private void showCommentListView() {
        if (mVideoDataOperationHelper != null) {
            Bundle bundle = mVideoDataOperationHelper.createCommentDataBundle();
            if (bundle != null) {
                mCommentListBaseController.setData(bundle);
                mCommentListBaseController.showCommentView();
                if (mFooterView != null && mFooterView.getVisibility() == View.VISIBLE) {
                    mFooterView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Returns true only when an open list was closed; the footer comes back only in full screen.
     */
    private boolean dismissCommentListView() {
        if (mCommentListBaseController != null && mCommentListBaseController.isCommentViewVisible()) {
            mCommentListBaseController.dismissCommentView();
            if (mediaPlayerControl != null && mediaPlayerControl.isFullScreen()) {
                mFooterView.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * False until initCommentView has created the controller.
     */
    public boolean isCommmentListViewVisible() {
        if (mCommentListBaseController != null) {
            return mCommentListBaseController.isCommentViewVisible();
        }
        return false;
    }

    /**
     * mNeedShowPlayPauseButton is set at once, while view changes are posted; showing the
     * controller hides the description container, and hiding the controller shows it, or leaves it
     * INVISIBLE (space kept, nothing drawn) when the detail text is empty.
     */
    private void setControllerVisibility(final boolean visibility) {
        mNeedShowPlayPauseButton = !visibility;
        PlayerUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mVideoControllerLayout != null) {
                    mVideoControllerLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
                // This runnable reads mVideoDataOperationHelper without a null check, so the
                // helper must be set before any playback callback reaches this method.
                if (!TextUtils.isEmpty(mVideoDataOperationHelper.getVideoDetailInfo())) {
                    if (mDescUploadTimeLayout != null) {
                        mDescUploadTimeLayout.setVisibility(visibility ? View.GONE : View.VISIBLE);
                    }
                } else {
                    mDescUploadTimeLayout.setVisibility(visibility ? View.GONE : View.INVISIBLE);
                }
                // Only the show direction calls into the controller; hiding relies on its
                // containing layout being set to GONE above.
                if (mFullScrrenControllerView != null) {
                    if (visibility) {
                        mFullScrrenControllerView.show();
                    }
                }
            }
        });

        // The tag label is refreshed only while the bottom extend layout is visible, so clear mode
        // does not bring the tag back.
        PlayerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBottomExtendLayout != null && mBottomExtendLayout.getVisibility() == View.VISIBLE) {
                    updateYYTagLayout(visibility);
                }
            }
        });
    }

    /**
     * Replaces the parent's play-info listener with one that maps player events to controller
     * visibility and, on completion, hides header and footer.
     */
    @Override
    public void initData(){
        super.initData();
        mVideoPlayInfoListener = new BaseVideoManager.VideoPlayInfoListener() {
            @Override
            public void onVideoPlayStart(VideoPlayInfoHolder holder) {
                // Start clears the flag and shows the controller; the first progress tick then
                // shows it once more and sets the flag, after which ticks do nothing.
                mLastControllerVisiblityState = false;
                setControllerVisibility(true);
            }

            @Override
            public void onVideoPlayProgressUpdate(VideoPlayInfoHolder holder) {
                if (!mLastControllerVisiblityState) {
                    setControllerVisibility(true);
                    mLastControllerVisiblityState = true;
                }
            }

            @Override
            public void onVideoPlayPause(VideoPlayInfoHolder holder) {
                mLastControllerVisiblityState = false;
                setControllerVisibility(false);
            }

            @Override
            public void onVideoPlayStop(VideoPlayInfoHolder holder) {
                // setControllerVisibility(false) sets mNeedShowPlayPauseButton to true; when this
                // stop follows a completion it is set back to false, and the completion flag is
                // always cleared for the next run.
                mLastControllerVisiblityState = false;
                setControllerVisibility(false);
                if (mIsVideoPlayComplete) { //说明结束播放完成之后
                    mNeedShowPlayPauseButton = false;
                }
                mIsVideoPlayComplete = false;
            }

            @Override
            public void onVideoPlayComplete(VideoPlayInfoHolder holder) {
                // Only marks completion and hides header and footer; the next stop event reads the
                // flag.
                mIsVideoPlayComplete = true;
                PlayerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderView.setVisibility(View.GONE);
                        mFooterView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onVideoPlayError(VideoPlayInfoHolder holder) {
                mLastControllerVisiblityState = false;
                setControllerVisibility(false);
            }
        };
    }

    /**
     * Runs for each video: binds the controller to the current mediaPlayerControl, rebuilds or
     * removes the tag label, detaches the comment view, hides the parent's controller view, shows
     * the footer and syncs the follow button.
     */
    @Override
    public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        super.setVideoPlayInfo(videoPlayInfo);
        if (mFullScrrenControllerView != null) {
            mFullScrrenControllerView.setMediaPlayer(mediaPlayerControl);
            mFullScrrenControllerView.setEnabled(true);
        }
        if(mVideoDataOperationHelper != null){
            mYYTag = mVideoDataOperationHelper.getYYTag(4); //传入yy的id
            if (mYYTag != null) {
                initYYTagView(mYYTag);
            } else {
                // Without a tag the label is removed and nulled, so later updateYYTagLayout and
                // animation callbacks skip it.
                if (mYYTagView != null && mOperationContainer != null) {
                    mOperationContainer.removeView(mYYTagView);
                    mYYTagView = null;
                }
            }
        }
        removeCommentView();
        mControllerView.setVisibility(View.GONE);
        mFooterView.setVisibility(View.VISIBLE);
        updateFollowBtn(mConcernBtn);
    }


    /**
     * 刷新关注按钮状态
     */
    public void invalideFollowBtn(){
        // Public hook that re-syncs the follow button through the helper; nothing happens before a
        // helper exists.
        updateFollowBtn(mConcernBtn);
    }

    /**
     * The helper decides the button's look; this view only supplies the button.
     */
    private void updateFollowBtn(Button followBtn) {
        if(mVideoDataOperationHelper != null){
            mVideoDataOperationHelper.updateFollowBtn(followBtn);
        }
    }

    private void initYYTagView(final YYTag yyTag) {
        // The TextView is reused across videos and the exposure flag reset for the new tag; the
        // logo becomes the label's background either from loadImage's non-null return value at
        // once or later from onImageLoaded on the UI thread.
        if (yyTag != null) {
            if(mYYTagView == null){
                mYYTagView = new TextView(getContext());
            }
            mHasReportExposed = false;
            mYYTagView.setText(yyTag.content);
            // 0xb3 is 179 of 255, about 70 percent opacity on white text.
            mYYTagView.setTextColor(0xb3ffffff); //白色 + Alpha(70%)
            // Without a unit, setTextSize uses scaled pixels, so this is 14 sp.
            mYYTagView.setTextSize(14);
            mYYTagView.setGravity(Gravity.CENTER);
            mYYTagView.setHeight(ViewUtils.dpToPx(30f));
            mYYTagView.setPadding(ViewUtils.dpToPx(12f), 0, ViewUtils.dpToPx(12f), 0);

            Drawable drawable = ImageLoader.getInstance(null).loadImage(yyTag.logo, new ImageLoader.ImageLoadListener() {
                @Override
                public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                    final Drawable tmp = drawable;
                    PlayerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tmp != null && mYYTagView != null) {
                                mYYTagView.setBackgroundDrawable(tmp);
                                mYYTagView.getBackground().setAlpha(128); //50%的透明度
                            }
                        }
                    });
                }

                @Override
                public void onImageProgress(String url, float progress, ImageLoader.Options options) {
                }

                @Override
                public void onImageFailed(String url, ImageLoader.Options options) {
                }

                @Override
                public void onImageCanceled(String url, ImageLoader.Options options) {
                }
            });
            if(drawable != null){
                mYYTagView.setBackgroundDrawable(drawable);
                mYYTagView.getBackground().setAlpha(128); //50%的透明度
            }
            // The listener is rebuilt on every call so it forwards the tag passed this time, not
            // an earlier one.
            mYYTagView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                   if(mVideoDataOperationHelper != null){
                       mVideoDataOperationHelper.onYYTagClick(yyTag);
                   }
                }
            });

        }
        // Runs even with a null tag; it only acts when a label view already exists, re-adding it
        // hidden.
        addYYTagView();
    }

    /**
     * Dispatches on view id; most branches forward to the helper and send a report with a
     * per-control code, and ids not listed are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_full_screen_back_iv:
                //非全屏状态不处理返回跳转
                if (mediaPlayerControl.isFullScreen()) {
                    mediaPlayerControl.dZf();
                    mControllerView.show(VideoControllerView.sDefaultTimeout);
                }
                LpReportInfo_dc00321.report(27, 1, 3);
                break;
            case R.id.video_full_screen_layout_more_iv:
                if(mVideoDataOperationHelper != null){
                    mVideoDataOperationHelper.showMoreActionMenu();
                }
                LpReportInfo_dc00321.report(27, 1, 10);
                break;
            // The description and the upload time both open the detail through onJumpDetail(false)
            // and send no report.
            case R.id.video_full_screen_desc_textView:
            case R.id.video_full_screen_uploadtime_textView:
                if(mVideoDataOperationHelper != null){
                    mVideoDataOperationHelper.onJumpDetail(false);
                }
                break;
            // These ids belong to the parent's avatar, nickname and time views that initChildView
            // routed here.
            case R.id.video_full_screen_avatar_container:
            case R.id.video_full_screen_nickname_textView:
            case R.id.video_full_screen_feedtime_textView:
                if(mVideoDataOperationHelper != null){
                    mVideoDataOperationHelper.enterMainPage();
                }
                LpReportInfo_dc00321.report(27, 1, 2);
                break;
            case R.id.video_full_screen_comment_area:
                if(mVideoDataOperationHelper != null){
                    mVideoDataOperationHelper.onCommentAction();
                }
                LpReportInfo_dc00321.report(27, 1, 7);
                break;
            // The comment icon opens the inline list, while the comment area above goes through
            // the helper's onCommentAction instead.
            case R.id.video_full_screen_comment_icon:
                showCommentListView();
                LpReportInfo_dc00321.report(27, 1, 9);
                break;
            case R.id.video_full_screen_forward_icon:
                if(mVideoDataOperationHelper != null){
                    mVideoDataOperationHelper.onForwardAction();
                }
                LpReportInfo_dc00321.report(27, 1, 13);
                break;
            case R.id.video_full_screen_concern_btn:
                if(mVideoDataOperationHelper != null){
                    mVideoDataOperationHelper.onFollowAction();
                }
                break;
            case R.id.video_full_screen_praise_icon:
                if(mVideoDataOperationHelper != null){
                    // The icon and count are updated before the helper's praise action runs.
                    updatePraiseIconState();
                    mVideoDataOperationHelper.onPraiseAction();
                }
                LpReportInfo_dc00321.report(27, 1, 8);
                break;
            default:
                break;
        }
    }

    /**
     * Branches on the value updatePraiseState returns: false sets praise_n, plays the scale_out
     * animation and calls fixPraiseNum(true); true sets praise_p and calls fixPraiseNum(false).
     * The count text is refreshed afterward in both cases.
     */
    private void updatePraiseIconState(){
        if(mVideoDataOperationHelper != null){
            if (!mVideoDataOperationHelper.updatePraiseState()) {
                mPraiseIcon.setImageResource(R.drawable.common_btn_qz_praise_n);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out);
                mPraiseIcon.startAnimation(anim);
                mVideoDataOperationHelper.fixPraiseNum(true);
            } else {
                mPraiseIcon.setImageResource(R.drawable.common_btn_qz_praise_p);
                mVideoDataOperationHelper.fixPraiseNum(false);
            }
            updatePraiseNum();
        }

    }

    /**
     * 初始化点赞按钮的状态
     */
    public void initPraiseIcon(){
        // A true praise state gets the praise_n image and the "取消点赞" description, false gets
        // praise_p and "点赞"; with no helper the icon is left as is.
        if(mVideoDataOperationHelper != null){
            if (mVideoDataOperationHelper.getPraiseState()) {
                mPraiseIcon.setImageResource(R.drawable.common_btn_qz_praise_n);
                mPraiseIcon.setContentDescription("取消点赞");
            } else {
                mPraiseIcon.setImageResource(R.drawable.common_btn_qz_praise_p);
                mPraiseIcon.setContentDescription("点赞");
            }
        }
    }

    /**
     * Counts above 99 show "99+", 1 to 99 show the number and zero or below show an empty string;
     * for example 150 gives "99+", 7 gives "7", 0 gives "".
     */
    private void updatePraiseNum(){
        if(mVideoDataOperationHelper != null && mPraiseNum != null){
            int praiseNum = mVideoDataOperationHelper.getPraiseNum();
            String text = praiseNum + "";
            if (praiseNum > 0) {
                text = praiseNum > 99 ? "99+" : text;
                mPraiseNum.setText(text);
            } else {
                mPraiseNum.setText("");
            }
        }
    }

    /**
     * Same formatting as the praise count, reading the comment count from the helper.
     */
    public void updateCommentNum(){
        if(mVideoDataOperationHelper != null && mCommentNum != null){
            int commentNum = mVideoDataOperationHelper.getCommentNum();
            String text = commentNum + "";
            if (commentNum > 0) {
                text = commentNum > 99 ? "99+" : text;
                mCommentNum.setText(text);
            } else {
                mCommentNum.setText("");
            }
        }
    }

    /**
     * Takes the count from the comment controller, formats it like the other counts and then
     * stores it in the helper so a later helper-based refresh shows the same value.
     */
    private void updateCommentNum(int commentNum){
        String text = commentNum + "";
        if (commentNum > 0) {
            text = commentNum > 99 ? "99+" : text;
            mCommentNum.setText(text);
        } else {
            mCommentNum.setText("");
        }
        if(mVideoDataOperationHelper != null){
            mVideoDataOperationHelper.updateCommentNum(commentNum);
        }
    }

    /**
     * Unlike praise and comments, a zero count hides the forward number view instead of leaving it
     * blank.
     */
    private void updateForwardNum() {
        if(mVideoDataOperationHelper != null && mForwardNum != null){
            int forwardNum = mVideoDataOperationHelper.getForwardNum();
            String text = forwardNum + "";
            if (forwardNum > 0) {
                text = forwardNum > 99 ? "99+" : text;
                mForwardNum.setText(text);
                mForwardNum.setVisibility(View.VISIBLE);
            } else {
                mForwardNum.setText("");
                mForwardNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The helper's upload time is read as milliseconds for Date and formatted with a new
     * SimpleDateFormat in the default locale and time zone, then "上传" is appended.
     */
    private void initUploadTime() {
        if(mVideoDataOperationHelper != null){
            long createtime = mVideoDataOperationHelper.getUploadTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
            String date = format.format(new Date(createtime));
            if (!TextUtils.isEmpty(date)) {
                mUploadtimeTextView.setText(date + "上传");
                mUploadtimeTextView.setVisibility(View.VISIBLE);
            } else {
                mUploadtimeTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The footer is pinned to the bottom and given a fixed id so updateYYTagLayout can place the
     * tag label above it with RelativeLayout.ABOVE.
     */
    protected void addFooterView(View view) {
        if (mOperationContainer != null && view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            view.setId(R.id.video_full_screen_layout_footer_container);
            mOperationContainer.addView(view, params);
        }
    }

    private void addYYTagView() {
        // Removing first keeps repeated calls from adding the label twice; addView on a view that
        // already has a parent throws IllegalStateException. The label is re-added hidden until
        // updateYYTagLayout shows it.
        if (mOperationContainer != null && mYYTagView != null) {
            mOperationContainer.removeView(mYYTagView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mYYTagView.setVisibility(View.GONE);
            mOperationContainer.addView(mYYTagView, params);
        }
    }

    /**
     * Shows the label above the footer only in full screen when asked to, sending the exposure
     * report once per tag; in every other case it is set GONE.
     */
    private void updateYYTagLayout(boolean show) {
        if (mYYTagView != null) {
            if (mediaPlayerControl != null && mediaPlayerControl.isFullScreen()) {
                if (show) { //设置显示的基本布局格式
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ABOVE, mFooterView.getId());
                    mYYTagView.setLayoutParams(params);
                    mYYTagView.setVisibility(View.VISIBLE);
                    if (mVideoDataOperationHelper != null && !mHasReportExposed) {
                        mVideoDataOperationHelper.reportYYTagExpose();
                        mHasReportExposed = true;
                    }
                } else {
                    mYYTagView.setVisibility(View.GONE);
                }
            } else {
                mYYTagView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call flips clear mode: entering it slides the header up and the bottom extend layout
     * down, leaving it reverses both, creating each animation the first time it is needed.
     */
    private void toggleSwitchShowMode() {
        mIsClearMode = !mIsClearMode;

        if (mHeaderView != null) {
            if (mIsClearMode) {
                if(mHeaderLayoutTranslateUpAnimation == null){
                    initHeaderAnimation(false);
                }
                mHeaderView.startAnimation(mHeaderLayoutTranslateUpAnimation);
            } else {
                if(mHeaderLayoutTranslateDownAnimation == null){
                    initHeaderAnimation(true);
                }
                mHeaderView.startAnimation(mHeaderLayoutTranslateDownAnimation);
            }
        }

        if(mBottomExtendLayout != null){
            if(mIsClearMode){
                if(mBottomLayoutTranslateDownAnimation == null){
                    initFooterAnimation(true);
                }
                mBottomExtendLayout.startAnimation(mBottomLayoutTranslateDownAnimation);
            } else {
                if(mBottomLayoutTranslateUpAnimation == null){
                    initFooterAnimation(false);
                }
                mBottomExtendLayout.startAnimation(mBottomLayoutTranslateUpAnimation);
            }
        }
    }

    /**
     *
     * @param isDown 平移方向
     */
    private void initHeaderAnimation(boolean isDown){
        // Distances come from getHeight at creation: with a 120 px header the down animation runs
        // from -120 to 0 and the up animation from 0 to -120, each over mAnimationDurTime ms.
        if(mHeaderView != null){
            if(isDown){
                mHeaderLayoutTranslateDownAnimation = new TranslateAnimation(0, 0, -mHeaderView.getHeight(), 0);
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
                mHeaderLayoutTranslateUpAnimation = new TranslateAnimation(0, 0, 0, -mHeaderView.getHeight());
                mHeaderLayoutTranslateUpAnimation.setDuration(mAnimationDurTime);
                mHeaderLayoutTranslateUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Visibility is set at start and again after the end, with the second
                        // change posted to the view's handler so it runs after the animation's own
                        // end callback.
                        mHeaderView.setVisibility(View.INVISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getHandler().post(new Runnable() {
                            @Override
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

    /**
     *
     * @param isDown 控制的方向
     */
    private void initFooterAnimation(boolean isDown){
        // With a 200 px bottom layout the down animation moves it from 0 to 200 and then hides it
        // and the tag label; the up animation moves it from 200 to 0 and at the end shows it and
        // brings the tag back through updateYYTagLayout(true).
        if(mBottomExtendLayout != null) {
            if (isDown) {
                mBottomLayoutTranslateDownAnimation = new TranslateAnimation(0,0, 0, mBottomExtendLayout.getHeight());
                mBottomLayoutTranslateDownAnimation.setDuration(mAnimationDurTime);
                mBottomLayoutTranslateDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mBottomExtendLayout.setVisibility(View.INVISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mBottomExtendLayout.setVisibility(View.INVISIBLE);
                                if(mYYTagView != null && mYYTagView.getVisibility() == View.VISIBLE){
                                    mYYTagView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                mBottomLayoutTranslateUpAnimation = new TranslateAnimation(0,0, mBottomExtendLayout.getHeight(), 0);
                mBottomLayoutTranslateUpAnimation.setDuration(mAnimationDurTime);
                mBottomLayoutTranslateUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBottomExtendLayout.setVisibility(View.VISIBLE);
                        if (mYYTagView != null && mYYTagView.getVisibility() == View.GONE) {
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
     * While the comment list is open the parent's next-video tip is not shown.
     */
    @Override
    public void showNextVideoTip() {
        if(isCommmentListViewVisible()){
            return;
        }
        super.showNextVideoTip();
    }

    /**
     * 评论列表可见时，将onActivityResult转给评论列表处理.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent intent)
    {
        // Returns true only when the open comment list received the result; otherwise nothing is
        // forwarded and false is returned.
        if ((this.mCommentListBaseController != null) && (isCommmentListViewVisible()))
        {
            this.mCommentListBaseController.onActivityResult(requestCode, resultCode, intent);
            return true;
        }
        return false;
    }

    /**
     * After the parent's recycle, the comment controller's onDestroy is called; the field itself
     * is left set.
     */
    @Override
    public void onRecycled() {
        super.onRecycled();
        if (mCommentListBaseController != null) {
            mCommentListBaseController.onDestroy();
        }
    }

    /**
     * 覆写为空方法 全屏状态下不隐藏操作区域
     */
    @Override
    public void hideOperationContainer() {}
}
