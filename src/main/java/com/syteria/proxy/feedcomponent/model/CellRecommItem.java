/*
 * Holds one public, @NeedParcel-marked flag, isFriend, which is false until set.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellRecommItem implements SmartParcelable {
    @NeedParcel
    public boolean isFriend;
}
