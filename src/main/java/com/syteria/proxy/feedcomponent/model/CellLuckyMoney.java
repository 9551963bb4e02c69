/*
 * Holds lucky-money state: id and pay id, type and allocation-type ints, a count, got and
 * grab-ended flags, a display string, a key and an action URL. luckyMoneyMen is a raw List and the
 * only field without @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.List;

public class CellLuckyMoney implements SmartParcelable {
    @NeedParcel
    public String displayStr;

    @NeedParcel
    public boolean isGeted;

    @NeedParcel
    public boolean isGrabEnd;

    @NeedParcel
    public int luckyMoneyAllocType;

    @NeedParcel
    public String luckyMoneyId;

    public List luckyMoneyMen;

    @NeedParcel
    public String luckyMoneyPayId;

    @NeedParcel
    public int luckyMoneyType;

    @NeedParcel
    public int num;

    @NeedParcel
    public String unikey;

    @NeedParcel
    public String actionUrl;
}
