/*
 * Lets the member-card screens ask the host process for data through the PluginInterface the host
 * hands over. Until setPluginInterface is called every request answers null, so callers must
 * handle a missing host. A request is a Bundle of string keys sent under a named transfer command.
 */
package com.ralrevel.member.ipc;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.ralrevel.TroopAppInterface;

/**
 * The member-card screens' channel to the host process, set once the host hands the plug-in its
 * interface.
 */
public class TroopMemberCardRemoteHandler {
    private final Context context;
    private final TroopAppInterface app;
    /**
     * Null until the host provides it; getReportBundle checks it on each call.
     */
    private PluginInterface pluginInterface;

    public TroopMemberCardRemoteHandler(Context context, TroopAppInterface app) {
        this.context = context;
        this.app = app;
    }

    public void setPluginInterface(PluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
    }

    /** What the host has of evilUin's messages in the group, for a report ("msgtoupload"); null without the host. */
    public Bundle getReportBundle(String troopUin, String evilUin) {
        if (pluginInterface == null) return null;
        Bundle req = new Bundle();
        req.putString("troop_uin", troopUin);
        req.putString("evil_uin", evilUin);
        // Answers with whatever Bundle the host returns for this command.
        return pluginInterface.transfer("troop.membercard.get_report_bundle", req);
    }
}
