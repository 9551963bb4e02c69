// Stand-in for the plug-in SDK's host-channel loader (com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper):
// hands a plug-in the channel to the host at once (all runs in one process) and answers each
// command with the host-side handler registered for it.
package com.tencent.mobileqq.pluginsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginInterfaceHelper {
    public interface OnPluginInterfaceLoadedListener {
        void onPluginInterfaceLoaded(PluginInterface pluginInterface);
    }

    /** The host side of one command: answers its parameters. */
    public interface Command {
        Bundle run(Bundle params);
    }

    private static final Map<String, Command> COMMANDS = new ConcurrentHashMap<>();

    private static final PluginInterface HOST = new PluginInterface() {
        @Override
        public Bundle transfer(String cmd, Bundle params) {
            Command command = COMMANDS.get(cmd);
            return command == null ? null : command.run(params);
        }

        @Override
        public void transferAsync(String cmd, Bundle params, final RemoteResultCallback callback) {
            final Bundle result = transfer(cmd, params);
            if (callback == null) return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    };

    public static void registerCommand(String cmd, Command command) {
        COMMANDS.put(cmd, command);
    }

    public static void getPluginInterface(Context context, OnPluginInterfaceLoadedListener listener) {
        if (listener != null) listener.onPluginInterfaceLoaded(HOST);
    }
}
