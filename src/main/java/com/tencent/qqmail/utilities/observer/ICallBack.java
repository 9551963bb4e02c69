/*
 * One-method callback that IObserver invokes with each object posted to it.
 */
package com.tencent.qqmail.utilities.observer;

public interface ICallBack {
    void callback(Object object);
}
