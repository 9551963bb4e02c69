/*
 * Plain holder of a description, an icon string, a number and a type int, all public and
 * @NeedParcel-marked, with no behaviour.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellCount implements SmartParcelable {
    @NeedParcel
    public String desc;

    @NeedParcel
    public String icon;

    @NeedParcel
    public int num;

    @NeedParcel
    public int type;
}
