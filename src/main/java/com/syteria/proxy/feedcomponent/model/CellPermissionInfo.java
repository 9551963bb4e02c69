/*
 * Holds a feed's permission data: info, status and tip strings, a visit int, a mask int and an
 * Integer-keyed message map, all public and with no logic.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

public class CellPermissionInfo implements SmartParcelable {
    @NeedParcel
    public String permission_info;

    @NeedParcel
    public int permission_visit;

    @NeedParcel
    public String status_info;

    @NeedParcel
    public Map<Integer,String> map_permission_msg;

    @NeedParcel
    public int permission_mask;

    @NeedParcel
    public String permission_tips;
}
