/*
 * Holds two identifier strings, a cell id and a sub id, with no behaviour.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellIdInfo implements SmartParcelable {
    @NeedParcel
    public String cellId;

    @NeedParcel
    public String subId;
}
