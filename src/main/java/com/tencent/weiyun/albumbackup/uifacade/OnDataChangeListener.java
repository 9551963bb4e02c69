/*
 * Tells a listener that the facade's album list or counts have changed.
 */
package com.tencent.weiyun.albumbackup.uifacade;

public interface OnDataChangeListener {
    void onDataChanged(AlbumBackupUIFacade sender);
}
