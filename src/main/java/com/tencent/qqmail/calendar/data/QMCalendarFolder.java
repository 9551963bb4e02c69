/*
 * Keeps one calendar folder as a plain bean of server identity, display settings and sharing
 * state. Its id is derived by generateId from the account id, collection id and path, while
 * isDefault, isShared and isSubscribed read the type and category numbers. The events list is kept
 * by reference, so getEvents returns the very list passed to setEvents, or null before any list is
 * set.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * One calendar (a folder of events) of an account: its server identity (ActiveSync collection id,
 * parent and folder type 8 for the default calendar; CalDAV path, ctag and sync token), its name and
 * colour, whether it is shown and editable, its category (0 own, 1 local, 2 shared by the owner,
 * 3 shared to the owner by ownerEmail), its share text and the change still to send.
 */
public class QMCalendarFolder {
    private int id;
    private int accountId;
    private String accountName;
    private int accountType;
    private String name;
    private String collectionId;
    private String parentId;
    /**
     * Folder type as the server gives it; isDefault treats 8 as the default calendar and every
     * other value as not default.
     */
    private int type;
    private String syncKey;
    private String path;
    private String ctag;
    private String syncToken;
    private String identifier;
    private int color;
    private long createTime;
    /**
     * Category number 0 to 3 as the class comment lists; isShared tests 2 and isSubscribed tests
     * 3, so 0 and 1 answer false to both.
     */
    private int category;
    private String ownerEmail;
    private String shareInfo;
    /**
     * Starts true, as editable below does, so a folder built without calling the setters is shown
     * and editable.
     */
    private boolean isShow = true;
    private boolean editable = true;
    /**
     * The pending change as a number; a new folder starts at 0, the int default.
     */
    private int offLineOptType;
    /**
     * Null until setEvents is called; the list is held, not copied.
     */
    private ArrayList<QMCalendarEvent> events;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCtag() {
        return ctag;
    }

    public void setCtag(String ctag) {
        this.ctag = ctag;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getOffLineOptType() {
        return offLineOptType;
    }

    public void setOffLineOptType(int offLineOptType) {
        this.offLineOptType = offLineOptType;
    }

    public ArrayList<QMCalendarEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<QMCalendarEvent> events) {
        this.events = events;
    }

    public boolean isDefault() {
        return type == 8;
    }

    public boolean isShared() {
        return category == 2;
    }

    public boolean isSubscribed() {
        return category == 3;
    }

    /**
     * The id follows from the account and the folder's place on the server (collection id or
     * path), so a folder listed again keeps its id.
     */
    public static int generateId(QMCalendarFolder folder) {
        // String concatenation turns a null collectionId or path into the text null, so account 3
        // with collection id 12 and no path hashes 3^12^null; the cast to int keeps only the low
        // 32 bits of the 64-bit hash.
        return (int) QMCalendarEvent.hash64(folder.accountId + "^" + folder.collectionId + "^" + folder.path);
    }
}
