/*
 * Plain input holder; filterType is an int that reads as 0 when unset.
 */
package com.tencent.qqmail.calendar.model;

/**
 * The collection, sync key and time filter of an ActiveSync event sync.
 */
public class CActiveSyncSyncInfo {
    public String collectionId;
    public String syncKey;
    public int filterType;
}
