/*
 * Holds one nested CellCustomPraise reference, null until assigned; no method here reads or
 * changes it.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A feed's decorations: the custom praise it was liked with. */
public class CellDecorateInfo implements SmartParcelable {
    @NeedParcel
    public CellCustomPraise cellCustomPraise;
}
