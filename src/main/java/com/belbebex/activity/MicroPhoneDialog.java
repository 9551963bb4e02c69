/*
 * Records a voice clip of up to a minute by press-and-hold, then lets the user play it back,
 * discard it or confirm it; it can also open straight onto an existing voice given through
 * setVoiceData. Touches on the record button drive startPressRecord and stopPressRecord. Recorder
 * and player callbacks arrive through listener methods, and many of them post message codes to
 * handler, which changes the views on its own thread. A finished recording flips the root layout
 * with a rotation animation, and onInterpolatedTime swaps the visible face halfway through;
 * touches are refused while rotating is set. Results leave through voiceHelper: onRecordFinish
 * with a new file, onRecordCancel, or requestVoiceFile when the existing voice must be fetched
 * first.
 */
package com.belbebex.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.streamtransfile.StreamDataManager;
import com.tencent.mobileqq.transfile.BuddyTransfileProcessor;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.RecordParams;
import com.tencent.mobileqq.utils.VoiceHelper;
import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.mobileqq.widget.MicroPhoneClipImageView;
import com.tencent.mobileqq.widget.OvalProgress;
import com.tencent.mobileqq.widget.QQToastNotifier;
import com.tencent.mobileqq.widget.RotateAnimation;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.io.File;

import mqq.app.AppRuntime;
import android.view.WindowManager;

/**
 * Serves as its own click listener, player listener and rotation listener. The mode field tells
 * the confirm button what to act on: STATE_PLAYBACK means an existing voice, STATE_RECORDING means
 * a new recording, and 0 means neither, so confirm does nothing.
 */
public class MicroPhoneDialog extends Dialog implements View.OnClickListener, VoicePlayer.VoicePlayerListener, RotateAnimation.InterpolatedTimeListener {
    public static final int MAX_PROGRESS = 100;
    /**
     * Message codes read by handler's switch. MSG_RECORD_STOP also reads arg1, where 1 means flip
     * to the play face afterwards, and arg2, the stop reason passed on to recorder.stop.
     */
    public static final int MSG_RECORD_STOP = 1;
    public static final int MSG_SOUND_WAVE = 2;
    public static final int MSG_SOUND_WAVE_RESET = 3;
    public static final int MSG_SHOW_RECORD_TIP = 4;
    public static final int MSG_SHOW_PLAY_VIEWS = 5;
    public static final int MSG_ROTATE_TO_RECORD = 6;
    public static final int MSG_RESET_PLAYER = 7;
    public static final int MSG_COUNTDOWN_UPDATE = 8;
    public static final int MSG_PLAY_IDLE = 9;
    public static final int MSG_PLAY_DOWNLOADED = 10;
    public static final int MSG_SHOW_DURATION = 11;
    public static final int MSG_SHOW_RECORD_LIMIT_TOAST = 12;
    /**
     * Values for mode and pendingAnimMode; STATE_PLAYBACK is also compared against
     * VoicePlayer.getState in togglePlayback and pauseIfPlaying.
     */
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PLAYBACK = 2;
    public static final long MILLIS_PER_SECOND = 1000;
    /**
     * Cap applied to the duration handed to onRecordFinish; the slice callback already stops
     * recording on its own at 59450 ms.
     */
    public static final long MAX_RECORD_MILLIS = 60000;
    public static final long MAX_COUNTDOWN_SECONDS = 5000;
    /**
     * Delay before the stop message for a valid recording when the older recorder is in use; the
     * newer recorder stops with no delay.
     */
    public static final int RECORD_START_DELAY_MS = 490;
    public static final long MAX_RECORD_SECONDS = 60;
    private static final String VIDEO_PROCESS_NAME = "com.tencent.tim:video";
    public final int tickIntervalMs;
    protected QQToastNotifier toastNotifier;
    protected RelativeLayout rootLayout;
    protected TextView recordHintText;
    protected MicroPhoneClipImageView soundWaveView;
    protected TextView recordingTipText;
    protected Button recordButton;
    protected OvalProgress playProgress;
    protected ImageView playIcon;
    protected ImageView loadingIcon;
    protected RelativeLayout bottomBar;
    protected Button cancelButton;
    protected Button confirmButton;
    protected TextView durationText;
    protected TextView countdownText;
    protected QQRecorderWrapper recorder;
    protected PowerManager.WakeLock wakeLock;
    /**
     * File of the current local recording, given a new path on each startRecording call.
     */
    protected String recordPath;
    /**
     * Local path of the existing voice from setVoiceData; when it is non-empty, togglePlayback
     * uses it in preference to recordPath.
     */
    protected String playPath;
    protected long durationMs;
    /**
     * Face to show at the halfway point of the current flip, or 0 when no flip is pending.
     */
    protected int pendingAnimMode;
    protected VoicePlayer player;
    /**
     * Set by stopRecording, true only when the press lasted at least MILLIS_PER_SECOND;
     * onRecorderEnd keeps or discards the clip according to it.
     */
    protected boolean recordValid;
    protected Context context;
    protected VoiceHelper voiceHelper;
    protected AppRuntime app;
    protected int mode;
    /**
     * Last countdown value shown; it starts at -1 so the first computed value always differs from
     * it and gets posted.
     */
    protected int remainingSeconds;
    /**
     * Wall-clock start stamped in onRecorderStart and read in onRecorderEnd to compute durationMs;
     * Long.MAX_VALUE when no recording is running.
     */
    protected long recordStartTime;
    /**
     * Time of the latest press on the record button. It is Long.MAX_VALUE after construction and
     * after a flip back to preview; stopRecording measures the press length from it and
     * hasRecording tests it.
     */
    protected long pressTime;
    /**
     * True from the start of a flip until its halfway callback. While it is set, the touch
     * listener refuses input and onInterpolatedTime is allowed to swap the views.
     */
    protected boolean rotating;
    protected String voiceKey;
    /**
     * Set while a voice file request is outstanding, and cleared only in setUploadResult.
     */
    protected boolean uploading;
    protected Handler handler;

