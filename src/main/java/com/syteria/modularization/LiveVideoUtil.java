/*
 * Coordinates preloading for the live video plugin process. It picks one of two plugin-manager
 * paths by the plugin file name from QZonePluginUtils.hEk and confirms the plugin is ready. It
 * then starts the live process through a proxy service or broadcast, and asks
 * QzoneLiveVideoPreLoadApi to preload room data. The static flags mIsPluginInstalled and
 * mIsPluginInstalledUseQZonePluginManager record readiness per path, so later calls skip the
 * asynchronous manager lookup. Each preload entry point first reads the liveCanPreload config
 * (default 1) and does nothing when it is 0. checkPluginComplete keeps at most one weakly held
 * callback and fires it when a delayed check succeeds.
 */
package com.syteria.modularization;

import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLive;
import com.syteria.proxy.feedcomponent.model.CellUserInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.util.QZLog;
import com.syteria.util.SystemTools;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.PluginManagerClient;
import com.tencent.mobileqq.pluginsdk.PluginManagerHelper;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import common.config.service.QzoneConfig;

import cooperation.qzone.plugin.IQZonePluginManager;
import cooperation.qzone.plugin.OnQZonePluginInstallListner;
import cooperation.qzone.plugin.PluginRecord;
import cooperation.qzone.plugin.QZonePluginManger;
import cooperation.qzone.plugin.QZonePluginMangerHelper;
import cooperation.qzone.plugin.QZonePluginUtils;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.video.QZoneLiveVideoPluginProxyBroadcastReceiver;
import cooperation.qzone.video.QZoneLiveVideoPluginProxyService;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoUtil {
    /**
     * Values for preloadType in preloadLiveVideo: 0 takes the enter-room-IP-only branch, and 1
     * also preloads user-online data and may pre-enter the room.
     */
    public static final int PRELOAD_LIVEVIDEO_ONGOTO = 1;
    public static final int PRELOAD_LIVEVIDEO_ONLISTIDLE = 0;
    public static final String TAG = "LiveVideoUtil";

    /**
     * Readiness flag for the main plugin-manager path. It is volatile so that writes made inside
     * manager callbacks are seen by later callers on any thread.
     */
    public static volatile boolean mIsPluginInstalled = false;
    /**
     * Readiness flag for the hack plugin path. It is set only after rebornLiveVideoProcessInternal
     * has run, either for a record in state 4 or when an install finishes.
     */
    public static volatile boolean mIsPluginInstalledUseQZonePluginManager = false;
    public static final String PRELOAD_ACTION = "com.syteria.preloadLiveVideo";
    /**
     * Holds the latest caller of checkPluginComplete weakly, so a screen that has gone away can
     * still be collected. Each new call replaces it.
     */
    private static WeakReference<PluginCompleteCallback> mCallback;
    /**
     * Set only by checkPluginCompleteInternal and never reset, so once it is true
     * checkPluginComplete returns true at once.
     */
    private static boolean pluginInstalled = false;

    /**
     * Starts the live video process. After the config gate, a false QZonePluginUtils.rN also hands
     * a listener to QZonePluginMangerHelper.a, which calls manager.a(null, 0). The start step
     * below runs right away, without waiting for that callback.
     */
    private static void rebornLiveVideoProcessInternal() {
        if (QzoneConfig.getInstance().getConfig("LiveSetting", "liveCanPreload", 1) == 0) {
            QZLog.d(TAG, 1, "onLiveVideoFeedListIdle, preload not supported");
            return;
        }
        if (!QZonePluginUtils.rN(BaseApplicationImpl.getContext())) {
            QZonePluginMangerHelper.a(BaseApplicationImpl.getContext(), new QZonePluginMangerHelper.OnQzonePluginClientReadyListner() {
                @Override
                public void onQzonePluginClientReady(IQZonePluginManager manager) {
                    if (manager == null) {
                        // retry until the plugin manager client is ready
                        QZonePluginMangerHelper.a(BaseApplicationImpl.getContext(), this);
                    } else {
                        try {
                            manager.a(null, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        BaseApplication context = BaseApplicationImpl.getContext();
        // Devices whose lowercased manufacturer string contains the checked name start the proxy
        // service directly. All others go through the broadcast receiver and then also call
        // QzoneLiveVideoPreLoadApi.initiate.
        if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
            Intent intent = new Intent(context, QZoneLiveVideoPluginProxyService.class);
            intent.setAction(PRELOAD_ACTION);
            QZoneLiveVideoPluginProxyService.a(context, LoginData.getInstance().getUinString(), intent, null);
        } else {
            Intent intent = new Intent(context, QZoneLiveVideoPluginProxyBroadcastReceiver.class);
            intent.setAction(PRELOAD_ACTION);
            QZoneLiveVideoPluginProxyBroadcastReceiver.a(context, LoginData.getInstance().getUinString(), intent);
            QzoneLiveVideoPreLoadApi.initiate(context);
        }
    }

    /**
     * Stops the preload service before killing the live process.
     */
    public static void killLiveVideoProcess() {
        QzoneLiveVideoPreLoadApi.stopService();
        SystemTools.killQzoneLiveProcess();
    }

    /**
     * Posts the work to Preload_HandlerThread so feed inspection and preloading run off the
     * caller's thread. Only the first feed in the list is examined.
     */
    public static void onLiveVideoFeedListIdle(final List<BusinessFeedData> liveVideoFeedDatas) {
        if (QzoneConfig.getInstance().getConfig("LiveSetting", "liveCanPreload", 1) == 0) {
            QZLog.d(TAG, 1, "onLiveVideoFeedListIdle, preload not supported");
        } else {
            QzoneHandlerThreadFactory.getHandlerThread("Preload_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    CellLive cellLive;
                    int action;
                    if (QZLog.isColorLevel()) {
                        QZLog.d(LiveVideoUtil.TAG, 2, "onLiveVideoFeedListIdle size = " + liveVideoFeedDatas.size());
                    }
                    List feedList = liveVideoFeedDatas;
                    if (feedList != null && feedList.size() > 0) {
                        // The process is reborn for any non-empty list, even when the first feed
                        // has no live cell.
                        LiveVideoUtil.rebornLiveVideoProcess();
                        BusinessFeedData businessFeedData = liveVideoFeedDatas.get(0);
                        CellUserInfo cellUserInfo = null;
                        if (businessFeedData != null) {
                            if (businessFeedData.cellLive != null) {
                                cellLive = businessFeedData.cellLive;
                                cellUserInfo = businessFeedData.getCellUserInfo();
                            } else {
                                cellLive = null;
                            }
                            // a forwarded feed takes the live info of the original feed
                            if (businessFeedData.getOriginalInfo() != null && businessFeedData.getOriginalInfo().cellLive != null) {
                                cellLive = businessFeedData.getOriginalInfo().cellLive;
                                cellUserInfo = businessFeedData.getOriginalInfo().getCellUserInfo();
                            }
                            if (cellLive != null) {
                                String roomId = cellLive.roomid;
                                // Only roomstat 1 can lead to an enter-IP preload from this path.
                                if (cellLive.roomstat == 1) {
                                    int config = QzoneConfig.getInstance().getConfig("LiveSetting", "LiveVideoPreLoadEnterRoomIpAction", 2);
                                    // Action is forced to 1 when the UGC switch (default 1) is on
                                    // and the host is an ordinary user. Otherwise it falls back to
                                    // LiveVideoPreLoadEnterRoomIpAction, whose default is 2.
                                    // Example: with defaults and a famous host, action is 2, so
                                    // the task returns without preloading.
                                    if (QzoneConfig.getInstance().getConfig("LiveSetting", "UGCLiveVideoPreLoadEnterRoomIpEnable", 1) == 1 && cellUserInfo != null && LiveVideoUtil.isHostCommonPeople(cellUserInfo.getUser())) {
                                        action = 1;
                                    } else {
                                        action = config;
                                    }
                                    if (action != 1) {
                                        return;
                                    }
                                    try {
                                        // The parsed room id is used for the enter-IP preload. This
                                        // only logs when the id is not an integer.
                                        QzoneLiveVideoPreLoadApi.preLoadEnterRoomIp(Integer.parseInt(roomId));
                                    } catch (NumberFormatException unused) {
                                        QZLog.e(LiveVideoUtil.TAG, "initIntent error!FeedType or Jumpsource conver error\uff01Not int!");
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A null user counts as an ordinary host. Otherwise, a user who can show the famous icon is
     * not one.
     */
    public static boolean isHostCommonPeople(User user) {
        if (user == null) {
            return true;
        }
        return !user.isCanShowFamousIcon();
    }

    /**
     * Dispatches on the plugin file name reported by QZonePluginUtils.hEk. An empty name, or any
     * name other than the two checked, does nothing.
     */
    public static void rebornLiveVideoProcess() {
        String pluginName = QZonePluginUtils.hEk();
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }
        if ("qzone_live_video_plugin.apk".equals(pluginName)) {
            rebornLiveVideoProcessUseQQPluginManger();
        } else if (pluginName.equals("qzone_live_video_plugin_hack.apk")) {
            rebornLiveVideoProcessUseQZonePluginManger();
        }
    }

    /**
     * On the first call this waits for the plugin manager client to load. A null client leaves the
     * flag false, so the next call tries again.
     */
    private static void rebornLiveVideoProcessUseQQPluginManger() {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "rebornLiveVideoProcess, mIsPluginInstalled=" + mIsPluginInstalled);
        }
        if (mIsPluginInstalled) {
            rebornLiveVideoProcessInternal();
        } else {
            PluginManagerHelper.a(BaseApplicationImpl.getContext(), new PluginManagerHelper.OnPluginManagerLoadedListener() {
                @Override
                public void onPluginManagerLoaded(PluginManagerClient pluginManagerClient) {
                    if (QZLog.isColorLevel()) {
                        QZLog.d(LiveVideoUtil.TAG, 2, "rebornLiveVideoProcess, onPluginManagerLoaded");
                    }
                    if (pluginManagerClient == null) {
                        return;
                    }
                    if (QZLog.isColorLevel()) {
                        QZLog.d(LiveVideoUtil.TAG, 2, "rebornLiveVideoProcess, onPluginManagerLoaded, plugin installed locally");
                    }
                    LiveVideoUtil.mIsPluginInstalled = true;
                    LiveVideoUtil.rebornLiveVideoProcessInternal();
                }
            });
        }
    }

    /**
     * Looks up the hack plugin record and acts on its state. State 4 starts the process and sets
     * the flag, and state 2 calls installPlugin, whose finish callback starts the process. Any
     * other state installs through LiveVideoABTest only when QZonePluginManger.hEg is true. A null
     * record does nothing.
     */
    private static void rebornLiveVideoProcessUseQZonePluginManger() {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "rebornLiveVideoProcess, mIsPluginInstalled=" + mIsPluginInstalled);
        }
        if (mIsPluginInstalledUseQZonePluginManager) {
            rebornLiveVideoProcessInternal();
        } else {
            QZonePluginMangerHelper.a(BaseApplicationImpl.getContext(), new QZonePluginMangerHelper.OnQzonePluginClientReadyListner() {
                @Override
                public void onQzonePluginClientReady(IQZonePluginManager manager) {
                    if (manager == null) {
                        // A null manager re-registers this same listener, so the lookup repeats
                        // until a manager arrives.
                        QZonePluginMangerHelper.a(BaseApplicationImpl.getContext(), this);
                        return;
                    }
                    PluginRecord record = manager.blf("qzone_live_video_plugin_hack.apk");
                    if (record != null) {
                        if (record.state == 4) {
                            LiveVideoUtil.rebornLiveVideoProcessInternal();
                            LiveVideoUtil.mIsPluginInstalledUseQZonePluginManager = true;
                        } else if (record.state == 2) {
                            try {
                                LiveVideoUtil.installPlugin(manager, record);
                            } catch (RemoteException e) {
                                QZLog.e(LiveVideoUtil.TAG, "", e);
                            }
                        } else if (QZonePluginManger.hEg()) {
                            try {
                                LiveVideoABTest.installPlugin(manager);
                            } catch (RemoteException e) {
                                QZLog.e(LiveVideoUtil.TAG, "", e);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes record.id and a listener to manager.a. Only onInstallFinish acts, by starting the
     * process and setting the hack-path flag. The other callbacks only log, so after an error the
     * flag stays false and a later call looks up the record again.
     */
    private static void installPlugin(IQZonePluginManager manager, PluginRecord record) throws RemoteException {
        manager.a(record.id, new OnQZonePluginInstallListner.Stub() {
            @Override
            public void onInstallBegin(String pluginId) throws RemoteException {
                if (QZLog.isColorLevel()) {
                    QZLog.d(LiveVideoUtil.TAG, 2, "rebornLiveVideoProcessUseQZonePluginManger:" + pluginId);
                }
            }

            @Override
            public void onInstallDownloadProgress(String pluginId, float progress, long total) throws RemoteException {
                if (QZLog.isColorLevel()) {
                    QZLog.d(LiveVideoUtil.TAG, 2, "rebornLiveVideoProcessUseQZonePluginManger:" + pluginId + ",onInstallDownloadProgress progress:" + progress + ",total:" + total);
                }
            }

            @Override
            public void onInstallError(String pluginId, int errorCode) throws RemoteException {
                if (QZLog.isColorLevel()) {
                    QZLog.e(LiveVideoUtil.TAG, "rebornLiveVideoProcessUseQZonePluginManger:" + pluginId + ",onInstallError :" + errorCode);
                }
            }

            @Override
            public void onInstallFinish(String pluginId) throws RemoteException {
                if (QZLog.isColorLevel()) {
                    QZLog.d(LiveVideoUtil.TAG, 2, "rebornLiveVideoProcessUseQZonePluginManger:" + pluginId + ",onInstallFinish");
                }
                LiveVideoUtil.rebornLiveVideoProcessInternal();
                LiveVideoUtil.mIsPluginInstalledUseQZonePluginManager = true;
            }
        }, 0);
    }

    /**
     * When the flag is already set, this preloads at once. Otherwise it only waits for the manager
     * client and sets the flag, leaving the preload to a later call.
     */
    private static void preloadLiveVideoUseQQ(final String roomId, final String roomStat, final String anchorId, final int preloadType) {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "preloadLiveVideo, mIsPluginInstalled=" + mIsPluginInstalled);
        }
        if (mIsPluginInstalled) {
            preloadLiveVideoInternal(roomId, roomStat, anchorId, preloadType);
        } else {
            PluginManagerHelper.a(BaseApplicationImpl.getContext(), new PluginManagerHelper.OnPluginManagerLoadedListener() {
                @Override
                public void onPluginManagerLoaded(PluginManagerClient pluginManagerClient) {
                    if (QZLog.isColorLevel()) {
                        QZLog.d(LiveVideoUtil.TAG, 2, "preloadLiveVideo, onPluginManagerLoaded");
                    }
                    if (pluginManagerClient == null) {
                        return;
                    }
                    LiveVideoUtil.mIsPluginInstalled = true;
                }
            });
        }
    }

    /**
     * When the hack path is not yet ready, this runs the reborn path instead. That path starts the
     * process but does not preload this room.
     */
    private static void preloadLiveVideoUseQzone(String roomId, String roomStat, String anchorId, int preloadType) {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 2, "rebornLiveVideoProcess, mIsPluginInstalled=" + mIsPluginInstalled);
        }
        if (mIsPluginInstalledUseQZonePluginManager) {
            preloadLiveVideoInternal(roomId, roomStat, anchorId, preloadType);
        } else {
            rebornLiveVideoProcessUseQZonePluginManger();
        }
    }

    /**
     * Converts anchorId to its decimal string and routes by plugin file name, as
     * rebornLiveVideoProcess does. An empty or unknown name drops the request.
     */
    public static void preloadLiveVideo(String roomId, String roomStat, long anchorId, int preloadType) {
        String pluginName = QZonePluginUtils.hEk();
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }
        if ("qzone_live_video_plugin.apk".equals(pluginName)) {
            preloadLiveVideoUseQQ(roomId, roomStat, String.valueOf(anchorId), preloadType);
        } else if (pluginName.equals("qzone_live_video_plugin_hack.apk")) {
            preloadLiveVideoUseQzone(roomId, roomStat, String.valueOf(anchorId), preloadType);
        }
    }

    /**
     * Re-checks the preload switch, restarts the process, then branches on preloadType. Types
     * other than 0 and 1 only reborn the process.
     */
    private static void preloadLiveVideoInternal(String roomId, String roomStat, String anchorId, int preloadType) {
        QZLog.d(TAG, 1, "preloadLiveVideoInternal, roomid=" + roomId + ", roomstat=" + roomStat + ", preloadType=" + preloadType);
        if (QzoneConfig.getInstance().getConfig("LiveSetting", "liveCanPreload", 1) == 0) {
            QZLog.d(TAG, 1, "onLiveVideoFeedListIdle, preload not supported");
            return;
        }
        rebornLiveVideoProcess();
        if (preloadType == 0) {
            // A room id that fails to parse stays 0, and 0 stops the preload. For example, "abc"
            // logs an error and the method returns.
            int roomIdValue = 0;
            try {
                roomIdValue = Integer.parseInt(roomId);
            } catch (NumberFormatException unused) {
                QZLog.e(TAG, "initIntent error!FeedType or Jumpsource conver error\uff01Not int!");
            }
            if (roomIdValue == 0) {
                return;
            }
            QzoneLiveVideoPreLoadApi.preLoadEnterRoomIp(roomIdValue);
            return;
        }
        if (1 == preloadType) {
            // Both values fall back to 0 when empty. A parse failure sets roomIdValue to 0 and
            // keeps whatever roomStatus already holds. Example: roomStat "1" and roomId "123" run
            // the online preload, call preLoadEnterRoomIp(123) when the action config is 2, and
            // call preEnterRoom when LiveVideoPreEnterRoomEnable is 1 (default 0).
            int roomStatus = 0;
            int roomIdValue;
            try {
                if (TextUtils.isEmpty(roomStat)) {
                    roomStatus = 0;
                } else {
                    roomStatus = Integer.parseInt(roomStat);
                }
                if (!TextUtils.isEmpty(roomId)) {
                    roomIdValue = Integer.parseInt(roomId);
                } else {
                    roomIdValue = 0;
                }
            } catch (Exception unused) {
                QLog.d(TAG, 1, "get roomStatus error and use ROOM_STATUS_CLOSE roomStatus:" + roomStatus);
                roomIdValue = 0;
            }
            // The online-user preload depends only on roomId being non-empty, not on the room
            // status. It passes the viewer's uin and anchorId along with the fixed arguments 1 and
            // 0.
            if (!TextUtils.isEmpty(roomId)) {
                QzoneLiveVideoPreLoadApi.preLoadUserOnline(roomId, LoginData.getInstance().getUinString(), anchorId, 1, 0);
            }
            // Here the default action 2 enables the enter-IP preload, whereas the feed-idle path
            // acts only on 1.
            if (roomStatus == 1 && QzoneConfig.getInstance().getConfig("LiveSetting", "LiveVideoPreLoadEnterRoomIpAction", 2) == 2) {
                QzoneLiveVideoPreLoadApi.preLoadEnterRoomIp(roomIdValue);
            }
            if (roomStatus == 1 && QzoneConfig.getInstance().getConfig("LiveSetting", "LiveVideoPreEnterRoomEnable", 0) == 1) {
                QzoneLiveVideoPreLoadApi.preEnterRoom(roomIdValue, anchorId);
            }
        }
    }

    /**
     * Returns true at once when the plugin is known to be complete. Otherwise it replaces any
     * earlier callback with this one, held weakly. It then schedules a check on
     * Preload_HandlerThread after PluginDownloadDelay ms (default 5000) and returns false.
     */
    public static boolean checkPluginComplete(PluginCompleteCallback pluginCompleteCallback) {
        if (isPluginComplete()) {
            if (QZLog.isColorLevel()) {
                QZLog.d(TAG, 1, "checkPluginComplete all true");
            }
            return true;
        }
        WeakReference<PluginCompleteCallback> weakReference = mCallback;
        if (weakReference != null) {
            weakReference.clear();
            mCallback = null;
        }
        mCallback = new WeakReference<>(pluginCompleteCallback);
        QzoneHandlerThreadFactory.getHandlerThread("Preload_HandlerThread").postDelayedTask(new Runnable() {
            @Override
            public void run() {
                QZonePluginMangerHelper.a(BaseApplicationImpl.getContext(), new QZonePluginMangerHelper.OnQzonePluginClientReadyListner() {
                    @Override
                    public void onQzonePluginClientReady(IQZonePluginManager manager) {
                        LiveVideoUtil.checkPluginCompleteInternal(manager);
                    }
                });
            }
        }, QzoneConfig.getInstance().getConfig("LiveSetting", "PluginDownloadDelay", 5000));
        return false;
    }

    /**
     * When manager.akz returns true for the hack plugin name, this calls manager.a(null, 0), sets
     * pluginInstalled, and notifies the stored callback with true if it is still reachable.
     * mCallback is not cleared here. Otherwise it may install through LiveVideoABTest. Any
     * exception, including one from a null manager, is only logged.
     */
    private static void checkPluginCompleteInternal(IQZonePluginManager manager) {
        if (QZLog.isColorLevel()) {
            QZLog.d(TAG, 1, "onQzonePluginClientReady");
        }
        try {
            if (manager.akz("qzone_live_video_plugin_hack.apk")) {
                manager.a(null, 0);
                pluginInstalled = true;
                if (QZLog.isColorLevel()) {
                    QZLog.d(TAG, 1, "pluginInstalled=" + pluginInstalled);
                }
                WeakReference<PluginCompleteCallback> weakReference = mCallback;
                if (weakReference != null) {
                    PluginCompleteCallback pluginCompleteCallback = weakReference.get();
                    if (pluginCompleteCallback != null) {
                        pluginCompleteCallback.pluginComplete(true);
                        return;
                    }
                    return;
                }
                return;
            }
            QLog.w(TAG, 1, "plugin not installed");
            if (QZonePluginManger.hEg()) {
                LiveVideoABTest.installPlugin(manager);
            }
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    public static boolean isPluginComplete() {
        return pluginInstalled;
    }

    /**
     * Implemented by callers that wait for the plugin. It receives only true, and only from the
     * delayed check.
     */
    public interface PluginCompleteCallback {
        void pluginComplete(boolean complete);
    }
}
