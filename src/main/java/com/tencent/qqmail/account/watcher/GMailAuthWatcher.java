/*
 * Declares the success and error callbacks for fetching a token and for fetching the user's
 * details. Each callback carries the request id, and the error forms carry a QMNetworkError.
 */
package com.tencent.qqmail.account.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;

/**
 * Hears the events QMWatcherCenter sends it.
 */
public interface GMailAuthWatcher extends Watchers.Watcher {
    void onGetTokenSuccess(String id, String userID, String email, long expireTime, String access_token, String openid);

    void onGetTokenError(String id, QMNetworkError error);

    void onGetUserInfoSuccess(String id, String email, String name, String firstName, String lastName);

    void onGetUserInfoError(String id, QMNetworkError error);
}
