/*
 * A full-screen video controller overlay: a FrameLayout that inflates a controller layout and
 * binds its seek bar, time labels, play/pause and shrink buttons, while all playback goes through
 * a VideoControllerView.MediaPlayerControl. A Handler runs two loops. SHOW_PROGRESS messages
 * refresh the bar and labels about once per second of playback while the overlay is showing and
 * not being dragged, and a FADE_OUT message hides it after a timeout. The seek listener stops
 * those refreshes during a drag, then seeks (limited by seekBarrier) and notifies the player
 * callbacks and reporter. initUI must run before the views exist, and setMediaPlayer must run
 * before any progress or pause state is shown.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.model.PlayerCallBack;
import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * 视频播放横向和全屏界面
 */
public class QzoneVideoRecommendFullScreenControllerView extends FrameLayout {

    /**
     * Tag for the warning logs written when a seek in the dragged direction is refused.
     */
    private static final String TAG = "QzoneVideoRecommendVideoControlViewFull";

    /**
     * Auto-hide delay in milliseconds used by touch, trackball, the pause listener and the end of
     * a seek; it is a mutable static, so changing it affects every instance.
     */
    public static int sDefaultTimeout = 5000;
    /**
     * Message codes handled by MessageHandler: FADE_OUT hides the overlay, SHOW_PROGRESS refreshes
     * progress and may queue the next refresh.
     */
    protected static final int FADE_OUT = 1;
    protected static final int SHOW_PROGRESS = 2;
    protected View mRoot;
    protected ProgressBar mProgress;
    protected Context mContext;
    protected boolean mShowing;
    /**
     * Last positive duration reported by the player; it keeps its old value when the player
     * reports zero or less.
     */
    protected int mVideoDuration;
    protected VideoControllerView.MediaPlayerControl mPlayer;
    /**
     * The handler holds only a weak reference to this view, so queued delayed messages do not keep
     * the view reachable.
     */
    protected Handler mHandler = new MessageHandler(this);
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while set, setProgress returns 0
     * without touching the UI and the progress loop does not reschedule itself.
     */
    private boolean mDragging;
    private TextView mDuration;
    private TextView mCurrentTime;
    /**
     * Applied to the switch button only inside makeControllerView, so it must be bound before
     * initUI to take effect.
     */
    private View.OnClickListener mListener;
    // 暂停
    private ImageButton mSwitchBtn;
    // 缩小
    private ImageButton mShrinkBtn;

    /**
     * Position in milliseconds at or beyond which playback is treated as out of bounds; -1
     * disables the check.
     */
    private int seekBarrier = -1;

    public QzoneVideoRecommendFullScreenControllerView(Context context) {
        super(context);
        mContext = context;
    }

    public void bindSwitchBtnListener(View.OnClickListener listener) {
        mListener = listener;
    }
    public void setShrinkListener(View.OnClickListener listener){

        // Before initUI mShrinkBtn is null, so a listener passed that early is silently dropped.
        if(listener != null && mShrinkBtn != null) {
            mShrinkBtn.setVisibility(View.VISIBLE);
            mShrinkBtn.setOnClickListener(listener);
        }
    }

