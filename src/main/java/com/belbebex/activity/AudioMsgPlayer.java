/*
 * Plays the audio of a favorite by id, downloading it first when it is not stored locally, and
 * keeps the output route (speaker, earpiece, wired headset, Bluetooth) in step with the device.
 * play() calls stop(), then prepareDownload; when content is present, startPlayback runs at once,
 * otherwise the id waits in downloadingFavId until FavoriteService event 5 reaches onEvent and
 * onContentDownloaded starts playback. One Listener is shared state: each play or download
 * replaces it, onStop clears it, and every callback goes to it. While playing, proximity readings
 * and broadcasts (headset plug, ringer mode, screen off, Bluetooth headset, a video chat start)
 * switch the route or stop playback.
 */
package com.belbebex.activity;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.tencent.av.audio.AudioSettingManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.AudioPlayer;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;
import mqq.manager.Manager;

public class AudioMsgPlayer extends BroadcastReceiver
        implements SensorEventListener, FavoriteService.EventListener, AudioPlayer.AudioPlayerListener, Manager
{
    private static final String TAG = AudioMsgPlayer.class.getSimpleName();

    /**
     * Created on the first getInstance call. Later calls, until release(), return the same object
     * whatever runtime they pass.
     */
    private static AudioMsgPlayer instance = null;

    /**
     * Built with this object as its listener, so finish and error callbacks come back to
     * onPlayFinished and onPlayError.
     */
    private AudioPlayer audioPlayer;
    /**
     * Bound to the main looper so onPlayError can hand listener.onError to the main thread when
     * the error arrives on another thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Route the player is set to: startPlayback chooses it from the forced-speaker flag or the
     * feature setting, refreshOutputRoute updates it, and onSensorChanged sets it to the opposite
     * of the near state.
     */
    private boolean speakerOn;
    /**
     * The only receiver of callbacks; prepareDownload and startPlayback replace it, and onStop or
     * a failed start sets it to null.
     */
    private Listener listener;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Readings below this count as near; it is the sensor's maximum range capped at 10, so a range
     * of 5 gives 5 and a range of 20 gives 10.
     */
    private float proximityThreshold;
    /**
     * Last near or far state seen; startPlayback resets it to false, so the first near reading of
     * each playback triggers a switch.
     */
    private boolean nearSensor;


    /**
     * The runtime cast at construction; release() sets it to null, and the other methods
     * dereference it directly.
     */
    private QfavAppInterface appInterface;

    /**
     * Marker meaning no id; both ids start at it and onStop resets both to it, so while idle
     * getPlayingFavId returns -2.
     */
    private final long invalidId = -2;
    private long playingFavId = invalidId;
    private long downloadingFavId = invalidId;


    public interface Media{}

    /**
     * Locks on the class, the same lock release() takes when it clears the instance.
     */
    public static synchronized AudioMsgPlayer getInstance(AppRuntime appRuntime)
    {
        if(instance == null)
            instance = new AudioMsgPlayer(appRuntime);
        return instance;
    }

    /**
     * The runtime must be a QfavAppInterface because of the cast below; the receiver is registered
     * on the application context, which release() unregisters through appInterface.getApp().
     */
    public AudioMsgPlayer(AppRuntime appRuntime)
    {
        Context context = appRuntime.getApplication();
        audioPlayer = new AudioPlayer(context, this);

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (mSensor != null) {
            proximityThreshold = mSensor.getMaximumRange();
            if (proximityThreshold > 10)
                proximityThreshold = 10;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("com.tencent.tim.av.v2q.StartVideoChat");
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // The Bluetooth headset connection action is only listened for on API 11 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        context.registerReceiver(this, intentFilter);

        appInterface = (QfavAppInterface)appRuntime;
    }

    /**
     * Clears the singleton only when this object is the one held, so an instance made through the
     * public constructor does not drop another. Playback is stopped before the receiver is
     * unregistered; any exception is logged and swallowed.
     */
    public void release()
    {
        synchronized (AudioMsgPlayer.class) {
            if (instance == this)
                instance = null;
        }
        try {
            stop();
            if(appInterface != null)
                appInterface.getApp().unregisterReceiver(this);
            appInterface = null;
        } catch (Exception e) {
            QLog.e(TAG,1,"",e);
        }
    }

    /**
     * Returns true only when queryContent finds the content. When it is missing and download is
     * true, the id and listener are stored and onDownloadStart fires; with download false nothing
     * is stored. Both missing cases return false.
     */
    public boolean prepareDownload(long favId, boolean download, Listener listener){
        if (appInterface.getFavoriteService().queryContent(favId, download) != null) {
            return true;
        } else if (download) {
            downloadingFavId = favId;
            this.listener = listener;
            if (this.listener != null){
                this.listener.onDownloadStart(favId);
            }
        }
        return false;
    }

    /**
     * Sets the speaker, headset and Bluetooth flags on the player before play. On success it
     * records the id, notifies start and route, and registers the proximity sensor; on failure it
     * drops the listener and returns false.
     */
    private boolean startPlayback(long favId, Listener listener){
        if (AIOUtils.isSpeakerForced())
            speakerOn = true;
        else
            speakerOn = appInterface.isFeatureEnabled();

        //扬声器、耳机、蓝牙配置生效
        boolean earPhonePlug = AudioSettingManager.isHeadsetPlugged(BaseApplicationImpl.getContext());
        boolean bluetoohPlug = AudioHelper.isBluetoothConnected(BaseApplicationImpl.getContext());
        audioPlayer.setSpeakerOn(speakerOn);
        audioPlayer.setHeadsetPlugged(earPhonePlug);
        audioPlayer.setBluetoothConnected(bluetoohPlug);

        // Stored before play so a callback raised during play already reaches this listener.
        this.listener = listener;
        if(!TextUtils.isEmpty(appInterface.getFavoriteService().getAudioPath(favId))
                && audioPlayer.play(appInterface.getFavoriteService().getAudioPath(favId))){

            playingFavId = favId;
            stopping = false;

            if (QLog.isDevelopLevel())
            {
                QLog.i("belbebex|" + TAG, 4, "onStop|mPlayingFavId=" + playingFavId + ", mListener=" + this.listener);
            }

            if (this.listener != null){
                this.listener.onPlayStarted(playingFavId);
                this.listener.onPlayModeChanged(earPhonePlug, bluetoohPlug, speakerOn);
            }
            nearSensor = false;
            if (mSensor != null)
                mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);

            return true;
        } else {
            // Nothing was recorded for a failed start, so dropping the listener means the next
            // onStop reports nothing to it.
            this.listener = null;
            return false;
        }
    }

    /**
     * stop() runs first so the previous listener gets its onPlayStopped or onDownloadFinished
     * before being replaced. Returns false when playback has to wait for a download, true when it
     * started at once.
     */
    public boolean play(long favId, boolean download, Listener listener) {
        stop();

        if (prepareDownload(favId, download, listener))
            return startPlayback(favId,listener);

        return false;
    }

    /**
     * Touches the player and listener only when the setting differs from speakerOn while audio
     * plays; the stored value is updated either way. Example: speakerOn true, setting now false,
     * playing: the speaker is turned off and onPlayModeChanged reports false.
     */
    public void refreshOutputRoute()
    {
        boolean isFeatureEnabled = appInterface.isFeatureEnabled();
        if ((isFeatureEnabled != speakerOn) && isPlaying())
        {
            audioPlayer.setSpeakerOn(isFeatureEnabled);
            if(this.listener != null)
                this.listener.onPlayModeChanged(AudioSettingManager.isHeadsetPlugged(BaseApplicationImpl.getContext()),AudioHelper.isBluetoothConnected(BaseApplicationImpl.getContext()), isFeatureEnabled);
        }
        speakerOn = isFeatureEnabled;
    }

    /**
     * The player is stopped first, then onStop reports to the listener and clears all ids.
     */
    public void stop() {

        audioPlayer.stop();
        onStop();
    }

    boolean enabled = true;

    boolean stopping = false;

    /**
     * Plays a resource sound, then stop() reports onPlayStopped for the finished id.
     */
    public void onPlayFinished(AudioPlayer audioPlayer) {
        AudioUtil.playSound(2131558415, false);
        stop();
    }

    @Override
    public void onPlayError(final AudioPlayer audioPlayer, final int errorCode) {
        if (Looper.getMainLooper() == Looper.myLooper()){
            if (listener != null){
                listener.onError(errorCode,playingFavId);
            }
        } else {
            // Listener and id are copied now because stop() below clears both before the posted
            // runnable can run.
            final Listener errorListener = listener;
            final long errorFavId = playingFavId;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null){
                        errorListener.onError(errorCode,errorFavId);
                    }
                }
            });
        }

        stop();
    }

    @Override
    public void onPlayProgress(AudioPlayer audioPlayer, int value) {

    }

    @Override
    public void onStreamTypeChanged(AudioPlayer audioPlayer, int value) {

    }

    @Override
    public void onVolumeChanged(AudioPlayer audioPlayer, int value) {

    }

    /**
     * Reports a stop for the playing id and reports a pending download as finished with true. The
     * download id is reset before its callback, so a call made from inside that callback sees no
     * pending download. The listener, both ids and the sensor registration are then cleared.
     */
    void onStop() {

        if (QLog.isDevelopLevel())
        {
            QLog.i("belbebex|" + TAG, 4, "onStop|mPlayingFavId=" + playingFavId + ", mListener=" + this.listener);
        }

        if (this.listener != null) {
            if (playingFavId != invalidId) {
                this.listener.onPlayStopped(playingFavId);
            }

            if (downloadingFavId != invalidId) {
                long downloadingFavIdTmp = downloadingFavId;
                downloadingFavId = invalidId;
                this.listener.onDownloadFinished(true, downloadingFavIdTmp);
            }
            this.listener = null;
        }
        playingFavId = invalidId;
        downloadingFavId = invalidId;

        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Proximity switching applies only with no wired headset and no forced speaker.
        if (!AudioSettingManager.isHeadsetPlugged(BaseApplicationImpl.getContext()) && !AIOUtils.isSpeakerForced())
        {
            System.out.println(event.values[0]);
            boolean near = false;
            // Example with threshold 5: a reading of 0 is near, and a reading of exactly 5 is far.
            if (event.values[0] < proximityThreshold)
                near = true;
            if (nearSensor != near){
                boolean isPlugin = AudioSettingManager.isHeadsetPlugged(BaseApplicationImpl.getContext());
                nearSensor = near;
                if (!isPlugin)
                {
                    // Near with the speaker on turns it off; far with the speaker off turns it on;
                    // in the other two cases only speakerOn is rewritten.
                    if (nearSensor && speakerOn)
                    {
                        audioPlayer.setSpeakerOn(false);
                        if (listener != null)
                        {
                            listener.onSpeakerChanged(nearSensor, false);
                        }
                    }
                    else
                    if ((!nearSensor) && (!speakerOn))
                    {
                        audioPlayer.setSpeakerOn(true);
                        if (listener != null)
                        {
                            listener.onSpeakerChanged(nearSensor, true);
                        }
                    }
                    speakerOn = !nearSensor;
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // A state extra of 1 means plugged. The route is updated only while a listener is set,
            // that is during playback or a pending download.
            if (intent.hasExtra("state")) {
                boolean earPhonePlug = intent.getIntExtra("state", 0) == 1;
                if (this.listener != null) {
                    audioPlayer.setHeadsetPlugged(earPhonePlug);
                    this.listener.onPlayModeChanged(earPhonePlug, AudioHelper.isBluetoothConnected(BaseApplicationImpl.getContext()), speakerOn);
                }
            }
        } else if (action != null && action.equals("com.tencent.tim.av.v2q.StartVideoChat")) {
            stop();
        } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action))
        {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = audioManager.getRingerMode();

            // Listeners are told only when setSpeakerOn returns true; the speakerOn field keeps
            // its old value here.
            if (ringerMode != AudioManager.RINGER_MODE_NORMAL && audioPlayer.isPlaying() && audioPlayer.setSpeakerOn(false)) {
                if (listener != null)
                {
                    listener.onSpeakerChanged(false, false);
                }
            }
        }
        else if (Intent.ACTION_SCREEN_OFF.equals(action))
        {
            stop();
        }
        else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action))
        {
            int connectState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            // Connecting and disconnecting states are ignored; only fully connected or
            // disconnected changes the Bluetooth flag.
            if ((connectState != BluetoothProfile.STATE_CONNECTED) && (connectState != BluetoothProfile.STATE_DISCONNECTED))
                return;

            boolean bluetoohPlug = (connectState == BluetoothProfile.STATE_CONNECTED);
            audioPlayer.setBluetoothConnected(bluetoohPlug);
            if (listener != null)
            {
                listener.onPlayModeChanged(AudioSettingManager.isHeadsetPlugged(BaseApplicationImpl.getContext()), bluetoohPlug,speakerOn);
            }
        }
    }

    public boolean isPlayingFav(long favId){
        return (playingFavId == favId);
    }

    public boolean isDownloadingFav(long favId){
        return (downloadingFavId == favId);
    }

    public long getPlayingFavId(){
        return playingFavId;
    }

    public long getDownloadingFavId(){
        return downloadingFavId;
    }

    public boolean isPlaying(){
        return audioPlayer.isPlaying();
    }

    /**
     * Playback starts only for the awaited id. The id is reset and the listener notified only for
     * that id. If startPlayback fails it drops the listener, so onDownloadFinished is then not
     * delivered.
     */
    public void onContentDownloaded(boolean isSuc, long favId, VelneliaCommonMessage.CollectionContent constent)
    {
        if (favId == downloadingFavId)
        {
            if (isSuc)
            {
                // Passes the listener that prepareDownload stored, and startPlayback leaves
                // downloadingFavId alone, so the id is cleared after the call.
                if (!startPlayback(favId,listener))
                {
                    if (QLog.isColorLevel()) QLog.e("belbebex", 2, "AudioMsgPlayer:onContentDownloaded:" + isSuc + ":" + favId);
                }
            }
            downloadingFavId = invalidId;

            if (listener != null)
                listener.onDownloadFinished(isSuc,favId);
        }
    }

    public void onDestroy()
    {
        release();
    }

    @Override
    public void onEvent(int eventType, Message msg) {
    }

    @Override
    public void onEvent(int eventType, Object... args) {
        if (eventType == 5)
        {
            onContentDownloaded(((Boolean) args[0]).booleanValue(), ((Long) args[1]).longValue(), (VelneliaCommonMessage.CollectionContent) args[2]);
        }
    }


    /**
     * The single observer of this player; onPlayModeChanged carries the wired headset, Bluetooth
     * and speaker flags in that order.
     */
    public static interface Listener
    {
        public abstract void onPlayStarted(long id);

        public abstract void onPlayStopped(long id);

        public abstract void onPlayModeChanged(boolean earPhonePlug, boolean bluetoohPlug, boolean speakerOn);

        public abstract void onDownloadFinished(boolean isSuc, long favId);

        public abstract void onDownloadStart(long favId);

        public abstract void onError(int errorCode, long favId);

        public abstract void onSpeakerChanged(boolean isNear, boolean speakerOn);
    }
}
