/*
 * Holds two strings, both tagged @NeedParcel, public, and null until set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A separator line between feeds, with the page a tap on it opens. */
public class CellSeparatorInfo implements SmartParcelable {
    @NeedParcel
    public String title;

    @NeedParcel
    public String actionUrl;
}
