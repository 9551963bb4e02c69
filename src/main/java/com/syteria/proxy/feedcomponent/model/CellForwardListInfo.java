/*
 * Holds a forward list: a display string, the forwarding users, a count, a unikey and an action
 * URL. num is stored apart from fwdmans, so it need not equal the list's size.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellForwardListInfo implements SmartParcelable {
    @NeedParcel
    public String displayStr;

    @NeedParcel
    public ArrayList<User> fwdmans;

    @NeedParcel
    public int num;

    @NeedParcel
    public String unikey;

    @NeedParcel
    public String actionUrl;
}
