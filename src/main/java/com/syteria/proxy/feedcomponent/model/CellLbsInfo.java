/*
 * Holds a location string and a GPS-validity flag, both private and exposed by getters only, plus
 * a public uniKey. getLBSString returns null if nothing set the string.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellLbsInfo implements SmartParcelable {
    @NeedParcel
    private String lBSString;
    @NeedParcel
    private boolean isGpsValid;

    @NeedParcel
    public String uniKey;

    public String getLBSString() {
        return lBSString;
    }

    public boolean isGpsValid() {
        return isGpsValid;
    }
}
