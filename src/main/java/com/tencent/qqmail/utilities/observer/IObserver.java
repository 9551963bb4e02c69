/*
 * Wraps an ICallBack. QMNotification matches observers by identity when registering and removing
 * them, since equals is not overridden.
 */
package com.tencent.qqmail.utilities.observer;

/**
 * One listener of a notification: hands what is posted to its callback.
 */
public class IObserver {
    private final ICallBack callBack;

    public IObserver(ICallBack callBack) {
        this.callBack = callBack;
    }

    public void notify(Object object) {
        callBack.callback(object);
    }
}
