/*
 * Holds five public, @NeedParcel-marked values with no behaviour: an action type int, an action
 * URL, a remark, a report URL and an isReport int.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellAdvContainerAttach implements SmartParcelable {
    @NeedParcel
    public int actiontype;

    @NeedParcel
    public String actionurl;

    @NeedParcel
    public String remark;

    @NeedParcel
    public String reportUrl;

    @NeedParcel
    public int isReport;
}