    public ImageButton getPlayPauseButton(){
        return mSwitchBtn;
    }
    /**
     * Cancels queued progress refreshes and repaints once from the player's own position; a queued
     * FADE_OUT is left in place.
     */
    public void reset() {
        mHandler.removeMessages(SHOW_PROGRESS);
        setProgress(-1);
    }
    /**
     * Only SHOW_PROGRESS is removed, so an already queued FADE_OUT can still fire and call
     * onControllerHide while a player is set.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeMessages(SHOW_PROGRESS);
        }
        mListener = null;
        hide();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // mRoot is set only by makeControllerView, so this rebinds views only when the controller
        // was already inflated.
        if (mRoot != null) {
            initControllerView(mRoot);
        }
    }

    public void setMediaPlayer(VideoControllerView.MediaPlayerControl player) {
        mPlayer = player;
        // updatePausePlay does nothing until mRoot exists, so before initUI this only stores the
        // player.
        updatePausePlay();
    }

    public void initUI() {
        // Each call discards current children and inflates and binds a fresh controller that fills
        // this view.
        removeAllViews();
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(makeControllerView(), params);
    }

    @Override
    public View getRootView() {
        // Returns the inflated controller root, not the framework's top view; null before initUI.
        return mRoot;
    }

    protected View makeControllerView() {
        if (mContext != null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Returns null when there is no context. like_btn is used without a null check, so the
            // layout must contain it.
            mRoot = inflater.inflate(R.layout.qzone_video_recommend_controller_full, null);

            mSwitchBtn = (ImageButton) mRoot.findViewById(R.id.switch_bt);
            mShrinkBtn = (ImageButton) mRoot.findViewById(R.id.shrink_bt);
            if(mShrinkBtn != null) {
                mShrinkBtn.setImageResource(R.drawable.qui_common_picture_narrow);
                mShrinkBtn.setVisibility(View.GONE);
            }
            ImageButton likeBtn = (ImageButton) mRoot.findViewById(R.id.like_btn);
            likeBtn.setVisibility(View.GONE);

            if (mListener != null) {
                mSwitchBtn.setOnClickListener(mListener);
            }
            initControllerView(mRoot);
        }
        return mRoot;
    }

    protected void initControllerView(View v) {
        mProgress = (ProgressBar) v.findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
            }
            // Progress uses a 0..1000 scale; setProgress and the seek listener convert
            // milliseconds to and from it through the duration.
            mProgress.setMax(1000);
        }
        mDuration = (TextView) v.findViewById(R.id.time);
        mCurrentTime = (TextView) v.findViewById(R.id.time_current);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // time_current is used here without a null check, so the layout must contain it.
            mCurrentTime.setAlpha(0.8f);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Timeout 0 means no FADE_OUT is scheduled, so the overlay stays until hide() or a later
        // show(timeout).
        show(0);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show
     * the controller until hide() is called.
     */
    public void show(int timeout) {
        // The first progress refresh happens only on the change to showing; later refreshes come
        // from the SHOW_PROGRESS loop.
        if (!mShowing) {
            setProgress();
            mShowing = true;
        }
        updatePausePlay();

        // cause the progress bar to be updated even if mShowing
        // was already true.  This happens, for example, if we're
        // paused with the progress bar showing the user hits play.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // Any pending FADE_OUT is removed so only the newest timeout counts; timeout 0 therefore
        // also cancels an earlier auto-hide.
        Message msg = mHandler.obtainMessage(FADE_OUT);
        mHandler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
        // SHOW_PROGRESS is not removed here; the loop stops on its next tick because mShowing is
        // false.
        mShowing = false;
    }

    public int setProgress() {
        return setProgress(-1);
    }

