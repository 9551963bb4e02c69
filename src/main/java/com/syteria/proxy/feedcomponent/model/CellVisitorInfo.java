/*
 * Visitor cell: a display string, a key and a view count, all tagged @NeedParcel; viewCount starts
 * at 0.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellVisitorInfo implements SmartParcelable {
    @NeedParcel
    public String displayStr;

    @NeedParcel
    public String unikey;

    @NeedParcel
    public int viewCount;
}
