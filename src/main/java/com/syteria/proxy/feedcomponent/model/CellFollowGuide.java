/*
 * Holds a follow prompt: a count, the followed users, an icon URL, and an action type with its
 * URL. summary and title are ints, not text.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellFollowGuide implements SmartParcelable {
    @NeedParcel
    public int count;

    @NeedParcel
    public ArrayList<User> followed_list;

    @NeedParcel
    public String icon_url;

    @NeedParcel
    public int summary;

    @NeedParcel
    public int title;

    @NeedParcel
    public int action_type;

    @NeedParcel
    public String action_url;
}
