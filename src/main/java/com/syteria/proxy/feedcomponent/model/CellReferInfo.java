/*
 * Plain SmartParcelable holder for a feed's reference cell: an action kind and url, an app name
 * and id, a key, a picture and the key's title, every field tagged @NeedParcel and starting at 0
 * or null.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellReferInfo implements SmartParcelable {
    @NeedParcel
    public int actionType;

    @NeedParcel
    public String actionUrl;

    @NeedParcel
    public String appName;

    @NeedParcel
    public String uniKey;

    @NeedParcel
    public String image;

    @NeedParcel
    public String uniKeyTitle;

    @NeedParcel
    public int appid;
}
