/*
 * Holds a single public, @NeedParcel-marked coverId string and nothing else.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellCoverInfo implements SmartParcelable {
    @NeedParcel
    public String coverId;
}
