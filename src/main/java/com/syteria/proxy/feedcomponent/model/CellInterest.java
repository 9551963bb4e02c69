/*
 * Holds a description and a count, plus a raw-typed users List that, alone in the class, has no
 * @NeedParcel mark.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.List;

public class CellInterest implements SmartParcelable {
    @NeedParcel
    public String desc;

    @NeedParcel
    public int num;

    public List users;
}
