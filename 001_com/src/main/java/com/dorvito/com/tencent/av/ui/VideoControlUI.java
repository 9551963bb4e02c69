package com.dorvito.com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.utils.TipsManager;
import com.dorvito.com.tencent.av.utils.TraeHelper;
import com.dorvito.com.tencent.av.utils.SensorHelper;
import com.tencent.mobileqq.widget.QQToast;

import java.lang.ref.WeakReference;

/**
 * The base of a video room's control layer: it holds the room screen, its runtime and call
 * engine, the control panel the layer inflates into, and the panel's bars and buttons. The
 * layer (DorviToCtrlLayerUI) binds the views and overrides the room's events; what it leaves to
 * the base is kept here: the lifecycle, the call timer in the title, the bottom-bar icons, the
 * rotation, and the events the room screen hands on.
 */
public class VideoControlUI {
    protected GroupVideoAppInterface appInterface;
    protected VideoController videoController;
    protected WeakReference<Context> mContext;
    /** The control panel the layer's views are inflated into. */
    protected ViewGroup container;
    protected Resources resources;
    protected ControlUIObserver controlObserver;
    protected TipsManager tipsManager;
    /** The screen's rotation in degrees (0, 90, 180, 270). */
    protected int rotation;
    protected int cameraNum;
    /** 0 the back camera, else the front one. */
    protected int cameraSwitch;
    protected int retryCount;
    protected int clickCount;
    protected long currentTime;
    protected int memberCount;
    protected int mDisplayMode;
    protected int anchorMode;
    protected int reportFlag;
    protected int reportScene;
    protected int mModuleState;
    protected boolean showWaitingText;
    protected boolean waitingState;
    protected boolean waitingForVideo;
    protected boolean isVisitorMode;

    protected TextView mTitleView;
    protected TextView activeTitleView;
    protected TextView pendingTitle;
    protected RelativeLayout mTitleBar;
    protected RelativeLayout mBottomBar;
    protected RelativeLayout bottomBar;
    protected View bottomBarExtra;
    protected View topBar;
    protected View landscapeBar;
    protected View portraitBar;
    protected View controlsLayout;
    protected View toolbarView;
    protected View stateView;
    protected View netTipView;
    protected View leftButton;
    protected View rightButton;
    protected View titleMenuView;
    protected View titleMenuBtn;
    protected View titleMoreIcon;
    protected View micTipsAnchor;
    protected View mTipsLayout;
    protected ImageView mCloseBtn;
    protected ImageView mTitleMenuBtn;
    protected ImageView mTitleZoomBtn;
    protected ImageView mTitleHomeBtn;
    protected ImageView mGiftBtn;
    protected ImageView mTalkBtn;
    protected ImageView mHomeBtn;
    protected ImageView mZoomBtn;
    protected ImageView mAudioBtn;
    protected ImageView mMoreBtn;
    protected ImageView mVideoLayoutBtn;
    protected ImageView cameraBtn;
    protected ImageView micBtn;
    protected ImageView cameraButton;
    protected ImageView muteButton;
    protected ImageView switchCameraButton;
    protected ImageView cameraIconBtn;
    protected ImageView cameraSwitchBtn;
    protected ImageView cameraView;
    protected int mScreenWidth;
    protected TraeHelper mTraeHelper;
    protected TraeHelper.TraeListener mTraeListener;
    protected SensorHelper mSensorHelper;
    protected View.OnTouchListener mOnTouchListener;
    protected Runnable autoHideRunnable;
    protected Runnable refreshTimerRunnable;

    /** When the call timer started (elapsed real time); 0 while it does not run. */
    long timerStart;

    public VideoControlUI(GroupVideoAppInterface app, Activity activity, ViewGroup parent, ControlUIObserver controlObserver) {
        this.appInterface = app;
        this.videoController = app.getVideoController();
        this.mContext = new WeakReference<Context>(activity);
        this.container = parent;
        this.resources = activity.getResources();
        this.controlObserver = controlObserver;
    }

    public void onCreate() {
    }

    /** Inflates the layer's layout into the control panel. */
    protected void inflate(int layoutId) {
        Context context = this.mContext.get();
        if (context != null && this.container != null) {
            LayoutInflater.from(context).inflate(layoutId, this.container, true);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onActivityPause() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        stopTimer();
        this.mContext.clear();
    }

    public void onNewIntent(Intent intent) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void setTipsManager(TipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    public void setCameraCount(int count) {
        this.cameraNum = count;
    }

    public void setRotation(int degree) {
        this.rotation = degree;
        this.videoController.getSessionInfo().rotation = degree;
    }

    /** Starts the call timer shown in the title (once a second). */
    protected void startTimer() {
        if (this.timerStart == 0) {
            this.timerStart = SystemClock.elapsedRealtime();
        }
        if (this.refreshTimerRunnable == null) {
            this.refreshTimerRunnable = new Runnable() {
                public void run() {
                    if (VideoControlUI.this.timerStart == 0) {
                        return;
                    }
                    if (!VideoControlUI.this.showWaitingText && VideoControlUI.this.mTitleView != null) {
                        VideoControlUI.this.mTitleView.setText(formatTime((SystemClock.elapsedRealtime() - VideoControlUI.this.timerStart) / 1000));
                    }
                    VideoControlUI.this.appInterface.getHandler().postDelayed(this, 1000L);
                }
            };
        }
        this.appInterface.getHandler().removeCallbacks(this.refreshTimerRunnable);
        this.appInterface.getHandler().post(this.refreshTimerRunnable);
    }

    void stopTimer() {
        this.timerStart = 0;
        if (this.refreshTimerRunnable != null) {
            this.appInterface.getHandler().removeCallbacks(this.refreshTimerRunnable);
        }
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    static String formatTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    public void setButtonEnabled(int id, boolean enabled) {
        View view = findView(id);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    protected void showBottomIcon(int id) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideBottomIcon(int id) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected void showIconActive(int id) {
        View view = findView(id);
        if (view != null) {
            view.setSelected(true);
        }
    }

    protected void showIconInactive(int id) {
        View view = findView(id);
        if (view != null) {
            view.setSelected(false);
        }
    }

    View findView(int id) {
        return this.container == null ? null : this.container.findViewById(id);
    }

    protected void showToast(int textId, int type, int offset) {
        Context context = this.mContext.get();
        if (context != null) {
            QQToast.makeText(context, type, textId, 0).showWithYOffset(offset);
        }
    }

    /** Leaves the room: the screen's observer finishes it. */
    protected void exitVideo() {
        stopTimer();
        if (this.controlObserver != null) {
            this.controlObserver.update(null, new Object[]{ControlUIObserver.EVENT_FINISH});
        }
    }

    /** The screen's top offset for the video views: the title bar's height. */
    public int getTopOffset() {
        return this.mTitleBar == null ? 0 : this.mTitleBar.getHeight();
    }

    /** The screen's bottom offset for the video views: the bottom bar's height. */
    public int getBottomOffset() {
        return this.mBottomBar == null ? 0 : this.mBottomBar.getHeight();
    }
}
