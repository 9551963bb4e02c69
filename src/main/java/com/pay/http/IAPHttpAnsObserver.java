/*
 * APBaseHttpAns.notifyObserver calls exactly one of these per notice, always on the main thread.
 */
package com.pay.http;

/**
 * Hears how a pay server call ended: answered (onFinish, whatever its ret), failed on the way
 * (onError), or stopped (onStop).
 */
public interface IAPHttpAnsObserver {
    void onError(APBaseHttpAns ans);

    void onFinish(APBaseHttpAns ans);

    void onStop(APBaseHttpAns ans);
}
