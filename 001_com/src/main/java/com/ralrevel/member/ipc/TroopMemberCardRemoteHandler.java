package com.ralrevel.member.ipc;

import android.content.Context;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.ralrevel.TroopAppInterface;

/**
 * The member-card screens' channel to the host process, set once the host hands the plug-in its
 * interface.
 */
public class TroopMemberCardRemoteHandler {
    private final Context context;
    private final TroopAppInterface app;
    private PluginInterface pluginInterface;

    public TroopMemberCardRemoteHandler(Context context, TroopAppInterface app) {
        this.context = context;
        this.app = app;
    }

    public void setPluginInterface(PluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
    }
}
