/*
 * User cell of a feed: the user, an action kind, a key, and a private list of lucky-money pictures
 * exposed only through a getter.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellUserInfo implements SmartParcelable {
    @NeedParcel
    private ArrayList<PictureItem> luckyMoneyPics;

    @NeedParcel
    public User user;

    public User getUser() {
        return user;
    }

    @NeedParcel
    public int actionType;

    @NeedParcel
    public String uniKey;

    public ArrayList<PictureItem> getLuckyMoneyPics() {
        return luckyMoneyPics;
    }

    /**
     * Reads the same user field as getUser, so the two getters never differ; since user is public,
     * both see any direct write at once.
     */
    public User getUserV2() {
        return user;
    }
}
