/*
 * Parcelable pair of a user and a flag; a fresh instance has a null user and isSpecialCare false,
 * so no user counts as cared for until the flag is set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A special-care card's user and whether the account cares for them already. */
public class CellSpecialCare implements SmartParcelable {
    @NeedParcel
    public User userInfo;

    @NeedParcel
    public boolean isSpecialCare;
}
