/*
 * Besides the button fields, holds purchase details: goods id, buy count, months, a change int,
 * pay offer id, pf and pay remark. The private vipType is read two ways: isVipType reduces it to
 * yes or no, and getVipType returns the raw number.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A goods feed's button: what a tap does (its action type and URL) and what it sells. */
public class CellGoods implements SmartParcelable {
    @NeedParcel
    public String btnUrl;

    @NeedParcel
    public int btnActionType;

    /** 4: a gift bought with a pay offer. */
    @NeedParcel
    public int goodsType;

    @NeedParcel
    public String goodId;

    @NeedParcel
    public int buyCount;

    @NeedParcel
    public int openMonth;

    @NeedParcel
    public int canChange;

    @NeedParcel
    public String payOfferId;

    @NeedParcel
    public String pf;

    @NeedParcel
    public String payRemark;

    /** 1 or 2: the VIP service the button opens; 0: no VIP service. */
    @NeedParcel
    private int vipType;

    /**
     * Only 1 and 2 count as VIP here; 0, 3 or a negative value all give false.
     */
    public boolean isVipType() {
        return vipType == 1 || vipType == 2;
    }

    public int getVipType() {
        return vipType;
    }
}
