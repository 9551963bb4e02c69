/*
 * Bridges this plugin to the host process and serves member avatars. Request methods put a
 * sub-command number and arguments into a Bundle and send it through the plugin interface's
 * transfer call under one command name, then read a typed field from the reply. Avatar lookup
 * keeps two in-memory caches, uin to file path and path to decoded bitmap. A miss returns a
 * fallback bitmap and queues the uin, and one batch broadcast goes out 200 ms after the first
 * queued uin. Replies reach the receiver registered in the constructor, which fills the path cache
 * and notifies listeners so callers can look up again. Transfer-based methods do nothing until
 * setPluginInterface is called, and onDestroy unregisters the receiver.
 */
package com.ralrevel.manager.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.ralrevel.TroopAppInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IPC
 *
 */
public class TroopManageRemoteHandler {
    protected final static String TAG = "TroopManageRemoteHandler";

    private TroopAppInterface troopAppInterface;
    private PluginInterface pluginInterface;
    private Context context;

    /**
     * Registers the response receiver as soon as the handler exists, so onDestroy must be called
     * to unregister it; the permission argument limits delivery to broadcasters that hold that
     * permission.
     */
    public TroopManageRemoteHandler(Context context, TroopAppInterface appInterface) {
        this.troopAppInterface = appInterface;
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.tim.qqhead.getheadresp");
        context.registerReceiver(faceReceiver, intentFilter,
                "com.tencent.tim.qqhead.permission.getheadresp", null);
    }

    public void setPluginInterface(PluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
    }

    public interface reqCallback {
        public void onResult(int type, Object result);
    }

