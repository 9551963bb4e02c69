/*
 * Container for the nested FolderOperationType enum, which declares no constants.
 */
package com.tencent.qqmail.folderlist;

/**
 * The mail folders of the accounts; FolderOperationType names a folder operation.
 */
public class QMFolderManager {
    public enum FolderOperationType {
    }
}
