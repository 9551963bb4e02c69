/*
 * Holds a header's left and right titles and a button type int, all public, with no behaviour.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellRecommHeader implements SmartParcelable {
    @NeedParcel
    public int btnType;

    @NeedParcel
    public String leftTitle;

    @NeedParcel
    public String rightTitle;
}
