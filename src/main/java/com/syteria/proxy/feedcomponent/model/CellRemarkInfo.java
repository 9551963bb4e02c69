/*
 * Remark cell data in two shapes: five private fields readable only through getters, and three
 * public fields (remark, action_type, action_url) that any caller may write; all eight are tagged
 * @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellRemarkInfo implements SmartParcelable {
    /**
     * No setter exists for these private fields, so outside this class they can only be read, and
     * a fresh instance returns null from every getter.
     */
    @NeedParcel
    private String jumpUrl;
    @NeedParcel
    private String remarkDisplayStr;
    @NeedParcel
    private String remarkKey;
    @NeedParcel
    private String shootInfoStringOrig;
    @NeedParcel
    private String shootKey;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getRemarkDisplayStr() {
        return remarkDisplayStr;
    }

    public String getRemarkKey() {
        return remarkKey;
    }

    public String getShootInfoStringOrig() {
        return shootInfoStringOrig;
    }

    public String getShootKey() {
        return shootKey;
    }

    @NeedParcel
    public String remark;

    @NeedParcel
    public int action_type;

    @NeedParcel
    public String action_url;
}
