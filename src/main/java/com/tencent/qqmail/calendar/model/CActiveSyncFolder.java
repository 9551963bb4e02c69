/*
 * Holds one folder's fields as public values with no behaviour. The three share lists have no
 * initializer, so they start null until a caller sets them, and folderType is a bare int that is
 * compared against the type numbers above.
 */
package com.tencent.qqmail.calendar.model;

import java.util.LinkedList;

/**
 * One calendar folder as ActiveSync carries it: id, parent, name, type (8 default calendar, 13
 * user calendar), sync key, owner and the sharing changes.
 */
public class CActiveSyncFolder {
    public String collectionId;
    public String parentId;
    public String displayName;
    public int folderType;
    public String syncKey;
    public String ownerEmail;
    public boolean shared;
    public LinkedList<QMShareItem> addShareList;
    public LinkedList<QMShareItem> updateShareList;
    public LinkedList<QMShareItem> removeShareList;
}
