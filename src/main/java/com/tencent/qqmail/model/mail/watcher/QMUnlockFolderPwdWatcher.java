/*
 * Unlike the other watchers here, this interface doesn't extend Watchers.Watcher; all four
 * outcomes get the same account and folder ids.
 */
package com.tencent.qqmail.model.mail.watcher;

/**
 * Hears how unlocking a locked folder ends: id is the account, fid the folder.
 */
public interface QMUnlockFolderPwdWatcher {
    void onSuccess(int id, int fid);

    void onError(int id, int fid);

    void onCancel(int id, int fid);

    void onDismiss(int id, int fid);
}
