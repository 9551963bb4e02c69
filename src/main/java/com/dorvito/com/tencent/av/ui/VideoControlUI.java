/*
 * Base of the room's control layer. It is built from the runtime, the activity, the control panel
 * and an observer, and it keeps the activity only through a weak reference, so every context use
 * first checks get() for null. inflate must run first: it inflates the layout into the panel and
 * binds the base's bars and buttons, and until then findView returns null, which every view helper
 * tolerates. The call timer runs on the runtime's handler as a self-reposting runnable that the
 * stop paths cancel. Microphone and speaker state live in the VideoController, and the buttons
 * only mirror it. Most event methods are empty or record a flag, for the layer to override.
 */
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
import com.dorvito.com.tencent.av.utils.MultiVideoMembersClickListener;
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
    /**
     * Weak so that a finished activity is not kept in memory. onDestroy clears it, after which
     * inflate, showToast and the GroupVideoActivity calls all do nothing.
     */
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

    protected MultiVideoMembersClickListener membersClickListener;
    protected final AudioStateCtrl audioStateCtrl = new AudioStateCtrl();
    protected final StatusBar statusBar = new StatusBar();
    protected final CallTipsController callTipsController = new CallTipsController();
    protected final UiHelper uiHelper = new UiHelper();
    protected final VolumeHandler volumeHandler = new VolumeHandler();
    protected final PstnManager pstnManager = new PstnManager();
    protected VideoHelper videoHelper;
    protected ModeSwitcher modeSwitcher;
    /** The stage state (0 on stage). */
    protected int stageState = -1;
    protected boolean inviteTipVisible;
    protected boolean videoTipVisible;
    protected boolean fullScreen;
    protected boolean videoVisible = true;
    protected boolean videoDegradedMode;
    protected boolean networkStable = true;
    protected boolean connected;
    /**
     * -1 means the level is unknown. It is written by setNetLevel, or by showNetLevel as the lower
     * of two qualities.
     */
    protected int netLevel = -1;
    protected String notice;

    /** Whether the room's audio is heard and its indicator shown. */
    class AudioStateCtrl {
        boolean listening;
        boolean showing;

        /**
         * Besides storing the flag, this turns the controller's audio on or off, so the flag and
         * the engine stay in step.
         */
        void setListening(boolean listening) {
            this.listening = listening;
            VideoControlUI.this.videoController.setAudioOn(listening);
        }

        /**
         * Shows or hides the bottom-bar audio icon; the icon does nothing when it is not in the
         * panel.
         */
        void setShowing(boolean showing) {
            this.showing = showing;
            if (showing) {
                showBottomIcon(R.id.dorvito_bottom_layout_icon_audio);
            } else {
                hideBottomIcon(R.id.dorvito_bottom_layout_icon_audio);
            }
        }
    }

    /** The title's status: the call timer and the network state. */
    class StatusBar {
        boolean netStateShown;

        void showTimer(boolean show) {
            if (show) {
                startTimer();
            } else {
                stopTimer();
            }
        }

        void showNetState(boolean show) {
            this.netStateShown = show;
        }
    }

    /** The two camera tips of the room (turned on when the device has a camera). */
    static class CallTipsController {
        boolean cameraTip;
        boolean switchTip;

        void cw(boolean enabled) {
            this.cameraTip = enabled;
        }

        void cx(boolean enabled) {
            this.switchTip = enabled;
        }
    }

    /** Lays the panel out again after the views were bound. */
    class UiHelper {
        void QO() {
            if (VideoControlUI.this.container != null) {
                VideoControlUI.this.container.requestLayout();
            }
        }
    }

    /** The volume keys: the system changes the call volume; nothing more is done here. */
    static class VolumeHandler {
        int presses;

        void onVolumeKey() {
            presses++;
        }
    }

    /** Phone members of the room: calling them out needs the phone network (none here). */
    static class PstnManager {
        boolean started;

        /**
         * Only records that a start was asked for; no call is placed here.
         */
        void startPstn() {
            this.started = true;
        }
    }

    /** Told when the user hangs up. */
    interface VideoHelper {
        void onHangUp();
    }

    /** The expand and collapse of the member list. */
    interface ModeSwitcher {
        void setExpandEnabled(boolean enabled);

        void setCollapseEnabled(boolean enabled);
    }

    /** When the call timer started (elapsed real time); 0 while it does not run. */
    long timerStart;

    /**
     * The controller is fetched once here, so the layer keeps working with the controller the
     * runtime had at construction.
     */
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
        // Inflates with attachToRoot true, so the new views sit inside the container and
        // bindBaseViews can find them. When the activity is gone or there is no container, nothing
        // is inflated and every view field stays null.
        Context context = this.mContext.get();
        if (context != null && this.container != null) {
            LayoutInflater.from(context).inflate(layoutId, this.container, true);
            bindBaseViews();
        }
    }

    /** The panel's bars and buttons the base keeps (the layer binds the rest). */
    void bindBaseViews() {
        // These casts throw ClassCastException if the layout declares a different view type under
        // these ids. Several fields alias the same view, so a change made through one field shows
        // through the others.
        this.mTitleBar = (RelativeLayout) findView(R.id.qav_title_bar);
        this.topBar = this.mTitleBar;
        this.landscapeBar = this.mTitleBar;
        this.portraitBar = findView(R.id.qav_landscape_toolbar);
        this.mBottomBar = (RelativeLayout) findView(R.id.qav_bottom_bar);
        this.bottomBar = this.mBottomBar;
        this.bottomBarExtra = findView(R.id.prepare_ui_bottom_bar);
        this.controlsLayout = findView(R.id.qav_gaudio_control);
        this.toolbarView = findView(R.id.qav_bottom_icon_layout);
        this.stateView = findView(R.id.qav_titlebar_info_txt);
        this.titleMenuBtn = findView(R.id.qav_dorvito_title_menu);
        this.titleMenuView = this.titleMenuBtn;
        this.rightButton = this.titleMenuBtn;
        this.leftButton = findView(R.id.qav_titlebar_close_btn);
        this.titleMoreIcon = findView(R.id.dorvito_titlebar_icon_zoom);
        this.cameraBtn = (ImageView) findView(R.id.dorvito_bottom_layout_icon_camera);
        this.cameraIconBtn = this.cameraBtn;
        this.cameraView = this.cameraBtn;
        this.micBtn = (ImageView) findView(R.id.dorvito_bottom_layout_icon_audio);
        this.micTipsAnchor = this.micBtn;
        this.cameraSwitchBtn = (ImageView) findView(R.id.qav_bottombar_switchcamera);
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
        // Stops the timer before clearing the context, so no tick runs after destruction. An
        // override should call this method too.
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
        // Writes the same degree into the session, so SessionInfo.isRotated answers for the
        // screen's current angle.
        this.videoController.getSessionInfo().rotation = degree;
    }

    /** Starts the call timer shown in the title (once a second). */
    protected void startTimer() {
        // Keeps an existing start time, so calling startTimer again resumes the count instead of
        // restarting it from zero.
        if (this.timerStart == 0) {
            this.timerStart = SystemClock.elapsedRealtime();
        }
        // The runnable is created once and reused, because removeCallbacks can only cancel the
        // same instance that was posted.
        if (this.refreshTimerRunnable == null) {
            this.refreshTimerRunnable = new Runnable() {
                public void run() {
                    // Once stopTimer has zeroed the start, a tick that was already queued returns
                    // without reposting, which ends the loop.
                    if (VideoControlUI.this.timerStart == 0) {
                        return;
                    }
                    // While the waiting text is shown, the title is left alone, but the loop keeps
                    // running so the time appears as soon as the waiting ends.
                    if (!VideoControlUI.this.showWaitingText && VideoControlUI.this.mTitleView != null) {
                        VideoControlUI.this.mTitleView.setText(formatTime((SystemClock.elapsedRealtime() - VideoControlUI.this.timerStart) / 1000));
                    }
                    VideoControlUI.this.appInterface.getHandler().postDelayed(this, 1000L);
                }
            };
        }
        // Removing before posting keeps a single loop alive. Without it, each repeated startTimer
        // would add a loop, and the title would update several times a second.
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
        // For example, 3725 seconds gives h = 1, m = 2, s = 5, shown as "1:02:05"; 125 seconds
        // gives "02:05".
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
            // GONE also gives the icon's space back to the bar, unlike making it invisible.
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
            // Does nothing once the activity is gone. The offset moves the toast vertically.
            QQToast.makeText(context, type, textId, 0).showWithYOffset(offset);
        }
    }

    /** The room was left (the screen closes with the room): the call timer stops. */
    protected void exitVideo() {
        stopTimer();
    }

    /** The screen's top offset for the video views: the title bar's height. */
    public int getTopOffset() {
        // Answers 0 before inflate and before the first layout pass, because Android reports a
        // height of 0 until the view is measured and laid out.
        return this.mTitleBar == null ? 0 : this.mTitleBar.getHeight();
    }

    /** The screen's bottom offset for the video views: the bottom bar's height. */
    public int getBottomOffset() {
        return this.mBottomBar == null ? 0 : this.mBottomBar.getHeight();
    }

    long selfUinLong() {
        return this.appInterface.getLongAccountUin();
    }

    /** The speaker. */
    protected void setSpeakerState(boolean on) {
        // The controller is changed first, so the icon then mirrors the state that was just set.
        this.videoController.setAudioOn(on);
        updateBottomBarButton(R.id.dorvito_bottom_layout_icon_audio);
    }

    protected void updateStageState(int state) {
        this.stageState = state;
    }

    /** Turns the own camera off: its view leaves the room. */
    protected void closeLocalVideo() {
        // The own camera view is removed first, then the session flags are cleared, then the
        // button is unselected.
        this.videoController.removeVideoView(selfUinLong(), 1);
        this.videoController.getSessionInfo().setLocalVideo(false, false);
        setCameraBtnState(false);
    }

    /** Turns the own camera on or off (the room screen's camera). */
    protected void switchLocalVideo(boolean on) {
        if (on) {
            // Goes through the controller's on-stage step for the own uin before marking local
            // video as on and shown.
            this.videoController.onGoOnStageSuccess(selfUinLong());
            this.videoController.getSessionInfo().setLocalVideo(true, true);
            setCameraBtnState(true);
        } else {
            closeLocalVideo();
        }
    }

    protected void setLocalVideoEnabled(boolean enabled) {
        this.videoController.getSessionInfo().localVideoOpen = enabled;
        if (this.cameraButton != null) {
            this.cameraButton.setSelected(enabled);
        }
    }

    protected void setVideoEnabled(boolean enabled) {
        this.videoController.getSessionInfo().videoEnabled = enabled;
    }

    protected void setCameraBtnState(boolean on) {
        if (this.cameraBtn != null) {
            this.cameraBtn.setSelected(on);
        }
    }

    /** The microphone on or off; answers whether it is muted now. */
    protected boolean toggleMute() {
        // The new state is the opposite of the current one. For example, with the mic not muted,
        // muted becomes true, setMicOn(false) is called, and true is returned.
        boolean muted = !this.videoController.isMicMuted();
        this.videoController.setMicOn(!muted);
        updateBottomBarButton(R.id.qav_bottombar_mute);
        return muted;
    }

    /** A bottom-bar button shows the state it stands for (microphone, speaker). */
    protected void updateBottomBarButton(int id) {
        View view = findView(id);
        // Falls back to the muteButton field when the panel has no view with the mute id.
        if (view == null && this.muteButton != null && id == R.id.qav_bottombar_mute) {
            view = this.muteButton;
        }
        if (view == null) {
            return;
        }
        // Only mirrors the controller's state into the button's selection; it never changes that
        // state.
        if (id == R.id.qav_bottombar_mute) {
            view.setSelected(this.videoController.isMicMuted());
        } else if (id == R.id.dorvito_bottom_layout_icon_audio) {
            view.setSelected(this.videoController.isAudioOn());
        }
    }

    protected void updateBottomBarItem(int id) {
        updateBottomBarButton(id);
    }

    /** Opens the member picker to invite members to the room. */
    protected void showInvitePanel(boolean startVideo) {
        Context context = this.mContext.get();
        // Works only when the context is a GroupVideoActivity; otherwise the picker is not opened.
        if (context instanceof GroupVideoActivity) {
            ((GroupVideoActivity) context).startSelectMember(this.videoController.getSessionInfo().groupId, startVideo);
        }
    }

    protected void setInviteTipVisible(boolean visible) {
        this.inviteTipVisible = visible;
    }

    protected void setVideoTipVisible(boolean visible) {
        this.videoTipVisible = visible;
    }

    protected void setStageControlsVisibility(int visibility) {
        if (this.mBottomBar != null) {
            this.mBottomBar.setVisibility(visibility);
        }
    }

    /** Lays the panel out again. */
    protected void resetLayout() {
        if (this.container != null) {
            this.container.requestLayout();
        }
    }

    protected void resetLayoutRotation() {
        if (this.container != null) {
            // Resets the angle to 0 whatever the rotation field holds.
            this.container.setRotation(0.0F);
        }
    }

    /** The video views are laid out again. */
    protected void refreshVideoLayout() {
        Context context = this.mContext.get();
        // Does nothing when the activity or its video layer is missing.
        if (context instanceof GroupVideoActivity && ((GroupVideoActivity) context).videoLayer != null) {
            ((GroupVideoActivity) context).videoLayer.requestLayout();
        }
    }

    public void refreshVideoView() {
        refreshVideoLayout();
    }

    protected void refreshIntentState() {
    }

    protected void adapterScreen() {
    }

    public void refreshBaseUi() {
    }

    /** A device bar under the screen (some phones' smart bar): none here. */
    protected boolean hasSmartBar() {
        return false;
    }

    /** No floating small-screen window here: the room stays on its screen. */
    protected void enterSmallScreen() {
    }

    /** With nobody's video to show, the video surface is hidden. */
    protected void showEmptyView() {
        Context context = this.mContext.get();
        // Only hides the surface. Nothing here shows it again; another path has to do that.
        if (context instanceof GroupVideoActivity && ((GroupVideoActivity) context).videoLayer != null) {
            ((GroupVideoActivity) context).videoLayer.setVideoVisible(false);
        }
    }

    /** Full screen hides the title and bottom bars. */
    protected void updateFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // GONE rather than INVISIBLE, so the video area can take the space the bars gave up.
        int visibility = fullScreen ? View.GONE : View.VISIBLE;
        if (this.mTitleBar != null) {
            this.mTitleBar.setVisibility(visibility);
        }
        if (this.mBottomBar != null) {
            this.mBottomBar.setVisibility(visibility);
        }
    }

    public void onSessionStateChanged(int state) {
    }

    /** The room closed: the own video stops before leaving. */
    protected void prepareHangUp() {
        // Only the own camera view of source 1 is removed; other members' views stay.
        this.videoController.removeVideoView(selfUinLong(), 1);
    }

    // The room screen hands these events on; the layer overrides the ones it shows.

    public void onServiceConnected() {
    }

    public void onConnected() {
        // Both onConnected and onRoomOpened set the flag. Only onRoomClosed clears it.
        this.connected = true;
    }

    public void refreshAfterConnected() {
        refreshUI();
    }

    public void refreshUI() {
    }

    public void onRoomOpened() {
        this.connected = true;
    }

    public void onRoomClosed() {
        // Leaving the room also stops the call timer.
        this.connected = false;
        stopTimer();
    }

    public void onSessionUpdated() {
        refreshUI();
    }

    public void onAfterOpenCamera(boolean success, int preSessionType) {
        // The button follows the result, so a failed open leaves it unselected.
        setCameraBtnState(success);
    }

    public void onAfterCloseCamera(boolean success) {
        // A failed close leaves the button as it was.
        if (success) {
            setCameraBtnState(false);
        }
    }

    public void onVideoViewClick(String relationId, int videoSrcType, String uin, int viewIndex) {
    }

    public void setVideoVisible(boolean visible) {
        this.videoVisible = visible;
    }

    public void onPauseVideo() {
        setVideoVisible(false);
    }

    public void onResumeVideo() {
        setVideoVisible(true);
    }

    public void onNeedShowPeerVideo() {
        setVideoVisible(true);
    }

    public void onVideoDegraded() {
    }

    public void onVideoRestored() {
    }

    public void setVideoDegradedMode(boolean degraded) {
        this.videoDegradedMode = degraded;
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void setSharpInfoVisible(boolean visible) {
    }

    public void onSharpInfoChanged(String info) {
    }

    public void showToolbar() {
        updateFullScreen(false);
    }

    public void setStatusIndicator(boolean show) {
        this.statusBar.showNetState(show);
    }

    public void setNetLevel(int level) {
        this.netLevel = level;
    }

    public void showNetLevel(int selfQuality, int peerQuality) {
        // The worse side sets the level. For example, qualities of 3 and 1 give 1.
        this.netLevel = Math.min(selfQuality, peerQuality);
    }

    public void setNetworkStable(boolean stable) {
        this.networkStable = stable;
    }

    public void onMicStateChanged(boolean micOn, boolean byUser) {
        updateBottomBarButton(R.id.qav_bottombar_mute);
    }

    public void onSpeakerStateChanged(boolean on) {
        updateBottomBarButton(R.id.dorvito_bottom_layout_icon_audio);
    }

    public void onMuteStateChanged(boolean muted) {
        updateBottomBarButton(R.id.qav_bottombar_mute);
    }

    public void onNoticeReceived(String notice) {
        showNotice(notice);
    }

    public void onTipsReceived(String tips) {
        if (this.tipsManager != null && tips != null) {
            // Null tips are dropped, as is any tip when no tips manager has been set.
            this.tipsManager.showTip(14, tips, false);
        }
    }

    public void onPeerStateChanged(int state, String uin) {
    }

    public void onMemberInfoChanged(String uin, String info) {
        refreshUI();
    }

    public void updateMemberVideo(String uin, boolean hasVideo) {
    }

    public void onMemberCountChanged(int count) {
        this.memberCount = count;
    }

    public void onMemberSpeaking(String uin, boolean speaking) {
    }

    /**
     * Passes the type back unchanged.
     */
    public int onApnChanged(int type) {
        return type;
    }

    public void onNetworkChanged(boolean connected, int type) {
    }

    void showNotice(String text) {
        this.notice = text;
    }

    void hideNotice(String text) {
        // Clears the notice only when it is still the same text, so a newer notice is kept.
        if (text != null && text.equals(this.notice)) {
            this.notice = null;
        }
    }

    protected void refreshBottomBarLayout() {
    }

    protected void updateBottomBarState() {
    }

    public int getBottomBarHeight() {
        return this.mBottomBar == null ? 0 : this.mBottomBar.getHeight();
    }

    public void onUiVisibilityChanged(boolean showing) {
    }

    public void showToolBars() {
        updateFullScreen(false);
    }

    public void onFullScreenChanged(boolean fullScreen) {
        updateFullScreen(fullScreen);
    }

    public void switchBigVideo(String uin, int fromType, String toUin, int videoSrcType) {
    }

    public void updateVideoBtnState() {
    }

    public void updateAudioBtnState() {
        updateBottomBarButton(R.id.dorvito_bottom_layout_icon_audio);
    }
}
