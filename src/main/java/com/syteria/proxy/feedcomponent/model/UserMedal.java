/*
 * One medal of a user: its jump url, level, state, kind and picture, all public, tagged
 * @NeedParcel, and 0 or null until set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class UserMedal implements SmartParcelable {
    @NeedParcel
    public String jumpUrl;

    @NeedParcel
    public int level;

    @NeedParcel
    public int medalState;

    @NeedParcel
    public int medalType;

    @NeedParcel
    public String picUrl;
}