    public MicroPhoneDialog(Context context, AppRuntime appRuntime, VoiceHelper voiceHelper) {
        super(context, 2131689765);
        tickIntervalMs = 1000;
        mode = 0;
        remainingSeconds = -1;
        recordStartTime = Long.MAX_VALUE;
        pressTime = Long.MAX_VALUE;
        rotating = false;
        voiceKey = null;
        uploading = false;
        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // every case below runs on that thread and may touch views.
        handler = new Handler() {
            public void handleMessage(Message message) {
                switch (message.what) {
                    // Stops the recorder with the reason carried in arg2 and undoes the
                    // AudioUtil.Q(context, true) call made in startRecording. Only a valid press
                    // sends arg1 as 1, which leads to the flip; the empty message sent for a short
                    // press carries arg1 0 and skips it.
                    case MSG_RECORD_STOP:
                        if (recorder != null) {
                            recorder.stop(message.arg2);
                        }
                        AudioUtil.Q(MicroPhoneDialog.this.context, false);
                        if (1 == message.arg1) {
                            handler.sendEmptyMessage(MSG_ROTATE_TO_RECORD);
                        }
                        break;
                    case MSG_RESET_PLAYER: // 7
                        playProgress.setProgressParams(0L, 0L);
                        playIcon.setImageResource(2131169719);
                        break;
                    case MSG_SOUND_WAVE: // 2
                        soundWaveView.setSoundWave(message.arg1);
                        break;
                    case MSG_SOUND_WAVE_RESET: // 3
                        soundWaveView.setSoundWave(0);
                        break;
                    case MSG_SHOW_RECORD_TIP: // 4
                        showRecordingTip(true);
                        break;
                    case MSG_SHOW_PLAY_VIEWS: // 5
                        showRecordingTip(false);
                        break;
                    case MSG_ROTATE_TO_RECORD: // 6
                        rotateToRecordMode();
                        break;
                    case MSG_COUNTDOWN_UPDATE: // 8
                        updateCountdown();
                        break;
                    case MSG_PLAY_IDLE: // 9
                        hideLoading();
                        playIcon.setImageResource(2131169719);
                        break;
                    case MSG_PLAY_DOWNLOADED: // 10
                        hideLoading();
                        togglePlayback();
                        break;
                    case MSG_SHOW_DURATION: // 11
                        // Rounds milliseconds to whole seconds and appends a double-quote mark, so
                        // 3499 shows as 3" and 3500 shows as 4".
                        String durationStr = Integer.toString((int) Math.round(durationMs * 1.0 / 1000)) + "\"";
                        durationText.setText(durationStr);
                        break;
                    case MSG_SHOW_RECORD_LIMIT_TOAST:
                        showToast(2131628805, 2);
                        break;
                }
            }
        };
        // The status bar is made translucent only when isSupporImmersive returns 1.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.voiceHelper = voiceHelper;
        this.context = context;
        app = appRuntime;
        // The layout must be set before initViews runs, because initViews finds every view in it.
        setContentView(2131428897);
        initViews();
    }

