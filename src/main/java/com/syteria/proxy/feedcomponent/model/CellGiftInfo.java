/*
 * Holds a gift back id and two picture URL strings, one small and one big, with no behaviour.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellGiftInfo implements SmartParcelable {
    @NeedParcel
    public String giftBackId;

    @NeedParcel
    public String smallGiftUrl;

    @NeedParcel
    public String bigGitUrl;
}
