/*
 * Two public, @NeedParcel-marked fields, an int and a string, with no logic; they are 0 and null
 * until set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A passive QBoss ad on a feed: what a tap does (2: a page, else another app) and where. */
public class CellQbossPsvAdv implements SmartParcelable {
    @NeedParcel
    public int actiontype;

    @NeedParcel
    public String actionurl;
}
