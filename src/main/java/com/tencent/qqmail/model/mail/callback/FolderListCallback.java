/*
 * Receives what QMMailManager.loadFolderList finds: three arrays, each empty rather than null when
 * the server sends none, or one QMProtocolError for a refusal or a network failure.
 */
package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.utilities.qmnetwork.QMProtocolError;

/**
 * Hears the end of loading an account's mail folder list: the folders, sub folders and others, or the error.
 */
public interface FolderListCallback {
    void onSuccess(QMFolder[] folders, QMFolder[] subFolders, QMFolder[] otherFolders);

    void onError(QMProtocolError error);
}
