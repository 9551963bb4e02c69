/*
 * Holds a single list of PicText entries, null until assigned, with no methods.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.app.common.SmartParcelable;
import java.util.ArrayList;
import com.tencent.component.annotation.NeedParcel;

public class CellPicTextInfo implements SmartParcelable {

    @NeedParcel
    public ArrayList<PicText> picTexts;
}
