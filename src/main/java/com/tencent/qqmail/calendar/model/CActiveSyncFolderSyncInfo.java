/*
 * Single-field input holder; syncKey stays null until a caller sets it.
 */
package com.tencent.qqmail.calendar.model;

/**
 * The folder sync key of an ActiveSync folder-list call.
 */
public class CActiveSyncFolderSyncInfo {
    public String syncKey;
}
