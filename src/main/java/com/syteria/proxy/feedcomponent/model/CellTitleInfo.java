/*
 * Title cell of a feed: the shown title and the raw title, a like-list text, a key, the user, an
 * action kind and a title url; every field is public, tagged @NeedParcel, and null or 0 when
 * unset.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellTitleInfo implements SmartParcelable {
    @NeedParcel
    public String displayTitle;

    @NeedParcel
    public String likeListStr;

    @NeedParcel
    public String title;

    @NeedParcel
    public String uniKey;

    @NeedParcel
    public User user;

    @NeedParcel
    public int actionType;

    @NeedParcel
    public String titleUrl;
}