    /**
     * Pass -1 to read the position from the player. Example: position 30000 and duration 120000
     * give 1000*30000/120000 = 250 on the bar, and 40% buffered gives secondary 400. The return
     * value feeds the handler's next delay.
     */
    public int setProgress(int currentPos) {

        // Returns 0 with no UI change when there is no player, a drag is in progress, or the
        // player is loading.
        if (mPlayer == null || mDragging || mPlayer.isLoading()) {
            return 0;
        }
        int position = currentPos;
        if (position == -1) {
            position = mPlayer.getCurrentPosition();
        }
        int duration = mPlayer.getDuration();

        if (duration > 0) {
            mVideoDuration = duration;
        }

        // Clamps an overshooting position to the duration before it is shown.
        if (duration > 0 && position > duration) {
            position = duration;
        }

        // Example: barrier 60000 and position 61000 display as 0.
        if (seekBarrier >= 0 && position >= seekBarrier) {
            // 当前位置大于最大边界，则重置位置
            position = 0;
        }

        if (mProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // Buffer percentage 0..100 is scaled by 10 to match the 0..1000 bar.
            mProgress.setSecondaryProgress(percent * 10);
        }

        if (mDuration != null) {
            String durationText = mPlayer.formatTime(duration);
            mDuration.setText(durationText);
        }

        if (mCurrentTime != null) {
            mCurrentTime.setText(mPlayer.formatTime(position));
        }

        updatePausePlay();

        return position;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Any touch restarts the auto-hide countdown, and the event is consumed.
        show(sDefaultTimeout);
        return true;
    }

    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        // Restarts the countdown but returns false, so the trackball event is not consumed.
        return false;
    }


    public void updatePausePlay() {
        if (mRoot == null || mPlayer == null) {
            return;
        }
        mPlayer.updatePausePlay();
    }

    public boolean isPauseState(){
        if (mPlayer == null) {
            return false;
        }
        // Reports whether the player is pausable, not whether it is paused.
        return mPlayer.isPausable();
    }
    //暂停\播放视频
    public void doPauseResume() {
        // Does nothing without a pausable player; a finished video restarts from 0 instead of
        // toggling. The closing show() uses timeout 0, which cancels any pending auto-hide.
        if (mPlayer == null) {
            return;
        }
        if (!mPlayer.isPausable()) {
            return;
        }
        if (mPlayer.isPlayComplete()) {
            mPlayer.seekTo(0);
            mPlayer.start();
        } else if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
        show();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        // Toggles playback, then re-arms auto-hide with the default timeout, replacing the
        // indefinite show() inside doPauseResume.
        public void onClick(View v) {
            doPauseResume();
            show(sDefaultTimeout);
        }
    };

    static class MessageHandler extends Handler {

        private final WeakReference<QzoneVideoRecommendFullScreenControllerView> mView;

        MessageHandler(QzoneVideoRecommendFullScreenControllerView view) {
            mView = new WeakReference<QzoneVideoRecommendFullScreenControllerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the view is collected or has no player.
            QzoneVideoRecommendFullScreenControllerView view = mView.get();
            if (view == null || view.mPlayer == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    view.hide();
                    view.mPlayer.onControllerHide();
                    break;
                case SHOW_PROGRESS:
                    // After completion, the display is pinned at the full duration rather than
                    // read from the player's position.
                    if (!view.mPlayer.isPlayComplete()) {
                        pos = view.setProgress();
                    } else {
                        int duration = view.mPlayer.getDuration();

                        if (duration > 0) {
                            view.mVideoDuration = duration;
                        }
                        pos = view.setProgress(duration);
                    }
                    if (!view.mDragging && view.mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The next refresh lands on the next whole second of position: pos 12345
                        // gives 1000 - 345 = 655 ms, and a returned 0 (e.g. loading) gives 1000
                        // ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    protected SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        private int mDestProgress;
        private int mStartProgress;

        public void onStartTrackingTouch(SeekBar bar) {
            // The start value is the reference that later decides whether the drag moves forward
            // or backward.
            mStartProgress = bar.getProgress();

            if (PlayerConfig.getInstance().getVideoReporter() != null) {
                if (mPlayer != null) {
                    String vid = PlayerUtils.getVideoId(mPlayer.getCurrentVideoUrl());
                    PlayerConfig.getInstance().getVideoReporter().reportSeekStart(vid, mPlayer.getCurrentPosition(), mPlayer.isPlaying());
                } else {
                    PlayerConfig.getInstance().getVideoReporter().reportSeekStart(null, -1L, false);
                }
            }

            Set<PlayerCallBack> callbacks = PlayerConfig.getInstance().getCallBacks();
            if (callbacks != null) {
                for (PlayerCallBack callback : callbacks) {
                    if (callback != null) {
                        callback.onMediaEvent(callback, PlayerCallBack.EVENT_SEEK_BAR_START_SEEK, null, null);
                    }
                }
            }

            // An hour-long timeout keeps the overlay from fading during a drag.
            show(3600000);

            mDragging = true;

            // By removing these pending progress messages we make sure
            // that a) we won't update the progress while the user adjusts
            // the seekbar and b) once the user is done dragging the thumb
            // we will post one of these messages to the queue again and
            // this ensures that there will be exactly one message queued up.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {

            if (mPlayer == null) {
                return;
            }

            // mDestProgress is updated even when the direction check below rejects the change, and
            // onStopTrackingTouch relies on it.
            mDestProgress = bar.getProgress();

            if (mDestProgress >= mStartProgress) {
                if (!mPlayer.canSeekForward()) {
                    return;
                }
            } else {
                if (!mPlayer.canSeekBackward()) {
                    return;
                }
            }

            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            int duration = mPlayer.getDuration();
            if (duration > 0) {
                mVideoDuration = duration;
            }

            // Converts the bar value back to milliseconds for the label only; example: 250 of a
            // 120000 ms video shows 30000. No seek happens until the drag ends.
            long newposition = (((long) duration) * progress) / 1000L;

            if (mCurrentTime != null) {
                mCurrentTime.setText(mPlayer.formatTime((int) newposition));
            }

            Set<PlayerCallBack> callbacks = PlayerConfig.getInstance().getCallBacks();
            if (callbacks != null) {
                for (PlayerCallBack callback : callbacks) {
                    if (callback != null) {
                        callback.onMediaEvent(callback, PlayerCallBack.EVENT_SEEK_BAR_ON_SEEK, null, null);
                    }
                }
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared first so that the setProgress call below and later loop ticks update the UI
            // again.
            mDragging = false;

            if (mPlayer == null) {
                return;
            }

            if (mDestProgress >= mStartProgress) {
                if (!mPlayer.canSeekForward()) {
                    // A refused direction snaps the bar back to where the drag began, and no seek
                    // is made.
                    mProgress.setProgress(mStartProgress);
                    PlayerUtils.log(Log.WARN, TAG, "seekforward is not possible");
                    return;
                }
            } else {
                if (!mPlayer.canSeekBackward()) {
                    mProgress.setProgress(mStartProgress);
                    PlayerUtils.log(Log.WARN, TAG, "seekbackward is not possible");
                    return;
                }
            }

            int duration = mPlayer.getDuration();

            if (duration > 0) {
                mVideoDuration = duration;
            }

            int progress = bar.getProgress();

            if (PlayerConfig.getInstance().getVideoReporter() != null && bar.getMax() > 0) {
                String vid = PlayerUtils.getVideoId(mPlayer.getCurrentVideoUrl());
                PlayerConfig.getInstance().getVideoReporter().reportSeekEnd(vid, (duration * progress) / bar.getMax());
            }

            long newposition;

            // 如果正好是拖拽到最后了， 不允许拖拽到最后， 我们拖拽到500ms之前
            if (progress == bar.getMax()) {
                if (duration > 0) {
                    newposition = duration - 500;
                    long tmpPro = (long) ((newposition) * 1.0f / duration * bar.getMax());
                    if (mProgress != null) {
                        mProgress.setProgress((int) tmpPro);
                    }
                } else {
                    newposition = duration;
                }
            } else {
                // Same per-mille conversion as the label: progress 250 of 120000 ms gives 30000.
                newposition = ((long) duration * progress) / 1000L;
            }

            if (seekBarrier >= 0 && newposition >= seekBarrier) {
                //  新的拖动位置大于边界，则防止了播放完毕的情况
                mPlayer.seekTo(0);
                mPlayer.pause();
            } else {
                mPlayer.seekTo((int) newposition);
                if (mCurrentTime != null) {
                    mCurrentTime.setText(mPlayer.formatTime((int) newposition));
                }
            }
            setProgress();
            updatePausePlay();
            show(sDefaultTimeout);

            // Ensure that progress is properly updated in the future,
            // the call to show() does not guarantee this because it is a
            // no-op if we are already showing.
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.sendEmptyMessage(SHOW_PROGRESS);

            Set<PlayerCallBack> callbacks = PlayerConfig.getInstance().getCallBacks();
            if (callbacks != null) {
                for (PlayerCallBack callback : callbacks) {
                    if (callback != null) {
                        callback.onMediaEvent(callback, PlayerCallBack.EVENT_SEEK_BAR_STOP_SEEK, null, null);
                    }
                }
            }

            // 上报拖动progressBar的位置比例
            LpReportInfo_dc00321.report(27, 1, 6);
        }
    };

    /**
     * 设置当滑动到此位置的时候，停止滑动
     */
    public void setSeekBarrier(int posi) {
        // The value is in milliseconds and compared directly with player positions; -1 turns the
        // limit off.
        seekBarrier = posi;
    }

    public ProgressBar getSeekBar() {
        // Returns the bound progress view, which is a SeekBar only when the layout supplies one;
        // null before initUI.
        return mProgress;
    }
}
