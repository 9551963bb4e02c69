/*
 * Holds a friend's uin and display name in two public fields that the constructor sets and that
 * anyone may change.
 */
package com.syteria.proxy.albumcomponent.model;

/** A friend picked for an album's access list: the uin and the name shown. */
public class QQFriendBriefInfo {
    public long uin;
    public String name;

    public QQFriendBriefInfo(long uin, String name) {
        this.uin = uin;
        this.name = name;
    }
}
