/*
 * Parcelable cell-extension type whose static fillExtendData hook has an empty body, so it leaves
 * the feed data unchanged.
 */
package com.syteria.module.feedcomponent.extend;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.JceCellData;
import com.tencent.component.app.common.SmartParcelable;

public class CellExtendData implements SmartParcelable{
    public static void fillExtendData(BusinessFeedData feedData, JceCellData jceCellData){}
}
