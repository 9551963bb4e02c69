/*
 * Holds a private show-header flag, read through isShowHeader with no setter, and a public
 * tih_year int.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellHeaderInfo implements SmartParcelable {
    @NeedParcel
    private boolean isShowHeader;

    @NeedParcel
    public int tih_year;

    public boolean isShowHeader() {
        return isShowHeader;
    }
}