    /**
     * Runs synchronously despite the callback: transfer blocks, and the callback runs on the
     * caller's thread before this returns. With no plugin interface set the callback is never
     * invoked; when transfer throws or returns no reply, the callback receives null.
     */
    public void requestAppInterfaceData(final int type, Bundle bundle, final reqCallback callback) {
        if (pluginInterface == null)
            return;
        if (null == bundle)
            bundle = new Bundle();
        bundle.putInt("req_sub_cmd", type);
        Bundle rsp = null;
        try {
            rsp = pluginInterface.transfer("troop.manage.get_app_interface_data", bundle);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "exception happened! class = " + e.getClass().getName() + " msg = " + e.getMessage());
            }
            reportException("interactiveWithMainProcess", e);
        }
        if (rsp == null) {
            if (callback != null)
                callback.onResult(type, null);
            return;
        }
        // The reply Bundle needs this plugin's class loader to unparcel values of classes it
        // defines.
        rsp.setClassLoader(getClass().getClassLoader());
        Object result = null;
        // Only sub-commands 1, 3 and 7 have a reply field read; any other type reaches the
        // callback with a null result, so type 4 gives onResult(4, null) even when a reply exists.
        switch (type) {
            case 1:
                result = rsp.getInt("rep_unique_title_flag");
                break;
            case 3:
                result = rsp.getString("param_rsp_troop_owmer_field");
                break;
            case 7:
                result = rsp.getString("param_rsp_upgrade_troop_url");
                break;
        }
        if (callback != null)
            callback.onResult(type, result);
        return;
    }

    /**
     * Returns null when no plugin interface is set, when transfer throws or returns nothing, or
     * when the reply has no nick entry.
     */
    public String getNick(int type, String troopUin, String memUin) {
        if (pluginInterface == null) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "mPluginInterface = null");
            return null;
        }
        Bundle req = new Bundle();
        req.putString("req_troop_uin", troopUin);
        req.putString("memUin", memUin);
        req.putInt("req_sub_cmd", type);

        Bundle rsp = null;
        try {
            rsp = pluginInterface.transfer("troop.manage.get_app_interface_data", req);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "exception happened! class = "
                        + e.getClass().getName() + " msg = " + e.getMessage());
            }
            reportException("getNick", e);
        }
        if (rsp == null) {
            return null;
        }
        return rsp.getString("param_rsp_nick");
    }

    /**
     * Sends the TroopInfo as a Serializable under sub-command 4 and ignores the reply, so a
     * failure shows up only in the log and reportException.
     */
    public void saveTroopInfo(TroopInfo mTroopInfo) {
        if (pluginInterface == null) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "mPluginInterface = null");
            return;
        }
        Bundle req = new Bundle();
        req.putSerializable("troopInfo", mTroopInfo);
        req.putInt("req_sub_cmd", 4);
        try {
            pluginInterface.transfer("troop.manage.get_app_interface_data", req);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "exception happened! class = "
                        + e.getClass().getName() + " msg = " + e.getMessage());
            }
            reportException("saveTroopInfo", e);
        }
    }

    /**
     * The first uin added schedules the batch task; the task empties the list, so the next add
     * after it schedules a new batch.
     */
    private ArrayList<String> pendingUins = new ArrayList<String>();// 待请求的列表
    private Map<String, String> uinToHeadPath = new HashMap<String, String>();// uin对应的头像缓存路径
    /**
     * Keyed by path rather than uin, so uins sharing one file share one bitmap; nothing here
     * removes entries.
     */
    private Map<String, Bitmap> faceBitmapCache = new HashMap<String, Bitmap>();// 头像路径对应的bitmap缓存

    /**
     * A cache miss never decodes synchronously from the host: it returns ImageUtil.Kg() and queues
     * the uin, so callers should redraw after a FaceReceiverListener reports that uin.
     */
    @SuppressWarnings("deprecation")
    public Bitmap getFaceBitmap2(String useruin) {
        // 查询缓存
        String path = uinToHeadPath.get(useruin);
        if (path == null) {

            try {
                // Catching VerifyError keeps a host class that fails verification from crashing
                // the lookup; path then stays null and the uin is queued for a request.
                path = QQAppInterface.NP(useruin);
            } catch (java.lang.VerifyError e) {
                e.printStackTrace();
            }

            if (path != null)
                uinToHeadPath.put(useruin, path);
        }
        Bitmap bitmap = null;
        if (path != null) {
            bitmap = faceBitmapCache.get(path);
            // 尝试读取文件
            if (bitmap == null) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    BitmapManager.BitmapDecodeResult decodeRet = new BitmapManager.BitmapDecodeResult();
                    // If decoding leaves decodeRet.bmp null, the getWidth call below throws and
                    // the empty catch turns that into a miss.
                    BitmapManager.decodeFile(path, options, decodeRet);

                    float avatarSize = 50.0F; // 默认头像 50dp
                    float scale = context.getResources().getDisplayMetrics().density; // 密度
                    int picWidth =  decodeRet.bmp.getWidth(); // 源图片的尺寸
                    // Keeps small images from being enlarged: at density 3 the target is 150 px, a
                    // 100 px source gives scale 100 / 50 = 2 and dstWidth 100, while a 200 px
                    // source keeps scale 3 and dstWidth 150.
                    if (picWidth > 0 && (picWidth < scale * avatarSize)) { // 若源图片尺寸小于 50dp, 则按缩小比例
                        scale = picWidth / avatarSize;
                    }
                    int dstWidth = (int) (avatarSize * scale);
                    bitmap = ImageUtil.a(decodeRet.bmp, dstWidth, dstWidth, dstWidth);
                    if (bitmap != null) {
                        faceBitmapCache.put(path, bitmap);
                    }
                } catch (Exception e) {
                }
            }
        }
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "getFaceBitmap(" + useruin + "): " + path + ", request="
                    + (bitmap == null));
        // 若缓存未命中，则发起请求
        if (bitmap == null) {
            bitmap = ImageUtil.Kg();
            // The fallback bitmap is not cached, so every call for this uin queues it again, with
            // duplicates, until a path arrives.
            requestBuddyFace(useruin);
        }
        return bitmap;
    }

    private void requestBuddyFace(String uin) {
        pendingUins.add(uin);
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "requestBuddyFace: " + uin);
        // Later uins join the batch that the first one already scheduled.
        if (pendingUins.size() > 1)
            return;
        // 等200ms再请求
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(batchRequestTask, 200L);
    }

    // 批量请求头像的任务
    private final Runnable batchRequestTask = new Runnable() {

        @Override
        public void run() {
            // 发起查询,通过广播
            Intent intent = new Intent("com.tencent.tim.qqhead.getheadreq");
            // uins数据
            intent.putStringArrayListExtra("uinList", pendingUins);
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "com.tencent.tim.qqhead.getheadreq: " + pendingUins.size());
            // The permission argument means only receivers holding it get the request.
            context.sendBroadcast(intent, "com.tencent.tim.qqhead.permission.getheadresp");
            // Clearing after the send lets the next requestBuddyFace start a fresh batch.
            pendingUins.clear();
        }
    };

    public static abstract class FaceReceiverListener {
        /**
         * 收到好友头像数据通知
         * @param uins 新收到头像的uin列表
         * @return 返回false才会真正被移除listener
         */
        public abstract boolean onFacesReceived(List<String> uins);
    }

    private List<TroopManageRemoteHandler.FaceReceiverListener> faceListeners = new ArrayList<TroopManageRemoteHandler.FaceReceiverListener>();

    /**
     * Rejects null and any listener already present by equals, returning false in both cases.
     */
    public boolean addFaceListener(TroopManageRemoteHandler.FaceReceiverListener listener) {
        if (listener == null)
            return false;
        if (faceListeners.contains(listener))
            return false;
        faceListeners.add(listener);
        return true;
    }

    public boolean removeFaceListener(TroopManageRemoteHandler.FaceReceiverListener listener) {
        if (listener == null)
            return false;
        return faceListeners.remove(listener);
    }

    private final BroadcastReceiver faceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.tencent.tim.qqhead.getheadresp".equals(intent.getAction())) {

                // uinList and headPathList are parallel lists matched by index.
                ArrayList<String> uins = intent.getExtras().getStringArrayList("uinList");
                ArrayList<String> paths = intent.getExtras().getStringArrayList("headPathList");
                // 只有成功获取uin给回调头像变化的回调，失败的不上报
                List<String> refreshList = new ArrayList<String>();
                if (uins != null && paths != null) {
                    for (int i = 0; i < uins.size(); i++) {
                        String uin = uins.get(i);
                        String path = paths.get(i);
                        // A uin with a null path gets no cache entry, so its next lookup misses
                        // and requests it again.
                        if (path == null)
                            continue;
                        if (QLog.isColorLevel()) {
                            QLog.d(TAG, 2, "com.tencent.tim.qqhead.getheadresp: " + path);
                        }
                        // Only the path cache changes here; the bitmap is decoded on the next
                        // getFaceBitmap2 call for this uin.
                        uinToHeadPath.put(uin, path);
                        refreshList.add(uin);
                    }
                }
                // Listeners hear nothing when no path arrived.
                if (!refreshList.isEmpty()) {
                    for (int i = 0; i < faceListeners.size(); i++) {
                        TroopManageRemoteHandler.FaceReceiverListener listener = faceListeners.get(i);
                        if (listener != null) {
                            // Stepping i back after remove stops the loop from skipping the
                            // element that shifted into slot i.
                            if (!listener.onFacesReceived(refreshList)) {
                                faceListeners.remove(i);
                                i--;
                            }
                        } else {
                            faceListeners.remove(i);
                            i--;
                        }
                    }
                }

            }
        }
    };

    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so the catch keeps a
            // second onDestroy call from failing.
            context.unregisterReceiver(faceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the handler was built without an app interface; only the exception's class
     * name is reported, not its message.
     */
    public void reportException(String interFun, Exception e) {
        if (troopAppInterface == null) return;
        troopAppInterface.reportClickEvent("dc01332", "BizTechReport",
                "", "troop_manage_plugin", "plugin_remote_handler_exp", 0, 0, interFun,
                e.getClass().getName(), null, null);
    }


}
