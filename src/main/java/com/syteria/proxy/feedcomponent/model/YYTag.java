/*
 * A parcelable tag holding content text, a logo, a scene number and an action type with its url.
 * Every field is marked for parcelling.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class YYTag implements SmartParcelable {
    @NeedParcel
    public int actiontype;

    @NeedParcel
    public String actionurl;

    @NeedParcel
    public String content;

    @NeedParcel
    public String logo;

    @NeedParcel
    public int scene;
}