    /**
     * Looks up every view and wires its listener; all later methods assume these fields are
     * non-null. Close, play progress, cancel and confirm all go to onClick. The record button uses
     * a touch listener instead, so that press and release map to starting and stopping.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(2131233191);
        View closeBtn = rootLayout.findViewById(2131241067);
        closeBtn.setOnClickListener(this);
        if (AppSetting.enableTalkBack) {
            closeBtn.setContentDescription(getContext().getString(2131625312));
        }
        recordHintText = (TextView) rootLayout.findViewById(2131240795);
        soundWaveView = (MicroPhoneClipImageView) rootLayout.findViewById(2131234942);
        soundWaveView.setSoundWave(0);
        recordButton = (Button) rootLayout.findViewById(2131231903);
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a flip runs, every touch is consumed and ignored, so no recording can
                // start or stop until onInterpolatedTime clears rotating.
                if (rotating) {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.profilecard.MicroPhone", 2, "enableRotate true, refuse onTouch..");
                    }
                    return true;
                }
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) { // 0
                    startPressRecord();
                    return true;
                }
                // Cancel is treated as a release, so a gesture taken over by a parent still stops
                // recording; moves and other actions return false.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) { // 1 or 3
                    stopPressRecord();
                    return true;
                }
                return false;
            }
        });
        recordingTipText = (TextView) rootLayout.findViewById(2131240799);
        countdownText = (TextView) rootLayout.findViewById(2131240798);
        playProgress = (OvalProgress) findViewById(2131236499);
        playProgress.setOnClickListener(this);
        playIcon = (ImageView) findViewById(2131234915);
        durationText = (TextView) rootLayout.findViewById(2131240794);
        loadingIcon = (ImageView) findViewById(2131234913);
        bottomBar = (RelativeLayout) rootLayout.findViewById(2131232008);
        cancelButton = (Button) bottomBar.findViewById(2131231904);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) bottomBar.findViewById(2131231905);
        confirmButton.setOnClickListener(this);
        mode = 0;
        if (QLog.isColorLevel()) {
            QLog.d("Q.profilecard.MicroPhone", 2, "QLog.isColorLevel()=" + QLog.isColorLevel() + " density=" + context.getResources().getDisplayMetrics().density + " densityDpi=" + context.getResources().getDisplayMetrics().densityDpi);
        }
    }

    /**
     * Dispatches by view id to play, close, cancel or confirm; a null view does nothing.
     */
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case 2131236499:
                if (QLog.isColorLevel()) {
                    QLog.d("Q.profilecard.MicroPhone", 2, "click player button... for test time=" + System.currentTimeMillis());
                }
                togglePlayback();
                break;
            case 2131241067:
                // The close button discards the local recording after closing, whatever the mode.
                closeDialog();
                ProfileCardUtil.deleteVoiceFile(recordPath);
                break;
            case 2131231904:
                // Cancel in the recorded state: drops any server voice path, flips back to the
                // record face, passes recordPath to ProfileCardUtil.deleteVoiceFile, and drops the player so
                // the next play builds a fresh one.
                playPath = null;
                if (!rotating) {
                    rotateToPreviewMode();
                }
                ProfileCardUtil.deleteVoiceFile(recordPath);
                if (player != null) {
                    player.release();
                    player = null;
                    handler.sendEmptyMessage(MSG_RESET_PLAYER);
                }
                break;
            case 2131231905:
                // Playback mode confirms the existing voice through voiceHelper.onRecordCancel; recording
                // mode hands over the new file with its duration capped at MAX_RECORD_MILLIS.
                if (mode == STATE_PLAYBACK) {
                    playPath = null;
                    if (voiceHelper != null) {
                        voiceHelper.onRecordCancel();
                    }
                    closeDialog();
                } else if (mode == STATE_RECORDING) {
                    if (voiceHelper != null && recorder != null) {
                        boolean isNew = recorder.useNewRecorder();
                        int nDuration = recorder.getDuration(recordPath);
                        voiceHelper.onRecordFinish(recordPath, Math.min(nDuration, MAX_RECORD_MILLIS), isNew);
                    }
                    recordPath = null;
                    closeDialog();
                }
                break;
        }
    }

    /**
     * With a QQAppInterface runtime, the app answers directly. Otherwise, any running process
     * named VIDEO_PROCESS_NAME counts as a video chat. Both playback and recording refuse to start
     * while this returns true.
     */
    private boolean isVideoChatting() {
        if (this.app instanceof QQAppInterface) {
            return ((QQAppInterface) this.app).isVideoChatting();
        }
        ActivityManager activityManager = (ActivityManager) this.app.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.processName.equals(VIDEO_PROCESS_NAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays, pauses or resumes after first picking the source: a non-empty playPath wins,
     * otherwise recordPath is used, and with neither it returns. When FileUtil.Z reports false for
     * playPath, the voice is fetched instead of played.
     */
    private void togglePlayback() {
        String filePath;
        if (!TextUtils.isEmpty(playPath)) {
            if (!FileUtil.Z(playPath)) {
                // uploading is set before voiceHelper.requestVoiceFile is called, so repeated taps show the
                // spinner and ask only once; setUploadResult clears it and replays on success.
                if (!uploading) {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.profilecard.MicroPhone", 2, "scaleType=" + playIcon.getScaleType());
                    }
                    showLoading();
                    uploading = true;
                    if (voiceHelper != null) {
                        voiceHelper.requestVoiceFile();
                    }
                }
                return;
            }
            filePath = playPath;
        } else {
            filePath = recordPath;
        }
        if (filePath == null) {
            return;
        }
        if (isVideoChatting()) {
            showToast(2131628854, 2);
            return;
        }
        // The first play builds a player that reports back through handler and this listener.
        // Later taps reuse that player until onError, the cancel button or dismiss drops it.
        VoicePlayer oldPlayer = player;
        if (oldPlayer == null) {
            player = new VoicePlayer(filePath, handler);
            player.setContext(getContext());
            player.prepare();
            player.setListener(this);
            player.start();
            playIcon.setImageResource(2131169720);
        } else {
            // Player state 2 (compared through STATE_PLAYBACK) is paused. State 3 calls resume and
            // shows the playing icon. Any other state is left alone.
            int state = oldPlayer.getState();
            if (state != STATE_PLAYBACK) {
                if (state == 3) {
                    player.resume();
                    playIcon.setImageResource(2131169720);
                }
            } else {
                player.pause();
                playIcon.setImageResource(2131169719);
            }
        }
    }

    /**
     * Reached through MSG_ROTATE_TO_RECORD after a valid recording stops. It sets mode to
     * STATE_RECORDING so confirm hands over the new file, and sets pendingAnimMode so the halfway
     * swap shows the play face.
     */
    protected void rotateToRecordMode() {
        confirmButton.setText(2131632839);
        mode = STATE_RECORDING;
        rotating = true;
        pendingAnimMode = STATE_RECORDING;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The flip pivots on the centre of the layout. getWidth and getHeight are read at this
        // moment, so the layout must already be measured.
        RotateAnimation rotateAnimation = new RotateAnimation(rootLayout.getWidth() / 2, rootLayout.getHeight() / 2, false, screenWidth);
        rotateAnimation.setInterpolatedTimeListener(this);
        rotateAnimation.setFillAfter(true);
        rootLayout.startAnimation(rotateAnimation);
    }

    /**
     * Used by the cancel button to return to the record face. Clearing pressTime makes
     * hasRecording false, and any later stop without a new press then counts as too short.
     */
    protected void rotateToPreviewMode() {
        soundWaveView.setRecordState(false);
        recordButton.setText(2131624365);
        pressTime = Long.MAX_VALUE;
        rotating = true;
        pendingAnimMode = STATE_PLAYBACK;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        RotateAnimation rotateAnimation = new RotateAnimation(rootLayout.getWidth() / 2, rootLayout.getHeight() / 2, true, screenWidth);
        rotateAnimation.setInterpolatedTimeListener(this);
        rotateAnimation.setFillAfter(true);
        rootLayout.startAnimation(rotateAnimation);
    }

    /**
     * Shows or hides the record face. The recording tip and the countdown end up hidden either
     * way, and each view is changed only when its visibility differs.
     */
    private void setRecordViewsVisible(boolean visible) {
        if (visible) {
            if (soundWaveView.getVisibility() != View.VISIBLE) {
                soundWaveView.setVisibility(View.VISIBLE);
            }
            if (recordHintText.getVisibility() != View.VISIBLE) {
                recordHintText.setVisibility(View.VISIBLE);
            }
            if (recordingTipText.getVisibility() != View.INVISIBLE) {
                recordingTipText.setVisibility(View.INVISIBLE);
            }
            if (recordButton.getVisibility() != View.VISIBLE) {
                recordButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (soundWaveView.getVisibility() != View.INVISIBLE) {
                soundWaveView.setVisibility(View.INVISIBLE);
            }
            if (recordHintText.getVisibility() != View.INVISIBLE) {
                recordHintText.setVisibility(View.INVISIBLE);
            }
            if (recordingTipText.getVisibility() != View.INVISIBLE) {
                recordingTipText.setVisibility(View.INVISIBLE);
            }
            if (recordButton.getVisibility() != View.INVISIBLE) {
                recordButton.setVisibility(View.INVISIBLE);
            }
        }
        if (countdownText.getVisibility() != View.INVISIBLE) {
            countdownText.setVisibility(View.INVISIBLE);
        }
    }

    private void setPlayViewsVisible(boolean visible) {
        if (visible) {
            if (playProgress.getVisibility() != View.VISIBLE) {
                playProgress.setVisibility(View.VISIBLE);
                // The background is cleared to transparent only at the moment the progress view
                // becomes visible.
                playProgress.setBackgroundColor(0);
            }
            if (playIcon.getVisibility() != View.VISIBLE) {
                playIcon.setVisibility(View.VISIBLE);
            }
            if (durationText.getVisibility() != View.VISIBLE) {
                durationText.setVisibility(View.VISIBLE);
            }
            if (bottomBar.getVisibility() != View.VISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (playProgress.getVisibility() != View.INVISIBLE) {
                playProgress.setVisibility(View.INVISIBLE);
            }
            if (playIcon.getVisibility() != View.INVISIBLE) {
                playIcon.setVisibility(View.INVISIBLE);
            }
            if (durationText.getVisibility() != View.INVISIBLE) {
                durationText.setVisibility(View.INVISIBLE);
            }
            if (bottomBar.getVisibility() != View.INVISIBLE) {
                bottomBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Releases the player and any toast, then cancels. Dialog.cancel goes through dismiss, and the
     * override of dismiss here also drops the player reference.
     */
    private void closeDialog() {
        if (player != null) {
            player.release();
        }
        if (toastNotifier != null) {
            toastNotifier.cancel();
        }
        cancel();
    }

    /**
     * Creates the recorder once, with the application context, and reuses it afterwards. Each call
     * resets recordValid, picks a new path for recordPath, installs a fresh listener and then
     * starts recording. The listener's callbacks feed durationMs, the wave view and the countdown.
     */
    private void startRecording() {
        if (recorder == null) {
            recorder = new QQRecorderWrapper(app.getApplication().getApplicationContext());
        }
        recordValid = false;
        recordPath = BuddyTransfileProcessor.getTransferFilePath(app.getAccount(), null, 2, null);
        if (QLog.isColorLevel()) {
            QLog.d("Q.profilecard.MicroPhone", 2, "path: " + recordPath);
        }
        recorder.setRecorderListener(new QQRecorder.OnQQRecorderListener() {
            public void onRecorderStart(String str, QQRecorder.RecorderParam recorderParam) {
                if (QLog.isColorLevel()) {
                    QLog.d("MicroPhoneRecord", 2, "onRecorderStart time=" + System.currentTimeMillis() + " thread[" + Thread.currentThread().getName() + "] path=" + str);
                }
                // Only the older recorder feeds StreamDataManager. The stream is created and its
                // format set here, slices are appended in onRecorderSlice, and the stream is
                // finished in onRecorderEnd.
                if (!recorder.useNewRecorder()) {
                    StreamDataManager.createStream(null, 0, str, 0, (int) (System.currentTimeMillis() / 1000));
                    StreamDataManager.setStreamFormat(str, RecordParams.getSampleRate(), RecordParams.getRecordFormat(), (short) 0);
                }
                acquireWakeLock();
                try {
                    // Plays a start sound and blocks this callback for 200 ms, and a failure in
                    // either step is printed and ignored. The start time is stamped only after
                    // this, so the delay is not counted in durationMs.
                    VoicePlayer voicePlayer = new VoicePlayer(context, 2131558417);
                    voicePlayer.start();
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.profilecard.MicroPhone", 2, "play ptt_startrecord ok...");
                    }
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                durationMs = 0;
                recordStartTime = System.currentTimeMillis();
            }

            public int onBeginReceiveData() {
                return -1;
            }

            public void onInitFailed() {
            }

            public void onRecorderNotReady(String str) {
            }

            public void onRecorderError(String str, QQRecorder.RecorderParam recorderParam, String str2) {
            }

            public void onRecorderEnd(String str, QQRecorder.RecorderParam recorderParam, double d) {
                releaseWakeLock();
                // Duration is the wall-clock time since onRecorderStart, not the recorder's own
                // figure.
                durationMs = System.currentTimeMillis() - recordStartTime;
                if (QLog.isColorLevel()) {
                    QLog.d("MicroPhoneRecord", 2, "onRecorderEnd time=" + System.currentTimeMillis() + " len=" + durationMs + " path=" + str);
                }
                boolean success = false;
                // A clip is kept only when stopRecording marked the press valid. Otherwise
                // durationMs goes back to 0 and the stream is finished as failed.
                if (recordValid) {
                    handler.sendEmptyMessage(MSG_SOUND_WAVE_RESET);
                    handler.sendEmptyMessage(MSG_SHOW_DURATION);
                    success = true;
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.profilecard.MicroPhone", 2, "remove amr:" + str);
                    }
                    durationMs = 0;
                }
                StreamDataManager.finishStream(str, success);
                StreamDataManager.removeStream(str);
                recordStartTime = Long.MAX_VALUE;
            }

            public void onRecorderAbnormal(String str, QQRecorder.RecorderParam recorderParam) {
            }

            public void onRecorderPrepare(String str, QQRecorder.RecorderParam recorderParam) {
            }

            public void onRecorderSilent(int i) {
            }

            public void onRecorderSlice(String str, byte[] bArr, int dataLength, int maxAmplitude, double sliceDuration, QQRecorder.RecorderParam recorderParam) {
                if (bArr != null) {
                    StreamDataManager.appendSlice(str, bArr, dataLength, (short) 0);
                }
                // Every slice posts its peak amplitude, so the wave view follows the input level.
                Message waveMsg = handler.obtainMessage();
                waveMsg.what = MSG_SOUND_WAVE;
                waveMsg.arg1 = maxAmplitude;
                handler.sendMessage(waveMsg);
                long durationMs = (long) sliceDuration;
                int remainingSeconds;
                // close to the time limit: stop at the end, count down the last seconds before it
                if (durationMs >= 54940L) {
                    if (durationMs >= 59450L) {
                        stopRecording(QQRecorderWrapper.STOP_REASON_MAX_DURATION);
                    } else {
                        // borrow "duration" var to hold ceil of remaining seconds
                        durationMs = (long) Math.ceil((60000 - durationMs) / 1000.0);
                        remainingSeconds = (int) durationMs;
                        if (durationMs > MAX_COUNTDOWN_SECONDS) {
                            remainingSeconds = (int) MAX_COUNTDOWN_SECONDS;
                        }
                        // A countdown message is posted only when the second changes and a press
                        // is still under way, so at most one update per second reaches the view.
                        if (MicroPhoneDialog.this.remainingSeconds != remainingSeconds && pressTime != Long.MAX_VALUE) {
                            MicroPhoneDialog.this.remainingSeconds = remainingSeconds;
                            handler.sendEmptyMessage(MSG_COUNTDOWN_UPDATE);
                        }
                    }
                }
                if (QLog.isColorLevel()) {
                    StringBuilder sb = new StringBuilder("onRecorderSilceEnd maxAmplitude=").append(maxAmplitude).append(" curtime=").append(System.currentTimeMillis()).append(" recordtime=").append(sliceDuration).append(" starttime=").append(recordStartTime).append(" sliceData.len=");
                    // remainingSeconds is reused here only to hold the slice length for the log
                    // line.
                    remainingSeconds = bArr == null ? 0 : dataLength;
                    QLog.d("MicroPhoneRecord", 2, sb.append(remainingSeconds).append(" path=").append(str).toString());
                }
            }

            public int b(String str, QQRecorder.RecorderParam recorderParam) {
                return -1;
            }
        });
        AudioUtil.Q(context, true);
        if (QLog.isColorLevel()) {
            QLog.d("Q.profilecard.MicroPhone", 2, "QQRecorder start() is called,time is:" + System.currentTimeMillis());
        }
        recorder.start(recordPath);
    }

    /**
     * Judges by the press length whether the press produced a usable clip. For a press of at least
     * MILLIS_PER_SECOND, the stop message carries arg1 as 1, so the handler then flips to the play
     * face. With the older recorder that message waits RECORD_START_DELAY_MS; with the newer one
     * it goes at once, and a max-duration stop first releases the recorder. A shorter press, for
     * example 800 ms, stops at once without a flip, shows the recording tip and hides it again
     * after 1000 ms.
     */
    void stopRecording(int stopReason) {
        releaseWakeLock();
        AudioUtil.Q(context, false);
        // While pressTime is still Long.MAX_VALUE the difference is negative, so the stop takes
        // the short-press path.
        if (System.currentTimeMillis() - pressTime >= MILLIS_PER_SECOND) {
            recordValid = true;
            Message stopMsg = Message.obtain();
            stopMsg.what = MSG_RECORD_STOP;
            stopMsg.arg1 = 1;
            stopMsg.arg2 = stopReason;
            long delay = RECORD_START_DELAY_MS;
            if (recorder != null && recorder.useNewRecorder()) {
                delay = 0;
                if (stopReason == QQRecorderWrapper.STOP_REASON_MAX_DURATION) {
                    recorder.release();
                }
            }
            handler.sendMessageDelayed(stopMsg, delay);
        } else {
            recordValid = false;
            handler.sendEmptyMessage(MSG_RECORD_STOP);
            handler.sendEmptyMessage(MSG_SHOW_RECORD_TIP);
            handler.sendEmptyMessageDelayed(MSG_SHOW_PLAY_VIEWS, 1000L);
        }
    }

    /**
     * The wake lock is created once and reused. It is acquired on each recorder start, and
     * releaseWakeLock releases it only while it is held, so repeated release calls do nothing.
     */
    void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(6, "SoundRecorder");
        }
        wakeLock.acquire();
    }

    void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Switches between the recording tip and the wave view. The wave is reset to 0 only when it
     * was hidden, so an old level does not reappear.
     */
    void showRecordingTip(boolean show) {
        if (show) {
            if (soundWaveView.getVisibility() != View.INVISIBLE) {
                soundWaveView.setVisibility(View.INVISIBLE);
            }
            if (recordingTipText.getVisibility() != View.VISIBLE) {
                recordingTipText.setVisibility(View.VISIBLE);
            }
        } else {
            if (soundWaveView.getVisibility() != View.VISIBLE) {
                soundWaveView.setVisibility(View.VISIBLE);
                soundWaveView.setSoundWave(0);
            }
            if (recordingTipText.getVisibility() != View.INVISIBLE) {
                recordingTipText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens straight onto an existing voice. With a non-empty key and a positive duration, it
     * derives playPath, shows the play face without a flip and sets mode to STATE_PLAYBACK; a
     * duration of 12400 shows 12". Otherwise it only stores voiceKey and durationMs, and the
     * record face stays.
     */
    public void setVoiceData(String key, int duration) {
        voiceKey = key;
        durationMs = duration;
        if (!TextUtils.isEmpty(voiceKey) && durationMs > 0) {
            playPath = ProfileCardUtil.getVoiceFilePath(app.getAccount(), voiceKey);
            setRecordViewsVisible(false);
            setPlayViewsVisible(true);
            String durationStr = Integer.toString((int) Math.round(durationMs * 1.0 / 1000)) + "\"";
            durationText.setText(durationStr);
            confirmButton.setText(2131632838);
            mode = STATE_PLAYBACK;
        }
    }

    /**
     * Runs on the handler after the slice callback changes remainingSeconds. The countdown takes
     * the place of the wave view, and setRecordViewsVisible hides it again on the next flip.
     */
    private void updateCountdown() {
        if (soundWaveView.getVisibility() != View.INVISIBLE) {
            soundWaveView.setVisibility(View.INVISIBLE);
        }
        if (countdownText.getVisibility() != View.VISIBLE) {
            countdownText.setVisibility(View.VISIBLE);
        }
        countdownText.setText(Integer.toString(remainingSeconds));
    }

    /**
     * Called as the rotation advances. The first call at or past the halfway point swaps faces
     * exactly once, because clearing rotating makes every later call return early and also lets
     * touches through again.
     */
    public void onInterpolatedTime(float interpolatedTime) {
        if (!rotating) {
            return;
        }
        if (interpolatedTime < 0.5f) {
            return;
        }
        rotating = false;
        if (pendingAnimMode == STATE_RECORDING) {
            setRecordViewsVisible(false);
            setPlayViewsVisible(true);
        } else if (pendingAnimMode == STATE_PLAYBACK) {
            setRecordViewsVisible(true);
            setPlayViewsVisible(false);
        }
        pendingAnimMode = 0;
    }

    /**
     * Progress updates go straight to the view, unlike completion and errors, which post to
     * handler.
     */
    public void onProgress(String path, int current, int total) {
        playProgress.setProgressParams(current, total);
    }

    public void onCompletion(String path, int current, int total) {
        handler.sendEmptyMessage(MSG_PLAY_IDLE);
    }

    /**
     * Error code 8 also shows the limit toast and deletes the file at path. Every error resets the
     * progress and icon and drops the player, so the next tap builds a new one.
     */
    public void onError(int errorCode, String path, int type) {
        if (errorCode == 8) {
            handler.sendEmptyMessage(MSG_SHOW_RECORD_LIMIT_TOAST);
            FileUtils.deleteFile(path);
        }
        handler.sendEmptyMessage(MSG_RESET_PLAYER);
        if (player != null) {
            player.release();
        }
        player = null;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Called when the requested voice file arrives or fails. On success it hides the spinner and
     * calls togglePlayback again, which re-checks playPath; on failure it only hides the spinner
     * and shows the idle icon.
     */
    public void setUploadResult(boolean success) {
        uploading = false;
        if (success) {
            handler.sendEmptyMessage(MSG_PLAY_DOWNLOADED);
        } else {
            handler.sendEmptyMessage(MSG_PLAY_IDLE);
        }
    }

    /**
     * Pauses only when getState returns 2, the same state that togglePlayback answers with pause;
     * other states are left alone.
     */
    public void pauseIfPlaying() {
        if (player != null && player.getState() == STATE_PLAYBACK) {
            player.pause();
        }
    }

    /**
     * Any exception from super.dismiss is ignored, so the player is still released and dropped.
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * The notifier is created on first use and reused, so closeDialog can cancel the toast it
     * shows.
     */
    private void showToast(int strResId, int type) {
        if (toastNotifier == null) {
            toastNotifier = new QQToastNotifier(context);
        }
        toastNotifier.show(strResId, context.getResources().getDimensionPixelSize(2131101749), 0, type);
    }

    /**
     * Replaces the play icon and duration with the loading spinner, and starts the spinner's
     * animation when the drawable is present and not already running. hideLoading undoes this and
     * removes the spinner from the layout with GONE.
     */
    private void showLoading() {
        if (playIcon.getVisibility() != View.INVISIBLE) {
            playIcon.setVisibility(View.INVISIBLE);
        }
        if (durationText.getVisibility() != View.INVISIBLE) {
            durationText.setVisibility(View.INVISIBLE);
        }
        if (loadingIcon.getVisibility() != View.VISIBLE) {
            loadingIcon.setVisibility(View.VISIBLE);
        }
        Animatable animatable = (Animatable) loadingIcon.getDrawable();
        if (animatable != null && !animatable.isRunning()) {
            animatable.start();
        }
    }

    private void hideLoading() {
        if (playIcon.getVisibility() != View.VISIBLE) {
            playIcon.setVisibility(View.VISIBLE);
        }
        if (durationText.getVisibility() != View.VISIBLE) {
            durationText.setVisibility(View.VISIBLE);
        }
        if (loadingIcon.getVisibility() != View.GONE) {
            loadingIcon.setVisibility(View.GONE);
        }
        Animatable animatable = (Animatable) loadingIcon.getDrawable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    /**
     * True from a press on the record button until the cancel button flips back to the record
     * face.
     */
    public boolean hasRecording() {
        return pressTime != Long.MAX_VALUE;
    }

    /**
     * Runs on ACTION_DOWN. pressTime is stamped before any check, so even a refused press is
     * timed, and the button text changes in every case. Recording starts only when external
     * storage is mounted, exists, is writable and has more than one free block, when no recording
     * is already running and when no video chat is active. Each refusal shows a toast, except the
     * already-recording case, which only logs.
     */
    private void startPressRecord() {
        recordButton.setBackgroundResource(2131169708);
        soundWaveView.setRecordState(true);
        pressTime = System.currentTimeMillis();
        showRecordingTip(false);
        File sdDir = Environment.getExternalStorageDirectory();
        boolean sdReady = sdDir.exists() && sdDir.canWrite();
        if (Environment.getExternalStorageState().equals("mounted") && sdReady) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (stat.getAvailableBlocks() <= 1) {
                showToast(2131628806, 2);
            } else if (recorder != null && recorder.isRecording()) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.profilecard.MicroPhone", 2, "isRecording is true,time is:" + System.currentTimeMillis());
                }
            } else if (isVideoChatting()) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.profilecard.MicroPhone", 2, "app$isVideoChatting is true, time is:" + System.currentTimeMillis());
                }
                showToast(2131628854, 2);
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.profilecard.MicroPhone", 2, "startAudioRecord() is called,time is:" + System.currentTimeMillis());
                }
                startRecording();
            }
        } else {
            showToast(2131628807, 2);
        }
        recordButton.setText(2131627918);
    }

    /**
     * Runs on release or cancel. stopRecording is called only while a recorder exists and has not
     * stopped, but the button text and background are restored in every case.
     */
    public void stopPressRecord() {
        soundWaveView.setRecordState(false);
        if (recorder != null && !recorder.isStop()) {
            stopRecording(QQRecorderWrapper.STOP_REASON_USER);
        }
        recordButton.setText(2131624365);
        recordButton.setBackgroundResource(2131169707);
    }
}
