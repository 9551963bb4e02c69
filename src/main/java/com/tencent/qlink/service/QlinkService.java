/*
 * A bound service that takes commands from QQ over the IQlinkService binder and routes each one,
 * by name, to a ServiceHandler method. sendMsg reads the command string from the SendMsg.
 * dispatchCmd matches it case-insensitively against five names. Unknown names are ignored without
 * a reply.
 */
package com.tencent.qlink.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qlink.IQlinkService;
import cooperation.qlink.SendMsg;

public class QlinkService extends PluginService {
    private static final String TAG = QlinkService.class.getSimpleName();
    private ServiceCmdDispatcher cmdDispatcher = new ServiceCmdDispatcher();
    private ServiceHandler serviceHandler;

    IQlinkService.Stub binderStub = new IQlinkService.Stub() {

        @Override
        public void sendMsg(SendMsg msg) throws RemoteException {
            String cmd = msg.getServiceCmd();
            dispatchCmd(cmd, msg);
        }
    };

    @Override
    public final void onCreate() {
        // Split resources are loaded before super.onCreate runs.
        SplitInstallHelper.loadResources(this);
        super.onCreate();
        // Initialize the service
        serviceHandler = new ServiceHandler();

    }

    /**
     * 在这里接手QQ发来的指令
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same stub, so all clients share one handler.
        return binderStub;
    }


    /**
     * QQ发来的指令统一在这里转发
     */
    private void dispatchCmd(String cmd, SendMsg msg) {
        // serviceHandler is assigned in onCreate; a call that arrives earlier, or one with a null
        // command or message, is dropped.
        if (serviceHandler == null || msg == null || cmd == null) return;

        if (cmd.equalsIgnoreCase("cmd.sendfilemsgs")) {
            serviceHandler.sendFileMsgs(msg);
        } else if (cmd.equalsIgnoreCase("cmd.senduserinfo")) {
            serviceHandler.sendUserInfo(msg);
        } else if (cmd.equalsIgnoreCase("cmd.senddailogclickinfo")) {
            serviceHandler.sendDialogClickInfo(msg);
        } else if (cmd.equalsIgnoreCase("cmd.sendheart")) {
            serviceHandler.sendHeart(msg);
        } else if (cmd.equalsIgnoreCase("cmd.sendsimplecmd")) {
            serviceHandler.sendSimpleCmd(msg);
        }
    }
}
