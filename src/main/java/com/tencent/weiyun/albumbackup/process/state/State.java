/*
 * Contract for each backup step: the owner calls enter and exit around a switch and forwards
 * commands and monitor events to the current state, one at a time.
 */
package com.tencent.weiyun.albumbackup.process.state;

/**
 * 状态抽象接口
 */
public interface State {

    int STATE_INIT = 1;
    int STATE_COLLECT = 2;
    int STATE_WAIT = 3;
    int STATE_UPLOAD = 4;
    int STATE_PAUSE = 5;
    int STATE_EXCEPTION = 6;
    int STATE_FINISH = 7;

    String TAG = "AlbumBackupState";

    void enter();

    void exit();

    void onStart();

    void onCancel();

    void onPause();

    void onResume();

    void enterNext();

    void onConfigChanged();

    void onSettingChanged(String settingKey);

    //情况变化，可能因为wifi存在或者电量限制
    void onConditionChanged(boolean isWifiAvailable, boolean isSuspended);

    //电量变化
    void onBatteryLevel(int rate);

    //重置相册扫描
    void onReset();

    /**
     * Equal ids make the owner ignore a switch.
     */
    int getId();
}
