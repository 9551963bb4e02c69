/*
 * Plain data with no methods, held by CellDecorateInfo.cellCustomPraise. The item id and combo
 * count are longs, the kind is an int and the button picture is a string.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** The custom praise a feed was liked with: its item, kind (1 shows particles), combo count and button picture. */
public class CellCustomPraise implements SmartParcelable {
    @NeedParcel
    public long iItemId;

    @NeedParcel
    public int type;

    @NeedParcel
    public long uiComboCount;

    @NeedParcel
    public String strPraiseButton;
}
