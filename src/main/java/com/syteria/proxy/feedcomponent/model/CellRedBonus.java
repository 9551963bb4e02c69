/*
 * Holds red-packet data: a paid flag, the payers with their count, the amounts as longs, a display
 * string, a key and an action URL. payMans is a raw List and the only field without @NeedParcel.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.List;

public class CellRedBonus implements SmartParcelable {
    @NeedParcel
    public String displayStr;

    @NeedParcel
    public boolean isPayed;

    public List payMans;

    /**
     * Stored apart from payMans, so it need not equal the list's size.
     */
    @NeedParcel
    public int payMenNum;

    /** How many red packets were paid into the feed. */
    @NeedParcel
    public long payNum;

    @NeedParcel
    public long payMoney;

    @NeedParcel
    public long payTotalAccount;

    @NeedParcel
    public String unikey;

    @NeedParcel
    public String actionUrl;
}
