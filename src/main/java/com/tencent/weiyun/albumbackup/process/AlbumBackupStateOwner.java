/*
 * Runs the album backup state machine on a Handler bound to the plugin's handler looper. Public
 * commands, monitor callbacks (battery, media store, Wi-Fi and network, config) and state switches
 * all become messages, so state callbacks run one at a time in arrival order. The current State
 * decides what each event means and moves on by calling enqueueState. init must be called before
 * events flow: it registers the listeners and queues InitState, and clear undoes those
 * registrations. Registered StateChangeListeners hear each switch.
 */
package com.tencent.weiyun.albumbackup.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.monitor.BatteryMonitor;
import com.tencent.weiyun.albumbackup.monitor.MediaStoreMonitor;
import com.tencent.weiyun.albumbackup.monitor.WifiMonitor;
import com.tencent.weiyun.albumbackup.process.state.InitState;
import com.tencent.weiyun.albumbackup.process.state.State;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;
import com.tencent.weiyun.albumbackup.upload.AlbumBackupJobManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class AlbumBackupStateOwner implements BatteryMonitor.OnBatteryChangeListener, MediaStoreMonitor.OnTaskChangeListener, WifiMonitor.OnWifiChangeListener, AlbumBackupConfig.OnConfigChangeListener {
    
    /**
     * Message codes for StateHandler; they only need to be distinct, and their numeric order has
     * no meaning.
     */
    private static final int MSG_START = 1;
    private static final int MSG_CANCEL = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_RESET = 5;
    private static final int MSG_CHANGE_STATE = 6;
    private static final int MSG_BATTERY_LEVEL = 7;
    private static final int MSG_CONFIG_CHANGED = 8;
    private static final int MSG_SETTING = 9;
    private static final int MSG_CONDITION = 10;
    private static final int MSG_RESUME = 4;

    private final AlbumBackupPluginContext pluginContext;
    private final Handler mHandler;
    /**
     * Copy-on-write, so notification loops iterate a snapshot and a listener may add or remove
     * listeners while being notified.
     */
    private final CopyOnWriteArrayList<StateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private final MediaStoreMonitor mediaStoreMonitor;

    /**
     * Written only in changeState on the looper; previousState is what CollectState consults when
     * deciding whether to restore an earlier step.
     */
    private State currentState;
    private State previousState;
    /**
     * Set true by AbsState.onStart and false by AbsState.onCancel; volatile so a write is visible
     * to readers on any thread.
     */
    private volatile boolean blocked = false;

    public AlbumBackupStateOwner(AlbumBackupPluginContext pluginContext) {
        this.pluginContext = pluginContext;
        this.mediaStoreMonitor = new MediaStoreMonitor(pluginContext, pluginContext.backgroundLooper);
        // States run on handlerLooper, while the media store monitor is given backgroundLooper.
        this.mHandler = new AlbumBackupStateOwner.StateHandler(pluginContext.handlerLooper);
    }

    public void init() {
        pluginContext.config.addListener(this);
        mediaStoreMonitor.register();
        mediaStoreMonitor.addListener(this);
        // InitState becomes current only when the looper handles this message, not during init
        // itself.
        enqueueState(new InitState(this));
        pluginContext.wifiMonitor.addListener(this);
        pluginContext.batteryMonitor.addListener(this);
    }

    public void clear() {
        mediaStoreMonitor.removeListener(this);
        mediaStoreMonitor.unregister();
        pluginContext.config.removeListener(this);
        pluginContext.batteryMonitor.removeListener(this);
        pluginContext.wifiMonitor.removeListener(this);
    }

    public void run() {
        // The start is handled later on the looper, but the usage time is recorded right away,
        // keyed by the uin as a string.
        mHandler.sendEmptyMessage(MSG_START);
        AlbumBackupInfo.updateLatestUsageTime(pluginContext.mContext, String.valueOf(pluginContext.getUin()));
    }

    public void cancel() {
        mHandler.sendEmptyMessage(MSG_CANCEL);
    }

    public void pause() {
        mHandler.sendEmptyMessage(MSG_PAUSE);
    }

    public void resume() {
        mHandler.sendEmptyMessage(MSG_RESUME);
    }

    public void reset() {
        mHandler.sendEmptyMessage(MSG_RESET);
    }

    public void addStateListener(StateChangeListener listener) {
        if(stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
    }

    public void removeStateListener(StateChangeListener listener) {
        stateListeners.remove(listener);
    }

    public Context getContext() {
        return pluginContext.mContext;
    }

    public long getUin() {
        return pluginContext.getUin();
    }

    public Handler getHandler() {
        return pluginContext.mHandler;
    }

    public AlbumBackupPluginContext getPluginContext() {
        return pluginContext;
    }

    public AlbumBackupJobManager getJobManager() {
        return pluginContext.jobManager;
    }

    public State getCurrentState() {
        return currentState;
    }

    public State getPreviousState() {
        return previousState;
    }

    public boolean isBlocked() {
        // True when a start was requested or when config allows auto backup, so with auto backup
        // on this never returns false.
        return blocked || pluginContext.config.canAutoBackup();
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void enqueueState(State newState) {
        // The switch is deferred to the looper, so a state calling this from its own callback
        // finishes that callback before the switch happens.
        Message.obtain(mHandler, MSG_CHANGE_STATE, newState).sendToTarget();
    }

    private void changeState(State newState) {
        // A request for a state with the same id as the current one is dropped and the current
        // instance stays.
        if(currentState != null && newState.getId() == currentState.getId()) {
            //不要改变当前的状态
            return;
        }

        // Fields change before the before-hook, so inside onBeforeStateChange getCurrentState
        // already returns the new state.
        previousState = currentState;
        currentState = newState;
        notifyBeforeStateChange(previousState, currentState);
        if(previousState != null) {
            previousState.exit();
        }
        newState.enter();
        notifyAfterStateChange(previousState, newState);
        // Runs last, so any nextState is queued only after listeners have seen this switch, and it
        // is handled as a later message.
        currentState.enterNext();
    }

    @Override
    public void onBatteryChanged(int level, int scale, int status) {
        // Converted to a percentage before posting, e.g. level 45 of scale 50 gives 45*100/50 =
        // 90; integer division rounds down.
        Message.obtain(mHandler, MSG_BATTERY_LEVEL, level * 100 / scale, 0).sendToTarget();
    }

    @Override
    public void onChangeCountUpdated(int count) {
        onTaskChanged();
    }

    @Override
    public void onTaskChanged() {
        // Media store changes reach the state as onConfigChanged, while config key changes go
        // through MSG_SETTING as onSettingChanged.
        mHandler.sendEmptyMessage(MSG_CONFIG_CHANGED);
    }

    public MediaStoreMonitor getMediaStoreMonitor() {
        return mediaStoreMonitor;
    }

    @Override
    public void onConfigChanged(String configKey, Object configValue) {
        Message.obtain(mHandler, MSG_SETTING, configKey).sendToTarget();
    }

    private void notifyBeforeStateChange(State oldState, State newState) {
        for(StateChangeListener listener: stateListeners) {
            listener.onBeforeStateChange(oldState, newState);
        }
    }

    private void notifyAfterStateChange(State oldState, State newState) {
        for(StateChangeListener listener: stateListeners) {
            listener.onAfterStateChange(oldState, newState);
        }
    }

    /**
     * Network and Wi-Fi changes both post MSG_CONDITION without their arguments; the handler reads
     * current availability when it runs.
     */
    public void onNetworkTypeChanged(int networkType, int oldType, int newType) {
        mHandler.sendEmptyMessage(MSG_CONDITION);
    }

    @Override
    public void onWifiChanged(boolean isWifiConnected) {
        mHandler.sendEmptyMessage(MSG_CONDITION);
    }

    class StateHandler extends Handler {
        private StateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every case runs on handlerLooper, so state callbacks never overlap with each other
            // or with changeState.
            switch (msg.what) {
                case MSG_START:
                    if(currentState != null) {
                        currentState.onStart();
                    }
                    break;
                case MSG_CANCEL:
                    if(currentState != null) {
                        currentState.onCancel();
                    }
                    break;
                case MSG_PAUSE:
                    // The media store monitor is unregistered before the state pauses and
                    // registered again before it resumes, so it stays off while paused.
                    mediaStoreMonitor.unregister();
                    if(currentState != null) {
                        currentState.onPause();
                    }
                    break;
                case MSG_RESUME:
                    mediaStoreMonitor.register();
                    if(currentState != null) {
                        currentState.onResume();
                    }
                    break;
                case MSG_RESET:
                    if(currentState != null) {
                        currentState.onReset();
                    }
                    break;
                case MSG_CHANGE_STATE:
                    changeState((State)msg.obj);
                    break;
                case MSG_BATTERY_LEVEL:
                    currentState.onBatteryLevel(msg.arg1);
                    break;
                case MSG_CONFIG_CHANGED:
                    currentState.onConfigChanged();
                    break;
                case MSG_SETTING:
                    currentState.onSettingChanged((String)msg.obj);
                    break;
                case MSG_CONDITION:
                    // Values are read when the message is handled, so several queued condition
                    // messages all see the latest conditions.
                    currentState.onConditionChanged(
                            pluginContext.isWifiAvailable(),
                            pluginContext.shouldSuspend()
                    );
                    break;
            }
        }
    }
}
