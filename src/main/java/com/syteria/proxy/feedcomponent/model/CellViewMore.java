/*
 * Three public parcel-tagged fields; actiontype starts at 0, not the page action the class comment
 * names, and jump_url and busi_param start null.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** The "more" line under a recommended feed: where it goes (action 2 is a page) and what it asks for more of. */
public class CellViewMore implements SmartParcelable {
    @NeedParcel
    public int actiontype;

    @NeedParcel
    public String jump_url;

    @NeedParcel
    public String busi_param;
}
