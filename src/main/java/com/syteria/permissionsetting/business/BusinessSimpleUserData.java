/*
 * A plain mutable holder of a user's uin and nickname; QZonePermissionService reads the uin when
 * hiding that user's feeds.
 */
package com.syteria.permissionsetting.business;

/**
 * A user named in a rights setting: the uin and the nickname.
 */
public class BusinessSimpleUserData {
    public long uin;
    public String nickname;

    public BusinessSimpleUserData(long uin, String nickname) {
        this.uin = uin;
        this.nickname = nickname;
    }
}
