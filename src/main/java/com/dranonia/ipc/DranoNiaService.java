/*
 * Binder service that forwards commands from other processes to the dataline plug-in's command
 * handler. The constructor resolves the DatalineAppInterface and starts a dedicated handler
 * thread, and onBind hands every client the same IDatalineService stub. Synchronous calls run
 * handleCommand on the binder thread and return its Bundle, while asynchronous calls are queued on
 * the handler thread and their result is dropped. Each entry point re-resolves the app interface
 * while it is still null, so a runtime that appears after construction is picked up later.
 */
package com.dranonia.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dranonia.app.DatalineAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.pluginsdk.PluginService;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqdataline.ipc.IDatalineService;

import mqq.app.AppRuntime;

/**
 * QQ的中转服务
 */
public class DranoNiaService extends PluginService {
    static final String TAG = "[MPFile]" + "DranoNiaService";

    private DatalineAppInterface appInterface;

    /**
     * Neither method reaches the handler when params is null or no DranoNiaHandler can be found;
     * the synchronous one then returns null.
     */
    private IDatalineService.Stub binder = new IDatalineService.Stub() {

        @Override
        public Bundle sendCommandSync(String cmd, Bundle params) throws RemoteException {
            if (params == null) {
                return null;
            }
            // Setting the class loader before the Bundle is read lets it unmarshal Parcelable
            // values whose classes live in the plug-in's loader; the result below is given the
            // same loader for the caller.
            params.setClassLoader(this.getClass().getClassLoader());
            if (appInterface == null) {
                obtainAppInterface();
            }
            if (appInterface != null && appInterface.getDranoNiaHandler() != null) {
                Bundle result = appInterface.getDranoNiaHandler().handleCommand(cmd, params);
                if (result != null) {
                    result.setClassLoader(this.getClass().getClassLoader());
                }
                return result;
            }
            return null;
        }

        @Override
        public void sendCommandAsync(final String msgID, final Bundle params) throws RemoteException {
            // Posting lets the binder call return at once, and commands then run one at a time in
            // arrival order on the thread made in the constructor; msgID is passed to
            // handleCommand as the command name.
            asyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (params == null) {
                        return;
                    }
                    params.setClassLoader(this.getClass().getClassLoader());
                    if (appInterface == null) {
                        obtainAppInterface();
                    }
                    if (appInterface != null && appInterface.getDranoNiaHandler() != null) {
                        appInterface.getDranoNiaHandler().handleCommand(msgID, params);
                    }
                }
            });
        }
    };
    private Handler asyncHandler;

    public DranoNiaService() {
        super();
        obtainAppInterface();
        if (appInterface == null) {
            QLog.e(TAG, 1, "transfer app is null!!!");;
        }

        // asyncHandler is assigned here, before any client can bind and reach sendCommandAsync,
        // which posts to it.
        HandlerThread asyncThread = new HandlerThread("dataline_async_notify", Thread.MAX_PRIORITY);
        asyncThread.start();
        asyncHandler = new Handler(asyncThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (appInterface == null) {
            QLog.e(TAG, 1, "onBind app is null!!!");
            obtainAppInterface();
        }
        return binder;
    }

    private void obtainAppInterface() {
        AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
        // One process runs the host and its plug-ins here: the plug-in's runtime is the host's.
        if (runtime != null && !(runtime instanceof DatalineAppInterface)) {
            // Falls back to the runtime registered under this class's plug-in ID; the result is
            // stored only if it is a DatalineAppInterface, otherwise appInterface keeps its old
            // value.
            runtime = runtime.getAppRuntime(PluginRuntime.pluginIdOf(getClass()));
        }
        if (runtime instanceof DatalineAppInterface) {
            appInterface =
                (DatalineAppInterface) runtime;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes the resources of installed split APKs available through this service's context
        // once the base service is created.
        SplitInstallHelper.loadResources(this);
    }
}
