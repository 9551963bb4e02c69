/*
 * Gives group handlers public entry points for sending and notifying. sendRequest hands a
 * ToServiceMsg to BusinessHandler.sendMsg, and notifyUI hands the type, success flag and data to
 * notifyObservers.
 */
package com.ralrevel.manager.base;

import com.tencent.qphone.base.remote.ToServiceMsg;
import com.ralrevel.TroopAppInterface;
import com.ralrevel.member.base.BusinessHandler;

/**
 * Base of the plug-in's group handlers: requests go out as pb requests through the plug-in's
 * servlet, and each answer comes back to onReceive with the OIDB package bytes; notifyUI tells the
 * observers of the handler's observer class.
 */
public abstract class BaseTroopHandler extends BusinessHandler {
    public static final String TAG = "BaseTroopHandler";

    protected BaseTroopHandler(TroopAppInterface app) {
        super(app);
    }

    public void sendRequest(ToServiceMsg request) {
        sendMsg(request);
    }

    /**
     * type is the value observers switch on, as TroopManagerObserver.onUpdate does.
     */
    public void notifyUI(int type, boolean success, Object data) {
        notifyObservers(type, success, data);
    }
}
